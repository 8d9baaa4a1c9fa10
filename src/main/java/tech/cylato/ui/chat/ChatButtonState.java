/*
 * Three states for a chat action button (retry, stop or none), with an EnumEntries list kept in
 * declaration order.
 */
package tech.cylato.ui.chat;

import org.jetbrains.annotations.NotNull;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChatButtonState {
    Retry,
    Stop,
    None;

    private static final EnumEntries<ChatButtonState> entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ChatButtonState> getEntries() {
        return entries;
    }
}
