/*
 * Two tabs, credits and subscription, with their constants also exposed as a Kotlin EnumEntries
 * list.
 */
package tech.cylato.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum CreditsTab {
    CREDITS,
    SUBSCRIPTION;

    /**
     * Built once from values(), so each getEntries call returns the same list in declaration
     * order.
     */
    private static final EnumEntries<CreditsTab> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<CreditsTab> getEntries() {
        return entries;
    }
}
