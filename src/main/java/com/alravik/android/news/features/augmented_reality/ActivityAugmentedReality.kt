/*
 * Checks that ARCore is present, then opens ConfigurableUnityPlayerActivity with the experience id
 * and closes itself. onCreate reads the id and asks ARCore to install with a user prompt. If
 * ARCore is already installed, the AR screen opens at once; otherwise isInstalling is set, and
 * onResume checks again without prompting once the user comes back. Any exception from an install
 * request ends the activity with nothing launched.
 */
package com.alravik.android.news.features.augmented_reality

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.native_ar.ConfigurableUnityPlayerActivity
import com.google.ar.core.ArCoreApk

class ActivityAugmentedReality : AppCompatActivity() {

    var experienceId: String? = null
    var isInstalling = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        experienceId = intent.getStringExtra("AR_EXPERIENCE_ID")
        val status = try {
            ArCoreApk.getInstance().requestInstall(this, true)
        } catch (e: Exception) {
            finish()
            return
        }
        if (status == ArCoreApk.InstallStatus.INSTALLED) {
            launchAR()
            finish()
        } else {
            isInstalling = true
        }
    }

    override fun onResume() {
        super.onResume()
        if (isInstalling) {
            try {
                // Passing false here stops ARCore from prompting a second time, and the activity
                // stays open until a later resume reports INSTALLED.
                if (ArCoreApk.getInstance().requestInstall(this, false) == ArCoreApk.InstallStatus.INSTALLED) {
                    isInstalling = false
                    launchAR()
                }
            } catch (e: Exception) {
                finish()
            }
        }
    }

    /**
     * A null experienceId still launches the AR activity, just without the extra. Calling finish
     * removes this screen so Back does not land on it.
     */
    fun launchAR() {
        val intent = Intent(this, ConfigurableUnityPlayerActivity::class.java)

        experienceId?.let {
            intent.putExtra("AR_EXPERIENCE_ID", it)
        }

        startActivity(intent)
        finish()
    }

    companion object {
        // Delegates to the top-level function; an unqualified call would resolve to this member.
        fun getAugmentedRealityIntent(context: Context?, content: Content): Intent? {
            return com.alravik.android.news.features.augmented_reality.getAugmentedRealityIntent(context, content)
        }
    }
}
