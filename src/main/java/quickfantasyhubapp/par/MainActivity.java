/*
 * Builds the activity around one WebView and its handler objects, and saves state through a
 * SavedStateController. onCreate adds a lifecycle observer and registers a SavedClassesProvider.
 * It then gives the controller the bundle saved under SAVED_STATE_KEY, before any WebView work.
 * onSaveInstanceState walks the controller's provider map in order and nests each provider's
 * bundle under its key, inside one bundle stored at that same key. The two launchers are
 * registered in field initialisers, which meets AndroidX's rule that registration happens before
 * the activity is started.
 */
package quickfantasyhubapp.par;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.savedstate.SavedClassesProvider;
import app.savedstate.SavedStateController;
import app.savedstate.SavedStateOwner;
import app.savedstate.SavedStateProvider;
import app.savedstate.StartedStateObserver;
import app.webview.ActivityResultHandler;
import app.webview.DownloadStartListener;
import app.webview.ExternalLinkWebViewClient;
import app.webview.FileChooserChromeClient;
import app.webview.SystemUiVisibilityListener;
import collection.LinkedEntry;
import collection.LinkedEntryMap;

/**
 * Shows the start page in one WebView and hands its events to the classes in app.webview.
 */
public class MainActivity extends ComponentActivity implements SavedStateOwner {
    // The first two entries are the schemes that stay in the WebView.
    public static final String[] WEB_SCHEMES = {"http", "https"};
    /**
     * The one key under which every provider's bundle is nested; onCreate reads it back from the
     * same key.
     */
    private static final String SAVED_STATE_KEY = "app.savedstate.providers";

    public WebView webView;
    /**
     * Pending file-chooser callback; the camera test expects it to be null once a camera result
     * has been delivered.
     */
    public ValueCallback filePathCallback;
    /**
     * Content URI of the photo being captured, set by CameraCaptureTask before the camera starts.
     */
    public Uri capturedImageUri;
    private final SavedStateController stateController = new SavedStateController();
    /**
     * Both launchers share ActivityResultHandler, told apart by the number passed in: 1 for the
     * permission answer, 0 for the camera result.
     */
    public final ActivityResultLauncher<String> cameraPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultHandler(this, 1));
    public final ActivityResultLauncher<Intent> cameraLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultHandler(this, 0));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller's started flag follows the lifecycle's start and stop through this
        // observer, as the controller test checks.
        getLifecycle().addObserver(new StartedStateObserver(stateController));
        // Keyed by the activity's class name; after recreation that key gives back an empty
        // bundle, per the controller test.
        stateController.registerSavedStateProvider(getClass().getName(), new SavedClassesProvider(this));
        // The registry role reads hasTintMode as "restored" and tintList as the restored bundle.
        stateController.tintList = savedInstanceState == null ? null : savedInstanceState.getBundle(SAVED_STATE_KEY);
        // A controller that never got this flag throws IllegalStateException from
        // consumeRestoredStateForKey. The flag is set on a first start as well, with a null
        // bundle.
        stateController.hasTintMode = true;

        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // WebChromeClient.onCreateWindow is only called for popups when multiple windows are
        // supported.
        settings.setSupportMultipleWindows(true);
        webView.setWebViewClient(new ExternalLinkWebViewClient());
        webView.setWebChromeClient(new FileChooserChromeClient(this));
        webView.setDownloadListener(new DownloadStartListener(this));
        webView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        setContentView(webView);
        // The start page comes from a string resource, so it can be changed without touching code.
        webView.loadUrl(getString(R.string.start_url));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundle states = new Bundle();
        // Walks the map from start along next, so bundles go in registration order; the cast fails
        // if host is not a LinkedEntryMap.
        for(LinkedEntry entry = ((LinkedEntryMap)stateController.host).start; entry != null; entry = entry.next) {
            // Each provider is asked afresh on every save, and putBundle overwrites any earlier
            // bundle with the same key.
            states.putBundle((String)entry.key, ((SavedStateProvider)entry.value).saveState());
        }
        outState.putBundle(SAVED_STATE_KEY, states);
    }

    @Override
    public SavedStateController getSavedStateRegistryController() {
        return stateController;
    }

    /**
     * Returns the same controller as getSavedStateRegistryController.
     */
    public SavedStateController getStateHolder() {
        return stateController;
    }
}
