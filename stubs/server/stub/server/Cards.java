/*
 * Registers request handlers that read and change the shared in-memory tables of PalmServer.data,
 * changing card rows in place so later requests see the new values. The wallet routes only record
 * a payment through Payments.record and return its wallet fields. The balance, liability, card
 * type or new card changes only when paid runs for that payment kind. Each balance change goes
 * through charge, which also adds a history row where a positive amount shows as a minus and a
 * negative one as a plus.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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
 * The server stand-in's member cards: the user's cards (own and authorised), binding a card of the
 * store with an SMS code sent to its phone, unbinding, a card's detail, history, authorisations,
 * courses and payment code, the card types for sale (cards, coupons, courses), buying a course
 * with the card, and the wallet requests of recharging, repaying, buying and upgrading a card,
 * which stay unpaid (see Payments). Cards are kept in the table "cards" {cardId, cardNum,
 * cardTypeId, balance, liability, mobile, storeId, userId, isAuthor, cardStage}, their history in
 * "cardHistory", courses in "cardSubs". Part of the stand-in, not of the app.
 */
final class Cards {
    private Cards() {
    }

    static void register() {
        Data data = PalmServer.data;
        route("/venus/card/findCardByUserId_new", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject card : cardsOf(data, r.userId())) {
                list.add(cardRow(data, card, r.userId()));
            }
            // A user without cards gets no list, which the card screen shows as its "no card" view;
            // index is the page to ask for next, which VipCardActivity sends on its next load.
            return answer("1", "", json("index", Math.max(1, r.getInt("index")) + 1,
                    "cardList", list.size() == 0 ? null : Home.page(list, r.getInt("index"))));
        });
        route("/venus/card/relievecard", r -> {
            JsonObject card = data.find("cards", "cardId", r.get("cardId"));
            if (card == null || !str(card, "userId").equals(r.userId())) {
                return answer("0", "会员卡不存在", null);
            }
            card.addProperty("userId", "");
            return answer("1", "已解除绑定", null);
        });
        route("/venus/card/getcardphone", r -> {
            JsonObject card = data.find("cards", "cardNum", r.get("cardNum"));
            if (card == null) {
                return answer("0", "卡号不存在", null);
            }
            if (!str(card, "userId").isEmpty()) {
                return answer("0", "该卡已被绑定", null);
            }
            return answer("1", "", str(card, "mobile"));
        });
        // No code is needed when the card's phone is the user's own (status 1).
        route("/venus/sms/checkcode", r -> {
            JsonObject user = data.userById(r.userId());
            return user != null && str(user, "boundMobile").equals(r.get("mobile"))
                    ? answer("1", "", null) : answer("0", "需要验证码", null);
        });
        route("/venus/card/sendBindMsgNew", r -> {
            JsonObject card = data.find("cards", "cardNum", r.get("cardNum"));
            if (card == null) {
                return answer("0", "卡号不存在", null);
            }
            data.issueSmsCode(str(card, "mobile"));
            return answer("1", "验证码已发送", str(card, "mobile"));
        });
        route("/venus/card/memberbindCard", r -> {
            JsonObject card = data.find("cards", "cardNum", r.get("cardNum"));
            JsonObject user = data.userById(r.userId());
            if (user == null) {
                return answer("0", "请先登录", null);
            }
            if (card == null) {
                return answer("0", "卡号不存在", null);
            }
            if (!str(card, "userId").isEmpty()) {
                return answer("0", "该卡已被绑定", null);
            }
            boolean own = str(card, "mobile").equals(str(user, "boundMobile"));
            if (!own && !data.checkSmsCode(str(card, "mobile"), r.get("code"))) {
                return answer("0", "验证码错误", null);
            }
            card.addProperty("userId", str(user, "userId"));
            return answer("1", "绑定成功", null);
        });
        route("/venus/card/findCardMsgByCardId", r -> {
            JsonObject card = data.find("cards", "cardId", r.get("cardId"));
            if (card == null) {
                return answer("0", "会员卡不存在", null);
            }
            return answer("1", "", json("card", membershipCard(data, card),
                    "cardType", typeRow(data, data.find("cardTypes", "cardTypeId", str(card, "cardTypeId")), r.userId())));
        });
        route("/venus/card/findAuthorizeByCardId", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject a : data.rows("cardAuthorizations", a -> str(a, "cardId").equals(r.get("cardId")))) {
                list.add(json("userName", str(a, "userName"), "userMobile", str(a, "userMobile"),
                        "authorizeAmount", num(a, "authorizeAmount")));
            }
            return answer("1", "", list);
        });
        route("/venus/card/selectCardHistoryNewByCardId", r -> {
            List<JsonObject> rows = data.rows("cardHistory", h -> str(h, "cardId").equals(r.get("cardId")));
            Collections.reverse(rows);
            return answer("1", "", json("list", Home.page(rows, r.getInt("currentPage"), r.getInt("pageSize"))));
        });
        // A card's courses (card subs) by card number.
        route("/venus/card/treamStoreExchange/findMsg", r -> {
            JsonObject card = data.find("cards", "cardNum", r.get("cardNum"));
            JsonArray subs = new JsonArray();
            if (card != null) {
                for (JsonObject sub : data.rows("cardSubs", s -> str(s, "cardId").equals(str(card, "cardId")))) {
                    subs.add(Booking.course(data, sub));
                }
            }
            return answer("1", "", json("subList", subs));
        });
        // A payment code for a card, shown as a QR code at the store's till.
        route("/venus/card/generateDynamicCode", r -> {
            JsonObject card = data.find("cards", "cardId", r.get("cardId"));
            if (card == null || !usable(card, r.userId())) {
                return answer("0", "会员卡不可用", null);
            }
            String code = String.format(Locale.ROOT, "%s%06d", str(card, "cardId"), data.newId() % 1000000);
            data.table("dynamicCodes").add(json("code", code, "cardId", str(card, "cardId"), "createDate", Data.now()));
            return answer("1", "", code);
        });
        // The user's cards for an order at a store: usable ones with cardUsableStatus 1.
        route("/venus/card/selectUsableCardByUserId", r -> {
            JsonObject store = data.find("stores", "storeId", r.get("storeId"));
            String userId = r.userId();
            JsonArray list = new JsonArray();
            for (JsonObject card : cardsOf(data, userId)) {
                String failure = unusable(data, card, userId, store);
                JsonObject row = cardRow(data, card, userId);
                row.addProperty("cardUsableStatus", failure == null ? 1 : 0);
                row.addProperty("disableReason", failure == null ? "" : failure);
                list.add(row);
            }
            return answer("1", "", json("list", list));
        });
        // Card types for sale: cards (cardorTicket 1), coupons (2) and courses (3).
        route("/venus/xtsf/cardtype", r -> {
            String kind = r.get("cardorTicket").isEmpty() ? "1" : r.get("cardorTicket");
            JsonArray list = new JsonArray();
            for (JsonObject type : data.rows("cardTypes", t -> str(t, "cardorTicket").equals(kind)
                    && (r.get("companyId").isEmpty() || "0".equals(r.get("companyId")) || str(t, "companyId").equals(r.get("companyId"))))) {
                list.add(typeRow(data, type, r.userId()));
            }
            return answer("1", "", list);
        });
        // Courses that can be bought with a card: those of the card's company.
        route("/venus/xtsf/cardtype/find_cardsub", r -> {
            JsonObject card = data.find("cards", "cardId", r.get("cardId"));
            JsonObject cardType = card == null ? null : data.find("cardTypes", "cardTypeId", str(card, "cardTypeId"));
            JsonArray list = new JsonArray();
            for (JsonObject type : data.rows("cardTypes", t -> integer(t, "cardorTicket") == 3
                    && (cardType == null || str(t, "companyId").equals(str(cardType, "companyId"))))) {
                list.add(typeRow(data, type, r.userId()));
            }
            return answer("1", "", Home.page(list, r.getInt("index")));
        });
        route("/venus/card/buyCardSub", r -> {
            JsonObject card = data.find("cards", "cardId", r.get("cardId"));
            JsonObject type = data.find("cardTypes", "cardTypeId", r.get("cardTypeId"));
            if (card == null || !str(card, "userId").equals(r.userId())) {
                return answer("0", "会员卡不存在", null);
            }
            JsonObject cardType = data.find("cardTypes", "cardTypeId", str(card, "cardTypeId"));
            if (type == null || integer(type, "cardorTicket") != 3 || !str(type, "companyId").equals(str(cardType, "companyId"))) {
                return answer("0", "该疗程不能用此卡购买", null);
            }
            if (num(card, "balance") < num(type, "amount")) {
                return answer("0", "会员卡余额不足", null);
            }
            JsonObject sub = json("cardSubId", data.newId(), "cardId", integer(card, "cardId"),
                    "cardTypeId", integer(type, "cardTypeId"), "userId", r.userId(), "productId", integer(type, "productId"),
                    "totalNumber", integer(type, "number"), "remainNumber", integer(type, "number"), "createDate", Data.now());
            sub.addProperty("cardSubNum", "CS" + str(sub, "cardSubId"));
            data.table("cardSubs").add(sub);
            charge(data, card, num(type, "amount"), "购买疗程", json("productName", str(type, "cardTypeName")));
            return answer("1", "购买成功", null);
        });
        // The least a card type takes per recharge.
        route("/venus/card/getAppRechargeMoney", r -> {
            JsonObject type = data.find("cardTypes", "cardTypeId", r.get("cardTypeId"));
            return type == null ? answer("0", "卡类型不存在", null) : answer("1", "", typeRow(data, type, r.userId()));
        });
        route("/venus/card/recharge", r -> {
            JsonObject card = data.find("cards", "cardId", r.get("cardId"));
            double amount = r.getDouble("amount");
            if (card == null || !str(card, "userId").equals(r.userId())) {
                return answer("0", "会员卡不存在", null);
            }
            JsonObject type = data.find("cardTypes", "cardTypeId", str(card, "cardTypeId"));
            if (amount <= 0 || amount < num(type, "appCardDefaultAmount")) {
                return answer("0", "充值金额不能低于" + num(type, "appCardDefaultAmount") + "元", null);
            }
            JsonObject payment = Payments.record(data, "recharge", str(card, "cardId"), amount, channel(r.get("paytpe")));
            payment.addProperty("storeId", r.get("storeId"));
            payment.addProperty("staffId", r.get("staffId"));
            return answer("1", "", wallet(payment, "会员卡充值"));
        });
        route("/venus/cardoperation/rePaymentCard", r -> {
            JsonObject card = data.find("cards", "cardId", r.get("cardId"));
            double amount = r.getDouble("amount");
            if (card == null || !str(card, "userId").equals(r.userId())) {
                return answer("0", "会员卡不存在", null);
            }
            if (num(card, "liability") <= 0 || amount <= 0 || amount > num(card, "liability")) {
                return answer("0", "还款金额有误", null);
            }
            JsonObject payment = Payments.record(data, "repay", str(card, "cardId"), amount, channel(r.get("payType")));
            return answer("1", "", wallet(payment, "会员卡还款"));
        });
        route("/venus/card/buy", r -> {
            JsonObject type = data.find("cardTypes", "cardTypeId", r.get("cardTypeId"));
            if (data.userById(r.userId()) == null) {
                return answer("0", "请先登录", null);
            }
            if (type == null || integer(type, "cardorTicket") != 1) {
                return answer("0", "卡类型不存在", null);
            }
            if (!r.get("userMobile").isEmpty() && !data.checkSmsCode(r.get("userMobile"), r.get("mobileCode"))) {
                return answer("0", "验证码错误", null);
            }
            JsonObject payment = Payments.record(data, "buyCard", str(type, "cardTypeId"), num(type, "cardDefaultAmount"),
                    channel(r.get("paytpe")));
            payment.addProperty("userId", r.userId());
            payment.addProperty("mobile", r.get("userMobile"));
            payment.addProperty("storeId", r.get("storeId"));
            JsonObject answer = wallet(payment, str(type, "cardTypeName"));
            answer.addProperty("number", str(payment, "payId"));
            return answer("1", "", answer);
        });
        // Higher card types of the company (VIPUpgradeEntity).
        route("/venus/cardoperation/findCardTypesByCompanyId", r -> {
            JsonObject current = data.find("cardTypes", "cardTypeId", r.get("cardTypeId"));
            JsonArray list = new JsonArray();
            for (JsonObject type : data.rows("cardTypes", t -> integer(t, "cardorTicket") == 1
                    && str(t, "companyId").equals(r.get("companyId"))
                    && (current == null || num(t, "cardDefaultAmount") > num(current, "cardDefaultAmount")))) {
                list.add(typeRow(data, type, r.userId()));
            }
            return answer("1", "", list);
        });
        route("/venus/cardoperation/getCardUpgradAmount", r -> {
            JsonObject card = data.find("cards", "cardNum", r.get("cardNum"));
            JsonObject type = data.find("cardTypes", "cardTypeId", r.get("newCardTypeId"));
            if (card == null || type == null) {
                return answer("0", "会员卡不存在", null);
            }
            return answer("1", "", upgradeAmount(card, type));
        });
        // Upgrading: free when the balance already reaches the new type, else a wallet payment.
        route("/venus/cardoperation/cardUpgrad", r -> {
            JsonObject card = data.find("cards", "cardNum", r.get("cardNum"));
            JsonObject type = data.find("cardTypes", "cardTypeId", r.get("cardTypeId"));
            if (card == null || type == null || !str(card, "userId").equals(r.userId())) {
                return answer("0", "会员卡不存在", null);
            }
            double amount = upgradeAmount(card, type);
            if (amount <= 0) {
                card.addProperty("cardTypeId", integer(type, "cardTypeId"));
                return answer("1", "升级成功", null);
            }
            if (r.get("payType").isEmpty()) {
                return answer("0", "需支付" + amount + "元", null);
            }
            JsonObject payment = Payments.record(data, "upgrade", str(card, "cardId"), amount, channel(r.get("payType")));
            payment.addProperty("cardTypeId", integer(type, "cardTypeId"));
            return answer("1", "", wallet(payment, "会员卡升级"));
        });
    }

    private static String channel(String payType) {
        String p = payType.toUpperCase(Locale.ROOT);
        return p.contains("WEIXIN") || p.contains("WECHAT") || "3".equals(p) ? "wechat" : "alipay";
    }

    /** The wallet answer of a card payment: an Alipay order string and a WeChat prepay id. */
    private static JsonObject wallet(JsonObject payment, String subject) {
        JsonObject answer = Payments.wechatPrepay(payment);
        answer.addProperty("sign", Payments.alipayOrderString(payment, subject));
        return answer;
    }

    private static double upgradeAmount(JsonObject card, JsonObject type) {
        return Orders.round(Math.max(0, num(type, "cardDefaultAmount") - num(card, "balance")));
    }

    /** The cards a user holds or may use (authorised), in binding order. */
    static List<JsonObject> cardsOf(Data data, String userId) {
        List<JsonObject> cards = new ArrayList<>(data.rows("cards", c -> !userId.isEmpty() && str(c, "userId").equals(userId)));
        for (JsonObject a : data.rows("cardAuthorizations", a -> str(a, "userId").equals(userId))) {
            JsonObject card = data.find("cards", "cardId", str(a, "cardId"));
            if (card != null && !cards.contains(card)) {
                cards.add(card);
            }
        }
        return cards;
    }

    private static boolean usable(JsonObject card, String userId) {
        return str(card, "userId").equals(userId) || !PalmServer.data.rows("cardAuthorizations",
                a -> str(a, "cardId").equals(str(card, "cardId")) && str(a, "userId").equals(userId)).isEmpty();
    }

    /** Why a card cannot pay for the user at the store, or null when it can. */
    static String unusable(Data data, JsonObject card, String userId, JsonObject store) {
        if (card == null) {
            return "会员卡不存在";
        }
        if (!usable(card, userId)) {
            return "不是您的会员卡";
        }
        if (integer(card, "cardStage") != 1) {
            return "会员卡已停用";
        }
        JsonObject type = data.find("cardTypes", "cardTypeId", str(card, "cardTypeId"));
        if (store != null && !str(type, "brandId").equals(str(store, "brandId"))) {
            return "该卡不能在此门店使用";
        }
        return null;
    }

    /** The discount of a card's type (0.8 pays 80%). */
    static double discount(Data data, JsonObject card) {
        double d = num(data.find("cardTypes", "cardTypeId", str(card, "cardTypeId")), "disCount");
        return d <= 0 || d > 1 ? 1 : d;
    }

    /** Takes an amount off a card (negative puts it back) and writes the card's history. */
    static void charge(Data data, JsonObject card, double amount, String what, JsonObject order) {
        card.addProperty("balance", Orders.round(num(card, "balance") - amount));
        JsonObject store = data.find("stores", "storeId", str(order, "storeId"));
        String product = str(order, "productName");
        if (order.has("orderproduct") && order.getAsJsonArray("orderproduct").size() > 0) {
            product = str(order.getAsJsonArray("orderproduct").get(0).getAsJsonObject(), "productName");
        }
        data.table("cardHistory").add(json("cardId", integer(card, "cardId"), "orderId", integer(order, "orderId"),
                "productName", product, "staffNickName", str(order, "staffName"),
                "operatorType", amount >= 0 ? 1 : 2, "operatorTypeName", what, "storeName", str(store, "storeName"),
                "time", Data.now(), "amountValue", (amount >= 0 ? "-" : "+") + String.format(Locale.ROOT, "%.2f", Math.abs(amount))));
    }

    /** A card as CardResponse.CardListBean reads it. */
    static JsonObject cardRow(Data data, JsonObject card, String userId) {
        JsonObject type = data.find("cardTypes", "cardTypeId", str(card, "cardTypeId"));
        JsonObject brand = data.find("brands", "brandId", str(type, "brandId"));
        return json("cardId", integer(card, "cardId"), "balance", num(card, "balance"), "cardNum", str(card, "cardNum"),
                "cardType", integer(type, "cardType"), "isBranch", integer(card, "isBranch"),
                "isAuthor", str(card, "userId").equals(userId) ? 0 : 1,
                "cardBalance", num(card, "balance"), "cardTypeId", integer(card, "cardTypeId"),
                "brandName", str(brand, "brandName"), "cardImage", str(type, "cardImage"),
                "cardName", str(type, "cardTypeName"), "cardStage", integer(card, "cardStage"),
                "brandId", integer(type, "brandId"), "companyId", integer(type, "companyId"),
                "liability", num(card, "liability"), "storeId", str(card, "storeId"));
    }

    /** A card as MembershipCard reads it. */
    private static JsonObject membershipCard(Data data, JsonObject card) {
        JsonObject row = cardRow(data, card, str(card, "userId"));
        row.addProperty("storeId", str(card, "storeId"));
        return row;
    }

    /**
     * A card type as the sale lists read it (UserCardPayInfo, NewCoupon, RecommendCourse,
     * VIPUpgradeEntity, CardType, CardMoneyInfo), with receiveStatus for coupons the user took and
     * as cardStatus the state of the user's coupon (1 unused, 2 used, 3 expired), else the type's.
     */
    static JsonObject typeRow(Data data, JsonObject type, String userId) {
        if (type == null) {
            return null;
        }
        JsonObject brand = data.find("brands", "brandId", str(type, "brandId"));
        JsonObject coupon = data.find("coupons", "couponId", str(type, "couponId"));
        JsonObject product = data.find("products", "productId", str(type, "productId"));
        double low = num(coupon, "minAmount");
        JsonObject taken = integer(type, "cardorTicket") == 2 ? Coupons.received(data, userId, type) : null;
        return json("cardTypeId", integer(type, "cardTypeId"), "id", integer(type, "cardTypeId"),
                "cardTypeName", str(type, "cardTypeName"), "brandId", integer(type, "brandId"),
                "brandName", str(brand, "brandName"), "companyId", integer(type, "companyId"),
                "cardDefaultAmount", num(type, "cardDefaultAmount"), "appCardDefaultAmount", num(type, "appCardDefaultAmount"),
                "amount", coupon != null ? num(coupon, "couponValue") : num(type, "amount") > 0 ? num(type, "amount") : num(type, "cardDefaultAmount"),
                "appAmount", num(type, "appCardDefaultAmount"), "disCount", num(type, "disCount"), "canPay", integer(type, "canPay"),
                "usedOnce", integer(type, "usedOnce"), "cardorTicket", integer(type, "cardorTicket"),
                "isEntity", integer(type, "isEntity"), "cardImage", str(type, "cardImage"), "intro", str(type, "intro"),
                "term", str(type, "term"), "authority", str(type, "authority"), "storeId", integer(type, "storeId"),
                "cardStatus", taken != null ? Coupons.state(data, taken) : integer(type, "cardStatus"),
                "startTime", str(type, "startTime"), "endTime", str(coupon != null ? coupon : type, "endTime"),
                "endDate", str(coupon != null ? coupon : type, "endTime"),
                "low_limit_amount", low, "low_limit_amount_des", low > 0 ? "满" + low + "元可用" : "无门槛",
                "receiveStatus", taken != null,
                "productListId", integer(type, "productId"), "productName", str(product, "productName"),
                "productTypeId", str(product, "productTypeId"), "content", str(type, "intro"));
    }

    /** Applies a paid card payment (Data.setPaymentPaid). */
    static void paid(Data data, JsonObject payment) {
        switch (str(payment, "kind")) {
            case "recharge": {
                JsonObject card = data.find("cards", "cardId", str(payment, "ref"));
                charge(data, card, -num(payment, "amount"), "充值", json("storeId", str(payment, "storeId")));
                break;
            }
            case "repay": {
                JsonObject card = data.find("cards", "cardId", str(payment, "ref"));
                card.addProperty("liability", Orders.round(num(card, "liability") - num(payment, "amount")));
                break;
            }
            case "upgrade": {
                JsonObject card = data.find("cards", "cardId", str(payment, "ref"));
                charge(data, card, -num(payment, "amount"), "升级充值", new JsonObject());
                card.addProperty("cardTypeId", integer(payment, "cardTypeId"));
                break;
            }
            case "buyCard": {
                JsonObject type = data.find("cardTypes", "cardTypeId", str(payment, "ref"));
                int id = data.newId();
                data.table("cards").add(json("cardId", id, "cardNum", "89" + String.format(Locale.ROOT, "%06d", id),
                        "cardTypeId", integer(type, "cardTypeId"), "balance", num(payment, "amount"), "liability", 0.0,
                        "mobile", str(payment, "mobile"), "storeId", integer(payment, "storeId"),
                        "userId", str(payment, "userId"), "isAuthor", 0, "cardStage", 1));
                break;
            }
            case "order": {
                JsonObject order = data.find("orders", "orderId", str(payment, "ref"));
                if (order != null && integer(order, "orderStatus") == 1) {
                    Orders.pay(data, order, "wechat".equals(str(payment, "channel")) ? 3 : 2);
                }
                break;
            }
            default:
                break;
        }
    }
}
