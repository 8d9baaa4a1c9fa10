/*
 * Exception subclass holding only a message, passed straight to Exception.
 */
package app.errors

class SignalException(s: String) : Exception(s)
