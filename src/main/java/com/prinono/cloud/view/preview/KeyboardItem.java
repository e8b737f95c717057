package com.prinono.cloud.view.preview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One key of the on-screen keyboards that build shortcuts: its label, its Windows key code and
 * its share of the row. The left table is the main keyboard, the right one the navigation and
 * number block (or the mouse buttons in its place), six rows each.
 */
public class KeyboardItem {
    public String text;
    public int keyCode;
    public float weight = 1f;
    /** Gap before the key, in units of the row's key gap. */
    public float margin = 1f;
    public float textSize = 10f;
    public boolean visible = true;
    public int iconRes = -1;

    public KeyboardItem(String text, int keyCode, float weight) {
        this.text = text;
        this.keyCode = keyCode;
        this.weight = weight;
    }

    public static final List<List<KeyboardItem>> leftKeyboardRows = Arrays.asList(
            row("Esc", 27, 1.4f, "F1", 112, 1, "F2", 113, 1, "F3", 114, 1, "F4", 115, 1, "F5", 116, 1, "F6", 117, 1,
                    "F7", 118, 1, "F8", 119, 1, "F9", 120, 1, "F10", 121, 1, "F11", 122, 1, "F12", 123, 1),
            row("~\n`", 192, 1, "!\n1", 49, 1, "@\n2", 50, 1, "#\n3", 51, 1, "$\n4", 52, 1, "%\n5", 53, 1, "^\n6", 54, 1,
                    "&\n7", 55, 1, "*\n8", 56, 1, "(\n9", 57, 1, ")\n0", 48, 1, "_\n-", 189, 1, "+\n=", 187, 1, "Back", 8, 1.8f),
            row("Tab", 9, 1.5f, "Q", 81, 1, "W", 87, 1, "E", 69, 1, "R", 82, 1, "T", 84, 1, "Y", 89, 1, "U", 85, 1,
                    "I", 73, 1, "O", 79, 1, "P", 80, 1, "{\n[", 219, 1, "}\n]", 221, 1, "|\n\\", 220, 1.3f),
            row("Caps", 20, 1.8f, "A", 65, 1, "S", 83, 1, "D", 68, 1, "F", 70, 1, "G", 71, 1, "H", 72, 1, "J", 74, 1,
                    "K", 75, 1, "L", 76, 1, ":\n;", 186, 1, "\"\n'", 222, 1, "Enter", 13, 1.75f),
            row("Shift", 160, 2.3f, "Z", 90, 1, "X", 88, 1, "C", 67, 1, "V", 86, 1, "B", 66, 1, "N", 78, 1, "M", 77, 1,
                    "<\n,", 188, 1, ">\n.", 190, 1, "?\n/", 191, 1, "Shift", 161, 2.3f),
            row("Ctrl", 162, 1.5f, "Win", 91, 1.2f, "Alt", 164, 1.2f, "Space", 32, 5.4f, "Alt", 165, 1.2f, "Ctrl", 163, 1.5f));

    public static final List<List<KeyboardItem>> rightKeyboardRows = Arrays.asList(
            row("PrtSc", 44, 1, "ScrLk", 145, 1, "Pause", 19, 1),
            row("Ins", 45, 1, "Home", 36, 1, "PgUp", 33, 1),
            row("Del", 46, 1, "End", 35, 1, "PgDn", 34, 1),
            row("", 0, 1, "", 0, 1, "", 0, 1),
            row("", 0, 1, "↑", 38, 1, "", 0, 1),
            row("←", 37, 1, "↓", 40, 1, "→", 39, 1));

    public static final List<List<KeyboardItem>> rightKeyboardMouseRows = Arrays.asList(
            row("PrtSc", 44, 1, "ScrLk", 145, 1, "Pause", 19, 1),
            row("Ins", 45, 1, "Home", 36, 1, "PgUp", 33, 1),
            row("Del", 46, 1, "End", 35, 1, "PgDn", 34, 1),
            row("Left\nbutton", 1, 1, "Middle\nbutton", 4, 1, "Right\nbutton", 2, 1),
            row("Wheel\nup", 256, 1, "↑", 38, 1, "Wheel\ndown", 257, 1),
            row("←", 37, 1, "↓", 40, 1, "→", 39, 1));

    /** The portrait keyboard: the main block above, the function and navigation keys and the mouse below. */
    public static final List<List<KeyboardItem>> upRows = leftKeyboardRows.subList(1, 6);

    public static final List<List<KeyboardItem>> downLeftRows = Arrays.asList(leftKeyboardRows.get(0).subList(0, 5),
            leftKeyboardRows.get(0).subList(5, 9), leftKeyboardRows.get(0).subList(9, 13), rightKeyboardRows.get(0), new ArrayList<>());

    public static final List<List<KeyboardItem>> downRightRows = rightKeyboardMouseRows.subList(1, 6);

    /** Keys as label, key code, weight triples; an empty label leaves an unseen gap. */
    private static List<KeyboardItem> row(Object... keys) {
        List<KeyboardItem> row = new ArrayList<>();
        for (int i = 0; i < keys.length; i += 3) {
            KeyboardItem item = new KeyboardItem((String) keys[i], (Integer) keys[i + 1], ((Number) keys[i + 2]).floatValue());
            item.visible = !item.text.isEmpty();
            row.add(item);
        }
        return row;
    }
}
