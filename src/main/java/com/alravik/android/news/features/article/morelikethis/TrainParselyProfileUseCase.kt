/*
 * Passes a reader id and the story's URL to the repository's train call; a null url returns
 * without calling, and repository exceptions reach the caller.
 */
package com.alravik.android.news.features.article.morelikethis

import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.euclid_repository.parsely.related.RelatedContentRepository

/** Tells the recommendations service that the reader [uuid] read [content]. */
class TrainParselyProfileUseCase(private val relatedContentRepository: RelatedContentRepository) {
    suspend operator fun invoke(uuid: String, content: Content) {
        val url = content.url ?: return
        relatedContentRepository.train(uuid, url)
    }
}
