/*
 * Passes the repository's alert tags and followed topics straight through as LiveData, keeps the
 * prompt's permission status in a private mutable holder that is published read-only, and runs
 * removals on the injected dispatcher inside viewModelScope, so they are cancelled when the model
 * is cleared. The companion factory lets a ViewModelProvider build the model with those two
 * dependencies.
 */
package com.alravik.android.news.features.notifications

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.alravik.android.content.news.FollowedTopic
import com.alravik.android.utils.PermissionStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch

/**
 * State of the notification-permission prompt: the alerts and followed topics that need the
 * permission, and where the prompt stands.
 */
class NotificationModalViewModel(
    private val alertTagsRepository: AlertTagsRepository,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    val activeAlerts: LiveData<List<String>> = alertTagsRepository.activeAlertTags
    val activeFollowedTopics: LiveData<List<FollowedTopic>> = alertTagsRepository.activeFollowedTopics

    /**
     * Starts as Undecided, so an observer gets a value before any update arrives.
     */
    private val permissionStatus = MutableLiveData<PermissionStatus>(PermissionStatus.Undecided)
    val notificationPermissionStatus: LiveData<PermissionStatus> = permissionStatus

    fun updatePermissionStatus(status: PermissionStatus) {
        // Assigning value rather than posting it means this must be called on the main thread, as
        // LiveData requires for direct writes.
        permissionStatus.value = status
    }

    fun clearAlertTag(tag: String, context: Context) {
        // Only the application context goes into the coroutine, so a removal still running after
        // the screen closes does not hold the activity.
        val appContext = context.applicationContext
        viewModelScope.launch(dispatcher) { alertTagsRepository.removeAlertTag(appContext, tag) }
    }

    fun clearFollowedTopic(topic: FollowedTopic, context: Context) {
        val appContext = context.applicationContext
        viewModelScope.launch(dispatcher) { alertTagsRepository.removeFollowedTopic(appContext, topic) }
    }

    companion object {
        fun provideFactory(
            alertTagsRepository: AlertTagsRepository,
            dispatcher: CoroutineDispatcher
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds this model, so it should only be
            // asked for NotificationModalViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                NotificationModalViewModel(alertTagsRepository, dispatcher) as T
        }
    }
}
