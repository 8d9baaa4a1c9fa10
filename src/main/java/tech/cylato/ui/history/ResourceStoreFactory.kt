/*
 * Builds a ResourceStore for a given MindMap, a new instance on each call.
 */
package tech.cylato.ui.history

class ResourceStoreFactory {
    fun create(mindMap: MindMap): ResourceStore {
        return ResourceStore(mindMap)
    }
}
