package tech.cylato.ui.history

/**
 * Carries the local and remote versions that are in conflict.
 */
class ConflictException(val local: MindMap, val remote: MindMap) : Exception()
