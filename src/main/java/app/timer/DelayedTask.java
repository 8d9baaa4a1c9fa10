/*
 * Runs the stored callback every time getDelay is called, and then always reports -1 as the delay.
 */
package app.timer;

import kotlin.jvm.functions.Function0;

public final class DelayedTask extends ScheduledTask {
    final Function0 callback;

    public DelayedTask(String str, boolean z, Function0 function0) {
        super(str, z);
        this.callback = function0;
    }

    @Override
    public long getDelay() {
        this.callback.invoke();
        return -1L;
    }
}
