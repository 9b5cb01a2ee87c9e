/*
 * Attaches a full-screen Compose notification prompt to each started activity and keeps its
 * permission status in step with the system on every resume. Both callbacks reach the same view
 * model, because `viewModel` scopes it to the activity. Start adds the view once, and resume
 * refreshes the alert tags, reads the POST_NOTIFICATIONS grant and pushes a new status. The modal,
 * composed at start, observes that status.
 */
package com.alravik.android.news.features.notifications

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.alravik.android.configuration.IConfigurationRepository
import com.alravik.android.content.utils.prefs.PreferencesManager
import com.alravik.android.utils.PermissionStatus
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Registered by the application for every activity. On Android 13 and above it lays the
 * [NotificationModal] over each screen and, when the user has alerts or followed topics but the
 * app may not post notifications, moves the prompt to asking (or explaining) when the screen
 * resumes.
 */
class NotificationModalLifeCycleCallbacks(
    private val appConfigRepository: IConfigurationRepository,
    private val alertTagsRepository: AlertTagsRepository,
    private val dispatcher: CoroutineDispatcher
) : Application.ActivityLifecycleCallbacks {

    /**
     * The provider stores the model in the activity's ViewModelStore, so start and resume get the
     * same instance for that activity.
     */
    private fun viewModel(activity: ComponentActivity): NotificationModalViewModel =
        ViewModelProvider(activity, NotificationModalViewModel.provideFactory(alertTagsRepository, dispatcher))
            .get(NotificationModalViewModel::class.java)

    override fun onActivityStarted(activity: Activity) {
        // POST_NOTIFICATIONS is a runtime permission only from API 33. ViewModelProvider and
        // Compose here both need a ComponentActivity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || activity !is ComponentActivity) return
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        // Started fires again whenever the screen comes back to the foreground. The tag lookup
        // stops a second modal from being stacked on the same content view.
        if (content.findViewWithTag<ComposeView>(MODAL_TAG) != null) return
        val viewModel = viewModel(activity)
        val modal = ComposeView(activity).apply {
            tag = MODAL_TAG
            setContent { NotificationModal(viewModel) }
        }
        // addContentView also sets the view tree owners that composition needs.
        activity.addContentView(modal, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onActivityResumed(activity: Activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU || activity !is ComponentActivity) return
        alertTagsRepository.refresh(activity)
        val viewModel = viewModel(activity)
        val granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        // This can be null when no status has been set yet for this activity's model.
        val current = viewModel.notificationPermissionStatus.value
        if (granted) {
            if (current !is PermissionStatus.Granted) viewModel.updatePermissionStatus(PermissionStatus.Granted)
            return
        }
        // Granted counts as undecided so a permission revoked in settings prompts again. For
        // example, Granted plus a denied check plus one followed topic gives Request or
        // ShowRationale. Any other current status is left as it is.
        val undecided = current == null || current is PermissionStatus.Undecided || current is PermissionStatus.Granted
        if (undecided && hasSubscriptions(activity)) {
            val explain = ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)
            viewModel.updatePermissionStatus(if (explain) PermissionStatus.ShowRationale else PermissionStatus.Request)
        }
    }

    /**
     * This is true if either the stored alert tags or the followed-topic list is non-empty.
     */
    private fun hasSubscriptions(activity: Activity): Boolean =
        AlertTagsRepository.getAlertTags(activity).isNotEmpty() ||
            PreferencesManager.getFollowedTopicsList(activity).isNotEmpty()

    /**
     * The remaining lifecycle callbacks need no work.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    private companion object {
        const val MODAL_TAG = "notification_modal"
    }
}
