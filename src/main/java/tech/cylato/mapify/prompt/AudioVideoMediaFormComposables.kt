/*
 * Holds three composable lambdas that are each built once and kept in this object, so every caller
 * gets the same instance back across recompositions. The first takes a DataFile and passes its
 * name alias and lowercased type alias to showGenericFilePreview. The second composes
 * AudioVideoMediaForm in Audio mode with fixed flags and empty callbacks that are remembered in
 * the composer. The third composes Q0_2.a and passes the second lambda to it as its content.
 */
package tech.cylato.mapify.prompt

import androidx.compose.material3.Q0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.mindmap.model.SourceType
import java.util.Locale

@Suppress("UNCHECKED_CAST")
object AudioVideoMediaFormComposables {
    /**
     * composableLambdaInstance pairs the block with a fixed key, the same key given to
     * traceEventStart inside it, and the false argument turns tracking off; the block reads
     * nothing from outside its arguments.
     */
    private val lambda1: Function3<Any?, Composer, Int, Any?> =
        composableLambdaInstance(
            -579745330,
            false,
            { file: DataFile, composer: Composer, changed: Int ->
                if (isTraceInProgress()) {
                    traceEventStart(-579745330, changed, -1, "tech.cylato.mapify.prompt.ComposableSingletons\$AudioVideoMediaFormKt.lambda-1.<anonymous> (AudioVideoMediaForm.kt:39)")
                }
                // Lowercasing with Locale.ROOT gives the same result whatever the device language
                // is, so a type alias of "MP3" always becomes "mp3".
                showGenericFilePreview(
                    file.nameAlias,
                    file.typeAlias.lowercase(Locale.ROOT),
                    composer,
                    0,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            },
        )

    private val lambda2: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            1609231343,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(1609231343, changed, -1, "tech.cylato.mapify.prompt.ComposableSingletons\$AudioVideoMediaFormKt.lambda-2.<anonymous> (AudioVideoMediaForm.kt:49)")
                    }
                    val generateMode = SourceType.Audio
                    // Each callback sits in its own replace group. On first composition
                    // rememberedValue returns Composer.Empty, so an empty lambda is stored; later
                    // passes read back that same instance, so AudioVideoMediaForm never receives a
                    // new lambda. Each start must be matched by its end.
                    composer.startReplaceGroup(-858891050)
                    var onClickConnectCalendar = composer.rememberedValue()
                    if (onClickConnectCalendar === Composer.Empty) {
                        onClickConnectCalendar = {}
                        composer.updateRememberedValue(onClickConnectCalendar)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-858888074)
                    var onClickConnectYoutube = composer.rememberedValue()
                    if (onClickConnectYoutube === Composer.Empty) {
                        onClickConnectYoutube = {}
                        composer.updateRememberedValue(onClickConnectYoutube)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-858889546)
                    var onClickBrowseFiles = composer.rememberedValue()
                    if (onClickBrowseFiles === Composer.Empty) {
                        onClickBrowseFiles = {}
                        composer.updateRememberedValue(onClickBrowseFiles)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-858890378)
                    var onClickPaste = composer.rememberedValue()
                    if (onClickPaste === Composer.Empty) {
                        onClickPaste = {}
                        composer.updateRememberedValue(onClickPaste)
                    }
                    composer.endReplaceGroup()
                    // The mode is always SourceType.Audio, with null, true and false as the next
                    // three arguments and the four remembered callbacks; the trailing integers go
                    // through unchanged.
                    AudioVideoMediaForm(
                        generateMode,
                        null,
                        true,
                        false,
                        onClickConnectCalendar as () -> Unit,
                        onClickConnectYoutube as () -> Unit,
                        onClickBrowseFiles as () -> Unit,
                        onClickPaste as () -> Unit,
                        composer,
                        14377350,
                        10,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping still has to step over this group's slots so that the slots that
                    // follow stay aligned.
                    composer.skipToGroupEnd()
                }
            },
        )

    private val lambda3: Function2<Composer, Int, Any?> =
        composableLambdaInstance(
            598220628,
            false,
            { composer: Composer, changed: Int ->
                if ((changed and 3) != 2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(598220628, changed, -1, "tech.cylato.mapify.prompt.ComposableSingletons\$AudioVideoMediaFormKt.lambda-3.<anonymous> (AudioVideoMediaForm.kt:48)")
                    }
                    // getLambda2 is only called when this block runs, which is after every
                    // property of the object has been initialized.
                    Q0_2.a(
                        null,
                        null,
                        0L,
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        getLambda2(),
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
     * Both accessors return the stored field, so repeated calls give the identical lambda object.
     */
    fun getLambda1(): Function3<Any?, Composer, Int, Any?> = lambda1

    fun getLambda2(): Function2<Composer, Int, Any?> = lambda2
}
