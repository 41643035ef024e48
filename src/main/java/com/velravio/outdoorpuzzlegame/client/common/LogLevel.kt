/*
 * Severity levels that writeLogMessage prints in brackets before each message.
 */
package com.velravio.outdoorpuzzlegame.client.common

enum class LogLevel {
    DEBUG,
    WARN,
    ERROR
}
