package net.fenbevo.donut.common.utils;

import A5.b_2;

import org.jetbrains.annotations.NotNull;

public enum DeviceType {
    PHONE,
    TABLET_7,
    TABLET_10;

    /**
     * Built once from values(), so it lists constants in declaration order.
     */
    private static final A5.a_2 entries = b_2.a(values());

    @NotNull
    public static A5.a_2 getEntries() {
        return entries;
    }
}
