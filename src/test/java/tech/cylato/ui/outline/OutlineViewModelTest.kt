/*
 * Checks OutlineViewModel on a four-node tree: root r, its level-1 children a and b, and a1 at
 * level 2 under a. One test limits the visible depth, opens the deepest visible parent as a new
 * focus and pops back. The other moves the selection and checks which indent, outdent and undo
 * actions are enabled, before and after the panel opens.
 */
package tech.cylato.ui.outline

import net.fenbevo.donut.snowdance.useraction.TitleIconAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OutlineViewModelTest {
    /**
     * Builds a node titled "Topic <id>" with the other two flags false and the last argument null;
     * parent is the parent's id, empty for the root.
     */
    private fun node(id: String, level: Int, parent: String, hasChildren: Boolean = false) =
        OutlineNode(id, "Topic $id", level, hasChildren, false, false, parent, null)

    private val root = node("r", 0, "", true)
    private val a = node("a", 1, "r", true)
    private val a1 = node("a1", 2, "a")
    private val b = node("b", 1, "r")

    @Test
    fun depthLimitHidesDeepRows_andTheDeepestVisibleParentOpensAsNewFocus() {
        val vm = OutlineViewModel()
        vm.loadOutline("sheet-1", listOf(listOf(root, a, a1, b)), "", emptyList())
        assertEquals(listOf("r", "a", "a1", "b"), vm.nodes.map { it.id })

        // A limit of 2 keeps levels 0 and 1, so a1 drops out. a is foldable because its child is
        // now hidden; b has no children, so it is not.
        vm.updateMaxVisibleLevel(2)
        assertEquals(listOf("r", "a", "b"), vm.nodes.map { it.id })
        assertTrue(vm.isFoldable(a))
        assertFalse(vm.isFoldable(b))

        // Folding a parent whose children are hidden makes it the focus: the list starts at a and
        // shows a1 again. popNode leaves the focus and restores the limited list.
        vm.toggleFolded(a)
        assertEquals(listOf("a"), vm.focusPath.map { it.id })
        assertEquals(listOf("a", "a1"), vm.nodes.map { it.id })

        vm.popNode()
        assertEquals(listOf("r", "a", "b"), vm.nodes.map { it.id })
    }

    @Test
    fun indentNeedsAnEarlierSiblingLevel_outdentNeedsLevelTwo_andEditingBlocksUndo() {
        val vm = OutlineViewModel()
        // The third argument selects b. b has the earlier sibling a at level 1, so it can be
        // indented, but a level-1 node cannot be outdented.
        vm.loadOutline("sheet-1", listOf(listOf(root, a, a1, b)), "b", emptyList())
        assertEquals("b", vm.selectedNode?.id)
        assertTrue(vm.isActionEnabled(TitleIconAction.OutlineIndent))
        assertFalse(vm.isActionEnabled(TitleIconAction.OutlineOutdent))

        vm.selectNodeById("a")
        assertFalse(vm.isActionEnabled(TitleIconAction.OutlineIndent))
        vm.selectNodeById("a1")
        assertTrue(vm.isActionEnabled(TitleIconAction.OutlineOutdent))

        val undo = OutlineActions.getEditActions().first()
        assertTrue(vm.isActionEnabled(undo))
        vm.showPanel()
        assertFalse(vm.isActionEnabled(undo))
        assertFalse(vm.isSelectionAllowed)
    }
}
