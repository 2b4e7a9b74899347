/*
 * Plays two separate roles, chosen by the constructor. Given a TextView, it tints the button
 * drawable of a CompoundButton or the check mark of a TintedCheckedTextView. With no argument, it
 * is a registry of SavedStateProvider objects keyed by string. In the tint role,
 * loadFromAttributes reads style attributes, and the apply methods push tintList and tintMode onto
 * the drawable when hasTintList or hasTintMode is set. In the registry role, host holds the
 * provider map and tintList holds a restored Bundle that consumeRestoredStateForKey takes apart
 * key by key once hasTintMode is true.
 */
package app.savedstate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.CompoundButtonCompat;

import collection.LinkedEntry;
import collection.LinkedEntryMap;
import compat.StyledAttributes;
import compat.ViewAttributes;
import quickfantasyhubapp.par.R;
import widget.TintModes;
import widget.TintedCheckedTextView;

public final class SavedStateController {
    public boolean hasTintList;
    public boolean hasTintMode;
    /**
     * A TextView in the tint role or a LinkedEntryMap in the registry role. Each method casts it
     * to the type it expects, so calling a method of the other role throws ClassCastException.
     */
    public final Object host;
    /**
     * Starts true in the registry role; StartedStateObserver sets it on ON_START and clears it on
     * ON_STOP.
     */
    public boolean started;
    /**
     * A ColorStateList in the tint role; in the registry role it holds the restored Bundle, or
     * null once nothing is left.
     */
    public Parcelable tintList;
    public Object tintMode;

    public SavedStateController(TextView textView) {
        tintList = null;
        tintMode = null;
        hasTintList = false;
        hasTintMode = false;
        host = textView;
    }

    public SavedStateController() {
        host = new LinkedEntryMap();
        started = true;
    }

    /**
     * Does nothing when the button has no drawable or neither flag is set, so a drawable with no
     * requested tint keeps its own look.
     */
    public void applyButtonTint() {
        CompoundButton button = (CompoundButton)host;
        Drawable buttonDrawable = CompoundButtonCompat.getButtonDrawable(button);
        if(buttonDrawable != null && (hasTintList || hasTintMode)) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            Drawable drawable = buttonDrawable.mutate();
            if(hasTintList) {
                DrawableCompat.setTintList(drawable, (ColorStateList)tintList);
            }
            if(hasTintMode) {
                DrawableCompat.setTintMode(drawable, (PorterDuff.Mode)tintMode);
            }
            // Copies the button's current drawable state so a stateful tint list shows the right
            // color at once, for example the checked color on a checked button.
            if(drawable.isStateful()) {
                drawable.setState(button.getDrawableState());
            }
            button.setButtonDrawable(drawable);
        }
    }

    /**
     * Same steps as applyButtonTint, applied to the check mark of a TintedCheckedTextView.
     */
    public void applyCheckMarkTint() {
        TintedCheckedTextView textView = (TintedCheckedTextView)host;
        Drawable checkMarkDrawable = textView.getCheckMarkDrawable();
        if(checkMarkDrawable != null && (hasTintList || hasTintMode)) {
            Drawable drawable = checkMarkDrawable.mutate();
            if(hasTintList) {
                DrawableCompat.setTintList(drawable, (ColorStateList)tintList);
            }
            if(hasTintMode) {
                DrawableCompat.setTintMode(drawable, (PorterDuff.Mode)tintMode);
            }
            if(drawable.isStateful()) {
                drawable.setState(textView.getDrawableState());
            }
            textView.setCheckMarkDrawable(drawable);
        }
    }

    public Bundle consumeRestoredStateForKey(String key) {
        // hasTintMode serves here as the restored flag; reading before it is set throws
        // IllegalStateException.
        if(!hasTintMode) {
            throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component");
        }
        Bundle restored = (Bundle)tintList;
        if(restored == null) {
            return null;
        }
        // Each key is handed out only once: it is removed after reading, and the bundle is dropped
        // when it becomes empty. With restored keys a and b, consuming a returns a's bundle and
        // leaves b. Consuming b then returns b's bundle and sets tintList to null, so later calls
        // return null.
        Bundle result = restored.getBundle(key);
        Bundle remaining = (Bundle)tintList;
        if(remaining != null) {
            remaining.remove(key);
        }
        Bundle current = (Bundle)tintList;
        if(current == null || current.isEmpty()) {
            tintList = null;
        }
        return result;
    }

    /**
     * Reads button drawable and tint attributes from the compound-button styleable.
     */
    public void loadFromAttributes(AttributeSet attributes, int defStyleAttr) {
        CompoundButton button = (CompoundButton)host;
        Context context = button.getContext();
        int[] attrs = R.styleable.CompoundButton;
        StyledAttributes styled = StyledAttributes.obtain(context, attributes, attrs, defStyleAttr);
        TypedArray typedArray = styled.typedArray;
        // Records the attribute data on the view before any value is read.
        ViewAttributes.saveAttributeData(button, button.getContext(), attrs, attributes, typedArray, defStyleAttr);
        try {
            // The labeled block lets a buttonCompat drawable that loads skip the android:button
            // fallback; a zero id or a missing resource falls through to it.
            buttonDrawable: {
                if(typedArray.hasValue(R.styleable.CompoundButton_buttonCompat)) {
                    int resourceId = typedArray.getResourceId(R.styleable.CompoundButton_buttonCompat, 0);
                    if(resourceId != 0) {
                        try {
                            button.setButtonDrawable(ContextCompat.getDrawable(button.getContext(), resourceId));
                            break buttonDrawable;
                        }
                        catch(Resources.NotFoundException ignored) {
                        }
                    }
                }
                // Falls back to android:button when buttonCompat is missing.
                if(typedArray.hasValue(R.styleable.CompoundButton_android_button)) {
                    int fallbackId = typedArray.getResourceId(R.styleable.CompoundButton_android_button, 0);
                    if(fallbackId != 0) {
                        button.setButtonDrawable(ContextCompat.getDrawable(button.getContext(), fallbackId));
                    }
                }
            }
            if(typedArray.hasValue(R.styleable.CompoundButton_buttonTint)) {
                CompoundButtonCompat.setButtonTintList(button, styled.getColorStateList(R.styleable.CompoundButton_buttonTint));
            }
            if(typedArray.hasValue(R.styleable.CompoundButton_buttonTintMode)) {
                // getInt returns -1 when the attribute holds no int; that value goes to
                // TintModes.parse with null as the second argument.
                CompoundButtonCompat.setButtonTintMode(button, TintModes.parse(typedArray.getInt(R.styleable.CompoundButton_buttonTintMode, -1), null));
            }
        }
        finally {
            // Recycling in finally releases the attributes even if loading a drawable throws.
            styled.recycle();
        }
    }

    public void registerSavedStateProvider(String key, SavedStateProvider provider) {
        LinkedEntryMap providers = (LinkedEntryMap)host;
        // Providers are kept in insertion order in a doubly linked list whose start, end and size
        // are updated by hand below.
        LinkedEntry existing = providers.getEntry(key);
        Object previous;
        if(existing != null) {
            previous = existing.value;
        }
        else {
            // Appends a new entry at the end of the linked map.
            LinkedEntry entry = new LinkedEntry(key, provider);
            ++providers.size;
            LinkedEntry last = providers.end;
            if(last == null) {
                providers.start = entry;
                providers.end = entry;
            }
            else {
                last.next = entry;
                entry.previous = last;
                providers.end = entry;
            }
            previous = null;
        }
        // A key already bound to a provider is rejected with IllegalArgumentException, and the
        // existing provider stays registered.
        if(previous != null) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
    }
}
