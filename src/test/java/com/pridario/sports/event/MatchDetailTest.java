/*
 * Opens match detail screens from the match lists or the score pages and walks their pages by tab
 * index: 0 text live, 1 chat, 2 statistics, 3 line-ups, 4 tips, 5 head-to-head with the vote, and
 * 6 odds. page(detail, position, shows) selects a tab and waits for a known text, so each check
 * runs only after that page's data has arrived. Taps that start another screen are checked through
 * the next started intent, which assertPlayer and detail() consume, so each tap is checked before
 * the next one. The last two tests sign in partway through, and the vote and the live button act
 * differently before and after.
 */
package com.pridario.sports.event;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.pridario.sports.R;
import com.pridario.sports.data.activity.LQPlayer_info_Activity;
import com.pridario.sports.data.activity.Player_info_Activity;
import com.pridario.sports.event.activity.BiSaiActivity;
import com.pridario.sports.event.message.BSPlaceholderFragment;
import com.pridario.sports.login.LoginActivity;
import com.pridario.sports.utils.DataUtils;
import com.pridario.sports.zhibo.activity.LivePlayActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The match detail (BiSaiActivity) with its seven pages, the vote and the live room. */
public class MatchDetailTest extends EventScreens {

    @Test
    public void footballMatchShowsItsSevenPages() {
        openEvent();
        BiSaiActivity detail = openFromList(matchList(1), day(-3), "北城联");
        // The header shows the final score spaced as 3   -   1, then the away team.
        assertEquals("3   -   1", text(detail.getWindow().getDecorView(), R.id.tv_bs_bf));
        assertEquals("西岭城", text(detail.getWindow().getDecorView(), R.id.tv_bs_name2));

        List<String> live = texts(page(detail, 0, "90' 全场比赛结束，比分 3:1"));
        // The newest events come first, so the 59' goal line sits above the 45' half-time line.
        assertTrue(live.indexOf("59' 进球！北城联 7号尹俊，比分 3:1") < live.indexOf("45' 上半场结束，比分 2:0"));
        page(detail, 1, "暂无聊天消息");
        List<String> stats = texts(page(detail, 2, "控球率"));
        // Texts 2 to 7 are home value, label and away value, first for goals, 3 to 1, then for
        // yellow cards, 1 to 2.
        assertEquals(Arrays.asList("3", "进球", "1", "1", "黄牌", "2"), stats.subList(2, 8));

        // line-ups: a player on the pitch or on the bench opens the football player screen
        View lineup = page(detail, 3, "替补");
        assertTrue(texts(lineup).containsAll(Arrays.asList("侯明龙", "8.8", "程林宇", "前锋")));
        // The first imgPoint in layoutContent and the one in layoutContent2 each open a football
        // player, and so does the first away bench row.
        lineup.findViewById(R.id.layoutContent).findViewById(R.id.imgPoint).performClick();
        assertPlayer(Player_info_Activity.class, 10001);
        lineup.findViewById(R.id.layoutContent2).findViewById(R.id.imgPoint).performClick();
        assertPlayer(Player_info_Activity.class, 10046);
        ((RecyclerView) laidOut(lineup.findViewById(R.id.rv_zr_tibu_away))).getChildAt(0).performClick();
        assertPlayer(Player_info_Activity.class, 10057);

        List<String> tips = texts(page(detail, 4, "中立情报"));
        // The expected tip comes from the server data: the second item of the first neutral entry
        // of match 50005.
        assertTrue(tips.contains(details(50005).getAsJsonObject("tips").getAsJsonArray("neutral").get(0).getAsJsonArray().get(1).getAsString()));
        // The five texts after 客队概率 are compared in order.
        assertEquals(Arrays.asList("1.08", "46.7", "0.5/1", "0.82", "53.3"), tips.subList(tips.indexOf("客队概率") + 1, tips.indexOf("客队概率") + 6));
        assertEquals("2.5", ((TextView) detail.findViewById(R.id.tv_dxq_pankou)).getText().toString());
        page(detail, 5, "历史交锋");

        View odds = page(detail, 6, "威廉希尔");
        // An odds row reads the bookmaker and then two sets of three figures; tab 2 of tab_data
        // switches to 1x2 odds, whose first row then holds 3.35.
        assertEquals(Arrays.asList("澳门", "1.03", "0.5", "0.87", "1.08", "0.5/1", "0.82"), texts(rows(odds, R.id.rv_peilv).getChildAt(0)));
        tabView(odds.findViewById(R.id.tab_data), 2).performClick();
        waitUntil("the 1x2 odds", () -> texts(rows(odds, R.id.rv_peilv).getChildAt(0)).contains("3.35"));
    }

    @Test
    public void basketballMatchShowsQuartersAndRefreshesItsTextLive() {
        EventFragment event = openEvent();
        main.findViewById(R.id.tv_isFB).performClick();
        event.popupWindow.getContentView().findViewById(R.id.tv_top_backedball).performClick();
        shadowOf(getMainLooper()).idle();
        View today = scores(1);
        waitUntil("today's basketball", () -> texts(laidOut(today)).contains("42  :  44"));
        // The first live row is match 50055, still in progress.
        rows(today, R.id.rv_bf_list).getChildAt(0).performClick();
        BiSaiActivity detail = detail();
        assertEquals(50055, BiSaiActivity.bsid);
        assertEquals("进行中", text(detail.getWindow().getDecorView(), R.id.tv_bs_bf));

        View live = page(detail, 0, "第2节结束，本节 22:22，总比分 42:44");
        // Since the newest line is on top, the last text is the first event, 第1节开始.
        assertEquals("第1节开始", texts(live).get(texts(live).size() - 1));
        // Adds a third quarter of 25 to 20, so the totals become 42 + 25 = 67 and 44 + 20 = 64,
        // which the refreshed text must show after the pull.
        synchronized (server) {
            JsonArray third = new JsonArray();
            third.add(25);
            third.add(20);
            details(50055).getAsJsonArray("quarters").add(third);
        }
        drag(live.findViewById(R.id.sv_zbj), 300);
        waitUntil("the refreshed text live", () -> texts(laidOut(live)).contains("第3节结束，本节 25:20，总比分 67:64"));

        assertTrue(texts(page(detail, 2, "罚球命中率")).contains("3分球得分数"));
        View lineup = page(detail, 3, "雷晨杰");
        // The basketball line-up hides fl_zq_chuchang; the first away row opens the basketball
        // player screen for player 10121.
        assertEquals(View.GONE, lineup.findViewById(R.id.fl_zq_chuchang).getVisibility());
        rows(lineup, R.id.rv_zr_cc_away).getChildAt(0).performClick();
        assertPlayer(LQPlayer_info_Activity.class, 10121);
    }

    @Test
    public void voteNeedsSignInAndCountsOncePerUser() {
        openEvent();
        BiSaiActivity detail = openFromList(matchList(1), day(0), "西岭城");
        JsonArray seed = details(50008).getAsJsonArray("votes");
        int[] votes = {seed.get(0).getAsInt(), seed.get(1).getAsInt(), seed.get(2).getAsInt()};
        // The page is recognised by the first share, round(100 × votes[0] / sum); seeds of 5, 3
        // and 2, for example, give 50%.
        View analysis = page(detail, 5, Math.round(100f * votes[0] / (votes[0] + votes[1] + votes[2])) + "%");

        // Signed out, tapping the vote starts the login screen instead of voting.
        analysis.findViewById(R.id.fl_ke_layout).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        signIn("13800000002", "123456");
        analysis.findViewById(R.id.fl_ke_layout).performClick();
        // The vote adds one to votes[2] and to the total; seeds of 5, 3 and 2 would give round(100
        // × 3 / 11) = 27%.
        int total = votes[0] + votes[1] + votes[2] + 1;
        String away = Math.round(100f * (votes[2] + 1) / total) + "%";
        waitUntil("the new shares", () -> ((TextView) analysis.findViewById(R.id.tv_fx_ke)).getText().toString().equals(away));
        assertEquals("投票成功！", ShadowToast.getTextOfLatestToast());
        // A second vote, even for another side, is refused, and the share stays as it was.
        analysis.findViewById(R.id.fl_zhu_layout).performClick();
        waitUntil("the refusal", () -> "您已经投过票了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(away, text(analysis, R.id.tv_fx_ke));
    }

    @Test
    public void liveButtonOpensTheRoomASignedInUserLoggedInto() {
        // isLoginVideo is static, so it is reset first; the waits below then pass only on this
        // test's own login or logout.
        BSPlaceholderFragment.isLoginVideo = false;
        openEvent();
        View list = matchList(1);
        // signed out, opening a match logs into no room
        BiSaiActivity detail = openFromList(list, day(0), "南港竞技");
        // While signed out, the live button only shows a toast.
        detail.findViewById(R.id.tv_bs_zhibo).performClick();
        assertEquals("暂无比赛直播信息", ShadowToast.getTextOfLatestToast());

        signIn("13800000001", "123456");
        BiSaiActivity live = openFromList(list, day(0), "南港竞技");
        // After sign-in, opening the same match sets isLoginVideo, and the room screen shows the
        // server's live_rooms entry for match 50007.
        waitUntil("the live login", () -> BSPlaceholderFragment.isLoginVideo);
        live.findViewById(R.id.tv_bs_zhibo).performClick();
        LivePlayActivity room = startedActivity(LivePlayActivity.class);
        assertEquals(server.data.getAsJsonObject("live_rooms").get("50007").getAsString(), text(room.getWindow().getDecorView(), R.id.tv_live_room));

        // a match without a room, opened from 比分, shows no room of the match opened before
        View next = scores(3);
        waitUntil("the first day's answer", () -> next.findViewById(R.id.layout_progress).getVisibility() != View.VISIBLE);
        // Finds the cell dated seven days ahead in the 赛程 strip; if none matches, nothing is
        // tapped and the wait below fails.
        for (int i = 0; i < 7; i++) {
            if (DataUtils.getWeekDay(1).get(i).day.equals(day(7))) {
                rows(next, R.id.rv_bifen_week).getChildAt(i).performClick();
            }
        }
        waitUntil("next week's matches", () -> texts(laidOut(next)).contains("东海流浪者"));
        rows(next, R.id.rv_bf_list).getChildAt(0).performClick();
        detail().findViewById(R.id.tv_bs_zhibo).performClick();
        // No screen starts and the toast appears, so the earlier match's room did not carry over.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("暂无比赛直播信息", ShadowToast.getTextOfLatestToast());

        // a match without a room logs out of the last one
        BiSaiActivity finished = openFromList(list, day(-3), "北城联");
        // Opening a finished match that has no room clears isLoginVideo again.
        waitUntil("no live room", () -> !BSPlaceholderFragment.isLoginVideo);
        finished.findViewById(R.id.tv_bs_zhibo).performClick();
        assertEquals("暂无比赛直播信息", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Consumes the next started intent; a missing playerId reads as 0 and fails the comparison.
     */
    private static void assertPlayer(Class<?> screen, int player) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(player, started.getIntExtra("playerId", 0));
    }

    private static RecyclerView rows(View page, int list) {
        return laidOut(page.findViewById(list));
    }

    /**
     * Reads the text of a TextView under the given view as a String.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
