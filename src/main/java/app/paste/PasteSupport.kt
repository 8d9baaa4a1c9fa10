package app.paste

import app.common.AppContext

/** Where a copied payload's resources (images, attachments) are read from when it is pasted. */
interface ResourcesProvider

/** The last payload copied inside this app, for a paste in another editor of the app. */
object PasteableStore {
    @Volatile
    var current: Pasteable? = null
        private set

    fun update(pasteable: Pasteable?) {
        current = pasteable
    }
}

/** Label on the clips this app puts on the clipboard, so a paste can tell its own copies from external ones. */
object ClipLabels {
    fun appLabel(): String = "tech.cylato.mindmap"
}

object PasteDefaults {
    val defaultSource: ResourcesProvider get() = AndroidResourcesProvider(AppContext.context)
}
