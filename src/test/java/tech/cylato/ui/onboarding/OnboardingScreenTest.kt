/*
 * Checks that first-run onboarding pages through three screens and then opens the paywall once,
 * with the source "onboarding". It also checks that onboarding stores its version, so that a fresh
 * OnboardingViewModel no longer treats the app as on its first launch. start must run before
 * setContent. It initializes Preference, which the view model reads and writes. It also registers
 * a proxy PaywallLauncher that records launchPaywall's second argument and returns null for every
 * call. Koin is stopped after each test so the next one can start its own context.
 */
package tech.cylato.ui.onboarding

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.fenbevo.donut.common.utils.Preference
import net.fenbevo.donut.common.utils.PreferenceKeys
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import tech.cylato.ui.PaywallLauncher

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class OnboardingScreenTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Holds the second argument of each launchPaywall call, in order.
     */
    private val paywallSources = mutableListOf<String>()

    private fun start() {
        // Preference must be ready before the view model reads the stored onboarding version.
        Preference.init(ApplicationProvider.getApplicationContext())
        // Records what the onboarding asks of the paywall (the launcher's implementation is not part of this area).
        val launcher = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PaywallLauncher::class.java)) { _, m, args ->
            if (m.name == "launchPaywall") paywallSources += args[1] as String
            // Every launcher method returns null, since nothing in the test needs a value back.
            null
        } as PaywallLauncher
        // A new OnboardingViewModel on each resolution, plus the recording launcher as the
        // PaywallLauncher.
        startKoin { modules(module { viewModel { OnboardingViewModel() }; single { launcher } }) }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun firstUse_pagesThroughThreePages_thenOpensPaywallAndIsDoneForGood() {
        start()
        compose.setContent { OnboardingScreen() }
        compose.onNodeWithText("Create mind maps").assertExists()
        compose.onNodeWithText("Get started").performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Chat with AI").assertExists()
        compose.onNodeWithText("Get started").performClick()
        compose.waitForIdle()
        // After two clicks the user is on the last page and no paywall has been requested yet.
        assertTrue(paywallSources.isEmpty())
        compose.onNodeWithText("Get started").performClick()
        compose.waitForIdle()

        // The third click must request the paywall once, with the onboarding source.
        assertEquals(listOf("onboarding"), paywallSources)
        // Once finished, the onboarding pages are no longer shown.
        compose.onNodeWithText("Get started").assertDoesNotExist()
        // The key the finished onboarding writes; a stored value of 1 is expected below.
        val key = PreferenceKeys.lastViewedOnboardingVersion.key
        // Reads the store afresh until the write lands (a collector left waiting was seen to miss it).
        server.waitFor("the onboarding version stored") { runBlocking { Preference.data.first()[key] } == 1 }
        // A later start reads the stored version and shows nothing.
        assertFalse(OnboardingViewModel().getFirstLaunch().currentState)
    }
}
