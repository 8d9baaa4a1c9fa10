/*
 * Bridges model fonts to Compose. toFontFamily loads every face from the app's assets and records
 * the result against the family name in a weak map. customFontName reads that map back, so names
 * resolve only for families built here. A face's preview source can also be turned into an asset
 * URL.
 */
package net.fenbevo.donut.snowdance.model

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontListFontFamily

import app.common.AppContext

import marker.FontApiMarker

import net.fenbevo.donut.common.exts.assetUrl
import net.fenbevo.donut.common.exts.snowbirdPath
import net.fenbevo.donut.common.utils.Logging

import java.util.WeakHashMap

/**
 * Null for any family that is not a FontListFontFamily. A FontListFontFamily without a recorded name is logged and reported as
 * NeverMind.
 */
val FontFamily.customFontName: String?
    get() {
        if(this !is FontListFontFamily) return null
        var name = fontFamilyNameRecords[this]
        if(name == null) {
            val logger = Logging.getLogger("Donut.Font")
            logger.warn("query custom name of $this, but the record is missing")
            name = FontData.DEFAULT_FONT_NAME
        }
        return name
    }

/**
 * Null when the face has no preview source.
 */
val FontInfo.previewAssetPath: String?
    get() = previewSrc?.snowbirdPath()?.assetUrl()

private var fontFamilyCache = WeakHashMap<Font, FontFamily>()
private var fontFamilyNameRecords = WeakHashMap<FontFamily, String>()

@FontApiMarker
fun Font.toFontFamily(): FontFamily =
    runCatching {
        FontFamily(
            fontInfos.map { fontInfo ->
                androidx.compose.ui.text.font.Font(
                    fontInfo.src.snowbirdPath(),
                    AppContext.context.assets,
                    style = fontInfo.composeFontStyle
                )
            }
        )
    }.getOrDefault(FontFamily.Default).also {
         fontFamilyCache[this] = it
         fontFamilyNameRecords[it] = this.family
    }
