// Stand-in for Kotlin's DelimitedRangesSequence: the text and the matcher that splits it.
package text;

public final class DelimitedRanges {
    public final CharSequence text;
    public final DelimiterMatcher matcher;

    public DelimitedRanges(CharSequence text, DelimiterMatcher matcher) {
        this.text = text;
        this.matcher = matcher;
    }
}
