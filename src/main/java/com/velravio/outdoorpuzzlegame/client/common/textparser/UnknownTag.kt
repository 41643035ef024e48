package com.velravio.outdoorpuzzlegame.client.common.textparser

/**
 * Holds the raw text between [[ and ]], pipes included, when no known form matches.
 */
class UnknownTag(val tag: String) : TextItem() {
    override val type: String
        get() = "Unknown"
}
