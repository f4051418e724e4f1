package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stub.server.Data.integer;
import static stub.server.Data.str;
import static stub.server.PalmServer.answer;
import static stub.server.PalmServer.json;
import static stub.server.PalmServer.route;

/**
 * The server stand-in's works (shows): the feed by type, search, a work's detail, its comments,
 * publishing a work with its uploaded images, a user's and a staff member's works, the tags and
 * refund reasons of the dictionary, and the image uploads. Part of the stand-in, not of the app.
 */
final class Discover {
    private Discover() {
    }

    static void register() {
        Data data = PalmServer.data;
        route("/venus/dtww/show/selectShowList", r -> {
            JsonArray shows = new JsonArray();
            int typeId = r.getInt("typeId");
            for (JsonElement show : sorted(data.table("shows"), false)) {
                if (typeId == 0 || integer(show.getAsJsonObject(), "typeId") == typeId) {
                    shows.add(brief(show.getAsJsonObject()));
                }
            }
            return answer("1", "", Home.page(shows, r.getInt("index")));
        });
        // Free text (content) or a tag id (dictionary).
        route("/venus/dtww/show/searchShowList", r -> {
            String content = r.get("content").toLowerCase(Locale.ROOT);
            int tag = r.getInt("dictionary");
            JsonArray shows = new JsonArray();
            for (JsonElement e : sorted(data.table("shows"), false)) {
                JsonObject show = e.getAsJsonObject();
                boolean text = !content.isEmpty() && (str(show, "showName").toLowerCase(Locale.ROOT).contains(content)
                        || str(show, "showContent").toLowerCase(Locale.ROOT).contains(content));
                boolean label = tag != 0 && show.getAsJsonArray("labels").contains(new com.google.gson.JsonPrimitive(tag));
                if (text || label) {
                    shows.add(brief(show));
                }
            }
            return answer("1", "", Home.page(shows, r.getInt("index")));
        });
        route("/venus/dtww/show/selectShowDetail", r -> {
            JsonObject show = data.find("shows", "showId", r.get("showId"));
            if (show == null) {
                return answer("0", "作品不存在", null);
            }
            show.addProperty("clicks", integer(show, "clicks") + 1);
            JsonObject store = data.find("stores", "storeId", str(show, "storeId"));
            JsonArray tags = new JsonArray();
            for (JsonElement id : show.getAsJsonArray("labels")) {
                JsonObject label = data.find("showLabels", "id", id.getAsString());
                if (label != null) {
                    tags.add(json("dictionaryName", str(label, "name")));
                }
            }
            JsonArray guess = new JsonArray();
            for (JsonElement e : sorted(data.table("shows"), true)) {
                if (integer(e.getAsJsonObject(), "showId") != integer(show, "showId") && guess.size() < 4) {
                    guess.add(brief(e.getAsJsonObject()));
                }
            }
            String id = str(show, "showId");
            return answer("1", "", json("showType", integer(show, "showType"), "showId", integer(show, "showId"),
                    "isCollect", Favourites.has(data, r.userId(), "SHOW", id), "showUrl", str(show, "showUrl"),
                    "staffId", integer(show, "staffId"), "storeId", integer(show, "storeId"),
                    "storeName", str(store, "storeName"), "storeAddress", str(store, "storeAddress"),
                    "showImges", show.get("showImges"), "userIcon", str(show, "userIcon"), "userName", str(show, "userName"),
                    "createrDate", str(show, "createrDate"), "showContent", str(show, "showContent"),
                    "dictionaryList", tags, "clicks", integer(show, "clicks"), "shares", integer(show, "shares"),
                    "collectNum", Favourites.count(data, "SHOW", id), "guessLike", guess));
        });
        // Comments of a work, newest first, page from 1.
        route("/venus/dtww/show/selectShowComment", r -> {
            List<JsonObject> comments = data.rows("showComments", c -> str(c, "showId").equals(r.get("showId")));
            Collections.reverse(comments);
            return answer("1", "", json("commentList", Home.page(comments, r.getInt("page"), r.getInt("pageSize")),
                    "commentNum", comments.size()));
        });
        route("/venus/dtww/comment/addComment", r -> {
            JsonObject user = data.userById(r.userId());
            JsonObject show = data.find("shows", "showId", r.get("showId"));
            if (user == null) {
                return answer("0", "请先登录", null);
            }
            if (show == null || r.get("content").trim().isEmpty()) {
                return answer("0", "评论失败", null);
            }
            data.table("showComments").add(json("commentId", data.newId(), "showId", integer(show, "showId"),
                    "commentUserId", integer(user, "userId"), "commentUserName", str(user, "nickName"),
                    "commentUserIcon", str(user, "headIcon"), "commentContent", r.get("content"),
                    "commentDate", Data.now(), "reply", ""));
            return answer("1", "评论成功", null);
        });
        route("/venus/dtww/comment/deleteComment", r -> data.remove("showComments",
                c -> str(c, "commentId").equals(r.get("commentId")) && str(c, "commentUserId").equals(r.userId()))
                ? answer("1", "已删除", null) : answer("0", "只能删除自己的评论", null));
        route("/venus/dtww/show/addShow", r -> {
            JsonObject user = data.userById(r.userId());
            if (user == null) {
                return answer("0", "请先登录", null);
            }
            JsonArray images = r.json != null && r.json.has("showImges") ? r.json.getAsJsonArray("showImges") : new JsonArray();
            JsonArray labels = r.json != null && r.json.has("dictionary") ? r.json.getAsJsonArray("dictionary") : new JsonArray();
            String content = r.get("showContent");
            data.table("shows").add(json("showId", data.newId(), "typeId", 1, "showType", 2,
                    "showName", content.length() > 20 ? content.substring(0, 20) : content, "showContent", content,
                    "showThumburl", images.size() > 0 ? images.get(0).getAsString() : "", "showImges", images,
                    "userId", str(user, "userId"), "userName", str(user, "nickName"), "userIcon", str(user, "headIcon"),
                    "staffId", 0, "storeId", 0, "clicks", 0, "shares", 0, "labels", labels, "productIds", new JsonArray(),
                    "address", r.get("address"), "createrDate", Data.now()));
            return answer("1", "发布成功", null);
        });
        route("/venus/dtww/show/selectUserShow", r -> answer("1", "", Home.page(briefs(data.rows("shows",
                s -> !r.get("userId").isEmpty() && str(s, "userId").equals(r.get("userId")))), r.getInt("index"), Home.PAGE_SIZE)));
        route("/venus/dtww/show/selectShowListByStaff", r -> answer("1", "", Home.page(briefs(data.rows("shows",
                s -> str(s, "staffId").equals(r.get("staffId")))), r.getInt("index"), Home.PAGE_SIZE)));
        // Tags of the works (showLabel) and reasons for a refund (refundReason).
        route("/venus/map/getDictionaryData", r -> {
            if ("refundReason".equals(r.get("dictionaryType"))) {
                return answer("1", "", data.table("refundReasons"));
            }
            return answer("1", "", data.table("showLabels"));
        });
        // Image uploads: the chats and moments send "images[]" parts and read {status "0", images
        // [{name, dir, mid_, thumb}]}; the discover publisher reads {status 1, images [{url}]}.
        PalmServer.Route upload = r -> {
            JsonArray images = new JsonArray();
            boolean chat = false;
            for (PalmServer.Part part : r.parts) {
                if (part.filename == null) {
                    continue;
                }
                chat |= "images[]".equals(part.name);
                String name = data.newId() + "_" + part.filename.replaceAll("[^A-Za-z0-9._-]", "");
                data.table("uploads").add(json("name", name, "size", part.content.length));
                images.add(json("name", name, "dir", "upload/", "mid_", "mid_" + name, "thumb", "thumb_" + name,
                        "url", "https://images.example/upload/" + name));
            }
            if (images.size() == 0) {
                return chat ? json("status", "1", "message", "没有图片") : answer("0", "没有图片", null);
            }
            JsonObject result = json("status", chat ? "0" : "1", "message", "");
            result.add("images", images);
            return result;
        };
        route("/app/uploadfile.php", upload);
    }

    /** A work as WorkBrief and DiscoverShowListEntity read it. */
    static JsonObject brief(JsonObject show) {
        return json("showId", integer(show, "showId"), "userIcon", str(show, "userIcon"), "userName", str(show, "userName"),
                "clicks", integer(show, "clicks"), "showName", str(show, "showName"),
                "showThumburl", str(show, "showThumburl").isEmpty() && show.getAsJsonArray("showImges").size() > 0
                        ? show.getAsJsonArray("showImges").get(0).getAsString() : str(show, "showThumburl"));
    }

    /** The works as briefs, newest first. */
    static JsonArray briefs(List<JsonObject> shows) {
        return briefs(shows, false);
    }

    /** The works as briefs, newest first, or the most clicked first. */
    static JsonArray briefs(List<JsonObject> shows, boolean hottest) {
        JsonArray result = new JsonArray();
        for (JsonElement show : sorted(PalmServer.array(shows), hottest)) {
            result.add(brief(show.getAsJsonObject()));
        }
        return result;
    }

    /** The works, newest first, or the most clicked first. */
    static JsonArray sorted(JsonArray shows, boolean hottest) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement show : shows) {
            list.add(show.getAsJsonObject());
        }
        list.sort(hottest ? Comparator.comparingInt((JsonObject s) -> integer(s, "clicks")).reversed()
                : Comparator.comparing((JsonObject s) -> str(s, "createrDate")).reversed());
        JsonArray result = new JsonArray();
        list.forEach(result::add);
        return result;
    }
}
