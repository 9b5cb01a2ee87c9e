package com.alravik.android.news.features.base.view

/** Whether a module header/footer spans the full width or sits in a card. */
enum class SectionViewType {
    FULL_WIDTH, CARD
}
