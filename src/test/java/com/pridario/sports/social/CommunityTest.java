/*
 * Robolectric tests that drive the community tab from the app's main screen through section lists,
 * a section's posts, the compose screen, a post's details, a comment's replies and user profiles,
 * against the test server held in the inherited `server` field. A tap that starts an activity is
 * only recorded, so each one must be followed by `started`, which takes the next recorded intent
 * and checks its target, or by `opened`, which also builds and shows that activity from the
 * intent, so the extras reach it. Lists fill after their requests answer, so tests wait on row
 * counts or texts before asserting. Results are read from the laid-out rows or from `server.data`,
 * the server's JSON records, which some tests edit directly to act as another client.
 */
package com.pridario.sports.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridario.sports.MainActivity;
import com.pridario.sports.R;
import com.pridario.sports.ServerTest;
import com.pridario.sports.activity.PhotoActivity;
import com.pridario.sports.login.LoginActivity;
import com.pridario.sports.social.activity.AddFlagActivity;
import com.pridario.sports.social.activity.PostDetailsActivity;
import com.pridario.sports.social.activity.SocialPostActivity;
import com.pridario.sports.social.activity.SocialSonActivity;
import com.pridario.sports.social.activity.UserActivity;
import com.pridario.sports.social.activity.UserCommActivity;
import com.pridario.sports.social.fragment.UserFBFragment;
import com.pridario.sports.social.fragment.UserFSFragment;
import com.pridario.sports.social.fragment.UserGZFragment;
import com.pridario.sports.user.PostActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JzvdStd;

import sportapi.SportApiServer;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The community tab: section lists, a section's posts, writing a post, a post with its comments and likes, replies, profiles. */
public class CommunityTest extends ServerTest {

    @Test
    public void communityTabOpensTheFixedListsAndTheChannels() {
        // The tab is opened before signing in, and `community` returns only once the four channels
        // have loaded.
        View community = community();
        // `column` reads the title view of every laid-out row in order, so this checks both which
        // entries the fixed list holds and their order.
        assertEquals(asList("我的关注", "热门", "推荐", "我发表的"), column(community, R.id.rv_social_top, R.id.tv_social_top_item_title));
        assertEquals(asList("足球天地", "篮球公园", "球迷茶馆", "竞猜交流"), column(community, R.id.rv_social_bottom, R.id.tv_social_top_item_title));

        // hot: the sections with the most posts first
        tapRow(community, R.id.rv_social_top, 1);
        // `opened` consumes the intent the tap recorded, so it has to come right after the tap.
        SocialSonActivity hot = opened(SocialSonActivity.class).get();
        // `rows` counts the adapter's items, so the wait ends once the answer has filled all 8
        // sections.
        waitUntil("the hot sections", () -> rows(screen(hot), R.id.rv_social_son) == 8);
        assertEquals("中超", column(screen(hot), R.id.rv_social_son, R.id.tv_social_top_item_title).get(0));
        // The fourth fixed entry (index 3) goes to `PostActivity` instead of `SocialSonActivity`.
        // Only the intent is checked here; nothing is launched.
        tapRow(community, R.id.rv_social_top, 3);
        started(PostActivity.class);

        // `channel` taps the bottom list at position 1 and waits for at least one section row.
        SocialSonActivity basketball = channel(community, 1);
        assertEquals("篮球公园", text(basketball, R.id.tv_title));
        assertEquals(asList("NBA", "CBA", "街球"), column(screen(basketball), R.id.rv_social_son, R.id.tv_social_top_item_title));
    }

    @Test
    public void followedSectionsShowTheEmptyViewAndRetry() {
        View community = community();
        // This account gets an empty followed list, which is what makes `ll_nodata` appear.
        signIn("13800000002", "123456");
        tapRow(community, R.id.rv_social_top, 0);
        SocialSonActivity followed = opened(SocialSonActivity.class).get();
        View empty = followed.findViewById(R.id.ll_nodata);
        waitUntil("the empty view", () -> empty.getVisibility() == View.VISIBLE);

        // followed meanwhile, from another device: the retry shows it, and it opens its posts
        record("sections", 7).getAsJsonArray("fans").add(2);
        // Tapping the empty view repeats the request; the view then hides once a row arrives.
        empty.performClick();
        waitUntil("the followed section", () -> empty.getVisibility() == View.GONE);
        assertEquals(asList("街球"), column(screen(followed), R.id.rv_social_son, R.id.tv_social_top_item_title));
        tapRow(screen(followed), R.id.rv_social_son, 0);
        // The section's id travels as the string extra `sid`, here "7" from the record edited
        // above.
        assertEquals("7", started(SocialPostActivity.class).getStringExtra("sid"));
    }

    @Test
    public void sectionShowsItsHeaderPinnedPostsAndPages() {
        // `firstSection` already waited for 10 posts and the header title, so the header texts can
        // be read at once.
        SocialPostActivity section = firstSection(community()).get();
        View screen = screen(section);
        assertEquals("中超", ((CollapsingToolbarLayout) section.findViewById(R.id.toolbar_layout)).getTitle());
        assertEquals("聊聊中超的每一轮比赛、转会和球员", text(section, R.id.tv_social_post_describe));
        assertEquals("关注", text(section, R.id.tv_social_post_guazhu));
        // The pinned list loads on its own, separately from the first page, so it gets its own
        // wait.
        waitUntil("the pinned posts", () -> rows(screen, R.id.rv_post_list_top) == 2);
        assertEquals(asList("本赛季中超赛程汇总", "版规：发帖前请先阅读"), column(screen, R.id.rv_post_list_top, R.id.tv_post_title));
        tapRow(screen, R.id.rv_post_list_top, 1);
        // The post id travels as the string extra `tid`.
        assertEquals("1", started(PostDetailsActivity.class).getStringExtra("tid"));
        View first = row(screen, R.id.rv_post_list, 0);
        assertEquals(asList("绿茵老炮", "昨晚的比赛太精彩了", "上半场落后两球，下半场连进三球完成逆转", "3"),
                asList(text(first, R.id.tv_post_name), text(first, R.id.tv_post_title),
                        text(first, R.id.tv_post_neirong), text(first, R.id.tv_post_huitie_num)));
        // The photo list inside a post row has one item per picture, two for this post.
        assertEquals(2, rows(first, R.id.rv_post_photo));

        // load more: the last post, then the end; a pull down starts again from page 1
        View spring = section.findViewById(R.id.sv_tiezhi);
        // The inner scroll view is moved to its bottom so that the upward drag below (negative
        // offset) counts as a load-more and not as a scroll.
        scrollToEnd(spring, true);
        drag(spring, -300);
        // Pages hold 10 posts; page 2 adds one, giving 11.
        waitUntil("page 2", () -> rows(screen, R.id.rv_post_list) == 11);
        assertEquals("伤病名单更新", column(screen, R.id.rv_post_list, R.id.tv_post_title).get(10));
        scrollToEnd(spring, true);
        drag(spring, -300);
        // A load-more past the last page only shows a toast and leaves the 11 rows unchanged.
        waitUntil("the end of the list", () -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, rows(screen, R.id.rv_post_list));
        // Back at the top, a downward drag (positive offset) refreshes. The list is replaced by
        // page 1's 10 rows instead of growing.
        scrollToEnd(spring, false);
        drag(spring, 300);
        waitUntil("page 1 again", () -> rows(screen, R.id.rv_post_list) == 10);
    }

    @Test
    public void aFailedPullEndsAndTheSamePageComesOnTheNext() throws IOException {
        SocialPostActivity section = firstSection(community()).get();
        View screen = screen(section);
        ViewGroup spring = section.findViewById(R.id.sv_tiezhi);
        // The spring view's first child is the load-more footer label and its second is the
        // refresh header label; their idle texts mark a finished attempt.
        TextView footer = (TextView) spring.getChildAt(0);
        TextView header = (TextView) spring.getChildAt(1);
        // With the server stopped, every request from here fails until `restartServer`.
        server.stop();
        drag(spring, 300);
        // The header going back to its idle text shows that the failed refresh ended and did not
        // stay spinning.
        waitUntil("the failed refresh ended", () -> header.getText().toString().equals("下拉刷新"));
        restartServer();
        // The same pull against the new server now fills page 1.
        drag(spring, 300);
        waitUntil("page 1", () -> rows(screen, R.id.rv_post_list) == 10);

        server.stop();
        scrollToEnd(spring, true);
        drag(spring, -300);
        // The footer back at its idle text shows that the failed load-more ended.
        waitUntil("the failed page ended", () -> footer.getText().toString().equals("上拉加载更多"));
        restartServer();
        scrollToEnd(spring, true);
        drag(spring, -300);
        // 11 rows ending with the post that page 2 gave in the previous test: the failed page was
        // asked for again, not skipped.
        waitUntil("page 2", () -> rows(screen, R.id.rv_post_list) == 11);
        assertEquals("伤病名单更新", column(screen, R.id.rv_post_list, R.id.tv_post_title).get(10));
    }

    @Test
    public void postsOfPicturesAloneShowWithoutText() {
        // written from another client: pictures and no text
        record("posts", 2).addProperty("content", "{img}{img}");
        // Post 12 gets one `{img}` and a single image URL, so its row should show one picture and
        // no text.
        record("posts", 12).addProperty("content", "{img}");
        record("posts", 12).addProperty("images", server.base() + "/files/pic1.png");
        // The section is opened only after the edits, so its first load already sees them.
        View screen = screen(firstSection(community()).get());
        waitUntil("the pinned posts", () -> rows(screen, R.id.rv_post_list_top) == 2);
        View pinned = row(screen, R.id.rv_post_list_top, 0);
        View post = row(screen, R.id.rv_post_list, 1);
        // Each post's text is read as "" while its photo list keeps one row per picture: 2 for the
        // pinned post and 1 for post 12.
        assertEquals(asList("本赛季中超赛程汇总", "", 2, "今晚比赛的首发预测", "", 1),
                asList(text(pinned, R.id.tv_post_title), text(pinned, R.id.tv_post_neirong), rows(pinned, R.id.rv_post_photo),
                        text(post, R.id.tv_post_title), text(post, R.id.tv_post_neirong), rows(post, R.id.rv_post_photo)));
    }

    @Test
    public void followingASectionNeedsSignInAndToggles() {
        SocialPostActivity section = firstSection(community()).get();
        View follow = section.findViewById(R.id.tv_social_post_guazhu);
        follow.performClick();
        // The login intent is recorded only after the click is handled, so the test waits for it
        // before `started` checks it.
        waitUntil("the login screen", () -> shadowOf(section).peekNextStartedActivity() != null);
        started(LoginActivity.class);

        // user 1 already follows 中超: following again keeps one follow; then unfollow and follow
        signIn("13800000001", "123456");
        // User 1 is already in `fans`, yet the button still turns to 已关注 and the id stays once.
        follow.performClick();
        waitUntil("followed", () -> text(section, R.id.tv_social_post_guazhu).equals("已关注"));
        // `fans` is compared as JSON text, so the order of ids counts as well.
        assertEquals("[1,10,11,12]", record("sections", 1).get("fans").toString());
        follow.performClick();
        waitUntil("unfollowed", () -> text(section, R.id.tv_social_post_guazhu).equals("关注"));
        assertEquals("[10,11,12]", record("sections", 1).get("fans").toString());
        follow.performClick();
        waitUntil("followed again", () -> text(section, R.id.tv_social_post_guazhu).equals("已关注"));
        // Following again puts 1 at the end, [10,11,12,1], which shows a fresh add and not the old
        // entry restored.
        assertEquals("[10,11,12,1]", record("sections", 1).get("fans").toString());
    }

    @Test
    public void aWrittenPostShowsInItsSectionAndMyPostsWithItsPicture() throws IOException {
        View community = community();
        // Signing in before the section opens makes the compose button open `AddFlagActivity`
        // instead of the login screen.
        signIn("13800000001", "123456");
        // The controller is kept so the section can be paused and resumed later.
        ActivityController<SocialPostActivity> section = firstSection(community);
        section.get().findViewById(R.id.fab_fatie).performClick();
        AddFlagActivity add = opened(AddFlagActivity.class).get();
        pickPicture(add);
        waitUntil("the uploaded picture", () -> rows(screen(add), R.id.rv_flag_photo) == 1);
        ((EditText) add.findViewById(R.id.et_flag_title)).setText("现场看球的感受");
        // the post's own separators in the text are sent full-width
        ((EditText) add.findViewById(R.id.et_flag_content)).setText("我猜{2:1},气氛太好了");
        // The activity finishing is taken as the sign that the send succeeded.
        add.findViewById(R.id.btn_flag_send).performClick();
        waitUntil("the post sent", add::isFinishing);
        assertEquals("发帖成功", ShadowToast.getTextOfLatestToast());
        // `last` returns the newest record, here the post just written.
        JsonObject post = last("posts");
        String picture = post.get("images").getAsString();
        // The stored picture is the upload's URL on this server, not the local content URI.
        assertTrue(picture, picture.startsWith(server.base() + "/files/up"));
        // Worked example: 我猜{2:1},气氛太好了 is stored as 我猜｛2:1｝，气氛太好了{img}. Braces and comma become
        // full-width, and one `{img}` is added for the one picture.
        assertEquals(asList(1, 1, "现场看球的感受", "我猜｛2:1｝，气氛太好了{img}"), asList(post.get("sid").getAsInt(),
                post.get("uid").getAsInt(), post.get("title").getAsString(), post.get("content").getAsString()));

        // back in the section it comes first, and opens with its picture
        section.pause().resume();
        View screen = screen(section.get());
        waitUntil("the new post", () -> column(screen, R.id.rv_post_list, R.id.tv_post_title).get(0).equals("现场看球的感受"));
        tapRow(screen, R.id.rv_post_list, 0);
        PostDetailsActivity details = opened(PostDetailsActivity.class).get();
        LinearLayout body = details.findViewById(R.id.ll_layout);
        // The body ends up with three children, and `texts` finds the text in only one of them;
        // the others hold the picture.
        waitUntil("the post's text and picture", () -> body.getChildCount() == 3);
        assertEquals(asList("我猜｛2:1｝，气氛太好了"), texts(body));

        // and in my posts
        tapRow(community, R.id.rv_social_top, 3);
        PostActivity mine = opened(PostActivity.class).get();
        // Its four rows include the new post.
        waitUntil("my posts", () -> rows(screen(mine), R.id.rv_my_fans) == 4);
        assertTrue(texts(row(screen(mine), R.id.rv_my_fans, 0)).contains("现场看球的感受"));
    }

    @Test
    public void writingAPostNeedsSignInATitleAndText() throws IOException {
        ActivityController<SocialPostActivity> section = firstSection(community());
        section.get().findViewById(R.id.fab_fatie).performClick();
        // Not signed in, the compose button starts the login screen.
        started(LoginActivity.class);

        signIn("13800000001", "123456");
        section.get().findViewById(R.id.fab_fatie).performClick();
        AddFlagActivity add = opened(AddFlagActivity.class).get();
        add.findViewById(R.id.btn_flag_send).performClick();
        // The empty title is refused at once, with no request, so the toast is read without
        // waiting.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.et_flag_title)).setText("标题");
        add.findViewById(R.id.btn_flag_send).performClick();
        // The title is checked before the text, so only now does the text's refusal show.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // a tapped picture leaves the post
        pickPicture(add);
        waitUntil("the uploaded picture", () -> rows(screen(add), R.id.rv_flag_photo) == 1);
        // Tapping an uploaded picture's row removes it from the post.
        tapRow(screen(add), R.id.rv_flag_photo, 0);
        assertEquals(0, rows(screen(add), R.id.rv_flag_photo));
        ((EditText) add.findViewById(R.id.et_flag_content)).setText("只有文字");
        add.findViewById(R.id.btn_flag_send).performClick();
        waitUntil("the post sent", add::isFinishing);
        assertEquals("只有文字", last("posts").get("content").getAsString());
        // With no pictures, `images` is stored as an empty string and the content has no `{img}`.
        assertEquals("", last("posts").get("images").getAsString());
    }

    @Test
    public void postShowsTextPicturesCommentsAndLikes() {
        View community = community();
        signIn("13800000001", "123456");
        // Row 0 of section 中超 is opened.
        PostDetailsActivity post = post(community, 0);
        assertEquals(asList("中超", "昨晚的比赛太精彩了", "绿茵老炮", "3"), asList(text(post, R.id.tv_title),
                text(post, R.id.tv_share_title), text(post, R.id.tv_post_name), text(post, R.id.tv_post_zan)));
        LinearLayout body = post.findViewById(R.id.ll_layout);
        // Each paragraph of the post's content gets its own view in `ll_layout`.
        assertEquals(asList("上半场落后两球，下半场连进三球完成逆转", "这才是足球的魅力"), texts(body));

        View screen = screen(post);
        waitUntil("the comments", () -> rows(screen, R.id.rv_post_pinglun) == 3);
        // The header count matches the 3 comment rows.
        assertEquals("回帖（3）", text(post, R.id.tv_post_huitie_num));
        assertEquals(asList("现场的气氛一定很棒", "下半场换人换得好", "逆转的那个进球我看了三遍"), column(screen, R.id.rv_post_pinglun, R.id.tv_comm_title));

        post.findViewById(R.id.ll_post_zan).performClick();
        waitUntil("the like", () -> text(post, R.id.tv_post_zan).equals("4"));
        // `liked` looks for the like of user 1 on id 13, the post opened here.
        assertTrue(liked(1, 13));
        post.findViewById(R.id.ll_post_zan).performClick();
        waitUntil("the unlike", () -> text(post, R.id.tv_post_zan).equals("3"));
        assertFalse(liked(1, 13));

        ((EditText) post.findViewById(R.id.et_post_details_pinlun)).setText("好球");
        post.findViewById(R.id.btn_post_su).performClick();
        // The new comment comes first, at row 0, and the list grows to 4.
        waitUntil("the new comment", () -> rows(screen, R.id.rv_post_pinglun) == 4);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // The author shown is the signed-in user's nickname.
        assertEquals(asList("球迷小王", "好球"), asList(text(row(screen, R.id.rv_post_pinglun, 0), R.id.tv_comm_name),
                text(row(screen, R.id.rv_post_pinglun, 0), R.id.tv_comm_title)));

        // a comment that can't be sent stays in the box
        server.stop();
        // The server was stopped above, so this send fails.
        EditText box = post.findViewById(R.id.et_post_details_pinlun);
        box.setText("再说一句");
        post.findViewById(R.id.btn_post_su).performClick();
        // The failed comment's text is put back into the box.
        waitUntil("the unsent comment back", () -> box.getText().toString().equals("再说一句"));
    }

    @Test
    public void likesAndCommentsNeedSignInAndRefuseEmptyOrGoneTargets() {
        View community = community();
        // Row 2 is the video post, which shows the video area and player.
        PostDetailsActivity video = post(community, 2);
        assertEquals(View.VISIBLE, video.findViewById(R.id.ll_video).getVisibility());
        assertEquals(server.base() + "/files/postclip.mp4",
                ((JzvdStd) video.findViewById(R.id.player_list_video)).jzDataSource.getCurrentUrl().toString());
        // Liking without sign-in starts the login screen.
        video.findViewById(R.id.ll_post_zan).performClick();
        started(LoginActivity.class);
        EditText comment = video.findViewById(R.id.et_post_details_pinlun);
        comment.setText("进球真漂亮");
        video.findViewById(R.id.btn_post_su).performClick();
        // Commenting without sign-in does the same, even with text in the box.
        started(LoginActivity.class);

        signIn("13800000001", "123456");
        // The comment count is taken now so the refusal at the end can be shown to add nothing.
        int comments = server.data.getAsJsonArray("comments").size();
        comment.setText("");
        video.findViewById(R.id.btn_post_su).performClick();
        // Empty text is refused at once, with no request.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // a comment's like toggles on its own id
        View screen = screen(video);
        // The video post has a single comment.
        waitUntil("the comment", () -> rows(screen, R.id.rv_post_pinglun) == 1);
        row(screen, R.id.rv_post_pinglun, 0).findViewById(R.id.tv_comm_zan).performClick();
        waitUntil("the comment's like", () -> text(row(screen, R.id.rv_post_pinglun, 0), R.id.tv_comm_zan).equals("1"));
        // A comment's like is kept in the same `likes` list, keyed by the comment's own id,
        // 100007.
        assertTrue(liked(1, 100007));
        row(screen, R.id.rv_post_pinglun, 0).findViewById(R.id.tv_comm_zan).performClick();
        waitUntil("the comment's unlike", () -> text(row(screen, R.id.rv_post_pinglun, 0), R.id.tv_comm_zan).equals("0"));

        // the post was deleted meanwhile: the comment is refused
        server.data.getAsJsonArray("posts").remove(record("posts", 11));
        comment.setText("还在吗");
        video.findViewById(R.id.btn_post_su).performClick();
        waitUntil("the refusal", () -> "内容不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Refused: the count is the same as before.
        assertEquals(comments, server.data.getAsJsonArray("comments").size());
    }

    @Test
    public void commentShowsItsRepliesAndANewReplyOnTop() {
        View community = community();
        signIn("13800000001", "123456");
        PostDetailsActivity post = post(community, 0);
        waitUntil("the comments", () -> rows(screen(post), R.id.rv_post_pinglun) == 3);
        // The third comment is opened, which shows its replies.
        tapRow(screen(post), R.id.rv_post_pinglun, 2);
        UserCommActivity comment = opened(UserCommActivity.class).get();
        View replies = screen(comment);
        assertEquals(asList("逆转的那个进球我看了三遍", "三分雨"), asList(text(comment, R.id.tv_share_title), text(comment, R.id.tv_post_name)));
        assertEquals(asList("门将那一下也很关键", "我也是，太激动了"), column(replies, R.id.rv_post_pinglun, R.id.tv_comm_title));
        // the avatar opens the commenter's profile, with their posts
        comment.findViewById(R.id.img_post_ico).performClick();
        UserActivity commenter = opened(UserActivity.class).get();
        waitUntil("the commenter's profile", () -> "三分雨".equals(((CollapsingToolbarLayout) commenter.findViewById(R.id.toolbar_layout)).getTitle()));
        // The profile's first tab (`UserFBFragment`) lists the commenter's 3 posts.
        waitUntil("the commenter's posts", () -> rows(page(commenter, UserFBFragment.class), R.id.rv_fb_list) == 3);

        row(replies, R.id.rv_post_pinglun, 0).findViewById(R.id.tv_comm_zan).performClick();
        // The reply's like shows 1 on its row.
        waitUntil("the reply's like", () -> text(row(replies, R.id.rv_post_pinglun, 0), R.id.tv_comm_zan).equals("1"));

        comment.findViewById(R.id.btn_post_su).performClick();
        // An empty reply is refused at once.
        assertEquals("回复不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) comment.findViewById(R.id.et_post_details_pinlun)).setText("说得对");
        comment.findViewById(R.id.btn_post_su).performClick();
        // Two replies plus the new one: 3 rows.
        waitUntil("the reply", () -> rows(replies, R.id.rv_post_pinglun) == 3);
        // the liked reply, one row down, keeps its like
        assertEquals(asList("门将那一下也很关键", "1"), asList(text(row(replies, R.id.rv_post_pinglun, 1), R.id.tv_comm_title),
                text(row(replies, R.id.rv_post_pinglun, 1), R.id.tv_comm_zan)));
        // The new reply goes on top, with the signed-in user's nickname.
        assertEquals(asList("球迷小王", "说得对"), asList(text(row(replies, R.id.rv_post_pinglun, 0), R.id.tv_comm_name),
                text(row(replies, R.id.rv_post_pinglun, 0), R.id.tv_comm_title)));
        JsonObject reply = last("comments");
        // The stored reply has `aid` 100001, `root` false and `uid` 1.
        assertEquals(asList("说得对", 100001, false, 1), asList(reply.get("content").getAsString(),
                reply.get("aid").getAsInt(), reply.get("root").getAsBoolean(), reply.get("uid").getAsInt()));

        // a reply with replies of its own opens them
        View deeper = row(replies, R.id.rv_post_pinglun, 2);
        // A reply that has replies of its own shows their count in `tv_comm_huifu`.
        assertEquals("共1条回复>", text(deeper, R.id.tv_comm_huifu));
        deeper.findViewById(R.id.tv_comm_huifu).performClick();
        UserCommActivity second = opened(UserCommActivity.class).get();
        assertEquals(asList("同感"), column(screen(second), R.id.rv_post_pinglun, R.id.tv_comm_title));
        second.findViewById(R.id.img_post_ico).performClick();
        // The avatar on the nested screen starts a profile with the string extra `uid` "12".
        assertEquals("12", started(UserActivity.class).getStringExtra("uid"));

        // a reply that can't be sent stays in the box
        server.stop();
        // The server was stopped above, so this reply fails.
        EditText box = comment.findViewById(R.id.et_post_details_pinlun);
        box.setText("再说一句");
        comment.findViewById(R.id.btn_post_su).performClick();
        // The failed reply's text is put back into the box.
        waitUntil("the unsent reply back", () -> box.getText().toString().equals("再说一句"));
    }

    @Test
    public void profileShowsCountsTabsAndFollows() {
        View community = community();
        signIn("13800000001", "123456");
        // The post author's avatar opens their profile.
        post(community, 0).findViewById(R.id.img_post_ico).performClick();
        UserActivity user = opened(UserActivity.class).get();
        waitUntil("the profile", () -> "绿茵老炮".equals(((CollapsingToolbarLayout) user.findViewById(R.id.toolbar_layout)).getTitle()));
        // Posts, follows and fans counts, the region line, and the follow button, unfollowed at
        // first.
        assertEquals(asList("4", "2", "4", "广东省 广州市 越秀区", "关注"), asList(text(user, R.id.tv_user_fb), text(user, R.id.tv_user_gz),
                text(user, R.id.tv_user_fs), text(user, R.id.tv_user_gexing), text(user, R.id.tv_user_guanzhu)));
        user.findViewById(R.id.img_user_ico).performClick();
        // The avatar opens the photo screen with its URL in the `imglist` extra.
        assertEquals(server.base() + "/files/cm1.png", started(PhotoActivity.class).getStringExtra("imglist"));

        // another user's profile opened on top does not change whose this screen is
        Robolectric.buildActivity(UserActivity.class, new Intent(user, UserActivity.class).putExtra("uid", "11")).setup();
        user.findViewById(R.id.tv_user_guanzhu).performClick();
        waitUntil("followed", () -> text(user, R.id.tv_user_guanzhu).equals("已关注"));
        // The first screen's follow still goes to user 10, not to user 11 opened last.
        assertTrue(server.accounts.byId(1).follows.contains(10));
        user.findViewById(R.id.tv_user_guanzhu).performClick();
        waitUntil("unfollowed", () -> text(user, R.id.tv_user_guanzhu).equals("关注"));
        assertFalse(server.accounts.byId(1).follows.contains(10));

        // their posts: the end of the list, a refresh, and a post opens
        View posts = page(user, UserFBFragment.class);
        // The author's posts tab has 4 rows.
        waitUntil("their posts", () -> rows(posts, R.id.rv_fb_list) == 4);
        assertEquals(asList("大家平时在哪里看球", "昨晚的比赛太精彩了", "门将的这次扑救", "版规：发帖前请先阅读"),
                column(posts, R.id.rv_fb_list, R.id.tv_my_post_neirong));
        RecyclerView postList = posts.findViewById(R.id.rv_fb_list);
        // Scrolling to the last row makes the upward drag count as a load-more.
        postList.scrollToPosition(3);
        drag(posts.findViewById(R.id.springview), -300);
        waitUntil("the end of their posts", () -> "没有更多了！".equals(ShadowToast.getTextOfLatestToast()));
        // The list gets 100 ms to settle before its scroll place is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Able to scroll up means the list is still at its end and was not sent back to the top.
        assertTrue("their posts keep their place", postList.canScrollVertically(-1));
        postList.scrollToPosition(0);
        // The list is scrolled to its top first so that the downward drag counts as a refresh.
        refresh(posts);
        assertEquals(asList("大家平时在哪里看球", "昨晚的比赛太精彩了", "门将的这次扑救", "版规：发帖前请先阅读"),
                column(posts, R.id.rv_fb_list, R.id.tv_my_post_neirong));
        tapRow(posts, R.id.rv_fb_list, 1);
        // The second row of the author's posts is post 13.
        assertEquals("13", started(PostDetailsActivity.class).getStringExtra("tid"));

        user.findViewById(R.id.ll_user_gz).performClick();
        View follows = page(user, UserGZFragment.class);
        waitUntil("whom they follow", () -> rows(follows, R.id.rv_fb_list) == 2);
        refresh(follows);
        // Two followed users, in this order.
        assertEquals(asList("三分雨", "看球的猫"), column(follows, R.id.rv_fb_list, R.id.tv_fans_name));

        // their fans: follow one of them
        user.findViewById(R.id.ll_user_fs).performClick();
        // Looper idled so the tab switch finishes before the fans fragment is looked up.
        shadowOf(getMainLooper()).idle();
        View fans = page(user, UserFSFragment.class);
        waitUntil("their fans", () -> rows(fans, R.id.rv_fb_list) == 4);
        RecyclerView fanList = fans.findViewById(R.id.rv_fb_list);
        fanList.scrollToPosition(3);
        drag(fans.findViewById(R.id.springview), -300);
        // The end of the fans list shows no toast; it is seen from the spring view's first child
        // turning into an `ImageView`.
        waitUntil("the end of their fans", () -> ((ViewGroup) fans.findViewById(R.id.springview)).getChildAt(0) instanceof ImageView);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("their fans keep their place", fanList.canScrollVertically(-1));
        // The fan is found by name, so the test does not rely on a fixed row.
        int fan = column(fans, R.id.rv_fb_list, R.id.tv_fans_name).indexOf("战术板");
        row(fans, R.id.rv_fb_list, fan).findViewById(R.id.tv_fans_relation).performClick();
        // Tapping the relation button on that row makes user 1 follow user 13 on the server.
        waitUntil("the fan followed", () -> server.accounts.byId(1).follows.contains(13));
    }

    /** Pulls a profile tab's list down and waits for the list that the answer of page 1 fills again. */
    private void refresh(View tab) {
        // The log size is taken before the drag, so only requests made after it count.
        int asked = log.size();
        drag(tab.findViewById(R.id.springview), 300);
        // `page=1&` matches a page-1 query but not page 10 or later, since those have a digit
        // after the 1. A row must also be shown, so the wait ends only once that answer has filled
        // the list.
        waitUntil("the refreshed list", () -> log.subList(asked, log.size()).stream().anyMatch(line -> line.contains("page=1&"))
                && rows(tab, R.id.rv_fb_list) > 0);
    }

    /** A new stand-in server after server.stop(), as when the network is back. */
    private void restartServer() throws IOException {
        // The field is replaced by a new server, and its base URL is put in the `sportapi.url`
        // system property.
        server = SportApiServer.start(0);
        System.setProperty("sportapi.url", server.base());
    }

    private static View page(UserActivity user, Class<? extends Fragment> type) {
        // The first fragment of the asked type is used, and its root view is returned.
        for (Fragment fragment : user.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        // No fragment of that type fails the test instead of returning null.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The community tab of a freshly started app (started before signing in, as a user does). */
    private static View community() {
        // `visible()` attaches the window, which the clicks and the layout of rows need.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.navigation_social).performClick();
        // Idling the main looper runs the tab switch, so `SocialFragment` is among the fragments
        // below.
        shadowOf(getMainLooper()).idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SocialFragment) {
                View tab = fragment.getView();
                // The tab is returned only once its four channels have loaded.
                waitUntil("the channels", () -> rows(tab, R.id.rv_social_bottom) == 4);
                return tab;
            }
        }
        throw new AssertionError("no community tab");
    }

    private static SocialSonActivity channel(View community, int position) {
        tapRow(community, R.id.rv_social_bottom, position);
        // The channel's section list opens in its own activity.
        SocialSonActivity sections = opened(SocialSonActivity.class).get();
        waitUntil("the sections", () -> rows(screen(sections), R.id.rv_social_son) > 0);
        return sections;
    }

    /** Section 中超, the first of the first channel, with its header and first page. */
    private static ActivityController<SocialPostActivity> firstSection(View community) {
        // Section 中超 is row 0 of channel 0.
        tapRow(screen(channel(community, 0)), R.id.rv_social_son, 0);
        ActivityController<SocialPostActivity> section = opened(SocialPostActivity.class);
        // The wait needs all 10 posts of page 1 and a header title, so callers can read both at
        // once.
        waitUntil("the posts", () -> rows(screen(section.get()), R.id.rv_post_list) == 10);
        waitUntil("the header", () -> ((CollapsingToolbarLayout) section.get().findViewById(R.id.toolbar_layout)).getTitle() != null);
        return section;
    }

    /** The post at that row of section 中超 (0: 昨晚的比赛太精彩了, 2: the video post). */
    private static PostDetailsActivity post(View community, int row) {
        // The tapped row is a post of page 1, which `firstSection` has already loaded.
        tapRow(screen(firstSection(community).get()), R.id.rv_post_list, row);
        PostDetailsActivity post = opened(PostDetailsActivity.class).get();
        // The author name is filled only after the post has loaded.
        waitUntil("the post", () -> text(post, R.id.tv_post_name).length() > 0);
        return post;
    }

    private static <T extends Activity> ActivityController<T> opened(Class<T> type) {
        // The activity is built from the very intent that was started, so it gets the same extras.
        return Robolectric.buildActivity(type, started(type)).setup().visible();
    }

    private static Intent started(Class<? extends Activity> type) {
        // `getNextStartedActivity` removes the intent from the queue, so each started activity is
        // checked once and in order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // When nothing was started, null is compared with the expected name, and the test fails
        // with that shown.
        assertEquals(type.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    private static View screen(Activity activity) {
        // The decor view is the root of the whole window, so ids anywhere on the screen are found.
        return activity.getWindow().getDecorView();
    }

    private static int rows(View root, int id) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(id)).getAdapter();
        // The count comes from the adapter, not from the laid-out rows, and is 0 while no adapter
        // is set.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** The row at that position, with every row laid out as on a tall screen. */
    private static View row(View root, int id, int position) {
        // The child index is taken as the row's position, which holds because every row is laid
        // out from the first.
        return laidOut((RecyclerView) root.findViewById(id)).getChildAt(position);
    }

    private static void tapRow(View root, int id, int position) {
        row(root, id, position).performClick();
    }

    /** The text of one view in each row of the list. */
    private static List<String> column(View root, int list, int id) {
        List<String> column = new ArrayList<>();
        // The rows are the children of row 0's parent, so the list needs at least one row.
        ViewGroup rows = (ViewGroup) row(root, list, 0).getParent();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // Each row must have a `TextView` with that id.
            column.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return column;
    }

    private static String text(Activity activity, int id) {
        return text(screen(activity), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The server's record with that id under the data key (posts, sections, comments). */
    private JsonObject record(String key, int id) {
        // Linear search by `id`; null when no record has it.
        for (JsonElement element : server.data.getAsJsonArray(key)) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject last(String key) {
        JsonArray records = server.data.getAsJsonArray(key);
        // The array's last element; an empty array throws.
        return records.get(records.size() - 1).getAsJsonObject();
    }

    private boolean liked(int uid, int id) {
        // The `likes` array is matched as JSON text, so this finds only a like written exactly as
        // {"uid":u,"id":i}, with no other keys.
        return server.data.get("likes").toString().contains("{\"uid\":" + uid + ",\"id\":" + id + "}");
    }

    /** Taps 添加图片 and picks a picture from the gallery. */
    private static void pickPicture(AddFlagActivity add) throws IOException {
        add.findViewById(R.id.btn_flag_photo).performClick();
        // The picture button is expected to start a pick for a result, and the intent of that
        // request is taken.
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        try (InputStream png = SportApiServer.class.getResourceAsStream("files/pic1.png")) {
            // The bytes of the server's `pic1.png` resource are registered as the content of the
            // picked URI. Only what one read returns is used, at most 4096 bytes.
            byte[] bytes = new byte[4096];
            shadowOf(add.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(bytes, 0, png.read(bytes)));
        }
        // The result delivered is the URI whose content was registered above, so the activity
        // reads those bytes.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
    }

    /** Scrolls a section's posts to their end, or to their top, as a finger would. */
    private static void scrollToEnd(View spring, boolean end) {
        // The scroll view is the spring view's last child, after the footer and header labels.
        NestedScrollView posts = (NestedScrollView) ((ViewGroup) spring).getChildAt(((ViewGroup) spring).getChildCount() - 1);
        // Scrolling by the content's full height reaches the bottom, because `scrollTo` stops at
        // the furthest it can scroll.
        posts.scrollTo(0, end ? posts.getChildAt(0).getHeight() : 0);
    }
}
