package com.alravik.android.news.settings

import android.os.Bundle
import android.view.MotionEvent
import android.widget.TextView
import android.widget.Toast
import com.alravik.android.extensions.getAppVersion
import java.util.Calendar

class ActivityAbout : SettingsActivity() {
    /**
     * Wall-clock time of the latest secondary pointer going down; zero until one does.
     */
    private var pointerDownTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate layout
        setContentView(R.layout.settings_about_activity)
        setToolbarTitleDefault()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        displayAppInfo()
    }

    /**
     * Display app version and copyright
     */
    private fun displayAppInfo() {
        val textViewVersion = findViewById<TextView>(R.id.textViewVersion)
        val textViewCopyright = findViewById<TextView>(R.id.textViewCopyright)
        val versionDescription = resources.getString(R.string.version_description_label)
        val version = resources.getString(R.string.version)
        val versionName = applicationContext.getAppVersion()
        val copyright = versionDescription.replace("[YEAR]",
            Calendar.getInstance()[Calendar.YEAR].toString())
        textViewVersion.text = version.replace("[VERSION]", versionName)
        textViewCopyright.text = copyright
    }

    /**
     * Capture a multi-finger touch held for five seconds to enable debug settings ("easter egg")
     * @param ev Touch event
     * @return Result of the default touch handling
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_POINTER_DOWN -> pointerDownTime = System.currentTimeMillis()
            // Measures from the most recent extra finger down to this finger up, e.g. down at
            // 10000 ms and up at 15200 ms gives 5200, which reaches the 5000 threshold.
            MotionEvent.ACTION_POINTER_UP -> if (System.currentTimeMillis() - pointerDownTime >= 5000) {
                Toast.makeText(applicationContext, "Congrats! The Easter \uD83E\uDD5A is yours!", Toast.LENGTH_LONG).show()
                preferences.setDebugSettingsEnabled()
            }
        }
        return super.onTouchEvent(ev)
    }
}
