/*
 * Keeps composable lambdas as fields of a singleton object: one with empty content, and a private
 * one that builds four TextSwitch rows in a Column. All four rows read and write one remembered
 * checked flag that starts true, so toggling either enabled switch updates every row on
 * recomposition. The rows come in plain and CylatoTheme(true) pairs, first enabled and then with
 * enabled set to false.
 */
package net.fenbevo.donut.snowdance.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import app.common.ResourceIds
import net.fenbevo.donut.common.ui.theme.CylatoTheme

object TextSwitchSingletons {
    // Empty composable content.
    val lambda1: @Composable () -> Unit = {
    }

    // Switches shown plain and inside the theme, all bound to one shared state.
    private val lambda2: @Composable () -> Unit = {
        val chatgpt = "GPT-3.522222"
        val model = ResourceIds.modelLabel
        Column {
            // remember keeps the flag across recompositions; without it each recomposition would
            // reset it to true and the toggle would be lost.
            var checked by remember { mutableStateOf(true) }
            TextSwitch(
                checked = checked,
                onCheckedChange = {
                    checked = it
                },
                text = chatgpt,
                label = stringResource(model)
            )
            // The same switch again, inside CylatoTheme with its flag set to true, so both
            // renderings can be compared side by side.
            CylatoTheme(true) {
                TextSwitch(
                    checked = checked,
                    onCheckedChange = {
                        checked = it
                    },
                    text = chatgpt,
                    label = stringResource(model)
                )
            }
            // Disabled pair: same text, label and state as the rows above, so it mirrors whatever
            // value the enabled switches set.
            TextSwitch(
                checked = checked,
                onCheckedChange = {
                    checked = it
                },
                enabled = false,
                text = chatgpt,
                label = stringResource(model)
            )
            CylatoTheme(true) {
                TextSwitch(
                    checked = checked,
                    onCheckedChange = {
                        checked = it
                    },
                    enabled = false,
                    text = chatgpt,
                    label = stringResource(model)
                )
            }
        }
    }
}
