package com.alravik.android.news.features.base.modal

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.alravik.android.news.R

/**
 * Offers the "catch up" list (the stories of the last day the reader missed). Accepting opens it
 * through the host's [CaughtUpModalListener].
 */
class CaughtUpDialogFragment : DialogFragment() {

    interface CaughtUpModalListener {
        fun goToCaughtUp()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.caught_up_view_title)
            .setMessage(R.string.caught_up_modal_message)
            .setPositiveButton(R.string.caught_up_modal_positive) { _, _ ->
                (activity as? CaughtUpModalListener)?.goToCaughtUp()
            }
            .setNegativeButton(R.string.cancel_button, null)
            .create()

    companion object {
        const val TAG = "CaughtUpDialogFragment"
    }
}
