package app.webview;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import quickfantasyhubapp.par.MainActivity;

/**
 * Reacts to system UI visibility changes for the activity's WebView.
 */
public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final MainActivity activity;

    public SystemUiVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override  // android.view.View$OnSystemUiVisibilityChangeListener
    public final void onSystemUiVisibilityChange(int visibility) {
        MainActivity mainActivity = activity;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // Once the fullscreen flag is cleared, put the WebView into low-profile mode.
        if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            View view = mainActivity.webView;
            // The webView must be set before this listener fires. If it is not, the check throws.
            if(view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("webView");
                throw null;
            }
            // Low profile dims the bars rather than hiding them.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
    }
}
