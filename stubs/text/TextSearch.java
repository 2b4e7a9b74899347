// Stand-in for Kotlin's CharSequence.indexOf(String, startIndex).
package text;

public final class TextSearch {
    private TextSearch() {
    }

    public static int indexOf(CharSequence text, String needle, int from) {
        return text.toString().indexOf(needle, from);
    }
}
