package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The server stand-in's in-memory data: the tables seeded from stubs/server/data.json (areas,
 * brands, stores, staff, product types, products, card types, cards, coupons, promotions, shows,
 * comments, a member) and what the app sends (users, codes, orders, favourites, comments, bound
 * cards, friends, groups, moments). Part of the stand-in, not of the app.
 */
public final class Data {
    private JsonObject tables;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;
    /** The page of the home pop-up (popupMarket), or null when none is shown. */
    String popupUrl;

    private Data(JsonObject tables) {
        this.tables = tables;
    }

    static Data load() {
        return new Data(seed());
    }

    private static JsonObject seed() {
        try {
            String text = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/data.json", e);
        }
    }

    /** Forgets what the app sent: back to the seed, as a fresh server. For a test's own call. */
    public synchronized void reset() {
        tables = seed();
        smsCodes.clear();
        popupUrl = null;
    }

    /** Shows the home pop-up with the page at url (null: none), as the server's marketing would. For a test's own call. */
    public synchronized void setPopupMarket(String url) {
        popupUrl = url;
    }

    /** A table by name, such as "stores"; an empty one is made on first use. */
    JsonArray table(String name) {
        if (!tables.has(name)) {
            tables.add(name, new JsonArray());
        }
        return tables.getAsJsonArray(name);
    }

    /** The row of a table whose field has the value, or null. */
    JsonObject find(String table, String field, String value) {
        for (JsonElement row : table(table)) {
            JsonElement v = row.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject find(String table, String field, int value) {
        return find(table, field, String.valueOf(value));
    }

    /** The rows of a table that pass the test, in table order. */
    List<JsonObject> rows(String table, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (test.test(row.getAsJsonObject())) {
                list.add(row.getAsJsonObject());
            }
        }
        return list;
    }

    /** Removes the rows of a table that pass the test; true when one was removed. */
    boolean remove(String table, Predicate<JsonObject> test) {
        JsonArray rows = table(table);
        boolean removed = false;
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (test.test(rows.get(i).getAsJsonObject())) {
                rows.remove(i);
                removed = true;
            }
        }
        return removed;
    }

    synchronized int newId() {
        return ++nextId;
    }

    /** The time now as the app's screens read it, "yyyy-MM-dd HH:mm:ss". */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A field of a row as text ("" when absent or null). */
    static String str(JsonObject row, String field) {
        JsonElement v = row == null ? null : row.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** A field of a row as a number (0 when absent, null or no number). */
    static double num(JsonObject row, String field) {
        try {
            return Double.parseDouble(str(row, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int integer(JsonObject row, String field) {
        return (int) num(row, field);
    }

    /** Sends an SMS code to a phone: the stand-in keeps it, as the phone would show it. */
    String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last code sent to a phone, as its owner reads it off the phone. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    boolean checkSmsCode(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    JsonObject userByMobile(String mobile) {
        for (JsonObject user : rows("users", u -> true)) {
            if (mobile.equals(str(user, "boundMobile")) || mobile.equals(str(user, "loginName"))) {
                return user;
            }
        }
        return null;
    }

    JsonObject userById(String userId) {
        return find("users", "userId", userId);
    }

    /** False only for a token of a known user that is not one of its logins (e.g. signed out). */
    boolean tokenValid(String userId, String token) {
        JsonObject user = userId.isEmpty() || token.isEmpty() ? null : userById(userId);
        return user == null || !user.has("tokens") || user.getAsJsonArray("tokens").contains(new JsonPrimitive(token));
    }

    /** The user's login password as the app sends it (MD5 hex), or null for an unknown user. */
    public synchronized String passwordOf(String mobile) {
        JsonObject user = userByMobile(mobile);
        return user == null ? null : str(user, "password");
    }

    /**
     * Marks an order as paid, as the Alipay or WeChat notification would: the stand-in never
     * does so by itself. For a test's own call.
     */
    public synchronized void setOrderPaid(int orderId) {
        JsonObject order = find("orders", "orderId", orderId);
        if (order != null && integer(order, "orderStatus") == 1) {
            Orders.pay(this, order, integer(order, "payType") == 3 ? 3 : 2);
        }
    }

    /**
     * Marks a wallet payment (its payId, the out_trade_no of the sign answer) as paid and applies
     * it: an order is paid, a card recharged, repaid, upgraded or bought. For a test's own call.
     */
    public synchronized void setPaymentPaid(String payId) {
        JsonObject payment = find("payments", "payId", payId);
        if (payment != null && !payment.get("paid").getAsBoolean()) {
            payment.addProperty("paid", true);
            Cards.paid(this, payment);
        }
    }

    /** The payIds of the wallet payments asked for, oldest first. */
    public synchronized List<String> paymentIds() {
        List<String> ids = new ArrayList<>();
        for (JsonObject payment : rows("payments", p -> true)) {
            ids.add(str(payment, "payId"));
        }
        return ids;
    }

    /**
     * Opens a bill at a store under a hand number, as the store's till would, for the user to
     * find and pay; returns its order number. For a test's own call.
     */
    public synchronized String createStoreBill(int storeId, int staffId, int handNum, int... productIds) {
        return str(Orders.storeBill(this, storeId, staffId, handNum, productIds), "orderNumber");
    }

    /** Lets the user of a phone pay with a card up to an amount (-1 without limit). For a test's own call. */
    public synchronized void authorizeCard(String cardNum, String mobile, double amount) {
        JsonObject card = find("cards", "cardNum", cardNum);
        JsonObject user = userByMobile(mobile);
        if (card != null && user != null) {
            table("cardAuthorizations").add(PalmServer.json("cardId", str(card, "cardId"), "userId", str(user, "userId"),
                    "userName", str(user, "nickName"), "userMobile", mobile, "authorizeAmount", amount));
        }
    }

    /** The store accepts a refund asked for: the order is refunded (7). For a test's own call. */
    public synchronized void setRefundDone(int orderId) {
        JsonObject order = find("orders", "orderId", orderId);
        if (order != null && integer(order, "refundStatus") == 1) {
            Orders.cancel(this, order, 7);
            order.addProperty("refundStatus", 2);
        }
    }

    /** Marks a paid order as served by the store (waiting for the user's confirmation). For a test's own call. */
    public synchronized void setOrderServed(int orderId) {
        JsonObject order = find("orders", "orderId", orderId);
        if (order != null && integer(order, "orderStatus") == 2) {
            order.addProperty("orderStatus", 3);
        }
    }

    /** The order status of an order (1 unpaid, 2 paid, 3 served, 5 finished, 6 cancelled), -1 if unknown. */
    public synchronized int orderStatus(int orderId) {
        JsonObject order = find("orders", "orderId", orderId);
        return order == null ? -1 : integer(order, "orderStatus");
    }

    /** The ids of a user's orders, oldest first. */
    public synchronized List<Integer> orderIds(String userId) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject order : rows("orders", o -> userId.equals(str(o, "userId")))) {
            ids.add(integer(order, "orderId"));
        }
        return ids;
    }

    /** The balance of a card by its number, or -1 if unknown. */
    public synchronized double cardBalance(String cardNum) {
        JsonObject card = find("cards", "cardNum", cardNum);
        return card == null ? -1 : num(card, "balance");
    }
}
