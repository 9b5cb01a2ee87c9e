/*
 * Routes an incoming link to the matching screen and then closes itself. handleIntent first checks
 * whether the raw data string is a custom-tabs URL. Otherwise it asks Firebase Dynamic Links to
 * resolve the intent, preferring any resolved link. It then starts config loading, logs analytics
 * when a nav module parses, and asks DeepLinkUtilities for a target intent. The answer comes back
 * through a weakly held listener that either launches that intent or shows an error dialog whose
 * button finishes the activity.
 */
package com.alravik.android.news.features.deeplinks;

import android.content.Intent;
import android.os.Bundle;

import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.base.utils.ActivityUpBehavior;
import com.alravik.android.news.features.configuration.ConfigLoader;
import com.alravik.android.utils.StringTags;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ActivityDeepLink extends Hilt_ActivityDeepLink  {
	public static final String PREFIX = "appindexing";
	/**
	 * Set from the intent's data string, replaced by the dynamic link when one resolves, and
	 * attached as the deep-link extra at launch.
	 */
	private String url;

	@Inject ConfigLoader configLoader;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		handleIntent(getIntent());
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleIntent(intent);
	}

	/**
	 * Runs for both the launching intent and any intent delivered later through onNewIntent, and
	 * each run overwrites url.
	 */
	private void handleIntent(Intent intent) {
		url = intent.getDataString();
		if (DeepLinkUtilities.handleCustomTabsUrl(this, url)) {
			finish();
			return;
		}
		// The listener is bound to this activity, so it is dropped once the activity stops. If
		// resolution fails or yields no link, url keeps the data string, which may be null.
		FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnCompleteListener(this, task -> {
			if (task.isSuccessful() && task.getResult() != null && task.getResult().getLink() != null) {
				url = task.getResult().getLink().toString();
			}

			configLoader.loadAllConfigs();
			NavModule module = DeepLinkUtilities.parseNavModule(this, url);
			if (module != null) {
				AnalyticsUtility.gaNavigateToSection(this, module.getName(), "deep-link");
			}

			DeepLinkUtilities.determineIntent(getApplicationContext(), url, new DereferenceListener(this));
		});
	}

	@Override
	protected ActivityUpBehavior getActivityNavType() {
		return ActivityUpBehavior.BACK;
	}

	@Override
	public void errorDialogFragmentButtonClicked() {
		finish();
		super.errorDialogFragmentButtonClicked();
	}

	/**
	 * Static and weakly referenced, so a pending lookup does not keep a finished activity alive;
	 * callbacks after collection are ignored.
	 */
	private static class DereferenceListener implements DeepLinkUtilities.ResponseListener {
		WeakReference<ActivityDeepLink> ref;

		DereferenceListener(ActivityDeepLink activity) {
			ref = new WeakReference<>(activity);
		}

		@Override
		public void onIntentDetermined(Intent intent) {
			ActivityDeepLink activity = ref.get();
			if (activity != null) {
				activity.launchDeepLinkIntent(intent);
			}
		}

		@Override
		public void onError(Exception e) {
			ActivityDeepLink activity = ref.get();
			if (activity != null) {
				activity.handleError(e);
			}
		}
	}

	/**
	 * The static from-deep-link flag is set before the target starts, and this activity then
	 * finishes so it is not left behind.
	 */
	private void launchDeepLinkIntent(Intent intent) {
		intent.putExtra(StringTags.DEEP_LINK, url);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		DeepLinkUtilities.setFromDeepLink(true);
		startActivity(intent);
		finish();
	}

	private void handleError(Exception e) {
		showErrorDialogWithException(e);
	}
}
