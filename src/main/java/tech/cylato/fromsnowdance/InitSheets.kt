/*
 * Takes a parameter but does nothing when invoked.
 */
package tech.cylato.fromsnowdance

class InitSheets(private val param: String) : FromSnowdance {
    override fun invoke() {
        // Do nothing
    }
}
