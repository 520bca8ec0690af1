/*
 * Checks startup order. The application class is App, and no service has started before the
 * launch. Once MainActivity is set up, WebService has been started, and the container holds a
 * progress bar and then a full-height web view loading the portal URL.
 */
package com.garnelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsWebServiceWhenIdleAndMainActivityShowsThePortal() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(App.class, app.getClass());
        // Null here shows that the service start waits for the main queue to go idle and is not
        // made while the application is created.
        assertNull(shadowOf(app).getNextStartedService());
        // The launch runs the main queue until it is idle.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(WebService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        LinearLayout container = activity.findViewById(R.id.container);
        // The progress bar is child 0, so the web view is child 1, which is where webViewOf looks.
        assertEquals(ProgressBar.class, container.getChildAt(0).getClass());
        WebView webView = WebJobsTest.webViewOf(activity);
        assertEquals(LinearLayout.LayoutParams.MATCH_PARENT, webView.getLayoutParams().height);
        assertEquals("http://portal.example", shadowOf(webView).getLastLoadedUrl());
    }
}
