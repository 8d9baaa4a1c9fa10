/*
 * Carries update details (code, version, link, size text) plus release notes in en and zh.
 */
package net.fenbevo.donut.user.network

import androidx.annotation.Keep

@Keep
data class UpdateInfo(val code: Int, val version: String, val url: String, val updateSize: String, val notes: Notes) {
    @Keep
    data class Notes(val en: String, val zh: String)
}
