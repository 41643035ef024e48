/*
 * Convenience wrappers that forward a message to writeLogMessage, each with its own fixed severity
 * level.
 */
package com.velravio.outdoorpuzzlegame.client.common

fun logDebug(message: String) {
    writeLogMessage(message, LogLevel.DEBUG)
}

fun logWarn(message: String) {
    writeLogMessage(message, LogLevel.WARN)
}

fun logError(message: String) {
    writeLogMessage(message, LogLevel.ERROR)
}
