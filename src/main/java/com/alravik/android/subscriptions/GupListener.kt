/*
 * Callbacks the sign-in web view client makes as the flow authenticates, succeeds, is cancelled or
 * fails.
 */
package com.alravik.android.subscriptions

import com.alravik.android.content.gup.entities.GupUser

/** Results of a sign-in web flow. */
interface GupListener {
    fun onSuccess(user: GupUser, jsonUser: String, featureName: String?)

    fun onAuthenticated(llSessionKey: String?, sessionKey: String?)

    fun onCancel()

    fun onError(failOpen: Boolean, isNetworkError: Boolean)
}
