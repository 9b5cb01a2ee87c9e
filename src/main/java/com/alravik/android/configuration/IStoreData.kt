package com.alravik.android.configuration

/** App-store data of the app. */
interface IStoreData {

    /** The app's page in the store. */
    val storeUrl: String
}
