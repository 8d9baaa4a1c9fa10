/*
 * Checks FontData.bestMatch. An unknown family falls back to NeverMind Regular, and a known family
 * asked for in italic still gets its Regular file and SVG preview.
 */
package net.fenbevo.donut.snowdance.model

import org.junit.Assert.assertEquals
import org.junit.Test

class FontDataTest {
    @Test
    fun unknownFamilyFallsBackToNeverMindRegularAndKnownOnesToTheirRegular() {
        val fallback = FontData.bestMatch("Comic Sans")
        assertEquals("NeverMind" to "Regular", fallback.let { it.font.family to it.fontInfo.style })
        val raleway = FontData.bestMatch("Raleway", fontItalic = true)
        assertEquals("fonts/files/Raleway-Regular.ttf", raleway.fontInfo.src)
        assertEquals("file:///android_asset/snowbird/fonts/previews/Raleway-Regular.svg", raleway.fontInfo.previewAssetPath)
    }
}
