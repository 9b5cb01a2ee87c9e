/*
 * Checks the generated create-account binding in two phases. With no listener bound, a click sends
 * nothing. Once a listener and the three events are set and the pending bindings run, each of the
 * four views forwards its own event to the listener, in click order.
 */
package com.alravik.android.news.databinding

import android.app.Application
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.alravik.android.news.R
import com.alravik.android.news.features.base.CreateAccountCTAListener.Event
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The create-account call to action sends its listener the event stored for the tapped view. */
@RunWith(RobolectricTestRunner::class)
class CreateAccountCtaBindingTest {

    @Test
    fun eachViewSendsItsEventAndNothingWithoutAListener() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val binding = CreateAccountCtaBindingImpl(null, LayoutInflater.from(app).inflate(R.layout.create_account_cta, null))
        binding.executePendingBindings()
        // No listener is bound yet, so this click must not throw, and it cannot add to sent, which
        // is created only after it.
        binding.positiveButton.performClick()

        val sent = mutableListOf<Event>()
        binding.setListener { sent += it }
        binding.setDismissEvent(Event.DISMISS)
        binding.setCreateAccountEvent(Event.CREATE_ACCOUNT)
        binding.setSignInEvent(Event.SIGN_IN)
        binding.executePendingBindings()
        listOf(binding.createAccountCta, binding.positiveButton, binding.negativeButton, binding.buttonSubText).forEach { it.performClick() }

        // The card itself and the negative button both send the dismiss event, so it appears first
        // and third.
        assertEquals(listOf(Event.DISMISS, Event.CREATE_ACCOUNT, Event.DISMISS, Event.SIGN_IN), sent)
    }
}
