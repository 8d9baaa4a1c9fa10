package tech.cylato.ui;

import A5.b_2;

import org.jetbrains.annotations.NotNull;

public enum Orientation {
    Portrait,
    Landscape;

    /**
     * Built once at class load from values(): Portrait, then Landscape.
     */
    private static final A5.a_2 entries = b_2.a(values());

    @NotNull
    public static A5.a_2 getEntries() {
        return entries;
    }
}
