/*
 * Supplies saved-state bundles in one of two modes, fixed by the constructor and kept in kind.
 * Mode 0 registers itself with a SavedStateController under a fixed key and saves a set of class
 * names. Mode 1 holds the activity and saves an empty bundle.
 */
package app.savedstate;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.jvm.internal.Intrinsics;
import quickfantasyhubapp.par.MainActivity;

public final class SavedClassesProvider implements SavedStateProvider {
    public final int kind;
    public final Object target;

    public SavedClassesProvider(SavedStateController savedStateController) {
        kind = 0;
        Intrinsics.checkNotNullParameter(savedStateController, "registry");
        target = new LinkedHashSet();
        // Throws IllegalArgumentException if a provider is already registered under this key.
        savedStateController.registerSavedStateProvider("androidx.savedstate.Restarter", this);
    }

    public SavedClassesProvider(MainActivity mainActivity) {
        kind = 1;
        target = mainActivity;
    }

    @Override
    public final Bundle saveState() {
        switch (kind) {
            case 0:
                Bundle classesBundle = new Bundle();
                // The set keeps insertion order, so the list gives back the names in the order
                // they were added.
                classesBundle.putStringArrayList("classes_to_restore", new ArrayList<>((LinkedHashSet)target));
                return classesBundle;
            default:
                Bundle activityBundle = new Bundle();
                MainActivity mainActivity = (MainActivity)target;
                // Only checks that the activity's state holder is present.
                mainActivity.getStateHolder().getClass();
                return activityBundle;
        }
    }
}
