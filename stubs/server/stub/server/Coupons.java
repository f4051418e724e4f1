package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stub.server.Data.integer;
import static stub.server.Data.num;
import static stub.server.Data.str;
import static stub.server.PalmServer.answer;
import static stub.server.PalmServer.json;
import static stub.server.PalmServer.route;

/**
 * The server stand-in's coupons: the coupons a user can take (card types with cardorTicket 2),
 * taking one, the user's coupons by status and those usable for an order. A user's coupon is kept
 * in the table "userCoupons" {couponId, defId, userId, couponNo, couponStatus 1 unused, 2 used,
 * 3 expired}; its terms are in the seeded "coupons" (couponType 1 off an order, 2 a voucher for
 * one product). Part of the stand-in, not of the app.
 */
final class Coupons {
    private Coupons() {
    }

    static void register() {
        Data data = PalmServer.data;
        // Take a coupon (a free "virtual card" of cardorTicket 2); data is its number.
        route("/venus/card/buyvitual", r -> {
            JsonObject type = data.find("cardTypes", "cardTypeId", r.get("cardTypeId"));
            if (data.userById(r.userId()) == null) {
                return answer("0", "请先登录", null);
            }
            if (type == null || integer(type, "cardorTicket") != 2 || data.find("coupons", "couponId", str(type, "couponId")) == null) {
                return answer("0", "优惠券不存在", null);
            }
            if (received(data, r.userId(), type) != null) {
                return answer("0", "您已领取过该优惠券", null);
            }
            int id = data.newId();
            String number = "CP" + id;
            data.table("userCoupons").add(json("couponId", id, "defId", integer(type, "couponId"), "userId", r.userId(),
                    "cardTypeId", integer(type, "cardTypeId"), "couponNo", number, "couponStatus", 1, "getDate", Data.now()));
            return answer("1", "领取成功", number);
        });
        route("/venus/dtww/coupon/enableTickNew", r -> {
            int status = r.getInt("couponStatus");
            List<JsonObject> mine = data.rows("userCoupons", c -> str(c, "userId").equals(r.userId())
                    && (status == 0 || state(data, c) == status));
            Collections.reverse(mine);
            JsonArray list = new JsonArray();
            int usable = 0;
            for (JsonObject coupon : mine) {
                list.add(row(data, coupon, state(data, coupon), ""));
                usable += state(data, coupon) == 1 ? 1 : 0;
            }
            // No coupons of the status: no list, which the list screen shows as its empty tip.
            return answer("1", "", json("couponList", list.size() == 0 ? null : list, "usableCouponNumber", usable));
        });
        // The user's unused coupons of a type for some products at a store: usable ones have
        // couponStatus 1, the others a disableReason.
        route("/venus/dtww/coupon/enable/projectTickNew", r -> {
            String userId = r.get("userId").isEmpty() ? r.header("userId") : r.get("userId");
            JsonObject store = data.find("stores", "storeId", r.get("storeId"));
            int couponType = r.getInt("couponType");
            List<JsonObject> products = new ArrayList<>();
            double amount = 0;
            if (r.json != null && r.json.has("products") && r.json.get("products").isJsonArray()) {
                for (JsonElement e : r.json.getAsJsonArray("products")) {
                    JsonObject product = data.find("products", "productId", str(e.getAsJsonObject(), "productId"));
                    if (product != null) {
                        products.add(product);
                        amount += num(product, "price") * Math.max(1, integer(e.getAsJsonObject(), "productNumber"));
                    }
                }
            }
            JsonArray list = new JsonArray();
            int usable = 0;
            for (JsonObject coupon : data.rows("userCoupons", c -> str(c, "userId").equals(userId) && state(data, c) == 1)) {
                JsonObject def = definition(data, coupon);
                if (couponType != 0 && integer(def, "couponType") != couponType) {
                    continue;
                }
                boolean ok = false;
                if (integer(def, "couponType") == 2) {
                    for (JsonObject product : products) {
                        ok |= usableFor(data, coupon, product, store);
                    }
                } else {
                    ok = usableForOrder(data, coupon, amount, store);
                }
                usable += ok ? 1 : 0;
                list.add(row(data, coupon, ok ? 1 : 0, ok ? "" : reason(data, def, store)));
            }
            return answer("1", "", json("couponList", list, "usableCouponNumber", usable));
        });
    }

    /** The user's coupon of the card type (NewCoupon.receiveStatus, cardStatus), or null. */
    static JsonObject received(Data data, String userId, JsonObject type) {
        List<JsonObject> mine = data.rows("userCoupons", c -> str(c, "userId").equals(userId)
                && str(c, "cardTypeId").equals(str(type, "cardTypeId")));
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** A user coupon's status now: 1 unused, 2 used, 3 expired. */
    static int state(Data data, JsonObject coupon) {
        if (integer(coupon, "couponStatus") == 1 && str(definition(data, coupon), "endTime").compareTo(Data.now()) < 0) {
            return 3;
        }
        return integer(coupon, "couponStatus");
    }

    /** The seeded terms of a user coupon. */
    static JsonObject definition(Data data, JsonObject coupon) {
        return data.find("coupons", "couponId", str(coupon, "defId"));
    }

    /** A user's coupon by its id, or null. */
    static JsonObject userCoupon(Data data, String userId, String couponId) {
        JsonObject coupon = data.find("userCoupons", "couponId", couponId);
        return coupon != null && str(coupon, "userId").equals(userId) ? coupon : null;
    }

    /** The user's unused voucher for the product at the store, or null. */
    static JsonObject voucherFor(Data data, String userId, JsonObject product, JsonObject store) {
        for (JsonObject coupon : data.rows("userCoupons", c -> str(c, "userId").equals(userId))) {
            if (usableFor(data, coupon, product, store)) {
                return coupon;
            }
        }
        return null;
    }

    /** True when a voucher (couponType 2) pays for the product at the store. */
    static boolean usableFor(Data data, JsonObject coupon, JsonObject product, JsonObject store) {
        JsonObject def = definition(data, coupon);
        return state(data, coupon) == 1 && integer(def, "couponType") == 2
                && str(def, "productId").equals(str(product, "productId"))
                && (store == null || str(def, "brandId").equals(str(store, "brandId")));
    }

    /** True when a coupon off an order (couponType 1) applies to the amount at the store. */
    static boolean usableForOrder(Data data, JsonObject coupon, double amount, JsonObject store) {
        JsonObject def = definition(data, coupon);
        return state(data, coupon) == 1 && integer(def, "couponType") == 1 && amount >= num(def, "minAmount")
                && amount > 0 && (store == null || str(def, "brandId").equals(str(store, "brandId")));
    }

    private static String reason(Data data, JsonObject def, JsonObject store) {
        if (store != null && !str(def, "brandId").equals(str(store, "brandId"))) {
            return "该门店不可用";
        }
        return integer(def, "couponType") == 2 ? "不适用于所选项目" : "未满" + num(def, "minAmount") + "元";
    }

    /** Marks the user's coupon used. */
    static void use(Data data, String userId, String couponId) {
        JsonObject coupon = userCoupon(data, userId, couponId);
        if (coupon != null) {
            coupon.addProperty("couponStatus", 2);
        }
    }

    /** A user coupon as Coupon.CouponListBean reads it. */
    private static JsonObject row(Data data, JsonObject coupon, int status, String disableReason) {
        JsonObject def = definition(data, coupon);
        JsonObject brand = data.find("brands", "brandId", str(def, "brandId"));
        JsonObject product = data.find("products", "productId", str(def, "productId"));
        return json("couponId", integer(coupon, "couponId"), "couponType", integer(def, "couponType"),
                "couponDetail", str(def, "couponName"), "couponNo", str(coupon, "couponNo"), "couponStatus", status,
                "couponName", str(def, "couponName"), "brandName", str(brand, "brandName"),
                "disableReason", disableReason,
                "userCondition", num(def, "minAmount") > 0 ? "满" + num(def, "minAmount") + "元可用" : "无门槛",
                "userScope", str(brand, "brandName") + "门店可用", "endTime", str(def, "endTime"),
                "couponAmount", num(def, "couponValue"), "productName", str(product, "productName"),
                "productId", integer(def, "productId"));
    }
}
