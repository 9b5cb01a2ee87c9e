package com.alravik.android.news.features.e_edition

import android.content.Context
import com.alravik.android.news.R

/** Texts the e-edition reader shows with the app's branding. */
class GetTecnaviaResourcesUseCase(private val context: Context) {
    operator fun invoke(): TecnaviaResources =
        TecnaviaResources(appName = context.getString(R.string.app_name))

    data class TecnaviaResources(val appName: String)
}
