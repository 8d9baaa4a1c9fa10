package tech.cylato.ui.outline

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.constraintlayout.compose.layoutId
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import tech.cylato.ui.contextmenu.ContextMenu
import tech.cylato.ui.contextmenu.ContextMenuViewModel

/**
 * Content of the outline's ConstraintLayout that also marks the content tracker,
 * so the measure policy runs again: toolbar, outline list,
 * level buttons (only with a selection path) and context menu.
 */
class ContentTrackedContent(
    private val contentTracker: MutableState<Unit>,
    private val isTopBarVisible: Boolean,
    private val contextMenuVm: ContextMenuViewModel,
    private val vm: OutlineViewModel,
    private val scope: CoroutineScope,
    private val executor: UserActionExecutor
) : Lambda<Unit>(2),
    (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // Changed bits equal to 2 mean no argument changed, so with the composer skipping the
        // group is reused and nothing below runs.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Trace start and end fire only while tracing is active and must stay paired.
        if (isTraceInProgress()) {
            traceEventStart(
                -207512644,
                changed,
                -1,
                "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:853)"
            )
        }
        // This write comes before any child and invalidates the measure policy that reads the
        // tracker, so each run of this content forces a new measure.
        contentTracker.value = Unit
        showOutlineToolbar(
            isTopBarVisible.not(),
            ContextMenuActionFilter(contextMenuVm, vm),
            onClick = {
                vm.closeEditorIfOpen()
                // Scroll back to the top only when the list is scrolled away from it
                if (vm.listState.firstVisibleItemIndex > 0) {
                    // scrollToItem suspends, so it runs in scope rather than inside the click
                    // handler.
                    scope.launch { vm.listState.scrollToItem(0, 0) }
                }
            },
            onAction = { executor.exec(it) },
            composer,
            0,
        )
        val context = LocalContext.current
        showOutlineContent(vm.listState, composer, 0, 0)
        // Level buttons appear only while something is selected, and an empty path drops them from
        // the layout.
        if (vm.selectionPath.isNotEmpty()) {
            showLevelButtons(
                modifier = Modifier
                    .layoutId("levelButtons")
                    .padding(horizontal = getPadding(), vertical = 0.dp),
                composer,
                0,
                0
            )
        }
        // The menu shows while the context menu view model is visible. Its action hides the menu
        // first.
        ContextMenu(
            visible = contextMenuVm.isVisible,
            modifier = Modifier.layoutId("contextMenu"),
            onAction = {
                contextMenuVm.hide()
                executor.exec(it)
            },
            composer,
            0,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
