/*
 * Message-only Exception subclass; the constructor forwards its string unchanged.
 */
package app.errors

class StateException(msg: String) : Exception(msg)
