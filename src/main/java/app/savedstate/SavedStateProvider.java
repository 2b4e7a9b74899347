package app.savedstate;

import android.os.Bundle;

/**
 * Gives the bundle that the controller saves under the provider's key.
 */
public interface SavedStateProvider {
    /**
     * Called on every save of the activity state; the returned bundle is stored under the key the
     * provider was registered with.
     */
    Bundle saveState();
}
