/*
 * Groups the display strings and feature lists that describe one pricing level.
 */
package tech.cylato.ui.chat.pricing

/**
 * Fields with defaults may be omitted, and all others must be supplied by every caller.
 */
data class LevelDescription(
  val summary: String,
  val title: String,
  val longTitle: String = "",
  val description: String = "",
  val credit: String = "",
  val creditSuffix: String = "",
  val featurePrefix: String = "",
  val features: List<String>,
  val creditDescription: String,
  val highlightFeatures: String,
  val details: String,
  val subtitle: String,
  val creditUnit: String,
  val featureTitle: String,
  val enabledFeatures: List<String>,
)
