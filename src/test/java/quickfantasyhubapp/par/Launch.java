package quickfantasyhubapp.par;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: starts the app in Robolectric, the host here (mvn -q test -Dtest=Launch).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        // Sends Log output to the console so the app's logs show while it runs.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The last URL the shadow WebView was asked to load, which is the start page.
        System.out.println("WebView loaded: " + shadowOf(activity.webView).getLastLoadedUrl());
    }
}
