/*
 * Adapts a callback-based content fetch to a suspending caller: the listener holds a continuation,
 * and each of its two callbacks resumes it once. A response is narrowed to one named layout
 * module, whose non-null items are wrapped with their positions.
 */
package com.alravik.android.news.feature.discover.data

import com.alravik.android.content.news.articles.entities.ContentFeed
import com.alravik.android.core_networking.ContentRetrievalListener
import com.alravik.android.news.feature.discover.domain.DiscoverContent
import com.alravik.android.news.feature.discover.domain.DiscoverContentInput
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class LoadContentListener(
    private val continuation: Continuation<List<DiscoverContent>>,
    private val discoverContentInput: DiscoverContentInput,
) : ContentRetrievalListener<ContentFeed> {
    override fun onResponse(data: ContentFeed) {
        // find keeps the first module with a matching name; a null module list or no match leaves
        // module null, so an empty list is returned.
        val module = data.layoutModules?.find { it.name == discoverContentInput.moduleNameInFeed }
        val contents = mutableListOf<DiscoverContent>()
        module?.contents?.let { loadedContentList ->
            // The index is the position in the module, null entries included.
            loadedContentList.forEachIndexed { index, content ->
                if (content != null) {
                    val discoverContent = DiscoverContent(content, index)
                    // Content with an AR id is kept only while AR is supported.
                    if (content.augmentedRealityId == null || discoverContentInput.arSupported) {
                        contents.add(discoverContent)
                    }
                }
            }
        }
        continuation.resume(contents)
    }

    /**
     * The exception is not passed on, so the caller cannot tell a failed fetch from an empty
     * module.
     */
    override fun onError(e: Exception) {
        // An empty list is returned in case of error.
        continuation.resume(listOf())
    }
}
