/*
 * Each list route filters the "stores" table and passes the result to rows, which sorts it and
 * builds one storeRow per store. storeRow adds the brand's promotions, the user's card and course
 * tags, and whether the user has an order there with a status from 2 to 5. Distances use the
 * haversine formula with a 6371 km radius. A location of exactly 0,0 counts as unknown, so that
 * location turns off both the distance filter and the nearest-first sort.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static stub.server.Data.integer;
import static stub.server.Data.num;
import static stub.server.Data.str;
import static stub.server.PalmServer.answer;
import static stub.server.PalmServer.array;
import static stub.server.PalmServer.json;
import static stub.server.PalmServer.route;

/**
 * The server stand-in's stores: the store lists (by area and brand, by name, the booking list
 * and map with their filters), a store's detail and its staff. Part of the stand-in, not of the app.
 */
final class Stores {
    private Stores() {
    }

    static void register() {
        Data data = PalmServer.data;
        // StoreInfor rows by area (a city or province id, 0 for all) and brand (0 for all), nearest first.
        route("/venus/store/findstorebyareaidandbrandid", r -> {
            String areaId = r.get("areaId");
            int brandId = r.getInt("brandId");
            List<JsonObject> stores = data.rows("stores", s -> (areaId.isEmpty() || "0".equals(areaId)
                    || inArea(data, s, areaId)) && (brandId == 0 || integer(s, "brandId") == brandId));
            return answer("1", "", Home.page(rows(data, stores, r.getDouble("lat"), r.getDouble("lng"), "1", r.userId()),
                    r.getInt("index"), Home.PAGE_SIZE));
        });
        // The stores where a course can be booked: its product's stores, the product found from the
        // card sub, or the user coupon, of cardSubId, else from productId.
        route("/venus/dtww/appOrder/findStoreByCrdSubId", r -> {
            JsonObject sub = data.find("cardSubs", "cardSubId", r.get("cardSubId"));
            JsonObject coupon = data.find("userCoupons", "couponId", r.get("cardSubId"));
            JsonObject product = data.find("products", "productId", sub != null ? str(sub, "productId")
                    : coupon != null ? str(Coupons.definition(data, coupon), "productId") : r.get("productId"));
            List<JsonObject> stores = product == null ? new ArrayList<>() : Booking.storesOf(data, product);
            return answer("1", "", Home.page(rows(data, stores, r.getDouble("lat"), r.getDouble("lng"), "1", r.userId()),
                    r.getInt("index"), Home.PAGE_SIZE));
        });
        route("/venus/store", r -> {
            String name = r.get("storeName").toLowerCase(Locale.ROOT);
            List<JsonObject> stores = data.rows("stores", s -> str(s, "storeName").toLowerCase(Locale.ROOT).contains(name));
            return answer("success", "", Home.page(rows(data, stores, 0, 0, "", r.userId()), r.getInt("index"), Home.PAGE_SIZE));
        });
        // The staff of a store (StaffByStoreInfo).
        route("/venus/account/staff/stores", r -> {
            JsonObject store = data.find("stores", "storeId", r.get("storeId"));
            JsonArray staff = new JsonArray();
            for (JsonObject s : data.rows("staff", s -> str(s, "storeId").equals(r.get("storeId")))) {
                staff.add(json("staffId", integer(s, "staffId"), "storeId", integer(s, "storeId"),
                        "staffLogo", str(s, "staffLogo"), "staffName", str(s, "staffNickName"),
                        "companyRankName", str(s, "companyRankName"), "ordersNumber", str(s, "ordersNumber"),
                        "extension", str(s, "extension"), "introduction", str(s, "introduction"),
                        "storeAddress", str(store, "storeAddress")));
            }
            return answer("1", "", Home.page(staff, r.getInt("index")));
        });
        route("/venus/store/selectStoreBook", r -> answer("1", "", json("storeList",
                Home.page(query(data, r, true), r.getInt("currentPage"), r.getInt("pageSize")))));
        route("/venus/store/selectMapStoreBook", r -> answer("1", "", json("storeList", query(data, r, false))));
        route("/venus/store/selectStoreBookByStoreId", r -> {
            JsonObject store = data.find("stores", "storeId", r.get("storeId"));
            if (store == null) {
                return answer("0", "门店不存在", null);
            }
            JsonObject info = storeRow(data, store, 0, 0, r.userId());
            info.addProperty("storeId", integer(store, "storeId"));
            info.addProperty("storeShortnum", str(store, "storeShortnum"));
            info.addProperty("startOrcloseTime", str(store, "startOrcloseTime"));
            info.addProperty("storePhone", str(store, "storePhone"));
            info.addProperty("isOpen", integer(store, "isOpen"));
            info.addProperty("isCollect", Favourites.has(data, r.userId(), "STORE", str(store, "storeId")) ? 1 : 0);
            JsonArray images = new JsonArray();
            images.add(json("imageName", str(store, "storeName"), "imageType", 0, "imageUrl", str(store, "storeLogo"),
                    "imageUrlMid", str(store, "storeLogo"), "imageUrlThumb", str(store, "storeLogo"), "video", ""));
            info.add("storeImageList", images);
            JsonArray types = new JsonArray();
            List<JsonObject> staff = data.rows("staff", s -> str(s, "storeId").equals(str(store, "storeId")));
            for (JsonObject type : data.rows("productTypes", t -> true)) {
                JsonArray ranks = new JsonArray();
                List<Integer> seen = new ArrayList<>();
                for (JsonObject s : staff) {
                    if (serves(s, integer(type, "productTypeId")) && !seen.contains(integer(s, "companyRankId"))) {
                        seen.add(integer(s, "companyRankId"));
                        ranks.add(json("rankId", integer(s, "companyRankId"), "rankName", str(s, "companyRankName")));
                    }
                }
                if (ranks.size() > 0) {
                    types.add(json("ptypeId", integer(type, "productTypeId"), "ptypeName", str(type, "productTypeName"),
                            "ptypeIcon", str(type, "productTypeIcon"), "companyRankList", ranks));
                }
            }
            return answer("1", "", json("storeInfo", info, "bookComment", Booking.comments(data, 0, str(store, "storeId"), 3),
                    "staffList", types));
        });
        route("/venus/areas/selectStoreBookScreenCondtions", r -> answer("1", "", conditions(data, r.get("chooseCityCode"), 0)));
        route("/venus/areas/selectProductBookScreenCondtions", r -> answer("1", "",
                conditions(data, r.get("chooseCityCode"), r.getInt("productTypeId"))));
    }

    /** True when the store is in the city or province of the id. */
    static boolean inArea(Data data, JsonObject store, String areaId) {
        JsonObject city = data.find("areas", "areaId", str(store, "areaId"));
        return areaId.equals(str(store, "areaId")) || areaId.equals(str(store, "districtId"))
                || city != null && (areaId.equals(str(city, "provinceId")) || areaId.equals(str(city, "cityCode")));
    }

    static boolean serves(JsonObject staff, int productTypeId) {
        for (JsonElement id : staff.getAsJsonArray("productTypeIds")) {
            if (id.getAsInt() == productTypeId) {
                return true;
            }
        }
        return false;
    }

    /** The booking store list (QueryProject): city, search, brands, districts, distance and order. */
    private static JsonArray query(Data data, PalmServer.Request r, boolean sorted) {
        String city = r.get("chooseCityCode");
        String search = r.get("search").toLowerCase(Locale.ROOT);
        List<String> brands = ids(r.get("brandIds"));
        List<String> districts = ids(r.get("districtIds"));
        double lat = r.getDouble("userLat");
        double lng = r.getDouble("userLng");
        double distance = r.getDouble("distance");
        List<JsonObject> stores = data.rows("stores", s -> (city.isEmpty() || inArea(data, s, city))
                && (search.isEmpty() || str(s, "storeName").toLowerCase(Locale.ROOT).contains(search)
                || str(s, "storeAddress").toLowerCase(Locale.ROOT).contains(search))
                && (brands.isEmpty() || brands.contains(str(s, "brandId")))
                && (districts.isEmpty() || districts.contains(str(s, "districtId")))
                && (distance < 1 || lat == 0 && lng == 0
                || distance(lat, lng, num(s, "storeLat"), num(s, "storeLng")) <= distance));
        return rows(data, stores, lat, lng, sorted ? r.get("syntheticallySearch") : "", r.userId());
    }

    /** Comma-separated ids. */
    static List<String> ids(String text) {
        List<String> list = new ArrayList<>();
        for (String id : text.split(",")) {
            if (!id.trim().isEmpty()) {
                list.add(id.trim());
            }
        }
        return list;
    }

    /**
     * The stores as rows for the user, ordered by sort: "1" nearest first, "2" most orders first,
     * "3" best rated first, anything else as stored.
     */
    static JsonArray rows(Data data, List<JsonObject> stores, double lat, double lng, String sort, String userId) {
        List<JsonObject> list = new ArrayList<>(stores);
        if ("1".equals(sort) && (lat != 0 || lng != 0)) {
            list.sort(Comparator.comparingDouble(s -> distance(lat, lng, num(s, "storeLat"), num(s, "storeLng"))));
        } else if ("2".equals(sort)) {
            list.sort(Comparator.comparingInt((JsonObject s) -> integer(s, "monthReciptNumber")).reversed());
        } else if ("3".equals(sort)) {
            list.sort(Comparator.comparingInt((JsonObject s) -> integer(s, "stars")).reversed());
        }
        JsonArray rows = new JsonArray();
        for (JsonObject store : list) {
            rows.add(storeRow(data, store, lat, lng, userId));
        }
        return rows;
    }

    /**
     * A store as Store.StoreListBean, StoreInfor and the favourites read it, with the user's tags
     * (1 a usable card of its brand, 2 a course there) and whether the user paid an order there.
     */
    static JsonObject storeRow(Data data, JsonObject store, double lat, double lng, String userId) {
        JsonArray market = new JsonArray();
        for (JsonObject p : data.rows("promotions", p -> str(p, "brandId").equals(str(store, "brandId")))) {
            market.add(json("title", str(p, "title"), "promotionContentIcon", str(p, "promotionContentIcon")));
        }
        JsonArray labels = new JsonArray();
        if (Cards.cardsOf(data, userId).stream().anyMatch(card -> Cards.unusable(data, card, userId, store) == null)) {
            labels.add(json("lableType", 1));
        }
        if (!data.rows("cardSubs", s -> str(s, "userId").equals(userId) && integer(s, "remainNumber") > 0 && str(data.find(
                "products", "productId", str(s, "productId")), "storeId").equals(str(store, "storeId"))).isEmpty()) {
            labels.add(json("lableType", 2));
        }
        boolean served = !data.rows("orders", o -> str(o, "userId").equals(userId)
                && str(o, "storeId").equals(str(store, "storeId")) && integer(o, "orderStatus") >= 2 && integer(o, "orderStatus") <= 5).isEmpty();
        return json("id", integer(store, "storeId"), "storeId", integer(store, "storeId"),
                "storeName", str(store, "storeName"), "storeAddress", str(store, "storeAddress"),
                "storeLogo", str(store, "storeLogo"), "storePhone", str(store, "storePhone"),
                "distance", lat == 0 && lng == 0 ? "" : distanceText(distance(lat, lng, num(store, "storeLat"), num(store, "storeLng"))),
                "monthReciptNumber", integer(store, "monthReciptNumber"), "stars", integer(store, "stars"),
                "lastServer", served ? 1 : 0, "storeLat", str(store, "storeLat"), "storeLng", str(store, "storeLng"),
                "brandId", integer(store, "brandId"), "companyId", integer(store, "companyId"),
                "userLableList", labels, "storeMarketActivityList", market);
    }

    /** The filters of the booking lists in a city: sorts, distances, districts, brands with a store there, prices. */
    private static JsonObject conditions(Data data, String cityCode, int productTypeId) {
        JsonObject city = Home.city(data, cityCode);
        JsonArray sorts = new JsonArray();
        sorts.add(json("sortName", "综合排序", "sortValue", "0"));
        sorts.add(json("sortName", "距离最近", "sortValue", "1"));
        sorts.add(json("sortName", "人气最高", "sortValue", "2"));
        sorts.add(json("sortName", "评价最好", "sortValue", "3"));
        JsonArray distances = new JsonArray();
        for (double d : Arrays.asList(1.0, 3.0, 5.0, 10.0)) {
            distances.add(json("distanceName", (int) d + "km", "distanceValue", d));
        }
        JsonArray districts = city == null ? new JsonArray() : city.getAsJsonArray("districts");
        JsonArray brands = new JsonArray();
        JsonArray brandValues = new JsonArray();
        for (JsonObject b : data.rows("brands", b -> city != null && !data.rows("stores", s ->
                str(s, "brandId").equals(str(b, "brandId")) && inArea(data, s, cityCode)).isEmpty())) {
            brands.add(json("brandName", str(b, "brandName"), "brandId", integer(b, "brandId")));
            brandValues.add(json("check", false, "valueId", integer(b, "brandId"), "value", str(b, "brandName")));
        }
        JsonArray prices = new JsonArray();
        prices.add(json("check", false, "valueId", 1, "value", "200以下"));
        prices.add(json("check", false, "valueId", 2, "value", "200-500"));
        prices.add(json("check", false, "valueId", 3, "value", "500以上"));
        JsonArray screen = new JsonArray();
        if (productTypeId != 0) {
            screen.add(json("propertyName", "价格", "propertyType", 3, "propertyFileName", "price", "screenValueList", prices));
        }
        return json("syntheticallySortList", sorts, "distanceList", distances, "districtList", districts,
                "brankList", brands, "topScreen", productTypeId == 0 ? null
                        : json("propertyFileName", "brandId", "screenValueList", brandValues),
                "screenCondtionList", screen);
    }

    /** Kilometres between two points. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static String distanceText(double km) {
        return String.format(Locale.ROOT, "%.1f", km);
    }

}
