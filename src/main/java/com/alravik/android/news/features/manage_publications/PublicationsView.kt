/*
 * On creation, builds a scrolling column of check boxes, one for each configured local property
 * that has an app id, each checked when that id is already followed. Toggling a box reads the
 * followed list afresh, enforces the publication limit and writes the new list back through
 * IPublicationRepository. The view keeps no follow state of its own beyond the boxes.
 */
package com.alravik.android.news.features.manage_publications

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import com.alravik.android.configuration.IConfigurationRepository
import com.alravik.android.news.R
import com.alravik.android.news.features.configuration.entities.LocalPropertiesConfiguration
import com.alravik.android.news.features.manage_publications.data.IPublicationRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The list of the network's local publications, each with a check box; checking follows it.
 */
@AndroidEntryPoint
class PublicationsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Hilt_PublicationsView(context, attrs, defStyleAttr) {

    /**
     * Both fields are set by the Hilt superclass constructor, which finishes before this class's
     * init block runs, so render() can use them there.
     */
    @Inject lateinit var publicationRepository: IPublicationRepository
    @Inject lateinit var configurationRepository: IConfigurationRepository

    private val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }

    init {
        addView(ScrollView(context).apply { addView(list) })
        render()
    }

    private fun render() {
        list.removeAllViews()
        val followed = publicationRepository.getFollowedPublications()
        // Read once per render: a missing config or a limit of 0 means there is no limit.
        val limit = configurationRepository.appConfig.value?.localPublicationsLimit ?: 0
        // Properties without an app id are skipped, since there is no id to store for them.
        LocalPropertiesConfiguration.getLocalPropsConfig(context).localProperties.forEach { property ->
            val appId = property.appId ?: return@forEach
            list.addView(CheckBox(context).apply {
                text = property.publicationName
                // Set before the listener is attached, so the initial state triggers no write.
                isChecked = appId in followed
                setOnCheckedChangeListener { box, checked ->
                    val current = publicationRepository.getFollowedPublications()
                    // With limit 3 and current [a, b, c], checking d is refused: the box is
                    // unchecked, which calls this listener again with checked false and writes [a,
                    // b, c] back unchanged. Checking an id that is already followed is never
                    // refused.
                    if (checked && limit > 0 && current.size >= limit && appId !in current) {
                        box.isChecked = false
                        Toast.makeText(context, context.getString(R.string.publications_limit_reached, limit), Toast.LENGTH_SHORT).show()
                    } else {
                        // (current - appId) + appId drops any existing copy before appending, so
                        // the id is stored once and lands at the end of the list.
                        publicationRepository.setFollowedPublications(if (checked) (current - appId) + appId else current - appId)
                    }
                }
            })
        }
    }
}
