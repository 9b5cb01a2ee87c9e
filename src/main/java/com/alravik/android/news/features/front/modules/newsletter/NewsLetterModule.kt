/*
 * Renders a newsletter sign-up card as a FrameLayout and drives its states from a
 * NewsLetterViewModel. setupUi picks one of four layouts from whether the view model has a config,
 * a known email and a just-subscribed flag. It also wires the submit and see-all buttons and logs
 * an impression tagged with the chosen state. Submitting a valid email switches the card to its
 * loading state and hands the address to viewModel.subscribe with the caller's listener. error()
 * is the public way back from that loading state, and closeAction reports dismissals with the tag
 * stored by setupUi.
 */
package com.alravik.android.news.features.front.modules.newsletter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import androidx.core.graphics.drawable.DrawableCompat

import com.alravik.android.content.news.articles.entities.NewsletterPublicationResponse
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.news.R
import com.alravik.android.news.databinding.ModuleNewsletterBinding
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.view.setWideScreenHorizontalMargins
import com.alravik.android.news.settings.ActivityProfile
import com.alravik.android.subscriptions.SubscriptionManager
import com.alravik.android.utils.GeneralUtilities

class NewsLetterModule @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The numeric codes are appended to Name as "newsletter|<code>" to tag which of the four
     * layouts setupUi showed.
     */
    interface ModuleAnalytics {
        companion object {
            val Name: String = "newsletter"
            val initialUi: Int = 1
            val thankyouNextUi: Int = 2
            val knownEmailUi: Int = 3
            val finalThankyouUi: Int = 4
        }
    }

    private var binding: ModuleNewsletterBinding
    private val standardModuleTitle: String = "Get the latest in your inbox"
    private val thankyouNextModuleTitle: String = "You successfully signed up!"
    private val thankyouNextSubModuleTitle: String = "We think you'll like this newsletter"
    /**
     * Written by setupUi and read by the closeAction handler, so a dismissal is reported with the
     * same state tag as the last impression.
     */
    private var fullAnalyticsName: String = ""
    /**
     * Kept so a repeated setupUi call can remove the previous watcher before adding a new one;
     * otherwise the watchers would stack on the same field.
     */
    private var emailWatcher: TextWatcher? = null

    init {
        // attachToRoot is true, so the inflated layout becomes this view's child and needs no
        // addView.
        binding = ModuleNewsletterBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )

        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        binding.cardViewContainer.setWideScreenHorizontalMargins()
    }

    /**
     * The state tag is traced through the branches below: no config gives "newsletter|4"; config
     * with null email stays "newsletter|1"; known email with justSubscribed gives "newsletter|2";
     * known email otherwise gives "newsletter|3".
     */
    fun setupUi(viewModel: NewsLetterViewModel, submitListener: ContentRetrievalListener<NewsletterPublicationResponse>) {
        var currentAnalyticsName: Int = ModuleAnalytics.initialUi
        val config = viewModel.config
        binding.apply {
            if (config != null) {
                newsletterLoading.visibility = View.GONE
                newsletterSubmit.visibility = View.VISIBLE
                newsletterSeeAll.visibility = View.VISIBLE
                newsletterEmail.visibility = View.VISIBLE
                newsletterTitle.text = config.title
                newsletterDescription.text = config.description
                newsletterImage.setImageUrl(config.imageUrl)

                // With no stored email the input stays visible for typing; with a known email it
                // is prefilled and hidden, so the submit button sends that address.
                if (viewModel.email == null) {
                    newsletterModuleTitle.visibility = View.GONE
                    newsletterModuleSubtitle.visibility = View.GONE
                } else {
                    newsletterModuleTitle.visibility = View.VISIBLE
                    newsletterEmail.setText(viewModel.email)
                    newsletterEmail.visibility = View.GONE

                    if(viewModel.justSubscribed) {
                        currentAnalyticsName = ModuleAnalytics.thankyouNextUi
                        newsletterModuleSubtitle.visibility = View.VISIBLE
                        newsletterModuleTitle.text = thankyouNextModuleTitle
                        newsletterModuleSubtitle.text = thankyouNextSubModuleTitle
                    }else{
                        currentAnalyticsName = ModuleAnalytics.knownEmailUi
                        newsletterModuleSubtitle.visibility = View.INVISIBLE
                        newsletterModuleTitle.text = standardModuleTitle
                    }
                }

                // config.color must be a string that Color.parseColor accepts, or it throws
                // IllegalArgumentException.
                DrawableCompat.setTint(
                    DrawableCompat.wrap(newsletterSubmit.background),
                    Color.parseColor(config.color)
                )

                newsletterSubmit.setOnClickListener {
                    // The address is only checked here on click; the watcher below only checks
                    // that the field is non-empty.
                    if (GeneralUtilities.isValidEmail(newsletterEmail.text.toString())) {
                        val email = newsletterEmail.text.toString()
                        // Hides submit and see-all and locks the field before the request, so the
                        // button cannot be pressed again while subscribe is running.
                        loading()
                        viewModel.subscribe(email, this@NewsLetterModule.context, submitListener)
                    } else {
                        newsletterEmail.error = it.context.getString(R.string.invalid_email)
                    }
                }

                emailWatcher?.let { newsletterEmail.removeTextChangedListener(it) }
                emailWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun afterTextChanged(s: Editable) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                        // Submit is disabled whenever the field is empty and re-enabled on the
                        // first typed character.
                        newsletterSubmit.isEnabled = newsletterEmail.text.toString().isNotEmpty()
                    }
                }.also { newsletterEmail.addTextChangedListener(it) }
            }

            // Both see-all buttons are wired whether or not a config exists, because the thank-you
            // container stays reachable in the no-config layout.
            newsletterSeeAll.setOnClickListener(seeAllNewsletters)
            newsletterSeeAllOnComplete.setOnClickListener(seeAllNewsletters)

            // No config means the final thank-you layout: the form views are made INVISIBLE rather
            // than GONE, so they keep their space and the card height stays the same.
            if (viewModel.config == null) {
                currentAnalyticsName = ModuleAnalytics.finalThankyouUi
                newsletterModuleTitle.visibility = View.GONE
                newsletterModuleSubtitle.visibility = View.GONE
                newsletterTitle.visibility = View.INVISIBLE
                newsletterDescription.visibility = View.INVISIBLE
                newsletterImage.visibility = View.INVISIBLE
                newsletterLoading.visibility = View.INVISIBLE
                newsletterEmail.visibility = View.INVISIBLE
                newsletterSubmit.visibility = View.INVISIBLE
                newsletterSeeAll.visibility = View.INVISIBLE
                newsletterThankyouContainer.visibility = View.VISIBLE
            }
        }

        // The same tag is stored on the view model too, so code outside this view can read the
        // state that was shown.
        viewModel.fullAnalyticsName = "${ModuleAnalytics.Name}|${currentAnalyticsName}"
        fullAnalyticsName  = "${ModuleAnalytics.Name}|${currentAnalyticsName}"

        AnalyticsUtility.gaModuleImpressionInformation(context, fullAnalyticsName)
    }

    /**
     * Logs the full profile URL for analytics but passes only the relative path to the profile
     * activity.
     */
    private val seeAllNewsletters = View.OnClickListener {
        val url = "${SubscriptionManager.profileBaseUrl}/newsletters/manage/"
        AnalyticsUtility.gaNewsletterSeeMore(context, url)
        val intent: Intent = ActivityProfile.getProfileLaunchIntent(it.context, "/newsletters/manage/")
        it.context.startActivity(intent)
    }

    private fun loading() {
        binding.apply {
            newsletterLoading.visibility = View.VISIBLE
            newsletterSubmit.visibility = View.INVISIBLE
            newsletterSeeAll.visibility = View.INVISIBLE
            newsletterEmail.isEnabled = false
        }
    }

    /**
     * Reverses loading(): restores the buttons and unlocks the email field so the user can retry,
     * then shows a toast.
     */
    fun error() {
        binding.apply {
            newsletterLoading.visibility = View.GONE
            newsletterSubmit.visibility = View.VISIBLE
            newsletterSeeAll.visibility = View.VISIBLE
            newsletterEmail.isEnabled = true
        }
        Toast.makeText(context, "Something Went Wrong", Toast.LENGTH_LONG).show()
    }

    /**
     * Replaces any earlier close handler; the dismiss event uses the tag from the most recent
     * setupUi call.
     */
    fun closeAction(action: () -> Unit) {
        binding.moduleClose.setOnClickListener {
            AnalyticsUtility.gaModuleDismiss(context, fullAnalyticsName)
            action()
        }
    }
}
