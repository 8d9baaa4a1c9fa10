package net.fenbevo.donut.common.exts

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

/**
 * Keeps a modal sheet fully open: whenever it settles partly open (e.g. after the keyboard closes),
 * it is expanded again.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SheetStateEffect(sheetState: SheetState) {
    LaunchedEffect(sheetState.currentValue) {
        if (sheetState.currentValue == SheetValue.PartiallyExpanded) {
            sheetState.expand()
        }
    }
}
