package net.fenbevo.donut.common

import androidx.annotation.Keep

@Keep
interface ActionEnum {
    fun getName(): String
}
