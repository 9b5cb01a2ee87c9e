package com.alravik.android.subscriptions.data

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.subscriptions.SubscriptionManager
import com.google.gson.Gson

/**
 * The subscription service data kept on the device: the reader's anonymous id, the last user
 * record (none while signed out) and the e-edition token combination.
 */
class GupLocalDataSource(context: Context) {

    private val appContext = context.applicationContext
    private val prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val gson = Gson()

    private val anonymousId = MutableLiveData<String>(SubscriptionManager.getAnonymousId(appContext))
    private val user = MutableLiveData<GupUser?>(readUser())

    fun getAnonymousIdLiveData(): LiveData<String> = anonymousId

    fun getUserLiveData(): LiveData<GupUser?> = user

    fun getUser(): GupUser? = readUser()

    fun saveUser(gupUser: GupUser?) {
        prefs.edit().putString(KEY_USER, gupUser?.let { gson.toJson(it) }).apply()
        user.postValue(gupUser)
    }

    /** The e-edition sign-in token with its expiry; null clears it. */
    fun saveEEditionTokenCombo(tokenCombo: String?) {
        prefs.edit().putString(KEY_EEDITION_TOKEN, tokenCombo).apply()
    }

    fun getEEditionTokenCombo(): String? = prefs.getString(KEY_EEDITION_TOKEN, null)

    private fun readUser(): GupUser? = prefs.getString(KEY_USER, null)?.let { gson.fromJson(it, GupUser::class.java) }

    private companion object {
        const val PREFS = "gup_local"
        const val KEY_USER = "user"
        const val KEY_EEDITION_TOKEN = "eedition_token_combo"
    }
}
