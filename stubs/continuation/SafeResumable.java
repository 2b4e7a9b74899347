// Stand-in for a safe continuation: it keeps the value it is resumed with for the waiting caller.
package continuation;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class SafeResumable implements Continuation<Object> {
    private Object result;

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object value) {
        result = value;
    }

    public void resume(Object value) {
        resumeWith(value);
    }

    /**
     * Null when unresumed; Kotlin returns COROUTINE_SUSPENDED.
     */
    public Object getResult() {
        return result;
    }
}
