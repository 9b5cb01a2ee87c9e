package com.alravik.android.news.features.base.news

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Activity-scoped view model shared by the news-list fragments of the navigation screen. */
@HiltViewModel
class NavigationViewModel @Inject constructor() : ViewModel()
