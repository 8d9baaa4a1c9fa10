/*
 * Reads the colorTheme string out of a JSON parameter.
 */
package tech.cylato.fromsnowdance

import androidx.annotation.Keep
import com.google.gson.Gson
import net.fenbevo.donut.common.utils.Logging

class UpdateColorTheme(private val param: String) : FromSnowdance, Logging {
    override fun invoke() {
        Gson().fromJson(param, Param::class.java).colorTheme
    }

    /**
     * Kept so shrinking leaves the field Gson maps by name.
     */
    @Keep
    private data class Param(val colorTheme: String)
}
