package com.alravik.android.news.features.subscription_selection

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.alravik.android.configuration.entities.AtomsConfig
import com.alravik.android.news.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The thank-you shown after a purchase, listing the features the subscription includes. Without
 * store billing in this build no purchase completes, so nothing opens it.
 */
@AndroidEntryPoint
class PostPurchaseDialogFragment : Hilt_PostPurchaseDialogFragment() {

    @Inject
    lateinit var atomsConfig: AtomsConfig

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val features = atomsConfig.purchasableFeatures.joinToString("\n")
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.post_purchase_title)
            .setMessage(features)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}
