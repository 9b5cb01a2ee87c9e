/*
 * Inflates the promo layout into itself during construction. It picks the message once from the
 * configured local-publication limit and wires the choose button to open publication selection.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.alravik.android.configuration.IConfigurationRepository
import com.alravik.android.news.R
import com.alravik.android.news.features.manage_publications.ActivityPublicationSelection
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The landing page of the local front while no local publication is chosen: what local news
 * offers and a button that opens the publication picker.
 */
@AndroidEntryPoint
class LocalPromoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Hilt_LocalPromoView(context, attrs, defStyleAttr) {

    /**
     * Read inside init, so it must already be set when this class's own initializers run.
     */
    @Inject lateinit var configurationRepository: IConfigurationRepository

    init {
        LayoutInflater.from(context).inflate(R.layout.local_promo_view, this, true)
        // A missing config counts as 0 and selects the generic landing text. A limit of 3 is
        // formatted into the limit message.
        val limit = configurationRepository.appConfig.value?.localPublicationsLimit ?: 0
        findViewById<TextView>(R.id.local_promo_message)?.text = if (limit > 0) {
            context.getString(R.string.local_promo_message_limit, limit)
        } else {
            context.getString(R.string.local_landing_message)
        }
        // If the layout lacks either view, its ?. call does nothing.
        findViewById<TextView>(R.id.local_promo_choose)?.setOnClickListener {
            context.startActivity(ActivityPublicationSelection.getActivityPublicationSelectionIntent(context))
        }
    }
}
