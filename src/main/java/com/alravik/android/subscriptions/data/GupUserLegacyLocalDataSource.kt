package com.alravik.android.subscriptions.data

import android.content.Context
import com.alravik.android.content.gup.entities.GupUser
import com.google.gson.Gson

/** The user record of the older sign-in flow, kept on the device; none while signed out. */
class GupUserLegacyLocalDataSource(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences("gup_legacy_local", Context.MODE_PRIVATE)
    private val gson = Gson()

    fun getUser(): GupUser? = prefs.getString(KEY_USER, null)?.let { gson.fromJson(it, GupUser::class.java) }

    fun saveUser(user: GupUser?) {
        prefs.edit().putString(KEY_USER, user?.let { gson.toJson(it) }).apply()
    }

    private companion object {
        const val KEY_USER = "user"
    }
}
