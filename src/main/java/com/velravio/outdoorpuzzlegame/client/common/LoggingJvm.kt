/*
 * JVM implementation of writeLogMessage, printing "[LEVEL]: message" lines to standard output.
 */
@file:JvmName("LoggingJvm")

package com.velravio.outdoorpuzzlegame.client.common

fun writeLogMessage(message: String, logLevel: LogLevel) {
    println("[${logLevel}]: ${message}")
}
