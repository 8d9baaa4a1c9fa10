/*
 * Portrait and landscape orientations, also exposed as a Kotlin EnumEntries list built once from
 * values().
 */
package tech.cylato.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum Orientation {
    Portrait,
    Landscape;

    private static final EnumEntries<Orientation> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<Orientation> getEntries() {
        return entries;
    }
}
