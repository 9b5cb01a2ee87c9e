package com.alravik.android.content.news.articles.impl

import com.alravik.android.content.news.articles.entities.Article

/** The concrete article read from the content API (type "text"). */
class ArticleImpl : Article()
