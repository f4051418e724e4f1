package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static stub.server.Data.integer;
import static stub.server.Data.num;
import static stub.server.Data.str;
import static stub.server.PalmServer.answer;
import static stub.server.PalmServer.json;
import static stub.server.PalmServer.route;

/**
 * The server stand-in's orders: pricing and creating an order (paid at once by a course, a
 * voucher, a coupon or a member card; by Alipay or WeChat it stays unpaid), the order list by
 * status, the detail, cancelling, confirming, refunding, booking again, reviewing, the store
 * bills found by hand number and the Koubei codes. Orders are kept in the table "orders" in the
 * shape of NewOrder with their lines (AppOrderProduct) under "orderproduct". Order status: 1
 * unpaid, 2 paid, 3 served, 5 finished, 6 cancelled, 7 refunded. Part of the stand-in, not of
 * the app.
 */
final class Orders {
    /** Minutes an unpaid order waits for its payment before it is cancelled. */
    static final int PAY_MINUTES = 15;

    private Orders() {
    }

    static void register() {
        Data data = PalmServer.data;
        route("/venus/dtww/appOrder/getOrderAmountByCreateOrder", r -> {
            JsonObject body = body(r);
            if (body == null) {
                return answer("0", "订单信息有误", null);
            }
            Price price = price(data, body, userOf(r, body));
            if (price.failure != null) {
                return answer("0", price.failure, null);
            }
            return answer("1", price.message, price.answer(str(body, "orderId"), 1));
        });
        route("/venus/dtww/appOrder/dtwwCreateOrder", r -> {
            JsonObject body = body(r);
            String userId = userOf(r, body);
            if (body == null) {
                return answer("0", "订单信息有误", null);
            }
            if (data.userById(userId) == null) {
                return answer("0", "请先登录", null);
            }
            JsonObject order = str(body, "orderId").isEmpty() ? null : data.find("orders", "orderId", str(body, "orderId"));
            if (order != null && (!str(order, "userId").equals(userId) || integer(status(data, order), "orderStatus") != 1)) {
                return answer("0", "订单状态已变更", null);
            }
            Price price = price(data, body, userId);
            if (price.failure != null) {
                return answer("0", price.failure, null);
            }
            if (price.cardFailure != null) {
                return answer("0", price.cardFailure, null);
            }
            if (price.invalidCoupon == 1) {
                return answer("0", price.message, null);
            }
            int payType = integer(body, "payType");
            JsonObject card = price.card;
            if (payType == 1 && price.realAmount > 0) {
                if (card == null) {
                    return answer("0", "请选择会员卡", null);
                }
                if (num(card, "balance") < price.realAmount) {
                    return answer("0", "会员卡余额不足", null);
                }
            }
            if (order == null) {
                String failure = timeTaken(data, body);
                if (failure != null) {
                    return answer("0", failure, null);
                }
                order = create(data, body, userId);
            }
            apply(data, order, body, price);
            if (price.realAmount == 0 || payType == 1) {
                if (payType == 1 && price.realAmount > 0) {
                    Cards.charge(data, card, price.realAmount, "消费", order);
                }
                pay(data, order, price.realAmount == 0 && payType != 1 ? (price.course ? 6 : 9) : payType);
                return answer("1", "下单成功", price.answer(str(order, "orderId"), 0));
            }
            return answer("1", "下单成功，请支付", price.answer(str(order, "orderId"), 1));
        });
        route("/venus/dtww/order/search", r -> {
            String filter = r.get("orderStatus");
            List<JsonObject> orders = data.rows("orders", o -> str(o, "userId").equals(r.userId())
                    && inTab(status(data, o), filter));
            Collections.reverse(orders);
            JsonArray list = new JsonArray();
            for (JsonObject order : orders) {
                list.add(view(order));
            }
            return answer("1", "", Home.page(list, r.getInt("index")));
        });
        route("/venus/dtww/appOrder/dtwwGetOrderDetail", r -> {
            JsonObject order = r.get("orderId").isEmpty() || "0".equals(r.get("orderId"))
                    ? data.find("orders", "orderNumber", r.get("orderNum")) : data.find("orders", "orderId", r.get("orderId"));
            if (order == null || !visible(order, r.userId())) {
                return answer("0", "订单不存在", null);
            }
            return answer("1", "", detail(data, order));
        });
        route("/venus/dtww/order/cancels", r -> {
            JsonObject order = own(data, r);
            if (order == null || integer(status(data, order), "orderStatus") != 1) {
                return answer("0", "订单不能取消", null);
            }
            cancel(data, order, 6);
            return answer("1", "订单已取消", null);
        });
        route("/venus/dtww/order/confirm", r -> {
            JsonObject order = own(data, r);
            if (order == null || integer(order, "orderStatus") != 3) {
                return answer("0", "服务尚未完成", null);
            }
            order.addProperty("orderStatus", 5);
            order.addProperty("version", integer(order, "version") + 1);
            return answer("1", "已确认完成", null);
        });
        // A refund request of a paid order: the store handles it (refundStatus 1).
        route("/venus/dtww/order/rebate", r -> {
            JsonObject order = own(data, r);
            if (order == null || integer(order, "orderStatus") != 2 || integer(order, "refundStatus") != 0) {
                return answer("0", "订单不能退款", null);
            }
            order.addProperty("refundStatus", 1);
            order.addProperty("refundReason", r.get("refundReason"));
            order.addProperty("refundMemo", r.get("memo"));
            order.addProperty("version", integer(order, "version") + 1);
            return answer("1", "退款申请已提交", null);
        });
        // The same products, store and staff again, for a new order.
        route("/venus/dtww/appOrder/dtwwAgainBookOrder", r -> {
            JsonObject order = own(data, r);
            return order == null ? answer("0", "订单不存在", null) : answer("1", "", again(data, order));
        });
        // Booking again what a work shows: its staff, store and products.
        route("/venus/dtww/appOrder/showBookOrder", r -> {
            JsonObject show = data.find("shows", "showId", r.get("showId"));
            if (show == null || show.getAsJsonArray("productIds").size() == 0) {
                return answer("0", "该作品暂不支持预约", null);
            }
            JsonObject staff = data.find("staff", "staffId", str(show, "staffId"));
            JsonObject store = data.find("stores", "storeId", str(show, "storeId"));
            JsonArray lines = new JsonArray();
            for (JsonElement id : show.getAsJsonArray("productIds")) {
                lines.add(line(data, json("productId", id.getAsInt(), "productNumber", 1), 0, 0, ""));
            }
            JsonObject order = json("staffId", integer(staff, "staffId"), "storeId", integer(store, "storeId"),
                    "storeName", str(store, "storeName"), "storeAddress", str(store, "storeAddress"),
                    "staffName", str(staff, "staffNickName"), "staffWorkName", str(staff, "staffNickName"));
            return answer("1", "", json("order", order, "orderDetailList", lines));
        });
        route("/venus/order/getBookCommentItemByOrderId", r -> {
            JsonObject order = data.find("orders", "orderId", r.get("orderId"));
            if (order == null) {
                return answer("0", "订单不存在", null);
            }
            JsonArray items = new JsonArray();
            for (JsonObject target : targets(data, order)) {
                items.add(json("commentTargetId", str(target, "id"), "commentTargetType", integer(target, "type"),
                        "commentTargetName", str(target, "name"), "stars", 5));
            }
            return answer("1", "", items);
        });
        route("/venus/dtww/comment/saveBookCommentItem", r -> {
            JsonObject order = data.find("orders", "orderId", r.get("orderId"));
            JsonObject user = data.userById(r.userId());
            if (order == null || user == null || !str(order, "userId").equals(str(user, "userId"))) {
                return answer("0", "订单不存在", null);
            }
            if (integer(order, "orderStatus") != 5 || integer(order, "isComent") != 0) {
                return answer("0", "该订单不能评价", null);
            }
            JsonArray targets = new JsonArray();
            int total = 0;
            List<JsonObject> known = targets(data, order);
            JsonArray sent = r.json != null && r.json.has("bookCommentList") ? r.json.getAsJsonArray("bookCommentList") : new JsonArray();
            for (JsonElement e : sent) {
                JsonObject item = e.getAsJsonObject();
                int stars = Math.max(1, Math.min(5, integer(item, "stars")));
                for (JsonObject target : known) {
                    if (str(target, "id").equals(str(item, "commentTargetId")) && integer(target, "type") == integer(item, "commentTargetType")) {
                        targets.add(json("type", integer(target, "type"), "id", str(target, "id"), "stars", stars));
                        total += stars;
                    }
                }
            }
            if (targets.size() == 0) {
                return answer("0", "请评分", null);
            }
            boolean anonymous = integer(r.json, "isAnonymous") == 1;
            data.table("bookComments").add(json("commentId", data.newId(), "userId", integer(user, "userId"),
                    "userName", anonymous ? "匿名用户" : str(user, "nickName"), "userIcon", anonymous ? "" : str(user, "headIcon"),
                    "stars", Math.round((float) total / targets.size()), "commentContent", r.get("commentContent"),
                    "commentContentUrl", r.get("commentContentUrl"), "commentDate", Data.now(), "reply", "",
                    "orderId", integer(order, "orderId"), "targets", targets));
            order.addProperty("isComent", 1);
            return answer("1", "评价成功", null);
        });
        // Paying a bill at a store: the user's unpaid orders.
        route("/venus/dtww/appOrder/getAllOrder", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject order : data.rows("orders", o -> str(o, "userId").equals(r.userId())
                    && integer(status(data, o), "orderStatus") == 1)) {
                list.add(view(order));
            }
            return answer("1", "", json("order", list));
        });
        // A store bill by its number, taken over by the user.
        route("/venus/dtww/appOrder/changeUserOrderNew", r -> {
            JsonObject order = data.find("orders", "orderNumber", r.get("orderNum"));
            if (order == null || integer(status(data, order), "orderStatus") != 1) {
                return answer("0", "订单不存在", null);
            }
            order.addProperty("userId", r.userId());
            return answer("1", "", detail(data, order));
        });
        route("/venus/dtww/appOrder/findFitOrderByHandNumNew", r -> {
            List<JsonObject> bills = data.rows("orders", o -> str(o, "handNum").equals(r.get("handNum"))
                    && str(o, "storeId").equals(r.get("storeId")) && integer(status(data, o), "orderStatus") == 1);
            if (bills.isEmpty()) {
                return answer("0", "未找到该手牌号的订单", null);
            }
            return answer("1", "", detail(data, bills.get(bills.size() - 1)));
        });
        // A Koubei voucher code for one product at a store.
        route("/venus/web/order/validateKouBeiCode", r -> {
            JsonObject code = data.find("koubeiCodes", "code", r.get("code"));
            if (code == null || integer(code, "used") == 1 || !str(code, "productId").equals(r.get("productId"))) {
                return answer("0", "口碑券码无效", null);
            }
            return answer("1", "券码可用", null);
        });
    }

    /** The productInfo JSON of a request (form field), or its JSON body. */
    private static JsonObject body(PalmServer.Request r) {
        String info = r.params.get("productInfo");
        if (info == null || info.isEmpty()) {
            return r.json;
        }
        try {
            JsonElement element = JsonParser.parseString(info);
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String userOf(PalmServer.Request r, JsonObject body) {
        String id = body == null ? "" : str(body, "userId");
        return id.isEmpty() || "0".equals(id) ? r.header("userId") : id;
    }

    /** An order the request's user owns (orderId, userId). */
    private static JsonObject own(Data data, PalmServer.Request r) {
        JsonObject order = data.find("orders", "orderId", r.get("orderId"));
        return order != null && str(order, "userId").equals(r.userId()) ? order : null;
    }

    private static boolean visible(JsonObject order, String userId) {
        return str(order, "userId").isEmpty() || "6268".equals(str(order, "userId")) || str(order, "userId").equals(userId);
    }

    /** The price of an order body for a user: lines, coupon and member card. */
    static final class Price {
        double orderAmount;
        double couponValue;
        double realAmount;
        int invalidCoupon;
        int isUserCard = 1;
        boolean course;
        JsonObject card;
        JsonObject coupon;
        String cardId = "";
        String message = "";
        String failure;
        String cardFailure;

        JsonObject answer(String orderId, int needPay) {
            return json("orderAmount", orderAmount, "realAmount", realAmount, "cardId", cardId,
                    "isUserCard", isUserCard, "invalidCoupon", invalidCoupon, "needPay", needPay,
                    "orderId", orderId.isEmpty() ? "" : orderId, "couponValue", couponValue);
        }
    }

    static Price price(Data data, JsonObject body, String userId) {
        Price price = new Price();
        JsonObject store = data.find("stores", "storeId", str(body, "storeId"));
        JsonArray lines = body.has("orderProductList") && body.get("orderProductList").isJsonArray()
                ? body.getAsJsonArray("orderProductList") : new JsonArray();
        if (store == null) {
            price.failure = "请选择门店";
            return price;
        }
        if (lines.size() == 0) {
            price.failure = "请选择项目";
            return price;
        }
        double charged = 0;
        for (JsonElement e : lines) {
            JsonObject line = e.getAsJsonObject();
            JsonObject product = data.find("products", "productId", str(line, "productId"));
            if (product == null) {
                price.failure = "项目不存在";
                return price;
            }
            int number = Math.max(1, integer(line, "productNumber"));
            double amount = num(product, "price") * number;
            price.orderAmount += amount;
            if (integer(body, "payType") == 1 && integer(body, "cardId") == 0 && integer(line, "isCourse") == 0
                    && integer(line, "couponSubId") == 0 && integer(line, "payType") == 0) {
                // Booking a voucher's product (from the coupon list, no card): its voucher pays.
                JsonObject voucher = Coupons.voucherFor(data, userId, product, store);
                if (voucher != null) {
                    line.addProperty("payType", 9);
                    line.addProperty("couponSubId", integer(voucher, "couponId"));
                }
            }
            if (integer(line, "couponSubId") != 0 && integer(line, "isCourse") != 0) {
                JsonObject sub = data.find("cardSubs", "cardSubId", str(line, "couponSubId"));
                if (sub == null || !str(sub, "userId").equals(userId) || !str(sub, "productId").equals(str(product, "productId"))
                        || integer(sub, "remainNumber") < number) {
                    price.failure = "疗程剩余次数不足";
                    return price;
                }
                price.course = true;
            } else if (integer(line, "couponSubId") != 0 && (integer(line, "payType") == 9 || integer(line, "payType") == 0)) {
                JsonObject voucher = Coupons.userCoupon(data, userId, str(line, "couponSubId"));
                if (voucher == null || !Coupons.usableFor(data, voucher, product, store)) {
                    price.failure = "抵用券不可用";
                    return price;
                }
            } else if (integer(line, "payType") == 13 && !str(line, "payNumber").isEmpty()) {
                JsonObject code = data.find("koubeiCodes", "code", str(line, "payNumber"));
                if (code == null || integer(code, "used") == 1 || !str(code, "productId").equals(str(product, "productId"))) {
                    price.failure = "口碑券码无效";
                    return price;
                }
            } else {
                charged += amount;
            }
        }
        price.orderAmount = round(price.orderAmount);
        if (integer(body, "couponId") != 0) {
            JsonObject coupon = Coupons.userCoupon(data, userId, str(body, "couponId"));
            if (coupon == null || !Coupons.usableForOrder(data, coupon, charged, store)) {
                price.invalidCoupon = 1;
                price.message = "优惠券不可用";
            } else {
                price.coupon = coupon;
                price.couponValue = Math.min(charged, num(Coupons.definition(data, coupon), "couponValue"));
            }
        }
        double real = charged - price.couponValue;
        if (integer(body, "cardId") != 0) {
            price.cardId = str(body, "cardId");
            JsonObject card = data.find("cards", "cardId", str(body, "cardId"));
            String failure = Cards.unusable(data, card, userId, store);
            if (failure != null) {
                price.isUserCard = 0;
                price.message = failure;
                price.cardFailure = failure;
            } else {
                price.card = card;
                if (integer(body, "payType") == 1) {
                    real = real * Cards.discount(data, card);
                }
            }
        }
        price.realAmount = round(Math.max(0, real));
        return price;
    }

    static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Another open order of the staff member at the same service time, as a failure text. */
    private static String timeTaken(Data data, JsonObject body) {
        String time = str(body, "serverTime");
        if (time.isEmpty() || integer(body, "staffId") == 0) {
            return null;
        }
        String hour = time.length() >= 16 ? time.substring(0, 16) : time;
        return data.rows("orders", o -> str(o, "staffId").equals(str(body, "staffId"))
                && str(o, "serverTime").startsWith(hour) && holdsTime(o)).isEmpty() ? null : "该时间已被预约，请重新选择";
    }

    /** True for an order that keeps its staff member's hour (unpaid, paid or served). */
    static boolean holdsTime(JsonObject order) {
        int status = integer(order, "orderStatus");
        return status >= 1 && status <= 3 && integer(order, "refundStatus") == 0;
    }

    /**
     * A new unpaid order of the body. Its orderType is 0, the type whose detail screen a booking
     * notice opens (AppUtil.showOrderDetail), the one reader of the field.
     */
    private static JsonObject create(Data data, JsonObject body, String userId) {
        int orderId = data.newId();
        JsonObject store = data.find("stores", "storeId", str(body, "storeId"));
        JsonObject staff = data.find("staff", "staffId", str(body, "staffId"));
        JsonObject order = json("orderId", orderId,
                "orderNumber", "DT" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new java.util.Date()) + orderId,
                "orderType", 0, "userId", userId, "version", 1, "orderStatus", 1, "refundStatus", 0, "isComent", 0,
                "bookStatus", integer(body, "isBook"), "payRemaindSecond", PAY_MINUTES * 60,
                "storeId", integer(store, "storeId"), "storeName", str(store, "storeName"),
                "storeAddress", str(store, "storeAddress"), "staffId", integer(staff, "staffId"),
                "staffName", str(staff, "staffNickName"), "staffWorkName", str(staff, "staffNickName"),
                "staffRankName", str(staff, "companyRankName"), "opereatorName", "",
                "orderSource", integer(body, "orderSource"), "orderPaymentSource", integer(body, "orderPaymentSource"),
                "serverTime", str(body, "serverTime"), "orderTime", Data.now(), "payTime", "",
                "memo", str(body, "memo"), "bookName", str(body, "bookName"), "bookPhone", str(body, "bookPhone"),
                "handNum", "");
        data.table("orders").add(order);
        return order;
    }

    /** Puts the priced lines, payment choice, coupon and card on the order. */
    private static void apply(Data data, JsonObject order, JsonObject body, Price price) {
        JsonArray lines = new JsonArray();
        for (JsonElement e : body.getAsJsonArray("orderProductList")) {
            lines.add(line(data, e.getAsJsonObject(), integer(order, "orderId"), integer(order, "staffId"), str(order, "serverTime")));
        }
        order.add("orderproduct", lines);
        order.addProperty("orderAmount", price.orderAmount);
        order.addProperty("orderValue", price.realAmount);
        order.addProperty("realAmount", price.realAmount);
        order.addProperty("payType", integer(body, "payType"));
        JsonObject type = price.card == null ? null : data.find("cardTypes", "cardTypeId", str(price.card, "cardTypeId"));
        order.addProperty("cardId", price.card == null ? "" : str(price.card, "cardId"));
        order.addProperty("cardNum", price.card == null ? "" : str(price.card, "cardNum"));
        order.addProperty("cardName", type == null ? "" : str(type, "cardTypeName"));
        JsonObject coupon = price.coupon == null ? null : Coupons.definition(data, price.coupon);
        order.addProperty("couponId", price.coupon == null ? 0 : integer(price.coupon, "couponId"));
        order.addProperty("couponName", coupon == null ? "" : str(coupon, "couponName"));
        order.addProperty("couponValue", price.couponValue);
    }

    /** An order line (AppOrderProduct, also read as the discover OrderDetailListBean). */
    static JsonObject line(Data data, JsonObject sent, int orderId, int staffId, String serverTime) {
        JsonObject product = data.find("products", "productId", str(sent, "productId"));
        JsonObject type = data.find("productTypes", "productTypeId", str(product, "productTypeId"));
        JsonObject sub = integer(sent, "isCourse") != 0 ? data.find("cardSubs", "cardSubId", str(sent, "couponSubId")) : null;
        JsonObject subType = sub == null ? null : data.find("cardTypes", "cardTypeId", str(sub, "cardTypeId"));
        JsonObject staff = data.find("staff", "staffId", staffId);
        JsonArray works = new JsonArray();
        if (sent.has("workOrders") && sent.get("workOrders").isJsonArray()) {
            for (JsonElement w : sent.getAsJsonArray("workOrders")) {
                JsonObject item = data.find("products", "productId", str(w.getAsJsonObject(), "productId"));
                works.add(json("productId", integer(item, "productId"), "productName", str(item, "productName"),
                        "productIcon", str(item, "productIcon"), "productPrice", str(item, "price")));
            }
        }
        int number = Math.max(1, integer(sent, "productNumber"));
        int payType = sub != null ? 6 : integer(sent, "couponSubId") != 0 ? 9 : integer(sent, "payType");
        return json("opId", integer(sent, "orderProductId") != 0 ? integer(sent, "orderProductId") : PalmServer.data.newId(),
                "orderId", orderId, "productId", integer(product, "productId"), "productNo", str(product, "productNo"),
                "productName", str(product, "productName"), "productImage", str(product, "productIcon"),
                "productTypeid", integer(product, "productTypeId"), "productTypeId", str(product, "productTypeId"),
                "ptypeName", str(type, "productTypeName"), "productNumber", number, "productPrice", num(product, "price"),
                "realAmount", payType == 6 || payType == 9 || payType == 13 ? 0.0 : num(product, "price") * number,
                "staffId", staffId, "staffWorkName", str(staff, "staffNickName"),
                "isCourse", sub != null ? 1 : 0, "couponSubId", integer(sent, "couponSubId"),
                "cardSubName", str(subType, "cardTypeName"), "isPackageProduct", integer(product, "isPackage"),
                "isPackage", integer(product, "isPackage"), "subNumberLimit", integer(product, "subnumberLimit"),
                "payType", payType, "payNumber", str(sent, "payNumber"), "serverTime", serverTime, "workOrders", works);
    }

    /** Marks an order paid: uses its courses, vouchers and coupon and records the time. */
    static void pay(Data data, JsonObject order, int payType) {
        for (JsonElement e : order.getAsJsonArray("orderproduct")) {
            JsonObject line = e.getAsJsonObject();
            if (integer(line, "payType") == 6) {
                JsonObject sub = data.find("cardSubs", "cardSubId", str(line, "couponSubId"));
                sub.addProperty("remainNumber", integer(sub, "remainNumber") - integer(line, "productNumber"));
            } else if (integer(line, "payType") == 9) {
                Coupons.use(data, str(order, "userId"), str(line, "couponSubId"));
            } else if (integer(line, "payType") == 13) {
                data.find("koubeiCodes", "code", str(line, "payNumber")).addProperty("used", 1);
            }
        }
        if (integer(order, "couponId") != 0) {
            Coupons.use(data, str(order, "userId"), str(order, "couponId"));
        }
        order.addProperty("payType", payType);
        order.addProperty("orderStatus", 2);
        order.addProperty("payRemaindSecond", 0);
        order.addProperty("payTime", Data.now());
        order.addProperty("version", integer(order, "version") + 1);
    }

    /** Cancels (6) or refunds (7) an order; a paid member-card amount goes back to the card. */
    static void cancel(Data data, JsonObject order, int status) {
        if (integer(order, "orderStatus") >= 2 && integer(order, "payType") == 1) {
            JsonObject card = data.find("cards", "cardId", str(order, "cardId"));
            if (card != null) {
                Cards.charge(data, card, -num(order, "orderValue"), "退款", order);
            }
        }
        if (integer(order, "orderStatus") >= 2) {
            for (JsonElement e : order.getAsJsonArray("orderproduct")) {
                JsonObject line = e.getAsJsonObject();
                if (integer(line, "payType") == 6) {
                    JsonObject sub = data.find("cardSubs", "cardSubId", str(line, "couponSubId"));
                    sub.addProperty("remainNumber", integer(sub, "remainNumber") + integer(line, "productNumber"));
                }
            }
        }
        order.addProperty("orderStatus", status);
        order.addProperty("payRemaindSecond", 0);
        order.addProperty("version", integer(order, "version") + 1);
    }

    /** The order with its waiting time brought up to date; an unpaid order past it is cancelled. */
    static JsonObject status(Data data, JsonObject order) {
        if (integer(order, "orderStatus") == 1 && !str(order, "orderTime").isEmpty()) {
            try {
                long made = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(str(order, "orderTime")).getTime();
                long left = PAY_MINUTES * 60L - (System.currentTimeMillis() - made) / 1000;
                if (left <= 0 && str(order, "handNum").isEmpty()) {
                    cancel(data, order, 6);
                } else {
                    order.addProperty("payRemaindSecond", Math.max(0, left));
                }
            } catch (ParseException e) {
                order.addProperty("payRemaindSecond", 0);
            }
        }
        return order;
    }

    /** True when the order belongs under the tab of the order list (PLACEORDER ... FINISH, "" all). */
    private static boolean inTab(JsonObject order, String tab) {
        int status = integer(order, "orderStatus");
        switch (tab) {
            case "PLACEORDER":
                return status == 1;
            case "PAID":
                return status == 2;
            case "DISPATCHED":
                return status == 3;
            case "WAITEVALUATE":
                return status == 5 && integer(order, "isComent") == 0;
            case "FINISH":
                return status == 5 && integer(order, "isComent") == 1 || status == 6 || status == 7;
            default:
                return true;
        }
    }

    /** The order as NewOrder reads it. */
    static JsonObject view(JsonObject order) {
        return order.deepCopy();
    }

    /** {order, orderDetailList} as OrderDetail and OrderInfo read them. */
    static JsonObject detail(Data data, JsonObject order) {
        status(data, order);
        return json("order", view(order), "orderDetailList", order.getAsJsonArray("orderproduct"));
    }

    /** An order's products, store and staff for a new booking (lines without ids or payments). */
    private static JsonObject again(Data data, JsonObject order) {
        JsonArray lines = new JsonArray();
        for (JsonElement e : order.getAsJsonArray("orderproduct")) {
            JsonObject old = e.getAsJsonObject();
            JsonObject sent = json("productId", integer(old, "productId"), "productNumber", integer(old, "productNumber"),
                    "workOrders", old.get("workOrders"));
            lines.add(line(data, sent, 0, integer(order, "staffId"), ""));
        }
        JsonObject copy = view(order);
        copy.addProperty("orderId", 0);
        copy.addProperty("serverTime", "");
        copy.add("orderproduct", lines);
        return json("order", copy, "orderDetailList", lines);
    }

    /** What can be reviewed in an order: its store (0), staff member (1) and products (2). */
    private static List<JsonObject> targets(Data data, JsonObject order) {
        List<JsonObject> targets = new ArrayList<>();
        targets.add(json("type", 0, "id", str(order, "storeId"), "name", str(order, "storeName")));
        if (integer(order, "staffId") != 0) {
            targets.add(json("type", 1, "id", str(order, "staffId"), "name", str(order, "staffName")));
        }
        for (JsonElement e : order.getAsJsonArray("orderproduct")) {
            targets.add(json("type", 2, "id", str(e.getAsJsonObject(), "productId"), "name", str(e.getAsJsonObject(), "productName")));
        }
        return targets;
    }

    /** A bill opened at a store under a hand number, not yet anyone's: the app's placeholder user "6268" (see Data.createStoreBill). */
    static JsonObject storeBill(Data data, int storeId, int staffId, int handNum, int... productIds) {
        JsonArray lines = new JsonArray();
        for (int id : productIds) {
            lines.add(json("productId", id, "productNumber", 1));
        }
        JsonObject body = json("storeId", storeId, "staffId", staffId, "isBook", 0, "orderSource", 1,
                "serverTime", Data.now().substring(0, 16), "orderProductList", lines, "payType", 0);
        Price price = price(data, body, "");
        if (price.failure != null) {
            throw new IllegalArgumentException(price.failure);
        }
        JsonObject order = create(data, body, "6268");
        order.addProperty("handNum", String.valueOf(handNum));
        apply(data, order, body, price);
        return order;
    }
}
