/*
 * Shows a horizontal, scrollable row of section tags built from NavModule results and reports taps
 * through a SectionSearchClickListener. setData installs a fresh adapter over the given list. The
 * adapter binds each module to a TagView with its name and color, and it tags the last item so
 * that the item decoration adds trailing spacing. Clicks read the listener at tap time, so it may
 * be set before or after setData.
 */
package com.alravik.android.news.features.search;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alravik.android.common.ui.view.MetricsKtx;
import com.alravik.android.content.nav.entities.NavModule;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.utils.SectionUtils;
import com.alravik.android.news.features.base.view.TagView;

import java.util.List;

public class SectionSearchResultsView extends FrameLayout {
    private RecyclerView recyclerView;
    private SectionSearchClickListener listener;

    public SectionSearchResultsView(Context context) {
        this(context, null);
    }

    public SectionSearchResultsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionSearchResultsView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SectionSearchResultsView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Every shorter constructor chains here, so init runs once per view.
        init();
    }

    private void init(){
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

        // With attach set to true, inflate returns this view itself, so the recycler lookup
        // searches this view's newly added children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.section_search_results_view, this, true);
        recyclerView = rootView.findViewById(R.id.section_tabs_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        // One spacing value serves both as the gap before each item and as the padding after the
        // last item.
        int spacing = MetricsKtx.dpToPx(getContext(), 15);
        SectionSearchItemDecoration decoration = new SectionSearchItemDecoration(spacing);
        recyclerView.addItemDecoration(decoration);
    }

    public void setData(List<NavModule> modules) {
        // The list is held as given, not copied, and the new adapter replaces any earlier one.
        SectionSearchAdapter adapter = new SectionSearchAdapter(modules);
        recyclerView.setAdapter(adapter);

        // The row's height is wrap_content, so new content may need a fresh measure.
        requestLayout();
    }

    public void setSectionSearchClickListener(SectionSearchClickListener listener){
        this.listener = listener;
    }

    public interface SectionSearchClickListener{
        void onSectionClicked(NavModule section);
    }

    private class SectionSearchAdapter extends RecyclerView.Adapter{
        private List<NavModule> modules;

        public SectionSearchAdapter(List<NavModule> modules) {
            this.modules = modules;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TagView view = new TagView(parent.getContext());
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TagView view = (TagView) holder.itemView;
            NavModule module = modules.get(position);

            view.setText(SectionUtils.getUnambiguousSectionName(module));
            view.setColor(SectionUtils.getSectionColor(getContext(), module));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        //If the section search result is a folder call back with the first child instead
                        NavModule listenerModule = module.getNavigationType() == NavModule.NavType.FOLDER ? module.getChildren().get(0) : module;
                        listener.onSectionClicked(listenerModule);
                    }
                }
            });

            // Holders are recycled, so the tag is cleared at every other position; otherwise a
            // view once bound as the last item would keep its right padding when reused mid-row.
            if(position == getItemCount() - 1){
                view.setTag(SectionSearchItemDecoration.RIGHT_PADDING_TAG);
            }else{
                view.setTag(null);
            }
        }

        @Override
        public int getItemCount() {
            return modules.size();
        }

        private class ViewHolder extends RecyclerView.ViewHolder{

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    public static class SectionSearchItemDecoration extends RecyclerView.ItemDecoration{
        public static final String RIGHT_PADDING_TAG = "RIGHT_PADDING_TAG";
        private final int horizontalSpacing;

        public SectionSearchItemDecoration(int horizontalSpacing){
            this.horizontalSpacing = horizontalSpacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Example with three items and spacing s: each item gets s on its left, so the gaps
            // between items are s, and only the third item also gets s on its right, which gives s
            // at both ends of the row.
            outRect.left = horizontalSpacing;

            // The comparison is by reference, and it matches because the adapter sets this same
            // constant.
            if(view.getTag() == RIGHT_PADDING_TAG){
                outRect.right  = horizontalSpacing;
            }
        }
    }
}
