package com.alravik.android.news.features.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.alravik.android.content.nav.entities.NavModule;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The subsection tabs of a section front: the section's subsections (the section alone when it has
 * none), one per page of the front.
 * A tap reports the subsection; {@link #setSelectedModule} follows swipes of the pager.
 */
public class SubsectionTabRibbon extends TabLayout {

    public interface ClickListener {
        void onTabClicked(NavModule module);
    }

    private final List<NavModule> modules = new ArrayList<>();
    private ClickListener clickListener;
    private boolean settingSelection;

    public SubsectionTabRibbon(Context context) {
        this(context, null);
    }

    public SubsectionTabRibbon(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_SCROLLABLE);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                int position = tab.getPosition();
                if (!settingSelection && clickListener != null && position < modules.size()) {
                    clickListener.onTabClicked(modules.get(position));
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    public void setOnTabClickedListener(ClickListener listener) {
        clickListener = listener;
    }

    /** Shows the tabs of {@code section} and selects {@code module}. */
    public void setData(NavModule section, NavModule module) {
        settingSelection = true;
        removeAllTabs();
        modules.clear();
        // The same modules, in the same order, as the section front's pages.
        if (section != null) {
            if (section.getChildren().isEmpty()) {
                modules.add(section);
            } else {
                modules.addAll(section.getChildren());
            }
        }
        for (NavModule m : modules) {
            addTab(newTab().setText(m.getDisplayName().isEmpty() ? m.getName() : m.getDisplayName()), false);
        }
        settingSelection = false;
        setSelectedModule(module);
    }

    public void setSelectedModule(NavModule module) {
        if (module == null) {
            return;
        }
        for (int i = 0; i < modules.size(); i++) {
            if (modules.get(i).getName().equals(module.getName())) {
                Tab tab = getTabAt(i);
                if (tab != null && !tab.isSelected()) {
                    settingSelection = true;
                    tab.select();
                    settingSelection = false;
                }
                setScrollPosition(i, 0f, true);
                return;
            }
        }
    }
}
