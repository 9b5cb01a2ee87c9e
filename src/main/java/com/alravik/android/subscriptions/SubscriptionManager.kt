package com.alravik.android.subscriptions

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.alravik.android.content.gup.entities.GupUser
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import java.util.UUID

/**
 * The reader's sign-in and subscription state. Billing and the subscription/sign-in service are
 * not part of this build: the manager starts signed out, with no access and no features, and
 * nothing in the app changes that. The sign-in page it opens belongs to the backend stand-in,
 * which never signs anyone in. So every access, paywall and meter check answers "no access".
 * Only code among the tests grants access.
 */
class SubscriptionManager private constructor() {

    /** Told when a login check started from a prompt has finished. */
    interface LoginStatusCheckListener {
        /** The check finished with the reader signed in. */
        fun onComplete() {}

        /** Told whether the reader is logged in; a signed-in result goes on to [onComplete]. */
        fun onLoginStatusChecked(isLoggedIn: Boolean) {
            if (isLoggedIn) onComplete()
        }
    }

    /** The reader's sign-in and access state; it is the app's legacy subscription source. */
    class State internal constructor() : LegacySubscriptionDataSource {

        internal var gupUser: GupUser? = null
        internal var loggedIn = false
        internal var access = false
        internal val grantedFeatures = HashSet<String>()
        internal val listeners = ArrayList<LegacySubscriptionDataSource.UserListener>()

        internal val gupUserData = MutableLiveData<GupUser>()
        internal val hasAccessData = MutableLiveData(false)
        internal val loggedInData = MutableLiveData(false)
        internal val hasGupUserData = MutableLiveData(false)
        internal val initializationData = MutableLiveData(false)
        internal val iabFailureData = MutableLiveData(false)
        internal val featureAccessData = HashMap<String, MutableLiveData<Boolean>>()

        override var isInitialized: Boolean = false
            private set

        /** The service's account ids per feature; none without a signed-in account. */
        override val featureUaidMap: Map<String, String>
            get() = emptyMap()

        override val gupUserLiveData: LiveData<GupUser>
            get() = gupUserData

        override fun getGupUserLiveDataForFeature(uaid: String): LiveData<GupUser> = gupUserData

        override fun getFeatureAccessLiveData(featureName: String): LiveData<Boolean> =
            synchronized(featureAccessData) {
                featureAccessData.getOrPut(featureName) { MutableLiveData(hasFeatureAccess(featureName)) }
            }

        override val hasAccessLiveData: LiveData<Boolean>
            get() = hasAccessData

        override val loggedInLiveData: LiveData<Boolean>
            get() = loggedInData

        override fun hasFeatureAccess(featureName: String): Boolean =
            synchronized(grantedFeatures) { featureName in grantedFeatures }

        override fun addListener(userListener: LegacySubscriptionDataSource.UserListener) {
            synchronized(listeners) { listeners.add(userListener) }
        }

        override fun removeListener(userListener: LegacySubscriptionDataSource.UserListener) {
            synchronized(listeners) { listeners.remove(userListener) }
        }

        internal fun markInitialized() {
            if (!isInitialized) {
                isInitialized = true
                initializationData.postValue(true)
            }
        }

        internal fun applyState(user: GupUser?, isLoggedIn: Boolean, hasAccess: Boolean, features: Collection<String>) {
            gupUser = user
            loggedIn = isLoggedIn
            access = hasAccess
            synchronized(grantedFeatures) {
                grantedFeatures.clear()
                grantedFeatures.addAll(features)
            }
            user?.let { gupUserData.postValue(it) }
            hasGupUserData.postValue(user != null)
            loggedInData.postValue(isLoggedIn)
            hasAccessData.postValue(hasAccess)
            synchronized(featureAccessData) {
                featureAccessData.forEach { (name, data) -> data.postValue(name in features) }
            }
            synchronized(listeners) { listeners.toList() }.forEach { it.onUserSaved(user, null) }
        }
    }

    companion object {

        private const val PREFS = "subscription_manager"
        private const val KEY_ANONYMOUS_ID = "anonymous_id"

        /** The one state of the app; it is also the legacy subscription data source. */
        @JvmStatic
        val instance: State = State()

        private var appContext: Context? = null

        /** Takes the application context; the manager then reports itself initialized. */
        @JvmStatic
        fun init(context: Context) {
            appContext = context.applicationContext
            instance.markInitialized()
        }

        @JvmStatic
        fun isInitialized(): Boolean = instance.isInitialized

        @JvmStatic
        fun getInitializationLiveData(): LiveData<Boolean> = instance.initializationData

        @JvmStatic
        fun isLoggedIn(context: Context): Boolean = instance.loggedIn

        /** Fail-open would let readers in while the service is unreachable; it is never on here. */
        @JvmStatic
        fun isFailOpen(): Boolean = false

        @JvmStatic
        fun isLoggedInOrFailOpen(context: Context): Boolean = isLoggedIn(context) || isFailOpen()

        @JvmStatic
        fun getLoggedInLiveData(): LiveData<Boolean> = instance.loggedInData

        @JvmStatic
        fun getLoggedInOrFailOpenLiveData(): LiveData<Boolean> = instance.loggedInData

        @JvmStatic
        fun hasAccess(context: Context): Boolean = instance.access

        /** Access granted by the subscription service account, as opposed to an in-app purchase. */
        @JvmStatic
        fun hasGupAccess(context: Context): Boolean = instance.access && instance.gupUser != null

        @JvmStatic
        fun hasSubscriptionAccess(context: Context): Boolean = hasAccess(context)

        /** Access held by a known, signed-in account. */
        @JvmStatic
        fun hasKnownAccess(context: Context): Boolean = hasAccess(context) && isLoggedIn(context)

        @JvmStatic
        fun getHasAccessLiveData(): LiveData<Boolean> = instance.hasAccessData

        @JvmStatic
        fun getHasGupAccessLiveData(): LiveData<Boolean> = instance.hasAccessData

        @JvmStatic
        fun getHasGupUserLiveData(): LiveData<Boolean> = instance.hasGupUserData

        /** Reports failed store purchases; without billing none are attempted. */
        @JvmStatic
        fun getIabFailureLiveData(): LiveData<Boolean> = instance.iabFailureData

        @JvmStatic
        fun hasFeatureAccess(context: Context?, featureId: String): Boolean = instance.hasFeatureAccess(featureId)

        @JvmStatic
        fun getFeatureAccessLiveData(featureId: String): LiveData<Boolean> = instance.getFeatureAccessLiveData(featureId)

        @JvmStatic
        fun getGupUser(context: Context): GupUser? = instance.gupUser

        /** Whether the reader has ever signed in on this device. */
        @JvmStatic
        fun isKnownUser(): Boolean = instance.gupUser != null

        /** Subscribed through an in-app purchase only, with no subscription service account. */
        @JvmStatic
        fun isInAppSubscriberOnly(context: Context): Boolean = instance.access && instance.gupUser == null

        /** A known reader without access may be offered a subscription again. */
        @JvmStatic
        @JvmOverloads
        fun isEligibleForRetarget(context: Context, featureId: String? = null): Boolean =
            isKnownUser() && if (featureId == null) !hasAccess(context) else !hasFeatureAccess(context, featureId)

        /** Whether access checks (paywall, meter, blockers) apply. They always do. */
        @JvmStatic
        fun isAccessControlActive(): Boolean = true

        /** The licence value sent with ad requests. */
        @JvmStatic
        fun getLicenseDFP(context: Context): String = if (hasAccess(context)) "subscriber" else "anonymous"

        /** A per-install id used by the sign-in page and analytics for a signed-out reader. */
        @JvmStatic
        fun getAnonymousId(context: Context): String? {
            val prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            return prefs.getString(KEY_ANONYMOUS_ID, null) ?: UUID.randomUUID().toString().also {
                prefs.edit().putString(KEY_ANONYMOUS_ID, it).apply()
            }
        }

        /** Base URL of the user-profile service (account pages, newsletters), on the backend stand-in. */
        @JvmStatic
        val profileBaseUrl: String
            get() = ApiEnvironmentManager.getBaseUrl(
                checkNotNull(appContext) { "SubscriptionManager.init was not called" }
            ) + "/user"

        /** The reader's account page. */
        @JvmStatic
        val profileUrl: String
            get() = "$profileBaseUrl/account/"

        @JvmStatic
        fun launchLogin(context: Context) {
            ActivityGup.launchLogin(context, null, null, null, getAnonymousId(context))
        }

        @JvmStatic
        fun launchCreateAccount(context: Context) {
            ActivityGup.launchCreateAccount(context, null, getAnonymousId(context))
        }
    }
}
