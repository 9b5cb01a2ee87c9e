/*
 * Creates one page fragment per NavModule: PROMO and INLINEPROMO modules get a FragmentInlinePromo
 * for the module's URL, and every other module gets a SectionNewsListFragment whose arguments name
 * the module and, when given, the local property id. A created array records the fragment
 * currently live at each position; getItem and instantiateItem write to it and destroyItem clears
 * it, so getFragmentAtPosition gives the live page or null.
 */
package com.alravik.android.news.features.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.news.features.base.news.SectionNewsListFragment;

import java.util.List;

/**
 * One page per module of a section: a news list, or the promo page of a promo module.
 * {@link #getFragmentAtPosition} gives the page fragment currently created for a position.
 */
public class SectionPagerAdapter extends FragmentStatePagerAdapter {

    private final List<NavModule> modules;
    private final String localPropertyId;
    /**
     * Sized once from the module list, so the list must not grow after construction: a position
     * past this length would fail the array write in getItem.
     */
    private final Fragment[] created;

    public SectionPagerAdapter(FragmentManager fragmentManager, List<NavModule> modules, String localPropertyId) {
        // Only the selected page is moved to resumed; the other pages kept by the pager stay
        // started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.modules = modules;
        this.localPropertyId = localPropertyId;
        this.created = new Fragment[modules.size()];
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        NavModule module = modules.get(position);
        Fragment fragment;
        if (module.getNavigationType() == NavModule.NavType.PROMO || module.getNavigationType() == NavModule.NavType.INLINEPROMO) {
            fragment = FragmentInlinePromo.newInstance(module.getUrl());
        } else {
            fragment = new SectionNewsListFragment();
            Bundle args = new Bundle();
            args.putString(SectionNewsListFragment.NAV_MODULE_ARG, module.getName());
            // The local property argument is left out entirely when the id is null, which is the
            // case for the adapter built by SectionPagerFragment.
            if (localPropertyId != null) {
                args.putString(SectionNewsListFragment.LOCAL_PROPERTY_ARG, localPropertyId);
            }
            fragment.setArguments(args);
        }
        created[position] = fragment;
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The superclass may hand back a fragment it already holds without calling getItem, so
        // recording it here keeps the array in step with what the pager shows.
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        created[position] = fragment;
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Cleared before the superclass removes the page, so getFragmentAtPosition returns null
        // for a page that has left the pager.
        created[position] = null;
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return modules.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        NavModule module = modules.get(position);
        // An empty display name falls back to the module name, for example a display name of ""
        // and a name of "tech" gives the title "tech"; the display name is expected to be
        // non-null.
        return module.getDisplayName().isEmpty() ? module.getName() : module.getDisplayName();
    }

    public NavModule getModule(int position) {
        return modules.get(position);
    }

    public int indexOf(NavModule module) {
        // Matches by NavModule equality and gives -1 when the module has no page here, which
        // callers test for.
        return modules.indexOf(module);
    }

    public Fragment getFragmentAtPosition(int position) {
        // Positions out of range, including -1 from indexOf, give null instead of throwing.
        return position >= 0 && position < created.length ? created[position] : null;
    }
}
