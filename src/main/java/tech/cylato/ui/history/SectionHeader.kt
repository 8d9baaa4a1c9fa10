package tech.cylato.ui.history

import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.Unit

internal class SectionHeader(
    private val group: HistoryGroup,
    private val hideTrailing: Boolean,
) : Function3<LazyGridItemScope, Composer, Int, Unit> {
    fun drawHeader(scope: LazyGridItemScope, composer: Composer, i: Int) {
        var changedFlags = i
        // If the caller gave no change state for scope, the composer compares it: 4 means changed,
        // 2 means unchanged.
        if ((i and 6) == 0) {
            changedFlags = i or if (composer.changed(scope)) 4 else 2
        }

        if ((changedFlags and 19) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1695058166, changedFlags, -1, "tech.cylato.ui.history.HistoryContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HistoryScreen.kt:298)")
        }

        // animateItem is only available inside LazyGridItemScope, which lets the header animate
        // its placement when grid items move.
        val rowModifier = with(scope) { Modifier.animateItem() }
        val verticalAlignment = androidx.compose.ui.c_2.a.i()
        val measurePolicy = RowKt.rowMeasurePolicy(androidx.compose.foundation.layout.e_2.a.f(), verticalAlignment, composer, 48)

        // Emits the header Row layout node inline
        val compositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
        val localMap = composer.currentCompositionLocalMap
        val materialized = composer.materializeModifier(rowModifier)
        val factory = ComposeUiNode.Constructor
        // The Row is a ComposeUiNode, so it can only be emitted under a UI applier. Any other
        // applier fails here.
        if (composer.applier !is Applier<*>) {
            ComposablesKt.invalidApplier()
        }
        // The node is created on first insertion and reused on recomposition, so every setter
        // below must work for both cases.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val updater = Updater<ComposeUiNode>(composer)
        updater.set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
        updater.set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written to the node only when it is new or has changed since the last
        // composition.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        updater.set(materialized, ComposeUiNode.SetModifier)

        val textModifier = Modifier.padding(16.dp, 8.dp)
        val title = Q.g_2.a(group.stringId, composer, 0)
        val fontSize = 17.sp
        val lineHeight = 22.sp
        val fontWeight = androidx.compose.ui.text.font.E_2.c.l()
        TextKt.Text(
            title,
            textModifier,
            androidx.compose.material3.V_2.a.a(composer, androidx.compose.material3.V_2.b).A(),
            fontSize,
            null,
            fontWeight,
            null,
            0L,
            null,
            null,
            lineHeight,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            199728,
            6,
            130000
        )

        // The trailing content sits in its own group, so flipping hideTrailing keeps the slot
        // layout of the surrounding content consistent.
        composer.startReplaceableGroup(-1435278060)
        if (!hideTrailing) {
            a7.z_2.p(null, composer, 0, 1)
        }
        composer.endReplaceableGroup()
        // This closes the Row opened by startReusableNode. The title and trailing content are its
        // children.
        composer.endNode()

        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    override fun invoke(p1: LazyGridItemScope, p2: Composer, p3: Int) {
        drawHeader(p1, p2, p3)
    }
}
