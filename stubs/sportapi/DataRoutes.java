// Part of the stand-in API server (see SportApiServer): competitions, seasons, standings, rankings,
// schedules, teams and players, answered from data.json.
package sportapi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static sportapi.SportApiServer.ok;

class DataRoutes {

    static void register(SportApiServer server) {
        for (String sport : new String[]{"football", "basketball"}) {
            server.route("/home/" + sport + "/special/nav", r -> {
                List<Map<String, Object>> nav = new ArrayList<>();
                for (JsonElement element : server.data.getAsJsonArray("competitions")) {
                    JsonObject competition = element.getAsJsonObject();
                    if (competition.get("sport").getAsString().equals(sport)) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("id", competition.get("id").getAsInt());
                        item.put("cname", competition.get("cname").getAsString());
                        item.put("matchevent_id", competition.get("matchevent_id").getAsString());
                        nav.add(item);
                    }
                }
                return ok(nav);
            });
        }
    }
}
