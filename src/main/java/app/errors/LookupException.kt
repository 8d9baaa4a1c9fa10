/*
 * Exception subclass carrying just a message, passed unchanged to Exception.
 */
package app.errors

class LookupException(msg: String) : Exception(msg)
