/*
 * Checks TextParser.parse on [[type|...]] markup by flattening each returned item to
 * "Type:fields", so a whole parse is compared as one list of strings. The expectations cover plain
 * text split around tags, line breaks that end a text item without adding one, assignment,
 * location and question tags with two or four parts, and malformed or unknown tags kept as Unknown
 * with their raw inner text.
 */
package com.velravio.outdoorpuzzlegame.client.common.textparser;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class TextParserTest {

    /** One line per item: its type and fields. */
    private static List<String> parse(String text) {
        // Any item no earlier branch matches is cast to UnknownTag, so a new item class would make
        // this helper throw ClassCastException.
        List<String> items = new ArrayList<>();
        for (TextItem item : new TextParser().parse(text)) {
            String fields;
            if (item instanceof TextTag) {
                fields = ((TextTag) item).getText();
            } else if (item instanceof ImageTag) {
                fields = ((ImageTag) item).getFileName();
            } else if (item instanceof LinkTag) {
                fields = ((LinkTag) item).getLabel() + "," + ((LinkTag) item).getUrl();
            } else if (item instanceof AssignmentTag) {
                AssignmentTag tag = (AssignmentTag) item;
                // A two-part tag has no name or enabled value, and string concatenation renders
                // them as "null".
                fields = tag.getWebKey() + "," + tag.getName() + "," + tag.getEnabled();
            } else if (item instanceof LocationTag) {
                LocationTag tag = (LocationTag) item;
                fields = tag.getWebKey() + "," + tag.getName() + "," + tag.getEnabled();
            } else if (item instanceof QuestionTag) {
                QuestionTag tag = (QuestionTag) item;
                fields = tag.getWebKey() + "," + tag.getName() + "," + tag.getEnabled();
            } else {
                fields = ((UnknownTag) item).getTag();
            }
            items.add(item.getType() + ":" + fields);
        }
        return items;
    }

    @Test
    public void tagsSplitPlainTextAndLinesAddNoItems() {
        // The "\n\n" after "." ends that text item, and "Next line" starts a new one with no item
        // for the line breaks.
        assertEquals(List.of("Text:Find ", "Image:crane.jpg", "Text: then ", "Link:Map,https://x.example/m?a=1", "Text:.",
                        "Text:Next line", "Location:loc-1,null,null"),
                parse("Find [[image|crane.jpg]] then [[link|Map|https://x.example/m?a=1]].\n\nNext line[[location|loc-1]]"));
    }

    @Test
    public void assignmentsLocationsAndQuestionsTakeTwoOrFourParts() {
        // "TRUE" and "true" both give true and "yes" gives false; a three-part question and a
        // five-part location fit neither form and become Unknown.
        assertEquals(List.of("Assignment:as-1,null,null", "Assignment:as-1,Crew photo,true",
                        "Location:loc-1,Old crane,false", "Question:q-1,null,null", "Question:q-1,Boats,true",
                        "Unknown:question|q-1|Boats", "Unknown:location|a|b|true|x"),
                parse("[[assignment|as-1]][[assignment|as-1|Crew photo|TRUE]][[location|loc-1|Old crane|yes]]"
                        + "[[question|q-1]][[question|q-1|Boats|true]][[question|q-1|Boats]][[location|a|b|true|x]]"));
    }

    @Test
    public void unclosedTagsStayTextAndUnknownTagsKeepTheirRawText() {
        // The unclosed "[[image|a.jpg" ends at the line break and stays text; an unknown type, a
        // three-part image and a two-part link all become Unknown with their raw text.
        assertEquals(List.of("Text:Open [[image|a.jpg", "Unknown:video|clip.mp4", "Text: ", "Unknown:image|a.jpg|b",
                        "Unknown:link|Map", "Text: end"),
                parse("Open [[image|a.jpg\n[[video|clip.mp4]] [[image|a.jpg|b]][[link|Map]] end"));
    }
}
