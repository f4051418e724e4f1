package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stub.server.PalmServer.answer;
import static stub.server.PalmServer.route;

/**
 * The server stand-in's works (shows): the feed by type, search, a work's detail, its comments
 * and favourites of works. Part of the stand-in, not of the app.
 */
final class Discover {
    private Discover() {
    }

    static void register() {
        Data data = PalmServer.data;
        route("/venus/dtww/show/selectShowList", r -> {
            JsonArray shows = new JsonArray();
            for (JsonElement show : sorted(data.table("shows"), false)) {
                int typeId = r.getInt("typeId");
                if (typeId == 0 || show.getAsJsonObject().get("typeId").getAsInt() == typeId) {
                    shows.add(show);
                }
            }
            return answer("1", "", Home.page(shows, r.getInt("index")));
        });
        route("/venus/map/getDictionaryData", r -> answer("1", "", data.table("showLabels")));
    }

    /** The works, newest first, or the most clicked first. */
    static JsonArray sorted(JsonArray shows, boolean hottest) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement show : shows) {
            list.add(show.getAsJsonObject());
        }
        list.sort(hottest ? Comparator.comparingInt((JsonObject s) -> s.get("clicks").getAsInt()).reversed()
                : Comparator.comparing((JsonObject s) -> s.get("createrDate").getAsString()).reversed());
        JsonArray result = new JsonArray();
        list.forEach(result::add);
        return result;
    }
}
