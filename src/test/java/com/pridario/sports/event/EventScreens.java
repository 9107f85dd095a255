package com.pridario.sports.event;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.pridario.sports.MainActivity;
import com.pridario.sports.R;
import com.pridario.sports.ServerTest;
import com.pridario.sports.event.activity.BiSaiActivity;
import com.pridario.sports.event.fragment.ZQ_Bifen_Fragment;
import com.pridario.sports.event.fragment.ZQ_Bisai_Fragment;
import com.pridario.sports.event.message.BFPlaceholderFragment;
import com.pridario.sports.event.message.BSPlaceholderFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the match centre tests: the 赛事 tab, its lists and the match detail. */
abstract class EventScreens extends ServerTest {
    MainActivity main;

    /** Starts the app and goes to the 赛事 tab (bottom item, page 3), to 数据 and back. */
    EventFragment openEvent() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        for (int item : new int[]{R.id.navigation_event, R.id.navigation_data, R.id.navigation_event}) {
            main.findViewById(item).performClick();
            shadowOf(getMainLooper()).idle();
        }
        ZQ_Bisai_Fragment bisai = find(main.getSupportFragmentManager(), ZQ_Bisai_Fragment.class, 0);
        waitUntil("the competitions", () -> ((TabLayout) bisai.getView().findViewById(R.id.tabs)).getTabCount() > 0);
        return find(main.getSupportFragmentManager(), EventFragment.class, 0);
    }

    /** The newest fragment of the type (with that section number, if > 0) that is on screen. */
    static <T extends Fragment> T find(FragmentManager fm, Class<T> type, int section) {
        T found = null;
        for (Fragment fragment : fm.getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()
                    && (section == 0 || fragment.getArguments().getInt("section_number") == section)) {
                found = type.cast(fragment);
            }
        }
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    /** The match list page of the competition tab (1-based), once its first load has arrived. */
    View matchList(int tab) {
        ZQ_Bisai_Fragment bisai = find(main.getSupportFragmentManager(), ZQ_Bisai_Fragment.class, 0);
        waitUntil("the competitions", () -> ((TabLayout) bisai.getView().findViewById(R.id.tabs)).getTabCount() > 0);
        tabView(bisai.getView().findViewById(R.id.tabs), tab - 1).performClick();
        shadowOf(getMainLooper()).idle();
        View page = find(bisai.getChildFragmentManager(), BSPlaceholderFragment.class, tab).getView();
        waitUntil("the match list", () -> page.findViewById(R.id.rv_bs_list).getVisibility() == View.VISIBLE);
        return page;
    }

    /** The score page (1 即时, 2 赛果, 3 赛程) after a tap on 比分 and on its tab. */
    View scores(int tab) {
        main.findViewById(R.id.tv_bs_bifen).performClick();
        shadowOf(getMainLooper()).idle();
        ZQ_Bifen_Fragment bifen = find(main.getSupportFragmentManager(), ZQ_Bifen_Fragment.class, 0);
        tabView(bifen.getView().findViewById(R.id.tabs), tab - 1).performClick();
        shadowOf(getMainLooper()).idle();
        return find(bifen.getChildFragmentManager(), BFPlaceholderFragment.class, tab).getView();
    }

    /** Section titles of a match list page, and the teams of its rows, as the user sees them. */
    static List<String> dates(View page) {
        RecyclerView list = laidOut(page.findViewById(R.id.rv_bs_list));
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            dates.add(texts(list.getChildAt(i)).get(0));
        }
        return dates;
    }

    /** Taps the row of the match in a match list page and opens the detail the app starts. */
    static BiSaiActivity openFromList(View page, String date, String homeTeam) {
        RecyclerView list = laidOut(page.findViewById(R.id.rv_bs_list));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).get(0).equals(date)) {
                RecyclerView rows = laidOut(list.getChildAt(i).findViewById(R.id.rv_bs_item));
                for (int j = 0; j < rows.getChildCount(); j++) {
                    if (texts(rows.getChildAt(j)).get(1).equals(homeTeam)) {
                        rows.getChildAt(j).performClick();
                        return detail();
                    }
                }
            }
        }
        throw new AssertionError("no match of " + homeTeam + " on " + date);
    }

    static BiSaiActivity detail() {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BiSaiActivity.class.getName(), started.getComponent().getClassName());
        BiSaiActivity detail = Robolectric.buildActivity(BiSaiActivity.class, started).setup().visible().get();
        waitUntil("the match header", () -> ((android.widget.TextView) detail.findViewById(R.id.tv_bs_name1)).length() > 0);
        return detail;
    }

    /** Selects the detail page by its tab and returns its view once it shows the text. */
    static View page(BiSaiActivity detail, int position, String shows) {
        ((TabLayout) detail.findViewById(R.id.tab_bs)).getTabAt(position).select();
        shadowOf(getMainLooper()).idle();
        View page = ((android.support.v4.app.FragmentPagerAdapter) ((android.support.v4.view.ViewPager)
                detail.findViewById(R.id.view_pager_start)).getAdapter()).getItem(position).getView();
        waitUntil(shows, () -> texts(laidOut(page)).contains(shows));
        return page;
    }

    /** Runs the clock until the content of a pulled SpringView is back in place. */
    static void awaitClosed(View page, int content) {
        waitUntil("the pull to close", () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            return page.findViewById(content).getTranslationY() == 0;
        });
    }

    static View tabView(TabLayout tabs, int position) {
        return ((ViewGroup) tabs.getChildAt(0)).getChildAt(position);
    }

    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    JsonObject details(int match) {
        return server.data.getAsJsonObject("match_details").getAsJsonObject(String.valueOf(match));
    }
}
