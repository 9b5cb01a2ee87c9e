package com.alravik.android.configuration.impl

/** The "make this your home screen?" prompt of a default-home option. */
data class DefaultHomeOptionRecommend(
    val id: Int = 0,
    val modalTitle: String = "",
    val modalSubtitle: String = "",
    val modalYesText: String = "",
    val modalNoText: String = "",
    val genLabel: String = "",
    val yesLabel: String = "",
    val noLabel: String = ""
) {
    /** The prompt's texts as the modal shows them; a blank text means none (the modal's fallback). */
    val title: String? get() = modalTitle.ifBlank { null }
    val subtitle: String? get() = modalSubtitle.ifBlank { null }
    val positiveButton: String? get() = modalYesText.ifBlank { null }
    val negativeButton: String? get() = modalNoText.ifBlank { null }
}
