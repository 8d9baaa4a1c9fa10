package tech.cylato.ui.preview

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.common.AppContext
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class PreviewScreenTest {
    @get:Rule
    val compose = createComposeRule()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun anAttachmentWithoutPreviewOffersSave_whichPutsItInDownloads() {
        // The view model reaches the app through AppContext, so the test application is set there
        // before anything is loaded.
        AppContext.context = ApplicationProvider.getApplicationContext()
        AppContext.appContext = AppContext.context
        val downloads = Robolectric.setupContentProvider(DownloadsStandIn::class.java, "media")
        val vm = PreviewViewModel()
        // Koin holds the very instance loaded below, for the screen to resolve.
        startKoin { modules(module { single { vm } }) }
        // A .txt attachment has the NotSupported preview type, which brings up the message and the
        // Save button.
        vm.load("resources/notes.txt", "Notes", File.createTempFile("res", ".txt").apply { writeText("milk") })
        compose.setContent { PreviewScreen() }
        compose.waitForIdle()
        compose.onNodeWithText("Preview is not supported for this file.").assertExists()
        compose.onNodeWithText("Save").performClick()
        compose.waitForIdle()
        val (id, name) = downloads.names.entries.single()
        assertTrue(name.startsWith("Notes"))
        assertArrayEquals("milk".toByteArray(), File(downloads.dir, id).readBytes())
    }
}
