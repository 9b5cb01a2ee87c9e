/*
 * Checks two lookups that need no Android runtime. The first is ModuleDivider.Color's index
 * operator, which maps a module id (with an optional second string) to a colour or null. The
 * second is MediaIconType.fromContent, which maps a content's type to an icon or null.
 */
package com.alravik.android.common.ui.view

import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.news.core.entities.content.fronts.modules.Module
import com.alravik.android.news.core.ui.components.mediaicon.MediaIconType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** The lookup rules of the leaf UI classes: divider colours per module, media icons per content type. */
class LeafRulesTest {

    @Test
    fun dividerColourFollowsTheModuleAndOnlyTopStoriesMakesPublicationsGrey() {
        assertEquals(ModuleDivider.Color.Red, ModuleDivider.Color[Module.KnownId.Sports])
        assertEquals(ModuleDivider.Color.BluePurpleRed, ModuleDivider.Color[Module.KnownId.Discover])
        // The second index argument changes the result for YourPublications: "top_stories" gives
        // Grey, while "news" gives FsMuxBlue, the same colour ForYou gets without one.
        assertEquals(ModuleDivider.Color.Grey, ModuleDivider.Color[Module.KnownId.YourPublications, "top_stories"])
        assertEquals(ModuleDivider.Color.FsMuxBlue, ModuleDivider.Color[Module.KnownId.YourPublications, "news"])
        assertEquals(ModuleDivider.Color.FsMuxBlue, ModuleDivider.Color[Module.KnownId.ForYou])
        // An UnknownId gives null even when its string matches a known module's name, and so does
        // a null id.
        assertNull(ModuleDivider.Color[Module.UnknownId("sports")])
        assertNull(ModuleDivider.Color[null])
    }

    @Test
    fun onlyGalleriesAndVideosGetAMediaIcon() {
        // The local helper builds a bare Content with only contentType set, so each result depends
        // on the type alone.
        fun of(type: Content.ContentType) = MediaIconType.fromContent(Content().apply { contentType = type })
        assertEquals(MediaIconType.GALLERY, of(Content.ContentType.PHOTOS))
        assertEquals(MediaIconType.VIDEO, of(Content.ContentType.VIDEO))
        assertNull(of(Content.ContentType.TEXT))
    }
}
