/*
 * Draws the twelve SIGNS entries as a grid of equal-width cells, each showing a sign name over its
 * date range. A tap on any cell logs a module tap labelled with the lowercased sign and the
 * one-based module position, e.g. "horoscopes|leo" at position 5 for module index 4. It then asks
 * the host to open the section front with id HOROSCOPES_SECTION, so every cell opens that same
 * front.
 */
package com.alravik.android.news.features.base.horoscopes

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alravik.android.extensions.unwrap
import com.alravik.android.news.R
import com.alravik.android.news.features.base.analytics.AnalyticsUtility
import com.alravik.android.news.features.base.news.SectionNewsListFragment
import com.alravik.android.news.features.front.ActivityNavigation

/**
 * Name and date-range pairs in grid order; twelve entries split by chunked(3) give four full rows.
 */
private val SIGNS = listOf(
    "Aries" to "Mar 21 - Apr 19", "Taurus" to "Apr 20 - May 20", "Gemini" to "May 21 - Jun 20",
    "Cancer" to "Jun 21 - Jul 22", "Leo" to "Jul 23 - Aug 22", "Virgo" to "Aug 23 - Sep 22",
    "Libra" to "Sep 23 - Oct 22", "Scorpio" to "Oct 23 - Nov 21", "Sagittarius" to "Nov 22 - Dec 21",
    "Capricorn" to "Dec 22 - Jan 19", "Aquarius" to "Jan 20 - Feb 18", "Pisces" to "Feb 19 - Mar 20"
)

/**
 * The horoscopes module: the twelve signs in rows of three; a tap opens the horoscopes section
 * front ("horoscopes") of the navigation.
 */
@Composable
fun HoroscopesModule(modulePosition: Int, listener: SectionNewsListFragment.SectionNewsListClickListener?) {
    // Read once during composition, because the click lambda runs later, outside composition,
    // where LocalContext cannot be read.
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)) {
        // If the list length were not divisible by three, the last row would hold fewer cells, and
        // those cells would widen to fill it because each has weight 1f.
        SIGNS.chunked(3).forEach { row ->
            Row(Modifier.fillMaxWidth()) {
                // The unwrapped context is cast with as?, so a host that is not an
                // ActivityNavigation only logs the tap and opens nothing.
                row.forEach { (sign, dates) ->
                    Column(
                        Modifier
                            .weight(1f)
                            .clickable {
                                (AnalyticsUtility as com.alravik.android.content.IAnalyticsService)
                                    .gaModuleArticleTap(context, "horoscopes|" + sign.lowercase(), null, modulePosition + 1)
                                (context.unwrap() as? ActivityNavigation)?.navigateToSectionFrontById(HOROSCOPES_SECTION)
                            }
                            .padding(8.dp)
                    ) {
                        Text(sign, fontSize = 15.sp, color = colorResource(R.color.h5_text_primary))
                        Text(dates, fontSize = 12.sp, color = colorResource(R.color.h5_link))
                    }
                }
            }
        }
    }
}

private const val HOROSCOPES_SECTION = "horoscopes"
