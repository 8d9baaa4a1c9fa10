/*
 * Renders summary tasks as lazy grid items, either as cover cards or as compact list rows, with
 * addTaskItems choosing one layout for the whole batch. Both layouts behave the same way. Tapping
 * a completed task calls onTaskClick. Tapping an unfinished task, or long-pressing any task, sets
 * a per-item remembered flag that composes TaskDropDownMenu. TaskCover picks one of four drawables
 * from completion and the selected flag, and ItemStatus shows a spinner or error icon beside the
 * state's label. The menu offers regenerate only for completed tasks and delete for every task,
 * and each action closes the menu after firing.
 */
package tech.cylato.ui.summarytask

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import drawables.Drawables
import net.fenbevo.donut.common.ui.theme.ExtendsTheme
import strings.Strings
import tech.cylato.ui.history.ItemGenerateMode
import tech.cylato.ui.history.ItemModifiedTime
import tech.cylato.ui.history.ItemTitle

/**
 * Each item's key is "task_" plus its taskId, so two entries sharing a taskId would produce
 * duplicate keys, which lazy layouts reject at runtime. Every item uses the same contentType in
 * both layouts.
 */
@Suppress("LongMethod")
fun LazyGridScope.addTaskItems(
    items: List<TaskItemData>,
    useListLayout: Boolean,
    onTaskClick: (TaskItemData) -> Unit,
    onTaskDelete: (TaskItemData) -> Unit,
) {
    // The item lambda indexes into the captured list, so count and key must come from that same
    // list. Stable keys let animateItem animate moves instead of recomposing items as new.
    items(
        count = items.size,
        key = { index -> "task_${items[index].taskId}" },
        contentType = { TaskItemData::class },
    ) { index ->
        val item = items[index]
        // useListLayout is a single flag for the whole call, so a grid never mixes cards and rows.
        if (useListLayout) {
            TaskListItem(
                item = item,
                onTaskClick = onTaskClick,
                onTaskDelete = onTaskDelete,
            )
        } else {
            TaskItem(
                item = item,
                onTaskClick = onTaskClick,
                onTaskDelete = onTaskDelete,
            )
        }
    }
}

/**
 * Card layout: a 16:9 cover above the title, then either metadata or a status line.
 */
@Composable
@Suppress("LongMethod")
private fun LazyGridItemScope.TaskItem(
    item: TaskItemData,
    onTaskClick: (TaskItemData) -> Unit,
    onTaskDelete: (TaskItemData) -> Unit,
) {
    // Each item remembers its own menu flag. Because items are keyed by taskId, an open menu stays
    // with its task when the list reorders.
    var menuExpanded by remember { mutableStateOf(false) }

    // Padding comes before clip and combinedClickable, so the 8dp vertical gap sits outside the
    // clickable, ripple-clipped area.
    Column(
        modifier = Modifier
            .animateItem()
            .padding(vertical = 8.dp)
            .clip(MaterialTheme.shapes.medium)
            .combinedClickable(
                onLongClick = { menuExpanded = true },
                onClick = {
                    when (item.state) {
                        // For unfinished states a tap opens the menu instead, where delete is the
                        // only option.
                        TaskState.COMPLETED -> onTaskClick(item)
                        else -> menuExpanded = true
                    }
                },
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Cover Image
        TaskCover(
            modifier = Modifier
                .aspectRatio(16f / 9f)
                .widthIn(min = 360.dp),
            item = item,
        )
        Spacer(Modifier.height(8.dp))
        ItemTitle(
            title = item.sourceContent,
            isCompleted = item.state == TaskState.COMPLETED,
        )
        // Completed tasks show generation mode and creation time. Other states show the status
        // line instead.
        if (item.state == TaskState.COMPLETED) {
            ItemGenerateMode(mode = item.sourceType)
            ItemModifiedTime(createdAt = item.createdAt)
        } else {
            Spacer(Modifier.height(4.dp))
            ItemStatus(item = item)
        }

        // TaskDropDownMenu always passes expanded = true, so leaving it out of composition is the
        // only way it is hidden.
        if (menuExpanded) {
            // Regenerate reuses onTaskClick, the same callback as tapping a completed card.
            TaskDropDownMenu(
                item = item,
                onDismiss = { menuExpanded = false },
                onRegenerate = { onTaskClick(item) },
                onDelete = { onTaskDelete(item) },
            )
        }
    }
}

/**
 * Draws nothing when the state has no stringId. For COMPLETED, only the label is drawn, with no
 * leading indicator.
 */
@Composable
private fun ItemStatus(item: TaskItemData) {
    item.state.stringId?.let { stringId ->
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Picks the 14dp leading indicator for the three states handled here. The 4dp spacing
            // separates it from the label.
            when (item.state) {
                TaskState.PROCESSING -> {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(14.dp),
                        color = ExtendsTheme.textQuaternary,
                        strokeWidth = 2.dp,
                        strokeCap = StrokeCap.Round,
                    )
                }

                TaskState.ERROR -> {
                    Icon(
                        modifier = Modifier
                            .size(14.dp),
                        painter = painterResource(Drawables.taskError),
                        contentDescription = null,
                        tint = MaterialTheme.colorScheme.error,
                    )
                }

                TaskState.COMPLETED -> {}
            }
            // Single-line label, red from the error color for ERROR and textQuaternary for every
            // other state.
            Text(
                text = stringResource(id = stringId),
                fontSize = 14.sp,
                color = if (item.state == TaskState.ERROR) {
                    MaterialTheme.colorScheme.error
                } else {
                    ExtendsTheme.textQuaternary
                },
                fontWeight = FontWeight.Medium,
                maxLines = 1,
            )
        }
    }
}

/**
 * Chooses the cover drawable from two flags. For example, a completed task with selected = true
 * gets taskCoverSelected, while an unfinished task with selected = false gets taskCoverPending.
 */
@Composable
private fun TaskCover(
    modifier: Modifier = Modifier,
    item: TaskItemData,
    selected: Boolean = false,
    shape: CornerBasedShape = MaterialTheme.shapes.medium,
) {
    val isCompleted = item.state == TaskState.COMPLETED
    val coverImage = if (isCompleted) {
        if (selected) {
            Drawables.taskCoverSelected
        } else {
            Drawables.taskCover
        }
    } else {
        if (selected) {
            Drawables.taskCoverPendingSelected
        } else {
            Drawables.taskCoverPending
        }
    }
    // Clip comes first so the background fills the shape. The 4%-alpha border is drawn with the
    // same shape so its outline matches the clip.
    Box(
        modifier = modifier
            .clip(shape)
            .background(color = MaterialTheme.colorScheme.surfaceContainer)
            .border(
                width = 1.dp,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.04f),
                shape = shape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // matchParentSize fills the box without affecting its measured size, so the caller's
        // modifier sets the dimensions. Crop then fills that area.
        Image(
            painter = painterResource(coverImage),
            modifier = Modifier.matchParentSize(),
            contentDescription = null,
            contentScale = ContentScale.Crop,
        )
        // List rows always pass selected = true, so this badge only ever appears on grid cards of
        // completed tasks.
        if (!selected && isCompleted) {
            // The outer padding insets the pill from the top-end corner. Background and border
            // then draw the pill, and the inner padding spaces the text inside it.
            Text(
                text = stringResource(Strings.taskCoverBadge),
                modifier = Modifier
                    .padding(top = 8.dp, end = 8.dp)
                    .align(alignment = Alignment.TopEnd)
                    .background(
                        color = MaterialTheme.colorScheme.surface,
                        shape = CircleShape,
                    )
                    .border(
                        width = 1.dp,
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.06f),
                        shape = CircleShape,
                    )
                    .padding(horizontal = 12.dp, vertical = 2.dp),
                fontSize = 11.sp,
                color = MaterialTheme.colorScheme.primary,
            )
        }
    }
}

/**
 * Visibility is controlled entirely by the caller composing or dropping this function. Both
 * actions call onDismiss after their callback, so the caller's flag resets.
 */
@Composable
private fun TaskDropDownMenu(
    item: TaskItemData,
    onDismiss: () -> Unit,
    onRegenerate: () -> Unit,
    onDelete: () -> Unit,
) {
    DropdownMenu(
        expanded = true,
        onDismissRequest = onDismiss,
    ) {
        // Regenerate only appears for completed tasks, matching the tap rule that sends only
        // completed tasks to onTaskClick.
        if (item.state == TaskState.COMPLETED) {
            DropdownMenuItem(
                text = { Text(text = stringResource(Strings.regenerate)) },
                onClick = {
                    onRegenerate()
                    onDismiss()
                },
            )
        }
        // Delete is offered for every state, including processing tasks.
        DropdownMenuItem(
            text = { Text(text = stringResource(Strings.delete)) },
            onClick = {
                onDelete()
                onDismiss()
            },
        )
    }
}

/**
 * Compact row layout: a 96 by 60dp thumbnail followed by the title and status, using the smaller
 * shape.
 */
@Composable
private fun LazyGridItemScope.TaskListItem(
    item: TaskItemData,
    onTaskClick: (TaskItemData) -> Unit,
    onTaskDelete: (TaskItemData) -> Unit,
) {
    var menuExpanded by remember { mutableStateOf(false) }

    // Here padding follows combinedClickable, so unlike the card, the padded area is part of the
    // clickable region and the ripple.
    Row(
        modifier = Modifier
            .animateItem()
            .clip(MaterialTheme.shapes.small)
            .combinedClickable(
                onLongClick = { menuExpanded = true },
                onClick = {
                    when (item.state) {
                        TaskState.COMPLETED -> onTaskClick(item)
                        else -> menuExpanded = true
                    }
                },
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Compact thumbnail
        TaskCover(
            modifier = Modifier
                .width(96.dp)
                .height(60.dp),
            item = item,
            selected = true,
            shape = MaterialTheme.shapes.small,
        )

        // weight(1f) gives this row all the width left after the thumbnail. The dropdown is
        // composed inside it, so it is anchored to the text area.
        Row(
            modifier = Modifier
                .weight(1f),
        ) {
            // Title and info column
            Column(
                modifier = Modifier
                    .padding(start = 12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Title with status indicator
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // A 5dp primary-colored dot marks completed tasks in front of the
                    // start-aligned title.
                    if (item.state == TaskState.COMPLETED) {
                        Box(
                            modifier = Modifier
                                .size(5.dp)
                                .background(
                                    MaterialTheme.colorScheme.primary,
                                    CircleShape,
                                ),
                        )
                    }
                    ItemTitle(
                        title = item.sourceContent,
                        isCompleted = item.state == TaskState.COMPLETED,
                        textAlign = TextAlign.Start,
                    )
                }

                // Status or metadata
                if (item.state == TaskState.COMPLETED) {
                    // Mode and time sit on one line, 4dp apart, instead of being stacked as on the
                    // card.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        // Generate mode
                        ItemGenerateMode(
                            mode = item.sourceType,
                            textAlign = TextAlign.Start,
                        )

                        // Time
                        ItemModifiedTime(
                            createdAt = item.createdAt,
                            textAlign = TextAlign.Start,
                        )
                    }
                } else {
                    // Same status line as on the card, but without the extra spacer before it.
                    ItemStatus(item = item)
                }
            }

            // Dropdown menu
            if (menuExpanded) {
                // Same wiring as on the card: regenerate reuses onTaskClick, and dismissing clears
                // this row's remembered flag.
                TaskDropDownMenu(
                    item = item,
                    onDismiss = { menuExpanded = false },
                    onRegenerate = { onTaskClick(item) },
                    onDelete = { onTaskDelete(item) },
                )
            }
        }
    }
}
