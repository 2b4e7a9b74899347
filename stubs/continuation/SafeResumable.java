// Stand-in for a safe continuation: it keeps the value it is resumed with for the waiting caller.
package continuation;

public final class SafeResumable implements Resumable {
    private Object result;

    @Override
    public void resume(Object value) {
        result = value;
    }

    public Object getResult() {
        return result;
    }
}
