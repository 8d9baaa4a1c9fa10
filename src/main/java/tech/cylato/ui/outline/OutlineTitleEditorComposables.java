/*
 * A singleton holding one composable lambda that wraps OutlineTitleEditorLambda under key
 * 50477155. The same key appears in that lambda's trace events, and the lambda is created once
 * when the class loads.
 */
package tech.cylato.ui.outline;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import functions.ButtonContentFunction;

public final class OutlineTitleEditorComposables {
    public static final OutlineTitleEditorComposables INSTANCE = new OutlineTitleEditorComposables();
    /**
     * Because this is static and built in the initializer, every use of getContent hands out the
     * same lambda instance rather than a new one per call.
     */
    private static ButtonContentFunction content = ComposableLambdaKt.composableLambdaInstance(50477155, false, OutlineTitleEditorLambda.INSTANCE);

    public final ButtonContentFunction getContent() {
        return content;
    }
}
