/*
 * Lays out one DataFile as a column: its nameAlias is shown as text on top and an image loaded
 * from its fileAlias fills the remaining height. The column node is emitted directly through the
 * composer, so creating or reusing the node, setting its properties, adding the children and
 * calling endNode must stay in this order. There is no skip check, so the body runs on every
 * invocation.
 */
package tech.cylato.mapify.prompt

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import coil.compose.rememberAsyncImagePainter

/**
 * Column with the file name above an image of the file.
 */
object ImagePreviewLambda : Function3<DataFile, Composer, Int, Unit> {
    override fun invoke(it: DataFile, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(164568604, changed, -1, "tech.cylato.mapify.prompt.ComposableSingletons\$ImageMediaFormKt.lambda-1.<anonymous> (ImageMediaForm.kt:41)")
        }
        val alignment = Alignment.g()
        val modifier = Modifier
        // Vertical arrangement comes from Arrangement.g() and horizontal alignment from
        // Alignment.g().
        val measurePolicy: MeasurePolicy = columnMeasurePolicy(Arrangement.g(), alignment, composer, 48)
        val compositeKeyHash = currentCompositeKeyHash(composer, 0)
        val localMap = composer.currentCompositionLocalMap
        val materialized = composer.materializeModifier(modifier)
        val node = ComposeUiNode.Companion
        val factory = node.Constructor
        // Emitting a layout node needs an applier; a null one leads to invalidApplier.
        if (composer.applier == null) {
            invalidApplier()
        }
        composer.startReusableNode()
        // A new node is created only while inserting new content; on recomposition the existing
        // node is reused.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val updater = Updater<ComposeUiNode>(composer)
        updater.set(measurePolicy, node.SetMeasurePolicy)
        updater.set(localMap, node.SetResolvedCompositionLocals)
        val setCompositeKeyHash = node.SetCompositeKeyHash
        // The key hash is written only on insertion or when it differs from the remembered value,
        // so an unchanged node gets no extra update.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }
        updater.set(materialized, node.SetModifier)
        val columnScopeInstance = ColumnScopeInstance
        FilePreview.showFilenameText(it.nameAlias, composer, 0)
        // weight(1.0F) inside the column gives the image all the height left after the filename
        // text.
        val align = with(columnScopeInstance) { modifier.weight(1.0F) }
        // The painter loads fileAlias asynchronously through Coil, and the image has no content
        // description.
        Image(rememberAsyncImagePainter(it.fileAlias, null, null, null, 0, null, composer, 0, 62), null, align, null, ContentScale.e(), 0.0F, null, composer, 24624, 104)
        composer.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
