// Stand-in for Kotlin's Result.throwOnFailure: a value that is a failure is thrown.
package results;

public final class Failures {
    private Failures() {
    }

    public static void throwOnFailure(Object value) {
        if(value instanceof Throwable) {
            throw new RuntimeException((Throwable)value);
        }
    }
}
