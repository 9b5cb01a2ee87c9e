package com.alravik.android.utils

/** Where a runtime permission request stands, as the notification permission modal tracks it. */
sealed class PermissionStatus {
    /** The permission is granted. */
    object Granted : PermissionStatus()

    /** The system asks apps to explain why they need the permission before asking again. */
    object ShowRationale : PermissionStatus()

    /** The reader refused and the system no longer shows its dialog. */
    object Denied : PermissionStatus()

    /** Not asked yet, or the reader turned the feature off instead. */
    object Undecided : PermissionStatus()

    /** The system permission dialog is to be shown now. */
    object Request : PermissionStatus()
}
