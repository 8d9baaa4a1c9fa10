/*
 * Adapts a typed ModelBrainStorm collector so it can collect from an untyped upstream flow.
 */
package tech.cylato.ui.chat

import kotlinx.coroutines.flow.FlowCollector
import app.chat.model.ModelBrainStorm

// Forwards only values of type ModelBrainStorm.
class TypeFilterCollector(private val collector: FlowCollector<ModelBrainStorm>) : FlowCollector<Any?> {
    /**
     * Null and values of any other type are dropped silently, with no failed cast.
     */
    override suspend fun emit(value: Any?) {
        if (value is ModelBrainStorm) collector.emit(value)
    }
}
