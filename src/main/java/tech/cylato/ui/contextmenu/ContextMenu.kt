/*
 * Shows the context menu as a Material dropdown built from ContextMenuViewModel's actions,
 * anchored at the view model's anchor position and open only while the caller's expanded flag and
 * the view model's visibility are both true. AI actions come first with a lock or AI icon, then a
 * divider, then the remaining actions, and every pick goes to the caller's onClick.
 */
package tech.cylato.ui.contextmenu

import action.ContextAction
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import appicons.AppIcons
import icons.Icons
import net.fenbevo.donut.snowdance.useraction.TitleAction
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.ui.credits.CreditsManager
import tech.cylato.ui.login.LoginActions

/**
 * Membership in this list decides which actions get the lock-aware AI row; the order on screen
 * follows the view model's list, not this one.
 */
private val aiActions = listOf(
    TitleAction.AIGenerateMore,
    TitleAction.AITellMeMore,
    TitleAction.AIGenerateImage,
)

@Composable
private fun AiDropDownMenuItem(
    isLocked: Boolean,
    action: ContextAction,
    onClick: (ContextAction) -> Unit,
) {
    // Image generation is also locked unless the privilege model is Max or Pro, so with isLocked
    // false and any other model only AIGenerateImage is disabled.
    val showLock = isLocked || (action == TitleAction.AIGenerateImage && CreditsManager.privilegeModel != PrivilegeModel.Max && CreditsManager.privilegeModel != PrivilegeModel.Pro)

    val locked = showLock
    // A locked row is disabled and shows the lock icon; the click lambda is rebuilt only when
    // onClick or action changes.
    DropdownMenuItem(
        text = {
            Text(stringResource(action.title))
        },
        onClick = remember(onClick, action) { { onClick(action) } },
        modifier = Modifier
            .clip(MaterialTheme.shapes.small),
        trailingIcon = {
            Icon(
                painterResource(if (locked) Icons.lock else AppIcons.ai),
                contentDescription = "",
                tint = MaterialTheme.colorScheme.onSurface
            )
        },
        enabled = !locked
    )
}

@Composable
fun ContextMenu(
    expanded: Boolean,
    modifier: Modifier = Modifier,
    onClick: (ContextAction) -> Unit,
) {
    Box(modifier) {
        // The view model supplies actions, anchor and visibility, and this composable writes back
        // to it only through hide on dismiss.
        val vm: ContextMenuViewModel = koinViewModel()
        val remember: LoginActions = koinInject()
        // AI items are locked when signed out or when no credits are left.
        val isLocked = !remember.hasAccount() || (CreditsManager.walletAvailable == 0) || (CreditsManager.walletAvailable <= CreditsManager.walletUsed)
        // This small transparent box is the popup's anchor, and the anchor's integer x and y are
        // used directly as dp, so (120, 40) places it 120 dp right and 40 dp down.
        Box(
            Modifier
                .size(4.dp)
                .offset(x = vm.getAnchorRect().x.dp, y = vm.getAnchorRect().y.dp)
                .background(Color.Transparent)
        ) {
            // Either the caller or the view model can close the menu, but dismissing clears only
            // the view model's flag.
            DropdownMenu(
                expanded = vm.isVisible && expanded,
                onDismissRequest = { vm.hide() },
                modifier = modifier,
                content = {
                    vm.getActions().filter { it in aiActions }.forEach {
                        AiDropDownMenuItem(isLocked, it, onClick)
                    }

                    if (vm.getActions().filter { it in aiActions }.isNotEmpty()) {
                        // Drawn whenever at least one AI action is listed, even if no plain
                        // actions follow.
                        HorizontalDivider(Modifier.padding(vertical = 8.dp), thickness = Dp.Hairline)
                    }

                    vm.getActions().filter { it !in aiActions }.forEach { action ->
                        DropdownMenuItem(
                            text = {
                                Text(stringResource(action.title))
                            },
                            onClick = { onClick(action) },
                            modifier = Modifier
                                .clip(MaterialTheme.shapes.small),
                        )
                    }
                },
            )
        }
    }
}
