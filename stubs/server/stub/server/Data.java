package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server stand-in's in-memory data: the tables seeded from stubs/server/data.json (stores,
 * staff, products, brands, cards, coupons, shows, areas) and what the app sends (users, codes,
 * orders, favourites, comments). Part of the stand-in, not of the app.
 */
public final class Data {
    private final JsonObject tables;
    final List<JsonObject> users = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1000;

    private Data(JsonObject tables) {
        this.tables = tables;
    }

    static Data load() {
        try {
            String text = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8);
            return new Data(JsonParser.parseString(text).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/data.json", e);
        }
    }

    /** A seeded table by name, such as "stores". */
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

    synchronized int newId() {
        return ++nextId;
    }

    /** Sends an SMS code to a phone: the stand-in keeps it, as the phone would show it. */
    String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last code sent to a phone, as its owner reads it off the phone. */
    public String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    boolean checkSmsCode(String phone, String code) {
        return code != null && !code.isEmpty() && code.equals(smsCodes.get(phone));
    }

    JsonObject userByMobile(String mobile) {
        for (JsonObject user : users) {
            if (mobile.equals(user.get("boundMobile").getAsString()) || mobile.equals(user.get("loginName").getAsString())) {
                return user;
            }
        }
        return null;
    }

    JsonObject userById(String userId) {
        for (JsonObject user : users) {
            if (user.get("userId").getAsString().equals(userId)) {
                return user;
            }
        }
        return null;
    }
}
