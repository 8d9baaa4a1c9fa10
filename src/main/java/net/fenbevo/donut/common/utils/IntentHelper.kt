/*
 * Builds and launches activity intents from key-value pairs. createIntent targets the given class,
 * adds the new-task flag for non-Activity contexts and copies the pairs into extras by runtime
 * type. startActivityWith lets the caller adjust the intent before starting it, and the reified
 * extension passes no adjustment.
 */
package net.fenbevo.donut.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

object IntentHelper {

  fun createIntent(
      ctx: Context,
      clazz: Class<*>,
      params: Array<out Pair<String, *>>,
  ): Intent {
    val intent = Intent(ctx, clazz)
    // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that is
    // not an Activity, such as an Application.
    if (ctx !is Activity) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    if (params.isNotEmpty()) {
      intent.putExtras(params)
    }
    return intent
  }

  private fun Intent.putExtras(params: Array<out Pair<String, *>>) {
    for ((key, value) in params) {
      // Branches are tested top to bottom, and the first match picks the putExtra overload. A
      // value that no branch matches throws, and the pairs before it have already been added.
      when (value) {
        // The cast gives null a static type so the compiler can choose a single putExtra overload.
        null -> putExtra(key, null as Serializable?)
        is Int -> putExtra(key, value)
        is Long -> putExtra(key, value)
        is CharSequence -> putExtra(key, value)
        is String -> putExtra(key, value)
        is Float -> putExtra(key, value)
        is Double -> putExtra(key, value)
        is Char -> putExtra(key, value)
        is Short -> putExtra(key, value)
        is Boolean -> putExtra(key, value)
        is Serializable -> putExtra(key, value)
        is Bundle -> putExtra(key, value)
        is Parcelable -> putExtra(key, value)
        is Array<*> -> when {
          value.isArrayOf<CharSequence>() -> putExtra(key, value as Serializable)
          value.isArrayOf<String>() -> putExtra(key, value as Serializable)
          value.isArrayOf<Parcelable>() -> putExtra(key, value as Serializable)
          else -> throw Exception("Intent extra $key has wrong type ${value.javaClass.name}")
        }
        is IntArray -> putExtra(key, value)
        is LongArray -> putExtra(key, value)
        is FloatArray -> putExtra(key, value)
        is DoubleArray -> putExtra(key, value)
        is CharArray -> putExtra(key, value)
        is ShortArray -> putExtra(key, value)
        is BooleanArray -> putExtra(key, value)
        else -> throw Exception("Intent extra $key has wrong type ${value.javaClass.name}")
      }
    }
  }

  fun startActivityWith(ctx: Context, activity: Class<*>, vararg params: Pair<String, Any?>, onIntent: (Intent) -> Unit) {
    val intent = createIntent(ctx, activity, params)
    // onIntent runs before startActivity, so any flags or extras it adds take effect.
    onIntent(intent)
    ctx.startActivity(intent)
  }
}

/** Starts activity T with the given extras (see IntentHelper.createIntent). */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    IntentHelper.startActivityWith(this, T::class.java, *params) {}
