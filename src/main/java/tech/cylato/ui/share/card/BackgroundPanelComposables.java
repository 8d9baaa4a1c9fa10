package tech.cylato.ui.share.card;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

/**
 * The keys -1944981295 and -1563434002 given here are the same ones each lambda passes to
 * traceEventStart, so changing one means changing both.
 */
public final class BackgroundPanelComposables {

    public static final BackgroundPanelComposables instance = new BackgroundPanelComposables();

    // Composable lambda rendering the panel title text.
    private static Function2 textLambda = ComposableLambdaKt.composableLambdaInstance(-1944981295, false, TitleTextLambda.instance);

    // Composable lambda rendering the background panel content.
    private static Function2 panelLambda = ComposableLambdaKt.composableLambdaInstance(-1563434002, false, PanelLambda.instance);

    public final Function2 getTextLambda(){
        return textLambda;
    }
}
