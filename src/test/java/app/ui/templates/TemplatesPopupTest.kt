/*
 * Checks the templates Popup under Robolectric. Apply stays disabled until a preset is tapped.
 * Then it hands that preset to onApplyTemplate once and requests a dismiss once.
 */
package app.ui.templates

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import templates.PresetTemplate
import templates.Template

/**
 * Robolectric runs the Compose UI on the JVM, and the fixed screen qualifiers keep the layout the
 * same between runs.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class TemplatesPopupTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun applyIsOffUntilAPresetIsTappedThenHandsItOnAndCloses() {
        val applied = mutableListOf<Template>()
        var dismissed = 0
        // The callbacks record into local state, so the assertions below can check exactly which
        // templates were applied and how many dismisses were requested.
        compose.setContent { Popup(onDismissRequest = { dismissed++ }, onApplyTemplate = { applied += it }) }

        compose.onNodeWithText("Apply").assertIsNotEnabled()
        compose.onNodeWithText("Plan projects").performClick()
        compose.onNodeWithText("Apply").assertIsEnabled().performClick()

        assertEquals(listOf<Template>(PresetTemplate.PlanProjects), applied)
        assertEquals(1, dismissed)
    }
}
