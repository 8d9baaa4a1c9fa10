/*
 * Serializable holder of an optional input value and a file name, id and URL.
 */
package tech.cylato.ui

import java.io.Serializable

data class GeneratorInfo(
    val inputValue: String? = null,
    val filename: String? = null,
    val fileId: String? = null,
    val fileUrl: String? = null,
) : Serializable
