/*
 * Shows a saved article card that switches between its save icon with timestamp and a clickable
 * mask overlay, depending on whether the article's guid is in SavedContent. The save click
 * listener is stored so that it can be reattached to the mask each time data is bound.
 */
package com.alravik.android.news.features.saved;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alravik.android.news.R;
import com.alravik.android.news.features.base.front.FrontContentViewModel;
import com.alravik.android.news.features.base.utils.IconStatusUpdateRegistrationListener;
import com.alravik.android.news.features.base.view.FrontGlossArticle;

public class SavedGlossArticle extends FrontGlossArticle{

	private View.OnClickListener saveOnclickListener;
	private View mask;
	public SavedGlossArticle(Context context) {
		super(context);
		init();
	}

	public SavedGlossArticle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SavedGlossArticle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Inflated without attaching, then added after the inherited children, and hidden until
		// setSavedStateAppearance shows it.
		mask = LayoutInflater.from(getContext()).inflate(R.layout.save_mask, this, false);
		mask.setVisibility(INVISIBLE);
		addView(mask);
	}

	@Override
	public void setData(FrontContentViewModel newContent, IconStatusUpdateRegistrationListener iconListener) {
		// The icon listener argument is dropped and null is passed up in its place.
		super.setData(newContent, null);
		mask.setOnClickListener(saveOnclickListener);
	}

	@Override
	public void setSaveClickListener(View.OnClickListener theClickListener){
		super.setSaveClickListener(theClickListener);
		saveOnclickListener = theClickListener;
		mask.setOnClickListener(saveOnclickListener);
	}

	public void setSavedStateAppearance(boolean savedState){
		if(savedState){
			mask.setVisibility(INVISIBLE);
			saveIcon.setVisibility(VISIBLE);
			saveIcon.updateImage();
			time.setVisibility(VISIBLE);
		}else{
			mask.setVisibility(VISIBLE);
			saveIcon.setVisibility(INVISIBLE);
			time.setVisibility(INVISIBLE);
		}
	}

    public void toggleSavedState(String guid) {
        // A guid found in SavedContent gives the saved look, and one not found shows the mask.
        setSavedStateAppearance(SavedContent.containsKey(guid));
    }
}
