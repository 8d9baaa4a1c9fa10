package tech.cylato.ui.chat;

import org.jetbrains.annotations.NotNull;

public enum ChatButtonState {
    Retry,
    Stop,
    None;

    /**
     * Built once at class load from values(): Retry, Stop, None.
     */
    private static final A5.a_2 entries = A5.b_2.a(values());

    @NotNull
    public static A5.a_2 getEntries() {
        return entries;
    }
}
