/*
 * Shows the user's chosen local publications as tabs in a TabLayout and records which one is
 * selected. updateTabs rebuilds the tabs from the app ids returned by publicationsUseCase,
 * resolving each id to a LocalProperty through the local properties configuration, then selects
 * the tab at the index derived from selectedLocalPublicationUseCase. Selecting a tab inside the
 * list stores its app id in PreferencesManager and notifies the ClickListener. A tab whose
 * position is past the end of the list instead restores the previous selection and reports a
 * request to change publications. setupWithViewPager swaps in a listener that also turns the
 * linked ViewPager's pages.
 */
package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import com.alravik.android.configuration.entities.LocalProperty;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.utils.Utils;
import com.alravik.android.news.features.configuration.entities.LocalPropertiesConfiguration;
import com.alravik.android.news.features.local_storage.PreferencesManager;
import com.alravik.android.news.features.manage_publications.data.IPublicationRepository;
import com.alravik.android.news.features.manage_publications.domain.GetLocalPublicationsLimitUseCase;
import com.alravik.android.news.features.manage_publications.domain.GetLocalPublicationsUseCase;
import com.alravik.android.news.features.manage_publications.domain.GetSelectedLocalPublicationUseCase;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class LocalFrontRibbon extends Hilt_LocalFrontRibbon {

    protected TabLayout tabLayout;

    /**
     * The listener currently registered on tabLayout. Code that rebuilds or reselects tabs
     * detaches and reattaches whatever this field holds, so it must refer to the instance actually
     * registered.
     */
    protected TabLayout.OnTabSelectedListener tabSelectedListener;
    /**
     * pagerListener and linkedPager remember the last ViewPager link, so a later
     * setupWithViewPager call can unregister it before linking again.
     */
    private ViewPager.OnPageChangeListener pagerListener;
    private ViewPager linkedPager;

    /**
     * These are read during construction, through init and updateTabs, so they must already be
     * injected when the superclass constructor returns.
     */
    @Inject GetLocalPublicationsUseCase publicationsUseCase;
    @Inject GetLocalPublicationsLimitUseCase publicationsLimitUseCase;
    @Inject GetSelectedLocalPublicationUseCase selectedLocalPublicationUseCase;
    @Inject IPublicationRepository publicationRepository;

    private ClickListener clickListener;

    public LocalFrontRibbon(Context context) {
        super(context);
        init();
    }

    public LocalFrontRibbon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LocalFrontRibbon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_front_header, this);
        tabLayout = findViewById(R.id.tabs_tab_layout);
        tabLayout.setSmoothScrollingEnabled(true);
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A position inside the current publications list selects that publication. Any
                // other position is treated as a request to change the publication set.
                if (tab.getPosition() < getSelectedPublicationsList().size()) {
                    updateLocationSelected(tab);
                } else {
                    if (clickListener != null) {
                        // Reselects the stored publication's tab so the out-of-range tab does not
                        // stay highlighted, then reports the request. Both steps run only when a
                        // listener is set.
                        updateSelectedTab();
                        clickListener.onChangePublicationClicked();
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
        // Builds the initial tabs immediately, which reads the injected use cases during
        // construction.
        updateTabs();
    }

    private void updateLocationSelected(TabLayout.Tab tab) {
        // The tab position is looked up in a freshly built list, so it only maps to the right
        // publication if that list keeps the order addTabs used. The preference write happens even
        // without a listener, and the callback reads the selection back through Utils.
        String appId = getSelectedPublicationsList().get(tab.getPosition()).getAppId();
        PreferencesManager.setPublicationsSelectedAppId(getContext(), appId);
        if (clickListener != null) {
            clickListener.onLocationSelected(Utils.getCurrentlySelectedLocalProperty(getContext()));
        }
    }

    public void updateSelectedTab() {
        // Detaching first keeps tab.select() from firing onTabSelected, which would write the same
        // app id again and call the listener.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        // The index falls back to 0 when the stored app id is not in the list. For example, with
        // three publications and a stale id, the first tab is selected.
        int position = getSelectedPublicationIndex();
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        // If no tab exists at the index, for example with an empty publication list, the listener
        // is not reattached. Taps then reach no listener until addTabs or setupWithViewPager
        // registers one again.
        if (tab != null) {
            tab.select();
            tabLayout.addOnTabSelectedListener(tabSelectedListener);
            scrollToSelectedTabOnLayout();
        }
    }

    private void scrollToSelectedTabOnLayout() {
        // Defers scrolling to a layout pass in which the strip has nonzero width, because
        // setScrollPosition needs measured tab positions. Passes with width 0 leave the listener
        // registered.
        final ViewTreeObserver observer = tabLayout.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (tabLayout.getWidth() == 0) {
                        return;
                    }
                    if (observer.isAlive()) {
                        // Unregisters after the first measured layout so later layouts do not
                        // scroll the strip back again.
                        observer.removeOnGlobalLayoutListener(this);
                    }

                    // The index is recomputed when layout happens rather than captured earlier, so
                    // a selection change made in between is honoured.
                    tabLayout.setScrollPosition(getSelectedPublicationIndex(), 0f, true);
                }
            });
        }
    }


    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    private List<LocalProperty> getSelectedPublicationsList() {
        // Keeps the order of the stored app ids and drops any id the local properties
        // configuration cannot resolve. The result can therefore be shorter than the id list, and
        // an empty id list yields an empty list.
        List<String> appIds = publicationsUseCase.invoke();
        List<LocalProperty> publicationsList = new ArrayList<>();
        for (String appId : appIds) {
            LocalProperty property =
                    LocalPropertiesConfiguration.getLocalPropsConfig(getContext().getApplicationContext())
                            .getLocalPropertyByAppId(appId);
            if (property != null) {
                publicationsList.add(property);
            }
        }
        return publicationsList;
    }

    /**
     * Returns the position of the stored selected app id in the rebuilt publications list,
     * comparing with Objects.equals.
     */
    protected int getSelectedPublicationIndex() {
        String appId = selectedLocalPublicationUseCase.invoke();

        List<LocalProperty> publicationsList = getSelectedPublicationsList();
        for (int i = 0; i < publicationsList.size(); i++) {
            if (Objects.equals(appId, publicationsList.get(i).getAppId())) {
                return i;
            }
        }

        return 0;
    }

    private void addTabs() {
        // The listener is detached while tabs are removed and added, because adding the first tab
        // to an empty TabLayout selects it and would otherwise run onTabSelected.
        tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        tabLayout.removeAllTabs();
        List<LocalProperty> publicationsList = getSelectedPublicationsList();
        for (LocalProperty property : publicationsList) {
            TabLayout.Tab tab = tabLayout.newTab();
            // Each tab shows the publication name through a SectionTabContent custom view rather
            // than plain tab text.
            SectionTabContent view = new SectionTabContent(getContext());
            view.setData(property.getPublicationName());
            tab.setCustomView(view);
            tabLayout.addTab(tab);
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    // Spaces the tabs apart, leaving no outer margin on the first and last tab
    private void setTabsMargins() {
        // Child 0 of the TabLayout is taken as the strip holding one view per tab, and each inner
        // side gets half the dimension. With a 16px dimension and three tabs the margins are
        // [0,8], [8,8], [8,0], giving 16px gaps; a single tab takes the first branch and gets only
        // a right margin.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
        int margin = getResources().getDimensionPixelOffset(R.dimen.section_tab_horizontal_margin) / 2;
        for(int i = 0; i < tabStrip.getChildCount(); i++) {
            View tabView = tabStrip.getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tabView.getLayoutParams();
            if (i == 0) {
                layoutParams.setMargins(0, 0, margin, 0);
            } else if (i == tabStrip.getChildCount() - 1) {
                layoutParams.setMargins(margin, 0, 0, 0);
            } else {
                layoutParams.setMargins(margin, 0, margin, 0);
            }
            tabView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Order matters: margins need the tab views that addTabs creates, and selection needs the tabs
     * to exist.
     */
    public void updateTabs() {
        addTabs();
        setTabsMargins();
        updateSelectedTab();
    }

    /**
     * Links this ribbon's tabs with a {@link ViewPager}, replacing the listeners of any previous link.
     *
     * @param pager - the ViewPager to link to
     */
    public void setupWithViewPager(final ViewPager pager) {
        if (pagerListener != null && linkedPager != null) {
            // If we've already been setup with a ViewPager, remove us from it
            linkedPager.removeOnPageChangeListener(pagerListener);
        }
        if (tabSelectedListener != null) {
            // Remove the existing tab selection listener
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }

        // Add a custom OnPageChangeListener which keeps in sync with us
        pagerListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);

        // Add a custom OnTabSelectedListener which updates the ViewPager page when a tab
        // is selected
        TabLayout.ViewPagerOnTabSelectedListener viewPagerListener =
                new TabLayout.ViewPagerOnTabSelectedListener(pager) {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // super moves the linked pager to the tab's position before the
                        // publication choice is stored.
                        super.onTabSelected(tab);
                        updateLocationSelected(tab);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        super.onTabUnselected(tab);
                    }
                };
        // Stored in tabSelectedListener so that addTabs and updateSelectedTab detach and reattach
        // this pager-aware listener instead of the original. From here on, every tab selection
        // goes through updateLocationSelected, and the original out-of-range branch no longer
        // runs.
        tabSelectedListener = viewPagerListener;
        tabLayout.addOnTabSelectedListener(viewPagerListener);
        pager.addOnPageChangeListener(pagerListener);
        linkedPager = pager;
    }

    /**
     * onChangePublicationClicked is reported for a tab past the publications list;
     * onLocationSelected is reported after a publication's app id has been stored.
     */
    public interface ClickListener {
        void onChangePublicationClicked();

        void onLocationSelected(LocalProperty property);
    }
}
