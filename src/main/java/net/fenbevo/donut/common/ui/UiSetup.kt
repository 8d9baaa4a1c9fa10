package net.fenbevo.donut.common.ui

import androidx.appcompat.app.AppCompatDelegate

object UiSetup {
    /**
     * Lets vector drawables load from resources on every API level.
     */
    fun setup() {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }
}
