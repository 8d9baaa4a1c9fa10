/*
 * Gets a ViewModel from this Context, which must be a ViewModelStoreOwner, or the cast throws
 * ClassCastException.
 */
package net.fenbevo.donut.common.utils

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

fun <VM : ViewModel> Context.getViewModel(clazz: KClass<VM>): VM {
    return ViewModelProvider(this as ViewModelStoreOwner).get(clazz.java)
}
