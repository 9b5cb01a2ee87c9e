package com.alravik.android.news.features.front;

import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.news.features.base.view.SubsectionTabRibbon;

/** Opens the subsection tapped in a section front's ribbon. */
public class SubsectionTabRibbonNavigationListener implements SubsectionTabRibbon.ClickListener {

    private final ActivityNavigation activity;

    public SubsectionTabRibbonNavigationListener(ActivityNavigation activity) {
        this.activity = activity;
    }

    @Override
    public void onTabClicked(NavModule module) {
        activity.navigateToSection(module, false);
    }
}
