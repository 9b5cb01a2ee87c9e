/*
 * Builds a ViewPager in code for a section front: it loads the navigation from the raw nav_config
 * resource, looks up the module named in the arguments and lets pagesFor choose the pages, which
 * are that module's children, its siblings under its parent, or the module alone. The pager opens
 * on the module's page without animation before the page change listener is added, so that first
 * positioning is not reported. After that every page selection, by swipe or by pageToNavModule, is
 * passed to the listener taken from the host context in onAttach.
 */
package com.alravik.android.news.features.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.nav.entities.Navigation;
import com.alravik.android.content.news.articles.NewsContent;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.news.SectionNewsListFragment;
import com.alravik.android.utils.NavigationTransformer;

import java.util.Collections;
import java.util.List;

/**
 * A section front: the modules of the section named by the NAV_MODULE_ARG argument, one page
 * each, opened at that module. Swiping to another module is reported to the listener.
 */
public class SectionPagerFragment extends Fragment {

    /** Told which module a swipe brought on screen. */
    public interface SectionPagerFragmentListener {
        /**
         * Receives the module at the newly selected position.
         */
        void onSwipeToNavModule(@NonNull NavModule newNavModule);
    }

    /**
     * Null until onCreateView has run; pageToNavModule checks both before using them.
     */
    public ViewPager pager;
    public SectionPagerAdapter adapter;

    private SectionPagerFragmentListener listener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the listener null, and page changes
        // then go unreported.
        listener = context instanceof SectionPagerFragmentListener ? (SectionPagerFragmentListener) context : null;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pager = new ViewPager(requireContext());
        // FragmentStatePagerAdapter adds its page fragments to the container by view id and
        // refuses a container without one, so the id must be set before the adapter is attached.
        pager.setId(R.id.section_pager);

        // The navigation is read again on every onCreateView, so a re-created view picks up the
        // current configuration.
        Navigation navigation = NewsContent.getNavigation(requireContext(), R.raw.nav_config, new NavigationTransformer());
        // With no arguments the name is null; if no module results, pagesFor gives an empty list
        // and the pager has no pages.
        String name = getArguments() != null ? getArguments().getString(SectionNewsListFragment.NAV_MODULE_ARG) : null;
        NavModule module = navigation.getModuleByName(name);
        List<NavModule> modules = pagesFor(module);
        // The child fragment manager ties the pages' lifecycles to this fragment; null means no
        // local property argument is added to the news lists.
        adapter = new SectionPagerAdapter(getChildFragmentManager(), modules, null);
        pager.setAdapter(adapter);
        // Index 0 is already the pager's default and -1 means the module is not among its own
        // pages; for example a section whose children are the pages has index -1 and opens on its
        // first child.
        if (module != null && adapter.indexOf(module) > 0) {
            pager.setCurrentItem(adapter.indexOf(module), false);
        }
        // Added after the initial setCurrentItem so that opening the front does not count as a
        // swipe.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onSwipeToNavModule(adapter.getModule(position));
                }
            }
        });
        return pager;
    }

    /** A module's siblings under its section, the section's own modules, or the module alone. */
    private static List<NavModule> pagesFor(NavModule module) {
        // No module gives no pages rather than a failure.
        if (module == null) {
            return Collections.emptyList();
        }
        // A module with children is a section front, and its children are the pages; for a
        // "sports" module with children nfl and nba the pages are nfl and nba.
        if (!module.getChildren().isEmpty()) {
            return module.getChildren();
        }
        NavModule parent = module.getParent();
        // A leaf module shows its siblings, so opening "nba" gives the pages nfl and nba with nba
        // selected.
        if (parent != null && !parent.getChildren().isEmpty()) {
            return parent.getChildren();
        }
        // A module with neither children nor a parent with children gets a pager of one page.
        return Collections.singletonList(module);
    }

    /** Shows the module's page if this front has one. */
    public void pageToNavModule(NavModule module) {
        // Calls made before onCreateView has built the pager are ignored.
        if (adapter == null || pager == null) {
            return;
        }
        int index = adapter.indexOf(module);
        // Modules with no page here are ignored; a move to a different page is animated, and the
        // pager's onPageSelected then reports it to the listener like a swipe.
        if (index >= 0) {
            pager.setCurrentItem(index, true);
        }
    }
}
