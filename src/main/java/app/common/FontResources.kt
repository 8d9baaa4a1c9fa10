/*
 * Gives each named text style a font resource id as a static int field, so Kotlin and Java code
 * can pick one without the R class. Only two resources back all fifty-one fields, so many fields
 * hold equal ids and comparing two ids cannot tell the styles apart. Each line is set on its own,
 * so changing the font of one style means editing that field alone.
 */
package app.common

import tech.cylato.R

/**
 * Font resource ids, read as plain ints. The two fonts in res/font stand in for all of them: in each
 * ten, the five from SemiBold up (as AppTypography.kt lists the weights) take the bold one.
 */
object FontResources {
    @JvmField val regular1: Int = R.font.regular
    @JvmField val regular2: Int = R.font.regular
    @JvmField val regular3: Int = R.font.regular
    @JvmField val regular4: Int = R.font.regular
    @JvmField val regular5: Int = R.font.regular
    @JvmField val regular6: Int = R.font.bold
    @JvmField val regular7: Int = R.font.bold
    @JvmField val regular8: Int = R.font.bold
    @JvmField val regular9: Int = R.font.bold
    @JvmField val regular10: Int = R.font.bold
    /**
     * Every bold and smallBold field holds the bold font whatever its index, so bold1 and regular6
     * resolve to the same id.
     */
    @JvmField val bold1: Int = R.font.bold
    @JvmField val bold2: Int = R.font.bold
    @JvmField val bold3: Int = R.font.bold
    @JvmField val bold4: Int = R.font.bold
    @JvmField val bold5: Int = R.font.bold
    @JvmField val bold6: Int = R.font.bold
    @JvmField val bold7: Int = R.font.bold
    @JvmField val bold8: Int = R.font.bold
    @JvmField val bold9: Int = R.font.bold
    @JvmField val bold10: Int = R.font.bold
    /**
     * Small and large repeat the regular split exactly: small3 equals regular3, and large8 equals
     * bold8.
     */
    @JvmField val small1: Int = R.font.regular
    @JvmField val small2: Int = R.font.regular
    @JvmField val small3: Int = R.font.regular
    @JvmField val small4: Int = R.font.regular
    @JvmField val small5: Int = R.font.regular
    @JvmField val small6: Int = R.font.bold
    @JvmField val small7: Int = R.font.bold
    @JvmField val small8: Int = R.font.bold
    @JvmField val small9: Int = R.font.bold
    @JvmField val small10: Int = R.font.bold
    @JvmField val smallBold1: Int = R.font.bold
    @JvmField val smallBold2: Int = R.font.bold
    @JvmField val smallBold3: Int = R.font.bold
    @JvmField val smallBold4: Int = R.font.bold
    @JvmField val smallBold5: Int = R.font.bold
    @JvmField val smallBold6: Int = R.font.bold
    @JvmField val smallBold7: Int = R.font.bold
    @JvmField val smallBold8: Int = R.font.bold
    @JvmField val smallBold9: Int = R.font.bold
    @JvmField val smallBold10: Int = R.font.bold
    @JvmField val large1: Int = R.font.regular
    @JvmField val large2: Int = R.font.regular
    @JvmField val large3: Int = R.font.regular
    @JvmField val large4: Int = R.font.regular
    @JvmField val large5: Int = R.font.regular
    @JvmField val large6: Int = R.font.bold
    @JvmField val large7: Int = R.font.bold
    @JvmField val large8: Int = R.font.bold
    @JvmField val large9: Int = R.font.bold
    @JvmField val large10: Int = R.font.bold
    /**
     * The caption font stands outside the ten-step series and takes the regular resource.
     */
    @JvmField val captionFont: Int = R.font.regular
}
