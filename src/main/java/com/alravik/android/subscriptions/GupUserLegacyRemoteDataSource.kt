package com.alravik.android.subscriptions

import com.alravik.android.content.gup.entities.GupUser

/**
 * The older sign-in flow's user lookup. It keeps the last user a sign-in flow reported; the
 * sign-in stand-in never reports one.
 */
class GupUserLegacyRemoteDataSource {

    @Volatile
    private var lastUser: GupUser? = null

    fun onUserReported(user: GupUser?) {
        lastUser = user
    }

    fun getUser(): GupUser? = lastUser
}
