/*
 * Shows an error text in an alert whose OK button only closes it. The message is a string resource
 * id kept in the fragment arguments, so it is still there when the fragment is recreated. onAttach
 * picks up the listener that onDismiss later calls.
 */
package com.alravik.android.subscriptions

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * An error message with an OK button. The host, when it is a [Listener], hears when the dialog
 * goes away.
 */
class FragmentDialogError : DialogFragment() {

    interface Listener {
        fun onDismiss()
    }

    private var listener: Listener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a Listener leaves this null, so dismissal goes unreported.
        listener = context as? Listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(requireArguments().getInt(ARG_MESSAGE))
            .setPositiveButton(android.R.string.ok, null)
            .create()

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }

    companion object {
        private const val ARG_MESSAGE = "message"

        fun newInstance(messageId: Int): FragmentDialogError = FragmentDialogError().apply {
            // Builds the fragment through its arguments, because requireArguments in
            // onCreateDialog throws without them.
            arguments = Bundle().apply { putInt(ARG_MESSAGE, messageId) }
        }
    }
}
