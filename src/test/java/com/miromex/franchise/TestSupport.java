package com.miromex.franchise;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.koushikdutta.async.http.SimpleMiddleware;
import com.koushikdutta.ion.Ion;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** What the tests share: waiting for the backend's answer on the main looper, the requests sent and the stored user. */
final class TestSupport {

    private TestSupport() {
    }

    /** Runs the main looper, its clock going on 20 ms a turn, until the condition holds; fails after 20 seconds. */
    static void await(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Waits until the activity starts another one, and returns that intent. */
    static Intent awaitStarted(Activity activity) {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for a toast and returns its text. */
    static String awaitToast() {
        await(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Records the URLs of the requests that the app's Ion sends from now on. */
    static List<String> recordRequests() {
        List<String> urls = new CopyOnWriteArrayList<>();
        Ion.getDefault(RuntimeEnvironment.getApplication()).getHttpClient().insertMiddleware(new SimpleMiddleware() {
            @Override
            public void onRequest(OnRequestData data) {
                urls.add(data.request.getUri().toString());
            }
        });
        return urls;
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }
}
