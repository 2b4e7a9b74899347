// Stand-in for the matcher of Kotlin's split: the first delimiter found at or after an index.
package text;

import java.util.List;

import kotlin.text.StringsKt;

public final class DelimiterMatcher {
    private final List<String> delimiters;

    public DelimiterMatcher(List<String> delimiters) {
        this.delimiters = delimiters;
    }

    /** Returns {index, length} of the earliest match, or null when no delimiter follows. */
    public int[] find(CharSequence text, int from) {
        int[] found = null;
        for(String delimiter : delimiters) {
            int index = StringsKt.indexOf(text, delimiter, from, false);
            if(index != -1 && (found == null || index < found[0])) {
                found = new int[]{index, delimiter.length()};
            }
        }
        return found;
    }
}
