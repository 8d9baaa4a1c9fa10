/*
 * Supplies a shared Intent callback that ignores its argument and does nothing.
 */
package tech.cylato.ui.chat

import android.content.Intent

val NoOpCallback: (Intent) -> Unit = {}
