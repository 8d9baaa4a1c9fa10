/*
 * Wraps a link-detail reply: two status codes, a message, and the detail data.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep

@Keep
data class URLDetail(
    val code: Int,
    val _code: Int,
    val message: String,
    val data: URLDetailData
)
