// Stand-in for Kotlin's DelimitedRangesSequence: the text and the matcher that splits it, giving
// the range of each piece.
package text;

import java.util.Iterator;

import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

public final class DelimitedRanges implements Sequence<IntRange> {
    public final CharSequence text;
    public final DelimiterMatcher matcher;

    public DelimitedRanges(CharSequence text, DelimiterMatcher matcher) {
        this.text = text;
        this.matcher = matcher;
    }

    @Override
    public Iterator<IntRange> iterator() {
        return new DelimitedRangesIterator(this);
    }
}
