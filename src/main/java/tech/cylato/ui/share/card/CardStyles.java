/*
 * Defines fifteen fixed share card styles, each built once at class initialization through
 * ShareCardStyle's fifteen-parameter constructor, and returns them through static getters that
 * hand back the same instance on every call. Each style pairs a background option (a solid color,
 * a two-color gradient or a drawable image) with ARGB colors, color lists, a boolean at index 13
 * and an optional second background at index 14. The integer after those fifteen arguments follows
 * Kotlin's default-argument mask: a set bit i means argument i is replaced by its default. In
 * every style below, each slot given 0L or null at indices 1 to 14 has its bit set.
 */
package tech.cylato.ui.share.card;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

import drawables.DrawableIds;

import kotlin.collections.CollectionsKt;

/**
 * Predefined share card styles.
 */
public abstract class CardStyles {

    /**
     * White solid background.
     */
    private static final ShareCardStyle lightStyle = new ShareCardStyle(
            new BackgroundOption.SolidBrush(ColorKt.Color(0xFFFFFFFFL), null),
            0L,
            Color.Companion.a(),
            ColorKt.Color(0xFFEAECEFL),
            ColorKt.Color(0xFF6E757CL),
            ColorKt.Color(0xFF8E959DL),
            CollectionsKt.e(Color.j(ColorKt.Color(0xFFEAECEFL))),
            Color.Companion.a(),
            ColorKt.Color(0xFFF8F9FAL),
            null,
            0L,
            ColorKt.Color(0xFFCFD4D9L),
            ColorKt.Color(0xFF6E757CL),
            false,
            null,
            17922, // bitmask of parameters left at their defaults
            null
    );

    /**
     * Black solid background.
     */
    private static final ShareCardStyle darkStyle = new ShareCardStyle(
            new BackgroundOption.SolidBrush(ColorKt.Color(0xFF000000L), null),
            0L,
            ColorKt.Color(0xFFFFFFFFL),
            ColorKt.Color(0xFF1E1E1EL),
            ColorKt.Color(0xFF8E959DL),
            ColorKt.Color(0xFF8E959DL),
            CollectionsKt.e(Color.j(ColorKt.Color(0xFF1E1E1EL))),
            ColorKt.Color(0xFFFFFFFFL),
            ColorKt.Color(0xFF171717L),
            null,
            0L,
            ColorKt.Color(0xFFCFD4D9L),
            ColorKt.Color(0xFF8E959DL),
            true,
            null,
            17922,
            null
    );

    /**
     * Pale blue solid background.
     */
    private static final ShareCardStyle bannerStyle = new ShareCardStyle(
            new BackgroundOption.SolidBrush(ColorKt.Color(0xFFE8F3FEL), null),
            0L,
            ColorKt.Color(0xFFFFFFFFL),
            ColorKt.Color(0xFF2534DEL),
            ColorKt.Color(0x80FFFFFFL),
            ColorKt.Color(0xB2FFFFFFL),
            CollectionsKt.q(new Color[]{
            Color.j(ColorKt.Color(0xFFB1D7FBL)),
            Color.j(ColorKt.Color(0xFFF6BBBBL)),
            Color.j(ColorKt.Color(0xFFD3EDB9L)),
            Color.j(ColorKt.Color(0xFFE0C0EDL))
            }), Color.Companion.a(),
            ColorKt.Color(0xFFFFFFFFL),
            null,
            0L,
            ColorKt.Color(0xFFCFD4D9L),
            ColorKt.Color(0xFF6E757CL),
            false,
            null,
            17922,
            null
    );

    /**
     * Yellow-to-blue gradient background.
     */
    private static final ShareCardStyle highlightStyle = new ShareCardStyle(
            new BackgroundOption.GradientBrush(Brush.Companion.d(Brush.Companion, CollectionsKt.q(new Color[]{
            Color.j(ColorKt.Color(0xFFFFCF71L)),
            Color.j(ColorKt.Color(0xFF2376DDL))
            }), 0L, 0L, 0, 14, null)),
            0L,
            ColorKt.Color(0xFF000000L),
            ColorKt.Color(0xFFFFFFFFL),
            ColorKt.Color(0xFF6E757CL),
            ColorKt.Color(0xFF4A5056L),
            CollectionsKt.e(Color.j(ColorKt.Color(0xFFEAECEFL))),
            Color.Companion.a(),
            ColorKt.Color(0xFFFFFFFFL),
            null,
            0L,
            ColorKt.Color(0xFFCFD4D9L),
            ColorKt.Color(0xFF6E757CL),
            false,
            null,
            17922,
            null
    );

    /**
     * Dark navy solid background.
     */
    private static final ShareCardStyle accentStyle = new ShareCardStyle(
            new BackgroundOption.SolidBrush(ColorKt.Color(0xFF081B43L), null),
            0L,
            ColorKt.Color(0xFF000000L),
            ColorKt.Color(0xFFF1E183L),
            ColorKt.Color(0x80000000L),
            ColorKt.Color(0xB2000000L),
            CollectionsKt.e(Color.j(ColorKt.Color(0xFF204F98L))),
            ColorKt.Color(0xFFFFFFFFL),
            ColorKt.Color(0x0DFFFFFF),
            null,
            0L,
            ColorKt.Color(0xFFCFD4D9L),
            ColorKt.Color(0xFF8E959DL),
            true,
            null,
            17922,
            null
    );

    /**
     * Image background.
     */
    private static final ShareCardStyle outlineStyle = new ShareCardStyle(
            new BackgroundOption.IconStyle(DrawableIds.outlineBackground),
            0L,
            ColorKt.Color(0xFFFFFFFFL),
            ColorKt.Color(0xFF04071BL),
            ColorKt.Color(0x80FFFFFFL),
            ColorKt.Color(0xB2FFFFFFL),
            CollectionsKt.e(Color.j(ColorKt.Color(0xFF295151L))),
            ColorKt.Color(0xFFFFFFFFL),
            ColorKt.Color(0xFF04071BL),
            null,
            0L,
            ColorKt.Color(0xFFCFD4D9L),
            ColorKt.Color(0xFF8E959DL),
            true,
            null,
            17922,
            null
    );

    /**
     * Light solid background.
     */
    private static final ShareCardStyle warningStyle = new ShareCardStyle(
            new BackgroundOption.SolidBrush(ColorKt.Color(0xFFECE1E1L), null),
            0L,
            ColorKt.Color(0xFFFFFFFFL),
            ColorKt.Color(0xFF603D47L),
            ColorKt.Color(0xFF8E959DL),
            ColorKt.Color(0xFF8E959DL),
            CollectionsKt.q(new Color[]{
            Color.j(ColorKt.Color(0xFFDE7453L)),
            Color.j(ColorKt.Color(0xFF66B78CL)),
            Color.j(ColorKt.Color(0xFF7DAEE3L))
            }), ColorKt.Color(0xFF000000L),
            ColorKt.Color(0x0D000000),
            CollectionsKt.q(new Color[]{
            Color.j(ColorKt.Color(0x26DE7453)),
            Color.j(ColorKt.Color(0x2666B78C)),
            Color.j(ColorKt.Color(0x267DAEE3))
            }), ColorKt.Color(0xFFFFFFFFL),
            ColorKt.Color(0x26000000),
            ColorKt.Color(0xFF6E757CL),
            false,
            null,
            16386,
            null
    );

    /**
     * Cream solid background.
     */
    private static final ShareCardStyle infoStyle = new ShareCardStyle(
            new BackgroundOption.SolidBrush(ColorKt.Color(0xFFF8F2DCL), null),
            0L,
            ColorKt.Color(0xFFFFFFFFL),
            ColorKt.Color(0xFF484551L),
            ColorKt.Color(0x80FFFFFFL),
            ColorKt.Color(0xB2FFFFFFL),
            CollectionsKt.q(new Color[]{
            Color.j(ColorKt.Color(0xFFC4B1BCL)),
            Color.j(ColorKt.Color(0xFFDBD39EL)),
            Color.j(ColorKt.Color(0xFFB0CFE4L)),
            Color.j(ColorKt.Color(0xFFE5C0AEL))
            }), ColorKt.Color(0xFF000000L),
            ColorKt.Color(0x0D000000),
            CollectionsKt.q(new Color[]{
            Color.j(ColorKt.Color(0x33C4B1BC)),
            Color.j(ColorKt.Color(0x33DBD39E)),
            Color.j(ColorKt.Color(0x33B0CFE4)),
            Color.j(ColorKt.Color(0x33E5C0AE))
            }), 0L,
            ColorKt.Color(0xFFCFD4D9L),
            ColorKt.Color(0xFF6E757CL),
            false,
            null,
            17410,
            null
    );

    /**
     * Image background.
     */
    private static final ShareCardStyle mutedStyle = new ShareCardStyle(
            new BackgroundOption.IconStyle(DrawableIds.mutedBackground),
            ColorKt.Color(0x80FFFFFFL),
            ColorKt.Color(0xFF000000L),
            ColorKt.Color(0xFFFFE39BL),
            ColorKt.Color(0x80000000L),
            ColorKt.Color(0x80000000L),
            CollectionsKt.e(Color.j(ColorKt.Color(0xFFFFE39BL))),
            ColorKt.Color(0xFF000000L),
            ColorKt.Color(0xFFFFE39BL),
            CollectionsKt.e(Color.j(ColorKt.Color(0x4DFFFFFF))),
            0L,
            ColorKt.Color(0x26000000),
            ColorKt.Color(0xFF6E757CL),
            false,
            null,
            17408,
            null
    );

    /**
     * Teal-to-green gradient background.
     */
    private static final ShareCardStyle subtleStyle = new ShareCardStyle(
            new BackgroundOption.GradientBrush(Brush.Companion.d(Brush.Companion, CollectionsKt.q(new Color[]{
            Color.j(ColorKt.Color(0xFF24778FL)),
            Color.j(ColorKt.Color(0xFF84EA49L))
            }), 0L, 0L, 0, 14, null)),
            ColorKt.Color(0x99FFFFFFL),
            ColorKt.Color(0xFF000000L),
            ColorKt.Color(0xFF93E3B2L),
            ColorKt.Color(0x80000000L),
            ColorKt.Color(0x80000000L),
            CollectionsKt.e(Color.j(ColorKt.Color(0x8093E3B2L))),
            ColorKt.Color(0xFF000000L),
            ColorKt.Color(0xFF93E3B2L),
            CollectionsKt.e(Color.j(ColorKt.Color(0x4DFFFFFF))),
            0L,
            ColorKt.Color(0x26000000),
            ColorKt.Color(0xFF6E757CL),
            false,
            null,
            17408,
            null
    );

    /**
     * Image background.
     */
    private static final ShareCardStyle quoteStyle = new ShareCardStyle(
            new BackgroundOption.IconStyle(DrawableIds.quoteBackground),
            ColorKt.Color(0xCCFFFFFFL),
            ColorKt.Color(0xFF000000L),
            ColorKt.Color(0xFF9BEBFFL),
            ColorKt.Color(0x80000000L),
            ColorKt.Color(0x80000000L),
            CollectionsKt.e(Color.j(ColorKt.Color(0xFF9BEBFFL))),
            ColorKt.Color(0xFF000000L),
            ColorKt.Color(0xFF9BEBFFL),
            CollectionsKt.e(Color.j(ColorKt.Color(0x4DFFFFFF))),
            0L,
            ColorKt.Color(0x26000000),
            ColorKt.Color(0xFF6E757CL),
            false,
            null,
            17408,
            null
    );

    /**
     * Yellow-to-purple gradient background.
     */
    private static final ShareCardStyle codeStyle = new ShareCardStyle(
            new BackgroundOption.GradientBrush(Brush.Companion.d(Brush.Companion, CollectionsKt.q(new Color[]{
            Color.j(ColorKt.Color(0xFFEECE13L)),
            Color.j(ColorKt.Color(0xFFB210FFL))
            }), 0L, 0L, 0, 14, null)),
            ColorKt.Color(0xCCFFFFFFL),
            ColorKt.Color(0xFF000000L),
            ColorKt.Color(0x80EDDAE1L),
            ColorKt.Color(0x80000000L),
            ColorKt.Color(0x80000000L),
            CollectionsKt.e(Color.j(ColorKt.Color(0xFF9BEBFFL))),
            ColorKt.Color(0xFF000000L),
            ColorKt.Color(0x80EDDAE1L),
            CollectionsKt.e(Color.j(ColorKt.Color(0x4DFFFFFF))),
            0L,
            ColorKt.Color(0x26000000),
            ColorKt.Color(0xFF6E757CL),
            false,
            null,
            17408,
            null
    );

    /**
     * Blue gradient background.
     */
    private static final ShareCardStyle linkStyle = new ShareCardStyle(
            new BackgroundOption.GradientBrush(Brush.Companion.d(Brush.Companion, CollectionsKt.q(new Color[]{
            Color.j(ColorKt.Color(0xFF6B73FFL)),
            Color.j(ColorKt.Color(0xFF000DFFL))
            }), 0L, 0L, 0, 14, null)),
            0L,
            ColorKt.Color(0xFFFFFFFFL),
            ColorKt.Color(0xFF030A94L),
            ColorKt.Color(0xFF8E959DL),
            ColorKt.Color(0xFF8E959DL),
            CollectionsKt.e(Color.j(ColorKt.Color(0xFF030A94L))),
            ColorKt.Color(0xFFFFFFFFL),
            ColorKt.Color(0xFF030A94L),
            CollectionsKt.e(Color.j(ColorKt.Color(0xFF232BCDL))),
            0L,
            ColorKt.Color(0xFFCFD4D9L),
            ColorKt.Color(0xFF8E959DL),
            true,
            null,
            17410,
            null
    );

    /**
     * Black solid background, with an additional red-to-gold gradient.
     */
    private static final ShareCardStyle selectedStyle = new ShareCardStyle(
            new BackgroundOption.SolidBrush(ColorKt.Color(0xFF000000L), null),
            0L,
            ColorKt.Color(0xFFFFFFFFL),
            Color.Companion.f(),
            ColorKt.Color(0x80FFFFFFL),
            ColorKt.Color(0xB2FFFFFFL),
            CollectionsKt.e(Color.j(ColorKt.Color(0x1A000000))),
            ColorKt.Color(0xFFFFFFFFL),
            Color.Companion.f(),
            null,
            0L,
            ColorKt.Color(0xFFCFD4D9L),
            ColorKt.Color(0x80000000L),
            true,
            new BackgroundOption.GradientBrush(Brush.Companion.d(Brush.Companion, CollectionsKt.q(new Color[]{
            Color.j(ColorKt.Color(0xFFCA021CL)),
            Color.j(ColorKt.Color(0xFFD5A21FL))
            }), 0L, 0L, 0, 14, null)),
            1538,
            null
    );

    /**
     * Image background.
     */
    private static final ShareCardStyle footerStyle = new ShareCardStyle(
            new BackgroundOption.IconStyle(DrawableIds.footerBackground),
            0L,
            ColorKt.Color(0xFFFFFFFFL),
            ColorKt.Color(0xFF160101L),
            ColorKt.Color(0xFF8E959DL),
            ColorKt.Color(0xFF8E959DL),
            CollectionsKt.e(Color.j(ColorKt.Color(0xFF160101L))),
            ColorKt.Color(0xFFFFFFFFL),
            ColorKt.Color(0xFF160101L),
            CollectionsKt.e(Color.j(ColorKt.Color(0xFF2F0808L))),
            0L,
            ColorKt.Color(0xFFCFD4D9L),
            ColorKt.Color(0xFF8E959DL),
            true,
            null,
            17410,
            null
    );

    /**
     * Returns the white style. Its mask 17922 is 16384 + 1024 + 512 + 2, so bits 14, 10, 9 and 1
     * are set and the null, 0L, null and 0L passed at those indices give way to the constructor
     * defaults.
     */
    public static final ShareCardStyle getLightStyle(){
        return lightStyle;
    }

    /**
     * Returns the black solid style. It has the same mask, 17922, as the white style, so the two
     * differ only in the colors they supply and in passing true rather than false at index 13.
     */
    public static final ShareCardStyle getDarkStyle(){
        return darkStyle;
    }

    /**
     * Returns the pale blue style, the first to pass four colors at index 6. Indices 4 and 5 are
     * white at alpha 0x80 and 0xB2, that is 128 and 178 out of 255, about 50% and 70% opacity.
     */
    public static final ShareCardStyle getBannerStyle(){
        return bannerStyle;
    }

    /**
     * Returns the gradient style. It is the first to use GradientBrush instead of SolidBrush, with
     * its two stops given in the order 0xFFFFCF71 then 0xFF2376DD. Its mask 17922 defaults the
     * same four slots as the white style.
     */
    public static final ShareCardStyle getHighlightStyle(){
        return highlightStyle;
    }

    /**
     * Returns the navy style. Index 8 is 0x0DFFFFFF, which is white at alpha 13/255, roughly 5%.
     * It passes true at index 13, as the black style does.
     */
    public static final ShareCardStyle getAccentStyle(){
        return accentStyle;
    }

    /**
     * Returns a style whose background is the drawable DrawableIds.outlineBackground rather than a
     * brush. Indices 3 and 8 share the color 0xFF04071B, and index 13 is true.
     */
    public static final ShareCardStyle getOutlineStyle(){
        return outlineStyle;
    }

    /**
     * Returns the warning style. Its mask 16386 is 16384 + 2, so only bits 14 and 1 are set.
     * Unlike the earlier styles, its list at index 9 and its white at index 10 are used. That list
     * repeats the three index-6 hues at alpha 0x26, which is 38/255, about 15%.
     */
    public static final ShareCardStyle getWarningStyle(){
        return warningStyle;
    }

    /**
     * Returns the cream style. Its mask 17410 is 16384 + 1024 + 2, which sets bits 14, 10 and 1.
     * The index-9 list is therefore used: the four index-6 colors at alpha 0x33 (51/255, 20%). The
     * 0L at index 10 falls to its default.
     */
    public static final ShareCardStyle getInfoStyle() {
        return infoStyle;
    }

    /**
     * Returns the first style whose index-1 color is kept. Its mask 17408 is 16384 + 1024, leaving
     * bit 1 clear, so the 0x80FFFFFF passed there (white at about 50%) is used. Only indices 10
     * and 14 are defaulted.
     */
    public static final ShareCardStyle getMutedStyle(){
        return mutedStyle;
    }

    /**
     * Returns the teal-to-green gradient style. It uses mask 17408 like the muted style, and its
     * kept index-1 color is 0x99FFFFFF, white at 153/255 or 60%.
     */
    public static final ShareCardStyle getSubtleStyle(){
        return subtleStyle;
    }

    /**
     * Returns the style drawn from DrawableIds.quoteBackground. Index 1 is 0xCCFFFFFF, which is
     * 204/255 or 80% white. The index-9 list holds one color, 0x4DFFFFFF, white at 77/255 or about
     * 30%.
     */
    public static final ShareCardStyle getQuoteStyle(){
        return quoteStyle;
    }

    /**
     * Returns the yellow-to-purple gradient style. Indices 3 and 8 use 0x80EDDAE1 at half alpha,
     * and the list at index 6 holds the same 0xFF9BEBFF as the quote style.
     */
    public static final ShareCardStyle getCodeStyle(){
        return codeStyle;
    }

    /**
     * Returns the blue gradient style. Its mask is 17410, the same as the cream style, so bit 9 is
     * clear and the list holding 0xFF232BCD at index 9 is used, while index 10 stays default.
     */
    public static final ShareCardStyle getLinkStyle(){
        return linkStyle;
    }

    /**
     * Returns the only style whose mask leaves bit 14 clear: 1538 is 1024 + 512 + 2, setting bits
     * 10, 9 and 1. Its second GradientBrush at index 14, from 0xFFCA021C to 0xFFD5A21F, is
     * therefore used. Every other style passes null there with bit 14 set.
     */
    public static final ShareCardStyle getSelectedStyle(){
        return selectedStyle;
    }

    /**
     * Returns the style drawn from DrawableIds.footerBackground. It uses mask 17410 like the cream
     * and blue gradient styles, so its index-9 list holding 0xFF2F0808 is used.
     */
    public static final ShareCardStyle getFooterStyle(){
        return footerStyle;
    }

}
