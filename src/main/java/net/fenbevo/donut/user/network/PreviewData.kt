/*
 * Model holding one title, nullable so a missing value is allowed.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep

@Keep
data class PreviewData(
    val title: String?,
)
