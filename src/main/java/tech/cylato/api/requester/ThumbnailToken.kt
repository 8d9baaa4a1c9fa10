/*
 * Pairs a file id with its last-modified value, kept as a string.
 */
package tech.cylato.api.requester

data class ThumbnailToken(val fileId: String, val lastModified: String)
