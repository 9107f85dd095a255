/*
 * Robolectric tests for the tips tab against the local sport API: the week strip, the sport
 * choice, each day's matches and a match's tips screen. The `week` field mirrors the strip;
 * playOnFirstDay moves chosen matches in `server.data` onto the strip's first day, and matchesOn
 * counts the stored matches for a sport and strip day, so expected row counts follow the data
 * rather than fixed numbers. openQuiz starts a new MainActivity each time and keeps it in `main`.
 * The tips test compares the screen with both the stored match_details and a direct GET of the
 * same endpoint.
 */
package com.pridario.sports.quiz;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.pridario.sports.MainActivity;
import com.pridario.sports.R;
import com.pridario.sports.ServerTest;
import com.pridario.sports.entity.WeekDay;
import com.pridario.sports.quiz.activity.QingbaoActivity;
import com.pridario.sports.utils.DataUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tips tab: the week strip, the sport choice, the day's matches, and a match's tips. */
public class QuizTest extends ServerTest {

    /** The strip shows next week; the round-5 matches (with tips) are moved onto its first day. */
    private final List<WeekDay> week = DataUtils.getWeekDay(1);
    /**
     * Set by each openQuiz call to the activity it started; the sport-choice test reads its window
     * alpha, so openQuiz must run first.
     */
    private MainActivity main;

    @Test
    public void tipsTabShowsTheDaysMatchesAndOpensTheirTips() throws IOException {
        // Matches 50009 and 50010 go onto day 0; the first row is expected to be 东海流浪者 against
        // 北城联.
        playOnFirstDay(50009, 50010);
        View quiz = openQuiz();
        // The expected count is the number of football matches stored for strip day 0.
        waitUntil("the day's matches", () -> rowCount(quiz) == matchesOn(0, "football"));
        List<String> first = texts(rows(quiz).getChildAt(0));
        assertTrue(first.contains("东海流浪者") && first.contains("北城联") && first.contains("情报"));

        // a day without matches
        int empty = emptyDay();
        // emptyDay gives a strip position that is then used as the index of the laid-out day view
        // to click.
        laidOut((RecyclerView) quiz.findViewById(R.id.rv_qingbao_week)).getChildAt(empty).performClick();
        waitUntil("the empty day", () -> quiz.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        laidOut((RecyclerView) quiz.findViewById(R.id.rv_qingbao_week)).getChildAt(0).performClick();
        waitUntil("the first day again", () -> quiz.findViewById(R.id.rv_qingbao_list).getVisibility() == View.VISIBLE);

        // a tip's text keeps its commas
        JsonObject saved = server.data.getAsJsonObject("match_details").getAsJsonObject("50009").getAsJsonObject("tips");
        // Replaces the text, at index 1, of the first home-side good tip with one holding ", " and
        // "3,000", so the screen must show the text whole.
        saved.getAsJsonObject("good").getAsJsonArray("home").get(0).getAsJsonArray().set(1, new JsonPrimitive("北城联主场作战, 预计有3,000名球迷到场"));
        rows(quiz).getChildAt(0).performClick();
        QingbaoActivity tips = startedActivity(QingbaoActivity.class);
        // Reads the tips endpoint directly for match 50009, so the figures below are compared with
        // the server's own answer.
        JsonObject answer = get("/home/football/game/match/intelligence/all/info/50009");
        // Waits for the neutral list to have rows before reading all three lists.
        waitUntil("the tips", () -> rowCount(tips, R.id.rv_zhongli_qingbao) > 0);
        assertEquals("东海流浪者", text(tips, R.id.tv_qb_name1));
        assertEquals("北城联", text(tips, R.id.tv_qb_name2));
        assertEquals(tipTexts(saved.getAsJsonObject("good").getAsJsonArray("home")), tipTexts(tips, R.id.rv_zhudui_qingbao));
        assertEquals(tipTexts(saved.getAsJsonObject("good").getAsJsonArray("away")), tipTexts(tips, R.id.rv_kedui_qingbao));
        assertEquals(tipTexts(saved.getAsJsonArray("neutral")), tipTexts(tips, R.id.rv_zhongli_qingbao));
        RatingBar rating = laidOut((RecyclerView) tips.findViewById(R.id.rv_zhudui_qingbao)).getChildAt(0).findViewById(R.id.ratingBar_zhongyao);
        // Index 0 of a tip array is its importance, shown as the row's rating with no tolerance.
        assertEquals(saved.getAsJsonObject("good").getAsJsonArray("home").get(0).getAsJsonArray().get(0).getAsFloat(), rating.getRating(), 0);

        JsonObject data = answer.getAsJsonObject("data");
        JsonObject odds = data.getAsJsonObject("odds");
        // The home side's history shows its won count followed by 胜.
        assertEquals(data.getAsJsonObject("history").get("won_count").getAsInt() + "胜", text(tips, R.id.tv_qb_sheng1));
        assertEquals(data.getAsJsonObject("recent").getAsJsonObject("away").get("lost_count").getAsString(), text(tips, R.id.tv_kjc_fu));
        assertEquals(odds.getAsJsonObject("similar").get("match_count").getAsString(), text(tips, R.id.tv_xs_xs));
        assertEquals(odds.getAsJsonObject("similar").get("lost").getAsString(), text(tips, R.id.tv_xs_fu));
        // Compares the screen fields with fixed positions in the odds arrays.
        assertEquals(odds.getAsJsonArray("asian").get(2).getAsString(), text(tips, R.id.tv_yp_pankou));
        assertEquals(odds.getAsJsonArray("bigsmall").get(2).getAsString(), text(tips, R.id.tv_dxq_pankou));
        assertEquals(odds.getAsJsonArray("europe").get(5).getAsString(), text(tips, R.id.tv_op_fu2));
        assertEquals(odds.getAsJsonArray("bigsmall").get(4).getAsString(), text(tips, R.id.tv_dxq_xq2));
    }

    @Test
    public void sportChoiceIsStoredAndPullRefreshesTheDay() {
        playOnFirstDay(50057);
        View quiz = openQuiz();
        // Either outcome means the football list has loaded, so the sport can be switched.
        waitUntil("the football list", () -> rowCount(quiz) > 0 || quiz.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);

        quiz.findViewById(R.id.tab_quiz).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Opening the sport popup dims the window to 0.7; choosing basketball restores 1.
        assertEquals(0.7f, main.getWindow().getAttributes().alpha, 0);
        popup.getContentView().findViewById(R.id.tv_top_backedball).performClick();
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0);
        assertEquals("篮球", text(quiz, R.id.tab_quiz));
        waitUntil("the basketball list", () -> rowCount(quiz) == matchesOn(0, "basketball"));
        assertTrue(texts(rows(quiz).getChildAt(0)).contains("蓝鲸"));

        // pulling down reloads the same sport and day
        playOnFirstDay(50058);
        // Match 50058 joins the day first, and the expected count is recomputed from the data, so
        // the pull must fetch the day again.
        drag(quiz.findViewById(R.id.sv_qingbao), 300);
        waitUntil("the refreshed list", () -> rowCount(quiz) == matchesOn(0, "basketball"));

        // the choice is kept for the next start, and the tips follow it
        View again = openQuiz();
        // A new activity still shows 篮球, so the choice was stored outside the activity.
        assertEquals("篮球", text(again, R.id.tab_quiz));
        waitUntil("the basketball list", () -> rowCount(again) == matchesOn(0, "basketball"));
        rows(again).getChildAt(0).performClick();
        QingbaoActivity tips = startedActivity(QingbaoActivity.class);
        waitUntil("the basketball tips", () -> text(tips, R.id.tv_qb_name1).equals("蓝鲸"));

        // a failed pull shows the no-data view and closes the header
        server.stop();
        drag(again.findViewById(R.id.sv_qingbao), 300);
        waitUntil("the failed refresh", () -> again.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        // Gives the header half a second to close before checking that the spring view's first
        // child is hidden.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.INVISIBLE, ((ViewGroup) again.findViewById(R.id.sv_qingbao)).getChildAt(0).getVisibility());
    }

    private View openQuiz() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.navigation_quiz).performClick();
        shadowOf(getMainLooper()).idle();
        // Finds the tips tab among the activity's top-level fragments, failing the test if none is
        // attached.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QuizFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tips tab");
    }

    private void playOnFirstDay(int... ids) {
        // Converts the strip's first date into a day offset from today, the form the stored
        // matches use; for example, a first day three days ahead gives 3, and each listed match
        // gets "day": 3. Ids not found in the data are left as they are.
        int day = (int) (LocalDate.parse(week.get(0).day).toEpochDay() - LocalDate.now().toEpochDay());
        for (JsonElement match : server.data.getAsJsonArray("matches")) {
            for (int id : ids) {
                if (match.getAsJsonObject().get("id").getAsInt() == id) {
                    match.getAsJsonObject().addProperty("day", day);
                }
            }
        }
    }

    /** The sport's matches on the strip's day. */
    private int matchesOn(int position, String sport) {
        // Uses the same offset as playOnFirstDay, then counts stored matches whose sport and day
        // both match.
        int day = (int) (LocalDate.parse(week.get(position).day).toEpochDay() - LocalDate.now().toEpochDay());
        int count = 0;
        for (JsonElement match : server.data.getAsJsonArray("matches")) {
            JsonObject m = match.getAsJsonObject();
            count += m.get("sport").getAsString().equals(sport) && m.get("day").getAsInt() == day ? 1 : 0;
        }
        return count;
    }

    /**
     * Returns the first strip position with no football matches; position 0 only qualifies when no
     * football match is stored for that day.
     */
    private int emptyDay() {
        for (int position = 0; position < week.size(); position++) {
            if (matchesOn(position, "football") == 0) {
                return position;
            }
        }
        throw new AssertionError("no day without matches");
    }

    private JsonObject get(String path) throws IOException {
        try (InputStream in = new URL(server.base() + path).openStream()) {
            // The "\A" delimiter matches only at the start of input, so next() returns the whole
            // body, which is parsed as a JSON object; the stream is closed by try-with-resources.
            return JsonParser.parseString(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    private static List<String> tipTexts(JsonArray tips) {
        List<String> texts = new ArrayList<>();
        for (JsonElement tip : tips) {
            // Each stored tip is an array whose index 1 is its text.
            texts.add(tip.getAsJsonArray().get(1).getAsString());
        }
        return texts;
    }

    private static List<String> tipTexts(Activity activity, int list) {
        RecyclerView rows = laidOut((RecyclerView) activity.findViewById(list));
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each shown row's first text is its tip text; only laid-out rows are read.
            texts.add(ServerTest.texts(rows.getChildAt(i)).get(0));
        }
        return texts;
    }

    private static RecyclerView rows(View quiz) {
        return laidOut((RecyclerView) quiz.findViewById(R.id.rv_qingbao_list));
    }

    private static int rowCount(View quiz) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) quiz.findViewById(R.id.rv_qingbao_list)).getAdapter();
        // Gives 0 while no adapter is set, so waits can poll before the list loads.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static int rowCount(Activity activity, int list) {
        // Same as rowCount(View) but for any list on an activity, such as the three tip lists.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(list)).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
