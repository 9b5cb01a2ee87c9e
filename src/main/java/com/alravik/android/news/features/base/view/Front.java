package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.alravik.android.content.news.articles.entities.SectionType;
import com.alravik.android.news.features.base.news.NewsListFragment;

/** Building blocks of a section front. */
public final class Front {

    private Front() {
    }

    /**
     * A module of a front (ad, big story, day in pictures, personalised section ...): it makes
     * its view and refreshes it. The list sets its position and section type; taps go to the
     * click listener given at construction.
     */
    public abstract static class FrontModule {

        @Nullable
        protected final NewsListFragment.NewsListClickListener newsListClickListener;
        protected int position = -1;
        @Nullable
        protected SectionType sectionType;

        public FrontModule() {
            this(null);
        }

        public FrontModule(@Nullable NewsListFragment.NewsListClickListener newsListClickListener) {
            this.newsListClickListener = newsListClickListener;
        }

        public abstract View getView(ViewGroup container);

        public abstract void update(Context context);

        public void setPosition(int position) {
            this.position = position;
        }

        public void setSectionType(@Nullable SectionType sectionType) {
            this.sectionType = sectionType;
        }
    }
}
