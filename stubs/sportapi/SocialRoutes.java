// Part of the stand-in API server (see SportApiServer): the community. Channels and their sections,
// section follows, posts (ids 1-999; ids from 1000 are home articles), comments and replies (ids from
// 100001), likes, and other users' profiles and posts. All of it lives in server.data (data.json keys
// channels, sections, posts, comments, likes), so every change stays for the server's life. Comments
// and likes are keyed by the id the app sends: a post, an article or a comment.
package sportapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static sportapi.SportApiServer.ok;

class SocialRoutes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Accounts accounts;
    private final JsonArray posts;
    private final JsonArray comments;
    private final JsonArray likes;
    /** The last post id given out; ids of deleted posts are not given again. */
    private int lastPost;

    private SocialRoutes(Accounts accounts, JsonArray posts, JsonArray comments, JsonArray likes) {
        this.accounts = accounts;
        this.posts = posts;
        this.comments = comments;
        this.likes = likes;
        lastPost = objects(posts).stream().mapToInt(SocialRoutes::id).max().orElse(0);
    }

    static void register(SportApiServer server) {
        Accounts accounts = server.accounts;
        JsonArray sections = server.data.getAsJsonArray("sections");
        JsonArray posts = server.data.getAsJsonArray("posts");
        JsonArray comments = server.data.getAsJsonArray("comments");
        JsonArray likes = server.data.getAsJsonArray("likes");
        for (JsonArray list : new JsonArray[]{posts, comments}) {
            for (JsonObject item : objects(list)) {
                item.addProperty("createtime", LocalDate.now().plusDays(item.get("day").getAsInt()) + " "
                        + item.get("time").getAsString() + ":00");
            }
        }
        SocialRoutes social = new SocialRoutes(accounts, posts, comments, likes);

        server.route("/community/channel/list", r -> ok(server.data.getAsJsonArray("channels")));
        server.route("/community/special/list/", r -> ok(sectionList(objects(sections).stream()
                .filter(s -> s.get("channel_id").getAsString().equals(r.tail())))));
        server.route("/user/follow/special/list", r -> {
            int uid = r.requireUser().id;
            return ok(sectionList(objects(sections).stream().filter(s -> fans(s).contains(new JsonPrimitive(uid)))));
        });
        // Hot: the sections with the most posts; recommended: those the caller doesn't follow, most followed first.
        server.route("/community/special/hot/list", r -> ok(sectionList(objects(sections).stream()
                .sorted(Comparator.comparingInt((JsonObject s) -> social.posts(p -> sid(p) == id(s)).size()).reversed())
                .limit(8))));
        server.route("/community/special/recommend/list", r -> {
            Accounts.User user = r.user();
            return ok(sectionList(objects(sections).stream()
                    .filter(s -> user == null || !fans(s).contains(new JsonPrimitive(user.id)))
                    .sorted(Comparator.comparingInt((JsonObject s) -> fans(s).size()).reversed())
                    .limit(8)));
        });
        server.route("/community/special/info/", r -> {
            JsonObject section = section(sections, r.tail());
            Accounts.User user = r.user();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("title", section.get("title").getAsString());
            info.put("synopsis", section.get("synopsis").getAsString());
            info.put("image", section.get("image").getAsString());
            info.put("background", section.get("background").getAsString());
            info.put("follow", user != null && fans(section).contains(new JsonPrimitive(user.id)));
            return ok(info);
        });
        server.route("/user/follow/special/", r -> {
            int uid = r.requireUser().id;
            JsonArray fans = fans(section(sections, r.tail()));
            if (!fans.contains(new JsonPrimitive(uid))) {
                fans.add(uid);
            }
            return ok("");
        });
        server.route("/user/cancel/follow/special/", r -> {
            int uid = r.requireUser().id;
            fans(section(sections, r.tail())).remove(new JsonPrimitive(uid));
            return ok("");
        });

        server.route("/community/article/top/best/list/", r -> {
            int sid = id(section(sections, r.tail()));
            return ok(social.list(social.posts(p -> sid(p) == sid && p.get("top").getAsBoolean())));
        });
        server.route("/community/article/list/", r -> {
            int sid = id(section(sections, r.tail()));
            return ok(social.page(social.posts(p -> sid(p) == sid && !p.get("top").getAsBoolean()), r));
        });
        server.route("/community/article/info/", r -> {
            JsonObject post = social.post(r.tail());
            Map<String, Object> detail = social.item(post);
            detail.put("uid", post.get("uid").getAsInt());
            detail.put("likecount", social.likes(id(post)));
            return ok(detail);
        });
        server.route("/other/user/myarticle/list/", r -> {
            int uid = Integer.parseInt(r.tail());
            return ok(social.page(social.posts(p -> p.get("uid").getAsInt() == uid), r));
        });
        server.route("/user/myarticle/list", r -> {
            int uid = r.requireUser().id;
            return ok(social.page(social.posts(p -> p.get("uid").getAsInt() == uid), r));
        });
        server.route("/user/myarticle/del/", r -> {
            Accounts.User user = r.requireUser();
            JsonObject post = social.post(r.tail());
            if (post.get("uid").getAsInt() != user.id) {
                throw new SportApiServer.ApiError(1, "只能删除自己的帖子");
            }
            posts.remove(post);
            return ok("");
        });
        server.route("/user/add/article", r -> {
            Accounts.User user = r.requireUser();
            JsonObject section = section(sections, String.valueOf(r.param("sid")));
            String title = r.param("title");
            String content = r.param("content");
            if (title == null || title.trim().isEmpty()) {
                throw new SportApiServer.ApiError(1, "标题不能为空");
            }
            if (content == null || content.trim().isEmpty()) {
                throw new SportApiServer.ApiError(1, "内容不能为空");
            }
            JsonObject post = new JsonObject();
            post.addProperty("id", ++social.lastPost);
            post.addProperty("sid", id(section));
            post.addProperty("uid", user.id);
            post.addProperty("top", false);
            post.addProperty("title", title);
            post.addProperty("content", content);
            post.addProperty("images", r.param("images") == null ? "" : r.param("images"));
            post.addProperty("video", "");
            post.addProperty("createtime", LocalDateTime.now().format(TIME));
            posts.add(post);
            return ok(String.valueOf(id(post)));
        });

        server.route("/community/article/comment/list/", r -> ok(social.thread(Integer.parseInt(r.tail()), true)));
        server.route("/user/comment/article", r -> {
            Accounts.User user = r.requireUser();
            String content = r.param("content");
            int aid = r.intParam("aid", 0);
            boolean root = r.boolParam("root");
            if (content == null || content.trim().isEmpty()) {
                throw new SportApiServer.ApiError(1, "内容不能为空");
            }
            // a comment goes on a post or a home article; a reply on a comment or reply
            boolean found = root ? !social.posts(p -> id(p) == aid).isEmpty()
                    || objects(server.data.getAsJsonArray("articles")).stream().anyMatch(a -> id(a) == aid)
                    : objects(comments).stream().anyMatch(c -> id(c) == aid);
            if (!found) {
                throw new SportApiServer.ApiError(1, root ? "内容不存在" : "评论不存在");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", objects(comments).stream().mapToInt(SocialRoutes::id).max().orElse(100000) + 1);
            comment.addProperty("aid", aid);
            comment.addProperty("root", root);
            comment.addProperty("uid", user.id);
            comment.addProperty("content", content);
            comment.addProperty("createtime", LocalDateTime.now().format(TIME));
            comments.add(comment);
            return ok("");
        });
        server.route("/user/like/article/", r -> {
            int uid = r.requireUser().id;
            int id = Integer.parseInt(r.tail());
            for (JsonObject like : objects(likes)) {
                if (like.get("uid").getAsInt() == uid && id(like) == id) {
                    likes.remove(like);
                    return ok(false);
                }
            }
            JsonObject like = new JsonObject();
            like.addProperty("uid", uid);
            like.addProperty("id", id);
            likes.add(like);
            return ok(true);
        });

        server.route("/other/user/info/", r -> {
            Accounts.User user = AccountRoutes.other(accounts, r);
            Accounts.User me = r.user();
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("nickname", user.nickname);
            info.put("headimg", user.headimg);
            info.put("city", user.city);
            info.put("article", social.posts(p -> p.get("uid").getAsInt() == user.id).size());
            info.put("follow", user.follows.size());
            info.put("fans", accounts.fansOf(user.id).size());
            info.put("followed", me != null && me.follows.contains(user.id));
            return ok(info);
        });
    }

    /** The matching posts, newest first. */
    private List<JsonObject> posts(Predicate<JsonObject> filter) {
        return objects(posts).stream().filter(filter).sorted(Comparator.comparingInt(SocialRoutes::id).reversed())
                .collect(Collectors.toList());
    }

    private JsonObject post(String id) {
        return objects(posts).stream().filter(p -> String.valueOf(id(p)).equals(id)).findFirst()
                .orElseThrow(() -> new SportApiServer.ApiError(1, "帖子不存在"));
    }

    private int likes(int id) {
        return (int) objects(likes).stream().filter(l -> id(l) == id).count();
    }

    private Map<String, Object> item(JsonObject post) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", id(post));
        item.put("title", post.get("title").getAsString());
        author(item, post);
        item.put("content", post.get("content").getAsString());
        item.put("comment", thread(id(post), true).size());
        item.put("images", post.get("images").getAsString());
        item.put("video", post.get("video").getAsString());
        return item;
    }

    /** The comments on a post or article (root), or the replies to a comment, newest first, with their replies. */
    private List<Map<String, Object>> thread(int aid, boolean root) {
        List<Map<String, Object>> thread = new ArrayList<>();
        for (JsonObject comment : objects(comments)) {
            if (comment.get("aid").getAsInt() == aid && comment.get("root").getAsBoolean() == root) {
                List<Map<String, Object>> childs = thread(id(comment), false);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", id(comment));
                item.put("uid", comment.get("uid").getAsInt());
                author(item, comment);
                item.put("content", comment.get("content").getAsString());
                item.put("likecount", likes(id(comment)));
                item.put("comment", childs.size());
                item.put("childs", childs);
                thread.add(0, item);
            }
        }
        return thread;
    }

    private void author(Map<String, Object> item, JsonObject written) {
        Accounts.User user = accounts.byId(written.get("uid").getAsInt());
        item.put("nickname", user.nickname);
        item.put("headimg", user.headimg);
        item.put("createtime", written.get("createtime").getAsString());
    }

    private static List<Map<String, Object>> sectionList(Stream<JsonObject> sections) {
        return sections.map(s -> {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id(s));
            item.put("title", s.get("title").getAsString());
            item.put("image", s.get("image").getAsString());
            return item;
        }).collect(Collectors.toList());
    }

    private static JsonObject section(JsonArray sections, String id) {
        return objects(sections).stream().filter(s -> String.valueOf(id(s)).equals(id)).findFirst()
                .orElseThrow(() -> new SportApiServer.ApiError(1, "版块不存在"));
    }

    private static JsonArray fans(JsonObject section) {
        return section.getAsJsonArray("fans");
    }

    private Map<String, Object> list(List<JsonObject> posts) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", posts.stream().map(this::item).collect(Collectors.toList()));
        return data;
    }

    /** One page of the posts (page from 1, rows per page); past the end, an empty list. */
    private Map<String, Object> page(List<JsonObject> posts, SportApiServer.Request r) {
        int rows = r.intParam("rows", 10);
        int from = Math.min(posts.size(), (r.intParam("page", 1) - 1) * rows);
        return list(posts.subList(from, Math.min(posts.size(), from + rows)));
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        for (JsonElement element : array) {
            objects.add(element.getAsJsonObject());
        }
        return objects;
    }

    private static int id(JsonObject item) {
        return item.get("id").getAsInt();
    }

    private static int sid(JsonObject post) {
        return post.get("sid").getAsInt();
    }
}
