/*
 * Directions an outline navigation step can take: Up or Down.
 */
package tech.cylato.useractions

internal enum class OutlineNavigateType {
  Up,
  Down,
}
