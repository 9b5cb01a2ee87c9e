/*
 * Records a module impression for one list position when the adapter reports the row's view as
 * half visible; otherwise it hands the holder back to the adapter to check again once the view is
 * drawn.
 */
package com.alravik.android.news.features.base.news

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ImpressionPreDrawRunnable(private val view: View,
                                private val adapter: PhoneSectionNewsListAdapter,
                                private val holder: RecyclerView.ViewHolder,
                                private val position: Int) : Runnable {
    override fun run() {
        if (adapter.isHalfVisible(holder.itemView)) {
            adapter.trackModuleImpression(position)
        } else {
            // Too little of the row shows yet, so the adapter is asked to recheck at draw time
            // instead of dropping the impression.
            adapter.trackModuleImpressionWhenViewIsDrawn(holder)
        }
    }
}
