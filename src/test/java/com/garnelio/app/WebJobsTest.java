/*
 * Checks how MainActivity and the two web page activities pass back presses and lifecycle events
 * to their web view. webViewOf is shared with the other tests and finds the web view by its
 * position in the container.
 */
package com.garnelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    /**
     * Index 1 because the progress indicator is added to the container ahead of the web view.
     */
    static WebView webViewOf(Activity activity) {
        LinearLayout container = activity.findViewById(R.id.container);
        return (WebView) container.getChildAt(1);
    }

    /**
     * Sends both the down and the up event of a single press, as real hardware does.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backGoesBackInThePageHistoryThenFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebView webView = webViewOf(activity);
        // The host's web view keeps no history of its own; these are the two pages visited.
        shadowOf(webView).pushEntryToHistory("http://portal.example");
        shadowOf(webView).pushEntryToHistory("http://portal.example/second");

        pressBack(activity);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // After one goBack only one entry is left, so canGoBack is false and the press falls
        // through to the activity, which finishes.
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecyclePausesResumesAndReleasesTheWebView() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        WebView webView = webViewOf(controller.get());
        ShadowWebView shadow = shadowOf(webView);
        // setup() ran through onResume, which forwarded the resume to the web view.
        assertTrue(shadow.wasOnResumeCalled());
        controller.pause();
        assertTrue(shadow.wasOnPauseCalled());
        controller.stop().destroy();
        assertTrue(shadow.wasDestroyCalled());
        // Destroy detaches the web view from the container before destroying it, so it no longer
        // has a parent.
        assertNull(webView.getParent());

        // Each page activity goes through its full lifecycle, and only the destroy step is
        // checked.
        for (Class<? extends Activity> type : new Class[] {WebActivity.class, WebActivityTwo.class}) {
            ActivityController<? extends Activity> page = Robolectric.buildActivity(type).setup();
            shadow = shadowOf(webViewOf(page.get()));
            page.pause().stop().destroy();
            assertTrue(shadow.wasDestroyCalled());
        }
    }
}
