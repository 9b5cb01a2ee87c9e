package com.alravik.android.news.features.base.tool_tip

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import com.alravik.android.subscriptions.SubscriptionManager

/**
 * The "create a free account" coach mark of actions that need an account (save, follow): a tap
 * on it opens account creation, and the action runs once the reader is signed in.
 */
object SimpleTooltipUtils {

    @JvmStatic
    fun showCreateAccountToolTip(
        context: Context, text: String, anchor: View,
        listener: SubscriptionManager.LoginStatusCheckListener?, offset: Int, gravity: Int
    ) {
        val tooltip = SimpleTooltip.Builder(context).anchorView(anchor).text(text).gravity(gravity).build()
        tooltip.show()
        anchor.post {
            tooltip.setOnClickListener {
                tooltip.dismiss()
                SubscriptionManager.launchCreateAccount(context)
                awaitLogin(listener)
            }
        }
    }

    @JvmStatic
    fun showCreateAccountToolTip(context: Context, text: String, anchor: View, onLoggedIn: Runnable, offset: Int, gravity: Int) =
        showCreateAccountToolTip(context, text, anchor, object : SubscriptionManager.LoginStatusCheckListener {
            override fun onComplete() = onLoggedIn.run()
        }, offset, gravity)

    /** Reports the first signed-in state after account creation started. */
    private fun awaitLogin(listener: SubscriptionManager.LoginStatusCheckListener?) {
        val liveData = SubscriptionManager.getLoggedInLiveData()
        val observer = object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                if (value) {
                    liveData.removeObserver(this)
                    listener?.onLoginStatusChecked(true)
                }
            }
        }
        liveData.observeForever(observer)
    }
}
