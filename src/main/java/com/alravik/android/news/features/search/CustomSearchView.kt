/*
 * A horizontal bar that inflates its own layout and exposes the trimmed query plus callbacks for
 * search, clear and up. The keyboard's search action or an Enter key-down fires onSearch, hiding
 * the keyboard first; a blank query is consumed but not searched. The clear button is visible only
 * while the field has text, and clearing empties the field and fires onQueryCleared.
 */
package com.alravik.android.news.features.search

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.core.widget.doAfterTextChanged
import com.alravik.android.news.R

/**
 * The search bar: an up button, the query field and a clear button. The search runs when the
 * keyboard's search key is pressed.
 */
class CustomSearchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val queryField: EditText
    private val clearButton: ImageButton
    private val upButton: ImageButton

    var onSearch: ((String) -> Unit)? = null
    var onQueryCleared: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        LayoutInflater.from(context).inflate(R.layout.custom_search_view, this, true)
        queryField = requireViewById(R.id.search_query)
        clearButton = requireViewById(R.id.search_clear)
        upButton = requireViewById(R.id.search_up)
        queryField.setOnEditorActionListener { _, actionId, event ->
            val isSearch = actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN)
            if (isSearch && query.isNotBlank()) {
                hideKeyboard()
                onSearch?.invoke(query)
            }
            // Returns true for search keys even when the query is blank, so the keyboard does not
            // handle them itself.
            isSearch
        }
        queryField.doAfterTextChanged { text ->
            clearButton.visibility = if (text.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        }
        // Starts hidden because doAfterTextChanged fires only on later edits.
        clearButton.visibility = View.INVISIBLE
        clearButton.setOnClickListener {
            // Emptying the field also hides this button through the text watcher.
            query = ""
            onQueryCleared?.invoke()
        }
    }

    var query: String
        get() = queryField.text.toString().trim()
        set(value) {
            queryField.setText(value)
            // Puts the cursor after the new text.
            queryField.setSelection(queryField.text.length)
        }

    fun setOnUpClickListener(listener: OnClickListener) {
        upButton.setOnClickListener(listener)
    }

    fun focusQuery() {
        queryField.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(queryField, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun hideKeyboard() {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(queryField.windowToken, 0)
    }
}
