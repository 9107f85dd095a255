package com.pridario.sports.data;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridario.sports.MainActivity;
import com.pridario.sports.R;
import com.pridario.sports.ServerTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the Data tab tests: the app's pages, lists and taps. */
public abstract class DataScreenTest extends ServerTest {
    protected MainActivity main;

    /** Starts the app, which opens on the Data tab, and returns the first competition's page once its standings show. */
    protected PlaceholderFragment openData() {
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        return firstPage();
    }

    protected PlaceholderFragment firstPage() {
        waitUntil("the first competition's standings", () -> page() != null && !rows(list(page(), R.id.rv_jifen)).isEmpty());
        return page();
    }

    private PlaceholderFragment page() {
        for (Fragment data : main.getSupportFragmentManager().getFragments()) {
            if (data instanceof DataFragment) {
                for (Fragment page : data.getChildFragmentManager().getFragments()) {
                    if (page.getArguments().getInt("section_number") == 1 && page.getView() != null) {
                        return (PlaceholderFragment) page;
                    }
                }
            }
        }
        return null;
    }

    /** Taps the title, picks football or basketball in the popup and waits for the new pages. */
    protected void pickSport(int id) {
        PlaceholderFragment before = page();
        main.findViewById(R.id.tv_data_title).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
        assertFalse(popup.isShowing());
        waitUntil("the new competitions", () -> page() != before);
    }

    protected static void selectTab(View root, int id, int position) {
        ((TabLayout) root.findViewById(id)).getTabAt(position).select();
    }

    protected static RecyclerView list(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The rows of the list that are laid out, in list order. */
    protected static List<View> rows(RecyclerView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                rows.add(holder.itemView);
            }
        }
        return rows;
    }

    protected static List<String> row(RecyclerView list, int position) {
        return texts(rows(list).get(position));
    }

    /** Scrolls the list until a row shows the text, and returns that row. */
    protected static View rowWith(RecyclerView list, String text) {
        waitUntil("a list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int position = i;
            list.scrollToPosition(position);
            waitUntil("row " + i, () -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            if (texts(row).contains(text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Taps an entry of a list view as a user would. */
    protected static void tapItem(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** The screen the app just started, with the int extra it was given. */
    protected static Intent started(Class<? extends Activity> type, String extra, int value) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals(value, intent.getIntExtra(extra, -1));
        return intent;
    }
}
