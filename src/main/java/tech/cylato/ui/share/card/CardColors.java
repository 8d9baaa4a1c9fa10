/*
 * Three fixed palettes of BackgroundOption values, built once at class initialisation and returned
 * by static getters. There are 25 solid brushes, 20 gradient brushes made from two colours each,
 * and 10 icon styles. Each list keeps its entries in the order written here, so a list index
 * chosen by a caller always maps to the same option. No method changes the lists after they are
 * built.
 */
package tech.cylato.ui.share.card;

import androidx.compose.ui.graphics.j0_2;
import androidx.compose.ui.graphics.t0_2;
import androidx.compose.ui.graphics.v0_2;

import drawables.CardIcons;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Abstract and holding only static members, so all access goes through the three getters rather
 * than an instance.
 */
public abstract class CardColors {

    /**
     * 25 SolidBrush entries, each made from one long value passed through v0_2.d plus a null
     * second argument. This list is typed as the base BackgroundOption, so callers of
     * getSolidColors see only base-type members unless they cast.
     */
    private static final List<BackgroundOption> solidColors = CollectionsKt.q(new BackgroundOption.SolidBrush(v0_2.d(4280628446L), null), new BackgroundOption.SolidBrush(v0_2.d(4293442070L), null), new BackgroundOption.SolidBrush(v0_2.d(4293456894L), null), new BackgroundOption.SolidBrush(v0_2.d(4289845243L), null), new BackgroundOption.SolidBrush(v0_2.d(4294765227L), null), new BackgroundOption.SolidBrush(v0_2.d(4292079033L), null), new BackgroundOption.SolidBrush(v0_2.d(4292919533L), null), new BackgroundOption.SolidBrush(v0_2.d(4294359995L), null), new BackgroundOption.SolidBrush(v0_2.d(4294889905L), null), new BackgroundOption.SolidBrush(v0_2.d(4294100188L), null), new BackgroundOption.SolidBrush(v0_2.d(4294666307L), null), new BackgroundOption.SolidBrush(v0_2.d(4294538006L), null), new BackgroundOption.SolidBrush(v0_2.d(4280468830L), null), new BackgroundOption.SolidBrush(v0_2.d(4279548070L), null), new BackgroundOption.SolidBrush(v0_2.d(4278630100L), null), new BackgroundOption.SolidBrush(v0_2.d(4282090230L), null), new BackgroundOption.SolidBrush(v0_2.d(4284704497L), null), new BackgroundOption.SolidBrush(v0_2.d(4289222135L), null), new BackgroundOption.SolidBrush(v0_2.d(4293675161L), null), new BackgroundOption.SolidBrush(v0_2.d(4294197086L), null), new BackgroundOption.SolidBrush(v0_2.d(4279310375L), null), new BackgroundOption.SolidBrush(v0_2.d(4283060310L), null), new BackgroundOption.SolidBrush(v0_2.d(4285231744L), null), new BackgroundOption.SolidBrush(v0_2.d(4291810521L), null), new BackgroundOption.SolidBrush(v0_2.d(4294572795L), null));

    /**
     * 20 GradientBrush entries, each built by j0_2.a_2.d from j0_2.b and a two-colour list, with
     * the first-listed colour placed first. The trailing arguments 0L, 0L, 0, 14 and null are
     * identical in all 20, so only the colour pair differs between entries.
     */
    private static final List<BackgroundOption.GradientBrush> gradients = CollectionsKt.q(new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4294830961L)), t0_2.j(v0_2.d(4294498304L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4289453311L)), t0_2.j(v0_2.d(4278425343L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4283622887L)), t0_2.j(v0_2.d(4279438519L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4293840403L)), t0_2.j(v0_2.d(4289859839L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4294539156L)), t0_2.j(v0_2.d(4284627618L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4285232127L)), t0_2.j(v0_2.d(4278193663L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4294954865L)), t0_2.j(v0_2.d(4280514269L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4294758193L)), t0_2.j(v0_2.d(4294268245L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4287690732L)), t0_2.j(v0_2.d(4281519292L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4287823808L)), t0_2.j(v0_2.d(4278199905L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4293943127L)), t0_2.j(v0_2.d(4281731392L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4294796677L)), t0_2.j(v0_2.d(4279051705L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4282066535L)), t0_2.j(v0_2.d(4290541804L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4290124010L)), t0_2.j(v0_2.d(4288582703L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4280579983L)), t0_2.j(v0_2.d(4286900809L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4278586011L)), t0_2.j(v0_2.d(4285759271L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4291428892L)), t0_2.j(v0_2.d(4292190751L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4292751161L)), t0_2.j(v0_2.d(4290445915L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4287911464L)), t0_2.j(v0_2.d(4290843029L))), 0L, 0L, 0, 14, null)), new BackgroundOption.GradientBrush(j0_2.a_2.d(j0_2.b, CollectionsKt.q(t0_2.j(v0_2.d(4283378080L)), t0_2.j(v0_2.d(4284168809L))), 0L, 0L, 0, 14, null)));

    /**
     * Ten IconStyle entries from CardIcons.icon1 through icon10 in order, so index k holds icon
     * number k+1. For example, index 0 is icon1 and index 9 is icon10.
     */
    private static final List<BackgroundOption.IconStyle> iconIds = CollectionsKt.q(new BackgroundOption.IconStyle(CardIcons.icon1), new BackgroundOption.IconStyle(CardIcons.icon2), new BackgroundOption.IconStyle(CardIcons.icon3), new BackgroundOption.IconStyle(CardIcons.icon4), new BackgroundOption.IconStyle(CardIcons.icon5), new BackgroundOption.IconStyle(CardIcons.icon6), new BackgroundOption.IconStyle(CardIcons.icon7), new BackgroundOption.IconStyle(CardIcons.icon8), new BackgroundOption.IconStyle(CardIcons.icon9), new BackgroundOption.IconStyle(CardIcons.icon10));

    /**
     * Returns the list built at class initialisation, the same object on every call.
     */
    public static final List<BackgroundOption.GradientBrush> getGradients() {
        return gradients;
    }

    /**
     * Returns the ten-entry icon list created at class load, the same object each time.
     */
    public static final List<BackgroundOption.IconStyle> getIconIds() {
        return iconIds;
    }

    /**
     * Returns the 25 solid brushes typed as the base BackgroundOption, unlike the other two
     * getters.
     */
    public static final List<BackgroundOption> getSolidColors() {
        return solidColors;
    }
}
