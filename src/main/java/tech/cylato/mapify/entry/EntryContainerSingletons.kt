/*
 * Holds reusable composable lambdas for an entry screen: grid item content, icon pieces tinted
 * with a given color, an empty slot and two entry-list variants. Each lambda is built once by
 * composableLambdaInstance with a fixed key, so callers share the same instance across
 * recompositions. Every lambda follows the same order: it decides whether it can skip, opens a
 * trace section when tracing is on, emits its content and then closes that section. The lambdas
 * that take a color fold the color's change state into a dirty mask. That mask both gates skipping
 * and is forwarded to the drawing call, while the entry-list variants remember a no-op callback
 * before calling entryList.
 */
package tech.cylato.mapify.entry

import X.h_2
import androidx.compose.foundation.layout.f0_2
import androidx.compose.foundation.layout.u0_2
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.I_2
import androidx.compose.material3.T_2
import androidx.compose.material3.V_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.t0_2
import app.mindmap.model.SourceType
import u.e_2

object EntryContainerSingletons {

    // Lazy grid item content

    val itemSpacer: (LazyGridItemScope, Composer, Int) -> Any? = composableLambdaInstance(
        536359858,
        false,
        {
            space: LazyGridItemScope,
            composer: Composer,
            changed: Int,
            ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                // This is reached only when the force bit (bit 0) is clear, the tested bit pattern
                // reports nothing new and the composer allows skipping. The previous output is
                // kept and nothing below runs, including the trace calls.
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            // Start and end are guarded by the same check, so a trace section is opened only when
            // it will also be closed. The early return above happens before either call.
            if (isTraceInProgress()) {
                traceEventStart(
                    536359858,
                    changed,
                    -1,
                    "tech.cylato.mapify.entry.ComposableSingletons\$EntryContainerKt.lambda-1.<anonymous> (EntryContainer.kt:179)"
                )
            }
            // The arguments are rebuilt on every run that is not skipped. Only the 8f value and
            // the 0.05f factor are fixed here, and the color input is read from the composer each
            // time.
            I_2.a(
                f0_2.k(Modifier, 0f, h_2.k(8f), 1, null),
                0f,
                t0_2.n(V_2.a.a(composer, V_2.b).A(), 0.05f, 0f, 0f, 0f, 14, null),
                composer,
                6,
                2
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    )


    val itemContent: (LazyGridItemScope, Composer, Int) -> Any? = composableLambdaInstance(
        857166038,
        false,
        {
            item: LazyGridItemScope,
            composer: Composer,
            changed: Int,
            ->
            if ((changed and 0x11) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    857166038,
                    changed,
                    -1,
                    "tech.cylato.mapify.entry.ComposableSingletons\$EntryContainerKt.lambda-2.<anonymous> (EntryContainer.kt:190)"
                )
            }
            // The null first argument is paired with default mask 1, so the callee uses its own
            // default for that parameter. The 0 reports no known change state.
            showCreditItem(null, composer, 0, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    )

    /**
     * This lambda takes no color parameter, so only the changed flags supplied by the caller
     * decide whether it skips.
     */
    val iconText: (Composer, Int) -> Any? = composableLambdaInstance(
        733954293,
        false,
        {
            composer: Composer, changed: Int ->
                if ((changed and 3) == 2 && composer.skipping) {
                    // This form without a parameter tests mask 3. It skips only when bit 0 is
                    // clear and bit 1 is set, for example changed = 2 with a composer that is
                    // skipping.
                    composer.skipToGroupEnd()
                    return@composableLambdaInstance
                }
                if (isTraceInProgress()) {
                    traceEventStart(
                        733954293,
                        changed,
                        -1,
                        "tech.cylato.mapify.entry.ComposableSingletons\$EntryContainerKt.lambda-3.<anonymous> (EntryContainer.kt:269)"
                    )
                }
                // Flags 432 (0x1b0) mark the second and third arguments as static. Default mask 8
                // lets the fourth parameter fall back to its default, so the 0L given here is not
                // used.
                T_2.b(
                    e_2.a(
                        t.a_2.a.a()
                    ),
                    null,
                    u0_2.r(Modifier, h_2.k(16f)),
                    0L,
                    composer,
                    432,
                    8
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
        }
    )

    // Draws nothing; only the skip check and trace events remain
    val emptyContent: (Composer, Int) -> Any? = composableLambdaInstance(
        -975991246,
        false,
        { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    -975991246,
                    changed,
                    -1,
                    "tech.cylato.mapify.entry.ComposableSingletons\$EntryContainerKt.lambda-4.<anonymous> (EntryContainer.kt:325)"
                )
            }
            // Start and end run back to back because no content is emitted between them.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    )

    // Icons tinted with the color passed in

    val textLabel: (t0_2, Composer, Int) -> Any? = composableLambdaInstance(
        2081879389,
        false,
        {
            color: t0_2,
            composer: Composer,
            changed: Int,
            ->
            var dirty = changed
            // Bits 1 to 3 describe color. When they are 0 the caller knew nothing, so the composer
            // compares color.x() with its stored value and records 4 (changed) or 2 (same).
            if ((dirty and 6) == 0) {
                dirty = dirty or if (composer.changed(color.x())) 4 else 2
            }
            // For example, changed = 16 with an unchanged color gives dirty = 18, and 18 and 0x13
            // = 18, so it skips. A changed color gives 20, and 20 and 0x13 = 16, so it draws
            // again.
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    2081879389,
                    dirty,
                    -1,
                    "tech.cylato.mapify.entry.ComposableSingletons\$EntryContainerKt.lambda-5.<anonymous> (EntryContainer.kt:384)"
                )
            }
            // Shifting dirty left by 9 moves the color bits into the slot for the fourth argument.
            // For example, dirty = 20 gives 0x2800, masking with 0x1c00 leaves 0x800, and adding
            // 0x1b0 gives 0x9b0. Default mask 0 means every argument, color included, is used as
            // given.
            T_2.b(
                e_2.a(
                    t.a_2.a.a()
                ),
                null,
                u0_2.r(Modifier, h_2.k(16f)),
                color.x(),
                composer,
                ((dirty shl 9) and 0x1c00) or 0x1b0,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    )

    /**
     * This has the same steps, flags and drawing call as textLabel. Only the key and the trace
     * text differ.
     */
    val textSmall: (t0_2, Composer, Int) -> Any? = composableLambdaInstance(
        285262874,
        false,
        {
            color: t0_2,
            composer: Composer,
            changed: Int,
            ->
            var dirty = changed
            if ((dirty and 6) == 0) {
                // The check is repeated per lambda because each one keeps its own stored
                // comparison value for color.x().
                dirty = dirty or if (composer.changed(color.x())) 4 else 2
            }
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    285262874,
                    dirty,
                    -1,
                    "tech.cylato.mapify.entry.ComposableSingletons\$EntryContainerKt.lambda-6.<anonymous> (EntryContainer.kt:438)"
                )
            }
            T_2.b(
                e_2.a(
                    t.a_2.a.a()
                ),
                null,
                u0_2.r(Modifier, h_2.k(16f)),
                color.x(),
                composer,
                ((dirty shl 9) and 0x1c00) or 0x1b0,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    )

    /**
     * This is again identical to textLabel apart from the key and trace text, so a change to one
     * of the three usually needs the same change in the others.
     */
    val textLarge: (t0_2, Composer, Int) -> Any? = composableLambdaInstance(
        -1876482811,
        false,
        {
            color: t0_2,
            composer: Composer,
            changed: Int,
            ->
            var dirty = changed
            if ((dirty and 6) == 0) {
                dirty = dirty or if (composer.changed(color.x())) 4 else 2
            }
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    -1876482811,
                    dirty,
                    -1,
                    "tech.cylato.mapify.entry.ComposableSingletons\$EntryContainerKt.lambda-7.<anonymous> (EntryContainer.kt:477)"
                )
            }
            T_2.b(
                e_2.a(
                    t.a_2.a.a()
                ),
                null,
                u0_2.r(Modifier, h_2.k(16f)),
                color.x(),
                composer,
                ((dirty shl 9) and 0x1c00) or 0x1b0,
                0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    )

    // Entry lists with a remembered no-op switch callback

    private val switchUnchecked: (Composer, Int) -> Any? = composableLambdaInstance(
        -470331185,
        false,
        { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    -470331185,
                    changed,
                    -1,
                    "tech.cylato.mapify.entry.ComposableSingletons\$EntryContainerKt.lambda-8.<anonymous> (EntryContainer.kt:562)"
                )
            }
            composer.S(906000920)
            // On the first run the slot holds Composer.Empty, so a new no-op lambda is stored.
            // Later runs get that same instance back, so entryList sees an unchanged callback and
            // can skip.
            var onSwitchClick = composer.rememberedValue()
            if (onSwitchClick === Composer.Empty) {
                onSwitchClick = { _: SourceType -> }
                composer.updateRememberedValue(onSwitchClick)
            }
            composer.M()
            // Default mask 1 lets entryList use its own default in place of the null first
            // argument. Besides the key and trace text, false here is the only difference from
            // switchChecked.
            @Suppress("UNCHECKED_CAST")
            entryList(
                null,
                false,
                onSwitchClick as (SourceType) -> Unit,
                composer,
                432,
                1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    )

    /**
     * This mirrors switchUnchecked but passes true as the second argument. Its remembered callback
     * lives in a separate slot under its own group key, so the two never share an instance.
     */
    private val switchChecked: (Composer, Int) -> Any? = composableLambdaInstance(
        -854721619,
        false,
        { composer: Composer, changed: Int ->
            if ((changed and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
                return@composableLambdaInstance
            }
            if (isTraceInProgress()) {
                traceEventStart(
                    -854721619,
                    changed,
                    -1,
                    "tech.cylato.mapify.entry.ComposableSingletons\$EntryContainerKt.lambda-9.<anonymous> (EntryContainer.kt:568)"
                )
            }
            composer.S(-1881409767)
            var onSwitchClick = composer.rememberedValue()
            if (onSwitchClick === Composer.Empty) {
                // The callback ignores the SourceType it receives, so switch clicks from this
                // entry list have no effect.
                onSwitchClick = { _: SourceType -> }
                composer.updateRememberedValue(onSwitchClick)
            }
            composer.M()
            @Suppress("UNCHECKED_CAST")
            entryList(
                null,
                true,
                onSwitchClick as (SourceType) -> Unit,
                composer,
                432,
                1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    )
}
