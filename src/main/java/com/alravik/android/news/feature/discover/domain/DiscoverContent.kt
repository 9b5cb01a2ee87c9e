package com.alravik.android.news.feature.discover.domain

import com.alravik.android.content.news.articles.entities.Content
import javax.inject.Inject

/** One item of the Discover module with its position in the feed's module. */
data class DiscoverContent(val content: Content, val originalPosition: Int)

/** Where the Discover module's items come from. */
interface DiscoverContentRepository {
    suspend fun getContent(input: DiscoverContentInput): List<DiscoverContent>
}

/** The items of the Discover module described by the input (empty when it cannot be loaded). */
class GetDiscoverContentUseCase @Inject constructor(
    private val repository: DiscoverContentRepository
) {
    suspend operator fun invoke(input: DiscoverContentInput): List<DiscoverContent> = repository.getContent(input)
}
