/*
 * Keeps the controller's started flag in step with the lifecycle: ON_START sets it, ON_STOP clears
 * it, and every other event leaves it unchanged.
 */
package app.savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.internal.Intrinsics;

public final class StartedStateObserver implements LifecycleEventObserver {
    public final SavedStateController owner;

    public StartedStateObserver(SavedStateController controller) {
        owner = controller;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        SavedStateController savedStateController = owner;
        // Throws if the controller given to the constructor was null.
        Intrinsics.checkNotNullParameter(savedStateController, "this$0");
        if(event == Lifecycle.Event.ON_START) {
            savedStateController.started = true;
        }
        else if(event == Lifecycle.Event.ON_STOP) {
            savedStateController.started = false;
        }
    }
}
