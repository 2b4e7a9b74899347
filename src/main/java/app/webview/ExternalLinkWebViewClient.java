/*
 * Logs page start, page finish and load errors, and decides where each navigation goes. A URL
 * whose scheme matches one of the first two entries of MainActivity.WEB_SCHEMES stays in the
 * WebView. Any other scheme is handed to the system as a VIEW intent, and the WebView does not
 * load it.
 */
package app.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import quickfantasyhubapp.par.MainActivity;

public final class ExternalLinkWebViewClient extends WebViewClient {
    @Override  // android.webkit.WebViewClient
    public final void onPageFinished(WebView view, String url) {
        Log.e("WebView LOGS", "Page finished loading: " + url);
    }

    @Override  // android.webkit.WebViewClient
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.e("WebView STARTED", "Page started loading: " + url);
    }

    @Override  // android.webkit.WebViewClient
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // A null error logs the text null rather than throwing.
        Log.e("WebView RECEIVED ERROR", "Error: " + (error == null ? null : error.getDescription()));
    }

    @Override  // android.webkit.WebViewClient
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Returning false lets the WebView load the URL itself; this is also the answer when the
        // request, URL or scheme is null.
        if(request == null) {
            return false;
        }
        Uri uri = request.getUrl();
        if(uri != null) {
            String scheme = uri.getScheme();
            if(scheme != null) {
                // Schemes in the first two entries stay in the WebView; others open externally.
                String[] schemes = MainActivity.WEB_SCHEMES;
                int index = 0;
                while(true) {
                    if(index >= 2) {
                        // -1 marks no match within the first two entries; a match at index 0 or 1
                        // keeps the URL in the WebView.
                        index = -1;
                        break;
                    }
                    if(scheme.equals(schemes[index])) {
                        break;
                    }
                    index++;
                }
                if(index >= 0) {
                    return false;
                }
                try {
                    Uri target = Uri.parse(request.getUrl().toString());
                    Intent intent = new Intent("android.intent.action.VIEW", target);
                    // With no view or context the intent is not started, yet true is still
                    // returned, so the URL is neither opened nor loaded.
                    if(view != null) {
                        Context context = view.getContext();
                        if(context != null) {
                            context.startActivity(intent);
                            return true;
                        }
                    }
                }
                catch(Exception openError) {
                    Log.d("JSLogs", "Webview Error:" + openError.getMessage());
                    return true;
                }
                return true;
            }
        }
        return false;
    }
}
