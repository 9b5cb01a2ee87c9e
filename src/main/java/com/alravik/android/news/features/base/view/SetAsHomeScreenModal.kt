/*
 * Shows a two-button bottom sheet whose title, button labels and subtitle come from
 * viewModel.homeOption?.recommend, with string resources standing in for the buttons and subtitle
 * when those values are null. The caller owns visibility: show decides whether the sheet appears,
 * and updateVisibility is handed over as its hide action. Each button click first reports to the
 * view model with the current context, then runs its optional caller callback.
 */
package com.alravik.android.news.features.base.view

import android.content.Context

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alravik.android.news.R
import com.alravik.android.news.core.ui.BottomSheetData
import com.alravik.android.news.core.ui.ButtonData
import com.alravik.android.news.core.ui.TwoButtonBottomSheet
import com.alravik.android.news.core.ui.design.unifySans

@Composable
fun SetAsHomeScreenModal(
    viewModel: SetAsHomeScreenModalViewModel,
    show: Boolean,
    updateVisibility: () -> Unit,
    navigateToSettings: (() -> Unit)? = null,
    offerWinback: (() -> Unit)? = null
) {
    val context: Context = LocalContext.current
    // The title has no fallback, so a missing recommend entry passes a null title to the sheet.
    val title = viewModel.homeOption?.recommend?.title
    val positiveButton =
        viewModel.homeOption?.recommend?.positiveButton ?: stringResource(
            id = R.string.okay_button
        )
    // Keyed on every value the lambda captures, so recomposition reuses the same click handler
    // until one of them changes; the view model is told before navigateToSettings runs.
    val positiveOnClick: () -> Unit = remember(viewModel, context, navigateToSettings) {
        {
            viewModel.positiveClick(context)
            navigateToSettings?.invoke()
        }
    }
    val positiveButtonData = ButtonData(
        text = positiveButton,
        onClick = positiveOnClick,
        backgroundColor = colorResource(id = R.color.primary_button_on_white),
        modifier = Modifier.padding(start = 30.dp, end = 30.dp, bottom = 15.dp)

    )
    val negativeButton =
        viewModel.homeOption?.recommend?.negativeButton ?: stringResource(id = R.string.winback_negative_button_text)
    // Same pattern as the positive button: negativeClick is recorded first, then the optional
    // offerWinback callback runs.
    val negativeOnClick: () -> Unit = remember(viewModel, context, offerWinback) {
        {
            viewModel.negativeClick(context)
            offerWinback?.invoke()
        }
    }
    val negativeData = ButtonData(
        text = negativeButton,
        onClick = negativeOnClick,
        modifier = Modifier.padding(start = 30.dp, end = 30.dp, bottom = 15.dp)
    )
    val data = BottomSheetData(
        show = show,
        hide = updateVisibility,
        title = title,
        description = {
            val subtitle = viewModel.homeOption?.recommend?.subtitle
            Text(
                text = subtitle
                    ?: stringResource(id = R.string.default_home_subtitle),
                modifier = Modifier.padding(bottom = 25.dp),
                textAlign = TextAlign.Center,
                fontStyle = null,
                fontSize = 15.sp,
                lineHeight = 19.sp,
                fontWeight = FontWeight.W400,
                fontFamily = unifySans,
            )
        },
        positiveButtonData = positiveButtonData,
        negativeButtonData = negativeData
    )
    TwoButtonBottomSheet(data = data)
}
