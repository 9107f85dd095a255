/*
 * Tests how the Data tab and the team and player screens cope with unusual server data. The cases
 * are a player with no records, GIF crests, players with an empty or a combined position, unknown
 * teams, failing category routes, seasons without stages, and answers that arrive after a screen
 * or the whole app is destroyed. Each test edits server.data or swaps a route before opening a
 * screen, then waits with waitUntil for the asynchronous answer to be shown.
 */
package com.pridario.sports.data;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridario.sports.MainActivity;
import com.pridario.sports.R;
import com.pridario.sports.data.activity.LQTeam_info_Activity;
import com.pridario.sports.data.activity.Player_info_Activity;
import com.pridario.sports.data.activity.Team_info_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import sportapi.SportApiServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rules the Data tab rests on: empty records, odd or failed answers, late answers. */
public class DataRulesTest extends DataScreenTest {

    /**
     * Builds the screen with its single int extra and runs setup, so it is already resumed and has
     * sent its requests when returned.
     */
    private static <T extends Activity> T open(Class<T> type, String extra, int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(extra, id);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns the element held inside server.data itself, so addProperty on the result changes the
     * fixture before any screen asks for it.
     */
    private JsonObject record(String key, int id) {
        for (JsonElement element : server.data.getAsJsonArray(key)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        // Failing here names the missing fixture record instead of letting a null surface later in
        // an unrelated call.
        throw new AssertionError("no " + key + " " + id);
    }

    /** The squad page of a team screen, once its answer is shown. */
    private static RecyclerView squad(Activity team) {
        // Tab 1 of a team screen is the squad, and the adapter is polled because it only appears
        // once the answer is handled.
        selectTab(team.getWindow().getDecorView(), R.id.tabLayout, 1);
        RecyclerView squad = team.findViewById(R.id.recyclerview);
        waitUntil("the squad", () -> squad.getAdapter() != null);
        return squad;
    }

    @Test
    public void playerWithoutRecordsShowsTheEmptyStates() {
        // Player 10001 is used here as the player whose record lists are empty.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Player_info_Activity.class).putExtra("playerId", 10001);
        Player_info_Activity player = Robolectric.buildActivity(Player_info_Activity.class, intent).setup().get();
        selectTab(player.getWindow().getDecorView(), R.id.tabLayout, 1);
        // The three visibilities are polled together because they change only after the records
        // answer is handled.
        waitUntil("the empty records", () -> player.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE
                && player.findViewById(R.id.ll_rongyu).getVisibility() == View.VISIBLE
                && player.findViewById(R.id.rv_qiangxiang).getVisibility() == View.GONE);
        // The name still comes through even though every record list is empty.
        assertEquals("周超强", text(player, R.id.tv_zl_quanName));
        assertEquals(View.GONE, player.findViewById(R.id.rl_rongyu).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.rv_rouxiang).getVisibility());
        // The list is checked through its adapter, so it must have one with zero items, not none.
        assertEquals(0, ((RecyclerView) player.findViewById(R.id.rl_zhuanhui)).getAdapter().getItemCount());
    }

    /** Animated crests, players of no known position, and a team the server doesn't know. */
    @Test
    public void teamsWithGifCrestsUnplacedPlayersOrNoAnswerStillShow() {
        // Points the crest at a GIF file served by the test server so the image loader decodes an
        // animated drawable.
        record("teams", 104).addProperty("logo", server.base() + "/files/crest.gif");
        record("teams", 201).addProperty("logo", server.base() + "/files/crest.gif?201");  // its own address, or Glide answers from its cache
        // One player gets an empty position and one a combined position, values the squad grouping
        // has to cope with.
        record("players", 10054).addProperty("position", "");
        record("players", 10127).addProperty("position", "F-C");

        Team_info_Activity football = open(Team_info_Activity.class, "teamID", 104);
        // Glide loads the crest asynchronously, so the drawable type is polled rather than read
        // once.
        waitUntil("the GIF crest", () -> ((ImageView) football.findViewById(R.id.img_team_logo)).getDrawable() instanceof GifDrawable);
        RecyclerView squad = squad(football);
        // Row 1 holds only the text 前锋, so heading rows sit among player rows, and the expected
        // count is written as the two addends 15 and 4.
        assertEquals(15 + 4, squad.getAdapter().getItemCount());
        assertEquals("武宇博", row(squad, 0).get(0));
        assertEquals(Arrays.asList("前锋"), row(squad, 1));

        LQTeam_info_Activity basketball = open(LQTeam_info_Activity.class, "teamID", 201);
        waitUntil("the GIF crest", () -> ((ImageView) basketball.findViewById(R.id.img_team_logo)).getDrawable() instanceof GifDrawable);
        RecyclerView lqSquad = squad(basketball);
        // Same check for basketball: 8 plus 7 rows, a player in row 0 and the heading 中锋 in row 1.
        assertEquals(8 + 7, lqSquad.getAdapter().getItemCount());
        assertEquals("曾勇辉", row(lqSquad, 0).get(0));
        assertEquals(Arrays.asList("中锋"), row(lqSquad, 1));

        // 球队不存在: an answer with an error code and no data
        assertEquals(0, squad(open(Team_info_Activity.class, "teamID", 109)).getAdapter().getItemCount());
        // squad() waits for an adapter, so this also checks that an error answer for team 209
        // still installs an empty one.
        assertEquals(0, squad(open(LQTeam_info_Activity.class, "teamID", 209)).getAdapter().getItemCount());
    }

    /** The category lists fail, and the season has no rounds yet. */
    @Test
    public void failedCategoriesAndASeasonWithoutRoundsLeaveEmptyLists() {
        // Every request given this handler throws ApiError with code 1 and the message 系统繁忙.
        SportApiServer.Handler busy = r -> {
            throw new SportApiServer.ApiError(1, "系统繁忙");
        };
        server.route("/home/football/season/player/analysis/select", busy);
        server.route("/home/football/season/team/analysis/select", busy);
        // Every season of the first competition gets an empty stages array, so the schedule has no
        // rounds to show.
        for (JsonElement season : server.data.getAsJsonArray("competitions").get(0).getAsJsonObject().getAsJsonArray("seasons")) {
            season.getAsJsonObject().add("stages", new JsonArray());
        }
        PlaceholderFragment page = openData();

        selectTab(page.getView(), R.id.tab_data, 1);
        ListView players = page.getView().findViewById(R.id.lv_qiuyuan_r_list);
        waitUntil("the player categories", () -> players.getAdapter() != null);
        // The failed call still leaves an adapter, and the list is empty.
        assertEquals(0, players.getCount());

        selectTab(page.getView(), R.id.tab_data, 2);
        ListView teams = page.getView().findViewById(R.id.lv_qiudui);
        waitUntil("the team categories", () -> teams.getAdapter() != null);
        assertEquals(0, teams.getCount());

        selectTab(page.getView(), R.id.tab_data, 3);
        // With no stages, the schedule's adapter is expected with zero items.
        RecyclerView games = list(page, R.id.recyclerview_saicheng);
        waitUntil("the schedule", () -> games.getAdapter() != null);
        assertEquals(0, games.getAdapter().getItemCount());
    }

    /** The user leaves a player's screen, and the app while it changes sport, before the answers come. */
    @Test
    public void answersAfterLeavingAreDropped() {
        // The stand-in answers under its lock, so holding it keeps the answers back.
        synchronized (server) {
            // The screen is built and destroyed while the server lock is held, so none of its
            // requests can be answered before it is gone.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Player_info_Activity.class).putExtra("playerId", 10042);
            Robolectric.buildActivity(Player_info_Activity.class, intent).setup().pause().stop().destroy();
        }
        // Two answered requests for player 10042 are expected, one from the screen and one from
        // its page.
        waitUntil("the screen's and its page's answers", () -> log.stream().filter(line -> line.contains("base/info/10042 -> 200")).count() == 2);
        // The test has no assertion: it fails only if handling these late answers throws while the
        // looper runs.
        idleFor(1500);

        // The controller is kept so the same activity can be destroyed after switching sport.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup().visible();
        // main must be set before firstPage(), which looks the page up through it.
        main = app.get();
        firstPage();
        // Lets the first load settle, so only the sport switch's requests are held back by the
        // lock below.
        idleFor(2000);
        synchronized (server) {
            main.findViewById(R.id.tv_data_title).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_top_backedball).performClick();
            // The sport is switched and the app destroyed under the lock, so the basketball
            // answers arrive after destruction.
            app.pause().stop().destroy();
        }
        // Waits until the basketball navigation request has been answered, then gives its
        // callbacks time to run.
        awaitLog("basketball/special/nav -> 200");
        idleFor(1500);
    }

    /** Lets the answers on their way arrive. */
    private static void idleFor(long millis) {
        // waitUntil gives up after 15000 ms, so a millis value above that fails the test instead
        // of just idling.
        long end = System.currentTimeMillis() + millis;
        waitUntil("the answers on their way", () -> System.currentTimeMillis() > end);
    }
}
