package net.fenbevo.donut.common.exts

import java.util.concurrent.TimeUnit

/** [days] as milliseconds (DeviceStatus's seven-day staleness). */
fun daysToMillis(days: Int): Long = TimeUnit.DAYS.toMillis(days.toLong())
