/*
 * Names three device kinds in the order PHONE, TABLET_7, TABLET_10. getEntries returns them from a
 * list built once from values().
 */
package net.fenbevo.donut.common.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum DeviceType {
    PHONE,
    TABLET_7,
    TABLET_10;

    private static final EnumEntries<DeviceType> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<DeviceType> getEntries() {
        return entries;
    }
}
