/*
 * Pairs a form's title with its hint text as one immutable value.
 */
package tech.cylato.mapify.prompt

public data class TextFormParameters(
  public val title: String,
  public val hint: String,
)
