/*
 * Checks the Data tab's normal paths against the server fixture. These are the sport popup with
 * its stored choice and reloaded competition tabs, football and basketball standings by season,
 * the football schedule by round, basketball's whole-season schedule, and player and team rankings
 * by category. Each test opens the tab with openData, optionally switches sport with pickSport,
 * selects a page tab, and polls for rows because answers arrive asynchronously. A tapped row is
 * checked through the Intent the app starts, via started(), without opening that screen.
 */
package com.pridario.sports.data;

import android.app.Dialog;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pridario.sports.R;
import com.pridario.sports.data.activity.LQTeam_info_Activity;
import com.pridario.sports.data.activity.Player_info_Activity;
import com.pridario.sports.data.activity.Team_info_Activity;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.utils.StringUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The Data tab: the sport popup, standings, schedule and rankings. */
public class DataTabTest extends DataScreenTest {

    /**
     * String.valueOf turns a tab with no text into the string "null" instead of throwing.
     */
    private static List<String> tabNames(TabLayout tabs) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return names;
    }

    /** Opens the season or round dialog with the view and picks the entry. */
    private static List<String> pickInDialog(View opener, int position) {
        // The dialog's entries are read before one is tapped, so the returned list is what the
        // user was offered.
        opener.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView entries = dialog.findViewById(R.id.lv_year_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < entries.getCount(); i++) {
            names.add(String.valueOf(entries.getItemAtPosition(i)));
        }
        // tapItem builds the row from the adapter and fires the list's item click, which should
        // close the dialog.
        tapItem(entries, position);
        return names;
    }

    /**
     * The expected schedule times are built from the day the test runs: offset -9 with 19:30 gives
     * the month-day nine days back, a space, then 19:30.
     */
    private static String day(int offset, String time) {
        return LocalDate.now().plusDays(offset).format(DateTimeFormatter.ofPattern("MM-dd")) + " " + time;
    }

    @Test
    public void sportPopupStoresTheChoiceAndReloadsTheCompetitions() {
        openData();
        TabLayout tabs = main.findViewById(R.id.tabs);
        TextView title = main.findViewById(R.id.tv_data_title);
        // Football is the sport shown before any choice is made.
        assertEquals(Arrays.asList("超级联赛", "甲级联赛"), tabNames(tabs));
        assertEquals("足球", title.getText().toString());

        pickSport(R.id.tv_top_backedball);
        assertEquals("篮球", title.getText().toString());
        // The choice is kept under DATA_KEY as "b" for basketball and, below, "f" for football.
        assertEquals("b", UserManager.getDataTab(main, StringUtils.DATA_KEY));
        // The competition tabs are replaced only after the new answer, hence the wait.
        waitUntil("the basketball competitions", () -> tabNames(tabs).equals(Arrays.asList("职业篮球联赛", "篮球甲级联赛")));

        pickSport(R.id.tv_top_football);
        assertEquals("f", UserManager.getDataTab(main, StringUtils.DATA_KEY));
        waitUntil("the football competitions", () -> tabNames(tabs).equals(Arrays.asList("超级联赛", "甲级联赛")));
    }

    @Test
    public void footballStandingsFollowTheSeasonAndOpenTheTeam() {
        PlaceholderFragment page = openData();
        RecyclerView table = list(page, R.id.rv_jifen);
        // The newest season is shown first.
        assertEquals("2026-2027", text(page.getView(), R.id.tv_year));
        // The figures fit played = won + drawn + lost and points = 3 × won + drawn: 1 + 2 + 0 = 3
        // games and 3 + 2 = 5 points.
        assertEquals(Arrays.asList("1", "南港竞技", "3", "1", "2", "0", "7/3", "5"), row(table, 0));
        // equal points: the better goal difference comes first
        assertEquals(Arrays.asList("2", "西岭城", "3", "1", "1", "1", "4/4", "4"), row(table, 1));
        assertEquals("北城联", row(table, 2).get(1));

        // The season dialog lists the newest first, so position 1 picks 2025-2026.
        assertEquals(Arrays.asList("2026-2027", "2025-2026"), pickInDialog(page.getView().findViewById(R.id.tv_year), 1));
        waitUntil("the 2025-2026 table", () -> row(table, 0).get(1).equals("东海流浪者"));
        assertEquals("2025-2026", text(page.getView(), R.id.tv_year));
        // For the older season this gives 2 + 3 + 1 = 6 games and 2 × 3 + 3 = 9 points.
        assertEquals(Arrays.asList("1", "东海流浪者", "6", "2", "3", "1", "7/5", "9"), row(table, 0));

        // The fourth row of the older table opens team 104.
        rows(table).get(3).performClick();
        started(Team_info_Activity.class, "teamID", 104);
    }

    @Test
    public void basketballStandingsShowGroupsAndOpenTheTeam() {
        openData();
        pickSport(R.id.tv_top_backedball);
        PlaceholderFragment page = firstPage();
        RecyclerView table = list(page, R.id.rv_jifen);
        // One outer row per group, each holding its own team list.
        waitUntil("both groups", () -> rows(table).size() == 2);
        assertEquals(View.GONE, page.getView().findViewById(R.id.ll_zq_layout).getVisibility());
        // The group order is not assumed, so the row whose region name is 东部 is picked.
        View east = rows(table).get(text(rows(table).get(0), R.id.tv_lanqiu_quyu_name).equals("东部") ? 0 : 1);
        RecyclerView teams = east.findViewById(R.id.rv_lanqiu_jifen_item);
        // The percentage is wins over games: 2 of 3 gives 66.7. The last figure is half the summed
        // win and loss gaps to the leader: ((2−1)+(2−1))/2 = 1.0.
        assertEquals(Arrays.asList("1", "雷霆鹰", "2", "1", "66.7", "0.0"), row(teams, 0));
        assertEquals(Arrays.asList("2", "蓝鲸", "1", "2", "33.3", "1.0"), row(teams, 1));

        rows(teams).get(1).performClick();
        started(LQTeam_info_Activity.class, "teamID", 203);

        // last season: each team's six games are all won or lost
        pickInDialog(page.getView().findViewById(R.id.tv_year), 1);
        // This season's teams have played 3 games each, so more than 3 shows the older table has
        // arrived.
        waitUntil("last season's table", () -> games(row(teams(table, 0), 0)) > 3);
        for (int group = 0; group < 2; group++) {
            for (View team : rows(teams(table, group))) {
                assertEquals(6, games(texts(team)));
            }
        }
    }

    private static RecyclerView teams(RecyclerView groups, int group) {
        return rows(groups).get(group).findViewById(R.id.rv_lanqiu_jifen_item);
    }

    /**
     * Adds the won and lost columns; for 雷霆鹰's row above that is 2 + 1 = 3.
     */
    private static int games(List<String> team) {
        return Integer.parseInt(team.get(2)) + Integer.parseInt(team.get(3));
    }

    @Test
    public void footballScheduleGoesByRound() {
        PlaceholderFragment page = openData();
        selectTab(page.getView(), R.id.tab_data, 3);
        RecyclerView games = list(page, R.id.recyclerview_saicheng);
        // Round 1 holds two games.
        waitUntil("round 1", () -> rows(games).size() == 2);
        // A row reads date and time, home team, score, away team.
        assertEquals(Arrays.asList(day(-9, "19:30"), "北城联", "3 : 3", "南港竞技"), row(games, 0));
        assertEquals("第1轮", text(page.getView(), R.id.tv_saicheng_zhong));

        // The round label changes at once, while the games are polled.
        page.getView().findViewById(R.id.layout_saicheng_xia).performClick();
        assertEquals("第2轮", text(page.getView(), R.id.tv_saicheng_zhong));
        waitUntil("round 2", () -> row(games, 0).equals(Arrays.asList(day(-6, "19:30"), "北城联", "0 : 3", "东海流浪者")));

        page.getView().findViewById(R.id.layout_saicheng_shang).performClick();
        waitUntil("round 1 again", () -> row(games, 0).get(2).equals("3 : 3"));

        // Six numbered rounds and a play-off, taken from both stages of the season; position 3
        // picks 第4轮.
        List<String> rounds = pickInDialog(page.getView().findViewById(R.id.layout_saicheng_zhong), 3);
        assertEquals(Arrays.asList("第1轮", "第2轮", "第3轮", "第4轮", "第5轮", "第6轮", "附加赛"), rounds);
        assertEquals("第4轮", text(page.getView(), R.id.tv_saicheng_zhong));
        waitUntil("round 4", () -> row(games, 0).get(2).equals("1 : 1"));
        // A game without a score shows VS instead.
        assertEquals(Arrays.asList(day(0, "21:45"), "西岭城", "VS", "东海流浪者"), row(games, 1));

        // the second stage's round
        pickInDialog(page.getView().findViewById(R.id.layout_saicheng_zhong), 6);
        // Position 6, the last entry, is the second stage's round.
        assertEquals("附加赛", text(page.getView(), R.id.tv_saicheng_zhong));
        waitUntil("the play-off", () -> row(games, 0).equals(Arrays.asList(day(21, "19:30"), "南港竞技", "VS", "西岭城")));
    }

    @Test
    public void basketballScheduleShowsTheWholeSeason() {
        openData();
        pickSport(R.id.tv_top_backedball);
        PlaceholderFragment page = firstPage();
        selectTab(page.getView(), R.id.tab_data, 3);
        RecyclerView games = list(page, R.id.recyclerview_saicheng);
        waitUntil("the season's games", () -> !rows(games).isEmpty());
        // All 12 games come in one list, and the round bar is hidden.
        assertEquals(12, games.getAdapter().getItemCount());
        assertEquals(View.GONE, page.getView().findViewById(R.id.ll_sc_lun_layout).getVisibility());
        assertEquals(Arrays.asList(day(-9, "19:30"), "雷霆鹰", "87 : 112", "赤焰"), row(games, 0));
    }

    @Test
    public void rankingsByCategoryOpenPlayersAndTeams() {
        PlaceholderFragment page = openData();
        selectTab(page.getView(), R.id.tab_data, 1);
        ListView categories = page.getView().findViewById(R.id.lv_qiuyuan_r_list);
        RecyclerView players = list(page, R.id.rv_qiuyuan);
        // Both the eight categories and the first category's rows must be present before reading
        // them.
        waitUntil("the scorers", () -> categories.getCount() == 8 && !rows(players).isEmpty());
        assertEquals("进球", categories.getItemAtPosition(0));
        // four players share the lead, the next one is fifth
        assertEquals(Arrays.asList("1", "蒋超", "北城联", "2"), row(players, 0));
        // With four players sharing rank 1, the next rank shown is 5, not 2.
        assertEquals(Arrays.asList("5", "邱军", "北城联", "1"), row(players, 4));

        tapItem(categories, 1);
        // The column header changes as soon as the category is tapped.
        assertEquals("总计", text(page.getView(), R.id.tv_dy_dianqiu));
        waitUntil("the assists", () -> row(players, 0).get(1).equals("侯明龙"));
        rows(players).get(0).performClick();
        started(Player_info_Activity.class, "playerId", 10008);
        // The team name inside a row is its own tap target and opens the team, not the player.
        rows(players).get(1).findViewById(R.id.tv_dy_qiudui).performClick();
        started(Team_info_Activity.class, "teamID", 102);

        selectTab(page.getView(), R.id.tab_data, 2);
        RecyclerView teams = list(page, R.id.rv_qiudui);
        waitUntil("the team goals", () -> rows(teams).size() == 4);
        assertEquals(Arrays.asList("1", "南港竞技", "7"), row(teams, 0));
        // Row 3 shows rank 3, so two teams share a rank above it.
        assertEquals(Arrays.asList("3", "西岭城", "4"), row(teams, 3));
        rows(teams).get(1).performClick();
        started(Team_info_Activity.class, "teamID", 101);
    }
}
