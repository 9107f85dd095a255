package com.pridario.sports.data;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridario.sports.R;
import com.pridario.sports.data.activity.Player_info_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the Data tab rests on: standings, rankings, honours, refusals and empty records. */
public class DataRulesTest extends DataScreenTest {

    private JsonObject get(String path) throws IOException {
        try (InputStream in = new URL(server.base() + "/home/" + path).openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private JsonArray data(String path) throws IOException {
        JsonObject answer = get(path);
        assertEquals(0, answer.get("code").getAsInt());
        return answer.getAsJsonArray("data");
    }

    private void refused(String path, String message) throws IOException {
        JsonObject answer = get(path);
        assertEquals(1, answer.get("code").getAsInt());
        assertEquals(message, answer.get("message").getAsString());
    }

    /** The first match of the season with the status. */
    private JsonObject match(int season, int status) {
        for (JsonElement match : server.data.getAsJsonArray("matches")) {
            JsonObject m = match.getAsJsonObject();
            if (m.get("season_id").getAsInt() == season && m.get("status_id").getAsInt() == status) {
                return m;
            }
        }
        throw new AssertionError("no match");
    }

    private static List<Integer> column(JsonArray rows, String key) {
        List<Integer> values = new ArrayList<>();
        for (JsonElement row : rows) {
            values.add(row.getAsJsonObject().get(key).getAsInt());
        }
        return values;
    }

    @Test
    public void standingsCountOnlyFinishedMatches() throws IOException {
        PlaceholderFragment page = openData();
        RecyclerView table = list(page, R.id.rv_jifen);
        match(1002, 3).addProperty("status_id", 8);
        selectTab(page.getView(), R.id.tab_data, 1);
        selectTab(page.getView(), R.id.tab_data, 0);
        waitUntil("the table with the finished match", () -> row(table, 0).get(7).equals("6"));
        assertEquals(Arrays.asList("1", "南港竞技", "4", "1", "3", "0", "8/4", "6"), row(table, 0));
        assertEquals(Arrays.asList("2", "北城联", "4", "1", "2", "1", "7/8", "5"), row(table, 1));
        // the match still to come counts for nobody
        assertEquals(Arrays.asList("3", "西岭城", "3", "1", "1", "1", "4/4", "4"), row(table, 2));

        match(2002, 3).addProperty("status_id", 8);
        JsonObject groups = get("basketball/season/score/2002").getAsJsonObject("data");
        JsonObject east = groups.getAsJsonArray("东部").get(1).getAsJsonObject();
        assertEquals(3, groups.getAsJsonArray("东部").get(0).getAsJsonObject().get("won").getAsInt());
        assertEquals(75.0, groups.getAsJsonArray("东部").get(0).getAsJsonObject().get("won_rate").getAsDouble(), 0);
        assertEquals(1.5, east.get("game_back").getAsDouble(), 0);
        JsonObject west = groups.getAsJsonArray("西部").get(1).getAsJsonObject();
        assertEquals("金狮", west.get("team_name").getAsString());
        assertEquals(0.5, west.get("game_back").getAsDouble(), 0);
    }

    @Test
    public void rankingsShareRanksAndLeaveOutZeros() throws IOException {
        JsonArray scorers = data("football/season/player/analysis/data/1002/1");
        assertEquals(Arrays.asList(1, 1, 1, 1, 5), column(scorers, "rank").subList(0, 5));
        assertTrue(column(scorers, "total").stream().allMatch(total -> total > 0));
        JsonArray sentOff = data("football/season/player/analysis/data/1002/8");
        assertEquals(Arrays.asList(1, 1, 1), column(sentOff, "total"));
        JsonArray teamsSentOff = data("football/season/team/analysis/data/1002/9");
        assertEquals(Arrays.asList(2, 1, 0, 0), column(teamsSentOff, "total"));
        assertEquals(Arrays.asList(1, 2, 3, 3), column(teamsSentOff, "rank"));
        // 32 players scored; the list stops at 20
        assertEquals(20, data("basketball/season/player/analysis/data/2002/1").size());
        JsonArray penalties = data("football/season/player/analysis/data/1001/1");
        assertEquals("韦杰", penalties.get(0).getAsJsonObject().get("name_zh").getAsString());
        assertEquals(Arrays.asList(4, 1), Arrays.asList(column(penalties, "total").get(0), column(penalties, "other").get(0)));

        refused("football/season/player/analysis/data/1002/99", "没有该排行");
        refused("football/season/team/analysis/data/1002", "参数错误");
    }

    @Test
    public void unknownOrOtherSportIdsAreRefused() throws IOException {
        refused("football/season/score/2002", "赛季不存在");
        refused("football/season/select/1", "赛事不存在");
        refused("basketball/team/base/info/101", "球队不存在");
        refused("football/player/base/info/10121", "球员不存在");
        refused("football/player/honor/info/abc", "参数错误");
        assertEquals(0, data("football/season/game/matchs/1002/10021/7").size());
        assertEquals(2, data("football/season/game/matchs/1002/10021/6").size());
    }

    @Test
    public void honoursComeOnlyFromCompletedSeasons() throws IOException {
        JsonObject champion = get("football/player/honor/info/10042").getAsJsonObject("data");
        assertEquals("2025-2026", champion.getAsJsonArray("联赛冠军").get(0).getAsJsonObject().get("season").getAsString());
        assertTrue(get("football/player/honor/info/10055").getAsJsonObject("data").has("最佳射手"));
        JsonObject guard = get("basketball/player/base/info/10121").getAsJsonObject("data");
        assertEquals(guard.get("age").getAsInt(),
                Period.between(LocalDate.parse(guard.get("playerBirthday").getAsString()), LocalDate.now()).getYears());

        match(1001, 8).addProperty("status_id", 1);
        assertEquals(0, get("football/player/honor/info/10042").getAsJsonObject("data").size());
        assertEquals(0, get("football/player/honor/info/10055").getAsJsonObject("data").size());
    }

    @Test
    public void playerWithoutRecordsShowsTheEmptyStates() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Player_info_Activity.class).putExtra("playerId", 10001);
        Player_info_Activity player = Robolectric.buildActivity(Player_info_Activity.class, intent).setup().get();
        selectTab(player.getWindow().getDecorView(), R.id.tabLayout, 1);
        waitUntil("the empty records", () -> player.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE
                && player.findViewById(R.id.ll_rongyu).getVisibility() == View.VISIBLE
                && player.findViewById(R.id.rv_qiangxiang).getVisibility() == View.GONE);
        assertEquals("周超强", text(player, R.id.tv_zl_quanName));
        assertEquals(View.GONE, player.findViewById(R.id.rl_rongyu).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.rv_rouxiang).getVisibility());
        assertEquals(0, ((RecyclerView) player.findViewById(R.id.rl_zhuanhui)).getAdapter().getItemCount());
    }
}
