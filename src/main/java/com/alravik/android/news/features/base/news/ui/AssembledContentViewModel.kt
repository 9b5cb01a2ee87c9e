package com.alravik.android.news.features.base.news.ui

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/** Activity-scoped holder of the assembled front content shared by its fragments. */
@HiltViewModel
class AssembledContentViewModel @Inject constructor() : ViewModel()
