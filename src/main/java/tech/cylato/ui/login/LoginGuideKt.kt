/*
 * Shows a welcome prompt as a dialog that leads to sign-in. WelcomeDialog reads a visibility flag
 * from a Koin view model and, while it is set, wraps WelcomeContent in a Dialog and DialogBox.
 * WelcomeContent picks a compact or regular layout from the window width class and draws a logo,
 * title, subtitle, three feature rows and a sign-up button. The button logs an analytics event and
 * runs the GoToSignIn action through the injected executor. The flag is the only shared state: the
 * dismiss request, the box click and the account check each hide the dialog by writing false to
 * vm.showing.
 */
package tech.cylato.ui.login

import adapters.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.common.ResourceIds
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.navbar.primaryGradientBackground
import net.fenbevo.donut.common.exts.calculateWindowSizeClass
import net.fenbevo.donut.common.utils.AnalyticsEvent
import net.fenbevo.donut.snowdance.useraction.UserActionExecutor
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import tech.cylato.ui.chat.DialogBox
import tech.cylato.useractions.GoToSignIn

/**
 * Draws one icon-and-text row. The icon has a null content description, so accessibility services
 * treat it as decorative. The highlighted flag only switches the text style, and the caller passes
 * isCompact, so compact widths get the smaller bodySmall style.
 */
@Composable
private fun Feature(
    title: String,
    painter: Painter,
    highlighted: Boolean,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painter, null)
        Text(
            text = title,
            style = if (highlighted) {
                MaterialTheme.typography.bodySmall
            } else {
                MaterialTheme.typography.bodyMedium
            },
        )
    }
}

@Composable
fun WelcomeContent(
    padding: PaddingValues = PaddingValues(),
    onClose: () -> Unit = {},
) {
    // Computed once per composition from the current window width class. The logo layout, subtitle
    // style and feature style below all branch on it.
    val isCompact =
        calculateWindowSizeClass().widthSizeClass == WindowWidthSizeClass.Compact

    // The Surface is transparent so the gradient modifier behind it shows through. Padding comes
    // after the gradient in the chain, so the insets from DialogBox fall inside the gradient area.
    Surface(
        modifier = Modifier
            .wrapContentSize()
            .primaryGradientBackground(MaterialTheme.shapes.large)
            .padding(padding),
        color = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onSurface,
    ) {
        // Caps the content at 420 by 380 dp, and fillMaxSize grows it up to those caps.
        // SpaceBetween then spreads the header, subtitle, feature list and button over that
        // height.
        Column(
            modifier = Modifier
                .widthIn(max = 420.dp)
                .heightIn(max = 380.dp)
                .fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // On compact widths a 32 dp logo sits in a row beside the title, and an explicit 20 sp
            // size overrides headlineSmall. Otherwise an unsized logo is stacked above a
            // headlineMedium title.
            if (isCompact) {
                Row(
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painterResource(R.drawable.welcome_logo),
                        null,
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(32.dp),
                    )
                    Text(
                        text = stringResource(ResourceIds.welcome_title),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                }
            } else {
                Image(
                    painterResource(R.drawable.welcome_logo),
                    null,
                )

                Text(
                    text = stringResource(ResourceIds.welcome_title),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineMedium,
                )
            }
            Text(
                text = stringResource(ResourceIds.welcome_subtitle),
                modifier = Modifier.padding(vertical = 4.dp),
                style = if (isCompact) {
                    MaterialTheme.typography.bodyMedium
                } else {
                    MaterialTheme.typography.bodyLarge
                },
            )

            // The feature list scrolls vertically, so all three rows stay reachable when the 380
            // dp cap leaves too little room. It reserves at least 160 dp of height and takes 80%
            // of the column width.
            Column(
                modifier = Modifier
                    .defaultMinSize(minWidth = 40.dp, minHeight = 160.dp)
                    .fillMaxWidth(0.8f)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Feature(
                    stringResource(R.string.welcome_feature_1),
                    painterResource(R.drawable.ic_welcome_feature_1),
                    isCompact,
                )

                Feature(
                    stringResource(R.string.welcome_feature_2),
                    painterResource(R.drawable.ic_welcome_feature_2),
                    isCompact,
                )

                Feature(
                    stringResource(R.string.welcome_feature_3),
                    painterResource(R.drawable.ic_welcome_feature_3),
                    isCompact,
                )
            }

            Button(
                onClick = onClose,
                modifier = Modifier.fillMaxWidth(),
                shape = CircleShape,
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.38f),
                    contentColor = MaterialTheme.colorScheme.onSurface,
                ),
            ) {
                Text(stringResource(R.string.welcome_sign_up))
            }
        }
    }
}

@Composable
fun WelcomeDialog() {
    // The view model owns the showing flag. accountManager is used here only for hasAccount().
    val vm: LoginViewModel2 = koinViewModel()
    val accountManager: LoginViewModel = koinInject()

    if (vm.showing) {
        // Taps outside the dialog do not close it. A back press still reaches onDismissRequest,
        // because dismissOnBackPress keeps its default of true.
        Dialog(
            onDismissRequest = {
                vm.showing = false
            },
            properties = DialogProperties(
                dismissOnClickOutside = false,
            ),
        ) {
            // The executor is resolved inside the dialog content, so it is injected only while the
            // dialog is shown.
            val executor: UserActionExecutor = koinInject()
            DialogBox(
                onClick = { vm.showing = false },
            ) { padding ->

                // Close the welcome dialog once the user has an account.
                LaunchedEffect(accountManager.hasAccount()) {
                    // The effect's key is read during composition, so the effect restarts only
                    // when a recomposition sees a changed hasAccount() value. When the result is
                    // false, the effect does nothing.
                    if (accountManager.hasAccount()) {
                        vm.showing = false
                    }
                }

                // The button's callback logs User_signup, then runs GoToSignIn with empty
                // parameters. It does not clear showing itself. The dialog closes once the account
                // check turns true, or when the user dismisses it.
                WelcomeContent(
                    padding = padding,
                    onClose = {
                        AnalyticsEvent.User_signup.track()
                        executor.exec(GoToSignIn::class, parametersOf())
                    },
                )
            }
        }
    }
}
