/*
 * Names two indicator styles, Circular and Cylato; no behaviour is attached here.
 */
package app.ui.navbar

enum class IndicatorStyle {
    Circular,
    Cylato,
}
