/*
 * Lifecycle owner that also exposes its SavedStateController.
 */
package app.savedstate;

import androidx.lifecycle.LifecycleOwner;

public interface SavedStateOwner extends LifecycleOwner {
    SavedStateController getSavedStateRegistryController();
}
