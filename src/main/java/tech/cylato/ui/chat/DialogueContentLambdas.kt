/*
 * Renders DialogueContent in several fixed states, plus pieces for a loading indicator, a typing
 * icon, a placeholder call and two icons. Five private lambdas register a ChatViewModel through
 * the viewModel factory, then pass a content lambda to AppTheme. The content lambdas differ only
 * in the flags and dialogue source they give DialogueContent. Each wraps it in a Box painted with
 * the theme's background color.
 */
package tech.cylato.ui.chat

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import icons.R as IconsR
import net.fenbevo.donut.common.ui.theme.AppTheme
import tech.cylato.ui.PreviewData
import templates.buildTemplateDialogues
import texts.R as TextsR

// Composable lambdas shared by the dialogue content previews.
object DialogueContentLambdas {

    val `lambda-1`: @Composable () -> Unit = {
        Box(Modifier.background(MaterialTheme.colorScheme.background)) {
            DialogueContent(
                hasMeaningInput = false,
                dialogues = PreviewData.instance().dialogues(),
                hasNext = true
            )
        }
    }

    private val `lambda-2`: @Composable () -> Unit = {
        viewModel<ChatViewModel> { ChatViewModel() }
        AppTheme(false, `lambda-1`)
    }

    internal val `lambda-3`: @Composable () -> Unit = {
        Box(Modifier.background(MaterialTheme.colorScheme.background)) {
            DialogueContent(
                hasMeaningInput = true,
                dialogues = PreviewData.instance().dialogues(),
                hasNext = true
            )
        }
    }

    private val `lambda-4`: @Composable () -> Unit = {
        viewModel<ChatViewModel> { ChatViewModel() }
        AppTheme(false, `lambda-3`)
    }

    /**
     * Has the same arguments as lambda-3. Its output differs only through lambda-6, which supplies
     * a ChatViewModel with setEnabled(false).
     */
    internal val `lambda-5`: @Composable () -> Unit = {
        Box(Modifier.background(MaterialTheme.colorScheme.background)) {
            DialogueContent(
                hasMeaningInput = true,
                dialogues = PreviewData.instance().dialogues(),
                hasNext = true
            )
        }
    }

    private val `lambda-6`: @Composable () -> Unit = {
        viewModel<ChatViewModel> { ChatViewModel().apply { setEnabled(false) } }
        AppTheme(false, `lambda-5`)
    }

    /**
     * Passes hasFinish in place of hasNext and is themed by lambda-8, which gives AppTheme true
     * instead of false.
     */
    internal val `lambda-7`: @Composable () -> Unit = {
        Box(Modifier.background(MaterialTheme.colorScheme.background)) {
            DialogueContent(
                hasMeaningInput = false,
                dialogues = PreviewData.instance().dialogues(),
                hasFinish = true
            )
        }
    }

    private val `lambda-8`: @Composable () -> Unit = {
        viewModel<ChatViewModel> { ChatViewModel() }
        AppTheme(true, `lambda-7`)
    }

    internal val `lambda-9`: @Composable () -> Unit = {
        Box(Modifier.background(MaterialTheme.colorScheme.background)) {
            DialogueContent(
                hasMeaningInput = false,
                dialogues = buildTemplateDialogues(LocalContext.current)
            )
        }
    }

    private val `lambda-10`: @Composable () -> Unit = {
        viewModel<ChatViewModel> { ChatViewModel() }
        AppTheme(true, `lambda-9`)
    }

    /**
     * The AnimatedVisibilityScope receiver lets this serve as AnimatedVisibility content.
     * CircleShape goes to both shimmer and background so they share one outline.
     */
    internal val `lambda-11`: @Composable AnimatedVisibilityScope.() -> Unit = {
        LoadingIndicator(
            Modifier
                .shimmer(CircleShape)
                .background(MaterialTheme.colorScheme.U(), CircleShape)
        )
    }

    internal val `lambda-12`: @Composable () -> Unit = {
        Icon(
            painterResource(IconsR.drawable.typing_circle_black_24),
            stringResource(TextsR.string.chat_view_typing_more_cd),
            Modifier
                .size(24.dp)
                .padding(2.dp)
                .offset(y = 2.dp)
        )
    }

    internal val `lambda-13`: @Composable () -> Unit = {
        showPlaceholderText(false)
    }

    private val `lambda-14`: @Composable () -> Unit = {
        Icon(painterResource(IconsR.drawable.talk), "")
    }

    internal val `lambda-15`: @Composable () -> Unit = {
        Icon(painterResource(IconsR.drawable.start), "")
    }
}
