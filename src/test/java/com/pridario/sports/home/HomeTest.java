/*
 * Robolectric tests that drive the home tab of the running app against the local sport API in
 * `server`, covering the football and basketball pages, the banner slides, the class tabs, pull
 * refresh and paging, the article screen, and comments and likes. Most tests reach the football
 * page through footballPage, which waits for 15 rows and a banner pager with an adapter before
 * returning the page's root view. Tests edit or read `server.data`, the JSON the server answers
 * from, to set up cases and to check effects on the server side such as click counts and likes.
 * The helpers find each page's list by R.id.rv_home_football and take the first text of a row as
 * its title.
 */
package com.pridario.sports.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pridario.sports.MainActivity;
import com.pridario.sports.R;
import com.pridario.sports.ServerTest;
import com.pridario.sports.activity.PhotoActivity;
import com.pridario.sports.home.activity.FootballInfoActivity;
import com.pridario.sports.home.fragment.BasketballFragment;
import com.pridario.sports.home.fragment.FootballFragment;
import com.pridario.sports.login.LoginActivity;
import com.pridario.sports.social.activity.UserCommActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import sportapi.SportApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: the football and basketball pages, their banners, classes and article lists. */
public class HomeTest extends ServerTest {

    /**
     * Titles of the first eight rows of the football page's list, in shown order. Entry 0 also
     * appears on the banner, entry 7 is expected at the top after the refresh test raises clicks,
     * and openArticle checks the detail title against the entry at its row, so it only works for
     * rows 0 to 7.
     */
    private static final String[] FOOTBALL_HOT = {"第四轮前瞻：南港竞技主场迎战北城联", "海湾联新援首秀即破门",
            "北城联与南港竞技激战90分钟，补时阶段扳平比分", "云山队主场迎战江州FC，双方主力悉数登场",
            "西岭城客场取胜，暂列积分榜前列", "甲级联赛第三轮进球集锦", "超级联赛第三轮最佳阵容出炉",
            "河谷竞技主帅：本赛季的目标是升级"};

    @Test
    public void homeTabSwitchesBetweenFootballAndBasketball() {
        HomeFragment home = openHome();
        ViewPager pager = home.getView().findViewById(R.id.vp_home);
        TabLayout tabs = home.getView().findViewById(R.id.tab_home);
        // The basketball page is looked up and loaded before its tab is chosen, and it uses the
        // same list id as the football page, so rowCount and titles work on it too.
        View basketball = page(home, BasketballFragment.class).getView();
        waitUntil("the basketball articles", () -> rowCount(basketball) == 15);
        assertEquals(2, pager.getAdapter().getCount());

        tabView(tabs, 1).performClick();
        // Idling the main looper runs the queued tab and pager work, so the current item can be
        // read at once.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(titles(basketball).contains("第三轮十佳球：蓝鲸后卫压哨三分"));

        // The other direction: moving the pager must also move the selected tab.
        pager.setCurrentItem(0);
        shadowOf(getMainLooper()).idle();
        assertEquals(0, tabs.getSelectedTabPosition());
    }

    @Test
    public void footballPageShowsBannerClassesAndArticles() {
        View football = footballPage();
        // titles reads only laid-out children, so at least eight rows must fit on the screen.
        assertEquals(Arrays.asList(FOOTBALL_HOT), titles(football).subList(0, 8));
        // A row's second text is its comment count.
        assertEquals("1评论", texts(list(football).getChildAt(0)).get(1));
        TabLayout classes = football.findViewById(R.id.tab_football);
        assertEquals(3, classes.getTabCount());
        assertEquals("超级联赛", classes.getTabAt(1).getText());

        // a class shows its own articles, newest first, without the banner
        tabView(classes, 1).performClick();
        // The class holds four articles, against 15 rows on the hot list.
        waitUntil("the class's articles", () -> rowCount(football) == 4);
        assertEquals(View.GONE, football.findViewById(R.id.ll_headview).getVisibility());
        assertEquals(Arrays.asList("第四轮前瞻：南港竞技主场迎战北城联", "超级联赛第三轮最佳阵容出炉",
                "西岭城客场取胜，暂列积分榜前列", "北城联与南港竞技激战90分钟，补时阶段扳平比分"), titles(football));

        // a row counts the click and opens the article
        list(football).getChildAt(1).performClick();
        // getNextStartedActivity takes the intent off the queue, so each started activity is read
        // once.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FootballInfoActivity.class.getName(), started.getComponent().getClassName());
        // Row 1 of the class list is the 超级联赛 article with tid 1004.
        assertEquals("1004", started.getStringExtra("tid"));
        // The click is stored on the server asynchronously, so the test waits for the stored count
        // of article 1004 to reach 36 instead of checking at once.
        waitUntil("the click count", () -> article(1004).get("clicks").getAsInt() == 36);
    }

    @Test
    public void bannerSlidesOpenTheirArticleOrLink() {
        View football = footballPage();
        // The banner's first child is the slide pager.
        ViewPager slides = (ViewPager) ((ViewGroup) football.findViewById(R.id.home_football_banner)).getChildAt(0);
        assertEquals(3, slides.getAdapter().getCount());
        assertTrue(texts(football.findViewById(R.id.home_football_banner)).contains(FOOTBALL_HOT[0]));
        slides.getChildAt(0).performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FootballInfoActivity.class.getName(), started.getComponent().getClassName());
        // The first slide opens article 1003 in FootballInfoActivity.
        assertEquals("1003", started.getStringExtra("tid"));

        // the link slide offers the browsers
        String link = server.base() + "/files/news4.png";
        // Registers a fake browser for the link's view intent so that the shadow package manager
        // resolves it; the app is then expected to start a chooser.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        // Jumps to the last slide without animation, then idles so the pager lays it out.
        slides.setCurrentItem(2, false);
        shadowOf(getMainLooper()).idle();
        slides.getChildAt(slides.getChildCount() - 1).performClick();
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        // The chooser wraps the view intent, which carries the link as its data.
        assertEquals(link, ((Intent) started.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
    }

    @Test
    public void pullRefreshesAndLoadMoreStopsAtTheEnd() {
        View football = footballPage();
        // Raising the stored clicks of article 1008 to 500 before refreshing; the test then
        // expects FOOTBALL_HOT[7] to come first after the reload.
        article(1008).addProperty("clicks", 500);

        // A positive drag pulls down to refresh; a negative one pulls up to load the next page.
        drag(football.findViewById(R.id.springview_football), 300);
        waitUntil("the refreshed list", () -> titles(football).get(0).equals(FOOTBALL_HOT[7]));

        // the second page holds the sixteenth article, the third nothing
        list(football).scrollToPosition(14);
        // Row 14 is the last of the first 15, so the pull up reaches the end of the list.
        drag(football.findViewById(R.id.springview_football), -300);
        waitUntil("the second page", () -> rowCount(football) == 16);
        list(football).scrollToPosition(15);
        drag(football.findViewById(R.id.springview_football), -300);
        waitUntil("the end of the list", () -> "没有数据了".equals(ShadowToast.getTextOfLatestToast()));
        // The empty third page leaves the count at 16.
        assertEquals(16, rowCount(football));
    }

    @Test
    public void articleShowsItsTextVideoAndPictures() {
        FootballInfoActivity detail = openArticle(0);
        assertEquals("足球少女", text(detail, R.id.tv_post_name));
        // The article's time is today at 09:00:00, so the expected string is built from today's
        // date.
        assertEquals(LocalDate.now() + " 09:00:00", text(detail, R.id.tv_post_date));
        assertTrue(text(detail, R.id.tv_layout).startsWith("本轮焦点战在南港竞技主场进行"));
        // Row 0's article has a video block; row 2's does not (see the next test).
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_video).getVisibility());
        assertEquals("还没有人点赞", text(detail, R.id.tv_post_zan));
        waitUntil("the comments", () -> text(detail, R.id.tv_post_huitie_num).equals("回帖（1）"));

        TextView body = detail.findViewById(R.id.tv_layout);
        Spanned spanned = (Spanned) body.getText();
        // The body's first clickable span is an inline picture; clicking it opens PhotoActivity
        // with that picture's URL and index 0.
        spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0].onClick(body);
        PhotoActivity photos = startedActivity(PhotoActivity.class);
        assertEquals(Arrays.asList(server.base() + "/files/news3.png"), photos.getIntent().getStringArrayListExtra("imglist"));
        assertEquals(0, photos.getIntent().getIntExtra("item", -1));
    }

    @Test
    public void commentsOpenRepliesAndSignedInUsersCommentAndLike() {
        FootballInfoActivity detail = openArticle(2);
        assertEquals(View.GONE, detail.findViewById(R.id.ll_video).getVisibility());
        waitUntil("the comments", () -> text(detail, R.id.tv_post_huitie_num).equals("回帖（2）"));
        RecyclerView comments = laidOut(detail.findViewById(R.id.rv_post_pinglun));
        assertTrue(texts(comments.getChildAt(1)).contains("补时扳平，看得心跳加速"));
        // Clicking the second comment opens its replies with the comment id, the author uid and
        // one child reply.
        comments.getChildAt(1).performClick();
        UserCommActivity replies = startedActivity(UserCommActivity.class);
        assertEquals(Arrays.asList("100009", "10"), Arrays.asList(replies.getIntent().getStringExtra("id"), replies.getIntent().getStringExtra("uid")));
        assertEquals(1, ((List<?>) replies.getIntent().getSerializableExtra("childs")).size());

        // signed out, writing and liking go to the login screen
        detail.findViewById(R.id.btn_post_su).performClick();
        // Each signed-out action is expected to start LoginActivity.
        startedActivity(LoginActivity.class);
        detail.findViewById(R.id.ll_post_zan).performClick();
        startedActivity(LoginActivity.class);

        signIn("13800000001", "123456");
        detail.findViewById(R.id.btn_post_su).performClick();
        // An empty comment is refused with a toast and no request.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.et_post_details_pinlun)).setText("终场前的扳平球太关键了");
        detail.findViewById(R.id.btn_post_su).performClick();
        waitUntil("the new comment", () -> text(detail, R.id.tv_post_huitie_num).equals("回帖（3）"));
        // The new comment shows in row 0, above the older ones.
        assertTrue(texts(laidOut((RecyclerView) detail.findViewById(R.id.rv_post_pinglun)).getChildAt(0)).contains("终场前的扳平球太关键了"));

        detail.findViewById(R.id.ll_post_zan).performClick();
        waitUntil("the like", () -> text(detail, R.id.tv_post_zan).equals("1"));
        // The like is stored for the signed-in user, uid 1, on article 1001.
        assertTrue(server.data.getAsJsonArray("likes").toString().contains("{\"uid\":1,\"id\":1001}"));
        // A second click takes the like back, returning the count to 0.
        detail.findViewById(R.id.ll_post_zan).performClick();
        waitUntil("the like taken back", () -> text(detail, R.id.tv_post_zan).equals("0"));
    }

    @Test
    public void failedListsShowNoDataAndAskTheFailedPageAgain() throws IOException {
        View football = footballPage();
        // a next page that fails is asked for again on the next pull
        server.stop();
        list(football).scrollToPosition(14);
        drag(football.findViewById(R.id.springview_football), -300);
        // No event marks the failed request, so the test waits two seconds of wall-clock time for
        // it to fail.
        long failed = System.currentTimeMillis() + 2000;
        waitUntil("the failed page", () -> System.currentTimeMillis() > failed);
        // Port 0 lets the new server take any free port, and the system property points the app at
        // its new base URL; the `server` field is replaced so later checks read the new server.
        server = SportApiServer.start(0);
        System.setProperty("sportapi.url", server.base());
        // The same pull now returns the second page, so the failed page was asked for again.
        drag(football.findViewById(R.id.springview_football), -300);
        waitUntil("the second page", () -> rowCount(football) == 16);

        // a class whose list fails shows the no-data view, not the progress view
        server.stop();
        // The class is chosen while the server is down, so its list request fails.
        tabView(football.findViewById(R.id.tab_football), 1).performClick();
        waitUntil("the no-data view", () -> football.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, football.findViewById(R.id.layout_progress).getVisibility());
    }

    /** Opens the article in the given row of the football page's 热门 list. */
    private FootballInfoActivity openArticle(int row) {
        View football = footballPage();
        list(football).getChildAt(row).performClick();
        FootballInfoActivity detail = startedActivity(FootballInfoActivity.class);
        // Waits for the detail title to match the row's title, which ties row to FOOTBALL_HOT
        // index.
        waitUntil("the article", () -> text(detail, R.id.tv_share_title).equals(FOOTBALL_HOT[row]));
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the app, goes to 首页, to 情报 and back, and returns the home tab on the screen. */
    private HomeFragment openHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Clicks 首页, 情报 and 首页 in turn, idling after each so every switch finishes before the
        // next.
        for (int item : new int[]{R.id.navigation_home, R.id.navigation_quiz, R.id.navigation_home}) {
            main.findViewById(item).performClick();
            shadowOf(getMainLooper()).idle();
        }
        ViewPager tabs = main.findViewById(R.id.vp_main);
        // Takes the fragment of the pager's current item from its adapter.
        return (HomeFragment) ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem());
    }

    private View footballPage() {
        View football = page(openHome(), FootballFragment.class).getView();
        waitUntil("the football articles", () -> rowCount(football) == 15);
        // The banner's pager and its adapter arrive after loading, so both are waited for before
        // any test reads the slides.
        waitUntil("the football banner", () -> ((ViewGroup) football.findViewById(R.id.home_football_banner)).getChildAt(0) instanceof ViewPager
                && ((ViewPager) ((ViewGroup) football.findViewById(R.id.home_football_banner)).getChildAt(0)).getAdapter() != null);
        return football;
    }

    /**
     * Returns the first child fragment of the home tab with the given type, or fails the test if
     * none is attached.
     */
    private static Fragment page(HomeFragment home, Class<? extends Fragment> type) {
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View tabView(TabLayout tabs, int position) {
        // A TabLayout's first child is the strip that holds one view per tab, in tab order.
        return ((ViewGroup) tabs.getChildAt(0)).getChildAt(position);
    }

    private static RecyclerView list(View page) {
        return laidOut(page.findViewById(R.id.rv_home_football));
    }

    private static int rowCount(View page) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) page.findViewById(R.id.rv_home_football)).getAdapter();
        // Gives 0 while no adapter is set, so waits can poll before the list loads.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Covers only the rows laid out on screen, not every adapter item, taking each row's first
     * text as its title.
     */
    private static List<String> titles(View page) {
        RecyclerView list = list(page);
        String[] titles = new String[list.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = texts(list.getChildAt(i)).get(0);
        }
        return Arrays.asList(titles);
    }

    /**
     * Finds an article in the server's data by id and returns that same JSON object, so changes to
     * it change what the server serves; fails the test if the id is absent.
     */
    private JsonObject article(int id) {
        for (JsonElement article : server.data.getAsJsonArray("articles")) {
            if (article.getAsJsonObject().get("id").getAsInt() == id) {
                return article.getAsJsonObject();
            }
        }
        throw new AssertionError("no article " + id);
    }
}
