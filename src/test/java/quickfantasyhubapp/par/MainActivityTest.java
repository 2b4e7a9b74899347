/*
 * Launches MainActivity in Robolectric and checks its setup. The WebView must be the content
 * frame's first child, with JavaScript, DOM storage and multiple windows on. Each of the four
 * handler types must be installed, and the start_url string must be loaded.
 */
package quickfantasyhubapp.par;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import app.webview.DownloadStartListener;
import app.webview.ExternalLinkWebViewClient;
import app.webview.FileChooserChromeClient;
import app.webview.SystemUiVisibilityListener;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheWebViewWithItsClientsAndTheStartPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // android.R.id.content is the frame that setContentView fills.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(activity.webView, content.getChildAt(0));
        WebSettings settings = activity.webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertTrue(settings.supportMultipleWindows());
        ShadowWebView webView = shadowOf(activity.webView);
        assertTrue(webView.getWebViewClient() instanceof ExternalLinkWebViewClient);
        assertTrue(webView.getWebChromeClient() instanceof FileChooserChromeClient);
        assertTrue(webView.getDownloadListener() instanceof DownloadStartListener);
        assertTrue(webView.getOnSystemUiVisibilityChangeListener() instanceof SystemUiVisibilityListener);
        // ShadowWebView records loadUrl without fetching, so only the requested URL is compared.
        assertEquals(activity.getString(R.string.start_url), webView.getLastLoadedUrl());
    }
}
