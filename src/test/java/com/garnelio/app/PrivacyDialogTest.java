/*
 * Drives MainActivity's first-launch privacy dialog under Robolectric. Each test launches the
 * activity and takes the showing CustomPopupWindow. It then clicks one of the dialog's text views
 * or presses back, and checks the dialog, whether the activity finishes, and the stored
 * "first_open_app" flag. The link tests follow the started intent into a new page activity and
 * read the URL its web view loaded.
 */
package com.garnelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {

    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private CustomPopupWindow shownDialog() {
        // The latest dialog created in this test is cast to CustomPopupWindow; the assertion fails
        // the test if that dialog is not showing.
        CustomPopupWindow dialog = (CustomPopupWindow) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Writes are queued on the serial executor, so the read waits for them first; otherwise it
     * could return the default. The default is true, which is also what a key that was never
     * written gives.
     */
    private boolean storedFirstOpen(Activity activity) throws InterruptedException {
        SharedPreUtilsTest.awaitWrites();
        return (Boolean) SharedPreUtils.getParam("first_open_app", true, activity);
    }

    @Test
    public void firstLaunchShowsTheCentredWrappingDialog() {
        launch();
        WindowManager.LayoutParams params = shownDialog().getWindow().getAttributes();
        // Gravity.CENTER is 17; together with WRAP on both sides this gives the centred dialog
        // sized to its content.
        assertEquals(Gravity.CENTER, params.gravity);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
    }

    @Test
    public void agreeClosesTheDialogForGood() throws InterruptedException {
        MainActivity activity = launch();
        CustomPopupWindow dialog = shownDialog();
        dialog.findViewById(R.id.txv_yes).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(storedFirstOpen(activity));

        // After agreeing, a second launch creates no new dialog, so the latest dialog is still the
        // old one.
        launch();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void disagreeFinishesAndAsksAgainNextLaunch() throws InterruptedException {
        MainActivity activity = launch();
        CustomPopupWindow dialog = shownDialog();
        dialog.findViewById(R.id.txv_no).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(storedFirstOpen(activity));

        // Disagreeing left the flag at true, so the next launch shows a different dialog.
        launch();
        assertNotSame(dialog, shownDialog());
    }

    @Test
    public void backCancelsAndStoresNothing() throws InterruptedException {
        MainActivity activity = launch();
        CustomPopupWindow dialog = shownDialog();
        // Back cancels the dialog, but the flag keeps its default of true.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertTrue(storedFirstOpen(activity));
    }

    @Test
    public void userAgreementOpensWebActivityTwo() {
        MainActivity activity = launch();
        shownDialog().findViewById(R.id.txv_service).performClick();
        assertAgreementShown(activity, WebActivityTwo.class, "https://files.example/userAgreement.html");
    }

    @Test
    public void privacyPolicyOpensWebActivity() {
        MainActivity activity = launch();
        shownDialog().findViewById(R.id.txv_privacy).performClick();
        assertAgreementShown(activity, WebActivity.class, "https://files.example/privacyAgreement.html");
    }

    /**
     * The intent MainActivity queued is checked for its target class and then used to launch that
     * class, so the URL must reach the page through the intent. The loaded URL is read from the
     * page's second container child.
     */
    private void assertAgreementShown(Activity from, Class<? extends Activity> type, String url) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(type, intent).setup().get();
        assertEquals(url, shadowOf(WebJobsTest.webViewOf(page)).getLastLoadedUrl());
    }
}
