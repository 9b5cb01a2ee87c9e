/*
 * Shows one AssetCardView per content item; the card is built in code, so the adapter has no
 * layout file. Binding maps the content to a card view model with the light theme, the adapter's
 * front type and a fixed 16:9 crop. It then sets a tap handler that opens the article pager on the
 * tapped story, over every id in the list, with cst as the source.
 */
package com.alravik.android.news.features.front.view

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.features.article.ActivityArticle
import com.alravik.android.news.features.base.front.FrontContentViewModel

/**
 * [contents] as asset cards styled for [frontType]. A tap opens the story in the article pager
 * over the whole list, with [cst] as the list's source.
 */
class AssetCardsAdapter(
    private val contents: List<Content>,
    private val frontType: FrontContentViewModel.FrontType,
    private val cst: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = contents.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(AssetCardView(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val content = contents[position]
        val card = holder.itemView as AssetCardView
        card.setData(
            FrontContentViewModel.Mapper.map(content, null, null, card.context,
                FrontContentViewModel.Theme.THEME_LIGHT, frontType, CROP),
            CROP, null
        )
        card.setContentClickListener {
            // The id list is rebuilt in list order on each tap. For example, with contents "a",
            // "b" and "c", tapping "b" opens "b" in a pager over all three.
            card.context.startActivity(ActivityArticle.getAssetListLaunchIntent(card.context, content.id, contents.map { it.id }, cst))
        }
    }

    companion object {
        /**
         * Passed both to the mapper and to setData, so the mapped image and the card use the same
         * crop.
         */
        private const val CROP = "16_9"
    }
}
