/*
 * Drives the team and player screens of both sports the way a user reaches them: from the
 * standings, through team rows and tabs, then reads the shown texts against the test server's
 * data. footballTeam and basketballTeam each return a team screen whose header has loaded, and
 * every test starts from one of them. The tests then switch pages with showPage before reading a
 * list. Data arrives asynchronously, so each group of reads comes after a waitUntil on a value
 * that only appears once that answer is in, and the assertions rely on that order.
 */
package com.pridario.sports.data;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridario.sports.R;
import com.pridario.sports.data.activity.LQPlayer_info_Activity;
import com.pridario.sports.data.activity.LQTeam_info_Activity;
import com.pridario.sports.data.activity.Player_info_Activity;
import com.pridario.sports.data.activity.Team_info_Activity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The team and player screens, reached from the standings as a user reaches them. */
public class TeamPlayerTest extends DataScreenTest {

    /**
     * Searches the activity's whole window rather than one page, so an id must be unique among the
     * pages that exist when it is called.
     */
    private static RecyclerView list(Activity screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * Selects a tab of the screen's tabLayout by position, reached through the decor view;
     * position 1 is the second page: the squad on a team screen, the profile on a player screen.
     */
    private static void showPage(Activity screen, int position) {
        selectTab(screen.getWindow().getDecorView(), R.id.tabLayout, position);
    }

    /** Standings of the first football competition -> the team in the row. */
    private Team_info_Activity footballTeam(int row) {
        // Row is a 0-based index into the standings rows, so row 3 is the fourth team in the
        // table.
        PlaceholderFragment page = openData();
        rows(list(page, R.id.rv_jifen)).get(row).performClick();
        // Waiting for a non-empty team name means the team's answer is in before any caller reads
        // the header.
        Team_info_Activity team = startedActivity(Team_info_Activity.class);
        waitUntil("the team's header", () -> !text(team, R.id.tv_team_name).isEmpty());
        return team;
    }

    /** Basketball standings -> the first team of the group. */
    private LQTeam_info_Activity basketballTeam(String group) {
        // The returned page is not used here, because after pickSport switches to basketball the
        // page is fetched again through firstPage.
        openData();
        pickSport(R.id.tv_top_backedball);
        RecyclerView table = list(firstPage(), R.id.rv_jifen);
        // Basketball standings have one row per group, here two, and each holds a nested team
        // list; waiting for both rows keeps rowWith from searching a half-filled table.
        waitUntil("both groups", () -> rows(table).size() == 2);
        View section = rowWith(table, group);
        RecyclerView teams = section.findViewById(R.id.rv_lanqiu_jifen_item);
        // Taps the first row of the chosen group's nested team list.
        rows(teams).get(0).performClick();
        LQTeam_info_Activity team = startedActivity(LQTeam_info_Activity.class);
        waitUntil("the team's header", () -> !text(team, R.id.tv_team_name).isEmpty());
        return team;
    }

    @Test
    public void footballTeamShowsProfileDataAndSquad() {
        // Row 3 is the fourth row of the table, and the rank in the header reads 4 for it.
        Team_info_Activity team = footballTeam(3);
        assertEquals("东海流浪者", text(team, R.id.tv_team_name));
        assertEquals("总身价 21590 万欧", text(team, R.id.tv_team_shenjia));
        assertEquals("4", text(team, R.id.tv_team_paiming));
        assertEquals("1胜 0平 2负", text(team, R.id.tv_team_zhanji));
        // The statistics fill in after the header, so their first value is waited for before the
        // other two are read.
        waitUntil("the team's data", () -> text(team, R.id.tv_jinqiu).equals("4"));
        assertEquals("9.7", text(team, R.id.tv_shemen));
        assertEquals("6", text(team, R.id.tv_huangpai));

        showPage(team, 1);
        RecyclerView squad = list(team, R.id.recyclerview);
        waitUntil("the squad", () -> squad.getAdapter() != null);
        // The adapter is set only once the squad has loaded, so its item count, written as the sum
        // 15 + 4, is read after that wait.
        assertEquals(15 + 4, squad.getAdapter().getItemCount());
        View keeper = rowWith(squad, "袁龙");
        assertEquals(Arrays.asList("袁龙", "30岁·13号·中国", "2", "0", "0"), texts(keeper));
        keeper.performClick();
        // The tap must start the football player screen with this player's id in the playerId
        // extra.
        started(Player_info_Activity.class, "playerId", 10042);
    }

    @Test
    public void basketballTeamShowsProfileDataAndSquad() {
        LQTeam_info_Activity team = basketballTeam("东部");
        assertEquals("雷霆鹰", text(team, R.id.tv_team_name));
        assertEquals("1", text(team, R.id.tv_team_paiming));
        assertEquals("2胜1负", text(team, R.id.tv_team_zhanji));
        waitUntil("the team's data", () -> text(team, R.id.tv_points).equals("313"));
        // Matches played and points against are compared as one list, so a failure shows both
        // values.
        assertEquals(Arrays.asList("3", "306"), Arrays.asList(text(team, R.id.tv_matches), text(team, R.id.tv_points_against)));
        // field goals 93 of 215, free throws 106 of 132
        assertEquals("43.3", text(team, R.id.tv_field_goals_accuracy));
        // Free throws give 106 / 132 = 0.8030, shown as 80.3; field goals above work the same way,
        // 93 / 215 = 0.4326, shown as 43.3, each to one decimal.
        assertEquals("80.3", text(team, R.id.tv_free_throws_accuracy));

        showPage(team, 1);
        RecyclerView squad = list(team, R.id.recyclerview);
        waitUntil("the squad", () -> squad.getAdapter() != null);
        assertEquals(8 + 7, squad.getAdapter().getItemCount());
        // The row's points follow the comment below: 2 × 14 + 3 × 5 + 8 = 28 + 15 + 8 = 51.
        View guard = rowWith(squad, "郭旭");
        // games, points (2 x 14 + 3 x 5 + 8) and assists
        assertEquals(Arrays.asList("郭旭", "29岁·29号·大连", "3", "51", "26"), texts(guard).subList(0, 5));
        guard.performClick();
        // A basketball squad row starts LQPlayer_info_Activity, not the football player screen.
        started(LQPlayer_info_Activity.class, "playerId", 10121);
    }

    @Test
    public void footballPlayerShowsProfileDataAndRecords() {
        // The player is reached by the same path as in the squad test, so the team header checks
        // are not repeated here.
        Team_info_Activity team = footballTeam(3);
        showPage(team, 1);
        rowWith(list(team, R.id.recyclerview), "袁龙").performClick();
        Player_info_Activity player = startedActivity(Player_info_Activity.class);
        // The player header reuses the team header's view ids: tv_team_name for the name,
        // tv_team_shenjia for height, weight and country, tv_team_zhanji for club and number.
        waitUntil("the player's header", () -> text(player, R.id.tv_team_name).equals("袁龙"));
        assertEquals("Long Yuan", text(player, R.id.tv_team_enname));
        assertEquals("身高187/体重85/中国", text(player, R.id.tv_team_shenjia));
        assertEquals("东海流浪者/13号", text(player, R.id.tv_team_zhanji));
        assertEquals("门将/右脚", text(player, R.id.tv_team_zuijin));
        RecyclerView seasons = list(player, R.id.rv_player_data);
        waitUntil("the seasons", () -> !rows(seasons).isEmpty());
        assertEquals(2, seasons.getAdapter().getItemCount());
        assertTrue(texts(rows(seasons).get(0)).containsAll(Arrays.asList("2026-2027", "超级联赛 东海流浪者", "58", "29.0", "75.0")));

        showPage(player, 1);
        waitUntil("the profile", () -> text(player, R.id.tv_zl_shenjia).equals("1320万欧"));
        // The pattern fixes only month and day, so any four-digit year passes.
        assertTrue(text(player, R.id.tv_zl_shengri).matches("\\d{4}-04-01"));
        RecyclerView transfers = list(player, R.id.rl_zhuanhui);
        RecyclerView injuries = list(player, R.id.rl_shangbing);
        RecyclerView honours = list(player, R.id.rl_rongyu);
        // All five record lists are waited for together, so none is read while it is still empty.
        waitUntil("the records", () -> rows(transfers).size() == 2 && rows(injuries).size() == 1 && rows(honours).size() == 1
                && rows(list(player, R.id.rv_qiangxiang)).size() == 2 && rows(list(player, R.id.rv_rouxiang)).size() == 1);
        assertEquals(Arrays.asList("2025-01-15", "转会费 ", "670", "西岭城", "→", "东海流浪者"), texts(rows(transfers).get(0)));
        assertEquals(Arrays.asList("腿筋拉伤", "2025-04-09-2025-05-09", "东海流浪者"), texts(rows(injuries).get(0)));
        // nodata_layout must be GONE once these records are shown.
        assertEquals(View.GONE, player.findViewById(R.id.nodata_layout).getVisibility());
        assertEquals(Arrays.asList("联赛冠军", "东海流浪者", "2025-2026"), texts(rows(honours).get(0)));
        assertTrue(texts(list(player, R.id.rv_qiangxiang)).containsAll(Arrays.asList("反应", "出击")));

        // Tapping the club name in a transfer row or in an injury row opens that club's team
        // screen, with its id in the teamID extra.
        rows(transfers).get(1).findViewById(R.id.tv_zhuanghui_qdname1).performClick();
        started(Team_info_Activity.class, "teamID", 113);
        rows(injuries).get(0).findViewById(R.id.tv_shangbing_qiuduiname).performClick();
        started(Team_info_Activity.class, "teamID", 103);
    }

    @Test
    public void basketballPlayerShowsProfileDataCareerAndHonours() {
        LQTeam_info_Activity team = basketballTeam("东部");
        showPage(team, 1);
        rowWith(list(team, R.id.recyclerview), "郭旭").performClick();
        LQPlayer_info_Activity player = startedActivity(LQPlayer_info_Activity.class);
        waitUntil("the player's header", () -> text(player, R.id.tv_team_name).equals("郭旭"));
        assertEquals("Xu Guo", text(player, R.id.tv_team_enname));
        assertEquals("身高191/体重93/大连", text(player, R.id.tv_team_shenjia));
        assertEquals("雷霆鹰/29号", text(player, R.id.tv_team_zhanji));
        assertEquals("组织后卫", text(player, R.id.tv_team_zuijin));
        RecyclerView seasons = list(player, R.id.rv_player_data);
        waitUntil("the seasons", () -> !rows(seasons).isEmpty());
        assertEquals(2, seasons.getAdapter().getItemCount());
        // rowWith picks the season by its label rather than by position, unlike the football check
        // above, which reads row 0.
        assertTrue(texts(rowWith(seasons, "2025-2026")).containsAll(Arrays.asList("2025-2026", "职业篮球联赛 雷霆鹰", "122", "43.9")));

        showPage(player, 1);
        waitUntil("the profile", () -> text(player, R.id.tv_zl_shenjia).equals("1280"));
        assertEquals("9", text(player, R.id.tv_zl_hetong));
        // As for the football player, only month and day are fixed.
        assertTrue(text(player, R.id.tv_zl_shengri).matches("\\d{4}-01-12"));
        RecyclerView career = list(player, R.id.rl_shengya);
        RecyclerView honours = list(player, R.id.rl_rongyu);
        // Career rows read club, seasons, games, points and assists; the current club's row
        // repeats the squad row's 3, 51 and 26.
        waitUntil("career and honours", () -> rows(career).size() == 4 && rows(honours).size() == 3);
        assertEquals(Arrays.asList("雷霆鹰", "2026-2027", "3", "51", "26"), texts(rows(career).get(0)));
        assertEquals(Arrays.asList("海豹", "2020-2025", "280", "3640", "840"), texts(rows(career).get(2)));
        // Honour titles are compared as a set, so their order in the list does not matter, while
        // every row's second and third texts must be the club and the league.
        HashSet<String> titles = new HashSet<>();
        for (View honour : rows(honours)) {
            titles.add(text(honour, R.id.tv_rongyu_title));
            assertEquals(Arrays.asList("雷霆鹰", "职业篮球联赛"), texts(honour).subList(1, 3));
        }
        assertEquals(new HashSet<>(Arrays.asList("常规赛冠军", "得分王 (常规赛)", "助攻王")), titles);
    }
}
