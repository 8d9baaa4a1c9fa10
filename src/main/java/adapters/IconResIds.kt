/*
 * Maps ten command names to their icon drawables as static int fields, readable from Java without
 * the object instance.
 */
package adapters

import tech.cylato.R

/**
 * Drawable resource ids, read as plain ints.
 */
object IconResIds {
    @JvmField val addSubTopic: Int = R.drawable.ic_add_sub_topic
    @JvmField val addTopicAfter: Int = R.drawable.ic_add_topic_after
    /**
     * These share names with fields in TitleResIds but hold drawable ids, not string ids; passing
     * one where the other is expected shows the wrong resource.
     */
    @JvmField val outlineIndent: Int = R.drawable.ic_outline_indent
    @JvmField val outlineOutdent: Int = R.drawable.ic_outline_outdent
    @JvmField val outlineShowRoot: Int = R.drawable.ic_outline_show_root
    @JvmField val outlineShowUpLevel: Int = R.drawable.ic_outline_show_up_level
    @JvmField val undo: Int = R.drawable.ic_undo
    @JvmField val redo: Int = R.drawable.ic_redo
    @JvmField val showMap: Int = R.drawable.ic_show_map
    @JvmField val quitEditor: Int = R.drawable.ic_quit_editor
}
