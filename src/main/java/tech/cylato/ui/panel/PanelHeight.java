/*
 * Three panel heights, each carrying a fraction read through getFraction. getEntries returns the
 * constants in declaration order, from Expanded at 1.0 down to Collapsed at 0.0.
 */
package tech.cylato.ui.panel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PanelHeight {

    Expanded(1.0f),

    Half(0.5f),

    Collapsed(0.0f),
    ;
    /**
     * Set once by the constructor and never reassigned.
     */
    private final float fraction;

    PanelHeight(float fraction) {
        this.fraction = fraction;
    }

    public final float getFraction() {
        return fraction;
    }

    @NotNull
    public static EnumEntries<PanelHeight> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<PanelHeight> $ENTRIES = EnumEntriesKt.enumEntries(values());
}
