/*
 * WebView client for popup windows: each navigation is cancelled in the popup, and URLs with a web
 * scheme are loaded in the activity's main WebView instead.
 */
package app.webview;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import kotlin.jvm.internal.Intrinsics;
import quickfantasyhubapp.par.MainActivity;

public final class InAppWebViewClient extends WebViewClient {
    public final MainActivity activity;

    public InAppWebViewClient(MainActivity activity) {
        this.activity = activity;
    }

    // Loads links of a popup window in the activity's main WebView.
    @Override  // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if(request != null) {
            Uri uri = request.getUrl();
            if(uri != null) {
                String url = uri.toString();
                // Null URIs and other schemes are dropped: they load nowhere and open no other
                // app.
                if(url != null && isWebScheme(uri.getScheme())) {
                    WebView webView = this.activity.webView;
                    if(webView == null) {
                        // An unset webView throws UninitializedPropertyAccessException here.
                        Intrinsics.throwUninitializedPropertyAccessException("webView");
                        throw null;
                    }
                    webView.loadUrl(url);
                }
            }
        }
        // Returns true in every case, so the popup never navigates itself.
        return true;
    }

    // Schemes in the first two entries are the ones shown in the WebView.
    private static boolean isWebScheme(String scheme) {
        if(scheme == null) {
            return false;
        }
        String[] schemes = MainActivity.WEB_SCHEMES;
        // The length check also keeps a shorter array from being read past its end.
        for(int index = 0; index < 2 && index < schemes.length; index++) {
            if(scheme.equals(schemes[index])) {
                return true;
            }
        }
        return false;
    }
}
