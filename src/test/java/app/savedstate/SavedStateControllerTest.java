/*
 * Robolectric tests of SavedStateController in two roles: as the activity's saved-state registry,
 * and as the tint helper of a CheckBox or TintedCheckedTextView. The registry tests register a
 * SavedClassesProvider beside the activity's own provider and recreate the activity. They check
 * that each key's bundle comes back once, and that the started flag tracks stop and start. The
 * tint tests check what loadFromAttributes and the apply methods put on the view and on a
 * RecordingDrawable.
 */
package app.savedstate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.LinkedHashSet;

import collection.LinkedEntryMap;
import quickfantasyhubapp.par.MainActivity;
import quickfantasyhubapp.par.R;
import widget.TintedCheckedTextView;

@RunWith(RobolectricTestRunner.class)
public class SavedStateControllerTest {
    /**
     * Key under which SavedClassesProvider registers itself, looked up in the map's entries below.
     */
    private static final String RESTARTER = "androidx.savedstate.Restarter";

    @Test
    public void providersAreSavedAndHandedBackOnceAfterRecreation() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SavedStateController registry = controller.get().getSavedStateRegistryController();
        // Constructing the provider registers it on the registry, so a second one for the same
        // registry throws IllegalArgumentException.
        SavedClassesProvider classes = new SavedClassesProvider(registry);
        ((LinkedHashSet)classes.target).add("b.Second");
        ((LinkedHashSet)classes.target).add("a.First");
        assertThrows(IllegalArgumentException.class, () -> new SavedClassesProvider(registry));
        assertSame(classes, ((LinkedEntryMap)registry.host).getEntry(RESTARTER).value);
        // Two entries: the provider the activity registered in onCreate, plus this one.
        assertEquals(2, ((LinkedEntryMap)registry.host).size);

        // recreate saves instance state through onSaveInstanceState and builds a new activity,
        // whose onCreate restores from that state.
        controller.recreate();
        SavedStateController restored = controller.get().getSavedStateRegistryController();
        // The names come back in insertion order, b.Second before a.First, as the LinkedHashSet
        // kept them, not sorted.
        assertArrayEquals(new Object[]{"b.Second", "a.First"},
                restored.consumeRestoredStateForKey(RESTARTER).getStringArrayList("classes_to_restore").toArray());
        // A key is handed back only once; a second consume gives null.
        assertNull(restored.consumeRestoredStateForKey(RESTARTER));
        // The activity's own provider saved an empty bundle.
        assertTrue(restored.consumeRestoredStateForKey(MainActivity.class.getName()).isEmpty());
        assertNull(restored.consumeRestoredStateForKey(MainActivity.class.getName()));
        // Once every restored key has been consumed, the test expects the held restored bundle to
        // be gone.
        assertNull(restored.tintList);

        // A controller that was never given restored state refuses to consume.
        assertThrows(IllegalStateException.class, () -> new SavedStateController().consumeRestoredStateForKey(RESTARTER));
    }

    @Test
    public void startedFlagFollowsStartAndStop() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        SavedStateController registry = controller.get().getSavedStateRegistryController();
        // pause comes before stop to follow the real lifecycle order, which takes the owner out of
        // STARTED.
        controller.pause().stop();
        assertFalse(registry.started);
        controller.start();
        assertTrue(registry.started);
    }

    /** Records what the tint role puts on it. */
    private static final class RecordingDrawable extends ColorDrawable {
        /**
         * Set by mutate, so a test can tell whether the tint went onto a mutated drawable.
         */
        boolean mutated;
        ColorStateList tint;
        PorterDuff.Mode mode;

        @Override
        public Drawable mutate() {
            mutated = true;
            return super.mutate();
        }

        /**
         * Only records the value; super is not called, so the drawable's own tint state is left
         * unchanged.
         */
        @Override
        public void setTintList(ColorStateList tint) {
            this.tint = tint;
        }

        @Override
        public void setTintMode(PorterDuff.Mode mode) {
            this.mode = mode;
        }
    }

    /**
     * Wraps a fresh CheckBox in a controller and loads the given attributes with no default style
     * attribute.
     */
    private static CheckBox loadedCheckBox(AttributeSet attributes) {
        CheckBox checkBox = new CheckBox(RuntimeEnvironment.getApplication());
        new SavedStateController(checkBox).loadFromAttributes(attributes, 0);
        return checkBox;
    }

    @Test
    public void loadFromAttributesSetsTheButtonAndItsTint() {
        // ic_delete is a bitmap; btn_star and a check box's own button are state lists.
        CheckBox compat = loadedCheckBox(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonCompat, "@android:drawable/ic_delete")
                .addAttribute(android.R.attr.button, "@android:drawable/btn_star").build());
        // With both attributes set, buttonCompat wins: the bitmap becomes the button, not the
        // state list.
        assertTrue(compat.getButtonDrawable() instanceof BitmapDrawable);

        CheckBox fallback = loadedCheckBox(Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.button, "@android:drawable/ic_delete").build());
        // With button alone, that drawable is used.
        assertTrue(fallback.getButtonDrawable() instanceof BitmapDrawable);

        CheckBox tinted = loadedCheckBox(Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonTint, "#ff0000")
                .addAttribute(R.attr.buttonTintMode, "multiply").build());
        // "#ff0000" gives a single-colour list whose default colour is red, and the mode name
        // "multiply" maps to MULTIPLY.
        assertEquals(Color.RED, tinted.getButtonTintList().getDefaultColor());
        assertEquals(PorterDuff.Mode.MULTIPLY, tinted.getButtonTintMode());
    }

    @Test
    public void applyTintsAMutatedDrawableOnlyWhenATintWasSet() {
        Context context = RuntimeEnvironment.getApplication();
        ColorStateList blue = ColorStateList.valueOf(Color.BLUE);
        CheckBox checkBox = new CheckBox(context);
        RecordingDrawable button = new RecordingDrawable();
        checkBox.setButtonDrawable(button);
        SavedStateController buttonTint = new SavedStateController(checkBox);
        buttonTint.applyButtonTint();
        // With no has-flag set, applying does nothing, not even a mutate.
        assertFalse(button.mutated);
        buttonTint.tintList = blue;
        buttonTint.hasTintList = true;
        buttonTint.tintMode = PorterDuff.Mode.SRC_IN;
        buttonTint.hasTintMode = true;
        // Each value counts only with its has-flag. ColorDrawable.mutate returns itself, so the
        // box still holds the same drawable.
        buttonTint.applyButtonTint();
        assertTrue(button.mutated);
        assertSame(blue, button.tint);
        assertEquals(PorterDuff.Mode.SRC_IN, button.mode);
        assertSame(button, checkBox.getButtonDrawable());
        checkBox.setButtonDrawable(null);
        // A null button drawable must not throw.
        buttonTint.applyButtonTint();

        TintedCheckedTextView textView = new TintedCheckedTextView(context);
        SavedStateController checkMarkTint = new SavedStateController(textView);
        checkMarkTint.tintMode = PorterDuff.Mode.ADD;
        checkMarkTint.hasTintMode = true;
        // A mode with no check-mark drawable yet is a no-op.
        checkMarkTint.applyCheckMarkTint();
        RecordingDrawable checkMark = new RecordingDrawable();
        textView.setCheckMarkDrawable(checkMark);
        // Only the mode was flagged, so the mode is applied and the tint stays null.
        checkMarkTint.applyCheckMarkTint();
        assertTrue(checkMark.mutated);
        assertNull(checkMark.tint);
        assertEquals(PorterDuff.Mode.ADD, checkMark.mode);
        assertSame(checkMark, textView.getCheckMarkDrawable());
    }
}
