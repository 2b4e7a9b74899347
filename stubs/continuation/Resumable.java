// Stand-in for a coroutine continuation: what waits for a value.
package continuation;

public interface Resumable {
    void resume(Object value);
}
