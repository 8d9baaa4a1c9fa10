/*
 * Holds fixed color values as private static longs. Each is built once at class initialization by
 * passing a literal to v0_2.d (v0_2.b for translucentBlack) and is exposed through static getters
 * that return the fields unchanged. The fields form a group named after hex codes, a light theme
 * set, a dark theme set and a few brand and text tones. Nothing here looks at the current theme:
 * ExtendsTheme chooses between light and dark pairs at composition time, and ColorsKt forwards one
 * named color. The class is abstract with only static members, so it is never instantiated.
 */
package net.fenbevo.donut.common.ui.theme;

import androidx.compose.ui.graphics.v0_2;

public abstract class ColorPalette {
    /**
     * No initializer reads another field, so reordering these declarations changes no value. The
     * class initializer evaluates them once, on first use of the class, and every later getter
     * call returns the stored long.
     */
    private static final long colorFF553D = v0_2.d(4294923581L);
    private static final long colorF14134 = v0_2.d(4294000948L);
    private static final long color4285F4 = v0_2.d(4282549748L);
    private static final long colorDDDDDD = v0_2.d(4292730333L);
    private static final long colorFAFAFA = v0_2.d(4294638330L);
    private static final long color626262 = v0_2.d(4284637794L);
    private static final long colorF3F3F3 = v0_2.d(4294177779L);
    private static final long color151515 = v0_2.d(4279571733L);
    private static final long color212121 = v0_2.d(4280361249L);
    private static final long color303030 = v0_2.d(4281348144L);
    /**
     * This is the only field built with v0_2.b and an int literal instead of v0_2.d and a long, so
     * an edit here has to keep that call and argument type.
     */
    private static final long translucentBlack = v0_2.b(167772160);
    // Light theme colors
    private static final long lightPrimary = v0_2.d(4280628446L);
    /**
     * lightOnPrimaryContainer, lightOnSecondary, lightOnError and lightSurface share this literal,
     * as do darkOnPrimary, darkOnPrimaryContainer, darkOnSurface and darkOnSurfaceVariant. A
     * shared change has to be made in each of those fields.
     */
    private static final long lightOnPrimary = v0_2.d(4294967295L);
    /**
     * Same literal as lightPrimary, so primary and primary container are one color in the light
     * set. They are separate fields, so changing one leaves the other as it is.
     */
    private static final long lightPrimaryContainer = v0_2.d(4280628446L);
    private static final long lightOnPrimaryContainer = v0_2.d(4294967295L);
    private static final long lightSecondary = v0_2.d(4285939142L);
    private static final long lightOnSecondary = v0_2.d(4294967295L);
    /**
     * Same literal as darkOnSecondaryContainer, so this light container tone is also the dark
     * set's on-container tone.
     */
    private static final long lightSecondaryContainer = v0_2.d(4293713151L);
    private static final long lightOnSecondaryContainer = v0_2.d(4280811606L);
    private static final long lightTertiary = v0_2.d(4286924428L);
    /**
     * Same literal as textQuaternaryLight, so getLightOnTertiary and getTextQuaternaryLight return
     * equal values.
     */
    private static final long lightOnTertiary = v0_2.d(4285429116L);
    /**
     * Same literal as darkOnTertiaryContainer in the dark set.
     */
    private static final long lightTertiaryContainer = v0_2.d(4294956797L);
    private static final long lightOnTertiaryContainer = v0_2.d(4281729086L);
    private static final long lightError = v0_2.d(4291370000L);
    /**
     * Same literal as darkOnErrorContainer in the dark set.
     */
    private static final long lightErrorContainer = v0_2.d(4294957782L);
    private static final long lightOnError = v0_2.d(4294967295L);
    private static final long lightOnErrorContainer = v0_2.d(4282449922L);
    private static final long lightBackground = v0_2.d(4293783794L);
    /**
     * lightOnSurface, lightOnSurfaceVariant, lightShadow, lightScrim, darkShadow and darkScrim
     * reuse this literal. As a result, the on-background, on-surface, shadow and scrim entries of
     * both sets come out as one color.
     */
    private static final long lightOnBackground = v0_2.d(4278190080L);
    private static final long lightSurface = v0_2.d(4294967295L);
    private static final long lightOnSurface = v0_2.d(4278190080L);
    private static final long lightSurfaceVariant = v0_2.d(4293980917L);
    private static final long lightOnSurfaceVariant = v0_2.d(4278190080L);
    /**
     * ExtendsTheme.getButtonBorder passes this same literal to v0_2.d for a light scheme. It uses
     * its own copy of the literal rather than getLightOutline, so the two must be edited together
     * to stay equal.
     */
    private static final long lightOutline = v0_2.d(4293191659L);
    private static final long lightInverseOnSurface = v0_2.d(4294307828L);
    private static final long lightInverseSurface = v0_2.d(4281478963L);
    private static final long lightInversePrimary = v0_2.d(4292459007L);
    private static final long lightShadow = v0_2.d(4278190080L);
    /**
     * Same literal as darkInversePrimary, so getLightSurfaceTint and getDarkInversePrimary return
     * equal values.
     */
    private static final long lightSurfaceTint = v0_2.d(4286395089L);
    private static final long lightOutlineVariant = v0_2.d(4291609807L);
    private static final long lightScrim = v0_2.d(4278190080L);
    // Dark theme colors
    private static final long darkPrimary = v0_2.d(4284647423L);
    private static final long darkOnPrimary = v0_2.d(4294967295L);
    /**
     * Same literal as darkPrimary, matching the light set, where primary and primary container
     * also coincide.
     */
    private static final long darkPrimaryContainer = v0_2.d(4284647423L);
    private static final long darkOnPrimaryContainer = v0_2.d(4294967295L);
    private static final long darkSecondary = v0_2.d(4286792173L);
    private static final long darkOnSecondary = v0_2.d(4282581129L);
    private static final long darkSecondaryContainer = v0_2.d(4284292780L);
    private static final long darkOnSecondaryContainer = v0_2.d(4293713151L);
    private static final long darkTertiary = v0_2.d(4294487547L);
    private static final long darkOnTertiary = v0_2.d(4287534493L);
    private static final long darkTertiaryContainer = v0_2.d(4285214066L);
    private static final long darkOnTertiaryContainer = v0_2.d(4294956797L);
    private static final long darkError = v0_2.d(4294948011L);
    private static final long darkErrorContainer = v0_2.d(4287823882L);
    private static final long darkOnError = v0_2.d(4285071365L);
    private static final long darkOnErrorContainer = v0_2.d(4294957782L);
    private static final long darkBackground = v0_2.d(4279835679L);
    /**
     * Same literal as darkInverseSurface, so on-background content and the inverse surface match
     * in the dark set.
     */
    private static final long darkOnBackground = v0_2.d(4293386725L);
    private static final long darkSurface = v0_2.d(4281020211L);
    private static final long darkOnSurface = v0_2.d(4294967295L);
    private static final long darkSurfaceVariant = v0_2.d(4281282871L);
    private static final long darkOnSurfaceVariant = v0_2.d(4294967295L);
    private static final long darkOutline = v0_2.d(4287991449L);
    private static final long darkInverseOnSurface = v0_2.d(4280097566L);
    private static final long darkInverseSurface = v0_2.d(4293386725L);
    private static final long darkInversePrimary = v0_2.d(4286395089L);
    private static final long darkShadow = v0_2.d(4278190080L);
    /**
     * The only color here with no alpha: a transparent tint, so dark surfaces are not tinted.
     */
    private static final long darkSurfaceTint = v0_2.d(0L);
    private static final long darkOutlineVariant = v0_2.d(4283057486L);
    private static final long darkScrim = v0_2.d(4278190080L);
    private static final long color7325C7 = v0_2.d(4285736391L);
    /**
     * ExtendsTheme.getBrandSecondary returns this value when isLightTheme reports a light scheme,
     * and brandSecondaryLightAlt otherwise.
     */
    private static final long brandSecondaryLight = v0_2.d(4294697089L);
    /**
     * ExtendsTheme.getTextTertiary chooses between textTertiaryDark and textTertiaryLight, and
     * getTextQuaternary between textQuaternaryDark and textQuaternaryLight, each from the
     * isLightTheme result.
     */
    private static final long textTertiaryDark = v0_2.d(4285823616L);
    private static final long textQuaternaryDark = v0_2.d(4289639869L);
    private static final long brandSecondaryLightAlt = v0_2.d(4294757933L);
    private static final long textTertiaryLight = v0_2.d(4287073426L);
    private static final long textQuaternaryLight = v0_2.d(4285429116L);

    /**
     * Each getter is public static final and returns its field with no theme test. Any light or
     * dark choice is made by the caller, as ExtendsTheme does.
     */
    public static final long getDarkOnTertiary() {
        return darkOnTertiary;
    }

    public static final long getDarkOnTertiaryContainer() {
        return darkOnTertiaryContainer;
    }

    public static final long getDarkOutline() {
        return darkOutline;
    }

    public static final long getDarkOutlineVariant() {
        return darkOutlineVariant;
    }

    public static final long getDarkPrimary() {
        return darkPrimary;
    }

    public static final long getDarkPrimaryContainer() {
        return darkPrimaryContainer;
    }

    public static final long getDarkScrim() {
        return darkScrim;
    }

    public static final long getDarkSecondary() {
        return darkSecondary;
    }

    public static final long getDarkSecondaryContainer() {
        return darkSecondaryContainer;
    }

    public static final long getDarkSurface() {
        return darkSurface;
    }

    public static final long getDarkSurfaceTint() {
        return darkSurfaceTint;
    }

    public static final long getDarkSurfaceVariant() {
        return darkSurfaceVariant;
    }

    public static final long getDarkTertiary() {
        return darkTertiary;
    }

    public static final long getDarkTertiaryContainer() {
        return darkTertiaryContainer;
    }

    public static final long getLightBackground() {
        return lightBackground;
    }

    public static final long getLightError() {
        return lightError;
    }

    public static final long getLightErrorContainer() {
        return lightErrorContainer;
    }

    public static final long getLightInverseOnSurface() {
        return lightInverseOnSurface;
    }

    public static final long getLightInversePrimary() {
        return lightInversePrimary;
    }

    public static final long getLightInverseSurface() {
        return lightInverseSurface;
    }

    public static final long getLightOnBackground() {
        return lightOnBackground;
    }

    public static final long getLightOnError() {
        return lightOnError;
    }

    public static final long getLightOnErrorContainer() {
        return lightOnErrorContainer;
    }

    public static final long getLightOnPrimary() {
        return lightOnPrimary;
    }

    public static final long getLightOnPrimaryContainer() {
        return lightOnPrimaryContainer;
    }

    public static final long getLightOnSecondary() {
        return lightOnSecondary;
    }

    public static final long getColor151515() {
        return color151515;
    }

    public static final long getLightOnSecondaryContainer() {
        return lightOnSecondaryContainer;
    }

    public static final long getColor212121() {
        return color212121;
    }

    public static final long getLightOnSurface() {
        return lightOnSurface;
    }

    public static final long getColor303030() {
        return color303030;
    }

    public static final long getLightOnSurfaceVariant() {
        return lightOnSurfaceVariant;
    }

    public static final long getColor4285F4() {
        return color4285F4;
    }

    public static final long getLightOnTertiary() {
        return lightOnTertiary;
    }

    /**
     * Read by ExtendsTheme.getBrandSecondary on the branch where isLightTheme is false.
     */
    public static final long getBrandSecondaryLightAlt() {
        return brandSecondaryLightAlt;
    }

    public static final long getLightOnTertiaryContainer() {
        return lightOnTertiaryContainer;
    }

    /**
     * Equal to getLightOnTertiary, because the two fields share a literal.
     */
    public static final long getTextQuaternaryLight() {
        return textQuaternaryLight;
    }

    /**
     * Equal to the light value that ExtendsTheme.getButtonBorder builds, though that method does
     * not call this getter.
     */
    public static final long getLightOutline() {
        return lightOutline;
    }

    public static final long getTextTertiaryLight() {
        return textTertiaryLight;
    }

    public static final long getLightOutlineVariant() {
        return lightOutlineVariant;
    }

    /**
     * Read by ExtendsTheme.getBrandSecondary on the light branch; it returns the same long on
     * every call, whatever the current theme.
     */
    public static final long getBrandSecondaryLight() {
        return brandSecondaryLight;
    }

    public static final long getLightPrimary() {
        return lightPrimary;
    }

    /**
     * One of the two values that ExtendsTheme.getTextQuaternary picks between.
     */
    public static final long getTextQuaternaryDark() {
        return textQuaternaryDark;
    }

    public static final long getLightPrimaryContainer() {
        return lightPrimaryContainer;
    }

    /**
     * One of the two values that ExtendsTheme.getTextTertiary picks between; the getter itself
     * applies no theme logic.
     */
    public static final long getTextTertiaryDark() {
        return textTertiaryDark;
    }

    public static final long getLightScrim() {
        return lightScrim;
    }

    public static final long getColor626262() {
        return color626262;
    }

    public static final long getLightSecondary() {
        return lightSecondary;
    }

    public static final long getDarkBackground() {
        return darkBackground;
    }

    public static final long getLightSecondaryContainer() {
        return lightSecondaryContainer;
    }

    public static final long getDarkError() {
        return darkError;
    }

    public static final long getLightSurface() {
        return lightSurface;
    }

    public static final long getDarkErrorContainer() {
        return darkErrorContainer;
    }

    /**
     * Equal to getDarkInversePrimary, because both fields share a literal.
     */
    public static final long getLightSurfaceTint() {
        return lightSurfaceTint;
    }

    public static final long getDarkInverseOnSurface() {
        return darkInverseOnSurface;
    }

    public static final long getLightSurfaceVariant() {
        return lightSurfaceVariant;
    }

    public static final long getDarkInversePrimary() {
        return darkInversePrimary;
    }

    public static final long getLightTertiary() {
        return lightTertiary;
    }

    public static final long getDarkInverseSurface() {
        return darkInverseSurface;
    }

    public static final long getLightTertiaryContainer() {
        return lightTertiaryContainer;
    }

    public static final long getDarkOnBackground() {
        return darkOnBackground;
    }

    public static final long getColorFF553D() {
        return colorFF553D;
    }

    public static final long getDarkOnError() {
        return darkOnError;
    }

    /**
     * ColorsKt.getDescriptionText forwards to this getter, so changing colorF14134 changes that
     * value too.
     */
    public static final long getColorF14134() {
        return colorF14134;
    }

    public static final long getDarkOnErrorContainer() {
        return darkOnErrorContainer;
    }

    public static final long getColorDDDDDD() {
        return colorDDDDDD;
    }

    public static final long getDarkOnPrimary() {
        return darkOnPrimary;
    }

    public static final long getColorFAFAFA() {
        return colorFAFAFA;
    }

    public static final long getDarkOnPrimaryContainer() {
        return darkOnPrimaryContainer;
    }

    public static final long getDarkOnSecondary() {
        return darkOnSecondary;
    }

    public static final long getDarkOnSecondaryContainer() {
        return darkOnSecondaryContainer;
    }

    public static final long getDarkOnSurface() {
        return darkOnSurface;
    }

    public static final long getDarkOnSurfaceVariant() {
        return darkOnSurfaceVariant;
    }
}
