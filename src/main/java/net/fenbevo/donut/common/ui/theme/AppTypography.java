/*
 * Builds three font families once, in the static initializer, from FontResources entries and hands
 * them out through one shared instance. Each entry is made by u_2.b from a resource and one of ten
 * selections on E_2.c, and q_2.b gathers a group of entries into one p_2. The default family
 * combines the regular and bold resources. The family behind getTypographyBold combines the small
 * and smallBold resources, and the alternate family holds only the large resources. Nothing is
 * reassigned after class loading, so each getter returns the same object on every call.
 */
package net.fenbevo.donut.common.ui.theme;

import app.common.FontResources;

import androidx.compose.ui.text.font.A_2;
import androidx.compose.ui.text.font.E_2;
import androidx.compose.ui.text.font.p_2;
import androidx.compose.ui.text.font.q_2;
import androidx.compose.ui.text.font.u_2;

public final class AppTypography {
    public static final AppTypography instance = new AppTypography();
    /**
     * Built from regular1 to regular10 and bold1 to bold10, twenty entries in all, and read
     * through typographyDefaultCopy.
     */
    private static final p_2 typographyDefault;
    /**
     * Despite its name, this is built from the small and smallBold resources, twenty entries.
     */
    private static final p_2 typographyBold;
    /**
     * Built from large1 to large10 only, with no bold counterparts.
     */
    private static final p_2 typographyAlt;
    /**
     * Assigned after typographyAlt in the static block, so it refers to the same object.
     */
    private static final p_2 typographyAltCopy;
    private static final p_2 typographyDefaultCopy;

    private AppTypography() {
    }

    /**
     * Returns the alias, which is the same object as typographyAlt, so repeated calls give
     * identical references.
     */
    public final p_2 getTypographyAlt() {
        return typographyAltCopy;
    }

    public final p_2 getTypographyDefault() {
        return typographyDefaultCopy;
    }

    /**
     * Returns the family built from the small resources, as the field note explains.
     */
    public final p_2 getTypographyBold() {
        return typographyBold;
    }

    static {
        // The ten selections run in a fixed order: a, c, b, h, f, g, customWeight, e, d, i. The
        // small and large groups repeat that order, so slot n of every group pairs with the same
        // selection.
        androidx.compose.ui.text.font.o_2 regular1Font = u_2.b(FontResources.regular1, E_2.c.a(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 regular2Font = u_2.b(FontResources.regular2, E_2.c.c(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 regular3Font = u_2.b(FontResources.regular3, E_2.c.b(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 regular4Font = u_2.b(FontResources.regular4, E_2.c.h(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 regular5Font = u_2.b(FontResources.regular5, E_2.c.f(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 regular6Font = u_2.b(FontResources.regular6, E_2.c.g(), 0, 0, 12, null);
        // Slot seven uses FontWeightExts.customWeight on E_2.c instead of one of E_2.c's own
        // methods.
        androidx.compose.ui.text.font.o_2 regular7Font = u_2.b(FontResources.regular7, FontWeightExts.customWeight(E_2.c), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 regular8Font = u_2.b(FontResources.regular8, E_2.c.e(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 regular9Font = u_2.b(FontResources.regular9, E_2.c.d(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 regular10Font = u_2.b(FontResources.regular10, E_2.c.i(), 0, 0, 12, null);
        // Each bold entry reuses the regular selection in the same slot. It differs by passing
        // A_2.b.a() as the third argument and 8 in place of 12 as the fifth. To keep the halves
        // aligned, add any new slot to both with the same selection.
        typographyDefault = q_2.b(regular1Font, regular2Font, regular3Font, regular4Font, regular5Font, regular6Font, regular7Font, regular8Font, regular9Font, regular10Font,
        u_2.b(FontResources.bold1, E_2.c.a(), A_2.b.a(), 0, 8, null),
        u_2.b(FontResources.bold2, E_2.c.c(), A_2.b.a(), 0, 8, null),
        u_2.b(FontResources.bold3, E_2.c.b(), A_2.b.a(), 0, 8, null),
        u_2.b(FontResources.bold4, E_2.c.h(), A_2.b.a(), 0, 8, null),
        u_2.b(FontResources.bold5, E_2.c.f(), A_2.b.a(), 0, 8, null),
        u_2.b(FontResources.bold6, E_2.c.g(), A_2.b.a(), 0, 8, null),
        u_2.b(FontResources.bold7, FontWeightExts.customWeight(E_2.c), A_2.b.a(), 0, 8, null),
        u_2.b(FontResources.bold8, E_2.c.e(), A_2.b.a(), 0, 8, null),
        u_2.b(FontResources.bold9, E_2.c.d(), A_2.b.a(), 0, 8, null),
        u_2.b(FontResources.bold10, E_2.c.i(), A_2.b.a(), 0, 8, null));
        androidx.compose.ui.text.font.o_2 small1Font = u_2.b(FontResources.small1, E_2.c.a(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 small2Font = u_2.b(FontResources.small2, E_2.c.c(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 small3Font = u_2.b(FontResources.small3, E_2.c.b(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 small4Font = u_2.b(FontResources.small4, E_2.c.h(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 small5Font = u_2.b(FontResources.small5, E_2.c.f(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 small6Font = u_2.b(FontResources.small6, E_2.c.g(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 small7Font = u_2.b(FontResources.small7, FontWeightExts.customWeight(E_2.c), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 small8Font = u_2.b(FontResources.small8, E_2.c.e(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 small9Font = u_2.b(FontResources.small9, E_2.c.d(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 small10Font = u_2.b(FontResources.small10, E_2.c.i(), 0, 0, 12, null);
        // Follows the same third-argument and fifth-argument pattern as the bold entries of the
        // default family.
        androidx.compose.ui.text.font.o_2 smallBold1Font = u_2.b(FontResources.smallBold1, E_2.c.a(), A_2.b.a(), 0, 8, null);
        androidx.compose.ui.text.font.o_2 smallBold2Font = u_2.b(FontResources.smallBold2, E_2.c.c(), A_2.b.a(), 0, 8, null);
        androidx.compose.ui.text.font.o_2 smallBold3Font = u_2.b(FontResources.smallBold3, E_2.c.b(), A_2.b.a(), 0, 8, null);
        androidx.compose.ui.text.font.o_2 smallBold4Font = u_2.b(FontResources.smallBold4, E_2.c.h(), A_2.b.a(), 0, 8, null);
        androidx.compose.ui.text.font.o_2 smallBold5Font = u_2.b(FontResources.smallBold5, E_2.c.f(), A_2.b.a(), 0, 8, null);
        androidx.compose.ui.text.font.o_2 smallBold6Font = u_2.b(FontResources.smallBold6, E_2.c.g(), A_2.b.a(), 0, 8, null);
        androidx.compose.ui.text.font.o_2 smallBold7Font = u_2.b(FontResources.smallBold7, FontWeightExts.customWeight(E_2.c), A_2.b.a(), 0, 8, null);
        androidx.compose.ui.text.font.o_2 smallBold8Font = u_2.b(FontResources.smallBold8, E_2.c.e(), A_2.b.a(), 0, 8, null);
        androidx.compose.ui.text.font.o_2 smallBold9Font = u_2.b(FontResources.smallBold9, E_2.c.d(), A_2.b.a(), 0, 8, null);
        androidx.compose.ui.text.font.o_2 smallBold10Font = u_2.b(FontResources.smallBold10, E_2.c.i(), A_2.b.a(), 0, 8, null);
        // All twenty small entries go into this family, the plain ones first and then the
        // smallBold ones.
        typographyBold = q_2.b(small1Font, small2Font, small3Font, small4Font, small5Font, small6Font, small7Font, small8Font, small9Font, small10Font, smallBold1Font, smallBold2Font, smallBold3Font, smallBold4Font, smallBold5Font, smallBold6Font, smallBold7Font, smallBold8Font, smallBold9Font, smallBold10Font);
        androidx.compose.ui.text.font.o_2 large1Font = u_2.b(FontResources.large1, E_2.c.a(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 large2Font = u_2.b(FontResources.large2, E_2.c.c(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 large3Font = u_2.b(FontResources.large3, E_2.c.b(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 large4Font = u_2.b(FontResources.large4, E_2.c.h(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 large5Font = u_2.b(FontResources.large5, E_2.c.f(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 large6Font = u_2.b(FontResources.large6, E_2.c.g(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 large7Font = u_2.b(FontResources.large7, FontWeightExts.customWeight(E_2.c), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 large8Font = u_2.b(FontResources.large8, E_2.c.e(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 large9Font = u_2.b(FontResources.large9, E_2.c.d(), 0, 0, 12, null);
        androidx.compose.ui.text.font.o_2 large10Font = u_2.b(FontResources.large10, E_2.c.i(), 0, 0, 12, null);
        // Holds only ten entries, so this family has no variant that passes A_2.b.a().
        typographyAlt = q_2.b(large1Font, large2Font, large3Font, large4Font, large5Font, large6Font, large7Font, large8Font, large9Font, large10Font);
        // Each alias reads its source by simple name, so it has to come after the source is
        // assigned. The compiler rejects reading a blank static final before it is definitely
        // assigned.
        typographyAltCopy = typographyAlt;
        typographyDefaultCopy = typographyDefault;
    }
}
