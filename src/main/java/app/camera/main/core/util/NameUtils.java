/*
 * Separators become spaces, and each word's first letter is upper-cased while the rest keep their
 * case.
 */
package app.camera.main.core.util;

import java.util.Locale;

/** Turns a setting value such as "steady-photo" or "cloudy_daylight" into a label ("Steady Photo"). */
public class NameUtils {
    public static String toDisplayName(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        boolean wordStart = true;
        for (char c : value.toCharArray()) {
            // Each dash, underscore or space becomes one space and starts a new word, so "a__b"
            // gives "A  B".
            if (c == '-' || c == '_' || c == ' ') {
                builder.append(' ');
                wordStart = true;
            } else if (wordStart) {
                builder.append(String.valueOf(c).toUpperCase(Locale.US));
                wordStart = false;
            } else {
                builder.append(c);
            }
        }
        // trim drops the spaces left by leading or trailing separators.
        return builder.toString().trim();
    }
}
