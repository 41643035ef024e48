/*
 * TextParser result for a question tag: a web key, plus an optional name and enabled flag.
 */
package com.velravio.outdoorpuzzlegame.client.common.textparser

class QuestionTag(val webKey: String, val name: String? = null, val enabled: Boolean? = null) : TextItem() {
    override val type: String
        get() = "Question"
}
