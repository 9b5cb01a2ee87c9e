/*
 * Shows one suggested topic as a toggle button and flips its followed state on tap. setData stores
 * the topic and listener, paints the followed or unfollowed look (at once or after a two-second
 * delay), then installs the click handler. A tap by a logged-out user with configured tooltip text
 * goes through the create-account tooltip. Any other tap goes straight to the toggle. The toggle
 * updates stored followed topics, alerts, the listener, analytics and, when gupSyncEnabled is set,
 * GupBucketUtil, then repaints the button.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.alravik.android.configuration.entities.SuggestedTopic
import com.alravik.android.news.R
import com.alravik.android.news.databinding.FollowTopicViewBinding
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.tool_tip.SimpleTooltipUtils
import com.alravik.android.news.features.base.utils.AlertsHelper
import com.alravik.android.news.features.base.utils.FollowedTopicUtil
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.local_storage.PreferencesManager
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity
import com.alravik.android.news.utils.GupBucketUtil
import com.alravik.android.subscriptions.SubscriptionManager

import java.util.Locale

class FollowTopicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private companion object {

        /**
         * Used only when setData gets isDelayed, so the followed state is read from storage two
         * seconds after binding.
         */
        const val SET_TOPIC_STATE_DELAY = 2000L

        /**
         * The middle segment of the tracking strings, as in "suggestedtopics|follow|world news".
         */
        const val UNFOLLOW = "unfollow"
        const val FOLLOW = "follow"
        const val ON = "on"

        /**
         * Component sources for gaTopicInteraction: SECTION_FRONT on a front, otherwise SUGGESTED
         * when originatingSection equals SUGGESTED_TOPICS, and ARTICLES for any other section.
         */
        const val ARTICLES = "articles"
        const val SUGGESTED = "suggested"
        const val SECTION_FRONT = "sectionfront"
        const val SUGGESTED_TOPICS = "suggestedtopics"
    }

    /**
     * Both are set only by setData. Until then topic is null, and a tap does nothing because
     * onFollowTopicClicked needs both an id and a name.
     */
    private var topic: SuggestedTopic? = null
    private var onTopicFollowListener: ManageFollowTopicsActivity.OnTopicFollowListener? = null

    /**
     * Inflated and attached to this FrameLayout during construction, so its child views already
     * exist when setData runs.
     */
    private var binding = FollowTopicViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Read from app configuration on first use and kept for the life of this view.
     */
    private val gupSyncEnabled by lazy { ApplicationConfiguration.getAppConfig().gupSyncEnabled }

    /**
     * Calling this again replaces the topic and the listener and installs a new click handler
     * capturing the new section and front flag.
     */
    fun setData(
        topic: SuggestedTopic,
        onTopicFollowListener: ManageFollowTopicsActivity.OnTopicFollowListener?,
        originatingSection: String,
        isOnFront: Boolean,
        isDelayed: Boolean = false
    ) {
        this.topic = topic
        this.onTopicFollowListener = onTopicFollowListener
        setupUi(isDelayed)
        setupListeners(originatingSection, isOnFront)
    }

    private fun setupUi(isDelayed: Boolean) {
        binding.topicNameTextView.text = topic?.displayName

        // The delayed callback reads the topic field only when it runs. If setData is called again
        // within two seconds, it paints the newer topic's state.
        if (isDelayed)
            postDelayed({ setupTopicState() }, SET_TOPIC_STATE_DELAY)
        else
            setupTopicState()
    }

    private fun setupTopicState() {
        if (FollowedTopicUtil.isTopicFollowed(context, topic?.id))
            setStateFollowed()
        else
            setStateUnfollowed()
    }

    private fun setupListeners(originatingSection: String, isOnFront: Boolean) {
        setOnClickListener {
            val tooltipText =
                ApplicationConfiguration.getAppConfig().getTopicRegistrationTooltipText(it.context)
            // With empty tooltip text, or for a logged-in user, the toggle runs at once.
            if (!SubscriptionManager.isLoggedIn(it.context) && tooltipText.isNotEmpty()) {
                // Follows the topic once the login flow started from the tooltip reports back
                val tooltipLoginListener = object : SubscriptionManager.LoginStatusCheckListener {
                    override fun onLoginStatusChecked(isLoggedIn: Boolean) {
                        if (isLoggedIn) {
                            onFollowTopicClicked(originatingSection, isOnFront)
                        }
                    }
                }
                SimpleTooltipUtils.showCreateAccountToolTip(
                    context,
                    tooltipText,
                    it,
                    tooltipLoginListener,
                    4,
                    Gravity.TOP
                )
            } else {
                onFollowTopicClicked(originatingSection, isOnFront)
            }
        }
    }

    /**
     * Only the text colour, background and end-side icon change. The relative variant puts the
     * icon on the left in right-to-left layouts.
     */
    private fun setStateUnfollowed() {
        with(binding.topicNameTextView) {
            setTextColor(ContextCompat.getColor(context, R.color.buttons_follow_suggested_text))
            background = ContextCompat.getDrawable(context, R.drawable.topic_button_unfollowed_state)
            val icon = ContextCompat.getDrawable(context, R.drawable.ic_topic_unfollowed)
            icon?.setTint(ContextCompat.getColor(context, R.color.buttons_follow_suggested_icon))
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
        }
    }

    private fun setStateFollowed() {
        with(binding.topicNameTextView) {
            setTextColor(ContextCompat.getColor(context, R.color.buttons_follow_followed_text))
            background = ContextCompat.getDrawable(context, R.drawable.topic_button_followed_state)
            val icon = ContextCompat.getDrawable(context, R.drawable.ic_topic_followed)
            icon?.setTint(ContextCompat.getColor(context, R.color.buttons_follow_followed_icon))
            setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, icon, null)
        }
    }

    /**
     * Chooses follow or unfollow from what storage holds, not from the painted look, so each tap
     * inverts the stored state.
     */
    private fun onFollowTopicClicked(originatingSection: String, isOnFront: Boolean) {
        val topicId = topic?.id
        val topicName = topic?.displayName
        if (topicId != null && topicName != null) {
            // For example, isOnFront false with originatingSection "suggestedtopics" gives
            // "suggested", and "articles" gives "articles".
            var tcComponentSource = SECTION_FRONT
            if (!isOnFront) {
                tcComponentSource = if (originatingSection == SUGGESTED_TOPICS) SUGGESTED else ARTICLES
            }

            // Stays UNFOLLOW for the followed branch even when the stored record lookup below
            // returns null.
            var tcAction = UNFOLLOW

            val isTopicFollowed = FollowedTopicUtil.isTopicFollowed(context, topicId)
            if (isTopicFollowed) {
                // When the lookup returns null, removal, alerts, the listener, tracking and GUP
                // sync are all skipped, yet the view is still painted unfollowed and the
                // interaction is still reported.
                val followedTopic = FollowedTopicUtil.findTopicById(context, topicId)
                if (followedTopic != null) {
                    // Removal comes first so its returned index can go to the listener together
                    // with the record's prior followedStatus.
                    val removedIndex = PreferencesManager.removeFollowedTopic(context, topicId)
                    AlertsHelper.toggleFollowTopic(followedTopic, false, context)
                    onTopicFollowListener?.onTopicUnfollowed(
                        topicId, topicName, removedIndex, followedTopic.followedStatus
                    )
                    // For example, section "articles" and name "World News" give
                    // "articles|unfollow|world news". Locale.ROOT keeps the lowercasing
                    // independent of the device language.
                    val unfollowTrackingValue =
                        "$originatingSection|$UNFOLLOW|${topicName.lowercase(Locale.ROOT)}"

                    AnalyticsUtility.trackAction(unfollowTrackingValue, context.applicationContext)

                    if (gupSyncEnabled) {
                        GupBucketUtil.unfollowTopic(context, topicId)
                    }
                }

                setStateUnfollowed()
            } else {
                tcAction = FOLLOW
                // Stored before the lookup below, so findTopicById can return the new record that
                // alerts and GUP sync need.
                PreferencesManager.addFollowedTopic(
                    context,
                    topicId,
                    topicName,
                    2
                )
                onTopicFollowListener?.onTopicFollowed(topicId, topicName)
                val followTrackingValue =
                    "$originatingSection|$FOLLOW|${topicName.lowercase(Locale.ROOT)}"
                AnalyticsUtility.trackAction(followTrackingValue, context.applicationContext)

                val followedTopic = FollowedTopicUtil.findTopicById(context, topicId)
                if (followedTopic != null) {
                    AlertsHelper.toggleFollowTopic(followedTopic, true, context)
                    // This extra ON event is sent only when the new record is found, through
                    // trackGenericEvent rather than trackAction.
                    val onTrackingValue =
                        "$originatingSection|$ON|${topicName.lowercase(Locale.ROOT)}"
                    AnalyticsUtility.trackGenericEvent(onTrackingValue, context)

                    if (gupSyncEnabled) {
                        GupBucketUtil.followTopic(context, followedTopic)
                    }
                }
                setStateFollowed()
            }
            // Reported after either branch whenever the topic's id and name are non-null.
            AnalyticsUtility.gaTopicInteraction(
                context,
                tcComponentSource,
                tcAction,
                topicName,
                ""
            )
        }
    }
}
