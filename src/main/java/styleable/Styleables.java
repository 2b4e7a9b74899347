package styleable;

import quickfantasyhubapp.par.R;

/**
 * The app's styleables, read by index: the compound-button one holds android:button,
 * buttonCompat, buttonTint and buttonTintMode, in that order.
 */
public final class Styleables {
    public static final int[] COMPOUND_BUTTON = R.styleable.CompoundButton;

    private Styleables() {
    }
}
