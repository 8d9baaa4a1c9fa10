/*
 * Supplies a Payment whose methods all do nothing, and wraps Compose preview content in its own
 * Koin application. PreviewSnowdance builds that application from the test module, UiModule, an
 * inline module of singletons and the history module, starts it globally, renders the content
 * under CylatoTheme inside KoinIsolatedContext, then stops Koin. The inline module registers the
 * shared no-op executors and builds FormatViewModel, MindViewerViewModel, ShareViewModel and
 * ShareCardController, taking their remaining constructor arguments from the Koin scope. The same
 * viewerHandler object is both the registered SnowdanceExecutor and the one handed directly to
 * ShareCardController.
 */
package tech.cylato.ui

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.LifecycleOwner
import kotlin.reflect.KClass
import net.fenbevo.donut.common.ActionEnum
import net.fenbevo.donut.common.ui.theme.CylatoTheme
import net.fenbevo.donut.common.utils.initForComposePreview
import net.fenbevo.donut.payment.BillableProduct
import net.fenbevo.donut.payment.OldSubscription
import net.fenbevo.donut.payment.Payment
import net.fenbevo.donut.payment.ProductType
import net.fenbevo.donut.payment.Subscription
import net.fenbevo.donut.snowdance.useraction.UserAction
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import network.getTestModule
import org.koin.android.ext.koin.androidContext
import org.koin.compose.KoinIsolatedContext
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import tech.cylato.PaymentProvider
import tech.cylato.ui.panel.FormatViewModel
import tech.cylato.ui.share.ShareTarget
import tech.cylato.ui.share.ShareViewModel
import tech.cylato.ui.share.card.ShareCardController
import tech.cylato.ui.viewer.MindViewerViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

object PreviewStubs : PaymentProvider {
    /**
     * Returns a new anonymous Payment on each call; every override has an empty body, so init,
     * purchase, upgrade, confirm and the others have no effect.
     */
    override fun createPay(): Payment {
        return object : Payment {
            override fun confirm(product: BillableProduct) {}
            override fun updateUser(userId: String) {}
            override fun purchase(
                activity: ComponentActivity,
                userId: String,
                productType: ProductType,
            ) {}

            override fun init(context: android.content.Context) {}
            override fun upgrade(
                product: Subscription,
                old: OldSubscription,
            ) {}

            override fun refresh() {}

            override fun stop() {}
        }
    }

    /**
     * execute ignores its action and param, and evaluate returns null for any pair, so callers
     * awaiting an evaluation always get null.
     */
    private val viewerHandler =
        object : SnowdanceExecutor {
            override fun execute(
                action: String,
                param: String,
            ) {
            }

            override suspend fun evaluate(pair: Pair<*, *>?): String? {
                return null
            }
        }

    /**
     * Both exec overloads, by UserAction class or by ActionEnum, discard the action and its
     * parameters.
     */
    private val userActionExecutor =
        object : UserActionExecutor {
            override fun exec(
                action: KClass<out UserAction>,
                params: ParametersHolder?,
            ) {
            }

            override fun exec(
                action: ActionEnum,
                params: ParametersHolder?,
            ) {
            }
        }

    /**
     * forceCommon is passed unchanged to UiModule.createModule when the Koin modules are
     * assembled.
     */
    @Composable
    fun PreviewSnowdance(
        forceCommon: Boolean = true,
        content: @Composable () -> Unit,
    ) {
        initForComposePreview()
        // Context and lifecycle owner are read from composition locals here because configureKoin
        // runs outside composable scope and needs them for androidContext and MindViewerViewModel.
        val context = LocalContext.current
        val lifecycleOwner = LocalLifecycleOwner.current
        val test =
            koinApplication {
                configureKoin(forceCommon = forceCommon, context = context, owner = lifecycleOwner, koin = this)
            }

        // startKoin throws if a global Koin is already running; runCatching swallows that so the
        // content still renders through the isolated context below.
        runCatching {
            startKoin(test)
        }
        // Composables inside resolve their dependencies from test rather than from the global Koin
        // context.
        KoinIsolatedContext(test) {
            CylatoTheme {
                content.invoke()
            }
        }
        // Runs after the content has been composed; any exception from stopKoin is ignored.
        runCatching { stopKoin() }
    }

    private fun configureKoin(
        forceCommon: Boolean,
        context: android.content.Context,
        owner: LifecycleOwner,
        koin: KoinApplication,
    ) {
        // The inline module is built inside this call so it can capture the preview's context and
        // lifecycle owner.
        koin.modules(
            getTestModule(),
            UiModule.createModule(forceCommon),
            module {
                defineModule(koin, context, owner, this)
            },
            getHistoryModule(),
        )
    }

    private fun defineModule(
        koin: KoinApplication,
        context: android.content.Context,
        owner: LifecycleOwner,
        module: Module,
    ) {
        // Gives the application the preview Context so definitions that ask for an Android context
        // can resolve it.
        koin.androidContext(context)

        // Bound to UserActionExecutor so lookups by that interface receive the shared no-op
        // instance.
        module
            .single { params -> provideUserActionExecutor(this, params) }
            .bind(UserActionExecutor::class)

        module
            .single { params -> provideViewerHandler(this, params) }
            .bind(SnowdanceExecutor::class)

        // Not bound to any interface, so it resolves only as FormatViewModel.
        module
            .single { params -> provideWidgetPanel(this, params) }

        // owner is captured from PreviewSnowdance, so the view model receives the composition's
        // LifecycleOwner.
        module
            .single { params -> provideViewer(owner, this, params) }

        // The bind makes the same ShareViewModel singleton resolvable as ShareTarget.
        module
            .single { params -> provideShare(this, params) }
            .bind(ShareTarget::class)

        module
            .single { params -> provideShareCard(this, params) }
    }

    /**
     * scope and params are ignored; every lookup yields the one userActionExecutor object.
     */
    private fun provideUserActionExecutor(
        scope: Scope,
        params: ParametersHolder,
    ) = userActionExecutor

    private fun provideViewerHandler(
        scope: Scope,
        params: ParametersHolder,
    ) = viewerHandler

    private fun provideWidgetPanel(
        scope: Scope,
        params: ParametersHolder,
    ): FormatViewModel {
        // scope.get() resolves the constructor argument by its inferred type from any loaded
        // module.
        return FormatViewModel(
            scope.get(),
        )
    }

    private fun provideViewer(
        owner: LifecycleOwner,
        scope: Scope,
        params: ParametersHolder,
    ): MindViewerViewModel {
        return MindViewerViewModel(
            scope.get(),
            owner,
        )
    }

    private fun provideShare(
        scope: Scope,
        params: ParametersHolder,
    ): ShareViewModel {
        return ShareViewModel(
            scope.get(),
        )
    }

    private fun provideShareCard(
        scope: Scope,
        params: ParametersHolder,
    ): ShareCardController {
        // The first and third arguments come from the scope by type, while the middle one is the
        // private viewerHandler passed directly.
        return ShareCardController(
            scope.get(),
            viewerHandler,
            scope.get(),
        )
    }
}
