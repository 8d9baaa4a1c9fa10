/*
 * Keeps the latest shake config in Compose snapshot state, starting as null, so composables
 * reading config recompose when setConfig stores one not equal to the current value.
 */
package net.fenbevo.donut.common.exts

import androidx.compose.runtime.mutableStateOf

class ShakeController {
    private val configState = mutableStateOf<ShakeConfig?>(null)
    val config: ShakeConfig?
        get() {
            return configState.value
        }

    private fun store(config: ShakeConfig?) {
        configState.value = config
    }

    fun setConfig(shakeConfig: ShakeConfig) {
        store(shakeConfig)
    }
}
