/*
 * Tests the fans, follows and my-posts lists and the picture viewer against the test server. Each
 * test first edits the server's seed accounts or posts, opens the screen from the drawer and polls
 * the adapter's item count. It then lays out and reads the attached rows. Pulling the spring view
 * down refreshes and pulling it up loads more, and the tests expect pages of 10 rows. server.stop
 * makes later requests fail, which exercises the failed-refresh paths.
 */
package com.pridario.sports.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridario.sports.R;
import com.pridario.sports.activity.PhotoActivity;
import com.pridario.sports.social.activity.PostDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sportapi.Accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My fans, my follows, my posts, and the picture viewer. */
public class ListsTest extends UserScreens {

    /** The shown row of the list that holds the text. */
    private static View row(RecyclerView list, String text) {
        // Only rows attached to the RecyclerView are searched, so a row scrolled off or recycled
        // returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layOut();
    }

    private static int count(RecyclerView list) {
        // Counts 0 when no adapter was ever set, which is what the empty screens leave.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static int firstShown(RecyclerView list) {
        // Lays out first so the position reflects the last scroll.
        layOut();
        return ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
    }

    /** Only the followed fan's row says 已关注, from the top to the end, whichever rows are recycled. */
    private static void assertOnlyFollowed(RecyclerView list, String name) {
        // Scrolls to each position in turn so every item gets bound. At each step it checks all
        // attached rows: the first text is the name and the fourth is the relation label. For
        // example, the row ["夜猫看球", city, count, "已关注"] passes, and any other name must show 关注.
        for (int position = 0; position < count(list); position++) {
            scrollTo(list, position);
            for (int i = 0; i < list.getChildCount(); i++) {
                List<String> row = texts(list.getChildAt(i));
                assertEquals(row.get(0), row.get(0).equals(name) ? "已关注" : "关注", row.get(3));
            }
        }
    }

    @Test
    public void fansRefreshLoadMoreAndFollowBack() {
        // Makes every other seed user a fan of user 1, so the fans exceed the first page of 10.
        for (Accounts.User user : server.accounts.all()) {
            if (user.id != 1) {
                user.follows.add(1);
            }
        }
        int total = server.accounts.fansOf(1).size();
        assertTrue("more fans than a page", total > 10);
        Activity fans = openFromDrawer(signedInMain("13800000001"), R.id.ll_fans, FansActivity.class);
        RecyclerView list = fans.findViewById(R.id.rv_my_fans);
        waitUntil("the fans", () -> count(list) == 10);
        layOut();
        View li = row(list, "篮球老李");
        // A fan row reads name, city, that user's fan count as computed by the server, and the
        // relation label.
        assertEquals(Arrays.asList("篮球老李", "北京市 北京市 朝阳区", server.accounts.fansOf(2).size() + "", "关注"), texts(li));

        // Scrolling to position 6 brings the 夜猫看球 row into view, and tapping its label must add
        // user 8 to user 1's follows.
        scrollTo(list, 6);
        View night = row(list, "夜猫看球");
        assertFalse(server.accounts.byId(1).follows.contains(8));
        night.findViewById(R.id.tv_fans_relation).performClick();
        waitUntil("the follow", () -> texts(night).get(3).equals("已关注"));
        assertTrue(server.accounts.byId(1).follows.contains(8));

        View spring = fans.findViewById(R.id.sv_my_fans);
        // Loading more from position 9 appends the rest. The first visible position stays above 0,
        // so the list did not jump to the top.
        scrollTo(list, 9);
        pull(spring, false);
        waitUntil("the second page", () -> count(list) == total);
        assertTrue("kept its place", firstShown(list) > 0);
        assertOnlyFollowed(list, "夜猫看球");
        scrollTo(list, 0);
        // A refresh from the top replaces the list with the first page of 10 again.
        pull(spring, true);
        waitUntil("the first page again", () -> count(list) == 10);

        // With the server stopped, the failed refresh leaves the list with no rows attached.
        server.stop();
        pull(spring, true);
        assertEquals("no rows of the cleared list", 0, list.getChildCount());
    }

    @Test
    public void followsRefreshLoadMoreAndUnfollow() {
        // User 1 follows every other user. The wait expects all of them to arrive in the first
        // load.
        for (Accounts.User user : server.accounts.all()) {
            if (user.id != 1) {
                server.accounts.byId(1).follows.add(user.id);
            }
        }
        Activity follows = openFromDrawer(signedInMain("13800000001"), R.id.ll_focus, MyGuanzhuActivity.class);
        RecyclerView list = follows.findViewById(R.id.rv_gz_list);
        int total = server.accounts.byId(1).follows.size();
        waitUntil("the follows", () -> count(list) == total);
        layOut();
        View girl = row(list, "足球少女");
        // A follow row reads name, city, the fan count with 粉丝 appended, and 取消关注.
        assertEquals(Arrays.asList("足球少女", "上海市 上海市 浦东新区", server.accounts.fansOf(3).size() + "粉丝", "取消关注"), texts(girl));
        // Unfollowing must drop the row from the list and user 3 from user 1's follows on the
        // server.
        girl.findViewById(R.id.tv_fans_relation).performClick();
        waitUntil("the unfollow", () -> count(list) == total - 1);
        assertFalse(server.accounts.byId(1).follows.contains(3));
        layOut();
        assertEquals(null, row(list, "足球少女"));

        ViewGroup spring = follows.findViewById(R.id.sv_gz);
        pull(spring, true);
        // The refresh counts as done only when page 1 was requested twice, counting the first
        // load, and the count still excludes the unfollowed user.
        waitUntil("the refresh", () -> log.stream().filter(line -> line.contains("/user/myfollow/list?&page=1&")).count() == 2
                && count(list) == total - 1);
        scrollTo(list, total - 2);
        pull(spring, false);
        // The test takes an ImageView as the spring view's first child as the sign that the end of
        // the list was reached. The count must not change and the scroll must stay in place.
        waitUntil("the end of the list", () -> spring.getChildAt(0) instanceof ImageView);
        assertEquals(total - 1, count(list));
        assertTrue("kept its place", firstShown(list) > 0);

        server.stop();
        scrollTo(list, 0);
        pull(spring, true);
        // A failed refresh shows the no-data layout. After 300 ms more the list's translationY
        // must be back to 0, meaning the pulled header closed.
        waitUntil("the no-data view", () -> follows.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        idle(300);
        assertEquals("the header closed", 0, list.getTranslationY(), 0);
    }

    @Test
    public void myPostsOpenAndDeleteBySwipe() {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement post : server.data.getAsJsonArray("posts")) {
            if (post.getAsJsonObject().get("uid").getAsInt() == 1) {
                // Inserting at the front reverses the data order, so mine.get(0) is the last post
                // of user 1 in the array, which the test expects as the first row.
                mine.add(0, post.getAsJsonObject());
            }
        }
        String title = mine.get(0).get("title").getAsString();
        Activity posts = openFromDrawer(signedInMain("13800000001"), R.id.ll_post, PostActivity.class);
        RecyclerView list = posts.findViewById(R.id.rv_my_fans);
        waitUntil("the posts", () -> count(list) == mine.size());
        layOut();
        View first = list.getChildAt(0);
        assertEquals(title, ((TextView) first.findViewById(R.id.tv_my_post_neirong)).getText().toString());
        first.performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PostDetailsActivity.class.getName(), open.getComponent().getClassName());
        // The tid extra is the post id as JSON text.
        assertEquals(mine.get(0).get("id").toString(), open.getStringExtra("tid"));

        // Drags left from x 300 at the row's vertical centre in 8 steps of 25 px, 200 px in all.
        // The row must then scroll by exactly its delete button's width.
        drag(list, 300, first.getTop() + first.getHeight() / 2f, -25, 0);
        assertEquals(first.findViewById(R.id.tv_delete).getWidth(), first.getScrollX());
        first.findViewById(R.id.tv_delete).performClick();
        // Deleting must shrink the count by one and scroll the row back to 0. It must also remove
        // the post from the server's array, after which no attached row shows its title.
        waitUntil("the deletion", () -> count(list) == mine.size() - 1);
        assertEquals(0, first.getScrollX());
        assertFalse(server.data.getAsJsonArray("posts").contains(mine.get(0)));
        layOut();
        assertEquals(null, row(list, title));

        View spring = posts.findViewById(R.id.sv_my_fans);
        scrollTo(list, mine.size() - 2);
        pull(spring, false);
        // Loading more asks for page 2, which must bring nothing new, so the count stays one below
        // the original.
        awaitLog("/user/myarticle/list\\?&?page=2.* -> 200");
        layOut();
        assertEquals(mine.size() - 1, count(list));
    }

    @Test
    public void myPostsKeepTheirPlaceOnLoadMoreAndGoOnAFailedRefresh() {
        for (JsonElement post : server.data.getAsJsonArray("posts")) {
            // Gives every seed post to user 1 so there are enough posts for a second page of 10.
            post.getAsJsonObject().addProperty("uid", 1);
        }
        Activity posts = openFromDrawer(signedInMain("13800000001"), R.id.ll_post, PostActivity.class);
        RecyclerView list = posts.findViewById(R.id.rv_my_fans);
        View spring = posts.findViewById(R.id.sv_my_fans);
        waitUntil("the posts", () -> count(list) == 10);
        scrollTo(list, 9);
        pull(spring, false);
        waitUntil("the second page", () -> count(list) == 20);
        assertTrue("kept its place", firstShown(list) > 0);

        // With the server stopped, a refresh from the top clears the list instead of keeping the
        // old rows.
        server.stop();
        scrollTo(list, 0);
        pull(spring, true);
        assertEquals("no rows of the cleared list", 0, list.getChildCount());
    }

    @Test
    public void signedOutOrEmptyListsShowTheNoDataView() {
        // Signed out, the posts screen shows its no-data view and never sets an adapter.
        Activity posts = Robolectric.buildActivity(PostActivity.class).setup().get();
        waitUntil("the empty view", () -> posts.findViewById(R.id.fl_nodata).getVisibility() == View.VISIBLE);
        assertEquals(null, ((RecyclerView) posts.findViewById(R.id.rv_my_fans)).getAdapter());

        // Removing user 2 from every follows list leaves user 2 with no fans, which gives the same
        // empty screen.
        for (Accounts.User user : server.accounts.all()) {
            user.follows.remove(2);
        }
        Activity fans = openFromDrawer(signedInMain("13800000002"), R.id.ll_fans, FansActivity.class);
        waitUntil("the empty view", () -> fans.findViewById(R.id.fl_nodata).getVisibility() == View.VISIBLE);
        assertEquals(null, ((RecyclerView) fans.findViewById(R.id.rv_my_fans)).getAdapter());
    }

    private static List<View> pictures(ViewGroup content) {
        // Only direct ImageView children of the post's content layout count as pictures.
        List<View> pictures = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof ImageView) {
                pictures.add(content.getChildAt(i));
            }
        }
        return pictures;
    }

    @Test
    public void pictureViewerShowsAPostsPicturesAndPages() {
        JsonObject withTwo = null;
        for (JsonElement post : server.data.getAsJsonArray("posts")) {
            // Keeps the last post whose images field splits into exactly two comma-separated
            // names.
            withTwo = post.getAsJsonObject().get("images").getAsString().split(",").length == 2 ? post.getAsJsonObject() : withTwo;
        }
        List<String> images = Arrays.asList(withTwo.get("images").getAsString().split(","));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PostDetailsActivity.class).putExtra("tid", withTwo.get("id") + "");
        ViewGroup content = Robolectric.buildActivity(PostDetailsActivity.class, open).setup().get().findViewById(R.id.ll_layout);
        waitUntil("the pictures", () -> pictures(content).size() == 2);
        // Tapping the second picture opens the viewer on page 1.
        pictures(content).get(1).performClick();
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ViewPager pager = Robolectric.buildActivity(PhotoActivity.class, viewer).setup().get().findViewById(R.id.viewPager);
        layOut();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        Set<Object> shown = new HashSet<>();
        // Both pages are attached to the pager, so the Glide models of its children must equal the
        // post's two image names.
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.add(glideModel(pager.getChildAt(i).findViewById(R.id.photoView)));
        }
        assertEquals(new HashSet<>(images), shown);
        // Dragging right from x 50 in 8 steps of 30 px, 240 px in all, must turn the pager back to
        // page 0.
        drag(pager, 50, 200, 30, 0);
        assertEquals(0, pager.getCurrentItem());
    }
}
