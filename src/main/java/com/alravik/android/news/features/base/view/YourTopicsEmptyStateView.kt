/*
 * Shows the Your Topics empty state, with texts chosen once at construction by whether the
 * subscription user is authenticated. A signed-in user gets a greeting with their welcome name and
 * no create-account button, while anyone else sees the anonymous texts and the button. setData
 * only wires that button to the listener's create-account launch.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.news.R
import com.alravik.android.news.databinding.YourTopicsEmptyStateViewBinding
import com.alravik.android.news.features.base.synchronization.ISynchronizationProcessListener
import com.alravik.android.subscriptions.SubscriptionManager

class YourTopicsEmptyStateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * With attachToRoot set to true, the inflated layout is added as this view's child.
     */
    private var binding = YourTopicsEmptyStateViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val user: GupUser? = SubscriptionManager.getGupUser(context)

    init {
        if (null != user && user.isAuthenticated) {
            binding.content1TextView.text = context.getString(R.string.section_your_topics_empty_state_logged_user_content_1, user.welcomeName)
            binding.content2TextView.text = context.getString(R.string.section_your_topics_empty_state_logged_user_content_2)
            binding.createAccountButton.visibility = View.GONE
        } else {
            binding.content1TextView.text = context.getString(R.string.section_your_topics_empty_state_anonymous_user_content_1)
            binding.content2TextView.text = context.getString(R.string.section_your_topics_empty_state_anonymous_user_content_2)
            binding.createAccountButton.visibility = View.VISIBLE
        }
    }

    /**
     * If the listener is null, clicking the button does nothing, and calling this again replaces
     * the earlier click handler.
     */
    fun setData(synchronizationProcessListener: ISynchronizationProcessListener?) {
        with(binding) {
            createAccountButton.setOnClickListener {
                // The qualified this is needed because, inside with(binding), a bare this would be
                // the binding rather than the view.
                synchronizationProcessListener?.launchCreateAccount(this@YourTopicsEmptyStateView.context)
            }
        }

    }
}
