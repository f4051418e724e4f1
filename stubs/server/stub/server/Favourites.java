package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static stub.server.Data.str;
import static stub.server.PalmServer.answer;
import static stub.server.PalmServer.json;
import static stub.server.PalmServer.route;

/**
 * The server stand-in's favourites: a user's collected staff, stores, works and brands, kept in
 * the table "collects" {userId, collectType, collectId}. Part of the stand-in, not of the app.
 */
final class Favourites {
    private Favourites() {
    }

    static void register() {
        Data data = PalmServer.data;
        route("/venus/dtww/collect/add", r -> {
            String userId = r.userId();
            String type = r.get("collectType");
            String id = r.get("collectId");
            if (data.userById(userId) == null) {
                return answer("0", "请先登录", null);
            }
            if (!exists(data, type, id)) {
                return answer("0", "收藏的内容不存在", null);
            }
            if (!has(data, userId, type, id)) {
                data.table("collects").add(json("userId", userId, "collectType", type, "collectId", id,
                        "createDate", Data.now()));
            }
            return answer("1", "收藏成功", null);
        });
        route("/venus/dtww/collect/delete", r -> {
            boolean removed = data.remove("collects", c -> str(c, "userId").equals(r.userId())
                    && str(c, "collectType").equals(r.get("collectType")) && str(c, "collectId").equals(r.get("collectId")));
            return removed ? answer("1", "已取消收藏", null) : answer("0", "未收藏", null);
        });
        route("/venus/dtww/collect/selectCollect", r -> {
            String type = r.get("collectType");
            List<JsonObject> collects = data.rows("collects", c -> str(c, "userId").equals(r.userId())
                    && str(c, "collectType").equals(type));
            java.util.Collections.reverse(collects);
            JsonArray rows = new JsonArray();
            for (JsonObject c : collects) {
                String id = str(c, "collectId");
                switch (type) {
                    case "STAFF":
                        rows.add(Booking.staffRow(data, data.find("staff", "staffId", id)));
                        break;
                    case "STORE":
                        rows.add(Stores.storeRow(data, data.find("stores", "storeId", id), r.getDouble("lat"),
                                r.getDouble("lng"), r.userId()));
                        break;
                    case "SHOW":
                        rows.add(Discover.brief(data.find("shows", "showId", id)));
                        break;
                    case "BRAND":
                        rows.add(Home.brandInfo(data, data.find("brands", "brandId", id), r.getDouble("lat"), r.getDouble("lng")));
                        break;
                    default:
                        break;
                }
            }
            JsonObject answer = new JsonObject();
            answer.add(type.toLowerCase(java.util.Locale.ROOT), Home.page(rows, r.getInt("index")));
            return answer("1", "", answer);
        });
    }

    private static boolean exists(Data data, String type, String id) {
        switch (type) {
            case "STAFF":
                return data.find("staff", "staffId", id) != null;
            case "STORE":
                return data.find("stores", "storeId", id) != null;
            case "SHOW":
                return data.find("shows", "showId", id) != null;
            case "BRAND":
                return data.find("brands", "brandId", id) != null;
            default:
                return false;
        }
    }

    /** True when the user has collected the item. */
    static boolean has(Data data, String userId, String type, String id) {
        return !data.rows("collects", c -> str(c, "userId").equals(userId) && str(c, "collectType").equals(type)
                && str(c, "collectId").equals(id)).isEmpty();
    }

    /** How many users collected the item. */
    static int count(Data data, String type, String id) {
        return data.rows("collects", c -> str(c, "collectType").equals(type) && str(c, "collectId").equals(id)).size();
    }
}
