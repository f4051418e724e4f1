package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stub.server.Data.integer;
import static stub.server.Data.num;
import static stub.server.Data.str;
import static stub.server.PalmServer.answer;
import static stub.server.PalmServer.array;
import static stub.server.PalmServer.json;
import static stub.server.PalmServer.route;

/**
 * The server stand-in's home tab, cities and brands: the home page, its works feed, the city
 * checks and open cities, the pay-result advertisement, brands with their details and news, and
 * share addresses. Part of the stand-in, not of the app.
 */
final class Home {
    static final int PAGE_SIZE = 10;

    private Home() {
    }

    static void register() {
        Data data = PalmServer.data;
        route("/venus/areas/citycode", r -> {
            JsonObject area = city(data, r.get("cityCode"));
            if (area == null || integer(area, "isOpen") != 1) {
                return answer("0", "该城市暂未开通", null);
            }
            return answer("1", "", str(area, "areaId"));
        });
        // contro=findOpen: the open cities by province (SwitchMapActivity, StoreAreaPopWindow).
        route("/venus/areas", r -> {
            JsonArray provinces = new JsonArray();
            for (JsonObject area : data.rows("areas", a -> integer(a, "isOpen") == 1)) {
                JsonObject province = null;
                for (JsonElement p : provinces) {
                    if (str(p.getAsJsonObject(), "areaId").equals(str(area, "provinceId"))) {
                        province = p.getAsJsonObject();
                    }
                }
                if (province == null) {
                    province = json("areaId", str(area, "provinceId"), "areaName", str(area, "provinceName"),
                            "areas", new JsonArray());
                    provinces.add(province);
                }
                province.getAsJsonArray("areas").add(json("areaId", str(area, "areaId"),
                        "areaName", str(area, "areaName"), "cityCode", str(area, "cityCode")));
            }
            return answer("success", "", provinces);
        });
        route("/venus/dtww/index/selectUpp", r -> {
            JsonObject home = new JsonObject();
            JsonArray banners = new JsonArray();
            JsonArray doubles = new JsonArray();
            for (JsonObject p : data.rows("promotions", p -> true)) {
                String place = str(p, "place");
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
            // The brands with a store in the city asked for (all without one).
            String city = r.get("cityCode");
            home.add("brandList", array(data.rows("brands", b -> city.isEmpty() || !data.rows("stores", s ->
                    str(s, "brandId").equals(str(b, "brandId")) && Stores.inArea(data, s, city)).isEmpty())));
            JsonArray headLine = new JsonArray();
            for (JsonObject show : data.rows("shows", s -> true)) {
                headLine.add(json("showId", integer(show, "showId"), "showName", str(show, "showName")));
            }
            home.add("headLine", headLine);
            home.add("popupMarket", json("isShow", data.popupUrl == null ? 0 : 1,
                    "promotionContentMediaUrl", data.popupUrl == null ? "" : data.popupUrl));
            return answer("1", "", home);
        });
        // The works of the stores in the city sent (all without one).
        route("/venus/dtww/index/selectLow", r -> {
            String city = r.get("cityCode");
            JsonArray shows = Discover.briefs(data.rows("shows", s -> city.isEmpty()
                    || Stores.inArea(data, data.find("stores", "storeId", str(s, "storeId")), city)),
                    r.getInt("type") == 1);
            return answer("1", "", page(shows, r.getInt("index")));
        });
        // The pay-result screen: the user's points and two banners.
        route("/venus/dtww/index/selectPromotionAdvertisement", r -> {
            JsonObject user = data.userById(r.userId());
            JsonArray banners = new JsonArray();
            data.rows("promotions", p -> "banner".equals(str(p, "place"))).forEach(banners::add);
            return answer("1", "", json("wawaCoin", user == null ? "0" : String.valueOf(integer(user, "points")),
                    "successMiddleMarket", banners.size() > 0 ? banners.get(0) : null,
                    "successBottomMarket", banners.size() > 1 ? banners.get(1) : null));
        });
        // Brands with the distance of their nearest store from lat, lng.
        route("/venus/dtww/brand/findbrandlist", r -> {
            JsonArray brands = new JsonArray();
            for (JsonObject brand : data.rows("brands", b -> true)) {
                brands.add(brandInfo(data, brand, r.getDouble("lat"), r.getDouble("lng")));
            }
            return answer("1", "", brands);
        });
        route("/venus/dtww/brand/brands", r -> {
            JsonArray brands = new JsonArray();
            for (JsonObject brand : data.rows("brands", b -> true)) {
                brands.add(json("brandId", integer(brand, "brandId"), "companyId", integer(brand, "companyId"),
                        "brandName", str(brand, "brandName")));
            }
            return answer("1", "", brands);
        });
        route("/venus/dtww/brand/findbranddetail", r -> {
            JsonObject brand = data.find("brands", "brandId", r.get("brandId"));
            if (brand == null) {
                return answer("0", "品牌不存在", null);
            }
            return answer("1", "", brandInfo(data, brand, 0, 0));
        });
        // A brand's news: its promotions, newest first.
        route("/venus/promotion/find_promotion_information_dtww", r -> {
            List<JsonObject> list = data.rows("promotions", p -> str(p, "brandId").equals(r.get("brandId")));
            list.sort(Comparator.comparing((JsonObject p) -> str(p, "createDate")).reversed());
            JsonArray news = new JsonArray();
            for (JsonObject p : list) {
                news.add(json("title", str(p, "title"), "content", str(p, "title"), "createDate", str(p, "createDate"),
                        "mediaType", 1, "mediaUrl", str(p, "promotionContentMediaUrl"), "mediaLink",
                        str(p, "promotionContentMediaUrl"), "mediaIco", str(p, "promotionContentIcon")));
            }
            return answer("1", "", page(news, r.getInt("index")));
        });
        // Share address of a promotion (type 1) or work.
        route("/venus/activity/getActivtyShareUrl", r -> {
            JsonObject promotion = data.find("promotions", "promotionContentId", r.get("contentId"));
            if (promotion == null) {
                return answer("0", "内容不存在", null);
            }
            return answer("1", "", json("isUseshareParam", 1, "sharePicture", str(promotion, "promotionContentIcon"),
                    "shareUrl", str(promotion, "promotionShareUrl") + "?userId=" + r.userId(),
                    "title", str(promotion, "title"), "content", str(promotion, "title")));
        });
    }

    /** The city by its code or area id, or null. */
    static JsonObject city(Data data, String code) {
        JsonObject area = data.find("areas", "cityCode", code);
        return area != null ? area : data.find("areas", "areaId", code);
    }

    /** A brand as NewBrandInfo and Collect.BrandBean read it. */
    static JsonObject brandInfo(Data data, JsonObject brand, double lat, double lng) {
        List<JsonObject> stores = data.rows("stores", s -> str(s, "brandId").equals(str(brand, "brandId")));
        List<String> cities = new ArrayList<>();
        double nearest = Double.MAX_VALUE;
        int orders = 0;
        for (JsonObject store : stores) {
            if (!cities.contains(str(store, "areaId"))) {
                cities.add(str(store, "areaId"));
            }
            nearest = Math.min(nearest, Stores.distance(lat, lng, num(store, "storeLat"), num(store, "storeLng")));
            orders += integer(store, "monthReciptNumber");
        }
        JsonArray types = new JsonArray();
        for (JsonObject type : data.rows("productTypes", t -> true)) {
            int typeId = integer(type, "productTypeId");
            if (!data.rows("products", p -> integer(p, "productTypeId") == typeId
                    && str(p, "brandId").equals(str(brand, "brandId"))).isEmpty()) {
                types.add(json("PTYPENAME", str(type, "productTypeName")));
            }
        }
        return json("brandId", integer(brand, "brandId"), "companyId", integer(brand, "companyId"),
                "brandName", str(brand, "brandName"), "brandLogo", str(brand, "brandLogo"),
                "brandIcon", str(brand, "brandIcon"), "brandProfile", str(brand, "brandProfile"),
                "mainCamp", str(brand, "mainCamp"),
                "distance", lat == 0 && lng == 0 || stores.isEmpty() ? "" : Stores.distanceText(nearest),
                "coverCityNum", cities.size(), "storeCityNum", cities.size(), "storeNum", stores.size(),
                "orderNum", orders, "productType", types);
    }

    /** One page (from 1) of a list. */
    static JsonArray page(JsonArray all, int index) {
        return page(all, index, PAGE_SIZE);
    }

    static JsonArray page(JsonArray all, int index, int size) {
        JsonArray page = new JsonArray();
        if (size <= 0) {
            size = PAGE_SIZE;
        }
        int from = (Math.max(index, 1) - 1) * size;
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    static JsonArray page(List<JsonObject> all, int index, int size) {
        return page(array(all), index, size);
    }
}
