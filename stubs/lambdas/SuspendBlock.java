// Stand-in for Kotlin's suspend lambda: resuming it runs its body and hands the result on.
package lambdas;

import continuation.Resumable;

public abstract class SuspendBlock implements Resumable {
    private final Resumable completion;

    public SuspendBlock(Resumable completion) {
        this.completion = completion;
    }

    public abstract Resumable create(Resumable completion, Object value);

    public abstract Object invokeSuspend(Object value);

    @Override
    public void resume(Object value) {
        Object result = invokeSuspend(value);
        if(completion != null) {
            completion.resume(result);
        }
    }
}
