/*
 * Names the four states a task can report; @Keep stops shrinkers renaming them.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
enum class TaskStatus {
    COMPLETED, CONVERTING, SUMMARIZING, ERROR
}
