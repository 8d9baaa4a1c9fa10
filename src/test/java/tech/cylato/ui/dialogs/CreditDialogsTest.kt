/*
 * Checks the two credit dialogs the editor shows when it opens with a credit estimate: a usage
 * notice when the balance covers it, and an insufficient-credit notice when it does not. setUp
 * builds a DialogueViewModel around three things: a page that ignores every request, an executor
 * that records the action classes it runs, and the QuotaViewModel as its CreditRepository. It then
 * registers that same instance in Koin, so CreditConsumptionDialog sees the state the test drives.
 * openWithEstimate waits until CreditsManager holds the quota before calling initFromIntent and
 * composing the dialog.
 */
package tech.cylato.ui.dialogs

import android.content.Intent
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.mindmap.model.SourceType
import app.network.ApiClientFactory
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import launcher.Host
import net.fenbevo.donut.common.ui.theme.CylatoTheme
import net.fenbevo.donut.common.ActionEnum
import actionparams.ActionParams
import net.fenbevo.donut.snowdance.useraction.UserAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import server.signIn
import server.waitFor
import tech.cylato.api.aigc.AIGCApi
import tech.cylato.api.aigc.AigcRepository
import tech.cylato.api.aigc.SummarizeTaskApi
import tech.cylato.api.aigc.SummarizeTaskRepository
import tech.cylato.api.aigc.TaskApiFactory
import tech.cylato.ui.ConversationActivity
import tech.cylato.ui.CreditRange
import tech.cylato.ui.chat.DialogueViewModel
import tech.cylato.ui.credits.CreditRepository
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.credits.QuotaViewModel
import tech.cylato.ui.login.LoginActions
import tech.cylato.ui.viewer.SnowdanceExecutor
import tech.cylato.useractions.CancelEditor
import tech.cylato.useractions.GotoPurchase

/** The editor's credit-consumption and credit-insufficient dialogs against the stand-in server's quota. */
@RunWith(RobolectricTestRunner::class)
class CreditDialogsTest {
    @get:Rule
    val compose = createComposeRule()

    private val account = object : LoginActions {
        override fun signOut() {}
        override fun getEmail() = "maker@example.org"
        override fun isVerified() = true
        override fun getToken() = ""
        override fun hasAccount() = true
    }

    /**
     * Action classes in the order the dialog runs them.
     */
    private val ran = mutableListOf<KClass<*>>()
    private val executor = object : UserActionExecutor {
        override fun <T : UserAction> exec(action: KClass<T>, params: ActionParams?) {
            ran += action
        }

        override fun exec(action: ActionEnum, params: ActionParams?) {}
    }
    /**
     * Drops every dispatch and answers null, since these tests look only at the dialogs.
     */
    private val page = object : SnowdanceExecutor {
        override fun dispatchAction(action: String, param: String) {}
        override suspend fun sendWithRandomToken(toSnowdance: Pair<String, String>): Any? = null
    }

    private lateinit var aigc: AigcRepository
    private lateinit var quota: QuotaViewModel
    private lateinit var vm: DialogueViewModel

    @Before
    fun setUp() {
        // Host.prepareContext returns the application that is passed to the view model.
        val app = Host.prepareContext()
        signIn()
        aigc = AigcRepository(ApiClientFactory.create(AIGCApi::class.java) as AIGCApi)
        quota = QuotaViewModel(account, aigc)
        vm = DialogueViewModel(
            aigc,
            SummarizeTaskRepository(ApiClientFactory.createWithAigcClient(SummarizeTaskApi::class.java) as SummarizeTaskApi, TaskApiFactory()),
            page,
            executor,
            quota,
            app,
        )
        startKoin {
            modules(module {
                single<LoginActions> { account }
                single<CreditRepository> { quota }
                single<UserActionExecutor> { executor }
                // viewModel { vm } hands out the test's own instance, so the dialog and the
                // assertions share one view model.
                viewModel { vm }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }


    /** Opens the editor as the home screen does for a large file: with the estimate in the intent. */
    private fun openWithEstimate(min: Int, max: Int) {
        // The quota is fetched and stored in CreditsManager first; the intent is read only
        // afterwards.
        runBlocking { quota.fetchCredits() }
        waitFor("stored quota") { CreditsManager.quotaUsage != null }
        // The estimate travels in the intent under estimatedCreditsKey as CreditRange(min, max),
        // with Document as the source.
        vm.initFromIntent(Intent().putExtra(ConversationActivity.estimatedCreditsKey, CreditRange(min, max)), null, SourceType.Document)
        compose.setContent { CylatoTheme { CreditConsumptionDialog() } }
    }

    @Test
    fun enoughCreditsAskBeforeGeneratingAndContinueAcknowledges() {
        // An estimate of 2 to 5 against a fresh balance of 10 is covered, so the usage dialog
        // appears.
        openWithEstimate(2, 5)

        compose.onNodeWithText("Credit usage").assertExists()
        compose.onNodeWithText("Continue").performClick()
        // Continue clears creditConsumption, which closes the dialog.
        assertNull(vm.creditConsumption)
        compose.onNodeWithText("Credit usage").assertDoesNotExist()
    }

    @Test
    fun usedUpCreditsShowTheInsufficientDialogWhichLeadsToTheCreditPacks() {
        // Ten searches before opening spend all ten credits.
        repeat(10) { runBlocking { aigc.webSearch("mind maps").last() } }
        openWithEstimate(2, 5)
        // Waits until the stored quota shows all 10 used, so even the low end of 2 cannot be met.
        waitFor("quota at zero") { CreditsManager.walletUsed == 10f }

        compose.onNodeWithText("Not enough credits").assertExists()
        compose.onNodeWithText("Get more credits").performClick()
        // The button first opens the purchase flow and then cancels the editor, in that order.
        assertEquals(listOf(GotoPurchase::class, CancelEditor::class), ran)
    }
}
