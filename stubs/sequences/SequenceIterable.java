// Stand-in for Kotlin's Sequence.asIterable over the ranges of a split.
package sequences;

import java.util.Iterator;

import text.DelimitedRanges;
import text.DelimitedRangesIterator;

public final class SequenceIterable implements Iterable {
    private final DelimitedRanges ranges;

    public SequenceIterable(DelimitedRanges ranges) {
        this.ranges = ranges;
    }

    @Override
    public Iterator iterator() {
        return new DelimitedRangesIterator(ranges);
    }
}
