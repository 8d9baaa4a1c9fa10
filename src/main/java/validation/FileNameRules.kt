package validation

object FileNameRules {
    private val reserved = Regex("[/\\\\:*?\"<>|\\x00-\\x1f]")

    /**
     * A usable file name: not empty, not "." or "..", no reserved characters, at most 255 bytes.
     */
    fun isValid(name: String): Boolean =
        name.isNotBlank() && name != "." && name != ".." && !reserved.containsMatchIn(name) &&
            name.toByteArray().size <= 255
}
