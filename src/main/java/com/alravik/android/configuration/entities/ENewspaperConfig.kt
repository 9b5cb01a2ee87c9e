package com.alravik.android.configuration.entities

/** E-newspaper tab: when enabled it takes the Saved tab's place in the bottom bar. */
data class ENewspaperConfig(
    val paperEnabled: Boolean = false,
    val url: String = "",
    val blocker: Blocker = Blocker()
) {
    data class Blocker(
        val toolbarTitle: String = "eNewspaper"
    )
}
