/*
 * Shows a blocking paywall card and turns its three buttons into PaywallView.InteractionHandler
 * calls tagged with ROADBLOCK. ViewModel.Mapper picks the texts and flags from the block reason.
 * setData copies a ViewModel onto the views, and setContent supplies the story whose id goes into
 * each callback. pause and resume switch the buttons off and on without dropping the handler.
 * destroy drops both the handler and the story.
 */
package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.news.R;

/**
 * The paywall that blocks a story: why it is blocked (subscriber-only, registration or used-up
 * meter), subscribe, create-account and sign-in actions. It has no close action.
 */
public class PaywallBlockerModal extends FrameLayout {

    /**
     * Used as the atom id of every callback. The subscribe callback also gets it as its last
     * argument.
     */
    static final String ROADBLOCK = "roadblock";

    /** What the blocker says and offers. */
    public static class ViewModel {
        public final String title;
        public final String message;
        public final String price;
        public final boolean showCreateAccount;
        public final boolean aggressive;

        /**
         * The constructor is package-private, so code outside this package gets a ViewModel from
         * Mapper.map.
         */
        ViewModel(String title, String message, String price, boolean showCreateAccount, boolean aggressive) {
            this.title = title;
            this.message = message;
            this.price = price;
            this.showCreateAccount = showCreateAccount;
            this.aggressive = aggressive;
        }

        public static class Mapper {
            /**
             * An aggressive blocker (premium or local-only story) offers only a subscription; a
             * registration wall offers an account; a metered wall says the free stories are used.
             */
            public static ViewModel map(FireflyConfig config, boolean aggressive, boolean registrationRequired,
                                        boolean metered, Context context) {
                int titleRes;
                int messageRes;
                // The order sets the priority: aggressive beats registration, which beats the
                // meter. With all three false, the premium title is paired with the front-toast
                // message. For example, aggressive and registrationRequired both true give the
                // premium texts and no create-account button.
                if (aggressive) {
                    titleRes = R.string.paywall_blocker_premium_title;
                    messageRes = R.string.paywall_blocker_premium_message;
                } else if (registrationRequired) {
                    titleRes = R.string.paywall_blocker_register_title;
                    messageRes = R.string.paywall_blocker_register_message;
                } else if (metered) {
                    titleRes = R.string.paywall_blocker_meter_title;
                    messageRes = R.string.paywall_blocker_meter_message;
                } else {
                    titleRes = R.string.paywall_blocker_premium_title;
                    messageRes = R.string.paywall_front_toast_message;
                }
                // showCreateAccount is true exactly when the registration branch was taken, since
                // that branch already means aggressive is false.
                return new ViewModel(context.getString(titleRes), context.getString(messageRes),
                        config.getSubscriptionPrice(), registrationRequired && !aggressive, aggressive);
            }
        }
    }

    private final TextView titleView;
    private final TextView messageView;
    private final TextView priceView;
    private final View createAccountView;
    private PaywallView.InteractionHandler interactionHandler;
    private Content content;
    private boolean paused;

    public PaywallBlockerModal(Context context) {
        this(context, null);
    }

    public PaywallBlockerModal(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.paywall_blocker_modal, this, true);
        titleView = findViewById(R.id.paywall_blocker_title);
        messageView = findViewById(R.id.paywall_blocker_message);
        priceView = findViewById(R.id.paywall_blocker_price);
        createAccountView = findViewById(R.id.paywall_blocker_create_account);
        // A clickable view consumes touches, so taps on the card do not fall through to views
        // beneath it.
        setClickable(true);
        findViewById(R.id.paywall_blocker_subscribe).setOnClickListener(v -> {
            if (interactionHandler != null && !paused) {
                // The argument positions differ between callbacks. The story id is the third
                // argument here, the second for sign-in, and the third for create-account, after
                // an empty string.
                interactionHandler.onSubscribeClicked(ROADBLOCK, false, contentId(), "", ROADBLOCK);
            }
        });
        findViewById(R.id.paywall_blocker_sign_in).setOnClickListener(v -> {
            if (interactionHandler != null && !paused) {
                interactionHandler.onSignInClicked(ROADBLOCK, contentId());
            }
        });
        createAccountView.setOnClickListener(v -> {
            if (interactionHandler != null && !paused) {
                interactionHandler.onCreateAccountClicked(ROADBLOCK, "", contentId());
            }
        });
    }

    /**
     * Empty before setContent and after destroy.
     */
    private String contentId() {
        return content != null ? content.getId() : "";
    }

    public void setInteractionHandler(PaywallView.InteractionHandler handler) {
        interactionHandler = handler;
    }

    public void setData(ViewModel model) {
        titleView.setText(model.title);
        messageView.setText(model.message);
        priceView.setText(model.price);
        // A null or empty price hides the view and any other text shows it, so calling setData
        // again can switch either way.
        priceView.setVisibility(model.price == null || model.price.isEmpty() ? GONE : VISIBLE);
        createAccountView.setVisibility(model.showCreateAccount ? VISIBLE : GONE);
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    /**
     * Unlike pause, resume cannot undo this. A new handler must be set before clicks work again.
     */
    public void destroy() {
        interactionHandler = null;
        content = null;
    }
}
