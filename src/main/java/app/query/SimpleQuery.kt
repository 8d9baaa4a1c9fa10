/*
 * Pairs a fixed SQL string with optional positional arguments as a SqlQuery. bind passes the
 * arguments to ArgumentBinder, which picks a typed bind call on the statement for each value.
 */
package app.query

class SimpleQuery(
  private val query: String,
  private val bindArgs: Array<Any?>?
) : SqlQuery {

  /**
   * With null arguments, bind leaves the statement untouched.
   */
  constructor(query: String) : this(query, null)

  override fun sql(): String = query

  override fun bind(statement: SqlStatement) {
    ArgumentBinder.bindAll(statement, bindArgs)
  }

  companion object ArgumentBinder {

    /**
     * Float is widened to double, the smaller integer types to long, and Boolean to 1 or 0. Any
     * other type throws.
     */
    private fun bindArgument(statement: SqlStatement, index: Int, arg: Any?) {
      when {
        arg == null -> statement.bindNull(index)
        arg is ByteArray -> statement.bindBlob(index, arg)
        arg is Float -> statement.bindDouble(index, arg.toDouble())
        arg is Double -> statement.bindDouble(index, arg)
        arg is Long -> statement.bindLong(index, arg)
        arg is Int -> statement.bindLong(index, arg.toLong())
        arg is Short -> statement.bindLong(index, arg.toLong())
        arg is Byte -> statement.bindLong(index, arg.toLong())
        arg is String -> statement.bindString(index, arg)
        arg is Boolean -> statement.bindLong(index, if (arg) 1L else 0L)
        else -> throw IllegalArgumentException("Cannot bind $arg at index $index "
          + "Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String")
      }
    }

    fun bindAll(statement: SqlStatement, args: Array<Any?>?) {
      args?.let {
        // Bind indices are 1-based
        for ((index, value) in it.withIndex()) {
          // For arguments [5, "a"], this binds 5L at index 1 and "a" at index 2.
          bindArgument(statement, index + 1, value)
        }
      }
    }
  }
}
