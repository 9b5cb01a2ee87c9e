/*
 * Mirrors follows and unfollows to the profile service with fire-and-forget HTTP calls.
 * followTopic POSTs the topic as JSON to the topics bucket, and unfollowTopic DELETEs the topic's
 * own path. The login observer replays every locally followed topic each time the signed-in value
 * turns true. Each call checks sign-in first, builds the URL with the install's anonymous id, and
 * enqueues on one shared client whose results are dropped.
 */
package com.alravik.android.news.utils

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.subscriptions.SubscriptionManager
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * Keeps the followed topics of a signed-in reader in their account's topic bucket on the
 * user-profile service. Signed-out readers have no bucket, so nothing is sent for them.
 */
object GupBucketUtil {

    private val client = OkHttpClient()
    private val gson = Gson()
    private val json = "application/json".toMediaType()

    /**
     * Outcomes are ignored, but each response is closed so that its connection returns to the
     * pool.
     */
    private val ignoreResult = object : Callback {
        override fun onFailure(call: Call, e: IOException) = Unit
        override fun onResponse(call: Call, response: Response) = response.close()
    }

    /** When the reader signs in, the topics followed on this device are sent to the bucket. */
    fun registerLoginObserver(owner: LifecycleOwner, preferencesRepository: IPreferencesRepository) {
        // An owner that is not a Context, such as a fragment, registers nothing.
        val context = owner as? Context ?: return
        SubscriptionManager.getLoggedInLiveData().observe(owner) { loggedIn ->
            if (loggedIn == true) {
                PreferencesManager.getFollowedTopicsList(context).forEach { followTopic(context, it) }
            }
        }
    }

    fun followTopic(context: Context, topic: FollowedTopic) {
        if (!SubscriptionManager.isLoggedIn(context)) return
        // profileBaseUrl throws if SubscriptionManager.init has not run, so that failure happens
        // here in the caller, not on the network thread.
        val request = Request.Builder().url(bucketUrl(context, null))
            .post(gson.toJson(topic).toRequestBody(json)).build()
        client.newCall(request).enqueue(ignoreResult)
    }

    fun unfollowTopic(context: Context, topicId: String) {
        if (!SubscriptionManager.isLoggedIn(context)) return
        val request = Request.Builder().url(bucketUrl(context, topicId)).delete().build()
        client.newCall(request).enqueue(ignoreResult)
    }

    private fun bucketUrl(context: Context, topicId: String?): String {
        // Uri.encode keeps an id as a single path segment: a topic id "a/b" becomes
        // .../bucket/topics/a%2Fb.
        val path = SubscriptionManager.profileBaseUrl + "/bucket/topics" + (topicId?.let { "/" + Uri.encode(it) } ?: "")
        return Uri.parse(path).buildUpon()
            .appendQueryParameter("anonymousId", SubscriptionManager.getAnonymousId(context)).build().toString()
    }
}
