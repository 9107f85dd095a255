// Part of the stand-in API server (see SportApiServer): the match centre. Match lists by day and by
// competition, and for one match its base info, text live, stats, line-ups, tips, analysis with the
// win/draw/loss vote, odds and live room. The basic records are the "matches" of data.json; what a
// match has beyond them (events, stats, quarters, tips, odds, first votes) is under "match_details"
// keyed by match id, and the live rooms under "live_rooms". Text live, line-ups, ratings, history
// and shares are worked out from these.
package sportapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import static sportapi.SportApiServer.ok;

class EventRoutes {

    /** Dates per page of a competition's match list. */
    static final int DATES_PER_PAGE = 4;
    private static final String[] EVENT_WORDS = {"", "进球！", "", "黄牌，", "红牌，"};

    private final SportApiServer server;
    private final LocalDate today = LocalDate.now();
    /** Match id -> home, draw and away votes, and who has voted. */
    private final Map<Integer, int[]> votes = new HashMap<>();
    private final Map<Integer, Set<Integer>> voters = new HashMap<>();

    private EventRoutes(SportApiServer server) {
        this.server = server;
    }

    static void register(SportApiServer server) {
        EventRoutes routes = new EventRoutes(server);
        for (String sport : new String[]{"football", "basketball"}) {
            String home = "/home/" + sport;
            server.route(home + "/match/live/data", r -> ok(routes.day(sport, r.param("date"))));
            server.route(home + "/game/matchs/list/", r -> ok(routes.page(sport, r.tail(), r.intParam("page", 0))));
            server.route(home + "/live/room/", r -> {
                JsonElement room = routes.rooms().get(String.valueOf(routes.match(sport, r.tail()).get("id")));
                return ok(room == null ? "" : room.getAsString());
            });
            server.route(home + "/game/match/base/info/", r -> ok(routes.baseInfo(routes.match(sport, r.tail()))));
            server.route(home + "/game/match/text/live/", r -> ok(routes.textLive(routes.match(sport, r.tail()))));
            server.route(home + "/game/match/info/stats/", r -> ok(routes.stats(routes.match(sport, r.tail()))));
            server.route(home + "/game/match/lineup/first/", r -> ok(routes.lineup(routes.match(sport, r.tail()), true)));
            server.route(home + "/game/match/lineup/substitute/", r -> ok(routes.lineup(routes.match(sport, r.tail()), false)));
            server.route(home + "/game/match/intelligence/info/vs/", r -> ok(routes.tips(routes.match(sport, r.tail()))));
            server.route(home + "/game/match/intelligence/all/info/", r -> ok(routes.allInfo(routes.match(sport, r.tail()))));
            server.route(home + "/game/match/calculate/info/", r -> ok(routes.shares(routes.match(sport, r.tail()))));
            server.route("/" + sport + "/game/match/calculate/do/", r -> {
                Accounts.User user = r.requireUser();
                String[] parts = r.tail().split("/");
                JsonObject match = routes.match(sport, parts[0]);
                if (parts.length != 2 || !parts[1].matches("[123]")) {
                    throw new SportApiServer.ApiError(1, "请选择胜、平或负");
                }
                routes.vote(match, user, Integer.parseInt(parts[1]));
                return ok("");
            });
            server.route(home + "/game/match/odds/list/", r -> {
                String[] parts = r.tail().split("/");
                JsonObject match = routes.match(sport, parts[0]);
                if (parts.length != 2 || !parts[1].matches("asia|bs|eu")) {
                    throw new SportApiServer.ApiError(1, "没有这种赔率");
                }
                return ok(routes.odds(routes.details(match).getAsJsonObject("odds").getAsJsonArray(parts[1])));
            });
        }
    }

    // ---- data access

    private List<JsonObject> matches(String sport) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("matches")) {
            if (element.getAsJsonObject().get("sport").getAsString().equals(sport)) {
                list.add(element.getAsJsonObject());
            }
        }
        list.sort(Comparator.comparing((JsonObject m) -> m.get("day").getAsInt())
                .thenComparing(m -> m.get("time").getAsString()).thenComparing(m -> m.get("id").getAsInt()));
        return list;
    }

    /** The match of the sport with the id in the path, or code 1. */
    private JsonObject match(String sport, String id) {
        for (JsonObject match : matches(sport)) {
            if (String.valueOf(match.get("id")).equals(id)) {
                return match;
            }
        }
        throw new SportApiServer.ApiError(1, "比赛不存在");
    }

    /** What the match has beyond its basic record (nothing but empty odds for most matches). */
    private JsonObject details(JsonObject match) {
        JsonObject details = server.data.getAsJsonObject("match_details").getAsJsonObject(match.get("id").getAsString());
        if (details == null) {
            details = new JsonObject();
            details.add("odds", new JsonObject());
        }
        return details;
    }

    private JsonObject rooms() {
        return server.data.getAsJsonObject("live_rooms");
    }

    private JsonObject find(String list, int id) {
        for (JsonElement element : server.data.getAsJsonArray(list)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject team(JsonObject match, boolean home) {
        return find("teams", match.get(home ? "home_team_id" : "away_team_id").getAsInt());
    }

    private String teamName(JsonObject match, boolean home) {
        return team(match, home).get("team_name").getAsString();
    }

    private List<JsonObject> players(JsonObject match, boolean home) {
        int team = match.get(home ? "home_team_id" : "away_team_id").getAsInt();
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray("players")) {
            if (element.getAsJsonObject().get("team_id").getAsInt() == team) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject player(JsonObject match, boolean home, int shirt) {
        for (JsonObject player : players(match, home)) {
            if (player.get("shirt_number").getAsInt() == shirt) {
                return player;
            }
        }
        return null;
    }

    private static boolean football(JsonObject match) {
        return match.get("sport").getAsString().equals("football");
    }

    private static int status(JsonObject match) {
        return match.get("status_id").getAsInt();
    }

    private static int score(JsonObject match, boolean home) {
        return match.get(home ? "home" : "away").getAsInt();
    }

    private LocalDate date(JsonObject match) {
        return today.plusDays(match.get("day").getAsInt());
    }

    private long epoch(JsonObject match) {
        return date(match).atTime(LocalTime.parse(match.get("time").getAsString()))
                .atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private String kickOff(JsonObject match) {
        return date(match).format(DateTimeFormatter.ofPattern("MM-dd")) + " " + match.get("time").getAsString();
    }

    /** The football events [minute, side 1|2, type, shirt (, shirt out)] of the match, by minute. */
    private List<int[]> events(JsonObject match) {
        List<int[]> list = new ArrayList<>();
        JsonArray events = details(match).getAsJsonArray("events");
        if (events != null) {
            for (JsonElement element : events) {
                JsonArray event = element.getAsJsonArray();
                int[] values = new int[event.size()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = event.get(i).getAsInt();
                }
                list.add(values);
            }
        }
        return list;
    }

    private int count(List<int[]> events, int side, int type) {
        int n = 0;
        for (int[] event : events) {
            if (event[1] == side && event[2] == type) {
                n++;
            }
        }
        return n;
    }

    // ---- lists

    /** The matches of the sport on the day yyyyMMdd, by kick-off. */
    private List<Map<String, Object>> day(String sport, String date) {
        LocalDate day;
        try {
            day = LocalDate.parse(String.valueOf(date), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (DateTimeParseException e) {
            throw new SportApiServer.ApiError(1, "日期格式错误");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject match : matches(sport)) {
            if (date(match).equals(day)) {
                list.add(scoreRow(match));
            }
        }
        return list;
    }

    private Map<String, Object> scoreRow(JsonObject match) {
        List<int[]> events = events(match);
        JsonObject details = details(match);
        int[] corners = {0, 0};
        if (football(match) && details.has("stats")) {
            for (JsonElement stat : details.getAsJsonArray("stats")) {
                if (stat.getAsJsonArray().get(0).getAsInt() == 2) {
                    corners[0] = stat.getAsJsonArray().get(1).getAsInt();
                    corners[1] = stat.getAsJsonArray().get(2).getAsInt();
                }
            }
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", match.get("id").getAsInt());
        row.put("matchevent_id", match.get("matchevent_id").getAsInt());
        row.put("match", competition(match).get("cname").getAsString());
        row.put("mtime", epoch(match));
        row.put("stime", epoch(match));
        row.put("status_id", status(match));
        for (boolean home : new boolean[]{true, false}) {
            String side = home ? "home" : "away";
            row.put(side + "_team_id", team(match, home).get("id").getAsInt());
            row.put(side + "_team_name", teamName(match, home));
        }
        for (String field : new String[]{"home", "away", "home_half", "away_half"}) {
            row.put(field, match.get(field).getAsInt());
        }
        row.put("home_corner", corners[0]);
        row.put("away_corner", corners[1]);
        row.put("home_yellow", count(events, 1, 3));
        row.put("away_yellow", count(events, 2, 3));
        row.put("home_red", count(events, 1, 4));
        row.put("away_red", count(events, 2, 4));
        row.put("cartoon", 0);
        row.put("intelligence", details.has("tips") ? 1 : 0);
        row.put("lineup", 1);
        row.put("video", rooms().has(match.get("id").getAsString()) ? 1 : 0);
        return row;
    }

    private JsonObject competition(JsonObject match) {
        for (JsonElement element : server.data.getAsJsonArray("competitions")) {
            if (element.getAsJsonObject().get("matchevent_id").equals(match.get("matchevent_id"))) {
                return element.getAsJsonObject();
            }
        }
        throw new SportApiServer.ApiError(1, "赛事不存在");
    }

    /**
     * One page of a competition's matches (all seasons), grouped by date. The dates are numbered
     * from 1 in order; page 0 is the default page, which starts with the last date before today;
     * a page p > 0 holds the dates from p on, a page p < 0 the dates before -p. "prev" is 0 on the
     * page of the first date, "next" 0 on the page of the last date: no further page.
     */
    private Map<String, Object> page(String sport, String matchevent, int page) {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject match : matches(sport)) {
            if (match.get("matchevent_id").getAsString().equals(matchevent)) {
                matches.add(match);
            }
        }
        if (matches.isEmpty()) {
            throw new SportApiServer.ApiError(1, "赛事不存在");
        }
        TreeSet<LocalDate> days = new TreeSet<>();
        for (JsonObject match : matches) {
            days.add(date(match));
        }
        List<LocalDate> dates = new ArrayList<>(days);
        int n = dates.size();
        int first;
        if (page == 0) {
            int upcoming = 1;
            while (upcoming <= n && dates.get(upcoming - 1).isBefore(today)) {
                upcoming++;
            }
            first = Math.max(1, Math.min(upcoming - 1, n - DATES_PER_PAGE + 1));
        } else if (page > 0) {
            first = page;
        } else {
            first = Math.max(1, -page - DATES_PER_PAGE);
        }
        int last = Math.min(n, page < 0 ? -page - 1 : first + DATES_PER_PAGE - 1);
        Map<String, List<Map<String, Object>>> groups = new LinkedHashMap<>();
        for (int i = first; i <= last; i++) {
            groups.put(dates.get(i - 1).toString(), new ArrayList<>());
        }
        for (JsonObject match : matches) {
            List<Map<String, Object>> group = groups.get(date(match).toString());
            if (group != null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", match.get("id").getAsInt());
                row.put("mtime", kickOff(match));
                row.put("status_id", status(match));
                row.put("home_team_name", teamName(match, true));
                row.put("home_team_logo", team(match, true).get("logo").getAsString());
                row.put("away_team_name", teamName(match, false));
                row.put("logo_team_logo", team(match, false).get("logo").getAsString());
                group.add(row);
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("prev", first > 1 ? -first : 0);
        answer.put("next", last < n ? last + 1 : 0);
        answer.put("map", groups);
        return answer;
    }

    // ---- one match

    private Map<String, Object> baseInfo(JsonObject match) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("home_team_name", teamName(match, true));
        info.put("away_team_name", teamName(match, false));
        info.put("home_team_logo", team(match, true).get("logo").getAsString());
        info.put("away_team_logo", team(match, false).get("logo").getAsString());
        info.put("statusid", status(match));
        info.put("home", score(match, true));
        info.put("away", score(match, false));
        return info;
    }

    /**
     * Newest line first. Football: a list of {data}, from the events; basketball: a list of
     * quarters, each a list of {data}, from the quarter scores.
     */
    private List<Object> textLive(JsonObject match) {
        String home = teamName(match, true);
        String away = teamName(match, false);
        List<List<String>> groups = new ArrayList<>();
        int status = status(match);
        if (status == 1) {
            groups.add(Arrays.asList("比赛尚未开始，开赛时间 " + kickOff(match)));
        } else if (football(match)) {
            List<String> lines = new ArrayList<>();
            lines.add("0' 比赛开始，" + home + " VS " + away);
            int[] goals = {0, 0};
            boolean half = false;
            List<int[]> events = events(match);
            for (int[] event : events) {
                if (event[0] > 45 && !half && status >= 3) {
                    lines.add("45' 上半场结束，比分 " + goals[0] + ":" + goals[1]);
                    half = true;
                }
                boolean side = event[1] == 1;
                String who = (side ? home : away) + " " + event[3] + "号" + player(match, side, event[3]).get("name_zh").getAsString();
                if (event[2] == 9) {
                    lines.add(event[0] + "' 换人，" + who + " 换下 " + event[4] + "号"
                            + player(match, side, event[4]).get("name_zh").getAsString());
                } else {
                    goals[event[1] - 1] += event[2] == 1 ? 1 : 0;
                    lines.add(event[0] + "' " + EVENT_WORDS[event[2]] + who
                            + (event[2] == 1 ? "，比分 " + goals[0] + ":" + goals[1] : ""));
                }
            }
            if (!half && status >= 3) {
                lines.add("45' 上半场结束，比分 " + (events.isEmpty() ? match.get("home_half") + ":" + match.get("away_half")
                        : goals[0] + ":" + goals[1]));
            }
            if (status == 8) {
                lines.add("90' 全场比赛结束，比分 " + score(match, true) + ":" + score(match, false));
            }
            groups.add(lines);
        } else {
            JsonArray quarters = details(match).getAsJsonArray("quarters");
            int[] total = {0, 0};
            for (int q = 0; quarters != null && q < quarters.size(); q++) {
                int h = quarters.get(q).getAsJsonArray().get(0).getAsInt();
                int a = quarters.get(q).getAsJsonArray().get(1).getAsInt();
                total[0] += h;
                total[1] += a;
                groups.add(new ArrayList<>(Arrays.asList("第" + (q + 1) + "节开始",
                        "第" + (q + 1) + "节结束，本节 " + h + ":" + a + "，总比分 " + total[0] + ":" + total[1])));
            }
            if (groups.isEmpty()) {
                groups.add(new ArrayList<>(Arrays.asList("比赛开始，" + home + " VS " + away)));
            }
            if (status == 8) {
                groups.get(groups.size() - 1).add("全场比赛结束，" + home + " " + score(match, true) + ":"
                        + score(match, false) + " " + away);
            }
        }
        List<Object> answer = new ArrayList<>();
        for (int g = groups.size() - 1; g >= 0; g--) {
            List<Map<String, String>> rows = new ArrayList<>();
            for (int i = groups.get(g).size() - 1; i >= 0; i--) {
                rows.add(Collections.singletonMap("data", groups.get(g).get(i)));
            }
            if (football(match)) {
                answer.addAll(rows);
            } else {
                answer.add(rows);
            }
        }
        return answer;
    }

    /** Football: goals and cards from the score and events, then the kept stats; basketball: the kept stats. */
    private List<Map<String, Integer>> stats(JsonObject match) {
        List<Map<String, Integer>> list = new ArrayList<>();
        if (status(match) == 1) {
            return list;
        }
        if (football(match)) {
            List<int[]> events = events(match);
            list.add(stat(1, score(match, true), score(match, false)));
            if (!events.isEmpty()) {
                list.add(stat(3, count(events, 1, 3), count(events, 2, 3)));
                list.add(stat(4, count(events, 1, 4), count(events, 2, 4)));
            }
        }
        JsonArray kept = details(match).getAsJsonArray("stats");
        for (int i = 0; kept != null && i < kept.size(); i++) {
            JsonArray stat = kept.get(i).getAsJsonArray();
            list.add(stat(stat.get(0).getAsInt(), stat.get(1).getAsInt(), stat.get(2).getAsInt()));
        }
        return list;
    }

    private static Map<String, Integer> stat(int type, int home, int away) {
        Map<String, Integer> stat = new LinkedHashMap<>();
        stat.put("type", type);
        stat.put("home", home);
        stat.put("away", away);
        return stat;
    }

    /**
     * The starters (11 in football, 5 in basketball: the first players of each team) or the
     * substitutes. Football starters stand on the pitch by position line (x and y in percent);
     * once a football match has started, who played gets a rating from the result and his events.
     */
    private Map<String, List<Map<String, Object>>> lineup(JsonObject match, boolean first) {
        boolean football = football(match);
        int starters = football ? 11 : 5;
        List<int[]> events = events(match);
        Map<String, List<Map<String, Object>>> answer = new LinkedHashMap<>();
        for (boolean home : new boolean[]{true, false}) {
            int side = home ? 1 : 2;
            List<JsonObject> players = players(match, home);
            players = first ? players.subList(0, starters) : players.subList(starters, players.size());
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject player : players) {
                int shirt = player.get("shirt_number").getAsInt();
                String position = player.get("position").getAsString();
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", player.get("id").getAsInt());
                row.put("name", player.get("name_zh").getAsString());
                row.put("shirt_number", shirt);
                row.put("position", position);
                boolean played = first;
                for (int[] event : events) {
                    played |= event[1] == side && event[2] == 9 && event[3] == shirt;
                }
                row.put("rating", football && played && status(match) > 1 ? rating(match, events, side, shirt, position) : "");
                if (football && first) {
                    int line = 0;
                    int index = 0;
                    for (JsonObject other : players) {
                        if (other.get("position").getAsString().equals(position)) {
                            line++;
                            index = other == player ? line : index;
                        }
                    }
                    row.put("x", String.valueOf(index * 100 / (line + 1)));
                    row.put("y", String.valueOf(9 + 24 * "GDMF".indexOf(position)));
                }
                list.add(row);
            }
            answer.put(home ? "home" : "away", list);
        }
        return answer;
    }

    private String rating(JsonObject match, List<int[]> events, int side, int shirt, String position) {
        int own = score(match, side == 1);
        int other = score(match, side != 1);
        double rating = own > other ? 6.8 : own == other ? 6.5 : 6.2;
        if (position.equals("G") && other == 0) {
            rating += 0.5;
        }
        for (int[] event : events) {
            if (event[1] == side && event[3] == shirt) {
                rating += event[2] == 1 ? 1.0 : event[2] == 3 ? -0.3 : event[2] == 4 ? -1.0 : 0;
            }
        }
        return String.format("%.1f", Math.min(10, rating));
    }

    /** The kept tips: good and bad for each side, and neutral ones. */
    private Map<String, Object> tips(JsonObject match) {
        JsonObject tips = details(match).getAsJsonObject("tips");
        Map<String, Object> answer = new LinkedHashMap<>();
        for (String kind : new String[]{"good", "bad"}) {
            Map<String, JsonElement> sides = new LinkedHashMap<>();
            for (String side : new String[]{"home", "away"}) {
                sides.put(side, tips == null ? new JsonArray() : tips.getAsJsonObject(kind).get(side));
            }
            answer.put(kind, sides);
        }
        answer.put("neutral", tips == null ? new JsonArray() : tips.get("neutral"));
        return answer;
    }

    /** History, recent form, similar matches, the odds summary of the first company and the tips. */
    private Map<String, Object> allInfo(JsonObject match) {
        int homeTeam = match.get("home_team_id").getAsInt();
        int awayTeam = match.get("away_team_id").getAsInt();
        List<JsonObject> finished = new ArrayList<>();
        for (JsonObject other : matches(match.get("sport").getAsString())) {
            if (status(other) == 8 && date(other).isBefore(date(match))) {
                finished.add(other);
            }
        }
        List<JsonObject> between = new ArrayList<>();
        List<JsonObject> homeRecent = new ArrayList<>();
        List<JsonObject> awayRecent = new ArrayList<>();
        for (JsonObject other : finished) {
            if (plays(other, homeTeam) && plays(other, awayTeam)) {
                between.add(other);
            }
            if (plays(other, homeTeam)) {
                homeRecent.add(other);
            }
            if (plays(other, awayTeam)) {
                awayRecent.add(other);
            }
        }
        Map<String, Object> recent = new LinkedHashMap<>();
        recent.put("home", record(homeRecent.subList(Math.max(0, homeRecent.size() - 6), homeRecent.size()), homeTeam));
        recent.put("away", record(awayRecent.subList(Math.max(0, awayRecent.size() - 6), awayRecent.size()), awayTeam));

        int[] results = new int[3];
        Map<String, Integer> similar = new LinkedHashMap<>();
        int model = 0;
        int change = 0;
        int league = 0;
        for (JsonObject other : finished) {
            model += other.get("home_team_id").getAsInt() == homeTeam ? 1 : 0;
            change += other.get("away_team_id").getAsInt() == awayTeam ? 1 : 0;
            if (other.get("matchevent_id").equals(match.get("matchevent_id"))) {
                league++;
                results[Integer.compare(score(other, false), score(other, true)) + 1]++;
            }
        }
        similar.put("match_count", finished.size());
        similar.put("model_count", model);
        similar.put("change_count", change);
        similar.put("league_count", league);
        similar.put("won", results[0]);
        similar.put("drawn", results[1]);
        similar.put("lost", results[2]);

        JsonObject kept = details(match).getAsJsonObject("odds");
        Map<String, Object> odds = new LinkedHashMap<>();
        odds.put("similar", similar);
        odds.put("asian", pair(kept.getAsJsonArray("asia")));
        List<Object> europe = new ArrayList<>();
        if (kept.has("eu")) {
            JsonArray row = kept.getAsJsonArray("eu").get(0).getAsJsonArray();
            double sum = 0;
            for (int i = 4; i <= 6; i++) {
                sum += 1 / row.get(i).getAsDouble();
            }
            for (int i = 4; i <= 6; i++) {
                europe.add(row.get(i));
                europe.add(Math.round(1000 / row.get(i).getAsDouble() / sum) / 10.0);
            }
        }
        odds.put("europe", europe);
        odds.put("bigsmall", pair(kept.getAsJsonArray("bs")));

        Map<String, Object> tips = tips(match);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("good", tips.get("good"));
        info.put("neutral", tips.get("neutral"));

        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("history", record(between, homeTeam));
        answer.put("recent", recent);
        answer.put("odds", odds);
        answer.put("info", info);
        return answer;
    }

    private static boolean plays(JsonObject match, int team) {
        return match.get("home_team_id").getAsInt() == team || match.get("away_team_id").getAsInt() == team;
    }

    /** Won, drawn and lost counts of the team in the matches, and its share of wins. */
    private static Map<String, Object> record(List<JsonObject> matches, int team) {
        int[] counts = new int[3];
        for (JsonObject match : matches) {
            boolean home = match.get("home_team_id").getAsInt() == team;
            counts[Integer.compare(score(match, !home), score(match, home)) + 1]++;
        }
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("won_count", counts[0]);
        record.put("drawn_count", counts[1]);
        record.put("lost_count", counts[2]);
        record.put("rate", matches.isEmpty() ? 0.0 : (double) counts[0] / matches.size());
        return record;
    }

    /**
     * From the first company's live line [first home, line, away, live home, line, away]: the home
     * price, its chance in percent, the line as text (such as "0.5/1"), the away price and its chance.
     */
    private static List<Object> pair(JsonArray rows) {
        List<Object> list = new ArrayList<>();
        if (rows != null) {
            JsonArray row = rows.get(0).getAsJsonArray();
            double home = 1 / (1 + row.get(4).getAsDouble());
            double away = 1 / (1 + row.get(6).getAsDouble());
            list.add(row.get(4));
            list.add(Math.round(1000 * home / (home + away)) / 10.0);
            list.add(row.get(5).getAsString());
            list.add(row.get(6));
            list.add(Math.round(1000 * away / (home + away)) / 10.0);
        }
        return list;
    }

    private List<Map<String, Object>> odds(JsonArray rows) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : rows == null ? new JsonArray() : rows) {
            JsonArray row = element.getAsJsonArray();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("company", row.get(0).getAsString());
            for (String when : new String[]{"first", "live"}) {
                int at = when.equals("first") ? 1 : 4;
                Map<String, String> prices = new LinkedHashMap<>();
                prices.put("won", row.get(at).getAsString());
                prices.put("draw", row.get(at + 1).getAsString());
                prices.put("loss", row.get(at + 2).getAsString());
                item.put(when, prices);
            }
            list.add(item);
        }
        return list;
    }

    // ---- the win/draw/loss vote

    private int[] votes(JsonObject match) {
        int id = match.get("id").getAsInt();
        if (!votes.containsKey(id)) {
            JsonArray kept = details(match).getAsJsonArray("votes");
            votes.put(id, kept == null ? new int[3]
                    : new int[]{kept.get(0).getAsInt(), kept.get(1).getAsInt(), kept.get(2).getAsInt()});
            voters.put(id, new HashSet<>());
        }
        return votes.get(id);
    }

    /** The shares in percent of the home, draw and away votes (draw takes what rounding leaves). */
    private Map<String, Integer> shares(JsonObject match) {
        int[] counts = votes(match);
        int total = counts[0] + counts[1] + counts[2];
        Map<String, Integer> shares = new LinkedHashMap<>();
        int home = total == 0 ? 0 : Math.round(100f * counts[0] / total);
        int away = total == 0 ? 0 : Math.round(100f * counts[2] / total);
        shares.put("home", home);
        shares.put("draw", total == 0 ? 0 : 100 - home - away);
        shares.put("away", away);
        return shares;
    }

    private void vote(JsonObject match, Accounts.User user, int choice) {
        int[] counts = votes(match);
        if (!voters.get(match.get("id").getAsInt()).add(user.id)) {
            throw new SportApiServer.ApiError(1, "您已经投过票了");
        }
        counts[choice - 1]++;
    }
}
