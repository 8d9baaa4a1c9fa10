/*
 * Bundles a file with a name and a type string.
 */
package tech.cylato.mapify.prompt

import java.io.File

data class DataFile(val file: File, val name: String, val type: String)
