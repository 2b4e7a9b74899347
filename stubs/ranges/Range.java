// Stand-in for Kotlin's IntRange: first..last, both included.
package ranges;

public final class Range extends Progression {
    public Range(int first, int last) {
        super(first, last);
    }
}
