package com.alravik.android.news.features.base

import android.content.Context

/** The section entry, with its colours, for a section name. */
class GetSectionEnumUseCase(private val context: Context) {
    operator fun invoke(sectionName: String?): SectionEnum = SectionEnum.toUpperCaseValueOf(sectionName, context)
}
