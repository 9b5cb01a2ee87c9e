/*
 * Shows a promo web page in a fragment. newInstance stores the URL in the arguments bundle, and
 * onCreateView reads it back, creates a PromoViewContainer on the host activity and loads the URL
 * into it.
 */
package com.alravik.android.news.features.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page of a section front that shows a promo module's web page.
 */
public class FragmentInlinePromo extends Fragment {

    private static final String ARG_URL = "PROMO_URL";

    public PromoViewContainer promoViewContainer;

    public static FragmentInlinePromo newInstance(String url) {
        FragmentInlinePromo fragment = new FragmentInlinePromo();
        Bundle args = new Bundle();
        // Keeping the URL in the arguments rather than a field lets it survive the framework
        // recreating the fragment.
        args.putString(ARG_URL, url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // requireActivity() throws if the fragment is not attached.
        promoViewContainer = new PromoViewContainer(requireActivity());
        String url = getArguments() != null ? getArguments().getString(ARG_URL) : null;
        // A missing or empty URL leaves the container blank instead of loading it.
        if (url != null && !url.isEmpty()) {
            promoViewContainer.loadPromo(url);
        }
        return promoViewContainer;
    }

    @Override
    public void onDestroyView() {
        // The container is only referenced while its view exists, so a destroyed view is not kept
        // alive.
        promoViewContainer = null;
        super.onDestroyView();
    }
}
