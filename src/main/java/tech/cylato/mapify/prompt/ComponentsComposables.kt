/*
 * Holds seven composable lambdas for the prompt components, each created once with its own key and
 * reused for every composition. They nest through the getters: the seventh passes the sixth as
 * content to Q0_2.a, and the sixth builds a layout node holding optionsPanel and an OptionsGroup
 * whose content is the fifth, which composes languageOption. In the same way the fourth wraps the
 * third, which shows showPromptTopBar with a remembered empty back action. The second draws a
 * small tinted icon, and the first draws nothing. The only state is what each lambda remembers in
 * the composer.
 */
package tech.cylato.mapify.prompt

import androidx.compose.foundation.e_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.r_2
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Q0_2
import androidx.compose.material3.T_2
import androidx.compose.material3.V_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.F1_2
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.j_2
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.c_2
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.t0_2
import androidx.compose.ui.h_2
import androidx.compose.ui.node.g_2
import androidx.compose.ui.unit.dp
import icons.SetIcons
import iconsets.IconSets
import shapes.CornerShapes

@Suppress("UNCHECKED_CAST")
object ComponentsComposables {
    /**
     * The block ignores its scope and emits no UI, so it only does the skip check and the tracing.
     * This lambda also takes a scope argument, so its check masks changed with 17 and compares the
     * result with 16, where the lambdas without a scope use 3 and 2.
     */
    private val lambda1: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            1167539097,
            false,
            { scope: r_2, composer: Composer, changed: Int ->
                if ((changed and 17) != 16 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(1167539097, changed, -1, "tech.cylato.mapify.prompt.ComposableSingletons\$ComponentsKt.lambda-1.<anonymous> (Components.kt:99)")
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            },
        )

    private val lambda2: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1015181587,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1015181587, changed, -1, "tech.cylato.mapify.prompt.ComposableSingletons\$ComponentsKt.lambda-2.<anonymous> (Components.kt:165)")
                    }

                    // The modifier order sets the layout: clip and background wrap the padding, so
                    // the tinted, clipped area covers the 20dp icon plus 4dp on each side, which
                    // is 28dp across, and the icon sits inset inside it.
                    val clippedModifier = Modifier.clip(CornerShapes.iconShape())
                    // The same pair read from V_2 supplies both colors below. Both come from the
                    // same A() value and differ only in the float argument, 0.12f or 0.88f.
                    val theme = V_2.a
                    val themeFlags = V_2.b
                    val iconModifier =
                        e_2.d(
                            clippedModifier,
                            t0_2.n(theme.a(composer, themeFlags).A(), 0.12f, 0.0f, 0.0f, 0.0f, 14, null),
                            null,
                            2,
                            null,
                        ).padding(4.dp).size(20.dp)

                    // T_2.b receives the default icon set's icon, an empty string, the 28dp
                    // modifier and the second derived color.
                    T_2.b(
                        SetIcons.icon(IconSets.INSTANCE.defaultSet()),
                        "",
                        iconModifier,
                        t0_2.n(theme.a(composer, themeFlags).A(), 0.88f, 0.0f, 0.0f, 0.0f, 14, null),
                        composer,
                        48,
                        0,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            },
        )

    private val lambda3: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1264310310,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(1264310310, changed, -1, "tech.cylato.mapify.prompt.ComposableSingletons\$ComponentsKt.lambda-3.<anonymous> (Components.kt:185)")
                    }
                    // The back handler is remembered once in its own replace group, so
                    // showPromptTopBar keeps getting the same lambda on every pass.
                    composer.startReplaceGroup(858601206)
                    var onClickBack = composer.rememberedValue()
                    if (onClickBack === Composer.Empty) {
                        onClickBack = {}
                        composer.updateRememberedValue(onClickBack)
                    }
                    composer.endReplaceGroup()
                    // The title text is the fixed string "Title", and the boolean is always true.
                    showPromptTopBar(
                        "Title",
                        true,
                        onClickBack as () -> Unit,
                        composer,
                        438,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            },
        )

    private val lambda4: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1538737333,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1538737333, changed, -1, "tech.cylato.mapify.prompt.ComposableSingletons\$ComponentsKt.lambda-4.<anonymous> (Components.kt:184)")
                    }
                    // All other arguments to Q0_2.a are null or zero, and the third lambda is its
                    // content, fetched through its getter when this block runs.
                    Q0_2.a(
                        null,
                        null,
                        0L,
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        getLambda3(),
                        composer,
                        12582912,
                        127,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            },
        )

    /**
     * The scope argument is never used; the body only calls languageOption.
     */
    private val lambda5: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            11916454,
            false,
            { optionsGroupScope: r_2, composer: Composer, changed: Int ->
                if ((changed and 17) != 16 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(11916454, changed, -1, "tech.cylato.mapify.prompt.ComposableSingletons\$ComponentsKt.lambda-5.<anonymous> (Components.kt:538)")
                    }
                    languageOption(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            },
        )

    private val lambda6: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -287599461,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(-287599461, changed, -1, "tech.cylato.mapify.prompt.ComposableSingletons\$ComponentsKt.lambda-6.<anonymous> (Components.kt:530)")
                    }

                    // Column layout: create or reuse the node, then set its measure policy, locals and modifier
                    val columnModifier = Modifier.padding(16.dp)
                    // Spacing of 16dp between children, together with the 16dp padding above, puts
                    // the same gap around and between optionsPanel and OptionsGroup.
                    val measurePolicy =
                        androidx.compose.foundation.layout.p_2.a(Arrangement.spacedBy(16.dp), c_2.a.k(), composer, 6)
                    // The key hash and locals are read before the node exists so that they can be
                    // written into it below.
                    val compositeKeyHash = j_2.a(composer, 0)
                    val localMap = composer.currentCompositionLocalMap
                    val materializedModifier = h_2.e(composer, columnModifier)
                    val nodeCompanion = g_2.m
                    val nodeFactory = nodeCompanion.a()
                    if (composer.applier == null) {
                        j_2.c()
                    }
                    // On the first composition a new node is created from the factory; on later
                    // passes the existing node is reused. The node stays open until endNode, so
                    // everything composed in between becomes its children.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val updater = F1_2.a(composer)
                    // The measure policy, composition locals and modifier are each written through
                    // the updater with their own setter.
                    F1_2.c(updater, measurePolicy, nodeCompanion.c())
                    F1_2.c(updater, localMap, nodeCompanion.e())
                    val setCompositeKeyHash = nodeCompanion.b()
                    // The key hash is only written to the node when the node is new or the hash
                    // differs from the one remembered, so an unchanged hash causes no write.
                    if (updater.inserting || updater.rememberedValue() != compositeKeyHash) {
                        updater.updateRememberedValue(compositeKeyHash)
                        updater.apply(compositeKeyHash, setCompositeKeyHash)
                    }
                    F1_2.c(updater, materializedModifier, nodeCompanion.d())

                    // As with the back handler, the options callback is stored once and reused, so
                    // optionsPanel sees a stable argument.
                    composer.startReplaceGroup(-1804272615)
                    var onOptionsClick = composer.rememberedValue()
                    if (onOptionsClick === Composer.Empty) {
                        onOptionsClick = {}
                        composer.updateRememberedValue(onOptionsClick)
                    }
                    composer.endReplaceGroup()
                    // The first argument is null, the four flags are true, and the remembered
                    // empty callback is passed.
                    optionsPanel(
                        null,
                        true,
                        true,
                        true,
                        true,
                        onOptionsClick as () -> Unit,
                        composer,
                        224688,
                        1,
                    )
                    // The fifth lambda becomes the group's content, so languageOption appears
                    // inside this group.
                    OptionsGroup(
                        null,
                        getLambda5(),
                        composer,
                        48,
                        1,
                    )
                    // This closes the node opened by startReusableNode, and it must run before the
                    // trace ends so that the group structure stays balanced.
                    composer.endNode()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            },
        )

    private val lambda7: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            -1071889792,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1071889792, changed, -1, "tech.cylato.mapify.prompt.ComposableSingletons\$ComponentsKt.lambda-7.<anonymous> (Components.kt:529)")
                    }
                    // The sixth lambda is passed the same way the fourth passes the third: as
                    // content, with all other arguments null or zero.
                    Q0_2.a(
                        null,
                        null,
                        0L,
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        getLambda6(),
                        composer,
                        12582912,
                        127,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            },
        )

    /**
     * Each getter returns the stored instance, so callers always share one lambda per field.
     */
    fun getLambda1(): Function3<Any?, Composer, Int, Any?> = lambda1

    fun getLambda2(): Function2<Composer, Int, Any?> = lambda2

    fun getLambda3(): Function2<Composer, Int, Any?> = lambda3

    fun getLambda5(): Function3<Any?, Composer, Int, Any?> = lambda5

    fun getLambda6(): Function2<Composer, Int, Any?> = lambda6
}
