package com.pridario.sports.data;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridario.sports.R;
import com.pridario.sports.data.activity.Player_info_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The rules the Data tab rests on: the standings follow the finished matches; empty records. */
public class DataRulesTest extends DataScreenTest {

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

    @Test
    public void standingsCountOnlyFinishedMatches() {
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
