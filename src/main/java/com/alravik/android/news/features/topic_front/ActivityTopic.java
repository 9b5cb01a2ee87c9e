/*
 * Shows the landing page for a single topic, with the topic's name as the toolbar title and, where
 * allowed, a button to follow it. The static intent builders store the topic id, the name and a
 * relation type. onCreate reads them back through getIntentData, then sets up the toolbar, a
 * reflow shared-element transition for the title and the follow button. Following a topic records
 * its id, its name and whether notifications are on in fields. Either the notification modal or
 * the followed snackbar then appears. The modal's two button callbacks read those same fields, so
 * they depend on the values captured at follow time.
 */
package com.alravik.android.news.features.topic_front;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.SharedElementCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.alravik.android.news.R;
import com.alravik.android.news.features.base.BaseActivity;
import com.alravik.android.news.features.base.NotificationsModalView;
import com.alravik.android.news.features.base.ReflowText;
import com.alravik.android.news.features.base.utils.ActivityUpBehavior;
import com.alravik.android.news.features.base.utils.Utils;
import com.alravik.android.news.features.base.view.ElipsizingTextView2;
import com.alravik.android.news.features.base.view.FollowTopicButton;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.my_topics.ManageFollowTopicsActivity;
import com.alravik.android.utils.GeneralUtilities;
import com.alravik.android.utils.StringTags;

import java.util.List;

public class ActivityTopic extends BaseActivity implements SingleTopicFragment.SingleTopicFragmentInteractionListener,
        ManageFollowTopicsActivity.OnTopicFollowListener, NotificationsModalView.ModalClickListener {

    /**
     * TOPIC_TAG is the only relation whose follow button is shown. UNKNOWN is the fallback when
     * the intent carries neither a relation type nor a deep-link extra.
     */
    public enum Type {
        TOPIC_TAG,
        UNKNOWN
    }

    /**
     * Read from the intent in onCreate and replaced by the id passed to onTopicFollowed.
     */
    private String topicId;
    /**
     * Never null after getIntentData. updateDisplayName replaces it when the fragment reports a
     * newer name.
     */
    private String topicDisplayName;
    private Type relationType;
    private FollowTopicButton followTopicButton;
    private ElipsizingTextView2 actionBarTitleView;
    /**
     * Set only in onTopicFollowed and later passed to the snackbar by the modal button handlers.
     */
    private String topicName;

    /**
     * Captured in onTopicFollowed and read by both modal button handlers to decide what each
     * button does.
     */
    private boolean areNotificationsEnabled;

    /**
     * Shared by the public builders. The NEW_TASK flag lets callers start this activity from a
     * context that is not an activity.
     */
    private static Intent getBasicIntent(Context context, String idParam, String titleParam) {
        Intent intent = new Intent(context, ActivityTopic.class);
        intent.putExtra("TOPIC_ID", idParam);
        intent.putExtra("TOPIC_NAME", titleParam);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getTopicTagIntent(Context context, String idParam, String titleParam) {
        Intent intent = getBasicIntent(context, idParam, titleParam);
        // The enum goes in as a Serializable extra, which getIntentData casts back to Type.
        intent.putExtra("RELATION_TYPE", Type.TOPIC_TAG);
        return intent;
    }

    /**
     * Resolution order is the explicit RELATION_TYPE extra first, then any deep-link extra (which
     * means TOPIC_TAG), and UNKNOWN otherwise. onCreate must call this before setting the title
     * and the follow button, because both read the fields it fills.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        relationType = (Type)intent.getSerializableExtra("RELATION_TYPE");
        if (relationType == null) {
            if (intent.hasExtra(StringTags.DEEP_LINK)) {
                relationType = Type.TOPIC_TAG;
            } else {
                relationType = Type.UNKNOWN;
            }
        }

        // Both relation types share these values
        topicId = intent.getStringExtra("TOPIC_ID");
        // Guard against a missing display name
        topicDisplayName = GeneralUtilities.nullToEmpty(intent.getStringExtra("TOPIC_NAME"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Enable Content Transitions
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        getWindow().setSharedElementEnterTransition(
                TransitionInflater.from(this).inflateTransition(R.transition.reflow_enter)
        );

        getWindow().setSharedElementReturnTransition(
                TransitionInflater.from(this).inflateTransition(R.transition.reflow_exit)
        );
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.navigation_news_color));
        // The callback reads actionBarTitleView, which is only assigned further down in onCreate.
        // It relies on the enter transition starting after onCreate has finished.
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                // The reflow set up from the data carried in the launching intent is skipped when
                // the title is already ellipsized.
                if (!actionBarTitleView.isEllipsized()) {
                    ReflowText.setupReflow(getIntent(), actionBarTitleView);
                }
            }

            @Override
            public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                ReflowText.setupReflow(new ReflowText.ReflowableTextView(actionBarTitleView));
            }
        });

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        setSnackBarFrame(findViewById(R.id.snack_bar_frame));


        Toolbar toolbar = findViewById(R.id.toolbar);
        followTopicButton = findViewById(R.id.follow_topic_button);

        actionBarTitleView = findViewById(R.id.toolbar_title);

        // Must run before setText and the follow-button branch, since those read topicDisplayName,
        // topicId and relationType.
        getIntentData();

        // Replaces the status bar color set at the start of onCreate.
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.navigation_news_status_bar_color));

        // Zero insets let the custom title view start at the toolbar's edge.
        toolbar.setContentInsetsAbsolute(0,0);

        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayShowHomeEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        actionBarTitleView.setVisibility(View.VISIBLE);
        actionBarTitleView.setText(topicDisplayName);

        // If Follow Topics is enabled, setup the button, otherwise hide it.
        ApplicationConfiguration appConfig = ApplicationConfiguration.getAppConfig(this);
        if (appConfig.isFollowTopicsEnabled()) {
            followTopicButton.setOnTopicFollowListener(this);

            if (relationType == Type.TOPIC_TAG) {
                // The first setup passes a null precondition listener. onResume configures the
                // button again with a PreConditionClickListener.
                followTopicButton.setTopic(topicId, topicDisplayName, "topiclandingpage", false, null);
            } else {
                // Only topic tags can be followed, so hide the follow button for other types.
                followTopicButton.setVisibility(View.GONE);
            }

        } else {
            followTopicButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // If the follow topic button is showing, check if we need to update its visual state
        if (followTopicButton.getVisibility() == View.VISIBLE) {
            followTopicButton.setTopic(topicId, topicDisplayName, "topiclandingpage", false,
                   new FollowTopicButton.PreConditionClickListener(this));
        }
    }

    @Override
    public String getTopicId() {
        return topicId;
    }

    @Override
    public void onNewTopicNameFound(String displayName) {
        updateDisplayName(displayName);
    }

    @Override
    public ActivityUpBehavior getActivityNavType() {
        return ActivityUpBehavior.BACK;
    }

    /**
     * Reached through onNewTopicNameFound when the fragment learns a better name, so the title
     * follows the field.
     */
    void updateDisplayName(String newTitle) {
        topicDisplayName = newTitle;
        actionBarTitleView.setText(topicDisplayName);
    }

    /**
     * Gets the fragment the NavHostFragment is currently displaying.
     */
    private Fragment getCurrentFragment() {
        Fragment navHostFragment = getSupportFragmentManager().findFragmentById(R.id.my_nav_host_fragment);
        return navHostFragment.getChildFragmentManager().getFragments().get(0);
    }

    /**
     * The fields set here are read later by the modal callbacks. If the modal is eligible, it is
     * shown and this activity becomes its click listener; otherwise the followed snackbar appears
     * at once.
     */
    @Override
    public void onTopicFollowed(String topicId, String topicName) {
        this.topicId = topicId;
        this.topicName = topicName;
        areNotificationsEnabled = Utils.areNotificationsEnabled(getApplicationContext());
        if (isEligibleForModalView(areNotificationsEnabled)) {
            showNotificationModalView(areNotificationsEnabled);
            setNotificationModalClickListener(this);
        } else {
            showTopicFollowedSnackBar(topicId, topicName);
        }
    }

    @Override
    public void onTopicUnfollowed(String topicId, String topicName, int totalUnreadAlerts, int totalTopicAlerts) {
        removeSnackBar(); // Remove the topic followed snack bar if the topic followed is unfollowed
    }

    @Override
    public void onPositiveButtonClick() {
        // With notifications off, the positive button opens the app's notification settings; with
        // them on, it just confirms with the snackbar.
        if (areNotificationsEnabled == false) {
            navigateToAppNotificationSettings();
        } else {
            showTopicFollowedSnackBar(topicId, topicName);
        }
    }

    @Override
    public void onNegativeButtonClick() {
        // Mirrors the positive button. With notifications on, the negative button opens the
        // manage-topics screen; with them off, it falls back to the snackbar.
        if (areNotificationsEnabled == true) {
            Intent manageFollowTopicsIntent = new Intent(ActivityTopic.this, ManageFollowTopicsActivity.class);
            startActivity(manageFollowTopicsIntent);
        } else {
            showTopicFollowedSnackBar(topicId,topicName);
        }
    }
}
