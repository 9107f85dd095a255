/*
 * Starts the main activity against the test API server and checks its first screen. The first part
 * checks five bottom-navigation entries matched by five pager pages and a closed side drawer. Then
 * it waits, with waitUntil pumping the main looper, for server-driven content: two competition
 * tabs headed by 超级联赛, standings that include 北城联, and the expected label in the user-name view.
 */
package com.pridario.sports;

import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class MainActivityTest extends ServerTest {

    @Test
    public void startsToTheMainScreenWithTheFirstTabFromTheServer() {
        // setup() takes the activity through create, start and resume, and visible() attaches its
        // window so views can be found and shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Menu menu = ((BottomNavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals(5, menu.size());
        // The pager must hold one page per navigation entry, so the two counts are checked against
        // the same 5.
        assertEquals(5, ((ViewPager) main.findViewById(R.id.vp_main)).getAdapter().getCount());
        assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.START));

        TabLayout competitions = main.findViewById(R.id.tabs);
        // The tab count depends on the server's answer, so it is polled rather than asserted at
        // once.
        waitUntil("the competitions", () -> competitions.getTabCount() == 2);
        assertEquals("超级联赛", competitions.getTabAt(0).getText().toString());
        // texts() skips views that are not visible, so the team name must be on a shown page of
        // the pager.
        waitUntil("the standings", () -> texts(main.findViewById(R.id.vp_main)).contains("北城联"));
        assertEquals("\u767b\u5f55/\u6ce8\u518c", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
