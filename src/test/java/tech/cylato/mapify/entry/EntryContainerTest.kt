/*
 * Drives the home grid composable under Robolectric with a signed-in account and a small Koin
 * graph, and checks three outcomes in one pass. A tile click reports its SourceType through the
 * callback. The clickable child inside the Website tile adds a favourite that shows as a second
 * Website node, and the favourite is saved in the account's settings. The credit tile starts an
 * activity carrying the credits tab. setUp must run signIn and Preference.init before the
 * AccountService is built and Koin starts, and tearDown stops Koin so the next setUp can start a
 * fresh graph.
 */
package tech.cylato.mapify.entry

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import app.mindmap.model.SourceType
import app.network.ApiClientFactory
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import net.fenbevo.donut.common.utils.Preference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paywall.PaywallLauncherImpl
import server.signIn
import tech.cylato.api.account.AccountApi2
import tech.cylato.api.account.AccountService
import tech.cylato.api.aigc.Resource
import tech.cylato.api.server.AccountApi
import tech.cylato.api.server.Settings
import tech.cylato.ui.CreditsTab
import tech.cylato.ui.PaywallLauncher

/** The home grid: a tile opens its source, the heart keeps it among the favourites on the account, the credit tile opens the credit packs. */
@RunWith(RobolectricTestRunner::class)
class EntryContainerTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * Built in setUp and bound in Koin as the AccountApi2 single, so the settings the test reads
     * back come from the same object the grid's view model is given.
     */
    private lateinit var account: AccountService

    @Before
    fun setUp() {
        signIn()
        Preference.init(ApplicationProvider.getApplicationContext())
        account = AccountService(ApiClientFactory.create(AccountApi::class.java) as AccountApi, ApiClientFactory.retrofit)
        // FavoriteModeViewModel's get() resolves against the bindings in this module.
        startKoin { modules(module { viewModel { FavoriteModeViewModel(get()) }; single<AccountApi2> { account }; single<PaywallLauncher> { PaywallLauncherImpl() } }) }
    }

    /**
     * Koin's global context must be stopped after each test, or the next startKoin fails because a
     * context is already running.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aTileOpensItsSourceAndTheHeartMakesItAFavourite() {
        // Stays null if the click never reaches onSourceSelected, so the assertion below fails
        // rather than passing by default.
        var selected: SourceType? = null
        compose.setContent { EntryContainer(isLargeScreen = false, onSourceSelected = { selected = it }) }
        compose.onNodeWithText("Website").performClick()
        assertEquals(SourceType.Website, selected)

        // Matches a clickable node that has the Website tile as an ancestor, not the tile itself,
        // so this click is separate from the one above.
        compose.onNode(hasClickAction() and hasAnyAncestor(hasText("Website"))).performClick()
        // The grid keeps its first visible tile in place, so the new favourite row appears above it.
        compose.waitUntil(10_000) {
            // Scrolling to index 0 on every poll brings the top row back into view, because the
            // grid keeps its first visible tile in place when the favourite row is added.
            compose.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
            // Two Website nodes mean the source now appears once as a favourite and once in the
            // grid.
            compose.onAllNodesWithText("Website").fetchSemanticsNodes().size == 2
        }
        compose.waitUntil(10_000) {
            // last() collects the settings flow to its end and keeps only the final emission; a
            // non-Success result or data that is not Settings gives null, and the wait keeps
            // polling.
            val settings = runBlocking { (account.querySettings().last() as? Resource.Success<*>)?.data as? Settings }
            settings?.favoriteGenerations.orEmpty().isNotEmpty()
        }

        // The credit tile may lie past the composed part of the lazy grid, so it is scrolled into
        // view before the click.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText("Get more credits"))
        compose.onNodeWithText("Get more credits").performClick()
        // Robolectric queues activities started from the application context; nextStartedActivity
        // takes the oldest one not yet read.
        val paywall = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        // The tab travels as a serializable extra keyed "type".
        assertEquals(CreditsTab.CREDITS, paywall.getSerializableExtra("type"))
    }
}
