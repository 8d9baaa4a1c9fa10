/*
 * Builds the fixed choices for a share card's background, with one top-level list per
 * BackgroundOption variant, each created once when the file's class first loads. Each list is
 * typed by its subclass, so a picker reads brush or icon straight from an entry without a cast.
 * Several entries carry the same colours as the CardStyles presets. The banner preset's background
 * is the third solid colour and its central topic container the first. The highlight, code, link
 * and subtle backgrounds and the selected topic group use the gradient pairs at index 6, 3, 5, 14
 * and 16. SolidBrush is a data class over Color, so a preset's solid background compares equal by
 * value to the matching entry here.
 */
package tech.cylato.ui.share.card

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import drawables.CardIcons

// Source form of CardColors.java (its compiled twin): fixed card background palettes, 25 solid colours,
// 20 two-stop gradients and 10 icons, in the order written there.

val solidColors: List<BackgroundOption.SolidBrush> = listOf(
    BackgroundOption.SolidBrush(Color(0xFF2534DE)),
    BackgroundOption.SolidBrush(Color(0xFFE8BA16)),
    BackgroundOption.SolidBrush(Color(0xFFE8F3FE)),
    BackgroundOption.SolidBrush(Color(0xFFB1D7FB)),
    BackgroundOption.SolidBrush(Color(0xFFFCEAAB)),
    BackgroundOption.SolidBrush(Color(0xFFD3EDB9)),
    BackgroundOption.SolidBrush(Color(0xFFE0C0ED)),
    BackgroundOption.SolidBrush(Color(0xFFF6BBBB)),
    BackgroundOption.SolidBrush(Color(0xFFFED1B1)),
    BackgroundOption.SolidBrush(Color(0xFFF2C4DC)),
    BackgroundOption.SolidBrush(Color(0xFFFB6843)),
    BackgroundOption.SolidBrush(Color(0xFFF97316)),
    BackgroundOption.SolidBrush(Color(0xFF22C55E)),
    BackgroundOption.SolidBrush(Color(0xFF14B8A6)),
    BackgroundOption.SolidBrush(Color(0xFF06B6D4)),
    BackgroundOption.SolidBrush(Color(0xFF3B82F6)),
    BackgroundOption.SolidBrush(Color(0xFF6366F1)),
    BackgroundOption.SolidBrush(Color(0xFFA855F7)),
    BackgroundOption.SolidBrush(Color(0xFFEC4899)),
    BackgroundOption.SolidBrush(Color(0xFFF43F5E)),
    BackgroundOption.SolidBrush(Color(0xFF111827)),
    BackgroundOption.SolidBrush(Color(0xFF4A5056)),
    BackgroundOption.SolidBrush(Color(0xFF6B7280)),
    BackgroundOption.SolidBrush(Color(0xFFCFD4D9)),
    BackgroundOption.SolidBrush(Color(0xFFF9FAFB)),
)

/**
 * Each brush uses linearGradient's default start and end, running from the top-left corner toward
 * the far bottom-right of the drawn area, with its two colours at the two ends. Order matters
 * wherever an index is used: for example, entry 6 holds the same pair as the highlight preset's
 * background.
 */
val gradients: List<BackgroundOption.GradientBrush> = listOf(
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFFFDEB71), Color(0xFFF8D800)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFFABDCFF), Color(0xFF0396FF)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFF52E5E7), Color(0xFF130CB7)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFFEECE13), Color(0xFFB210FF)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFFF97794), Color(0xFF623AA2)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFF6B73FF), Color(0xFF000DFF)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFFFFCF71), Color(0xFF2376DD)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFFFCCF31), Color(0xFFF55555)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFF90F7EC), Color(0xFF32CCBC)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFF92FFC0), Color(0xFF002661)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFFF05F57), Color(0xFF360940)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFFFD6585), Color(0xFF0D25B9)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFF3B2667), Color(0xFFBC78EC)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFFB618EA), Color(0xFF9E942F)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFF24778F), Color(0xFF84EA49)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFF060A9B), Color(0xFF737F27)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFFCA021C), Color(0xFFD5A21F)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFFDE2F39), Color(0xFFBB025B)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFF945628), Color(0xFFC11195)))),
    BackgroundOption.GradientBrush(Brush.linearGradient(listOf(Color(0xFF4F29A0), Color(0xFF5B3A69)))),
)

/**
 * Entry i wraps CardIcons.icon(i+1), so index 0 holds icon1 and index 9 holds icon10. Despite the
 * list's name, its elements are IconStyle wrappers, and their icon property returns the same Int
 * as iconId.
 */
val iconIds: List<BackgroundOption.IconStyle> = listOf(
    BackgroundOption.IconStyle(CardIcons.icon1),
    BackgroundOption.IconStyle(CardIcons.icon2),
    BackgroundOption.IconStyle(CardIcons.icon3),
    BackgroundOption.IconStyle(CardIcons.icon4),
    BackgroundOption.IconStyle(CardIcons.icon5),
    BackgroundOption.IconStyle(CardIcons.icon6),
    BackgroundOption.IconStyle(CardIcons.icon7),
    BackgroundOption.IconStyle(CardIcons.icon8),
    BackgroundOption.IconStyle(CardIcons.icon9),
    BackgroundOption.IconStyle(CardIcons.icon10),
)
