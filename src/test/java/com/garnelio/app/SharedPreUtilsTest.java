/*
 * Checks SharedPreUtils' typed put and get under Robolectric. Writes run later on the AsyncTask
 * serial executor, so each test calls awaitWrites before reading. The tests cover the five kept
 * types, the default for a missing key, and a double, which is not kept.
 */
package com.garnelio.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.AsyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SharedPreUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /** Writes on the main thread are queued on the serial executor; this waits for them. */
    static void awaitWrites() throws InterruptedException {
        // The latch task is queued behind every earlier write on the same serial executor, so its
        // count-down means those writes are done. The 10-second limit fails the test instead of
        // hanging it.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void keepsEachSupportedTypeInThePackageFile() throws InterruptedException {
        SharedPreUtils.putParam("s", "text", context);
        SharedPreUtils.putParam("i", 7, context);
        SharedPreUtils.putParam("b", false, context);
        SharedPreUtils.putParam("f", 1.5f, context);
        SharedPreUtils.putParam("l", 9L, context);
        awaitWrites();

        // The type of the default value picks the getter: a String default reads a string, 0 reads
        // an int, 0f a float, and 0L a long.
        assertEquals("text", SharedPreUtils.getParam("s", "", context));
        assertEquals(7, SharedPreUtils.getParam("i", 0, context));
        assertEquals(false, SharedPreUtils.getParam("b", true, context));
        assertEquals(1.5f, SharedPreUtils.getParam("f", 0f, context));
        assertEquals(9L, SharedPreUtils.getParam("l", 0L, context));
        assertEquals("text", SharedPreUtils.getString("s", null, context));
        // Reading the "com.garnelio.app" file directly, in private mode, shows that the helper
        // writes to that file.
        assertEquals(7, context.getSharedPreferences("com.garnelio.app", Context.MODE_PRIVATE).getInt("i", 0));
        assertEquals(true, SharedPreUtils.getParam("missing", true, context));
    }

    @Test
    public void unsupportedTypesAreNotKept() throws InterruptedException {
        SharedPreUtils.putParam("d", 2.5d, context);
        awaitWrites();
        // Nothing is stored for a double: a double default gives null, and a float default gives
        // back its own -1f.
        assertNull(SharedPreUtils.getParam("d", 0d, context));
        assertEquals(-1f, SharedPreUtils.getParam("d", -1f, context));
    }
}
