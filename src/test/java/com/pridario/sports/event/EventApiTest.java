package com.pridario.sports.event;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pridario.sports.ServerTest;

import org.junit.Test;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules of the match centre's API that the screens rest on. */
public class EventApiTest extends ServerTest {
    private static final String MATCH = "/home/football/game/match/";

    @Test
    public void matchListPagesStopAtBothEndsWithoutRepeating() throws IOException {
        String list = "/home/football/game/matchs/list/120?page=";
        JsonObject first = call(list + "0").getAsJsonObject("data");
        assertEquals(Arrays.asList(day(-3), day(0), day(7), day(14)), new ArrayList<>(first.getAsJsonObject("map").keySet()));
        assertEquals(-9, first.get("prev").getAsInt());
        assertEquals(0, first.get("next").getAsInt());
        JsonObject earliest = call(list + "-5").getAsJsonObject("data");
        assertEquals(4, earliest.getAsJsonObject("map").size());
        assertEquals(day(-365), earliest.getAsJsonObject("map").keySet().iterator().next());
        assertEquals(-1, earliest.get("prev").getAsInt());
        assertEquals(5, earliest.get("next").getAsInt());
        // past the first date: an empty page that keeps pointing at itself
        JsonObject past = call(list + "-1").getAsJsonObject("data");
        assertEquals(0, past.getAsJsonObject("map").size());
        assertEquals(-1, past.get("prev").getAsInt());
        // a competition of the other sport is not in this sport's list
        assertEquals(1, call("/home/basketball/game/matchs/list/120?page=0").get("code").getAsInt());
    }

    @Test
    public void dayListNeedsADateAndKeepsToItsSport() throws IOException {
        String today = LocalDate.now().toString().replace("-", "");
        JsonArray football = call("/home/football/match/live/data", null, "{\"date\":\"" + today + "\",\"intelligence\":false,\"show\":true}").getAsJsonArray("data");
        assertEquals(4, football.size());
        assertEquals(1, football.get(0).getAsJsonObject().get("video").getAsInt());
        JsonArray basketball = call("/home/basketball/match/live/data", null, "{\"date\":\"" + today + "\"}").getAsJsonArray("data");
        assertEquals("赤焰", basketball.get(0).getAsJsonObject().get("home_team_name").getAsString());
        String tomorrow = LocalDate.now().plusDays(1).toString().replace("-", "");
        assertEquals(0, call("/home/football/match/live/data", null, "{\"date\":\"" + tomorrow + "\"}").getAsJsonArray("data").size());
        JsonObject refused = call("/home/football/match/live/data", null, "{\"date\":\"\"}");
        assertEquals(1, refused.get("code").getAsInt());
        assertEquals("日期格式错误", refused.get("message").getAsString());
    }

    @Test
    public void voteNeedsATokenAChoiceAndCountsOnce() throws IOException {
        String vote = "/football/game/match/calculate/do/50009/";
        assertEquals(-2, call(vote + "1").get("code").getAsInt());
        String token = call("/login/login?username=13800000003&pwd=123456").get("data").getAsString();
        assertEquals(1, call(vote + "4", token, null).get("code").getAsInt());
        assertEquals(1, call("/basketball/game/match/calculate/do/50009/1", token, null).get("code").getAsInt());
        JsonArray seed = server.data.getAsJsonObject("match_details").getAsJsonObject("50009").getAsJsonArray("votes");
        int total = seed.get(0).getAsInt() + seed.get(1).getAsInt() + seed.get(2).getAsInt() + 1;
        assertEquals(0, call(vote + "2", token, null).get("code").getAsInt());
        assertEquals("您已经投过票了", call(vote + "1", token, null).get("message").getAsString());
        JsonObject shares = call(MATCH + "calculate/info/50009").getAsJsonObject("data");
        int home = Math.round(100f * seed.get(0).getAsInt() / total);
        int away = Math.round(100f * seed.get(2).getAsInt() / total);
        assertEquals(home, shares.get("home").getAsInt());
        assertEquals(100 - home - away, shares.get("draw").getAsInt());
        // a match nobody voted on has no shares
        assertEquals(0, call(MATCH + "calculate/info/50001").getAsJsonObject("data").get("home").getAsInt());
    }

    @Test
    public void matchPagesWorkFromTheBasicRecordAndRefuseWhatIsNotThere() throws IOException {
        // an old match without details: text live and stats from its score, no odds, no room
        JsonArray live = call(MATCH + "text/live/50013").getAsJsonArray("data");
        assertEquals("90' 全场比赛结束，比分 3:2", live.get(0).getAsJsonObject().get("data").getAsString());
        assertEquals(3, live.size());
        assertEquals(1, call(MATCH + "info/stats/50013").getAsJsonArray("data").size());
        assertEquals(0, call(MATCH + "odds/list/50013/eu").getAsJsonArray("data").size());
        assertEquals("", call("/home/football/live/room/50013").get("data").getAsString());
        // a coming match: one line of text live, no stats yet, a line-up without ratings
        assertEquals(1, call(MATCH + "text/live/50009").getAsJsonArray("data").size());
        assertEquals(0, call(MATCH + "info/stats/50009").getAsJsonArray("data").size());
        JsonObject lineup = call(MATCH + "lineup/first/50009").getAsJsonObject("data");
        assertEquals(11, lineup.getAsJsonArray("home").size());
        assertEquals("", lineup.getAsJsonArray("away").get(0).getAsJsonObject().get("rating").getAsString());
        assertEquals(4, call(MATCH + "lineup/substitute/50009").getAsJsonObject("data").getAsJsonArray("away").size());
        // unknown markets and matches of the other sport are refused
        assertEquals("没有这种赔率", call(MATCH + "odds/list/50009/xx").get("message").getAsString());
        assertEquals("比赛不存在", call("/home/basketball/game/match/base/info/50009").get("message").getAsString());
        assertEquals(1, call(MATCH + "intelligence/all/info/99999").get("code").getAsInt());
    }

    private JsonObject call(String path) throws IOException {
        return call(path, null, null);
    }

    private JsonObject call(String path, String token, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.base() + path).openConnection();
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    private static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }
}
