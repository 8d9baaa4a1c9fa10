/*
 * Plain Exception subclass whose only data is the given message.
 */
package app.errors

class MessageException(msg: String) : Exception(msg)
