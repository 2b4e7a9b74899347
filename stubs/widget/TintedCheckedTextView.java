// Stand-in for appcompat's tinted CheckedTextView: the check-mark host of the tint role.
package widget;

import android.content.Context;
import android.widget.CheckedTextView;

/**
 * This stub does no tinting, unlike appcompat's view, which tints its check mark.
 */
public class TintedCheckedTextView extends CheckedTextView {
    public TintedCheckedTextView(Context context) {
        super(context);
    }
}
