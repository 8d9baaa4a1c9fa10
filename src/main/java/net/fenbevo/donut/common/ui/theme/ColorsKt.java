/*
 * Forwards descriptionText to ColorPalette's colorF14134, so the two always hold the same value.
 */
package net.fenbevo.donut.common.ui.theme;

public abstract class ColorsKt {
    public static final long getDescriptionText() {
        return ColorPalette.getColorF14134();
    }
}
