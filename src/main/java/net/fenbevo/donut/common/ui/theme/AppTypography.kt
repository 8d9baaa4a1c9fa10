package net.fenbevo.donut.common.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import app.common.FontResources

/*
 * Source form of AppTypography.java, whose compiled form stays out of the build: its Font and
 * FontFamily builders have minified names that Java cannot reach through a shim.
 */

/**
 * The ten weights every family lists, in its order, taken as ascending. The seventh is the app's
 * own (FontWeightExts.customWeight in the compiled form, a file that exists nowhere): it sits
 * between SemiBold and Bold.
 */
private val weights = listOf(
    FontWeight.W100, FontWeight.W200, FontWeight.W300, FontWeight.W400, FontWeight.W500,
    FontWeight.W600, FontWeight(650), FontWeight.W700, FontWeight.W800, FontWeight.W900,
)

/**
 * One font per weight from [plain], then, where given, one per weight from [styled] with the
 * italic style (the compiled form passes a style only for the second ten).
 */
private fun family(plain: List<Int>, styled: List<Int> = emptyList()) = FontFamily(
    plain.zip(weights) { font, weight -> Font(font, weight) } +
        styled.zip(weights) { font, weight -> Font(font, weight, FontStyle.Italic) },
)

/**
 * Three font families from the fonts in res/font, built once; every read returns the same
 * instance.
 */
object AppTypography {
    val typographyDefault: FontFamily = with(FontResources) {
        family(
            listOf(regular1, regular2, regular3, regular4, regular5, regular6, regular7, regular8, regular9, regular10),
            listOf(bold1, bold2, bold3, bold4, bold5, bold6, bold7, bold8, bold9, bold10),
        )
    }

    /** Despite its name, this family is built from the small and smallBold resources. */
    val typographyBold: FontFamily = with(FontResources) {
        family(
            listOf(small1, small2, small3, small4, small5, small6, small7, small8, small9, small10),
            listOf(smallBold1, smallBold2, smallBold3, smallBold4, smallBold5, smallBold6, smallBold7, smallBold8, smallBold9, smallBold10),
        )
    }

    /** Built only from the large resources: ten fonts, none of them styled. */
    val typographyAlt: FontFamily = with(FontResources) {
        family(listOf(large1, large2, large3, large4, large5, large6, large7, large8, large9, large10))
    }
}
