/*
 * Shows a full-screen paywall for either one-time credits or a subscription, chosen by intent
 * extras that the activity reads and passes down through PaywallRoot to PaywallContent.
 * PaywallRoot supplies the content host, window size class and theme. PaywallContent locks compact
 * screens to portrait, tints the system bars, starts a purchase for the matching product type and
 * refreshes subscription info when the account or the quota changes. For subscriptions it also
 * logs exposure, close and time-on-screen analytics through a lifecycle observer. Tapping the
 * backdrop or closing the screen finishes the activity, and a subscription close may launch
 * sign-in first.
 */
package tech.cylato.ui.chat.pricing

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import apphost.AppHost
import contenthost.ContentHost
import net.fenbevo.donut.common.exts.calculateWindowSizeClass
import net.fenbevo.donut.common.ui.BaseActivity as DonutActivity
import net.fenbevo.donut.common.ui.isPortrait
import net.fenbevo.donut.common.ui.theme.CylatoTheme
import net.fenbevo.donut.common.ui.theme.InitWindow as SystemBarsColor
import net.fenbevo.donut.common.ui.theme.isDarkTheme
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.payment.ProductType
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.compose.koinViewModel
import org.koin.androidx.scope.activityScope
import org.koin.compose.koinInject
import org.koin.core.scope.Scope
import tech.cylato.ui.CreditsTab
import tech.cylato.ui.OrientationState
import tech.cylato.ui.Orientation
import tech.cylato.ui.PaywallLauncher
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.login.LoginActions
import tech.cylato.ui.login.LoginViewModel
import unnamed.CreditPurchaseScreen as creditPurchaseScreen

class MapifyPaywallActivity : DonutActivity(), AndroidScopeComponent {
    override val scope: Scope by activityScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or wrongly typed "type" extra falls back to CREDITS, so the credits screen
        // shows.
        val type =
            intent.getSerializableExtra("type") as? CreditsTab ?: CreditsTab.CREDITS
        val source = intent.getStringExtra("source") ?: "unknown"
        // Defaults to false, so closing the subscription screen just finishes the activity unless
        // the caller asks for sign-in.
        val forceLoginOnClose = intent.getBooleanExtra("forceLoginOnClose", false)
        val activity = this@MapifyPaywallActivity

        setContent {
            AppHost() {
                PaywallRoot(type, source, activity, forceLoginOnClose)
            }
        }
    }

}

@Composable
fun PaywallRoot(
    type: CreditsTab,
    source: String,
    activity: DonutActivity,
    forceLoginOnClose: Boolean,
) {
    ContentHost() {
        val windowSizeClass = calculateWindowSizeClass()
        CylatoTheme(
            darkTheme = isDarkTheme(activity),

            ) {
            PaywallContent(
                type = type,
                source = source,
                windowSizeClass = windowSizeClass,
                activity = activity,
                forceLoginOnClose = forceLoginOnClose,
            )
        }
    }
}

@Composable
private fun PaywallContent(
    type: CreditsTab,
    source: String,
    windowSizeClass: WindowSizeClass,
    activity: DonutActivity,
    forceLoginOnClose: Boolean,
) {
    // The lock applies only above API 26 and only at compact width. Medium and expanded widths
    // keep the device's orientation.
    if (Build.VERSION.SDK_INT > 26 && windowSizeClass.widthSizeClass == WindowWidthSizeClass.Compact) {
        // Keyed on Unit, so the orientation is requested once when this enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
    SystemBarsColor(
        statusBarColor = MaterialTheme.colorScheme.scrim.copy(alpha = 0.28f),
        navigationBarColor = MaterialTheme.colorScheme.surface.copy(alpha = 0.01f),
        darkTheme = isDarkTheme(activity),
    )
    val pricingViewModel = koinViewModel<PricingViewModel>()
    // Keyed on Unit, so the product type is picked and the purchase started once per composition
    // entry.
    LaunchedEffect(Unit) {
        val productType = when (type) {
            tech.cylato.ui.CreditsTab.CREDITS -> ProductType.InAppPurchase
            tech.cylato.ui.CreditsTab.SUBSCRIPTION -> {
                // The first value marks exposure time. onStart overwrites it each time the
                // activity becomes visible again.
                var startTime = SystemClock.elapsedRealtime()
                AnalyticsEvent.paywall_exposure.track(source)
                // Tracks how long the subscription paywall stays visible
                activity.lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onStart(owner: LifecycleOwner) {
                        super.onStart(owner)
                        startTime = SystemClock.elapsedRealtime()
                    }

                    override fun onStop(owner: LifecycleOwner) {
                        // The zero reset makes a second onStop without an onStart in between log
                        // nothing. For example, a start at 10,000 ms and a stop at 25,000 ms log a
                        // stay_duration of 15,000 and reset to 0.
                        if (startTime > 0) {
                            AnalyticsEvent.close_paywall.track(source)
                            AnalyticsEvent.paywall_time_spent.track(
                                "stay_duration" to SystemClock.elapsedRealtime() - startTime,
                            )
                            startTime = 0
                        }
                    }
                })
                ProductType.Subscription
            }
        }
        pricingViewModel.startPurchase(activity, productType)
    }
    val loginViewModel = koinInject<LoginViewModel>()
    // Reruns whenever account presence or quota usage changes, and pushes the current quota to the
    // pricing model.
    LaunchedEffect(loginViewModel.hasAccount(), CreditsManager.quotaUsage) {
        pricingViewModel.onSubscriptionInfoUpdate(CreditsManager.quotaUsage)
    }
    // Compact width always yields Portrait, whatever the rotation.
    val isLandscape = !isPortrait() && windowSizeClass.widthSizeClass > WindowWidthSizeClass.Compact

    CompositionLocalProvider(
        OrientationState.getState() provides if (isLandscape) Orientation.Landscape else Orientation.Portrait,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .clickable {
                    activity.finish()
                },
            contentAlignment = Alignment.Center,
        ) {
            val signInLauncher = koinInject<PaywallLauncher>()
            val loginStatus = koinInject<LoginActions>()
            when (type) {
                tech.cylato.ui.CreditsTab.CREDITS -> {
                    // The credits flow has no sign-in step, so closing it only finishes the
                    // activity.
                    creditPurchaseScreen(onClose = {
                        activity.finish()
                    })
                }

                tech.cylato.ui.CreditsTab.SUBSCRIPTION -> {
                    PricingScreen(
                        onClose = {
                            if (!loginStatus.hasAccount() && forceLoginOnClose) {
                                signInLauncher.launchSignIn(activity)
                                activity.finish()
                            } else {
                                activity.finish()
                            }
                        },
                    )
                }
            }
        }
    }
}
