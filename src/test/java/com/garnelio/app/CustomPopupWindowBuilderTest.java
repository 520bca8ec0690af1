/*
 * Checks, under Robolectric, how the CustomPopupWindow builder sizes and animates the window for
 * each position value, and which errors build() raises. Each case builds a dialog on a resumed
 * Activity, creates it without showing it, and reads back the window attributes. The position
 * decides the width, the height used when none is set, and the slide animation style.
 */
package com.garnelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomPopupWindowBuilderTest {

    /**
     * MATCH_PARENT is -1 and WRAP_CONTENT is -2. The cases pass WRAP as the height to mean that no
     * explicit height is set, as the side cases show.
     */
    private static final int MATCH = ViewGroup.LayoutParams.MATCH_PARENT;
    private static final int WRAP = ViewGroup.LayoutParams.WRAP_CONTENT;

    /**
     * JUnit makes a new test instance for each test method, so each test gets its own Activity,
     * already built through resume by setup().
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Every case uses the same layout resource. create() runs the dialog's onCreate without
     * showing it, and that is enough for the window attributes to be set when they are read.
     */
    private WindowManager.LayoutParams created(int gravity, int height) {
        CustomPopupWindow dialog = CustomPopupWindow.builder(activity)
                .layout(R.layout.dialog_splash)
                .gravity(gravity)
                .height(height)
                .build();
        dialog.create();
        return dialog.getWindow().getAttributes();
    }

    /**
     * Only width, height and animation are compared; gravity is checked in PrivacyDialogTest.
     */
    private static void assertWindow(WindowManager.LayoutParams params, int width, int height, int animation) {
        assertEquals(width, params.width);
        assertEquals(height, params.height);
        assertEquals(animation, params.windowAnimations);
    }

    @Test
    public void sidesWrapTheWidthAndFillTheHeight() {
        assertWindow(created(CustomPopupWindow.POSITION_RIGHT, WRAP), WRAP, MATCH, R.style.RightDialogAnimation);
        // A height that is set wins over the side's full height.
        assertWindow(created(CustomPopupWindow.POSITION_LEFT, 120), WRAP, 120, R.style.LeftDialogAnimation);
    }

    @Test
    public void edgesFillTheWidthAndTakeTheHeightAsGiven() {
        // Top and bottom fill the width and pass the height through unchanged: WRAP stays WRAP and
        // 120 stays 120.
        assertWindow(created(CustomPopupWindow.POSITION_TOP, WRAP), MATCH, WRAP, R.style.TopDialogAnimation);
        assertWindow(created(CustomPopupWindow.POSITION_BOTTOM, 120), MATCH, 120, R.style.BottomDialogAnimation);
    }

    @Test
    public void centreKeepsTheThemeAnimationAndOtherValuesSlideFromTheBottom() {
        // The centre case proves only that the animation is non-zero and is not the bottom slide,
        // which points to the theme's own dialog animation.
        WindowManager.LayoutParams centre = created(CustomPopupWindow.POSITION_CENTER, WRAP);
        assertEquals(WRAP, centre.width);
        assertNotEquals(R.style.BottomDialogAnimation, centre.windowAnimations);
        assertNotEquals(0, centre.windowAnimations);
        // BOTTOM | CENTER_HORIZONTAL is 80 | 1 = 81, which is none of the position values. It
        // still gets the bottom slide, and its width stays WRAP rather than MATCH.
        assertWindow(created(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 120), WRAP, 120, R.style.BottomDialogAnimation);
    }

    @Test
    public void buildNeedsALayoutAndAContext() {
        // Each case leaves out exactly one input, so each message is tied to that missing input.
        // The test does not prove which check runs first.
        assertEquals("ContentView is required", assertThrows(IllegalStateException.class,
                () -> CustomPopupWindow.builder(activity).build()).getMessage());
        assertEquals("context is required", assertThrows(IllegalStateException.class,
                () -> CustomPopupWindow.builder(null).layout(R.layout.dialog_splash).build()).getMessage());
    }
}
