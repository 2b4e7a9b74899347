/*
 * Handles the two activity results that feed a WebView file chooser, chosen by kind: 0 is the
 * camera capture result, and any other value is the camera permission answer. Both paths work on
 * the activity's filePathCallback. They answer it either with the captured image URI or with null,
 * then clear it so it is answered once.
 */
package app.webview;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import coroutines.Launcher;
import kotlin.jvm.internal.Intrinsics;
import quickfantasyhubapp.par.MainActivity;

public final class ActivityResultHandler implements ActivityResultCallback {
    public final int kind;
    public final MainActivity activity;

    public ActivityResultHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object value) {
        MainActivity mainActivity = activity;
        switch(kind) {
            case 0: {
                ActivityResult result = (ActivityResult)value;
                // Any code other than RESULT_OK logs, answers the stored file callback with null so
                // that the page can ask again, and clears it.
                if(result.getResultCode() != Activity.RESULT_OK) {
                    Log.e("CAPTURED IMAGE URI", "Captured image URI is null");
                    ValueCallback cancelled = mainActivity.filePathCallback;
                    if(cancelled != null) {
                        cancelled.onReceiveValue(null);
                    }
                    mainActivity.filePathCallback = null;
                    return;
                }
                Log.e("CAPTURED IMAGE URI", String.valueOf(mainActivity.capturedImageUri));
                try {
                    // Always fails; the captured image is delivered from the catch block.
                    Intrinsics.checkNotNull(null);
                    throw null;
                }
                catch(Exception failure) {
                    try {
                        failure.printStackTrace();
                        // A single-element array holding capturedImageUri; if that field is null,
                        // the page receives an array with one null entry.
                        Uri[] uris = {mainActivity.capturedImageUri};
                        try {
                            ValueCallback callback = mainActivity.filePathCallback;
                            if(callback != null) {
                                callback.onReceiveValue(uris);
                            }
                            Log.e("URIs", String.valueOf(uris));
                        }
                        catch(Exception deliveryError) {
                            deliveryError.printStackTrace();
                        }
                        // Cleared whether or not delivery threw, so a later chooser result never
                        // reaches this callback.
                        mainActivity.filePathCallback = null;
                    }
                    catch(Exception handlerError) {
                        handlerError.printStackTrace();
                        return;
                    }
                }
                return;
            }
            default: {
                // The value is the Boolean grant result of the CAMERA permission request.
                Boolean granted = (Boolean)value;
                // Throws NullPointerException if the result carries no Boolean.
                Intrinsics.checkNotNull(granted);
                if(granted) {
                    // Permission granted: starts the camera capture in the activity's lifecycle
                    // scope, which is cancelled when the activity is destroyed. The file callback
                    // stays stored for the capture result.
                    Launcher.launch(LifecycleOwnerKt.getLifecycleScope(mainActivity), null, new CameraCaptureTask(mainActivity, null), 3);
                    return;
                }
                // Without the camera, the stored file callback is answered with null and cleared.
                ValueCallback denied = mainActivity.filePathCallback;
                if(denied != null) {
                    denied.onReceiveValue(null);
                }
                mainActivity.filePathCallback = null;
                Toast.makeText(mainActivity, "Camera permission denied", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
