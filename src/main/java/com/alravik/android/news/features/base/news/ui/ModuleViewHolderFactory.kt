/*
 * Creates view holders for section news list modules. The content view holder factory gets the
 * first chance at every view type, and this factory's own mapping is used only when that one
 * returns null. The adapter, preferences repository and weather URL producer come from the caller
 * through the Dagger assisted factory, while the content factory and module config repository are
 * injected. Binding is not done here.
 */
package com.alravik.android.news.features.base.news.ui

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.alravik.android.euclid_repository.IPreferencesRepository
import com.alravik.android.news.feature.foryou.catchup.ui.FrontCaughtUpView
import com.alravik.android.news.features.base.news.SectionNewsListAdapter
import com.alravik.android.news.features.base.news.SectionNewsListFragment
import com.alravik.android.news.features.base.news.listitems.DiscoverNewsListItem
import com.alravik.android.news.features.base.news.modules.data.ModuleConfigRepository
import com.alravik.android.news.features.base.news.modules.ui.CaughtUpViewHolder
import com.alravik.android.news.features.base.news.modules.ui.PersonalizedViewHolder
import com.alravik.android.news.features.base.news.modules.ui.SavedArticlesViewHolder
import com.alravik.android.news.features.base.news.modules.ui.ScoresViewHolder
import com.alravik.android.news.features.base.view.SectionHeaderView
import com.alravik.android.news.features.discover.DiscoverModuleViewHolder
import com.alravik.android.news.features.saved.SavedArticlesModule
import com.alravik.android.weather.utils.IWeatherUrlProducer

import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

class ModuleViewHolderFactory @AssistedInject constructor(
    private val contentViewHolderFactory: ContentViewHolderFactory,
    private val moduleConfigRepo: ModuleConfigRepository,
    @Assisted private val sectionNewsListAdapter: SectionNewsListAdapter,
    @Assisted private val preferencesRepository: IPreferencesRepository,
    @Assisted private val weatherUrlProducer: IWeatherUrlProducer
) : ViewHolderFactory<RecyclerView.ViewHolder> {


    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            sectionNewsListAdapter: SectionNewsListAdapter,
            preferencesRepository: IPreferencesRepository,
            weatherUrlProducer: IWeatherUrlProducer
        ): ModuleViewHolderFactory
    }

    override fun getViewHolder(parent: ViewGroup, id: Int): RecyclerView.ViewHolder? {
        val contentViewHolder = contentViewHolderFactory.getViewHolder(parent, id)
        // Any id the content factory handles wins, so a matching branch below would never be
        // reached.
        if (contentViewHolder != null) {
            return contentViewHolder
        }
        // Module view types not handled by the content factory
        return when (id) {
            SectionNewsListFragment.PERSONALIZED_VIEW_TYPE -> {
                PersonalizedViewHolder(parent.context, sectionNewsListAdapter)
            }
            -31, SectionNewsListFragment.SAVED_VIEW_TYPE -> {
                SavedArticlesViewHolder(SavedArticlesModule(parent.context))
            }
            -21, -4, 33 -> {
                ModuleHeaderViewHolder(SectionHeaderView(parent.context))
            }
            30 -> {
                CaughtUpViewHolder(FrontCaughtUpView(parent.context))
            }
            DiscoverNewsListItem.VIEW_TYPE -> {
                DiscoverModuleViewHolder(parent.context)
            }
            14 -> {
                ScoresViewHolder(parent.context, sectionNewsListAdapter)
            }

            else -> {
                // Unknown ids yield null rather than throwing.
                null
            }
        }
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int): Boolean {
        // Returns false for every holder and position, and does no binding.
        return false
    }
}
