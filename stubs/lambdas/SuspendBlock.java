// Stand-in for Kotlin's suspend lambda: resuming it runs its body and hands the result on.
package lambdas;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public abstract class SuspendBlock implements Continuation<Object> {
    private final Continuation completion;

    public SuspendBlock(Continuation completion) {
        this.completion = completion;
    }

    public abstract Continuation create(Continuation completion, Object value);

    public abstract Object invokeSuspend(Object value);

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object value) {
        // Unlike Kotlin's BaseContinuationImpl, exceptions escape here instead of resuming
        // completion with a failure.
        Object result = invokeSuspend(value);
        if(completion != null) {
            completion.resumeWith(result);
        }
    }
}
