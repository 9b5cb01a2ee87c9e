package com.alravik.android.news.features.caught_up.domain

import com.alravik.android.configuration.IApplicationConfiguration
import com.alravik.android.content.utils.prefs.IPreferenceLocalSource
import com.alravik.android.euclid_repository.parsely.topposts.ITopPostRepository
import com.alravik.android.news.features.popular.GetPopularArticleIdsUsecase
import com.alravik.android.utils.CalendarDateTimeUtilityKt
import java.util.Calendar
import javax.inject.Inject

private const val KEY_FROZEN_IDS = "catch_up_frozen_ids"
private const val KEY_FROZEN_ENTERTAINMENT_IDS = "catch_up_frozen_entertainment_ids"
private const val REFRESH_AGE_MS = 5 * 60 * 1000L
private const val ENTERTAINMENT_SECTION = "entertainment"

/** Weekends are entertainment days: the catch-up list then mixes in entertainment stories. */
class IsACatchUpEntertainmentDayUseCase @Inject constructor(
    private val appConfiguration: IApplicationConfiguration,
    private val calendarDateTimeUtility: CalendarDateTimeUtilityKt
) {
    operator fun invoke(): Boolean {
        val day = calendarDateTimeUtility.now().get(Calendar.DAY_OF_WEEK)
        return day == Calendar.SATURDAY || day == Calendar.SUNDAY
    }

    /** Site whose top stories feed the catch-up list today. */
    fun siteCode(): String = appConfiguration.siteCode
}

/** Top entertainment story ids on entertainment days; none on other days. */
class GetCatchUpEntertainmentArticlesIdsUseCase @Inject constructor(
    private val isACatchUpEntertainmentDayUseCase: IsACatchUpEntertainmentDayUseCase,
    private val topPostRepository: ITopPostRepository
) {
    fun isEntertainmentDay(): Boolean = isACatchUpEntertainmentDayUseCase()

    suspend operator fun invoke(): List<String> =
        if (isACatchUpEntertainmentDayUseCase()) {
            topPostRepository.getTopPostIds(isACatchUpEntertainmentDayUseCase.siteCode(), REFRESH_AGE_MS, ENTERTAINMENT_SECTION)
        } else {
            emptyList()
        }
}

/** Merges the top and entertainment ids in turn: no duplicates, at most [MAX_ITEMS]. */
class FilterCatchUpArticlesUseCase @Inject constructor() {
    operator fun invoke(topIds: List<String>, entertainmentIds: List<String>): List<String> =
        (0 until maxOf(topIds.size, entertainmentIds.size))
            .flatMap { listOfNotNull(topIds.getOrNull(it), entertainmentIds.getOrNull(it)) }
            .distinct().take(MAX_ITEMS)

    companion object {
        const val MAX_ITEMS = 10
    }
}

class SaveFrozenCatchUpIdsUseCase @Inject constructor(
    private val source: IPreferenceLocalSource<List<String>>
) {
    suspend operator fun invoke(ids: List<String>, entertainmentDay: Boolean) {
        source.save(if (entertainmentDay) KEY_FROZEN_ENTERTAINMENT_IDS else KEY_FROZEN_IDS, ids)
    }
}

/** The catch-up ids frozen for the current kind of day (empty until frozen). */
class GetFrozenCatchUpIdsUseCase @Inject constructor(
    private val source: IPreferenceLocalSource<List<String>>,
    private val isACatchUpEntertainmentDayUseCase: IsACatchUpEntertainmentDayUseCase
) {
    suspend operator fun invoke(): List<String> =
        source.get(if (isACatchUpEntertainmentDayUseCase()) KEY_FROZEN_ENTERTAINMENT_IDS else KEY_FROZEN_IDS) ?: emptyList()
}

/**
 * Builds today's catch-up list from the popular and entertainment ids and freezes it, so the
 * list stays the same while the reader works through it.
 */
class FilterAndFreezeCatchUpIdsUseCase @Inject constructor(
    private val getPopularArticleIdsUsecase: GetPopularArticleIdsUsecase,
    private val getCatchUpEntertainmentArticlesIdsUseCase: GetCatchUpEntertainmentArticlesIdsUseCase,
    private val filterCatchUpArticlesUseCase: FilterCatchUpArticlesUseCase,
    private val saveFrozenCatchUpIdsUseCase: SaveFrozenCatchUpIdsUseCase
) {
    suspend operator fun invoke(siteCode: String): List<String> {
        val entertainmentDay = getCatchUpEntertainmentArticlesIdsUseCase.isEntertainmentDay()
        val ids = filterCatchUpArticlesUseCase(
            getPopularArticleIdsUsecase(siteCode, REFRESH_AGE_MS),
            getCatchUpEntertainmentArticlesIdsUseCase()
        )
        saveFrozenCatchUpIdsUseCase(ids, entertainmentDay)
        return ids
    }
}
