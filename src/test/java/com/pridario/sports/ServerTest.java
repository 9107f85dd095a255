package com.pridario.sports;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pridario.sports.login.LoginActivity;
import com.pridario.sports.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sportapi.SportApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app's screens against a fresh stand-in API server, pointed at by the server setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected SportApiServer server;

    @Before
    public void startServer() throws IOException {
        server = SportApiServer.start(0);
        System.setProperty("sportapi.url", server.base());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected final List<String> log = new CopyOnWriteArrayList<>();
    private PrintStream out;

    @Before
    public void readServerLog() {
        out = System.out;
        System.setOut(new PrintStream(out, true) {
            @Override
            public void println(String line) {
                log.add(line);
                super.println(line);
            }
        });
    }

    @After
    public void restoreOut() {
        System.setOut(out);
    }

    /** Waits for a line of the stand-in server's log (a request is logged once answered); gives its last group. */
    protected String awaitLog(String regex) {
        Pattern pattern = Pattern.compile(regex);
        waitUntil(regex, () -> log.stream().anyMatch(line -> pattern.matcher(line).find()));
        String group = null;
        for (String line : log) {
            Matcher m = pattern.matcher(line);
            group = m.find() ? m.group(m.groupCount()) : group;
        }
        return group;
    }

    /** Runs the main looper until the condition holds; network answers arrive from other threads. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts the activity that the app last started, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startedActivity(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in through the app's login screen, as a user would. */
    public static void signIn(String phone, String pwd) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // UserManager keeps the prefs of the last screen that read them; in the app that is always this process's.
        UserManager.getAccessToken(login);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        waitUntil("sign-in", login::isFinishing);
    }

    /** A finger drag on a SpringView: down > 0 pulls down (refresh), < 0 pulls up (load more). */
    public static void drag(View spring, int down) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        long now = System.currentTimeMillis();
        spring.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        for (int step = 1; step <= 10; step++) {
            spring.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, 100, 300 + down * step / 10f, 0));
        }
        spring.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, 100, 300 + down, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** The view with every row laid out, as a tall screen would show it. */
    public static <V extends View> V laidOut(V view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 480, view.getMeasuredHeight());
        return view;
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
