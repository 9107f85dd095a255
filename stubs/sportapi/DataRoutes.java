// Part of the stand-in API server (see SportApiServer): competitions, seasons, standings, rankings,
// schedules, teams and players, answered from data.json. Standings and records come from the
// finished matches of a season; team figures, rankings and honours from the players' season stats.
package sportapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static sportapi.SportApiServer.ok;

class DataRoutes {

    /** The order of the numbers in a player's "stats" (per season id), by sport. */
    static final String[] FOOTBALL_STATS = {"matches", "first", "minutes_played", "goals", "penalty", "assists",
            "key_passes", "passes", "passes_accurate", "shots", "shots_on_target", "fouls", "was_fouled", "yellow_cards",
            "red_cards", "tackles", "interceptions", "clearances"};
    static final String[] BASKETBALL_STATS = {"court", "first", "minutes_played", "two_points_scored", "two_points_total",
            "three_points_scored", "three_points_total", "free_throws_scored", "free_throws_total", "offensive_rebounds",
            "defensive_rebounds", "assists", "steals", "blocks", "turnovers", "fouls"};

    /** Ranking categories: id, name, the stat ranked, and the stat shown in brackets (or null). */
    static final String[][] FOOTBALL_PLAYER_RANKS = {{"1", "进球", "goals", "penalty"}, {"2", "助攻", "assists", null},
            {"3", "射门", "shots", null}, {"4", "射正", "shots_on_target", null}, {"5", "关键传球", "key_passes", null},
            {"6", "抢断", "tackles", null}, {"7", "黄牌", "yellow_cards", null}, {"8", "红牌", "red_cards", null}};
    static final String[][] FOOTBALL_TEAM_RANKS = {{"1", "进球", "goals", "penalty"}, {"2", "射门", "shots", null},
            {"3", "射正", "shots_on_target", null}, {"4", "关键传球", "key_passes", null}, {"5", "抢断", "tackles", null},
            {"6", "解围", "clearances", null}, {"7", "犯规", "fouls", null}, {"8", "黄牌", "yellow_cards", null},
            {"9", "红牌", "red_cards", null}};
    static final String[][] BASKETBALL_PLAYER_RANKS = {{"1", "得分", "points", null}, {"2", "篮板", "rebounds", null},
            {"3", "助攻", "assists", null}, {"4", "抢断", "steals", null}, {"5", "盖帽", "blocks", null},
            {"6", "三分命中", "three_points_scored", null}, {"7", "罚球命中", "free_throws_scored", null}};
    static final String[][] BASKETBALL_TEAM_RANKS = {{"1", "得分", "points", null}, {"2", "篮板", "rebounds", null},
            {"3", "助攻", "assists", null}, {"4", "抢断", "steals", null}, {"5", "盖帽", "blocks", null},
            {"6", "失误", "turnovers", null}};

    /** Honours won in a season whose matches are all finished: the champion's players, and the leaders. */
    static final String[][] FOOTBALL_HONOURS = {{"最佳射手", "goals"}, {"助攻王", "assists"}};
    static final String[][] BASKETBALL_HONOURS = {{"得分王 (常规赛)", "points"}, {"篮板王", "rebounds"}, {"助攻王", "assists"}};

    private static final int RANK_ROWS = 20;

    private final SportApiServer server;
    /** "day" in a match counts from the day the server started. */
    private final LocalDate today = LocalDate.now();

    private DataRoutes(SportApiServer server) {
        this.server = server;
    }

    static void register(SportApiServer server) {
        DataRoutes data = new DataRoutes(server);
        for (String sport : new String[]{"football", "basketball"}) {
            boolean football = sport.equals("football");
            String home = "/home/" + sport;
            server.route(home + "/special/nav", r -> {
                List<Map<String, Object>> nav = new ArrayList<>();
                for (JsonObject competition : data.competitions(sport)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", competition.get("id").getAsInt());
                    item.put("cname", competition.get("cname").getAsString());
                    item.put("matchevent_id", competition.get("matchevent_id").getAsString());
                    nav.add(item);
                }
                return ok(nav);
            });
            server.route(home + "/season/select/", r -> ok(data.seasons(sport, r.tail())));
            server.route(home + "/season/score/", r -> {
                Season season = data.season(sport, r.tail());
                return ok(football ? data.footballTable(season) : data.basketballTable(season));
            });
            String[][] playerRanks = football ? FOOTBALL_PLAYER_RANKS : BASKETBALL_PLAYER_RANKS;
            String[][] teamRanks = football ? FOOTBALL_TEAM_RANKS : BASKETBALL_TEAM_RANKS;
            server.route(home + "/season/player/analysis/select", r -> ok(categories(playerRanks)));
            server.route(home + "/season/team/analysis/select", r -> ok(categories(teamRanks)));
            server.route(home + "/season/player/analysis/data/", r -> {
                String[] ids = r.tail().split("/");
                return ok(data.playerRanking(data.season(sport, ids[0]), category(playerRanks, ids)));
            });
            server.route(home + "/season/team/analysis/data/", r -> {
                String[] ids = r.tail().split("/");
                return ok(data.teamRanking(data.season(sport, ids[0]), category(teamRanks, ids)));
            });
            server.route(home + "/team/base/info/", r -> ok(data.teamInfo(data.team(sport, r.tail()))));
            server.route(home + "/team/data/info/", r -> {
                JsonObject team = data.team(sport, r.tail());
                return ok(football ? data.footballTeamData(team) : data.basketballTeamData(team));
            });
            server.route(home + "/team/player/data/", r -> ok(data.squad(data.team(sport, r.tail()))));
            server.route(home + "/player/base/info/", r -> ok(data.playerInfo(data.player(sport, r.tail()))));
            server.route(home + "/player/data/info/", r -> ok(data.playerSeasons(data.player(sport, r.tail()))));
            server.route(home + "/player/honor/info/", r -> ok(data.honours(data.player(sport, r.tail()))));
        }
        server.route("/home/football/season/stages/", r -> ok(data.rounds(data.season("football", r.tail()))));
        server.route("/home/football/season/game/matchs/", r -> {
            String[] ids = r.tail().split("/");
            if (ids.length < 3) {
                throw new SportApiServer.ApiError(1, "参数错误");
            }
            Season season = data.season("football", ids[0]);
            int stage = number(ids[1]);
            int round = number(ids[2]);
            return ok(data.schedule(season, m -> m.get("stage_id").getAsInt() == stage && m.get("round").getAsInt() == round));
        });
        server.route("/home/basketball/season/game/matchs/", r -> ok(data.schedule(data.season("basketball", r.tail()), m -> true)));
        server.route("/home/football/player/transfer/info/", r -> ok(data.transfers(data.player("football", r.tail()))));
        server.route("/home/football/player/injury/info/", r -> ok(data.injuries(data.player("football", r.tail()))));
        server.route("/home/football/player/characteristics/info/", r -> {
            JsonObject player = data.player("football", r.tail());
            Map<String, Object> traits = new LinkedHashMap<>();
            traits.put("superiority", player.has("strong") ? strings(player.getAsJsonArray("strong")) : null);
            traits.put("inferiority", player.has("weak") ? strings(player.getAsJsonArray("weak")) : null);
            return ok(traits);
        });
        server.route("/home/basketball/player/career/info/", r -> ok(data.career(data.player("basketball", r.tail()))));
    }

    /** A season with the competition it belongs to. */
    static class Season {
        final JsonObject competition;
        final JsonObject season;
        final int id;

        Season(JsonObject competition, JsonObject season) {
            this.competition = competition;
            this.season = season;
            this.id = season.get("id").getAsInt();
        }

        String value() {
            return season.get("value").getAsString();
        }

        String event() {
            return competition.get("matchevent_id").getAsString();
        }

        boolean football() {
            return competition.get("sport").getAsString().equals("football");
        }
    }

    // ---- look-ups

    static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new SportApiServer.ApiError(1, "参数错误");
        }
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.data.getAsJsonArray(key)) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    /** The records under key that pass the filter. */
    private List<JsonObject> where(String key, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : list(key)) {
            if (filter.test(record)) {
                found.add(record);
            }
        }
        return found;
    }

    private List<JsonObject> competitions(String sport) {
        return where("competitions", competition -> competition.get("sport").getAsString().equals(sport));
    }

    private List<Map<String, Object>> seasons(String sport, String event) {
        for (JsonObject competition : competitions(sport)) {
            if (competition.get("matchevent_id").getAsString().equals(event)) {
                List<Map<String, Object>> seasons = new ArrayList<>();
                for (JsonElement element : competition.getAsJsonArray("seasons")) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", element.getAsJsonObject().get("id").getAsInt());
                    item.put("value", element.getAsJsonObject().get("value").getAsString());
                    seasons.add(item);
                }
                return seasons;
            }
        }
        throw new SportApiServer.ApiError(1, "赛事不存在");
    }

    private Season season(String sport, String id) {
        Season season = seasonById(number(id));
        if (!season.competition.get("sport").getAsString().equals(sport)) {
            throw new SportApiServer.ApiError(1, "赛季不存在");
        }
        return season;
    }

    /** The current season of a team's competition: the first in its list. */
    private Season currentSeason(JsonObject team) {
        for (JsonObject competition : list("competitions")) {
            if (competition.get("matchevent_id").getAsString().equals(team.get("matchevent_id").getAsString())
                    && competition.get("sport").getAsString().equals(team.get("sport").getAsString())) {
                return new Season(competition, competition.getAsJsonArray("seasons").get(0).getAsJsonObject());
            }
        }
        throw new SportApiServer.ApiError(1, "赛事不存在");
    }

    private Season seasonById(int id) {
        for (JsonObject competition : list("competitions")) {
            for (JsonElement element : competition.getAsJsonArray("seasons")) {
                if (element.getAsJsonObject().get("id").getAsInt() == id) {
                    return new Season(competition, element.getAsJsonObject());
                }
            }
        }
        throw new SportApiServer.ApiError(1, "赛季不存在");
    }

    private JsonObject team(int id) {
        for (JsonObject team : list("teams")) {
            if (team.get("id").getAsInt() == id) {
                return team;
            }
        }
        return null;
    }

    private JsonObject team(String sport, String id) {
        JsonObject team = team(number(id));
        if (team == null || !team.get("sport").getAsString().equals(sport)) {
            throw new SportApiServer.ApiError(1, "球队不存在");
        }
        return team;
    }

    private JsonObject player(String sport, String id) {
        int playerId = number(id);
        for (JsonObject player : list("players")) {
            if (player.get("id").getAsInt() == playerId) {
                if (team(player.get("team_id").getAsInt()).get("sport").getAsString().equals(sport)) {
                    return player;
                }
            }
        }
        throw new SportApiServer.ApiError(1, "球员不存在");
    }

    private List<JsonObject> teams(Season season) {
        return where("teams", team -> team.get("matchevent_id").getAsString().equals(season.event())
                && team.get("sport").getAsString().equals(season.competition.get("sport").getAsString()));
    }

    private List<JsonObject> players(int teamId) {
        return where("players", player -> player.get("team_id").getAsInt() == teamId);
    }

    private List<JsonObject> matches(Season season) {
        return where("matches", match -> match.get("season_id").getAsInt() == season.id);
    }

    private static String text(JsonObject object, String key) {
        return object.get(key).getAsString();
    }

    private static int integer(JsonObject object, String key) {
        return object.get(key).getAsInt();
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsString());
        }
        return list;
    }

    private String photo() {
        return server.base() + "/files/player.png";
    }

    static double round1(double value) {
        return Math.round(value * 10) / 10.0;
    }

    static double share(int part, int whole) {
        return whole == 0 ? 0 : round1(part * 100.0 / whole);
    }

    static double ratio(int part, int whole) {
        return whole == 0 ? 0 : Math.round(part * 100.0 / whole) / 100.0;
    }

    // ---- stats

    /** A player's numbers in a season (all 0 when he has none), with the derived basketball totals. */
    private Map<String, Integer> stats(JsonObject player, int seasonId, boolean football) {
        String[] names = football ? FOOTBALL_STATS : BASKETBALL_STATS;
        JsonObject all = player.getAsJsonObject("stats");
        JsonArray values = all.has(String.valueOf(seasonId)) ? all.getAsJsonArray(String.valueOf(seasonId)) : null;
        Map<String, Integer> stats = new LinkedHashMap<>();
        for (int i = 0; i < names.length; i++) {
            stats.put(names[i], values == null ? 0 : values.get(i).getAsInt());
        }
        if (!football) {
            int two = stats.get("two_points_scored");
            int three = stats.get("three_points_scored");
            stats.put("points", 2 * two + 3 * three + stats.get("free_throws_scored"));
            stats.put("rebounds", stats.get("offensive_rebounds") + stats.get("defensive_rebounds"));
            stats.put("field_goals_scored", two + three);
            stats.put("field_goals_total", stats.get("two_points_total") + stats.get("three_points_total"));
        }
        return stats;
    }

    /** A team's numbers in a season: the sums of its players' numbers. */
    private Map<String, Integer> teamStats(JsonObject team, Season season) {
        Map<String, Integer> sums = new LinkedHashMap<>();
        for (JsonObject player : players(integer(team, "id"))) {
            for (Map.Entry<String, Integer> stat : stats(player, season.id, season.football()).entrySet()) {
                sums.merge(stat.getKey(), stat.getValue(), Integer::sum);
            }
        }
        return sums;
    }

    // ---- standings

    /** One team's record from the finished matches of a season. */
    static class Record {
        final JsonObject team;
        int total;
        int won;
        int draw;
        int loss;
        int goals;
        int against;

        Record(JsonObject team) {
            this.team = team;
        }

        int points() {
            return 3 * won + draw;
        }

        double rate() {
            return total == 0 ? 0 : won * 1.0 / total;
        }
    }

    private Map<Integer, Record> records(Season season) {
        Map<Integer, Record> records = new LinkedHashMap<>();
        for (JsonObject team : teams(season)) {
            records.put(integer(team, "id"), new Record(team));
        }
        for (JsonObject match : matches(season)) {
            if (integer(match, "status_id") != 8) {
                continue;
            }
            int home = integer(match, "home");
            int away = integer(match, "away");
            count(records.get(integer(match, "home_team_id")), home, away);
            count(records.get(integer(match, "away_team_id")), away, home);
        }
        return records;
    }

    private static void count(Record record, int goals, int against) {
        record.total++;
        record.goals += goals;
        record.against += against;
        if (goals > against) {
            record.won++;
        } else if (goals == against) {
            record.draw++;
        } else {
            record.loss++;
        }
    }

    /** Football order: points, goal difference, goals scored, then team id. */
    private static final Comparator<Record> FOOTBALL_ORDER = Comparator.comparingInt((Record r) -> -r.points())
            .thenComparingInt(r -> r.against - r.goals)
            .thenComparingInt(r -> -r.goals)
            .thenComparingInt(r -> integer(r.team, "id"));

    private List<Record> footballOrder(Season season) {
        List<Record> table = new ArrayList<>(records(season).values());
        table.sort(FOOTBALL_ORDER);
        return table;
    }

    /** Basketball order: share of games won, games won, then team id. */
    private static final Comparator<Record> BASKETBALL_ORDER = Comparator.comparingDouble((Record r) -> -r.rate())
            .thenComparingInt(r -> -r.won)
            .thenComparingInt(r -> integer(r.team, "id"));

    private Map<String, List<Record>> groups(Season season) {
        Map<String, List<Record>> groups = new LinkedHashMap<>();
        for (Record record : records(season).values()) {
            groups.computeIfAbsent(text(record.team, "group"), g -> new ArrayList<>()).add(record);
        }
        for (List<Record> group : groups.values()) {
            group.sort(BASKETBALL_ORDER);
        }
        return groups;
    }

    private List<Map<String, Object>> footballTable(Season season) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Record r : footballOrder(season)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("team_id", integer(r.team, "id"));
            row.put("team_name", text(r.team, "team_name"));
            row.put("logo", text(r.team, "logo"));
            row.put("total", r.total);
            row.put("won", r.won);
            row.put("draw", r.draw);
            row.put("loss", r.loss);
            row.put("goals", r.goals);
            row.put("goals_against", r.against);
            row.put("points", r.points());
            rows.add(row);
        }
        return rows;
    }

    private Map<String, List<Map<String, Object>>> basketballTable(Season season) {
        Map<String, List<Map<String, Object>>> table = new LinkedHashMap<>();
        for (Map.Entry<String, List<Record>> group : groups(season).entrySet()) {
            List<Map<String, Object>> rows = new ArrayList<>();
            Record leader = group.getValue().get(0);
            for (Record r : group.getValue()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("team_id", integer(r.team, "id"));
                row.put("team_name", text(r.team, "team_name"));
                row.put("logo", text(r.team, "logo"));
                row.put("position", rows.size() + 1);
                row.put("won", r.won);
                row.put("lost", r.loss);
                row.put("won_rate", share(r.won, r.total));
                row.put("game_back", ((leader.won - r.won) + (r.loss - leader.loss)) / 2.0);
                rows.add(row);
            }
            table.put(group.getKey(), rows);
        }
        return table;
    }

    /** The team's place: in the table (football) or in its group (basketball). */
    private int position(JsonObject team, Season season) {
        List<Record> order = season.football() ? footballOrder(season) : groups(season).get(text(team, "group"));
        for (int i = 0; i < order.size(); i++) {
            if (integer(order.get(i).team, "id") == integer(team, "id")) {
                return i + 1;
            }
        }
        return 0;
    }

    // ---- rankings

    private static List<Map<String, Object>> categories(String[][] ranks) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] rank : ranks) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", Integer.parseInt(rank[0]));
            item.put("value", rank[1]);
            list.add(item);
        }
        return list;
    }

    private static String[] category(String[][] ranks, String[] ids) {
        if (ids.length < 2) {
            throw new SportApiServer.ApiError(1, "参数错误");
        }
        for (String[] rank : ranks) {
            if (rank[0].equals(ids[1])) {
                return rank;
            }
        }
        throw new SportApiServer.ApiError(1, "没有该排行");
    }

    /** Sorts by total (highest first) and numbers the rows; equal totals share a rank. */
    private static List<Map<String, Object>> ranked(List<Map<String, Object>> rows) {
        rows.sort(Comparator.comparingInt(row -> -(Integer) row.get("total")));
        for (int i = 0; i < rows.size(); i++) {
            boolean tie = i > 0 && rows.get(i).get("total").equals(rows.get(i - 1).get("total"));
            rows.get(i).put("rank", tie ? rows.get(i - 1).get("rank") : i + 1);
        }
        return rows;
    }

    private List<Map<String, Object>> playerRanking(Season season, String[] category) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject team : teams(season)) {
            for (JsonObject player : players(integer(team, "id"))) {
                Map<String, Integer> stats = stats(player, season.id, season.football());
                if (stats.get(category[2]) == 0) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("player_id", integer(player, "id"));
                row.put("team_id", integer(team, "id"));
                row.put("rank", 0);
                row.put("name_zh", text(player, "name_zh"));
                row.put("logo", photo());
                row.put("team_name", text(team, "team_name"));
                row.put("total", stats.get(category[2]));
                row.put("other", category[3] == null ? 0 : stats.get(category[3]));
                rows.add(row);
            }
        }
        ranked(rows);
        return rows.size() > RANK_ROWS ? new ArrayList<>(rows.subList(0, RANK_ROWS)) : rows;
    }

    private List<Map<String, Object>> teamRanking(Season season, String[] category) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject team : teams(season)) {
            Map<String, Integer> stats = teamStats(team, season);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("team_id", integer(team, "id"));
            row.put("rank", 0);
            row.put("name_zh", text(team, "team_name"));
            row.put("logo", text(team, "logo"));
            row.put("total", stats.get(category[2]));
            row.put("other", category[3] == null ? 0 : stats.get(category[3]));
            rows.add(row);
        }
        return ranked(rows);
    }

    // ---- schedule

    private List<Map<String, Object>> rounds(Season season) {
        List<Map<String, Object>> rounds = new ArrayList<>();
        for (JsonElement element : season.season.getAsJsonArray("stages")) {
            JsonObject stage = element.getAsJsonObject();
            for (int round = 1; round <= integer(stage, "round_num"); round++) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("stage_id", integer(stage, "stage_id"));
                item.put("round_num", round);
                item.put("desc", integer(stage, "round_num") == 1 ? text(stage, "desc") : "第" + round + "轮");
                rounds.add(item);
            }
        }
        return rounds;
    }

    /** Kick-off in epoch seconds: "day" days after the server's start day, at "time". */
    private long kickoff(JsonObject match) {
        return today.plusDays(integer(match, "day")).atTime(LocalTime.parse(text(match, "time")))
                .atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private List<Map<String, Object>> schedule(Season season, Predicate<JsonObject> filter) {
        List<JsonObject> matches = new ArrayList<>();
        for (JsonObject match : matches(season)) {
            if (filter.test(match)) {
                matches.add(match);
            }
        }
        matches.sort(Comparator.comparingLong(this::kickoff));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject match : matches) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("mtime", kickoff(match));
            row.put("status_id", integer(match, "status_id"));
            row.put("home_team_name", text(team(integer(match, "home_team_id")), "team_name"));
            row.put("away_team_name", text(team(integer(match, "away_team_id")), "team_name"));
            row.put("home", integer(match, "home"));
            row.put("away", integer(match, "away"));
            rows.add(row);
        }
        return rows;
    }

    // ---- teams

    private Map<String, Object> teamInfo(JsonObject team) {
        Season season = currentSeason(team);
        Record record = records(season).get(integer(team, "id"));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("logo", text(team, "logo"));
        info.put("team_name", text(team, "team_name"));
        if (season.football()) {
            long value = 0;
            for (JsonObject player : players(integer(team, "id"))) {
                value += integer(player, "market_value");
            }
            info.put("market_value", value);
            info.put("market_value_currency", "万欧");
        }
        info.put("position", position(team, season));
        info.put("won", record.won);
        if (season.football()) {
            info.put("draw", record.draw);
            info.put("loss", record.loss);
        } else {
            info.put("lost", record.loss);
        }
        return info;
    }

    private Map<String, Object> footballTeamData(JsonObject team) {
        Season season = currentSeason(team);
        Map<String, Integer> stats = teamStats(team, season);
        int matches = records(season).get(integer(team, "id")).total;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goals", stats.get("goals"));
        data.put("penalty", stats.get("penalty"));
        data.put("svg_shots", matches == 0 ? 0 : round1(stats.get("shots") * 1.0 / matches));
        data.put("svg_shots_on_target", matches == 0 ? 0 : round1(stats.get("shots_on_target") * 1.0 / matches));
        for (String key : new String[]{"key_passes", "tackles", "clearances", "fouls", "red_cards", "yellow_cards"}) {
            data.put(key, stats.get(key));
        }
        return data;
    }

    private Map<String, Object> basketballTeamData(JsonObject team) {
        Season season = currentSeason(team);
        Map<String, Integer> stats = teamStats(team, season);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("matches", records(season).get(integer(team, "id")).total);
        data.put("points", stats.get("points"));
        data.put("points_against", records(season).get(integer(team, "id")).against);
        for (String key : new String[]{"rebounds", "offensive_rebounds", "defensive_rebounds", "assists", "steals",
                "blocks", "turnovers"}) {
            data.put(key, stats.get(key));
        }
        data.put("total_fouls", stats.get("fouls"));
        shooting(data, stats, "field_goals", "field_goals");
        shooting(data, stats, "three_pointers", "three_points");
        shooting(data, stats, "two_pointers", "two_points");
        shooting(data, stats, "free_throws", "free_throws");
        return data;
    }

    /** name_scored, name_total and name_accuracy (in %) from the stat pair made/attempted. */
    private static void shooting(Map<String, Object> data, Map<String, Integer> stats, String name, String stat) {
        int scored = stats.get(stat + "_scored");
        int total = stats.get(stat + "_total");
        data.put(name + "_scored", scored);
        data.put(name + "_total", total);
        data.put(name + "_accuracy", share(scored, total));
    }

    private List<Map<String, Object>> squad(JsonObject team) {
        Season season = currentSeason(team);
        List<Map<String, Object>> squad = new ArrayList<>();
        for (JsonObject player : players(integer(team, "id"))) {
            Map<String, Integer> stats = stats(player, season.id, season.football());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("player_id", integer(player, "id"));
            row.put(season.football() ? "name_zh" : "name", text(player, "name_zh"));
            row.put("logo", photo());
            row.put("position", text(player, "position"));
            row.put("age", integer(player, "age"));
            row.put("shirt_number", integer(player, "shirt_number"));
            if (season.football()) {
                row.put("nationality", text(player, "nationality"));
                row.put("matches", stats.get("matches"));
                row.put("goals", stats.get("goals"));
            } else {
                row.put("city", text(player, "city"));
                row.put("matches", stats.get("court"));
                row.put("points", stats.get("points"));
            }
            row.put("assists", stats.get("assists"));
            squad.add(row);
        }
        return squad;
    }

    // ---- players

    /** The birthday of the given age's year: "birth" is MM-dd, the year follows from the age today. */
    private String birthday(JsonObject player) {
        String[] md = text(player, "birth").split("-");
        LocalDate day = LocalDate.of(today.getYear(), Integer.parseInt(md[0]), Integer.parseInt(md[1]));
        return day.minusYears(integer(player, "age") + (day.isAfter(today) ? 1 : 0)).toString();
    }

    private Map<String, Object> playerInfo(JsonObject player) {
        JsonObject team = team(integer(player, "team_id"));
        boolean football = text(team, "sport").equals("football");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("logo", photo());
        info.put("team_logo", text(team, "logo"));
        info.put(football ? "name_zh" : "name", text(player, "name_zh"));
        info.put("name_en", text(player, "name_en"));
        info.put("height", integer(player, "height"));
        info.put("weight", integer(player, "weight"));
        info.put("age", integer(player, "age"));
        info.put("team_name", text(team, "team_name"));
        info.put("shirt_number", integer(player, "shirt_number"));
        info.put("position", text(player, "position"));
        if (football) {
            info.put("country_logo", server.base() + "/files/flag_cn.png");
            info.put("nationality", text(player, "nationality"));
            info.put("preferred_foot", integer(player, "preferred_foot"));
            info.put("market_value", integer(player, "market_value"));
            info.put("market_value_currency", "万欧");
            info.put("contract", text(player, "contract"));
        } else {
            info.put("city", text(player, "city"));
            info.put("salary", integer(player, "salary"));
            info.put("league_career_age", integer(player, "league_career_age"));
        }
        info.put("playerBirthday", birthday(player));
        return info;
    }

    /** One row per season the player has stats for, newest first. */
    private List<Map<String, Object>> playerSeasons(JsonObject player) {
        JsonObject team = team(integer(player, "team_id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : player.getAsJsonObject("stats").keySet()) {
            Season season = seasonById(Integer.parseInt(id));
            Map<String, Integer> s = stats(player, season.id, season.football());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("season", season.value());
            row.put("match_name", text(season.competition, "cname"));
            row.put("team_name", text(team, "team_name"));
            if (season.football()) {
                int matches = s.get("matches");
                for (String key : new String[]{"matches", "first", "minutes_played", "goals", "assists", "key_passes",
                        "passes", "shots", "fouls", "was_fouled", "yellow_cards", "red_cards"}) {
                    row.put(key, s.get(key));
                }
                row.put("avgGoals", ratio(s.get("goals"), matches));
                row.put("avgGoalsTakeTime", s.get("goals") == 0 ? 0 : round1(s.get("minutes_played") * 1.0 / s.get("goals")));
                row.put("avgMinutesPlayed", matches == 0 ? 0 : round1(s.get("minutes_played") * 1.0 / matches));
                row.put("avgTackles", ratio(s.get("tackles"), matches));
                row.put("avgInterceptions", ratio(s.get("interceptions"), matches));
                row.put("avgClearances", ratio(s.get("clearances"), matches));
                row.put("passesSuccessRate", share(s.get("passes_accurate"), s.get("passes")));
                row.put("shotsTargetRate", share(s.get("shots_on_target"), s.get("shots")));
            } else {
                row.put("matches", records(season).get(integer(team, "id")).total);
                for (String key : new String[]{"court", "first", "minutes_played", "points", "rebounds",
                        "offensive_rebounds", "defensive_rebounds", "assists", "steals", "blocks", "turnovers"}) {
                    row.put(key, s.get(key));
                }
                shooting(row, s, "field_goals", "field_goals");
                shooting(row, s, "three_points", "three_points");
                shooting(row, s, "two_points", "two_points");
                shooting(row, s, "free_throws", "free_throws");
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * Honours from the seasons of the player's competition whose matches are all finished: the
     * champion's players, and the leader (ties included) of each stat in FOOTBALL/BASKETBALL_HONOURS.
     */
    private Map<String, List<Map<String, Object>>> honours(JsonObject player) {
        JsonObject team = team(integer(player, "team_id"));
        Season current = currentSeason(team);
        Map<String, List<Map<String, Object>>> honours = new LinkedHashMap<>();
        for (JsonElement element : current.competition.getAsJsonArray("seasons")) {
            Season season = new Season(current.competition, element.getAsJsonObject());
            List<JsonObject> matches = matches(season);
            if (matches.isEmpty() || matches.stream().anyMatch(m -> integer(m, "status_id") != 8)) {
                continue;
            }
            List<Record> order = new ArrayList<>(records(season).values());
            order.sort(season.football() ? FOOTBALL_ORDER : BASKETBALL_ORDER);
            if (integer(order.get(0).team, "id") == integer(team, "id")) {
                honour(honours, season.football() ? "联赛冠军" : "常规赛冠军", season, team);
            }
            for (String[] leader : season.football() ? FOOTBALL_HONOURS : BASKETBALL_HONOURS) {
                int best = 0;
                for (JsonObject other : teams(season)) {
                    for (JsonObject rival : players(integer(other, "id"))) {
                        best = Math.max(best, stats(rival, season.id, season.football()).get(leader[1]));
                    }
                }
                if (best > 0 && stats(player, season.id, season.football()).get(leader[1]) == best) {
                    honour(honours, leader[0], season, team);
                }
            }
        }
        return honours;
    }

    private static void honour(Map<String, List<Map<String, Object>>> honours, String title, Season season, JsonObject team) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("logo", text(team, "logo"));
        item.put("name_zh", text(team, "team_name"));
        item.put("season", season.value());
        item.put("match_name", text(season.competition, "cname"));
        honours.computeIfAbsent(title, t -> new ArrayList<>()).add(item);
    }

    /** Stored as [time, fee, from team id, to team id], oldest first; answered newest first. */
    private List<Map<String, Object>> transfers(JsonObject player) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (player.has("transfers")) {
            for (JsonElement element : player.getAsJsonArray("transfers")) {
                JsonArray transfer = element.getAsJsonArray();
                JsonObject from = team(transfer.get(2).getAsInt());
                JsonObject to = team(transfer.get(3).getAsInt());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("time", transfer.get(0).getAsString());
                row.put("transfer_fee", transfer.get(1).getAsInt());
                row.put("from_id", integer(from, "id"));
                row.put("from_name", text(from, "team_name"));
                row.put("from_logo", text(from, "logo"));
                row.put("to_id", integer(to, "id"));
                row.put("to_name", text(to, "team_name"));
                row.put("to_logo", text(to, "logo"));
                rows.add(0, row);
            }
        }
        return rows;
    }

    /** Stored as [reason, start, end, team id], newest first. */
    private List<Map<String, Object>> injuries(JsonObject player) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (player.has("injuries")) {
            for (JsonElement element : player.getAsJsonArray("injuries")) {
                JsonArray injury = element.getAsJsonArray();
                JsonObject team = team(injury.get(3).getAsInt());
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("reason", injury.get(0).getAsString());
                row.put("start", injury.get(1).getAsString());
                row.put("end", injury.get(2).getAsString());
                row.put("team_id", integer(team, "id"));
                row.put("team_name", text(team, "team_name"));
                row.put("team_logo", text(team, "logo"));
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * One row per season in the data (newest first), then the earlier career stored as
     * [team id, seasons, games, points, assists].
     */
    private List<Map<String, Object>> career(JsonObject player) {
        JsonObject team = team(integer(player, "team_id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String id : player.getAsJsonObject("stats").keySet()) {
            Season season = seasonById(Integer.parseInt(id));
            Map<String, Integer> s = stats(player, season.id, false);
            rows.add(careerRow(team, season.value(), s.get("court"), s.get("points"), s.get("assists")));
        }
        if (player.has("career")) {
            for (JsonElement element : player.getAsJsonArray("career")) {
                JsonArray past = element.getAsJsonArray();
                rows.add(careerRow(team(past.get(0).getAsInt()), past.get(1).getAsString(), past.get(2).getAsInt(),
                        past.get(3).getAsInt(), past.get(4).getAsInt()));
            }
        }
        return rows;
    }

    private static Map<String, Object> careerRow(JsonObject team, String seasons, int courts, int points, int assists) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("team_logo", text(team, "logo"));
        row.put("team_name", text(team, "team_name"));
        row.put("seasons", seasons);
        row.put("courts", courts);
        row.put("points", points);
        row.put("assists", assists);
        return row;
    }
}
