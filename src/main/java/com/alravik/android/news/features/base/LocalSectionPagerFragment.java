/*
 * Shows the local section's navigation modules as pages of a ViewPager. onCreateView inflates the
 * layout, finds the pager and calls rebuild(). rebuild() records the current publication list (cut
 * to the limit) and the selected publication, looks up the section named in the arguments, and
 * gives a new SectionPagerAdapter the section's child modules, or the section alone if it has
 * none. updateProperties() compares fresh values with those recorded and rebuilds only when one
 * differs. The injected use cases must be set before onCreateView, which the Hilt base does in
 * onAttach.
 */
package com.alravik.android.news.features.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.content.nav.entities.Navigation;
import com.alravik.android.content.news.articles.NewsContent;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.news.SectionNewsListFragment;
import com.alravik.android.news.features.base.view.LocalFrontRibbon;
import com.alravik.android.news.features.manage_publications.domain.GetLocalPublicationsLimitUseCase;
import com.alravik.android.news.features.manage_publications.domain.GetLocalPublicationsUseCase;
import com.alravik.android.news.features.manage_publications.domain.GetSelectedLocalPublicationUseCase;
import com.alravik.android.utils.NavigationTransformer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The local front: the local section's modules for the reader's selected publication, one page
 * each. The pages are rebuilt when the reader's publications change.
 */
@AndroidEntryPoint
public class LocalSectionPagerFragment extends Hilt_LocalSectionPagerFragment {

    /** The screen holding the local publications ribbon. */
    public interface LocalSectionPagerFragmentListener {
        LocalFrontRibbon getLocalFrontRibbon();
    }

    @Inject
    GetLocalPublicationsUseCase publicationsUseCase;

    @Inject
    GetSelectedLocalPublicationUseCase selectedPublicationUseCase;

    @Inject
    GetLocalPublicationsLimitUseCase publicationsLimitUseCase;

    public ViewPager pager;
    public SectionPagerAdapter adapter;

    /**
     * Starts empty rather than null so the equals check in updateProperties never meets null.
     */
    private List<String> shownPublications = Collections.emptyList();
    /**
     * May be null; updateProperties counts two nulls as equal.
     */
    private String shownSelection;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.local_section_pager_fragment, container, false);
        pager = root.findViewById(R.id.section_pager);
        rebuild();
        return root;
    }

    /** Rebuilds the pages when the selected publications changed while the front was away. */
    public void updateProperties() {
        // Before onCreateView there is no pager; the first build happens in onCreateView anyway.
        if (pager == null) {
            return;
        }
        List<String> publications = currentPublications();
        String selection = selectedPublicationUseCase.invoke();
        // Example: recorded ["A","B"] with "A"; now ["A","B"] with "B" gives equal lists but a
        // different selection, so the pages are rebuilt. List equality depends on order, so a
        // reorder also rebuilds.
        if (!publications.equals(shownPublications) || (selection == null ? shownSelection != null : !selection.equals(shownSelection))) {
            rebuild();
        }
    }

    private List<String> currentPublications() {
        // Copied into a new list so that the subList below views this copy, not the use case's
        // list. Example: five publications with limit 3 keep the first three; a limit of 0 or
        // below keeps all.
        List<String> publications = new ArrayList<>(publicationsUseCase.invoke());
        int limit = publicationsLimitUseCase.invoke();
        return limit > 0 && publications.size() > limit ? publications.subList(0, limit) : publications;
    }

    private void rebuild() {
        Context context = requireContext();
        // The values are recorded before the adapter is built so later comparisons use exactly
        // what these pages were built from.
        shownPublications = currentPublications();
        shownSelection = selectedPublicationUseCase.invoke();
        Navigation navigation = NewsContent.getNavigation(context, R.raw.nav_config, new NavigationTransformer());
        // With no arguments the name is null; the null check below covers any lookup that finds no
        // section.
        String name = getArguments() != null ? getArguments().getString(SectionNewsListFragment.NAV_MODULE_ARG) : null;
        NavModule section = navigation.getModuleByName(name);
        // No matching section gives no pages; a section without children becomes one page.
        List<NavModule> modules = section == null ? Collections.emptyList()
                : section.getChildren().isEmpty() ? Collections.singletonList(section) : section.getChildren();
        // The child fragment manager makes the pages belong to this fragment rather than the
        // activity.
        adapter = new SectionPagerAdapter(getChildFragmentManager(), modules, shownSelection);
        pager.setAdapter(adapter);
    }
}
