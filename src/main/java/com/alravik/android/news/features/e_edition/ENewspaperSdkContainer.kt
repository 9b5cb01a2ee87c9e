package com.alravik.android.news.features.e_edition

import android.content.Context
import androidx.fragment.app.Fragment
import com.tecnavia.tabridge.listeners.TaFragmentDelegate

/**
 * Holds, per activity, the e-paper fragment of the Tecnavia SDK and the delegate that answers its
 * callbacks (token expiry, recreation).
 */
class ENewspaperSdkContainer(val context: Context) {

    /** The SDK's e-paper fragment once built; null until then or after a token expiry. */
    var taFragment: Fragment? = null

    private var taDelegate: TaFragmentDelegate? = null

    fun setDelegate(delegate: TaFragmentDelegate) {
        taDelegate = delegate
    }

    /** Forwards the SDK's token-expired callback; false when nobody handles it. */
    fun onTokenExpired(): Boolean = taDelegate?.handleTokenExpired() ?: false
}
