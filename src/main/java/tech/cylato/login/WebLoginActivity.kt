package tech.cylato.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import config.ServerConfig

import net.fenbevo.donut.common.ui.BaseActivity
import net.fenbevo.donut.common.ui.component.ProgressIndicatorLayout
import net.fenbevo.donut.common.ui.theme.AppTheme
import net.fenbevo.donut.common.utils.showToast
import net.fenbevo.donut.snowdance.ui.component.TitleBar

import org.koin.androidx.compose.koinViewModel

import res.R

import tech.cylato.ui.login.LoginState
import tech.cylato.ui.login.LoginViewModel

class WebLoginActivity : BaseActivity() {
    private fun openLoginPage() {
        // The app_platform=android query tells the web page which platform started the sign-in.
        val loginUrl = "${ServerConfig.webUrl}/signin?app_platform=android"
        // Failures such as a missing browser are ignored
        runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(loginUrl))) }
    }

    private fun Intent.extractToken(): String? {
        val loginUri = this.data ?: return null
        // The query carries the login token, so it is left out of the log
        logger.info("intent uri: ${loginUri.buildUpon().clearQuery().build()}")
        if (loginUri.scheme != "cylato") {
            return null
        }
        return when (loginUri.host) {
            "login-success" -> loginUri.getQueryParameter("token")
            else -> null
        }
    }

    @Composable
    private fun Content() {
        AppTheme {
            Column(
                Modifier.background(MaterialTheme.colorScheme.a())
            ) {
                TitleBar(
                    title = stringResource(R.string.login),
                    color = MaterialTheme.colorScheme.K(),
                    onClick = {
                        finish()
                    }
                )

                // The view model comes from Koin, and the effect below and the state shown further
                // down both read it.
                val manager = koinViewModel<LoginViewModel>()
                // Use the token of the launching deep link; otherwise open the sign-in page
                // in the browser and wait for the redirect back to this activity
                LaunchedEffect(Unit) {
                    val token = intent.extractToken()
                    token?.let { manager.onTokenReceived(it) } ?: run {
                        // The listener is registered before the browser opens, so the redirect is
                        // not missed. A new intent that is not a matching link still calls
                        // onTokenReceived, with null.
                        addOnNewIntentListener { newIntent ->
                            manager.onTokenReceived(newIntent.extractToken())
                        }
                        openLoginPage()
                    }
                }
                // Wraps the state-driven content in a loading indicator that follows
                // manager.isLoading.
                ProgressIndicatorLayout(
                    isLoading = manager.isLoading,
                ) {
                    // Animates between screens each time manager.loginState changes. States other
                    // than Failed and Success draw nothing.
                    AnimatedContent(
                        targetState = manager.loginState,
                        label = "LoginState",
                    ) { state ->
                        when (state) {
                            is LoginState.Failed -> {
                                Column(
                                    horizontalAlignment = Alignment.CenterHorizontally,
                                    modifier = Modifier.padding(16.dp),
                                ) {
                                    Text(
                                        text = stringResource(R.string.err_login_status),
                                        textAlign = TextAlign.Center,
                                    )
                                    // Reopens the browser for another try. The listener added
                                    // during the first attempt stays registered and picks up the
                                    // next redirect.
                                    Button(
                                        onClick = {
                                            openLoginPage()
                                        },
                                        modifier = Modifier.padding(8.dp),
                                    ) {
                                        Text(stringResource(R.string.open_login_page))
                                    }
                                }
                            }

                            LoginState.Success -> {
                                // Keyed on Unit, this effect shows the toast and closes the
                                // activity once when Success is entered, instead of on every
                                // recomposition.
                                LaunchedEffect(Unit) {
                                    showToast(R.string.login_success)
                                    finish()
                                }
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All of the UI and the token handling start from this Compose content.
        this.setContent {
            Content()
        }
    }
}
