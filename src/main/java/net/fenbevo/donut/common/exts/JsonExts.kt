package net.fenbevo.donut.common.exts

import com.google.gson.Gson

private val gson = Gson()

/** JSON text of this value; the viewer page reads it as a JavaScript literal. */
fun Any?.toJson(): String = gson.toJson(this)

fun String?.toJsonValue(): String = gson.toJson(this)

fun List<String>?.toJsonList(): String = gson.toJson(this)
