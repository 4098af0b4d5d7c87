/*
 * Declares an Error subclass that carries only a message.
 */
package app.error

class FatalError(message: String) : Error(message)
