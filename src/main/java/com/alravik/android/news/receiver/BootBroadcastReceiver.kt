/*
 * Registers a broadcast receiver whose onReceive takes no action for any intent it gets.
 */
package com.alravik.android.news.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BootBroadcastReceiver : BroadcastReceiver() {

    val TAG = "BootBroadcastReceiver"

    override fun onReceive(context: Context?, intent: Intent?) {
    }
}
