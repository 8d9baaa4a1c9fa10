/*
 * Shows a login welcome screen: a full-screen background image, a logo and title near the bottom,
 * and one button. LoginWelcomeScreen gets a LoginViewModel from Koin and draws LoginWelcomeContent
 * only while the model's isChecking is true. The content keeps no state of its own and passes each
 * click to its onClick lambda, which the screen wires to setChecking(false). Inside a Box, the
 * logo column and the button column are drawn as separate layers, and each one is positioned on
 * its own.
 */
package tech.cylato.ui.login2

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import images.Drawables
import net.fenbevo.donut.common.ui.theme.CylatoTheme
import org.koin.androidx.compose.koinViewModel
import texts.Strings

/**
 * Holds no state, so its default modifier and empty onClick let it be called without a view model.
 */
@Composable
fun LoginWelcomeContent(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    CylatoTheme(false) {
        Box(
            modifier = modifier.fillMaxSize(),
        ) {
            // Crop scales the image to cover the whole Box and trims what overflows. A null
            // description keeps screen readers from announcing it.
            Image(
                painterResource(Drawables.welcomeBackground),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )

            // Modifiers apply outside-in, so the column sits 96 dp plus the navigation bar inset
            // above the bottom edge, and its contents are limited to 236 dp across.
            Column(
                modifier = Modifier
                    .width(236.dp)
                    .padding(bottom = 96.dp)
                    .navigationBarsPadding()
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.spacedBy(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painterResource(Drawables.welcomeLogo),
                    null
                )
                // The title is drawn at 70% opacity of the theme's onSurface color.
                Text(
                    text = stringResource(Strings.welcomeTitle),
                    style = TextStyle(
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                        fontSize = 20.sp,
                        fontWeight = FontWeight(510),
                        textAlign = TextAlign.Center,
                    ),
                )
            }
            // The weights place the button at about eight ninths of the height
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.weight(8f))
                // imePadding adds the keyboard's inset around the button when the keyboard is
                // shown, and the 253 dp width is applied inside that padding.
                Button(
                    onClick = onClick,
                    modifier = Modifier.imePadding().width(253.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFFCD54C),
                        contentColor = MaterialTheme.colorScheme.onSurfaceVariant
                    ),
                ) {
                    // This explicit White color overrides the contentColor given to the button
                    // colors for this Text.
                    Text(
                        text = stringResource(Strings.welcomeButton),
                        fontSize = 18.sp,
                        fontWeight = FontWeight(510),
                        color = Color.White,
                    )
                }
                // Only the height left after the button is split 8:1. With 900 dp left over, the
                // button's top sits 800 dp down.
                Spacer(Modifier.weight(1f))
            }
        }
    }
}

@Composable
fun LoginWelcomeScreen(modifier: Modifier = Modifier) {
    // koinViewModel resolves the model through Koin and scopes it to the current
    // ViewModelStoreOwner.
    val viewModel: LoginViewModel = koinViewModel()
    // After a click calls setChecking(false), any later composition that reads false draws nothing
    // here.
    if (viewModel.isChecking) {
        LoginWelcomeContent(
            modifier,
            onClick = { viewModel.setChecking(false) },
        )
    }
}
