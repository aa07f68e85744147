package com.torvator.comman.utils.ui;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;

/**
 * Renders the list tags of product descriptions that Html.fromHtml passes on (it passes only
 * the tags it does not handle itself; from Android 7 it draws "ul"/"li" on its own): "ul" items
 * get a bullet, "ol" items their number ("1. ", "2. "), each item on its own line and indented by
 * its list depth. Other unknown tags are left out, keeping their text.
 */
public class MyTagHandler implements Html.TagHandler {

    /**
     * One entry per open list: -1 for "ul", otherwise the last number given in that "ol".
     */
    private final ArrayDeque<Integer> lists = new ArrayDeque<Integer>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (tag.equalsIgnoreCase("ul") || tag.equalsIgnoreCase("ol")) {
            if (opening) {
                lists.push(tag.equalsIgnoreCase("ul") ? -1 : 0);
            } else if (!lists.isEmpty()) {
                lists.pop();
            }
            newLine(output);
        } else if (tag.equalsIgnoreCase("li")) {
            if (opening) {
                newLine(output);
                StringBuilder prefix = new StringBuilder();
                for (int i = 1; i < lists.size(); i++) {
                    prefix.append("    ");
                }
                int number = lists.isEmpty() ? -1 : lists.peek();
                if (number < 0) {
                    prefix.append("\u2022 ");
                } else {
                    number++;
                    lists.pop();
                    lists.push(number);
                    prefix.append(number).append(". ");
                }
                output.append(prefix);
            } else {
                newLine(output);
            }
        }
    }

    private void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append("\n");
        }
    }
}
