/*
 * Draws a full-screen white log of analytics events: a header row with the count and a Close text,
 * then one entry per event. Each entry shows the event's time and name above its parameters, one
 * parameter per line. The screen holds no state of its own and redraws from the list it is given.
 * Close only calls onClose, so the caller decides how the screen goes away.
 */
package com.alravik.android.news.settings.test_options

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alravik.android.news.core.analytics.GaAnalyticsEvent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The analytics events logged in this session, newest first, with their parameters. */
@Composable
fun AnalyticsEventScreen(events: List<GaAnalyticsEvent>, onClose: () -> Unit) {
    // Locale.US keeps the digits ASCII whatever the device locale is, and HH gives a 24-hour
    // clock: an event at five past one in the afternoon shows as 13:05:09, not 1:05 PM.
    val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.US)
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Row(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
            // weight(1f) takes the spare width, which pushes Close to the right edge.
            Text(
                text = "Analytics log (${events.size})",
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
                modifier = Modifier.weight(1f)
            )
            Text(
                text = "Close",
                color = Color(0xFF1565C0),
                modifier = Modifier.clickable { onClose() }
            )
        }
        Divider()
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // asReversed is a reversed view, not a copy: for events [A, B] the list shows B first,
            // then A.
            items(events.asReversed()) { event ->
                Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                    Text(
                        text = "${timeFormat.format(Date(event.timeMillis))}  ${event.name}",
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 14.sp
                    )
                    event.params.forEach { (key, value) ->
                        Text(text = "$key = $value", fontSize = 12.sp, color = Color.DarkGray)
                    }
                }
                Divider()
            }
        }
    }
}
