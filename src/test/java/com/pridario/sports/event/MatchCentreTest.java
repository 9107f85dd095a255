/*
 * Exercises the 赛事 tab through the EventScreens steps. openEvent starts the app on that tab, and
 * matchList and scores open a competition's match list or a score page; the tests then drag, tap
 * and read texts as a user would. Some tests change the server's JSON data inside a synchronized
 * block on server before a pull, so that the next answer shows the change. Another stops the
 * server to see how pulls and loading views end when requests fail. Dates come from day(offset),
 * counted from today, in the same way the match data's day field is compared below as an offset
 * from today.
 */
package com.pridario.sports.event;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.pridario.sports.R;
import com.pridario.sports.event.activity.BiSaiActivity;
import com.pridario.sports.event.fragment.ZQ_Bisai_Fragment;
import com.pridario.sports.manager.UserManager;
import com.pridario.sports.utils.DataUtils;
import com.pridario.sports.utils.StringUtils;

import org.junit.Test;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 赛事 tab: its two pages, the sport switch, the match lists and the scores. */
public class MatchCentreTest extends EventScreens {

    @Test
    public void eventTabSwitchesPagesAndSport() {
        // Football is the starting sport, and the first competition's list groups its matches
        // under four dates: three days ago, today, and 7 and 14 days ahead.
        EventFragment event = openEvent();
        TextView sport = main.findViewById(R.id.tv_isFB);
        ViewPager pages = main.findViewById(R.id.vp_bisai);
        assertEquals("足球", sport.getText().toString());
        assertEquals(Arrays.asList(day(-3), day(0), day(7), day(14)), dates(matchList(1)));

        // Tapping 比分 moves the pager to page 1 and gives that button right_radius; setting the
        // pager back to page 0 gives 比赛 lift_radius, so the buttons follow the pager in both
        // directions.
        main.findViewById(R.id.tv_bs_bifen).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(R.drawable.right_radius, shadowOf(main.findViewById(R.id.tv_bs_bifen).getBackground()).getCreatedFromResId());
        pages.setCurrentItem(0);
        shadowOf(getMainLooper()).idle();
        assertEquals(R.drawable.lift_radius, shadowOf(main.findViewById(R.id.tv_bs_bisai).getBackground()).getCreatedFromResId());

        // the popup stores the sport and rebuilds both pages for it
        sport.performClick();
        event.popupWindow.getContentView().findViewById(R.id.tv_top_backedball).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("篮球", sport.getText().toString());
        assertEquals("b", UserManager.getDataTab(main, StringUtils.BISAI_BIFEN_KEY));
        // After the switch, the first competition tab is the basketball league, and its list holds
        // basketball teams.
        View list = matchList(1);
        View tabs = find(main.getSupportFragmentManager(), ZQ_Bisai_Fragment.class, 0).getView().findViewById(R.id.tabs);
        assertEquals("职业篮球联赛", ((TabLayout) tabs).getTabAt(0).getText().toString());
        assertTrue(texts(list).containsAll(Arrays.asList("雷霆鹰", "赤焰", "蓝鲸", "金狮")));
        // The live score page shows today's basketball score 42 : 44 and none of the football
        // clubs such as 北城联, so it was rebuilt for the sport as well.
        View live = scores(1);
        waitUntil("today's basketball", () -> texts(laidOut(live)).contains("42  :  44"));
        assertFalse(texts(live).contains("北城联"));

        // a re-made view has the two pages again
        main.getSupportFragmentManager().beginTransaction().detach(event).commitNow();
        // commitNow runs the detach and the attach at once, so the pager's adapter can be checked
        // right after the view is built again.
        main.getSupportFragmentManager().beginTransaction().attach(event).commitNow();
        assertEquals(2, pages.getAdapter().getCount());
    }

    @Test
    public void matchListGroupsByDateAndPagesBothWays() {
        openEvent();
        // The first child of the list is the first date's section: its title, then the first
        // match's time, home team, state and away team.
        View page = matchList(1);
        assertEquals(Arrays.asList(day(-3), "19:30", "北城联", "已结束", "西岭城"),
                texts(((RecyclerView) laidOut(page.findViewById(R.id.rv_bs_list))).getChildAt(0)).subList(0, 5));

        // pull for earlier dates: the end of the last season, then its start
        drag(page.findViewById(R.id.sv_bs), 300);
        // The first pull adds four dates in front of the four there were, running from 337 to 6
        // days ago, for 8 in all.
        waitUntil("earlier dates", () -> dates(page).size() == 8);
        assertEquals(Arrays.asList(day(-337), day(-330), day(-9), day(-6), day(-3)), dates(page).subList(0, 5));
        // a pull starts where a user starts it: at the list's top, or at its end for a pull up
        RecyclerView rows = page.findViewById(R.id.rv_bs_list);
        rows.scrollToPosition(0);
        drag(page.findViewById(R.id.sv_bs), 300);
        // The second pull adds four more, for 12, the earliest 365 days back.
        waitUntil("the first dates", () -> dates(page).size() == 12);
        assertEquals(day(-365), dates(page).get(0));

        // pull up for later dates, then nothing more: no page is asked again
        rows.scrollToPosition(11);
        drag(page.findViewById(R.id.sv_bs), -300);
        waitUntil("later dates", () -> dates(page).size() == 14);
        assertEquals(Arrays.asList(day(15), day(21)), dates(page).subList(12, 14));
        // Counts the log lines for this list path before the two pulls at either end; the same
        // count after matchList(2) shows that neither pull sent a request.
        long asked = log.stream().filter(line -> line.contains("/matchs/list/82")).count();
        rows.scrollToPosition(13);
        drag(page.findViewById(R.id.sv_bs), -300);
        rows.scrollToPosition(0);
        drag(page.findViewById(R.id.sv_bs), 300);
        // Runs the main looper for 100 ms, so a request set off by those pulls would be logged
        // before the count is compared.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));

        // the second competition has its own matches; a row opens its match
        View second = matchList(2);
        assertEquals(asked, log.stream().filter(line -> line.contains("/matchs/list/82")).count());
        assertTrue(texts(laidOut(second)).contains("江州FC"));
        // Under today's date, the row with home team 云山队 opens match 50031, whose state reads 进行中.
        BiSaiActivity detail = openFromList(second, day(0), "云山队");
        assertEquals(50031, BiSaiActivity.bsid);
        assertEquals("进行中", ((TextView) detail.findViewById(R.id.tv_bs_bf)).getText().toString());
    }

    @Test
    public void scoresShowTheDayPickedInTheWeekStrip() {
        openEvent();
        View live = scores(1);
        waitUntil("today's matches", () -> texts(laidOut(live)).contains("云山队"));
        assertEquals(View.GONE, live.findViewById(R.id.rv_bifen_week).getVisibility());
        // Today's live page hides the week strip and lists four matches; a row reads competition,
        // time, state, home team, the score spaced as 1  :  1, then away team.
        RecyclerView today = laidOut(live.findViewById(R.id.rv_bf_list));
        assertEquals(4, today.getChildCount());
        assertEquals(Arrays.asList("超级联赛", "19:30", "进行中", "南港竞技", "1  :  1", "北城联"), texts(today.getChildAt(0)));

        // a pull reloads the day's scores
        synchronized (server) {
            // Sets the home score of match 50007 to 2 in the server data under the server lock, so
            // only a fresh answer can show 2  :  1 after the pull.
            for (JsonElement match : server.data.getAsJsonArray("matches")) {
                if (match.getAsJsonObject().get("id").getAsInt() == 50007) {
                    match.getAsJsonObject().addProperty("home", 2);
                }
            }
        }
        drag(live.findViewById(R.id.sv_bf), 300);
        waitUntil("the new score", () -> texts(laidOut(live)).contains("2  :  1"));

        // 赛果: this week's days; a day without matches shows the empty view, today its matches
        View results = scores(2);
        RecyclerView week = laidOut(results.findViewById(R.id.rv_bifen_week));
        // The 赛果 page's strip has seven cells, each labelled with month and day, because
        // substring(5) drops the year and dash of the ISO date.
        assertEquals(7, week.getChildCount());
        Set<Long> matchDays = new HashSet<>();
        for (JsonElement match : server.data.getAsJsonArray("matches")) {
            matchDays.add(match.getAsJsonObject().get("day").getAsLong());
        }
        // Both indexes stay -1 unless a cell fits, so the data must include today in this week and
        // leave at least one of its days without matches.
        int empty = -1;
        int now = -1;
        for (int i = 0; i < 7; i++) {
            assertEquals(DataUtils.getWeekDay(0).get(i).day.substring(5), texts(week.getChildAt(i)).get(0));
            // For a cell dated two days before today, the offset is -2, and that cell becomes
            // empty unless some match has day -2; empty ends as the last such cell.
            long offset = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(DataUtils.getWeekDay(0).get(i).day));
            now = offset == 0 ? i : now;
            empty = matchDays.contains(offset) ? empty : i;
        }
        // The first day's load must finish before the taps, so its answer does not mix with the
        // tapped days.
        waitUntil("the first day's answer", () -> results.findViewById(R.id.layout_progress).getVisibility() != View.VISIBLE);
        week.getChildAt(empty).performClick();
        waitUntil("the empty view", () -> results.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        assertFalse(texts(results).contains("下拉刷新"));
        week.getChildAt(now).performClick();
        waitUntil("the day's matches", () -> results.findViewById(R.id.rv_bf_list).getVisibility() == View.VISIBLE);
        RecyclerView rows = laidOut(results.findViewById(R.id.rv_bf_list));
        assertEquals(4, rows.getChildCount());
        // The fourth of today's rows opens match 50032; detail() checks the started screen and
        // builds it.
        rows.getChildAt(3).performClick();
        detail();
        assertEquals(50032, BiSaiActivity.bsid);
    }

    @Test
    public void failedRequestsCloseThePullsAndTheLoadingView() {
        openEvent();
        View list = matchList(1);
        // The list, the match's text live and the 赛果 page are opened while the server is up, then
        // the server stops, so every later request fails.
        View live = page(openFromList(list, day(-3), "北城联"), 0, "90' 全场比赛结束，比分 3:1");
        View results = scores(2);
        waitUntil("the first day's answer", () -> results.findViewById(R.id.layout_progress).getVisibility() != View.VISIBLE);
        server.stop();

        drag(list.findViewById(R.id.sv_bs), 300);
        // After each failed pull, awaitClosed runs the clock in 100 ms steps until the pulled
        // content's translation is back to 0.
        awaitClosed(list, R.id.rv_bs_list);
        drag(live.findViewById(R.id.sv_zbj), 300);
        awaitClosed(live, R.id.rv_zbj);
        ((RecyclerView) laidOut(results.findViewById(R.id.rv_bifen_week))).getChildAt(0).performClick();
        // A tapped day with no server still ends in the empty view, and the loading view is
        // hidden.
        waitUntil("the empty view", () -> results.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, results.findViewById(R.id.layout_progress).getVisibility());
    }

    @Test
    public void reloadedMatchListPairsTabsWithTheirCompetitions() {
        openEvent();
        matchList(1);
        // the page is dropped, the server's competitions change order, and the page is restored
        ZQ_Bisai_Fragment bisai = find(main.getSupportFragmentManager(), ZQ_Bisai_Fragment.class, 0);
        main.getSupportFragmentManager().beginTransaction().detach(bisai).commitNow();
        synchronized (server) {
            JsonArray competitions = server.data.getAsJsonArray("competitions");
            // Moves the first competition to the end of the array, so after the attach the tab
            // that was first is second.
            competitions.add(competitions.remove(0));
        }
        main.getSupportFragmentManager().beginTransaction().attach(bisai).commitNow();
        View second = matchList(2);
        // The second tab's title and its matches must both belong to 超级联赛, so tabs and lists are
        // matched again from the new answer, not kept from the first load.
        assertEquals("超级联赛", ((TabLayout) bisai.getView().findViewById(R.id.tabs)).getTabAt(1).getText().toString());
        assertTrue(texts(laidOut(second)).contains("北城联"));
        assertFalse(texts(second).contains("江州FC"));
    }
}
