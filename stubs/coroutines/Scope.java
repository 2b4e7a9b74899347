// Stand-in for the coroutine scope that a launched block receives.
package coroutines;

public final class Scope {
}
