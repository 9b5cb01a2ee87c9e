package com.alravik.android.news.features.article.contributors

import com.alravik.android.content.news.articles.entities.Article

/** The byline of an article: "By A", "By A and B", "By A, B and C"; null without contributors. */
class ContributorsDisplayUseCase {
    operator fun invoke(article: Article): String? {
        val names = article.contributors.map { it.trim() }.filter { it.isNotEmpty() }
        return when (names.size) {
            0 -> null
            1 -> "By ${names[0]}"
            else -> "By " + names.dropLast(1).joinToString(", ") + " and " + names.last()
        }
    }
}
