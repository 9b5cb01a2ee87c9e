/*
 * Composable labels that tag a news asset as live, subscriber-only, opinion or featured, with
 * AssetLabels placing the chosen ones in a wrapping row. Colors come from the Colors object, and
 * FeatureLabel and PremiumLabel switch them on the system dark theme. PremiumLabel and
 * OpinionLabel take their text style from the current LocalEuclidTypography value. AssetLabels
 * always shows them in the order live, premium, opinion, feature.
 */
package com.alravik.android.news.core.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alravik.android.news.core.ui.design.Colors
import com.alravik.android.news.core.ui.design.LocalEuclidTypography
import com.alravik.android.news.core.ui.design.unifySans

@Composable
fun FeatureLabel(text: String) {
  // Read on every recomposition, so the color follows a theme change: white in dark theme, gray4
  // otherwise.
  val isDark = isSystemInDarkTheme()

  Text(
    modifier = Modifier.padding(top = 3.dp),
    text = text,
    color = if (isDark) Colors.Core.Neutral.white else Colors.Core.Neutral.gray4,
    style = TextStyle(
      fontFamily = unifySans,
      fontWeight = FontWeight.SemiBold,
      fontSize = 12.sp,
      lineHeight = 14.sp,
    )
  )
}

@Composable
fun PremiumLabel(modifier: Modifier = Modifier) {
  val isDark = isSystemInDarkTheme()
  val typography = LocalEuclidTypography.current

  Text(
    modifier = modifier,
    text = "■ FOR SUBSCRIBERS",
    color = if (isDark) Colors.Core.Neutral.white else Colors.Core.Blue.dark,
    style = typography.assetLabel,
  )
}

@Composable
fun LiveLabel(modifier: Modifier = Modifier) {
  // The red box is a fixed 39 by 20 dp whatever the text, with the text centered inside it.
  Box(
    modifier = modifier
      .width(39.dp)
      .height(20.dp)
      .background(Colors.USAT.Additional.alertError),
    contentAlignment = Alignment.Center
  ) {
    Text(
      modifier = Modifier.padding(top = 3.dp),
      text = "LIVE",
      color = Colors.Core.Neutral.white,
      style = TextStyle(
        fontFamily = unifySans,
        fontWeight = FontWeight.Bold,
        fontSize = 12.sp,
        lineHeight = 13.sp,
      ),
    )
  }
}

@Composable
fun OpinionLabel(modifier: Modifier = Modifier) {
  val typography = LocalEuclidTypography.current

  Text(
    modifier = modifier
      .drawBehind {
        // drawBehind comes before padding in the chain, so the highlight fills the whole bounds,
        // including the 3 dp top padding above the text.
        drawRect(Colors.USAT.Additional.opinionHighlight)
      }
      .padding(top = 3.dp),
    text = "OPINION",
    color = Colors.USAT.Indigo.darker,
    style = typography.assetLabel,
  )
}

@Composable
fun AssetLabels(
  isLive: Boolean,
  isPremium: Boolean,
  isOpinion: Boolean,
  featureLabel: String? = null,
) {
  // Labels wrap to a new line when they don't fit the width, with 6 dp between neighbours on a
  // line.
  FlowRow(
    modifier = Modifier.padding(bottom = 5.dp),
    horizontalArrangement = Arrangement.spacedBy(6.dp),
    verticalArrangement = Arrangement.Center// vertical
  ) {
    // Each label sits in a Box with 3 dp of vertical padding, centered on its line, so the 20 dp
    // live box and the plain text labels line up on a shared center.
    if (isLive) {
      Box(
        modifier = Modifier
          .padding(vertical = 3.dp)
          .align(Alignment.CenterVertically),
        contentAlignment = Alignment.TopStart
      ) {
        LiveLabel()
      }
    }
    if (isPremium) {
      Box(
        modifier = Modifier
          .padding(vertical = 3.dp)
          .align(Alignment.CenterVertically),
        contentAlignment = Alignment.TopStart
        ) {
        PremiumLabel()
      }
    }

    if (isOpinion) {
      Box(
        modifier = Modifier
          .padding(vertical = 3.dp)
          .align(Alignment.CenterVertically),
        contentAlignment = Alignment.TopStart
      ) {
        OpinionLabel()
      }
    }

    // Only null skips this label; an empty string still adds a Box and its 6 dp spacing.
    if (featureLabel != null) {
      Box(
        modifier = Modifier
          .padding(vertical = 3.dp)
          .align(Alignment.CenterVertically),
        contentAlignment = Alignment.TopStart
      ) {
        FeatureLabel(featureLabel)
      }
    }
  }
}

@Preview
@Composable
fun Preview() {
  // All flags are set, so the preview shows all four labels together.
  AssetLabels(
    isLive = true,
    isPremium = true,
    isOpinion = true,
    featureLabel = "Hello World"
  )
}
