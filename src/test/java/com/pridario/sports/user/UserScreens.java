package com.pridario.sports.user;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pridario.sports.MainActivity;
import com.pridario.sports.ServerTest;
import com.pridario.sports.manager.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account, drawer and "my" screen tests. */
abstract class UserScreens extends ServerTest {
    String smsCode(String phone) {
        return awaitLog("SMS code for " + phone + " .*: (\\d{6})");
    }

    static ActivityController<MainActivity> main() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Starts the app and signs in as the seed user with the phone. */
    static MainActivity signedInMain(String phone) {
        ActivityController<MainActivity> main = main();
        signIn(phone, "123456");
        return back(main);
    }

    /** Comes back to the main screen from the screen above it. */
    static MainActivity back(ActivityController<MainActivity> main) {
        return main.pause().stop().restart().start().resume().get();
    }

    static <T extends Activity> T openFromDrawer(MainActivity main, int entry, Class<T> screen) {
        main.findViewById(entry).performClick();
        return startedActivity(screen);
    }

    /** Types the texts into the fields (id, text, id, text...) and taps the button. */
    static void submit(Activity activity, int button, Object... fields) {
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) activity.findViewById((Integer) fields[i])).setText((String) fields[i + 1]);
        }
        activity.findViewById(button).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String token(Activity activity) {
        return UserManager.getAccessToken(activity);
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        }
        View found = null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = withText(((ViewGroup) root).getChildAt(i), text);
        }
        return found;
    }

    static void tapInDialog(String text) {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
        idle(0);
    }

    static void idle(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the shown screen lay out (lists bind their rows then). */
    static void layOut() {
        idle(100);
    }

    /** Runs the frames of a slide: nothing draws here, so the view's scroll is computed as a frame would. */
    static void settle(View view) {
        for (int i = 0; i < 30; i++) {
            idle(16);
            view.computeScroll();
        }
    }

    /** A finger drags across the view by steps of (dx, dy); then the delays of 1 s pass. */
    static void drag(View view, float x, float y, float dx, float dy) {
        idle(500);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, MotionEvent.ACTION_MOVE, x + i * dx, y + i * dy, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 180, MotionEvent.ACTION_UP, x + 8 * dx, y + 8 * dy, 0));
        settle(view);
        idle(1000);
    }

    /** Pulls the spring view down (refresh) or up (load more). */
    static void pull(View springView, boolean down) {
        drag(springView, springView.getWidth() / 2f, down ? 50 : springView.getHeight() - 50, 0, down ? 60 : -60);
    }

    /** What Glide was last asked to load into the view. */
    static Object glideModel(View view) {
        Object request = view.getTag();
        try {
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            return model.get(request);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
