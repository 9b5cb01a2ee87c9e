/*
 * Each header or footer value can arrive under any of several parameter names, and the first
 * non-null one in a fixed order wins. The merged value is computed once, when the object is built.
 * The remaining properties are getters that hand the stored constructor values to the header,
 * footer and collapsible views under the names those views read. Visibility of the header and
 * footer follows from whether the merged title and the footer text are present.
 */
package com.alravik.android.news.features.base.news.modules.model

import android.view.View
import androidx.annotation.DrawableRes
import com.alravik.android.common.ui.view.ModuleDivider
import com.alravik.android.content.news.articles.entities.Content

/**
 * What a module header/footer shows and does. Writers name the values after the module they
 * build (title/label/shortHeadline, color/dividerColor/accentColor, subhead/subheading/relatedContent,
 * viewWrapper/bottomActionView, ...); the header, footer and collapsible section views read the
 * merged properties below.
 */
class SectionData(
    title: String? = null,
    label: String? = null,
    shortHeadline: String? = null,
    color: ModuleDivider.Color? = null,
    dividerColor: ModuleDivider.Color? = null,
    accentColor: ModuleDivider.Color? = null,
    val analyticsTarget: String? = null,
    subhead: String? = null,
    subheading: String? = null,
    relatedContent: String? = null,
    val actionType: SectionDataActionType = SectionDataActionType.None,
    val actionOnClick: () -> Unit = {},
    val actionOnClickForManage: () -> Unit = {},
    val onClick: () -> Unit = {},
    val onActionClick: () -> Unit = {},
    val onSaveClicked: ((Content, View) -> Unit)? = null,
    val viewWrapper: View? = null,
    val bottomActionView: View? = null,
    val bottomActionText: String? = null,
    val showLocalRibbon: Boolean = false,
    val count: Int? = null,
    @DrawableRes val icon: Int? = null,
    val rightActionText: String? = null,
    val showDivider: Boolean = true,
) {
    // Title, then label, then shortHeadline: title=null, label="Sports", shortHeadline="Top" gives
    // "Sports". With all three null the header is hidden.
    val title: String? = title ?: label ?: shortHeadline
    // In this initializer the name subheading refers to the constructor parameter, not to this
    // property. So the precedence is subheading, then subhead, then relatedContent.
    val subheading: String? = subheading ?: subhead ?: relatedContent
    // The color argument wins over dividerColor, which wins over accentColor. Null means no accent
    // color was given.
    val accentBarColor: ModuleDivider.Color? = color ?: dividerColor ?: accentColor
    val subheadingImage: Int? get() = icon
    // An empty title string still counts as present and shows the header.
    val showHeader: Boolean get() = title != null
    val sectionDataActionType: SectionDataActionType get() = actionType
    // The view-all action runs actionOnClick, while the footer link (onFooterLink) runs onClick;
    // these are separate lambdas.
    val onViewAll: () -> Unit get() = actionOnClick
    val onManage: () -> Unit get() = actionOnClickForManage
    val headerLink: String? get() = rightActionText
    val onHeaderLink: () -> Unit get() = onActionClick
    val customHeaderView: View? get() = viewWrapper
    val customFooterView: View? get() = bottomActionView
    val footerLink: String? get() = bottomActionText
    val onFooterLink: () -> Unit get() = onClick
    // Only the footer text decides this. A custom footer view passed without bottomActionText
    // leaves showFooter false.
    val showFooter: Boolean get() = bottomActionText != null
    val itemsMaxLimit: Int? get() = count
    val cst: String? get() = analyticsTarget
}
