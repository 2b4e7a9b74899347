/*
 * Chrome client that serves popup windows and file inputs for the activity's WebView. A popup gets
 * a new WebView whose links InAppWebViewClient sends to the main WebView. A file chooser request
 * stores the page's callback on the activity. It then either starts the camera capture or asks for
 * the camera permission, leaving the reply to the code that handles those results.
 */
package app.webview;

import android.content.pm.PackageManager;
import android.os.Message;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import coroutines.Launcher;
import kotlin.jvm.internal.Intrinsics;
import quickfantasyhubapp.par.MainActivity;

public final class FileChooserChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public FileChooserChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    @Override  // android.webkit.WebChromeClient
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        MainActivity mainActivity = this.activity;
        WebView popupView = new WebView(mainActivity);
        WebSettings settings = popupView.getSettings();
        Intrinsics.checkNotNullExpressionValue(settings, "getSettings(...)");
        // The popup can run scripts and use DOM storage but cannot read local files or content
        // providers.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowContentAccess(false);
        settings.setAllowFileAccess(false);
        popupView.setWebViewClient(new InAppWebViewClient(mainActivity));
        Object messageObject = resultMsg == null ? null : resultMsg.obj;
        // The new WebView goes back through the WebViewTransport in the message; sending the
        // message completes window creation, and returning true reports that a window was made.
        WebView.WebViewTransport transport = messageObject instanceof WebView.WebViewTransport ? ((WebView.WebViewTransport)messageObject) : null;
        if(transport != null) {
            transport.setWebView(popupView);
        }
        if(resultMsg != null) {
            resultMsg.sendToTarget();
        }
        return true;
    }

    @Override  // android.webkit.WebChromeClient
    public final boolean onShowFileChooser(WebView view, ValueCallback filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        MainActivity mainActivity = this.activity;
        // Replaces any callback still stored from an earlier request.
        mainActivity.filePathCallback = filePathCallback;
        if(ContextCompat.checkSelfPermission(mainActivity, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED) {
            try {
                Launcher.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), null, new CameraCaptureTask(mainActivity, null), 3);
            }
            catch(Exception launchError) {
                launchError.printStackTrace();
            }
        }
        else {
            mainActivity.cameraPermissionLauncher.launch("android.permission.CAMERA");
        }
        // Returning true takes ownership of the callback, which must later be answered with URIs
        // or with null.
        return true;
    }
}
