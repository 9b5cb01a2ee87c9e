package com.alravik.android.news.features.article.morelikethis

import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.euclid_repository.parsely.related.RelatedContentRepository

/** Stories related to [Content] by the recommendations service, without the story itself. */
class MoreLikeThisParseLyUseCase(private val relatedContentRepository: RelatedContentRepository) {
    suspend operator fun invoke(content: Content, max: Int = 4): List<Content> {
        val url = content.url ?: return emptyList()
        return relatedContentRepository.getByUrl(url).filter { it.id != content.id }.take(max)
    }
}
