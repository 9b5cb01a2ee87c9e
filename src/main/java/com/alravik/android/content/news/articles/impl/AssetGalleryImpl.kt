package com.alravik.android.content.news.articles.impl

import com.alravik.android.content.news.articles.entities.AssetGallery

/** The concrete gallery read from the content API (type "gallery"). */
class AssetGalleryImpl : AssetGallery()
