package com.alravik.android.news.core.ui

/**
 * An [Action] that toggles between collapsed and expanded. The supplied callback is invoked when the action is performed.
 */
class CollapseExpandAction(val collapsed: Boolean, val onClick: () -> Unit) : Action {
  /**
   * The label names what a click will do, not the current state: a collapsed item shows "Expand".
   */
  override val text: String
    get() = if (collapsed) "Expand" else "Collapse"

  override fun perform() {
    return onClick()
  }

}
