package com.alravik.android.configuration

import android.content.Context

/** Store data of this app's package in the Play store. */
class StoreData(private val context: Context) : IStoreData {

    override val storeUrl: String
        get() = "market://details?id=" + context.packageName
}
