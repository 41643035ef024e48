/*
 * TextParser result for a location tag: a web key, plus an optional name and enabled flag.
 */
package com.velravio.outdoorpuzzlegame.client.common.textparser

class LocationTag(val webKey: String, val name: String? = null, val enabled: Boolean? = null) : TextItem() {
    override val type: String
        get() = "Location"
}
