/*
 * Checks that the catch-up filter mixes entertainment ids into a full top list and caps the result
 * at ten ids.
 */
package com.alravik.android.news.features.caught_up.domain

import org.junit.Assert.assertEquals
import org.junit.Test

class FilterCatchUpArticlesUseCaseTest {

    @Test
    fun aFullTopListStillMixesInTheEntertainmentIds() {
        // With twelve top ids and extras e1, t3, e3, e1 follows t1 and e3 follows t3, while t3
        // appears only once. With no extras the result is the first ten.
        val top = (1..12).map { "t$it" }
        assertEquals(listOf("t1", "e1", "t2", "t3", "e3", "t4", "t5", "t6", "t7", "t8"),
            FilterCatchUpArticlesUseCase()(top, listOf("e1", "t3", "e3")))
        assertEquals(top.take(10), FilterCatchUpArticlesUseCase()(top, emptyList()))
    }
}
