/*
 * Runs a Gup login, account creation or access activation flow inside a WebView and relays the
 * outcome. A caller uses one of the companion launch methods. That method stores its listener in
 * the shared companion field and starts this activity with an operation extra. onCreate reads the
 * extras and picks the resume path passed to Gup.buildLoginUrl. The WebView client receives this
 * activity, whose GupListener callbacks forward to the stored listener and then decide whether to
 * close. finish clears that listener, so results arriving after it are dropped.
 */
package com.alravik.android.subscriptions

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.alravik.android.content.gup.entities.GupUser

/**
 * Hosts the Gup web flows for login, account creation and access activation, and forwards
 * their results to the registered listener.
 */
class ActivityGup : AppCompatActivity(), FragmentDialogError.Listener, GupListener {

    /**
     * Read from the LL_KEY extra in onCreate; only the default login branch passes it on to the
     * login URL.
     */
    var longLivedSessionKey: String? = null
    var sessionKey: String? = null
    var anonymousId: String? = null
    var uaid: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.login)

        // Null-safe read of a string extra; returns null when the intent or the key is absent.
        fun safeIntentGetStringFromExtra(key: String?): String? {
            return intent?.getStringExtra(key)
        }

        longLivedSessionKey = safeIntentGetStringFromExtra(LL_KEY)
        anonymousId = safeIntentGetStringFromExtra("anonymousId")

        val webView = findViewById<WebView>(R.id.login_webview)!!
        webView.webViewClient = GupWebViewClient(webView, anonymousId, this)
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true

        // launchLogin sends "login", which has no branch of its own and lands in else, as does a
        // missing operation. Only that path reuses the long-lived session key; activation and
        // creation always pass null.
        when (safeIntentGetStringFromExtra("operation")) {
            "activateAccess" -> {
                val anonymousId = safeIntentGetStringFromExtra("anonymousId")
                webView.loadUrl(
                    Gup.buildLoginUrl(
                        resume = "account-lookup/?authenticated-url=app://login-authenticated/&success-url=app://login-success/&cancel-url=app://login-cancel/",
                        longLivedSessionKey = null,
                        anonymousId = anonymousId,
                        trackingQsps = safeIntentGetStringFromExtra("qsps")
                    )
                )
            }
            "createAccount" -> {
                val anonymousId = safeIntentGetStringFromExtra("anonymousId")
                webView.loadUrl(
                    Gup.buildLoginUrl(
                        resume = "authenticate/?requested-state=create-account&authenticated-url=app://login-authenticated/&success-url=app://login-success/&cancel-url=app://login-cancel/",
                        longLivedSessionKey = null,
                        anonymousId = anonymousId,
                        trackingQsps = safeIntentGetStringFromExtra("qsps")
                    )
                )
            }
            else -> {
                val llsKey = longLivedSessionKey
                val anonymousId = safeIntentGetStringFromExtra("anonymousId")
                webView.loadUrl(
                    Gup.buildLoginUrl(
                        resume = "authenticate/?authenticated-url=app://login-authenticated/&success-url=app://login-success/&cancel-url=app://login-cancel/",
                        longLivedSessionKey = llsKey,
                        anonymousId = anonymousId,
                        trackingQsps = safeIntentGetStringFromExtra("qsps")
                    )
                )
            }
        }
    }

    /**
     * requestCount is shared across instances. From 0, this decrement gives -1 and closes at once.
     * From 2, the first success leaves 1 and keeps the flow open.
     */
    override fun onSuccess(user: GupUser, jsonUser: String, featureName: String?) {
        listener?.onSuccess(user, jsonUser, featureName)

        // Close once no pending requests remain
        if (--requestCount <= 0) {
            finish()
        }
    }

    override fun onAuthenticated(llSessionKey: String?, sessionKey: String?) {
        listener?.onAuthenticated(llSessionKey, sessionKey)
    }

    override fun onCancel() {
        listener?.onCancel()

        finish()
    }

    override fun onError(failOpen: Boolean, isNetworkError: Boolean) {
        listener?.onError(failOpen, isNetworkError)

        // failOpen takes precedence over isNetworkError. (true, true) shows the fail-open message,
        // (false, true) the no-network one, and (false, false) the unknown-error one.
        val resId = if (failOpen) {
            R.string.error_message_fail_open
        } else if (isNetworkError) {
            R.string.error_message_no_network
        } else {
            R.string.error_message_unknown_error
        }

        // If showing fails, the listener has already been told and the activity stays open,
        // because this path closes only through onDismiss.
        try {
            FragmentDialogError.newInstance(resId)
                    .show(supportFragmentManager, "ActivitySam.ErrorDialog")
        } catch (e: IllegalStateException) {
            // The dialog can't be shown once the state has been saved
        }
    }

    /**
     * Called by FragmentDialogError once the error dialog goes away, ending the flow.
     */
    override fun onDismiss() {
        finish()
    }

    /**
     * Dropping the shared listener here keeps later callbacks from reaching the previous caller;
     * the next launch sets it again.
     */
    override fun finish() {
        listener = null

        super.finish()
    }

    companion object {

        /**
         * Shared by launchLogin and onCreate; both sides must use the same key or the long-lived
         * key is lost.
         */
        private const val LL_KEY = "llsKey"

        /**
         * One listener for all instances; each launch call overwrites it, so starting a second
         * flow redirects the results of the first.
         */
        var listener: GupListener? = null

        var requestCount = 0

        @JvmStatic
        @JvmOverloads
        fun launchLogin(
            context: Context,
            gupListener: GupListener?,
            llsKey: String?,
            sessionKey: String?,
            anonymousId: String?,
            trackingQsps: String? = null
        ) {
            listener = gupListener

            val intent = Intent(context, ActivityGup::class.java)
                    .putExtra("operation", "login")

            trackingQsps?.let {
                intent.putExtra("qsps", trackingQsps)
            }
            llsKey?.let {
                intent.putExtra(LL_KEY, llsKey)
            }
            sessionKey?.let {
                intent.putExtra("sessionKey", sessionKey)
            }
            anonymousId?.let {
                intent.putExtra("anonymousId", anonymousId)
            }
            context.safeStartActivity(intent)
        }

        /**
         * Starts the create-account branch; no long-lived key is sent because that branch ignores
         * it.
         */
        @JvmStatic
        @JvmOverloads
        fun launchCreateAccount(
            context: Context,
            gupListener: GupListener?,
            anonymousId: String?,
            trackingQsps: String? = null
        ) {
            listener = gupListener

            val intent = Intent(context, ActivityGup::class.java)
                    .putExtra("operation", "createAccount")

            anonymousId?.let {
                intent.putExtra("anonymousId", anonymousId)
            }
            trackingQsps?.let {
                intent.putExtra("qsps", trackingQsps)
            }
            context.safeStartActivity(intent)
        }

        /**
         * Starts the account-lookup branch with the same extras as account creation.
         */
        @JvmStatic
        @JvmOverloads
        fun launchActivate(
            context: Context,
            gupListener: GupListener?,
            anonymousId: String?,
            trackingQsps: String? = null
        ) {
            listener = gupListener

            val intent = Intent(context, ActivityGup::class.java)
                    .putExtra("operation", "activateAccess")

            anonymousId?.let {
                intent.putExtra("anonymousId", anonymousId)
            }
            trackingQsps?.let {
                intent.putExtra("qsps", trackingQsps)
            }
            context.safeStartActivity(intent)
        }
    }
}
