/*
 * Drives each handler that MainActivity installs, through the objects read back from the shadow of
 * its WebView. Covered are link routing and logging in the WebViewClient, popups and the camera
 * file chooser in the WebChromeClient, image and normal downloads in the DownloadListener, and the
 * system UI listener. Each test gets a fresh activity from start(); the camera test calls start()
 * a second time to get a new activity partway through.
 */
package quickfantasyhubapp.par;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.webview.InAppWebViewClient;

/** The WebView handlers, driven through what MainActivity set on its WebView. */
@RunWith(RobolectricTestRunner.class)
public class WebViewHandlersTest {
    private MainActivity activity;
    private ShadowApplication application;

    /**
     * Runs before each test; the camera test also calls it directly to replace the activity.
     */
    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        application = shadowOf((Application)activity.getApplicationContext());
    }

    /**
     * WebResourceRequest is an interface, so a dynamic proxy answers getUrl with the parsed URL
     * and any other call with null.
     */
    private static WebResourceRequest request(String url) {
        return (WebResourceRequest)Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class[]{WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null);
    }

    @Test
    public void linksStayInTheWebViewOrGoToTheSystem() {
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // http and https links, a null request and text with no scheme all return false, so they
        // stay in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request("https://localhost/page")));
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, (WebResourceRequest)null));
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request("no-scheme")));

        // Other schemes go out as ACTION_VIEW with the URL as data; true keeps the WebView from
        // loading them.
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("tel:123")));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("tel:123"), started.getData());

        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // so the mailto link takes the failure path, which logs under JSLogs.
        application.checkActivities(true);
        // Clears earlier logs so the first entry read is the one from this call.
        ShadowLog.clear();
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, request("mailto:a@b.c")));
        assertEquals("JSLogs", ShadowLog.getLogs().get(0).tag);

        client.onPageStarted(activity.webView, "https://localhost/", null);
        client.onPageFinished(activity.webView, "https://localhost/");
        // Called with a null request and error, which the client logs as "Error: null".
        client.onReceivedError(activity.webView, null, null);
        assertEquals("Page finished loading: https://localhost/", ShadowLog.getLogsForTag("WebView LOGS").get(0).msg);
        assertEquals(1, ShadowLog.getLogsForTag("WebView STARTED").size());
        assertEquals("Error: null", ShadowLog.getLogsForTag("WebView RECEIVED ERROR").get(0).msg);
    }

    @Test
    public void popupIsHandedBackAndItsWebLinksLoadInTheMainWebView() {
        List<Message> sent = new ArrayList<>();
        // A handler on the main looper collects the messages the chrome client sends back.
        Handler handler = new Handler(Looper.getMainLooper(), message -> sent.add(message));
        // WebViewTransport is an inner class, so it is created from the WebView instance.
        WebView.WebViewTransport transport = activity.webView.new WebViewTransport();
        Message message = Message.obtain(handler, 0, transport);
        assertTrue(shadowOf(activity.webView).getWebChromeClient().onCreateWindow(activity.webView, false, true, message));
        // Runs the queued message so the handler receives it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, sent.size());

        WebView popup = transport.getWebView();
        WebSettings settings = popup.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled() && settings.getJavaScriptCanOpenWindowsAutomatically());
        // The popup gets JavaScript, DOM storage and automatic window opening, but no content or
        // file access.
        assertFalse(settings.getAllowContentAccess() || settings.getAllowFileAccess());
        WebViewClient popupClient = shadowOf(popup).getWebViewClient();
        assertTrue(popupClient instanceof InAppWebViewClient);

        // A web link from the popup loads in the main WebView, not the popup, and the popup client
        // returns true.
        assertTrue(popupClient.shouldOverrideUrlLoading(popup, request("https://localhost/popup")));
        assertEquals("https://localhost/popup", shadowOf(activity.webView).getLastLoadedUrl());
        // A tel: link is consumed as well, but leaves the main WebView's last URL unchanged.
        assertTrue(popupClient.shouldOverrideUrlLoading(popup, request("tel:123")));
        assertEquals("https://localhost/popup", shadowOf(activity.webView).getLastLoadedUrl());
        assertNull(shadowOf(popup).getLastLoadedUrl());
    }

    /**
     * Collects each value given to the chooser callback, nulls included, across the whole test.
     */
    private final List<Uri[]> chosen = new ArrayList<>();

    /**
     * Opens the chooser with null params and returns the intent of the next activity started for
     * result.
     */
    private Intent chooseFile() {
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        assertTrue(chrome.onShowFileChooser(activity.webView, (ValueCallback<Uri[]>)chosen::add, null));
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    // One test: FileProvider keeps its roots for the whole run, and each test has its own files dir.
    @Test
    public void photoUploadFromTheCamera() {
        String[] camera = {Manifest.permission.CAMERA};
        chooseFile();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(camera, asked.requestedPermissions);
        // -1 is PERMISSION_DENIED. The denial shows a toast, leaves no image URI and answers the
        // chooser with null.
        activity.onRequestPermissionsResult(asked.requestCode, camera, new int[]{-1});
        assertEquals("Camera permission denied", ShadowToast.getTextOfLatestToast());
        assertNull(activity.capturedImageUri);
        assertEquals(1, chosen.size());
        assertNull(chosen.get(0));

        // Android answers one permission request at a time: the grant comes on a new start.
        start();
        chooseFile();
        // The grant is recorded in the shadow application first, so later permission checks pass.
        application.grantPermissions(Manifest.permission.CAMERA);
        // 0 is PERMISSION_GRANTED, after which the camera intent is started for result.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, camera, new int[]{0});
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A cancelled capture also answers the chooser with null.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals(2, chosen.size());
        assertNull(chosen.get(1));

        // The permission is now held, so a new chooser goes straight to the camera intent.
        capture = chooseFile();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri imageUri = activity.capturedImageUri;
        assertEquals(imageUri, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        assertEquals(activity.getPackageName() + ".fileprovider", imageUri.getAuthority());
        File image = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), imageUri.getLastPathSegment());
        // The URI's authority and last segment show the file was made in the external Pictures
        // folder, with a JPEG_ prefix and a .jpg suffix.
        assertTrue(image.exists() && image.getName().startsWith("JPEG_") && image.getName().endsWith(".jpg"));

        // RESULT_OK with no data still yields the stored URI, and the pending callback is cleared.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(3, chosen.size());
        assertArrayEquals(new Uri[]{imageUri}, chosen.get(2));
        assertNull(activity.filePathCallback);
    }

    @Test
    public void dataImageIsSavedToTheGallery() {
        String png = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEklEQVR4nGP4z8DAAMIg4v9/AB/vBPxIPOdxAAAAAElFTkSuQmCC";
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // written collects the bytes written to the first inserted image row, which the test
        // expects at id 1.
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        shadowOf(activity.getContentResolver()).registerOutputStream(row, written);
        // Invalid image bytes now decode to null, so the first payload is rejected before any
        // insert.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("data:image/png;base64,AAAA", "UA", null, "image/png", 0);
        assertTrue(shadowOf(activity.getContentResolver()).getInsertStatements().isEmpty());
        shadowOf(activity.webView).getDownloadListener().onDownloadStart("data:image/png;base64," + png, "UA", null, "image/png", 0);
        // In seconds, like date_added; the five-second window allows for the time the call takes.
        long now = System.currentTimeMillis() / 1000;
        ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("qrCode", values.getAsString("title"));
        assertEquals("Image saved from base64", values.getAsString("description"));
        assertEquals("image/png", values.getAsString("mime_type"));
        assertTrue(Math.abs(now - values.getAsLong("date_added")) < 5);
        byte[] saved = written.toByteArray();
        // The bytes written to the row decode to a bitmap 2 pixels wide.
        assertEquals(2, BitmapFactory.decodeByteArray(saved, 0, saved.length).getWidth());
        // The saved row is announced with a media-scanner broadcast on the same URI.
        Intent scan = application.getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(row, scan.getData());
    }

    @Test
    public void downloadIsEnqueuedWithoutTheLegacyStoragePermission() {
        // "download" is the value of Context.DOWNLOAD_SERVICE.
        DownloadManager manager = (DownloadManager)activity.getSystemService("download");
        ShadowDownloadManager downloads = shadowOf(manager);
        DownloadListener listener = shadowOf(activity.webView).getDownloadListener();
        listener.onDownloadStart("https://localhost/files/report.pdf", "UA/1", "attachment; filename=report.pdf", "application/pdf", 10);
        assertEquals(1, downloads.getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(0));
        // The title comes from the filename in the content disposition.
        assertEquals("report.pdf", request.getTitle());
        assertEquals("application/pdf", request.getMimeType());
        // The first request header carries the user agent passed to the listener.
        assertEquals("UA/1", request.getRequestHeaders().get(0).second);
        assertEquals("Start downloading...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void clearedFullscreenFlagMakesTheWebViewLowProfile() {
        // Starts with no flags, so any change the listener makes shows up.
        activity.webView.setSystemUiVisibility(0);
        // 4 is SYSTEM_UI_FLAG_FULLSCREEN; while it is set, the listener leaves visibility alone.
        shadowOf(activity.webView).getOnSystemUiVisibilityChangeListener().onSystemUiVisibilityChange(4);
        assertEquals(0, activity.webView.getSystemUiVisibility());
        // With the fullscreen bit clear, the listener sets 1, SYSTEM_UI_FLAG_LOW_PROFILE.
        shadowOf(activity.webView).getOnSystemUiVisibilityChangeListener().onSystemUiVisibilityChange(0);
        assertEquals(1, activity.webView.getSystemUiVisibility());
    }
}
