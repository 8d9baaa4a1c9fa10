/*
 * Runs a single SQL statement whose compiled form is always closed, and raises SQLException with a
 * formatted error.
 */
package app.sqlite

import android.database.SQLException

fun SqlDatabase.executeSql(sql: String) {
    compileStatement(sql).use { statement ->
        statement.execute()
    }
}

fun throwSqlError(code: Int, message: String?): Nothing {
    val errorMessage =
        buildString {
            // For code 5 and a null message the text is just "Error code: 5".
            append("Error code: $code")
            message?.let { append(", message: $it") }
        }
    throw SQLException(errorMessage)
}
