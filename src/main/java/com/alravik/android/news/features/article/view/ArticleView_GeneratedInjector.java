package com.alravik.android.news.features.article.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Declares how ArticleView gets its fields; the ViewC of EuclidApp_HiltComponents implements it.
 */
@OriginatingElement(
    topLevelClass = ArticleView.class
)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface ArticleView_GeneratedInjector {
  void injectArticleView(ArticleView articleView);
}
