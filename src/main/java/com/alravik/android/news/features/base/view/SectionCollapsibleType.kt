package com.alravik.android.news.features.base.view

/** Layout of a personalised module section: cards, full width, vertical list, ... */
enum class SectionCollapsibleType {
    CARDS, FULL_WIDTH, VERTICAL, CARDS_WITH_SEPARATOR, FULL
}
