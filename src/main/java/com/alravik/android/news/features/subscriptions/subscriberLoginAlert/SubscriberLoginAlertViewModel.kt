package com.alravik.android.news.features.subscriptions.subscriberLoginAlert

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Tells the screen when the reader declined the subscriber sign-in alert. */
class SubscriberLoginAlertViewModel : ViewModel() {

    private val cancelled = MutableLiveData(false)

    val cancelledLiveData: LiveData<Boolean>
        get() = cancelled

    fun onAlertCancelled() {
        cancelled.value = true
    }
}
