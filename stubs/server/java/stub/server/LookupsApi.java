package stub.server;

import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Stand-in for /api/Lookups: currencies (joined with their country), languages and instrument types. */
final class LookupsApi {
    static void register(StubServer s) {
        s.route("GET", "/api/Lookups/Currencies", true, LookupsApi::currencies);
        s.route("GET", "/api/Lookups/Languages", true, r -> ok(r, localized(r)));
        s.route("GET", "/api/Lookups/InstrumentTypes", true, r -> ok(r, r.srv.data.get("InstrumentTypes")));
    }

    private static StubServer.Res currencies(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.srv.data.getAsJsonArray("Currencies")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.add("Country", r.srv.find("Countries", "CountryId", str(c, "CountryId")));
            out.add(c);
        }
        return ok(r, out);
    }

    /** Languages; with isLocalizedOnUi=true only those the user interface is translated into. */
    private static JsonArray localized(StubServer.Req r) {
        JsonArray all = r.srv.data.getAsJsonArray("Languages");
        if (!"true".equalsIgnoreCase(r.q("isLocalizedOnUi"))) return all;
        JsonArray out = new JsonArray();
        for (JsonElement e : all) if ("true".equals(str(e.getAsJsonObject(), "IsLocalizedOnUi"))) out.add(e);
        return out;
    }
}
