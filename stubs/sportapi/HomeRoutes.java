// Part of the stand-in API server (see SportApiServer): the home tab's banners and news articles,
// answered from data.json ("banners", "articles"), with the articles' click counts kept in memory; their
// comments and likes are those that SocialRoutes keeps.
package sportapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static sportapi.SportApiServer.ok;

class HomeRoutes {

    static void register(SportApiServer server) {
        LocalDate today = LocalDate.now();
        String[] sports = {"football", "basketball"};
        for (int i = 0; i < sports.length; i++) {
            String sport = sports[i];
            server.route("/home/banner/list/" + (i + 1), r -> {
                List<Map<String, Object>> banners = new ArrayList<>();
                for (JsonElement element : server.data.getAsJsonArray("banners")) {
                    JsonObject banner = element.getAsJsonObject();
                    if (!banner.get("sport").getAsString().equals(sport)) {
                        continue;
                    }
                    Map<String, Object> item = new LinkedHashMap<>();
                    if (banner.has("aid")) {
                        // a slide of an article shows the article's title and first cover
                        JsonObject article = article(server, banner.get("aid").getAsInt());
                        item.put("cover", images(article).split(",")[0]);
                        item.put("title", article.get("title").getAsString());
                        item.put("av", false);
                        item.put("url", "");
                        item.put("aid", banner.get("aid").getAsInt());
                    } else {
                        item.put("cover", banner.get("cover").getAsString());
                        item.put("title", banner.get("title").getAsString());
                        item.put("av", true);
                        item.put("url", banner.get("url").getAsString());
                        item.put("aid", 0);
                    }
                    banners.add(item);
                }
                return ok(banners);
            });
            // cid -1 (热门): every article of the sport, most clicked first; else one class, newest first
            server.route("/home/article/list/" + (i + 1), r -> {
                int cid = r.intParam("cid", -1);
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement element : server.data.getAsJsonArray("articles")) {
                    JsonObject article = element.getAsJsonObject();
                    if (article.get("sport").getAsString().equals(sport) && (cid == -1 || article.get("cid").getAsInt() == cid)) {
                        found.add(article);
                    }
                }
                Comparator<JsonObject> newest = Comparator.comparing(a -> createtime(today, a));
                found.sort(cid == -1
                        ? Comparator.<JsonObject>comparingInt(a -> a.get("clicks").getAsInt()).reversed().thenComparing(newest.reversed())
                        : newest.reversed());
                int rows = r.intParam("rows", 15);
                int from = (r.intParam("page", 1) - 1) * rows;
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonObject article : found.subList(Math.min(from, found.size()), Math.min(from + rows, found.size()))) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("id", article.get("id").getAsInt());
                    item.put("title", article.get("title").getAsString());
                    item.put("comment", comments(server, article.get("id").getAsInt()));
                    item.put("cover", article.get("cover").isJsonNull() ? null : article.get("cover").getAsString());
                    item.put("videoimg", article.get("videoimg").getAsString());
                    list.add(item);
                }
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("list", list);
                return ok(page);
            });
        }
        server.route("/home/article/click/", r -> {
            JsonObject article = article(server, Integer.parseInt(r.tail()));
            article.addProperty("clicks", article.get("clicks").getAsInt() + 1);
            return ok("");
        });
        server.route("/home/article/info/", r -> {
            JsonObject article = article(server, Integer.parseInt(r.tail()));
            Accounts.User author = server.accounts.byId(article.get("uid").getAsInt());
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("uid", author.id);
            info.put("title", article.get("title").getAsString());
            info.put("headimg", author.headimg);
            info.put("nickname", author.nickname);
            info.put("createtime", createtime(today, article));
            info.put("content", article.get("content").getAsString());
            info.put("images", images(article));
            info.put("video", article.get("video").getAsString());
            info.put("likecount", likes(server, article.get("id").getAsInt()));
            return ok(info);
        });
    }

    static JsonObject article(SportApiServer server, int id) {
        for (JsonElement element : server.data.getAsJsonArray("articles")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) {
                return element.getAsJsonObject();
            }
        }
        throw new SportApiServer.ApiError(1, "文章不存在");
    }

    /** The cover pictures, or the video's picture for a video article. */
    private static String images(JsonObject article) {
        return article.get("cover").isJsonNull() ? article.get("videoimg").getAsString() : article.get("cover").getAsString();
    }

    private static String createtime(LocalDate today, JsonObject article) {
        return today.plusDays(article.get("day").getAsInt()) + " " + article.get("time").getAsString() + ":00";
    }

    /** The comments on the article, kept by SocialRoutes (data.json "comments"). */
    private static int comments(SportApiServer server, int id) {
        return count(server.data.getAsJsonArray("comments"), c -> c.get("aid").getAsInt() == id && c.get("root").getAsBoolean());
    }

    /** The likes of the article, kept by SocialRoutes (data.json "likes"). */
    private static int likes(SportApiServer server, int id) {
        return count(server.data.getAsJsonArray("likes"), l -> l.get("id").getAsInt() == id);
    }

    private static int count(JsonArray array, Predicate<JsonObject> filter) {
        int count = 0;
        for (JsonElement element : array) {
            if (filter.test(element.getAsJsonObject())) {
                count++;
            }
        }
        return count;
    }
}
