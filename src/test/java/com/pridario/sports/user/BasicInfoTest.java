/*
 * Drives the basic-info screen of a signed-in user through Robolectric against the test server. It
 * waits for the profile to load, then renames the user, picks each gender and accepts the address
 * picker. After each step it checks both the account the server holds and the text the screen
 * shows. Each helper opens a dialog by clicking a row and then works in the latest dialog shown,
 * so it must run right after its own click.
 */
package com.pridario.sports.user;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.pridario.sports.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** Basic info from /user/info, and its nickname, gender and city changes. */
public class BasicInfoTest extends UserScreens {

    /**
     * Depth-first search of the view tree that returns the first ListView found, or null when
     * there is none. The gender picker is found through its list, and the address picker is told
     * apart by having no list.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks the item in the gender picker, as shown ("man"/"wman" outside a Chinese locale). */
    private static void pickGender(BasicActivity basic, String item) {
        basic.findViewById(R.id.view_basic_sex).performClick();
        // The picker is the latest dialog, and its items live in the list inside its decor view.
        ListView items = listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        for (int i = 0; i < items.getCount(); i++) {
            // The label must match exactly as shown, so "wman" is passed and not a translated
            // word. If no item matches, nothing is clicked, but 确定 is still tapped.
            if (items.getItemAtPosition(i).equals(item)) {
                items.performItemClick(null, i, i);
            }
        }
        tapInDialog("确定");
    }

    private void rename(BasicActivity basic, String name) {
        basic.findViewById(R.id.view_basic_name).performClick();
        // The rename dialog is read right after the click that opened it, so its message field
        // belongs to this dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.message_et)).setText(name);
        tapInDialog("确定");
    }

    @Test
    public void showsAndChangesNicknameGenderAndCity() {
        BasicActivity basic = openFromDrawer(signedInMain("13800000001"), R.id.ll_basic, BasicActivity.class);
        // The profile arrives asynchronously from /user/info, so the test polls until the seed
        // nickname shows before it reads the other fields.
        waitUntil("the profile", () -> "球迷小王".equals(text(basic, R.id.tv_basic_name)));
        assertEquals("男", text(basic, R.id.tv_basic_sex));
        assertEquals("广东省 广州市 天河区", text(basic, R.id.tv_basic_addmss));

        rename(basic, "王大球迷");
        waitUntil("the new nickname", () -> "王大球迷".equals(server.accounts.byId(1).nickname));
        assertEquals("王大球迷", text(basic, R.id.tv_basic_name));

        pickGender(basic, "wman");
        // The server stores 0 for the "wman" item and 1 for "man", as the two waits check.
        waitUntil("the female value", () -> server.accounts.byId(1).gender == 0);
        assertEquals("wman", text(basic, R.id.tv_basic_sex));
        pickGender(basic, "man");
        waitUntil("the male value", () -> server.accounts.byId(1).gender == 1);
        assertEquals("man", text(basic, R.id.tv_basic_sex));

        basic.findViewById(R.id.view_basic_addmss).performClick();
        // Polling stops once the latest dialog has a 确定 button and no list, which rules out the
        // gender dialog that is still recorded. Tapping 确定 with no selection accepts what the
        // picker first shows, which the test expects to be 北京市 北京市 东城区.
        waitUntil("the address picker", () -> withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null
                && listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()) == null);
        tapInDialog("确定");
        waitUntil("the new city", () -> "北京市 北京市 东城区".equals(server.accounts.byId(1).city));
        assertEquals("北京市 北京市 东城区", text(basic, R.id.tv_basic_addmss));
    }
}
