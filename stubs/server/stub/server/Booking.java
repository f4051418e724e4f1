package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stub.server.Data.integer;
import static stub.server.Data.num;
import static stub.server.Data.str;
import static stub.server.PalmServer.answer;
import static stub.server.PalmServer.json;
import static stub.server.PalmServer.route;

/**
 * The server stand-in's booking: projects (products) by type and their detail, staff by store,
 * rank and product with their detail and services, a staff member's free hours, the reviews of
 * stores, staff and products, a user's courses (card subs) and the packages' sub-products. Part of
 * the stand-in, not of the app.
 */
final class Booking {
    private static final int DAYS = 7;

    private Booking() {
    }

    static void register() {
        Data data = PalmServer.data;
        // Projects of a type in a city (QueryProject): one row per product and store.
        route("/venus/dtww/product/getProductBookByPType", r -> {
            int typeId = r.getInt("productTypeId");
            String search = r.get("search").toLowerCase(Locale.ROOT);
            List<String> brands = Stores.ids(r.get("brandIds"));
            List<String> districts = Stores.ids(r.get("districtIds"));
            List<String> prices = new ArrayList<>();
            for (String list : new String[]{"topScreenCondtion", "screenCondtionsCondtion"}) {
                if (r.json != null && r.json.has(list) && r.json.get(list).isJsonArray()) {
                    for (JsonElement c : r.json.getAsJsonArray(list)) {
                        List<String> values = Stores.ids(str(c.getAsJsonObject(), "propertyValueIds"));
                        if ("brandId".equals(str(c.getAsJsonObject(), "propertyFileName"))) {
                            brands.addAll(values);
                        } else if ("price".equals(str(c.getAsJsonObject(), "propertyFileName"))) {
                            prices.addAll(values);
                        }
                    }
                }
            }
            String city = r.get("chooseCityCode");
            double lat = r.getDouble("userLat");
            double lng = r.getDouble("userLng");
            double distance = r.getDouble("distance");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject product : data.rows("products", p -> typeId == 0 || integer(p, "productTypeId") == typeId)) {
                if (!search.isEmpty() && !str(product, "productName").toLowerCase(Locale.ROOT).contains(search)
                        || !prices.isEmpty() && !prices.contains(String.valueOf(priceBand(num(product, "price"))))) {
                    continue;
                }
                for (JsonObject store : storesOf(data, product)) {
                    if ((city.isEmpty() || Stores.inArea(data, store, city))
                            && (brands.isEmpty() || brands.contains(str(store, "brandId")))
                            && (districts.isEmpty() || districts.contains(str(store, "districtId")))
                            && (distance < 1 || lat == 0 && lng == 0
                            || Stores.distance(lat, lng, num(store, "storeLat"), num(store, "storeLng")) <= distance)) {
                        JsonObject row = projectRow(data, product, store);
                        row.addProperty("sortDistance", Stores.distance(lat, lng, num(store, "storeLat"), num(store, "storeLng")));
                        row.addProperty("sortStars", integer(store, "stars"));
                        rows.add(row);
                    }
                }
            }
            String sort = r.get("syntheticallySearch");
            if ("1".equals(sort)) {
                rows.sort(Comparator.comparingDouble(row -> num(row, "sortDistance")));
            } else if ("2".equals(sort)) {
                rows.sort(Comparator.comparingInt((JsonObject row) -> integer(row, "productTotalMonthSale")).reversed());
            } else if ("3".equals(sort)) {
                rows.sort(Comparator.comparingInt((JsonObject row) -> integer(row, "sortStars")).reversed());
            }
            rows.forEach(row -> {
                row.remove("sortDistance");
                row.remove("sortStars");
            });
            return answer("1", "", json("list", Home.page(rows, r.getInt("currentPage"), r.getInt("pageSize"))));
        });
        // A product at its store (a product is one store's offer).
        route("/venus/dtww/product/getProductBookByPid", r -> {
            JsonObject product = data.find("products", "productId", r.get("productId"));
            if (product == null) {
                return answer("0", "项目不存在", null);
            }
            JsonObject store = data.find("stores", "storeId", str(product, "storeId"));
            JsonObject brand = data.find("brands", "brandId", str(product, "brandId"));
            JsonArray images = new JsonArray();
            images.add(str(product, "productIcon"));
            JsonArray payTypes = new JsonArray();
            for (String name : new String[]{"会员卡", "支付宝", "微信"}) {
                payTypes.add(json("payTypeName", name));
            }
            JsonObject detail = json("storeId", integer(store, "storeId"), "storeName", str(store, "storeName"),
                    "storeAddress", str(store, "storeAddress"), "productId", integer(product, "productId"),
                    "productName", str(product, "productName"), "brandName", str(brand, "brandName"),
                    "price", num(product, "price"), "totalMonthSale", sales(data, str(product, "productId")),
                    "isCourse", 0, "isPackage", integer(product, "isPackage"),
                    "subnumberLimit", integer(product, "subnumberLimit"), "productPackageList", packageList(data, product),
                    "productImageList", images, "productIcon", str(product, "productIcon"),
                    "productDetailUrl", "", "productDetailImageWidth", 0, "productDetailImageHeight", 0,
                    "payTypeList", payTypes);
            JsonArray activities = new JsonArray();
            for (JsonObject p : data.rows("promotions", p -> str(p, "brandId").equals(str(product, "brandId")))) {
                activities.add(json("promotionId", integer(p, "promotionContentId"), "promotionContent", str(p, "title"),
                        "promotionContentMediaUrl", str(p, "promotionContentMediaUrl")));
            }
            JsonArray recommend = new JsonArray();
            for (JsonObject other : data.rows("products", p -> str(p, "productTypeId").equals(str(product, "productTypeId"))
                    && !str(p, "productId").equals(str(product, "productId")))) {
                List<JsonObject> otherStores = storesOf(data, other);
                if (!otherStores.isEmpty()) {
                    recommend.add(projectRow(data, other, otherStores.get(0)));
                }
            }
            return answer("1", "", json("product", detail, "productMarketActivityList", activities,
                    "bookComment", comments(data, 2, str(product, "productId"), 3), "recommendProductList", recommend));
        });
        // Staff of a store by rank (null for all) serving a product type.
        route("/venus/staffinfo/selectStoreBookStaffByRank", r -> {
            JsonArray staff = new JsonArray();
            for (JsonObject s : data.rows("staff", s -> str(s, "storeId").equals(r.get("storeId"))
                    && (r.get("rankId").isEmpty() || str(s, "companyRankId").equals(r.get("rankId")))
                    && (r.getInt("ptypeId") == 0 || Stores.serves(s, r.getInt("ptypeId"))))) {
                staff.add(staffRow(data, s));
            }
            return answer("1", "", staff);
        });
        route("/venus/staffinfo/selectServiceableStaffByProductId", r -> {
            JsonObject product = data.find("products", "productId", r.get("productId"));
            String search = r.get("search").toLowerCase(Locale.ROOT);
            JsonArray staff = new JsonArray();
            for (JsonObject s : data.rows("staff", s -> str(s, "storeId").equals(r.get("storeId"))
                    && (product == null || Stores.serves(s, integer(product, "productTypeId")))
                    && (search.isEmpty() || str(s, "staffNickName").toLowerCase(Locale.ROOT).contains(search)
                    || str(s, "staffName").toLowerCase(Locale.ROOT).contains(search)))) {
                staff.add(staffRow(data, s));
            }
            return answer("1", "", staff);
        });
        route("/venus/staffinfo/selectStaffDetailByStaffId", r -> {
            JsonObject staff = data.find("staff", "staffId", r.get("staffId"));
            if (staff == null) {
                return answer("0", "技师不存在", null);
            }
            JsonObject store = data.find("stores", "storeId", str(staff, "storeId"));
            JsonObject info = staffRow(data, staff);
            info.addProperty("industry", 1);
            info.addProperty("storeAddress", str(store, "storeAddress"));
            info.addProperty("storeName", str(store, "storeName"));
            info.addProperty("introduction", str(staff, "introduction"));
            info.addProperty("isCollect", Favourites.has(data, r.userId(), "STAFF", str(staff, "staffId")) ? 1 : 0);
            JsonArray images = new JsonArray();
            images.add(json("imageName", str(staff, "staffNickName"), "imageType", 1, "imageUrl", str(staff, "staffLogo"),
                    "imageUrlMid", str(staff, "staffLogo"), "imageUrlThumb", str(staff, "staffLogo"), "video", ""));
            info.add("staffImageList", images);
            JsonArray works = new JsonArray();
            for (JsonObject show : data.rows("shows", s -> str(s, "staffId").equals(str(staff, "staffId")))) {
                JsonObject brief = Discover.brief(show);
                works.add(json("showId", integer(show, "showId"), "showName", str(show, "showName"),
                        "staffId", integer(show, "staffId"), "storeId", integer(show, "storeId"),
                        "showThumburl", str(brief, "showThumburl")));
            }
            return answer("1", "", json("staffInfo", info, "bookComment", comments(data, 1, str(staff, "staffId"), 3),
                    "serverProductTypeList", serviceTypes(data, staff, false), "staffShowList", works));
        });
        // A staff member's services by type (subscribeType 1) for the booking screen.
        route("/venus/staffinfo/selectStoreBookStaffServerPro", r -> {
            JsonObject staff = data.find("staff", "staffId", r.get("staffId"));
            if (staff == null) {
                return answer("0", "技师不存在", null);
            }
            return answer("1", "", json("staffInfo", staffRow(data, staff),
                    "serverProductTypeList", serviceTypes(data, staff, true), "serverTimeList", new JsonArray()));
        });
        // The products of a type a staff member serves at a store, with the user's courses for them.
        route("/venus/dtww/product/selectStoreBookStaffServerProByTid", r -> {
            int typeId = r.getInt("pTypeId");
            JsonObject store = data.find("stores", "storeId", r.get("storeId"));
            JsonArray list = new JsonArray();
            for (JsonObject product : data.rows("products", p -> integer(p, "productTypeId") == typeId
                    && (store == null || str(p, "storeId").equals(str(store, "storeId"))))) {
                JsonObject course = courseFor(data, r.userId(), integer(product, "productId"));
                list.add(json("check", false, "productId", integer(product, "productId"),
                        "productName", str(product, "productName"), "productShowValue", "¥" + num(product, "price"),
                        "price", num(product, "price"), "isPackage", integer(product, "isPackage"),
                        "isCourse", course == null ? 0 : 1, "cardSubId", course == null ? 0 : integer(course, "cardSubId"),
                        "subnumberLimit", integer(product, "subnumberLimit"),
                        "productPackageList", packageList(data, product)));
            }
            return answer("1", "", json("productTypeId", typeId, "productList", list));
        });
        // Free hours of a staff member at the store sent (0: the staff member's own) for the next
        // days: of the staff member's hours, an hour is bookable (isBook / book) unless it is past
        // or an open order has it; none at another store.
        route("/venus/staffClass/findByStaffId", r -> {
            JsonObject staff = data.find("staff", "staffId", r.get("staffId"));
            JsonArray bookable = staff != null && (r.getInt("storeId") == 0 || str(staff, "storeId").equals(r.get("storeId")))
                    ? staff.getAsJsonArray("hours") : new JsonArray();
            JsonArray days = new JsonArray();
            Calendar day = Calendar.getInstance();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            for (int i = 0; i < DAYS; i++) {
                String date = dateFormat.format(day.getTime());
                JsonArray hours = new JsonArray();
                for (JsonElement h : bookable) {
                    String hour = h.getAsString();
                    String time = date + " " + hour;
                    boolean free = time.compareTo(now) > 0 && data.rows("orders", o -> str(o, "staffId").equals(r.get("staffId"))
                            && str(o, "serverTime").startsWith(time) && Orders.holdsTime(o)).isEmpty();
                    hours.add(json("hour", hour, "isBook", free, "book", free, "isSelect", false, "select", false));
                }
                days.add(json("currentDate", date, "isSelect", i == 0, "select", i == 0, "everyHour", hours));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return answer("1", "", days);
        });
        route("/venus/dtww/comment/getBookCommentByTargetType", r -> {
            List<JsonObject> list = commentRows(data, r.getInt("commentTargetType"), r.get("commentTargetId"));
            return answer("1", "", json("totalItems", list.size(),
                    "list", Home.page(list, r.getInt("currentPage"), r.getInt("pageSize"))));
        });
        route("/venus/dtww/comment/delBookCommentByIdAndUserId", r -> data.remove("bookComments",
                c -> str(c, "commentId").equals(r.get("id")) && str(c, "userId").equals(r.userId()))
                ? answer("1", "已删除", null) : answer("0", "只能删除自己的评价", null));
        // Palm's booking: staff for a product at a store (StaffShowInfo).
        route("/venus/dtww/appOrder/findStaffByStoreAndProduct", r -> {
            JsonObject product = data.find("products", "productId", r.get("productId"));
            JsonObject store = data.find("stores", "storeId", r.get("storeId"));
            JsonArray staff = new JsonArray();
            for (JsonObject s : data.rows("staff", s -> str(s, "storeId").equals(r.get("storeId"))
                    && (product == null || Stores.serves(s, integer(product, "productTypeId"))))) {
                staff.add(json("staffId", integer(s, "staffId"), "storeId", integer(s, "storeId"),
                        "storeName", str(store, "storeName"), "storeAddress", str(store, "storeAddress"),
                        "staffName", str(s, "staffName"), "staffNickName", str(s, "staffNickName"),
                        "staffLogo", str(s, "staffLogo"), "staffIcon", str(s, "staffLogo"),
                        "companyRankName", str(s, "companyRankName"), "roleName", str(s, "companyRankName"),
                        "ordersNumber", integer(s, "ordersNumber"), "orderTimes", integer(s, "ordersNumber"),
                        "stars", integer(s, "stars"), "introduction", str(s, "introduction"),
                        "extension", str(s, "extension"), "winning", str(s, "winning"),
                        "companyId", integer(store, "companyId")));
            }
            return answer("1", "", staff);
        });
        route("/venus/dtww/appOrder/getUserCardSub", r -> {
            JsonArray courses = new JsonArray();
            for (JsonObject sub : data.rows("cardSubs", s -> str(s, "userId").equals(r.userId()) && integer(s, "remainNumber") > 0)) {
                courses.add(course(data, sub));
            }
            return answer("1", "", courses);
        });
        // Whether the user has a course for the product ("" when not) and the product itself.
        route("/venus/dtww/appOrder/findUserCardSub", r -> {
            JsonObject product = data.find("products", "productId", r.get("productId"));
            if (product == null) {
                return answer("0", "项目不存在", null);
            }
            JsonArray subs = new JsonArray();
            for (JsonObject sub : data.rows("cardSubs", s -> str(s, "userId").equals(r.userId())
                    && str(s, "productId").equals(r.get("productId")) && integer(s, "remainNumber") > 0)) {
                subs.add(course(data, sub));
            }
            JsonObject voucher = Coupons.voucherFor(data, r.userId(), product, null);
            if (voucher != null) {
                subs.add(json("cardSubId", integer(voucher, "couponId"), "cardSubNum", str(voucher, "couponNo"),
                        "productListId", integer(product, "productId"), "productId", integer(product, "productId"),
                        "productName", str(product, "productName"), "cardTypeName",
                        str(Coupons.definition(data, voucher), "couponName"), "totalNumber", 1, "remainNumber", 1));
            }
            List<JsonObject> stores = storesOf(data, product);
            JsonObject store = stores.isEmpty() ? new JsonObject() : stores.get(0);
            JsonObject brand = data.find("brands", "brandId", str(product, "brandId"));
            JsonObject detail = json("productId", integer(product, "productId"), "productName", str(product, "productName"),
                    "productIcon", str(product, "productIcon"), "productImage", str(product, "productIcon"),
                    "productTypeid", integer(product, "productTypeId"), "price", num(product, "price"),
                    "isPackage", integer(product, "isPackage"), "isCourse", 0,
                    "subnumberLimit", integer(product, "subnumberLimit"), "brandName", str(brand, "brandName"),
                    "storeId", integer(store, "storeId"), "storeName", str(store, "storeName"), "distance", 0);
            return answer("1", "", json("cardSub", subs.size() == 0 ? "" : subs, "product", detail));
        });
        // The sub-products of a package (ProductPackage).
        route("/venus/price/type/packageproduct", r -> {
            JsonObject product = data.find("products", "productId", r.get("productId"));
            JsonArray subs = new JsonArray();
            if (product != null && product.has("packageProducts")) {
                for (JsonElement e : product.getAsJsonArray("packageProducts")) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject sub = data.find("products", "productId", str(item, "productId"));
                    JsonObject type = data.find("productTypes", "productTypeId", str(sub, "productTypeId"));
                    subs.add(json("productId", integer(sub, "productId"), "id", str(sub, "productId"),
                            "productName", str(sub, "productName"), "name", str(sub, "productName"),
                            "productNo", str(sub, "productNo"), "price", num(sub, "price"),
                            "pacakgeRequired", integer(item, "pacakgeRequired"), "isPackage", 0, "isCourse", "0",
                            "productIcon", str(sub, "productIcon"), "ptypeName", str(type, "productTypeName"),
                            "productTypeid", str(sub, "productTypeId"), "parentId", str(product, "productId"),
                            "number", 1, "subnumberLimit", 0));
                }
            }
            return answer("1", "", subs);
        });
    }

    /** Price filter bands: 1 below 200, 2 from 200 to 500, 3 above 500. */
    private static int priceBand(double price) {
        return price < 200 ? 1 : price <= 500 ? 2 : 3;
    }

    /** The stores that offer a product: its one store. */
    static List<JsonObject> storesOf(Data data, JsonObject product) {
        return data.rows("stores", s -> str(s, "storeId").equals(str(product, "storeId")));
    }

    /** A product at a store as Project.ListBean reads it. */
    private static JsonObject projectRow(Data data, JsonObject product, JsonObject store) {
        JsonArray activities = new JsonArray();
        for (JsonObject p : data.rows("promotions", p -> str(p, "brandId").equals(str(product, "brandId")))) {
            activities.add(json("title", str(p, "title"), "promotionContent", str(p, "title")));
        }
        return json("productId", integer(product, "productId"), "productName", str(product, "productName"),
                "productDescription", str(product, "productDescription"), "price", num(product, "price"),
                "productTotalMonthSale", sales(data, str(product, "productId")), "storeId", integer(store, "storeId"),
                "storeName", str(store, "storeName"), "productIcon", str(product, "productIcon"),
                "productMarketActivityList", activities);
    }

    /** How many times a product was ordered and paid. */
    private static int sales(Data data, String productId) {
        int count = 0;
        for (JsonObject order : data.rows("orders", o -> integer(o, "orderStatus") >= 2 && integer(o, "orderStatus") <= 5)) {
            for (JsonElement line : order.getAsJsonArray("orderproduct")) {
                if (str(line.getAsJsonObject(), "productId").equals(productId)) {
                    count += Math.max(1, integer(line.getAsJsonObject(), "productNumber"));
                }
            }
        }
        return count;
    }

    private static JsonArray packageList(Data data, JsonObject product) {
        JsonArray list = new JsonArray();
        if (product.has("packageProducts")) {
            for (JsonElement e : product.getAsJsonArray("packageProducts")) {
                list.add(json("pacakgeRequired", integer(e.getAsJsonObject(), "pacakgeRequired"),
                        "productId", integer(e.getAsJsonObject(), "productId")));
            }
        }
        return list;
    }

    /** A staff member as Staff.DataBean (lists and favourites) reads it. */
    static JsonObject staffRow(Data data, JsonObject staff) {
        return json("staffId", integer(staff, "staffId"), "staffName", str(staff, "staffName"),
                "staffNickName", str(staff, "staffNickName"), "staffNumber", str(staff, "staffNumber"),
                "companyRankId", integer(staff, "companyRankId"), "companyRankName", str(staff, "companyRankName"),
                "staffLogo", str(staff, "staffLogo"), "ordersNumber", integer(staff, "ordersNumber"),
                "monthReciptNumber", integer(staff, "monthReciptNumber"), "stars", integer(staff, "stars"),
                "isSubscribe", integer(staff, "isSubscribe"), "specialTy", str(staff, "specialTy"),
                "specialityYears", integer(staff, "specialityYears"),
                "signature", str(staff, "signature"), "storeId", integer(staff, "storeId"), "winning", str(staff, "winning"));
    }

    /** The product types a staff member serves, with the booking screen's price text. */
    private static JsonArray serviceTypes(Data data, JsonObject staff, boolean booking) {
        JsonObject store = data.find("stores", "storeId", str(staff, "storeId"));
        JsonArray types = new JsonArray();
        for (JsonElement id : staff.getAsJsonArray("productTypeIds")) {
            JsonObject type = data.find("productTypes", "productTypeId", id.getAsString());
            List<JsonObject> products = data.rows("products", p -> str(p, "productTypeId").equals(id.getAsString())
                    && str(p, "storeId").equals(str(store, "storeId")));
            if (type == null || products.isEmpty()) {
                continue;
            }
            double lowest = Double.MAX_VALUE;
            for (JsonObject p : products) {
                lowest = Math.min(lowest, num(p, "price"));
            }
            String show = "¥" + lowest + "起";
            JsonObject row = json("productTypeId", integer(type, "productTypeId"), "productTypeName",
                    str(type, "productTypeName"), "showValue", show);
            if (booking) {
                row.addProperty("check", false);
                row.addProperty("productPriceShow", show);
                row.addProperty("productShowName", str(products.get(0), "productName"));
                row.add("screenConditionList", new JsonArray());
            }
            types.add(row);
        }
        return types;
    }

    /** The reviews of a store (0), staff member (1) or product (2), newest first. */
    static List<JsonObject> commentRows(Data data, int type, String id) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : data.rows("bookComments", c -> true)) {
            for (JsonElement t : comment.getAsJsonArray("targets")) {
                if (integer(t.getAsJsonObject(), "type") == type && str(t.getAsJsonObject(), "id").equals(id)) {
                    JsonObject row = json("commentId", integer(comment, "commentId"), "userId", integer(comment, "userId"),
                            "userName", str(comment, "userName"), "userIcon", str(comment, "userIcon"),
                            "stars", t.getAsJsonObject().has("stars") ? integer(t.getAsJsonObject(), "stars") : integer(comment, "stars"),
                            "commentContent", str(comment, "commentContent"),
                            "commentContentUrl", str(comment, "commentContentUrl"),
                            "commentDate", str(comment, "commentDate"), "reply", str(comment, "reply"));
                    list.add(row);
                    break;
                }
            }
        }
        list.sort(Comparator.comparing((JsonObject c) -> str(c, "commentDate")).reversed());
        return list;
    }

    /** The first reviews as Comment {commentNumber, bookCommentList}. */
    static JsonObject comments(Data data, int type, String id, int first) {
        List<JsonObject> list = commentRows(data, type, id);
        return json("commentNumber", list.size(), "bookCommentList", Home.page(list, 1, first));
    }

    /** The user's course with visits left for a product, or null. */
    static JsonObject courseFor(Data data, String userId, int productId) {
        List<JsonObject> subs = data.rows("cardSubs", s -> str(s, "userId").equals(userId)
                && integer(s, "productId") == productId && integer(s, "remainNumber") > 0);
        return subs.isEmpty() ? null : subs.get(0);
    }

    /** A course (card sub) as bean.Course reads it. */
    static JsonObject course(Data data, JsonObject sub) {
        JsonObject type = data.find("cardTypes", "cardTypeId", str(sub, "cardTypeId"));
        JsonObject product = data.find("products", "productId", str(sub, "productId"));
        return json("cardId", integer(sub, "cardId"), "cardTypeId", integer(sub, "cardTypeId"),
                "cardSubId", integer(sub, "cardSubId"), "cardSubNum", str(sub, "cardSubNum"),
                "productListId", integer(sub, "productId"), "productId", integer(sub, "productId"),
                "productName", str(product, "productName"), "cardTypeName", str(type, "cardTypeName"),
                "cardSubName", str(type, "cardTypeName"), "cardImage", str(type, "cardImage"),
                "oncePrice", integer(sub, "totalNumber") == 0 ? 0 : num(type, "amount") / integer(sub, "totalNumber"),
                "price", num(product, "price"), "payType", 1, "totalNumber", integer(sub, "totalNumber"),
                "remainNumber", integer(sub, "remainNumber"));
    }

}
