/*
 * Drives the notification-permission flow in Compose from the view model's permission status,
 * which acts as the single shared state. The view model sets a status. This code maps it to one of
 * two bottom sheets or to a launch of the system permission dialog. The dialog's result is written
 * back into the status, closing the loop. Declining either sheet unsubscribes everything and
 * resets the status to Undecided. The denied sheet can send the user to the system notification
 * settings and asks again on return.
 */
package com.alravik.android.news.features.notifications

import android.Manifest
import android.content.Intent
import android.provider.Settings
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.alravik.android.extensions.findActivity
import com.alravik.android.news.R
import com.alravik.android.news.core.ui.BottomSheetData
import com.alravik.android.news.core.ui.ButtonData
import com.alravik.android.news.core.ui.TwoButtonBottomSheet
import com.alravik.android.utils.PermissionStatus

/**
 * Maps the observed status to two flags, one per sheet. Request, Undecided and any other status
 * clear both flags, so at most one sheet is visible at a time.
 */
@Composable
public fun NotificationModal(viewModel: NotificationModalViewModel) {
    val context = LocalContext.current
    val activeAlerts by viewModel.activeAlerts.observeAsState()
    val activeFollowedTopics by viewModel.activeFollowedTopics.observeAsState()
    val permissionStatus by viewModel.notificationPermissionStatus.observeAsState()
    val activity = context.findActivity()

    val launcher =
        rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            when {
                isGranted -> {
                    viewModel.updatePermissionStatus(PermissionStatus.Granted)
                }

                else -> {
                    // After a refusal, a true rationale answer means the system will still show
                    // the dialog, so the rationale sheet follows. False means it will not show it
                    // again, so the denied sheet offers the settings route instead.
                    val shouldShowRational =
                        ActivityCompat.shouldShowRequestPermissionRationale(
                            activity,
                            Manifest.permission.POST_NOTIFICATIONS,
                        )
                    when {
                        shouldShowRational -> {
                            viewModel.updatePermissionStatus(PermissionStatus.ShowRationale)
                        }

                        else -> {
                            viewModel.updatePermissionStatus(PermissionStatus.Denied)
                        }
                    }
                }
            }
        }

    // Serves as the decline action of both sheets. It unsubscribes each active alert tag and
    // followed topic, skipping a list that has not been observed yet (null). Undecided then hides
    // both sheets through the else branch below.
    val onClearAllSubscriptions: () -> Unit = {
        activeAlerts?.forEach {
            viewModel.clearAlertTag(it, context)
        }

        activeFollowedTopics?.forEach {
            viewModel.clearFollowedTopic(it, context)
        }

        viewModel.updatePermissionStatus(PermissionStatus.Undecided)
    }

    // These flags are written during composition on every status change rather than derived, so
    // each branch below must set both of them.
    val showRationale = remember { mutableStateOf(false) }
    val showDenied = remember { mutableStateOf(false) }

    // Swallow back presses while either sheet is showing
    BackHandler(enabled = showRationale.value || showDenied.value) { }

    // Example: status Denied sets showDenied true and showRationale false. The permission-required
    // sheet shows and back presses are swallowed until the status changes.
    when (permissionStatus) {
        is PermissionStatus.Request -> {
            showRationale.value = false
            showDenied.value = false
            // Launching from LaunchedEffect defers the system dialog until this composition is
            // applied, instead of starting it while composing. The request only re-launches if the
            // status comes back as Request.
            LaunchedEffect(Unit) {
                // The Unit key means one launch per entry into this branch. Staying in Request
                // across recompositions does not re-launch the dialog.
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        is PermissionStatus.ShowRationale -> {
            showRationale.value = true
            showDenied.value = false
        }

        is PermissionStatus.Denied -> {
            showDenied.value = true
            showRationale.value = false
        }

        else -> {
            showRationale.value = false
            showDenied.value = false
        }
    }

    // Both sheets are always composed and only their visibility flag differs, so their remembered
    // state survives while hidden.
    NotificationModalRationale(
        showRationale.value,
        viewModel,
        onClearAllSubscriptions
    )

    NotificationModalPermissionRequired(
        showDenied.value,
        viewModel,
        onClearAllSubscriptions
    )
}

/**
 * The positive button only sets Request, and NotificationModal then launches the system dialog.
 */
@Composable
private fun NotificationModalRationale(
    showRationale: Boolean,
    model: NotificationModalViewModel,
    onDismiss: () -> Unit
) {
    val onNegativeClicked: () -> Unit = { onDismiss() }
    val title = stringResource(id = R.string.want_notifications)
    val text = stringResource(id = R.string.notifications_rationale)

    val buttons = listOf(
        ButtonData(
            text = stringResource(id = R.string.notifications_button_pos),
            onClick = { model.updatePermissionStatus(PermissionStatus.Request) },
            backgroundColor = colorResource(id = R.color.primary_button_on_white),
            modifier = Modifier
                .padding(start = 30.dp, end = 30.dp, bottom = 7.dp)
                .height(40.dp)
                .fillMaxWidth(),
            fontWeight = FontWeight.W400
        ),
        ButtonData(
            text = stringResource(id = R.string.notifications_button_neg),
            textColor = Color.Gray,
            onClick = onNegativeClicked,
            backgroundColor = Color.White,
            modifier = Modifier
                .padding(start = 30.dp, end = 30.dp, bottom = 7.dp)
                .height(40.dp)
                .fillMaxWidth(),
            fontWeight = FontWeight.W400
        )
    )

    // updateVisibility does nothing, so the sheet cannot hide itself. It disappears only when the
    // status moves away from ShowRationale.
    TwoButtonBottomSheet(
        data = BottomSheetData(
            visible = showRationale,
            updateVisibility = { },
            primaryTextString = title,
            secondaryTextString = text,
            tertiaryTextString = stringResource(id = R.string.notifications_what_to_do),
            positiveButtonData = buttons[0],
            negativeButtonData = buttons[1]
        )
    )
}

@Composable
private fun NotificationModalPermissionRequired(
    showPermissionRequired: Boolean,
    model: NotificationModalViewModel,
    onDismiss: () -> Unit
) {
    // Marks that the settings screen was opened from this sheet, so only the resume after that
    // trip asks for the permission again.
    val goToSettingsClicked = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val onNegativeClicked: () -> Unit = { onDismiss() }
    val lifecycleOwner = LocalLifecycleOwner.current

    // After returning from the system settings screen, ask for the permission again
    val observer = remember(model) {
        // Remembered per model, so the same instance is added on click and later removed on
        // dispose.
        LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && goToSettingsClicked.value) {
                model.updatePermissionStatus(PermissionStatus.Request)
                goToSettingsClicked.value = false
            }
        }
    }

    // The observer is added only in the click handler, not here. It stays registered after firing
    // until the lifecycle owner changes or this sheet leaves composition.
    DisposableEffect(lifecycleOwner) {
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    val title = stringResource(id = R.string.notifications_disabled_header)
    val text = stringResource(id = R.string.notifications_denied)
    val textPos = stringResource(id = R.string.notifications_disabled_positive_button)
    // The order matters. Adding an observer to an already resumed lifecycle replays ON_RESUME at
    // once, and the flag is still false then, so that replay is ignored. The flag is set only
    // after the settings screen starts. The real resume afterwards sets Request, and if the user
    // enabled notifications, the system request returns granted without a dialog.
    val onClickPos: () -> Unit = {
        lifecycleOwner.lifecycle.addObserver(observer)
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        context.startActivity(intent, null)
        goToSettingsClicked.value = true
    }

    val buttons = listOf(
        ButtonData(
            text = textPos,
            onClick = onClickPos,
            backgroundColor = colorResource(id = R.color.primary_button_on_white),
            modifier = Modifier
                .padding(start = 30.dp, end = 30.dp, bottom = 7.dp)
                .height(40.dp)
                .fillMaxWidth(),
            fontWeight = FontWeight.W400
        ),
        ButtonData(
            text = stringResource(id = R.string.notifications_disabled_negative_button),
            textColor = Color.Gray,
            onClick = onNegativeClicked,
            backgroundColor = Color.White,
            modifier = Modifier
                .padding(start = 30.dp, end = 30.dp, bottom = 7.dp)
                .height(40.dp)
                .fillMaxWidth(),
            fontWeight = FontWeight.W400
        )
    )

    // Unlike the rationale sheet, this one has no tertiary text. Its positive action leaves the
    // app instead of changing the status directly.
    TwoButtonBottomSheet(
        data = BottomSheetData(
            visible = showPermissionRequired,
            updateVisibility = { },
            primaryTextString = title,
            secondaryTextString = text,
            positiveButtonData = buttons[0],
            negativeButtonData = buttons[1]
        )
    )
}
