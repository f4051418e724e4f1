package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import static stub.server.PalmServer.answer;
import static stub.server.PalmServer.route;

/**
 * The server stand-in's home tab and cities: the home page, its works feed and the city checks.
 * Part of the stand-in, not of the app.
 */
final class Home {
    static final int PAGE_SIZE = 10;

    private Home() {
    }

    static void register() {
        Data data = PalmServer.data;
        route("/venus/areas/citycode", r -> {
            JsonObject area = data.find("areas", "cityCode", r.get("cityCode"));
            if (area == null || area.get("isOpen").getAsInt() != 1) {
                return answer("0", "该城市暂未开通", null);
            }
            return answer("1", "", area.get("areaId").getAsString());
        });
        route("/venus/dtww/index/selectUpp", r -> {
            JsonObject home = new JsonObject();
            JsonArray banners = new JsonArray();
            JsonArray doubles = new JsonArray();
            for (JsonElement p : data.table("promotions")) {
                String place = p.getAsJsonObject().get("place").getAsString();
                if ("banner".equals(place)) {
                    banners.add(p);
                } else if ("single".equals(place)) {
                    home.add("singleMarket", p);
                } else {
                    doubles.add(p);
                }
            }
            home.add("bannerMarket", banners);
            home.add("doubleMarket", doubles);
            home.add("productType", data.table("productTypes"));
            home.add("brandList", data.table("brands"));
            JsonArray headLine = new JsonArray();
            for (JsonElement show : data.table("shows")) {
                JsonObject line = new JsonObject();
                line.add("showId", show.getAsJsonObject().get("showId"));
                line.add("showName", show.getAsJsonObject().get("showName"));
                headLine.add(line);
            }
            home.add("headLine", headLine);
            return answer("1", "", home);
        });
        route("/venus/dtww/index/selectLow", r -> {
            JsonArray shows = Discover.sorted(data.table("shows"), r.getInt("type") == 1);
            return answer("1", "", page(shows, r.getInt("index")));
        });
    }

    /** One page (from 1) of a list. */
    static JsonArray page(JsonArray all, int index) {
        JsonArray page = new JsonArray();
        int from = (Math.max(index, 1) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(all.size(), from + PAGE_SIZE); i++) {
            page.add(all.get(i));
        }
        return page;
    }
}
