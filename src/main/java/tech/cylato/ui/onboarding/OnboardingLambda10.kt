/*
 * Page content that builds a column node with children spaced 32 dp apart and fills it with
 * featureTexts for the title and text of pages[index]. The column is assembled by hand: it creates
 * or reuses a layout node, pushes the measure policy, composition locals, key hash and modifier
 * into it, calls the children, then closes the node. Change tracking on index lets the whole body
 * be skipped when the index is unchanged and the composer is skipping.
 */
package tech.cylato.ui.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal object OnboardingLambda10 : Function3<Int, Composer, Int, Unit> {
    override fun invoke(
        p1: Int,
        p2: Composer,
        p3: Int,
    ) {
        Content(p1, p2, p3)
    }

    private fun Content(
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        var dirty = changed
        // When the caller supplied no flags for index (bits for 2 and 4 both clear), it is
        // compared here: 4 marks it changed, 2 marks it the same.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.changed(index)) 4 else 2)
        }
        // With changed=16 and an unchanged index, dirty becomes 18, and 18 and 0x13 is 18, so a
        // skipping composer jumps ahead. If index changed, dirty is 20, which masks to 16, and the
        // body runs.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                647663516,
                dirty,
                -1,
                "tech.cylato.ui.onboarding.ComposableSingletons\$OnboardingKt.lambda-10.<anonymous> (Onboarding.kt:289)",
            )
        }
        val page = pages[index]
        val titleId =
            page.first
        val textId = page.second
        val horizontalAlignment: Alignment.Horizontal = Alignment.Companion.g()
        val verticalArrangement: Arrangement.HorizontalOrVertical = Arrangement.spacedBy(32.dp)
        val modifier = Modifier
        val measurePolicy: MeasurePolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 54)
        val keyHash = currentCompositeKeyHash(composer, 0)
        val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
        val materialized = composer.materializeModifier(modifier)
        val nodeCompanion =
            ComposeUiNode.Companion
        val factory = nodeCompanion.Constructor
        // Without an applier there is no node tree to write into, so invalidApplier is called
        // before any node is made.
        if (composer.applier == null) {
            invalidApplier()
        }
        composer.startReusableNode()
        // Inserting creates a fresh node from the factory. Otherwise the node already at this
        // position is reused.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val updater = Updater<ComposeUiNode>(composer)
        updater.set(measurePolicy, nodeCompanion.SetMeasurePolicy)
        updater.set(localMap, nodeCompanion.SetResolvedCompositionLocals)
        val setKeyHash = nodeCompanion.SetCompositeKeyHash
        // The key hash is written to the node only on insert or when it differs from the
        // remembered value, which avoids a redundant update on each recomposition.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            composer.updateRememberedValue(keyHash)
            composer.apply(keyHash, setKeyHash)
        }
        updater.set(materialized, nodeCompanion.SetModifier)
        // featureTexts receives ColumnScopeInstance as its column scope, and both strings are
        // resolved from the page's resource ids on each run.
        featureTexts(
            ColumnScopeInstance,
            stringResource(titleId, composer, 0),
            stringResource(textId, composer, 0),
            composer,
            6,
        )
        // endNode must pair with startReusableNode above, so no return may occur between them or
        // the node nesting goes out of step.
        composer.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
