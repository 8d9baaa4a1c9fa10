/*
 * Declares reading a StoreValue, setting a StoreEntry, mapping through a Function1, and clearing.
 */
package app.store;

import app.state.StoreEntry;
import app.state.StoreValue;
import kotlin.jvm.functions.Function1;

public interface StateStore {
    StoreValue get();

    StoreEntry set(StoreEntry state);

    StoreEntry map(Function1 reducer);
    void clear();
}
