/*
 * Runs the screen that shows the comments for a story. getIntent puts the story URL and build
 * value into the Intent as extras, and onCreate sets up the layout and a toolbar with an up arrow
 * and a title. The first fragment's web view gets each back press first.
 */
package com.alravik.android.news.comments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alravik.android.comments.R
import com.alravik.android.euclid_repository.IPreferencesRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CommentActivity : Hilt_CommentActivity() {

    /**
     * Hilt sets this field, and reading it before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var prefences: IPreferencesRepository

    companion object {

        /**
         * These are the extra keys that getIntent writes. Code that reads the extras must use the
         * same constants.
         */
        const val STORY_URL = "CommentActivity.storyUrl"
        const val BUILD = "build"

        @JvmStatic
        fun getIntent(
            context: Context,
            storyUrl: String?,
            buildValue: String
        ): Intent {
            val intent = Intent(context, CommentActivity::class.java)
            // storyUrl may be null, and in that case the extra holds a null String.
            intent.putExtra(STORY_URL, storyUrl)
            intent.putExtra(BUILD, buildValue)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_comment)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
    }

    override fun onBackPressed() {
        // The fragment is taken from index 0 and cast to the commenting fragment, so that fragment
        // must be the first one attached.
        val fragment = supportFragmentManager.fragments[0] as CoralCommentingFragment
        // The default back handling runs only when the fragment returns false. While the fragment
        // returns true, back presses stay inside it.
        if (!fragment.webViewGoBack()) {
            super.onBackPressed()
        }
    }
}
