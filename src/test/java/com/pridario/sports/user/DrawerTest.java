/*
 * Tests the main screen's drawer and the screens behind its entries against the test server, both
 * signed out and signed in. Signing in happens on another screen, and back(controller) then cycles
 * MainActivity through pause, stop, restart, start and resume so it shows the new state. Started
 * activities are read from the Robolectric shadow queue and consumed one at a time. Results from
 * the camera, the album and uCrop are fed back with receiveResult, so the app's result handling
 * runs without those screens. Checks cover the server's account record, what Glide was asked to
 * load, and toasts.
 */
package com.pridario.sports.user;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.CheckBox;

import com.pridario.sports.MainActivity;
import com.pridario.sports.R;
import com.pridario.sports.login.LoginActivity;
import com.pridario.sports.manager.UserManager;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer, the avatar, messages, system settings, the VIP page. */
public class DrawerTest extends UserScreens {
    /**
     * ENTRIES and SCREENS are parallel arrays: once signed in, clicking the entry at index i must
     * start the screen at index i. Both ll_user and ll_basic lead to BasicActivity.
     */
    private static final int[] ENTRIES = {R.id.ll_user, R.id.ll_basic, R.id.ll_post, R.id.ll_focus, R.id.ll_fans,
            R.id.ll_message, R.id.ll_vip, R.id.ll_system};
    private static final Class<?>[] SCREENS = {BasicActivity.class, BasicActivity.class, PostActivity.class,
            MyGuanzhuActivity.class, FansActivity.class, MessageActivity.class, VipActivity.class, SystemActivity.class};

    /**
     * getNextStartedActivity removes the start it returns, so each call reports only the activity
     * started by its own click.
     */
    private static String opened(MainActivity main, int entry) {
        main.findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void avatarOpensTheDrawerFromEachTabAndEntriesOpenTheirScreens() {
        ActivityController<MainActivity> controller = main();
        MainActivity main = controller.get();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        ViewPager pager = main.findViewById(R.id.vp_main);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // For each bottom tab, selecting item i must show pager page i. The avatar in that page's
        // header then opens the drawer, and a back press closes it.
        for (int i = 0; i < nav.getMenu().size(); i++) {
            nav.setSelectedItemId(nav.getMenu().getItem(i).getItemId());
            idle(0);
            assertEquals(i, pager.getCurrentItem());
            ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.img_home_head).performClick();
            // Nothing draws under Robolectric, so settle steps the drawer's scroll frame by frame
            // before its open state is read.
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            // With the drawer open, a back press closes the drawer instead of leaving the screen.
            main.onBackPressed();
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(Gravity.START));
        }
        for (int entry : ENTRIES) {
            // When signed out, every entry except system settings leads to the login screen, and
            // system settings opens directly.
            Class<?> gate = entry == R.id.ll_system ? SystemActivity.class : LoginActivity.class;
            assertEquals(gate.getName(), opened(main, entry));
        }
        signIn("13800000001", "123456");
        // Coming back through the lifecycle lets the main screen see the new sign-in before the
        // entries are clicked again.
        main = back(controller);
        for (int i = 0; i < ENTRIES.length; i++) {
            assertEquals(SCREENS[i].getName(), opened(main, ENTRIES[i]));
        }
    }

    /** Answers the crop screen that the app started, with a JPEG written where uCrop writes it. */
    private static byte[] crop(MainActivity main, Uri input) throws IOException {
        // Answers the uCrop start that is for a result. The input URI must be the picture being
        // cropped. The test writes bytes that begin with the JPEG start-of-image marker and end
        // with the end-of-image marker to the output path, then returns RESULT_OK carrying that
        // output URI.
        IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(UCropActivity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(input, crop.intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri output = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            out.write(jpeg);
        }
        shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        return jpeg;
    }

    private void assertAvatar(MainActivity main, String name, byte[] jpeg) throws IOException {
        // Uploads are served under /files/ on the test server. The test waits for the account's
        // headimg, then for the drawer's Glide request. It then checks the URI UserManager stored
        // and downloads the file to compare it byte for byte with what crop wrote.
        String url = server.base() + "/files/" + name;
        waitUntil("the new avatar", () -> url.equals(server.accounts.byId(1).headimg));
        waitUntil("the drawer's picture", () -> url.equals(glideModel(main.findViewById(R.id.img_user_head))));
        assertEquals(url, UserManager.getHeadUri(main));
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(jpeg, in.readAllBytes());
        }
    }

    /**
     * Taps the drawer avatar and picks the source in the dialog, then returns the next start that
     * is for a result. Before permissions are granted, that start is the permission request rather
     * than the camera or the album.
     */
    private static IntentForResult choose(MainActivity main, String source) {
        main.findViewById(R.id.img_user_head).performClick();
        tapInDialog(source);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    @Test
    public void changesTheAvatarByPhotoOrAlbumThroughUCrop() throws IOException {
        ActivityController<MainActivity> controller = main();
        signIn("13800000001", "123456");
        MainActivity main = back(controller);
        assertEquals("asks for the permissions first", "android.content.pm.action.REQUEST_PERMISSIONS",
                choose(main, "拍照").intent.getAction());
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A cancelled camera result must start no crop.
        shadowOf(main).receiveResult(choose(main, "拍照").intent, Activity.RESULT_CANCELED, null);
        assertNull("no crop of a photo never taken", shadowOf(main).getNextStartedActivityForResult());

        IntentForResult camera = choose(main, "拍照");
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera returns OK with no data, so crop's input must be the EXTRA_OUTPUT URI that
        // the capture intent carried.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertAvatar(main, "up1.jpeg", crop(main, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        assertEquals("头像修改成功", toast());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The first album pick is cancelled. The second succeeds and starts a crop, which is then
        // cancelled, so no upload happens. The third pick runs the whole path and yields up2.jpeg.
        shadowOf(main).receiveResult(choose(main, "从相册选择").intent, Activity.RESULT_CANCELED, null);
        shadowOf(main).receiveResult(choose(main, "从相册选择").intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        IntentForResult album = choose(main, "从相册选择");
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertAvatar(main, "up2.jpeg", crop(main, picked));
        // After returning to the main screen, both the drawer picture and the VIP page load the
        // new avatar URL.
        main = back(controller);
        assertEquals(server.base() + "/files/up2.jpeg", glideModel(main.findViewById(R.id.img_user_head)));
        VipActivity vip = openFromDrawer(main, R.id.ll_vip, VipActivity.class);
        assertEquals(server.base() + "/files/up2.jpeg", glideModel(vip.findViewById(R.id.img_vip_head)));
    }

    @Test
    public void vipPageShowsTheAvatar() {
        // The seed user with this phone has avatar2.png, which the VIP page must ask Glide to
        // load.
        VipActivity vip = openFromDrawer(signedInMain("13800000002"), R.id.ll_vip, VipActivity.class);
        assertEquals(server.base() + "/files/avatar2.png", glideModel(vip.findViewById(R.id.img_vip_head)));
    }

    @Test
    public void messagesShowThreeTabs() {
        MessageActivity messages = openFromDrawer(signedInMain("13800000001"), R.id.ll_message, MessageActivity.class);
        TabLayout tabs = messages.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("回复我的", tabs.getTabAt(0).getText().toString());
        assertEquals("收到的赞", tabs.getTabAt(1).getText().toString());
        assertEquals("系统通知", tabs.getTabAt(2).getText().toString());
        // Selecting the third tab moves the pager to page 2, the system notices, and with no
        // notices that page shows 暂无消息.
        tabs.getTabAt(2).select();
        idle(0);
        ViewPager pager = messages.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(texts(pager).contains("暂无消息"));
    }

    /**
     * Reads the four push checkboxes in a fixed order (all, basketball, football, tixing) into
     * text such as "[true, true, true, false]".
     */
    private static String boxes(Activity activity) {
        boolean[] checked = new boolean[4];
        int[] ids = {R.id.cb_tuisonga_all, R.id.cb_tuisong_basketball, R.id.cb_tuisong_football, R.id.cb_tuisong_tixing};
        for (int i = 0; i < ids.length; i++) {
            checked[i] = ((CheckBox) activity.findViewById(ids[i])).isChecked();
        }
        return Arrays.toString(checked);
    }

    @Test
    public void systemSettingsLoadSaveClearAndSignOut() {
        ActivityController<MainActivity> controller = main();
        signIn("13800000002", "123456");
        // msg is cleared on the server before the screen opens, and the test expects the fourth
        // box to load unchecked.
        server.accounts.byId(2).msg = false;
        SystemActivity system = openFromDrawer(back(controller), R.id.ll_system, SystemActivity.class);
        waitUntil("the settings", () -> boxes(system).equals("[true, true, true, false]"));
        // Unchecking basketball and tapping the title's right button saves. The server must then
        // have basketball off while football stays on.
        system.findViewById(R.id.cb_tuisong_basketball).performClick();
        system.findViewById(R.id.img_title_right).performClick();
        waitUntil("the save", () -> "保存成功".equals(toast()));
        assertFalse(server.accounts.byId(2).basketball);
        assertTrue(server.accounts.byId(2).football);
        // Reopening the screen must load the saved state, so the second box is now false.
        SystemActivity again = openFromDrawer(back(controller), R.id.ll_system, SystemActivity.class);
        waitUntil("the settings", () -> boxes(again).equals("[true, false, true, false]"));

        again.findViewById(R.id.view_system_clear).performClick();
        assertEquals("已清理", toast());
        again.findViewById(R.id.btn_system_exit).performClick();
        // Cancelling the exit dialog keeps the access token. Only the positive button of the
        // 确定要退出吗？ dialog clears it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(token(again).isEmpty());
        again.findViewById(R.id.btn_system_exit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(token(again).isEmpty());
        MainActivity main = back(controller);
        // Once signed out, the main screen shows the signed-out name label, and Glide is asked for
        // the gray placeholder drawable instead of a URL.
        assertEquals("\u767b\u5f55/\u6ce8\u518c", text(main, R.id.tv_user_name));
        assertEquals(R.drawable.yuan_bg_gray, glideModel(main.findViewById(R.id.img_user_head)));
    }

    @Test
    public void settingsRefuseASignedOutUser() {
        // Signed out, saving is refused with the expired-login toast, and no settings load, so all
        // four boxes stay unchecked.
        SystemActivity system = openFromDrawer(main().get(), R.id.ll_system, SystemActivity.class);
        system.findViewById(R.id.img_title_right).performClick();
        waitUntil("the refusal", () -> "登录已失效，请重新登录".equals(toast()));
        assertEquals("[false, false, false, false]", boxes(system));
    }
}
