/*
 * Shows one article image full screen with its credit and caption, and loads it through a resizer
 * URL sized from the screen width and the image's aspect ratio. Callers build the launch intent
 * with getExternalIntent. onCreate reads the image, page name and optional title back from the
 * extras, and logs a photo analytics event only on a fresh start. A touch listener on the image
 * lets the user drag it vertically to close the screen, or tap to hide and show the caption panel.
 * That panel's visibility is saved and restored when the activity is recreated.
 */
package com.alravik.android.news.features.enlarged_photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alravik.android.content.news.articles.entities.Image;
import com.alravik.android.news.R;
import com.alravik.android.news.features.base.BaseActivity;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.base.utils.ActivityUpBehavior;
import com.alravik.android.news.features.base.utils.GraphicalUtilities;
import com.alravik.android.news.features.base.utils.Utils;
import com.alravik.android.news.features.base.view.GalleryImageViewTouch;
import com.alravik.android.utils.FastlyUtils;
import com.alravik.android.utils.StringTags;

public class ActivityEnlargedPhoto extends BaseActivity {
    private static final String TAG = "ActivityEnlargedPhoto";

    private GalleryImageViewTouch imageView;
    private View imageInfoView;

    /**
     * The image goes under the "IMAGE" key, which onCreate reads back as a Serializable, so both
     * places must use the same key. With this overload, onCreate's title lookup returns null.
     */
    public static Intent getExternalIntent(Context context, Image img, String pageName) {
        Intent intent = new Intent(context, ActivityEnlargedPhoto.class);
        intent.putExtra("IMAGE", img);
        intent.putExtra(StringTags.PREFIX, pageName);

        return intent;
    }

    /**
     * Same as the other overload, plus a title that onCreate passes on to the photo analytics
     * call.
     */
    public static Intent getExternalIntent(Context context, Image img, String pageName, String title) {
        Intent intent = new Intent(context, ActivityEnlargedPhoto.class);
        intent.putExtra("IMAGE", img);
        intent.putExtra(StringTags.PREFIX, pageName);
        intent.putExtra(StringTags.TITLE, title);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag is set before setContentView so the layout is laid out full screen from
        // the start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_enlarged_photo);
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        imageInfoView = findViewById(R.id.imageInfo);
        imageView = findViewById(R.id.imageViewArticleEnlarged);
        // The listener receives the screen height (index 1 of the width/height pair) and scales
        // its drag limits to it.
        imageView.setOnTouchListener(new DragToDismissTouchListener(GraphicalUtilities.getScreenWidthAndHeight(this)[1]));

        TextView byLine = findViewById(R.id.byline);
        TextView caption = findViewById(R.id.caption);
        Image image;

        Bundle b = getIntent().getExtras();
        image = (Image) b.getSerializable("IMAGE");
        String pageName = b.getString(StringTags.PREFIX);
        String title = b.getString(StringTags.TITLE);

        // A missing image skips this whole block, leaving byline, caption and image unset and
        // sending no analytics.
        if (image != null) {
            byLine.setText(image.getCredit());
            caption.setText(Utils.getTextFromHtml(image.getCaption(), ContextCompat.getColor(this,
                    R.color.standard_link_color)));

            // The URL stays empty when the orientation is null, since neither branch below runs.
            String imageUrl = "";
            int screenWidth = GraphicalUtilities.getScreenWidthAndHeight(getApplicationContext())[0];
            double aspectRatio = 0;
            // A ratio of 0 marks the size as unknown and makes each branch fall back to a fixed
            // ratio.
            if (image.hasSize()) {
                aspectRatio = (double) image.getWidth() / (double) image.getHeight();
            }
            if (image.getOrientation() != null) {
                if (image.getOrientation() == Image.Orientation.HORIZONTAL) {
                    // For example, on a 1080 px wide screen with no size, the height is 1080 /
                    // (4/3) = 810, and the resizer is asked for about 1404 x 1053 after the 1.3
                    // magnification.
                    int height = (int) ((double) screenWidth / (aspectRatio == 0 ? (4.0 / 3.0) : aspectRatio));
                    String defaultImage = image.getCrop("4_3");
                    // A "bestCrop" entry wins over the 4_3 crop whenever it exists.
                    String bestCrop = image.getCrop("bestCrop") != null ? image.getCrop
                            ("bestCrop") : defaultImage;
                    double magnify = 1.3;
                    imageUrl = FastlyUtils.produceImageResizerUrl(bestCrop, (int) (screenWidth * magnify),
                            (int) (height * magnify), false);
                } else {
                    // For non-horizontal images the fallback ratio is 3/4, so the same 1080 px
                    // width gives a taller height of 1440.
                    int height = (int) ((double) screenWidth / (aspectRatio == 0 ? (3.0 / 4.0) : aspectRatio));
                    String defaultImage = image.getCrop("3_4");
                    String bestCrop = image.getCrop("bestCrop") != null ? image.getCrop
                            ("bestCrop") : defaultImage;
                    double magnify = 1.3;
                    imageUrl = FastlyUtils.produceImageResizerUrl(bestCrop, (int) (screenWidth * magnify),
                            (int) (height * magnify), false);
                }
            }
            imageView.setImageUrl(imageUrl);

            if (null == savedInstanceState) {
                // when we return to this activity we don't want to generate
                // these metrics again.
                AnalyticsUtility.trackPhoto(image.getCrop("4_3"), getApplicationContext(),
                        image,
                        pageName, title);
            }
        }
        // On recreation, one toggle from the inflated state reapplies a panel that was saved as
        // hidden.
        if (savedInstanceState != null) {
            if (!savedInstanceState.getBoolean(StringTags.TEXT_SHOWING)) {
                toggleTextShowing();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void toggleTextShowing() {

        // Only VISIBLE and INVISIBLE are produced; any state other than INVISIBLE, GONE included,
        // becomes INVISIBLE.
        imageInfoView.setVisibility(imageInfoView.getVisibility() == View.INVISIBLE ? View.VISIBLE
                : View.INVISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        // Anything other than INVISIBLE is saved as showing, matching the test in onCreate.
        savedState.putBoolean(StringTags.TEXT_SHOWING, imageInfoView.getVisibility() != View.INVISIBLE);
    }

    @Override
    public void onNavigateWithinActivity(Intent data, boolean requiresRestart) {
        super.onNavigateWithinActivity(data, requiresRestart);
        // After the base class handles the navigation, section indicators are refreshed from the
        // base class's currentSection.
        updateSectionIndicators(currentSection);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding items, so the toolbar shows the menu with no entries beside
        // the up arrow.
        return true;
    }



    @Override
    public ActivityUpBehavior getActivityNavType() {
        return ActivityUpBehavior.BACK;
    }



    @Override
    protected boolean getSmallNormalPortraitOnly() {
        return false;
    }

    // Drags the view vertically to dismiss the activity; a plain tap toggles the caption.
    private class DragToDismissTouchListener implements View.OnTouchListener {
        private final float mScreenHeight;
        /**
         * Offset from the finger's raw Y to the view's Y at touch down, so the view keeps the same
         * grip point while it follows the finger.
         */
        float dy;
        float currentY;
        float startY;
        /**
         * The view's resting Y, captured on a DOWN while it is 0 and reset to 0 after a snap back;
         * movedBy is measured from it.
         */
        float originalY;
        float movedBy;
        boolean isScrolling;
        /**
         * Distance in pixels the finger must travel before a move counts as a drag rather than a
         * tap.
         */
        int touchSlop;

        public DragToDismissTouchListener(int height) {
            mScreenHeight = (float) height;
            originalY = 0;
            movedBy = 0;
            isScrolling = false;

            ViewConfiguration vc = ViewConfiguration.get(imageView.getContext());

            touchSlop = vc.getScaledTouchSlop();
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    if (originalY == 0)
                        originalY = view.getY();
                    isScrolling = false;
                    dy = view.getY() - event.getRawY();
                    startY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!isScrolling) {
                        currentY = event.getRawY();
                        // Once past the slop, the gesture stays a drag until UP, so later small
                        // moves keep following the finger.
                        isScrolling = Math.abs(currentY - startY) > touchSlop;
                    }
                    // The view stops following once it has moved a third of the screen height, for
                    // example 640 px on a 1920 px screen.
                    if (isScrolling && movedBy < mScreenHeight / 3) {
                        view.animate().y(event.getRawY() + dy).setDuration(0).start();
                        movedBy = Math.abs(originalY - view.getY());
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    if (isScrolling) {
                        // Releasing beyond a fifth of the height (384 px on 1920) closes the
                        // screen, and anything less animates back to rest over 150 ms.
                        if (movedBy > mScreenHeight / 5)
                            onBackPressed();
                        else {
                            view.animate().y(originalY).setDuration(150).start();
                            originalY = 0;
                        }
                        isScrolling = false;
                    } else
                        toggleTextShowing();
                    return true;
                default:
                    // Other actions, such as cancel, are not consumed and leave the drag state
                    // unchanged.
                    return false;
            }
        }
    }
}
