/*
 * Shows the view model's options as single-choice rows, taking each row's text and checked state
 * from the view model by position. A tap selects through the view model and then rebinds every
 * row, so the previous choice loses its check and the new one gains it.
 */
package com.alravik.android.news.settings.home_selection

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/** One single-choice row per home option; tapping a row makes it the home screen. */
class DefaultHomeAdapter(private val viewModel: DefaultHomeViewModel) :
    RecyclerView.Adapter<DefaultHomeAdapter.ViewHolder>() {

    class ViewHolder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_single_choice, parent, false) as CheckedTextView
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = viewModel.displayName(position)
        holder.textView.isChecked = viewModel.isSelected(position)
        holder.textView.setOnClickListener {
            // Read at tap time because rows may have moved since binding; NO_POSITION, as for a
            // row no longer in the adapter, makes the tap do nothing.
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            viewModel.select(it.context, index)
            notifyItemRangeChanged(0, itemCount)
        }
    }

    override fun getItemCount(): Int = viewModel.options.size
}
