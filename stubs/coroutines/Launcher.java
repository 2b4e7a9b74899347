// Stand-in for the coroutine builder launch: it runs the block at once on the calling thread.
package coroutines;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class Launcher {
    private Launcher() {
    }

    public static void launch(CoroutineScope scope, Object context, Function2 block, int defaults) {
        block.invoke(scope, null);
    }
}
