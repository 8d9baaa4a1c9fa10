/*
 * Keep-annotated contract for anything exposing a name, such as Kotlin enums.
 */
package net.fenbevo.donut.common

import androidx.annotation.Keep

@Keep
interface ActionEnum {
    val name: String
}
