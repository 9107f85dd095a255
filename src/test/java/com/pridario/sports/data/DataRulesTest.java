package com.pridario.sports.data;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pridario.sports.R;
import com.pridario.sports.data.activity.Player_info_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The rules the Data tab rests on: empty records. */
public class DataRulesTest extends DataScreenTest {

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
