// Stand-in for the coroutine builder launch: it runs the block at once on the calling thread.
package coroutines;

import functions.TwoArgFunction;

public final class Launcher {
    private Launcher() {
    }

    public static void launch(Object scope, Object context, TwoArgFunction block, int defaults) {
        block.invoke(new Scope(), null);
    }
}
