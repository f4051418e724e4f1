/*
 * The Alipay and WeChat routes accept only an order whose status is 1. For such an order they add
 * a row to "payments" and return credentials that no wallet takes. The card route first checks the
 * card with Cards.unusable, then applies the card's discount and rounds the result. It fails if
 * the balance is below that amount; otherwise it charges the card, replaces orderValue with the
 * discounted amount and pays the order. The status poll reports statuses 2, 3 and 5 as paid and
 * status 6 as cancelled.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.UUID;

import static stub.server.Data.integer;
import static stub.server.Data.num;
import static stub.server.Data.str;
import static stub.server.PalmServer.answer;
import static stub.server.PalmServer.json;
import static stub.server.PalmServer.route;

/**
 * The server stand-in's payments. Alipay and WeChat cannot be reached here: their sign requests
 * are answered with an order string or prepay id that no wallet can pay, recorded in the table
 * "payments" {payId, kind, ref, amount, channel, paid false}, and what they were for stays
 * unpaid; only a test's own call (Data.setOrderPaid, Data.setPaymentPaid) marks one paid. A member
 * card pays at once from its balance. Part of the stand-in, not of the app.
 */
final class Payments {
    private Payments() {
    }

    static void register() {
        Data data = PalmServer.data;
        route("/venus/pay/alipayinfo", r -> {
            JsonObject order = unpaidOrder(data, r.get("orderId"));
            if (order == null) {
                return answer("0", "订单不存在或已支付", null);
            }
            JsonObject payment = record(data, "order", str(order, "orderId"), num(order, "orderValue"), "alipay");
            return answer("1", "", alipayOrderString(payment, str(order, "orderNumber")));
        });
        route("/venus/pay/wechatpaysign", r -> {
            JsonObject order = unpaidOrder(data, r.get("orderId"));
            if (order == null) {
                return answer("0", "订单不存在或已支付", null);
            }
            JsonObject payment = record(data, "order", str(order, "orderId"), num(order, "orderValue"), "wechat");
            return answer("1", "", wechatPrepay(payment));
        });
        // An order paid from a member card (after the SMS check of the card's phone).
        route("/venus/pay/cardpayment", r -> {
            JsonObject order = unpaidOrder(data, r.get("orderId"));
            JsonObject card = data.find("cards", "cardId", r.get("cardId"));
            if (order == null) {
                return answer("0", "订单不存在或已支付", null);
            }
            JsonObject store = data.find("stores", "storeId", str(order, "storeId"));
            String failure = Cards.unusable(data, card, str(order, "userId"), store);
            if (failure != null) {
                return answer("0", failure, null);
            }
            double amount = Orders.round(num(order, "orderValue") * Cards.discount(data, card));
            if (num(card, "balance") < amount) {
                return answer("0", "会员卡余额不足", null);
            }
            Cards.charge(data, card, amount, "消费", order);
            order.addProperty("orderValue", amount);
            order.addProperty("cardId", str(card, "cardId"));
            order.addProperty("cardNum", str(card, "cardNum"));
            Orders.pay(data, order, 1);
            return answer("1", "支付成功", null);
        });
        // Polled after a payment: status 1 once the order is paid, 0 while it is not.
        route("/venus/dtww/order/selectOrderPayStatus", r -> {
            JsonObject order = data.find("orders", "orderId", r.get("orderId"));
            if (order == null) {
                return answer("0", "订单不存在", null);
            }
            int status = integer(Orders.status(data, order), "orderStatus");
            if (status == 2 || status == 3 || status == 5) {
                return answer("1", "支付成功", json("isEvaluate", status == 5 && integer(order, "isComent") == 0,
                        "orderStatus", status, "orderId", integer(order, "orderId")));
            }
            return answer("0", status == 6 ? "订单已取消" : "未支付", null);
        });
    }

    private static JsonObject unpaidOrder(Data data, String orderId) {
        JsonObject order = data.find("orders", "orderId", orderId);
        return order != null && integer(Orders.status(data, order), "orderStatus") == 1 ? order : null;
    }

    /** Records a wallet payment that stays unpaid until a test marks it paid. */
    static JsonObject record(Data data, String kind, String ref, double amount, String channel) {
        JsonObject payment = json("payId", "PAY" + data.newId(), "kind", kind, "ref", ref, "amount", Orders.round(amount),
                "channel", channel, "paid", false, "createDate", Data.now());
        data.table("payments").add(payment);
        return payment;
    }

    /** An Alipay order string for the payment, unsigned: no wallet accepts it. */
    static String alipayOrderString(JsonObject payment, String subject) {
        return "app_id=stand-in&method=alipay.trade.app.pay&charset=utf-8&biz_content={\"out_trade_no\":\""
                + str(payment, "payId") + "\",\"total_amount\":\"" + String.format(Locale.ROOT, "%.2f", num(payment, "amount"))
                + "\",\"subject\":\"" + subject + "\"}&sign_type=RSA2&sign=unsigned";
    }

    /** A WeChat prepay answer for the payment: made-up ids no wallet accepts. */
    static JsonObject wechatPrepay(JsonObject payment) {
        return json("prepay_id", "wx" + str(payment, "payId"), "nonce_str", UUID.randomUUID().toString().replace("-", ""),
                "sign", "unsigned", "out_trade_no", str(payment, "payId"));
    }
}
