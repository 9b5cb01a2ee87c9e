/*
 * Shows the activity_notifications_recap layout and nothing else; onCreate calls the superclass
 * first and then sets the content view.
 */
package com.alravik.android.news.settings.test_options.notifications_recap

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alravik.android.news.settings.R

class NotificationsRecapActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_notifications_recap)
    }
}
