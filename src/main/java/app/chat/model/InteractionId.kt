/*
 * Random UUID plus creation time in epoch milliseconds, both set at construction.
 */
package app.chat.model

import java.util.UUID

data class InteractionId(
    val id: String = UUID.randomUUID().toString(),
    val time: Long = System.currentTimeMillis()
)
