/*
 * Holds six composable lambdas, each created once under a fixed key and kept as a field of this
 * object. Each runs the usual check first: it skips its body when the composer is skipping and the
 * changed mask shows no change. Each also brackets its work in trace events only while a trace is
 * in progress. Three of them take a RowScope and hand a string resource to d1_2.b; two of those
 * add getClickableTextStyle and one passes null in that slot. The rest show nothing at all,
 * delegate to SubscriptionDescriptionSlot, or emit a layout node by hand and compose
 * SubscriptionDescriptionContent for Plan.Unlimited inside it.
 */
package tech.cylato.ui.chat.pricing

import androidx.compose.foundation.e_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.u0_2
import androidx.compose.material3.d1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.F1_2
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.j_2
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.common.ResourceIds
import net.fenbevo.donut.common.ui.theme.ExtendsTheme
import net.fenbevo.donut.payment.Plan
import res.ResourceStringsKt
import units.Dimensions

object SubscriptionDescriptionComposables {
    /**
     * Between the two trace calls this body emits nothing, so composing it adds no UI. Its skip
     * test works as in the other parameterless lambdas: changed = 2 skips under a skipping
     * composer.
     */
    val lambda_1 =
        composableLambdaInstance(
            2062556770,
            false
        ) { composer: Composer, changed: Int ->
            if (changed and 0x3 == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        2062556770,
                        changed,
                        -1,
                        "tech.cylato.ui.chat.pricing.ComposableSingletons\$SubscriptionDescriptionContentKt.lambda-1.<anonymous> (SubscriptionDescriptionContent.kt:165)"
                    )
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    val lambda_2 =
        composableLambdaInstance(
            1790502176,
            false
        ) { composer: Composer, changed: Int ->
            if (changed and 0x3 == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1790502176,
                        changed,
                        -1,
                        "tech.cylato.ui.chat.pricing.ComposableSingletons\$SubscriptionDescriptionContentKt.lambda-2.<anonymous> (SubscriptionDescriptionContent.kt:166)"
                    )
                }
                // Passes 0 as the callee's changed value rather than forwarding this lambda's own
                // changed mask.
                SubscriptionDescriptionSlot(composer, 0x0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    /**
     * The RowScope receiver is never read. Skipping depends on the 0x11 bits: changed = 16 skips
     * under a skipping composer, while 17 or 0 runs the body.
     */
    val lambda_3 =
        composableLambdaInstance(651098089, false) { textButtonScope: RowScope, composer: Composer, changed: Int ->
            if (changed and 0x11 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(651098089, changed, -1, "tech.cylato.ui.chat.pricing.ComposableSingletons\$SubscriptionDescriptionContentKt.lambda-3.<anonymous> (SubscriptionDescriptionContent.kt:185)")
                }
                // The label is resolved by ResourceStringsKt.stringResource on each run of the
                // body. It is passed first, and getClickableTextStyle is passed just before
                // composer. Every argument between those two is null, zero or false.
                d1_2.b(
                    ResourceStringsKt.stringResource(ResourceIds.subscriptionButtonLabel, composer, 0x0),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0x0,
                    false,
                    0x0,
                    0x0,
                    null,
                    tech.cylato.ui.chat.pricing.getClickableTextStyle(composer, 0x0),
                    composer,
                    0x0,
                    0x0,
                    0xFFFE
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    val lambda_4 =
        composableLambdaInstance(2054891488, false) { textButtonScope: RowScope, composer: Composer, changed: Int ->
            if (changed and 0x11 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(2054891488, changed, -1, "tech.cylato.ui.chat.pricing.ComposableSingletons\$SubscriptionDescriptionContentKt.lambda-4.<anonymous> (SubscriptionDescriptionContent.kt:191)")
                }
                // Identical to lambda_3 apart from the key, the trace label and the
                // subscriptionSecondButtonLabel resource.
                d1_2.b(
                    ResourceStringsKt.stringResource(ResourceIds.subscriptionSecondButtonLabel, composer, 0x0),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0x0,
                    false,
                    0x0,
                    0x0,
                    null,
                    tech.cylato.ui.chat.pricing.getClickableTextStyle(composer, 0x0),
                    composer,
                    0x0,
                    0x0,
                    0xFFFE
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    val lambda_5 =
        composableLambdaInstance(938890794, false) { textButtonScope: RowScope, composer: Composer, changed: Int ->
            if (changed and 0x11 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(938890794, changed, -1, "tech.cylato.ui.chat.pricing.ComposableSingletons\$SubscriptionDescriptionContentKt.lambda-5.<anonymous> (SubscriptionDescriptionContent.kt:472)")
                }
                // Compared with lambda_3 and lambda_4, the slot before composer is null rather
                // than getClickableTextStyle, and the last argument is 0x1FFFE rather than 0xFFFE.
                d1_2.b(
                    ResourceStringsKt.stringResource(ResourceIds.subscriptionPlainButtonLabel, composer, 0x0),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0x0,
                    false,
                    0x0,
                    0x0,
                    null,
                    null,
                    composer,
                    0x0,
                    0x0,
                    0x1FFFE
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    /**
     * Emits one layout node, sets its measure policy, locals, key hash and modifier, and then
     * composes SubscriptionDescriptionContent as that node's content.
     */
    private val lambda_6 =
        composableLambdaInstance(
            -625534120,
            false
        ) { composer: Composer, changed: Int ->
            if (changed and 0x3 == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -625534120,
                        changed,
                        -1,
                        "tech.cylato.ui.chat.pricing.ComposableSingletons\$SubscriptionDescriptionContentKt.lambda-6.<anonymous> (SubscriptionDescriptionContent.kt:507)"
                    )
                }
                // The modifier chain starts at Modifier. It passes through e_2.d with the theme's
                // surface brand value, then through u0_2.v with Dimensions.of(500).
                val modifier =
                    u0_2.v(
                        e_2.d(
                            Modifier,
                            ExtendsTheme.getSurfaceBrand(composer, ExtendsTheme.`$stable`),
                            null,
                            0x2,
                            null
                        ),
                        Dimensions.of(500)
                    )
                // Built from Alignment.o() and false. It is installed on the node further down
                // through factory.SetMeasurePolicy.
                val measurePolicy =
                    androidx.compose.foundation.layout.i_2.h(
                        Alignment.o(),
                        false
                    )
                // Emits a reusable layout node by hand and fills in its policy, locals, key hash and modifier
                val currentCompositeKeyHash = j_2.a(composer, 0x0)
                // Read before the node is started so the surrounding composition's locals are
                // captured. They are later set on the node through SetResolvedCompositionLocals.
                val currentCompositionLocalMap = composer.currentCompositionLocalMap
                // The modifier is resolved against this composer here, but it is applied last,
                // through SetModifier, after the policy, locals and key hash.
                val materialize = androidx.compose.ui.h_2.e(composer, modifier)
                val factory = ComposeUiNode.Companion
                val constructor = factory.Constructor
                if (composer.applier == null) {
                    j_2.c()
                }
                // startReusableNode must be matched by the endNode call after the content, and
                // everything emitted between the two becomes part of this node.
                composer.startReusableNode()
                // On a first composition, while inserting, a new node is built from
                // ComposeUiNode's Constructor. On later passes the existing node is taken up again
                // with useNode.
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                val constructorImplValue = F1_2.a(composer)
                F1_2.c(
                    constructorImplValue,
                    measurePolicy,
                    factory.SetMeasurePolicy
                )
                F1_2.c(
                    constructorImplValue,
                    currentCompositionLocalMap,
                    factory.SetResolvedCompositionLocals
                )
                val block = factory.SetCompositeKeyHash
                // The hash is kept as a remembered value, so SetCompositeKeyHash is applied only
                // on insertion or when the hash differs. It is not reapplied on every
                // recomposition.
                if (constructorImplValue.inserting ||
                    constructorImplValue.rememberedValue() != currentCompositeKeyHash
                ) {
                    constructorImplValue.updateRememberedValue(currentCompositeKeyHash)
                    constructorImplValue.apply(
                        currentCompositeKeyHash,
                        block
                    )
                }
                F1_2.c(
                    constructorImplValue,
                    materialize,
                    factory.SetModifier
                )
                // This call runs while the node is still open, after all the setters, so its
                // output is placed inside that node. It passes null first and Plan.Unlimited
                // second.
                tech.cylato.ui.chat.pricing.SubscriptionDescriptionContent(
                    null,
                    Plan.Unlimited,
                    composer,
                    0x30,
                    0x1
                )
                // Closes the node opened by startReusableNode. It runs after the content and
                // before traceEventEnd, so the trace span covers the whole node.
                composer.endNode()
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
}
