/*
 * Renders a card for a front module: Section picks margins, then draws the card with an accent, a
 * heading row and, unless collapsed, the caller's content. The heading row pairs a title, colored
 * by module id and collapsed state, with a kebab icon that opens a dropdown of actions. The one
 * action built here is a CollapseExpandAction given a lambda that calls setCollapsed with the
 * negated flag. Collapsed state is not held here: the caller owns it and passes it back in, so
 * each toggle recomposes Section with the new value. Any module id other than Discover throws.
 */
package com.alravik.android.news.core.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.alravik.android.news.core.entities.content.fronts.modules.Module.KnownId
import com.alravik.android.news.core.ui.design.AlravikNewsTheme
import com.alravik.android.news.core.ui.design.LocalEuclidColors
import com.alravik.android.news.core.ui.design.LocalEuclidDimens
import com.alravik.android.news.core.ui.design.LocalEuclidTypography
import com.alravik.android.news.core.ui.design.cardShape

/**
 * Lays out the heading with the title and the action menu on one row, pushed to opposite ends by
 * SpaceBetween, and the optional subtitle below; the bottom padding depends on the collapsed flag.
 */
@Composable
private fun SectionHeading(
    title: String,
    subTitle: String?,
    id: KnownId,
    actions: List<Action>,
    collapsed: Boolean,
) {
    val dimens = LocalEuclidDimens.current
    Column(
        modifier = Modifier.padding(bottom = dimens.module.moduleHeading.bottomPadding(collapsed)),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SectionTitle(title = title, id = id, collapsed = collapsed)
            SectionAction(actions = actions)
        }
        // A null subtitle leaves out both the text and its 6 dp top gap.
        if (subTitle != null) {
            SectionSubTitle(title = subTitle, modifier = Modifier.padding(top = 6.dp))
        }
    }
}

/**
 * The title color comes from the theme colors keyed by module id and collapsed state, so the same
 * title can change color when its section collapses.
 */
@Composable
private fun SectionTitle(
    title: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalEuclidTypography.current.moduleTitle,
    id: KnownId,
    collapsed: Boolean,
) {
    Text(title, modifier, LocalEuclidColors.current.moduleTitle(id, collapsed), style = style)
}

@Composable
private fun SectionSubTitle(
    title: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalEuclidTypography.current.moduleSubTitle,
) {
    Text(title, modifier, LocalEuclidColors.current.moduleSubtitle, style = style)
}

/**
 * Kebab icon that opens a dropdown of the given actions. The expanded flag is remembered at this
 * call site, so it survives recomposition but resets if this composable leaves the composition.
 */
@Composable
fun SectionAction(
    actions: List<Action>,
    modifier: Modifier = Modifier,
) {
    var expanded by remember { mutableStateOf(false) }

    // The dropdown is anchored to this box, which wraps only the icon, so the menu opens next to
    // the icon.
    Box(modifier = Modifier.wrapContentSize(Alignment.TopStart)) {
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
        ) {
            // Items follow the order of the list, and each one runs its action and then closes the
            // menu.
            actions.forEach { action ->
                DropdownMenuItem(onClick = {
                    action.perform()
                    expanded = false
                }) {
                    Text(text = action.text)
                }
            }
        }

        Image(
            painter = painterResource(id = R.drawable.ic_kebab_horizontal),
            contentDescription = "",
            modifier = modifier.clickable { expanded = true },
            colorFilter = ColorFilter.tint(LocalEuclidColors.current.moduleActionIcon),
        )
    }
}

@Composable
fun Section(
    title: String,
    subTitle: String?,
    moduleId: KnownId,
    collapsed: Boolean,
    setCollapsed: (Boolean) -> Unit,
    content: @Composable () -> Unit,
) {
    // Only the Discover module has a section layout.
    when (moduleId) {
        KnownId.Discover -> {
            val actions = listOf(
                CollapseExpandAction(
                    collapsed = collapsed
                ) {
                    // The lambda captures the collapsed value of this composition. Toggling only
                    // works if the caller passes the new value back, so that the next click
                    // negates the current state.
                    setCollapsed(!collapsed)
                }
            )

            val context = LocalContext.current
            // On wide screens the side margin is a tenth of the screen width.
            val horizontalMargin = if (getApplyWideScreenMarginRule(context)) {
                // For example, a 600 dp wide screen gives 60 dp side margins.
                LocalConfiguration.current.screenWidthDp.div(10).dp
            } else {
                LocalEuclidDimens.current.module.horizontalMargin
            }

            Card(
                modifier = Modifier.padding(
                    horizontal = horizontalMargin,
                    vertical = LocalEuclidDimens.current.module.verticalMargin
                ),
                shape = cardShape,
                backgroundColor = LocalEuclidColors.current.cardBg,
                elevation = 2.dp
            ) {
                Column(modifier = Modifier) {
                    // The accent sits outside the padded column, so the module paddings below do
                    // not apply to it.
                    ModuleAccent(moduleId, collapsed)
                    Column(
                        modifier = Modifier.padding(
                            start = LocalEuclidDimens.current.module.horizontalPadding,
                            top = LocalEuclidDimens.current.module.topPadding,
                            end = LocalEuclidDimens.current.module.horizontalPadding,
                            bottom = LocalEuclidDimens.current.module.bottomPadding,
                        )
                    ) {
                        SectionHeading(title, subTitle, moduleId, actions, collapsed)
                        // When collapsed, only the heading is shown. The content is not composed
                        // at all, so any state remembered inside it is dropped on collapse.
                        if(!collapsed) {
                            content()
                        }
                    }
                }
            }
        }

        else -> throw IllegalArgumentException("Section for $moduleId not defined")
    }
}

/**
 * Shows the Discover section expanded. setCollapsed ignores its value, so the menu action changes
 * nothing in the preview.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
fun SectionPreview() {
    AlravikNewsTheme {
        Section(
            title = "Transportation",
            subTitle = "(Sample Photographer/Sample Network)",
            moduleId = KnownId.Discover,
            collapsed = false,
            setCollapsed = { newValue -> },
            content = { Text("module content") }
        )
    }
}
