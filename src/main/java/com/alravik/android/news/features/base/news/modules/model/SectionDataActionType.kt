package com.alravik.android.news.features.base.news.modules.model

/** The action at the right of a module header. */
sealed class SectionDataActionType {
    /** A popup menu with the given options. */
    data class Menu(val options: List<SectionDataActionMenuType>) : SectionDataActionType()
    /** A text link (the header link). */
    object Link : SectionDataActionType()
    /** A close (dismiss) button. */
    object Close : SectionDataActionType()
    object None : SectionDataActionType()
}

/** Options of the module header menu. */
enum class SectionDataActionMenuType {
    VIEW_ALL, MANAGE, EXPAND_COLLAPSE
}
