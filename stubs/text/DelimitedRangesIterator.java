// Stand-in for Kotlin's split iterator: gives the range of each piece between delimiters; an empty
// delimiter matches before every character and at the end.
package text;

import java.util.Iterator;

import kotlin.ranges.IntRange;

public final class DelimitedRangesIterator implements Iterator<IntRange> {
    private final DelimitedRanges ranges;
    private int pieceStart;
    private int searchFrom;
    private boolean done;

    public DelimitedRangesIterator(DelimitedRanges ranges) {
        this.ranges = ranges;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public IntRange next() {
        int length = ranges.text.length();
        int[] match = searchFrom > length ? null : ranges.matcher.find(ranges.text, searchFrom);
        if(match == null) {
            done = true;
            return new IntRange(pieceStart, length - 1);
        }
        IntRange range = new IntRange(pieceStart, match[0] - 1);
        pieceStart = match[0] + match[1];
        searchFrom = pieceStart + (match[1] == 0 ? 1 : 0);
        return range;
    }
}
