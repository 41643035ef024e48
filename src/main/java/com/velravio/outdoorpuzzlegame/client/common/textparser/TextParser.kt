/*
 * Turns markup text into a flat list of TextItem objects, with plain runs as TextTag and each
 * [[...]] span as a typed tag. parse works line by line, so a tag never spans a line break.
 * parseLine walks a shrinking remainder of the line, and parseTag splits the tag body on | and
 * tries each kind in turn, falling back to UnknownTag.
 */
package com.velravio.outdoorpuzzlegame.client.common.textparser

class TextParser {
    fun parse(text: String): List<TextItem> {
        return text.lines()
            .map { line -> parseLine(line) }
            .flatten()
    }

    fun parseToArray(text: String): Array<TextItem> {
        return parse(text).toTypedArray()
    }

    private fun parseLine(text: String): List<TextItem> {
        val result = mutableListOf<TextItem>()
        var remaining = text
        while (remaining.isNotEmpty()) {
            // The first ]] closes the tag, so "[[a]]b" gives the tag "a" and then the text "b".
            if (remaining.startsWith("[[") && remaining.contains("]]")) {
                val i = remaining.indexOf("]]")
                val tag = remaining.substring(2, i)
                result.add(parseTag(tag))
                remaining = remaining.substring(i + 2, remaining.length)
                continue
            }
            // Text up to the next [[ becomes a TextTag; i is never zero here, because a leading
            // closed tag was taken above.
            if (remaining.contains("[[") && remaining.contains("]]")) {
                val i = remaining.indexOf("[[")
                result.add(TextTag(remaining.substring(0, i)))
                remaining = remaining.substring(i, remaining.length)
                continue
            }
            // No closed tag remains, so the rest of the line, even a lone [[, becomes one TextTag.
            result.add(TextTag(remaining))
            remaining = ""
        }
        return result
    }

    /**
     * The first kind whose keyword and part count match wins: "link|Home|x" becomes a LinkTag,
     * while "link|Home" ends as an UnknownTag that keeps the raw body.
     */
    private fun parseTag(tag: String): TextItem {
        val parts = tag.split("|").toTypedArray()
        return (
                parseImageTag(parts)
                        ?: (parseLinkTag(parts)
                        ?: (parseAssignmentTag(parts)
                        ?: (parseLocationTag(parts)
                        ?: parseQuestionTag(parts))))
                )
                ?: UnknownTag(tag)
    }

    private fun parseImageTag(tagParts: Array<String>): ImageTag? {
        return if (tagParts[0] == "image" && tagParts.size == 2) ImageTag(tagParts[1]) else null
    }

    private fun parseLinkTag(tagParts: Array<String>): LinkTag? {
        return if (tagParts[0] == "link" && tagParts.size == 3) LinkTag(tagParts[1], tagParts[2]) else null
    }


    private fun parseAssignmentTag(tagParts: Array<String>): AssignmentTag? {
        return if (tagParts[0] == "assignment" && tagParts.size == 2) {
            AssignmentTag(tagParts[1])
        } else if (tagParts[0] == "assignment" && tagParts.size == 4) {
            // toBoolean gives true only for "true" in any case; a body with three parts matches
            // neither branch.
            AssignmentTag(tagParts[1], tagParts[2], tagParts[3].toBoolean())
        } else {
            null
        }
    }

    private fun parseLocationTag(tagParts: Array<String>): LocationTag? {
        return if (tagParts[0] == "location" && tagParts.size == 2) {
            LocationTag(tagParts[1])
        } else if (tagParts[0] == "location" && tagParts.size == 4) {
            LocationTag(tagParts[1], tagParts[2], tagParts[3].toBoolean())
        } else {
            null
        }
    }


    private fun parseQuestionTag(tagParts: Array<String>): QuestionTag? {
        return if (tagParts[0] == "question" && tagParts.size == 2) {
            QuestionTag(tagParts[1])
        } else if (tagParts[0] == "question" && tagParts.size == 4) {
            QuestionTag(tagParts[1], tagParts[2], tagParts[3].toBoolean())
        } else {
            null
        }
    }
}
