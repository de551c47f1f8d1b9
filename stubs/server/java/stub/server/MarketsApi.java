package stub.server;

import static stub.server.InstrumentsApi.country;
import static stub.server.InstrumentsApi.row;
import static stub.server.PortfoliosApi.arr;
import static stub.server.PortfoliosApi.d;
import static stub.server.PortfoliosApi.eng;
import static stub.server.PortfoliosApi.i;
import static stub.server.PortfoliosApi.merge;
import static stub.server.PortfoliosApi.num;
import static stub.server.PortfoliosApi.obj;
import static stub.server.PortfoliosApi.round;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Stand-in for the markets dashboard: feed settings, exchanges (subscription and order stored), countries, country overview, forex, news feeds. */
final class MarketsApi {
    static final String MAP = "/api/Dashboard/Widgets/Map/";

    static void register(StubServer s) {
        s.route("GET", "/api/AppSettings/MarketMapSettings", true, MarketsApi::settings);
        s.route("GET", MAP + "MarketExchanges/{regionId}", true, MarketsApi::exchanges);
        s.route("GET", MAP + "Region/{regionId}/SubscribeExchange", true, r -> subscribe(r, r.q("exchangeIds"), true));
        s.route("GET", MAP + "Region/{regionId}/UnSubscribeExchange", true, r -> subscribe(r, r.q("exchangeId"), false));
        s.route("GET", MAP + "Region/{regionId}/UpdateExchangeSortOrder/{exchangeId}", true, MarketsApi::sortOrder);
        s.route("GET", "/api/Lookups/FisCountries", true, r -> ok(r, fisCountries(r.srv, false)));
        s.route("GET", "/api/Dashboard/SubscribedDashboardCountries", true, r -> ok(r, fisCountries(r.srv, true)));
        s.route("GET", "/api/Dashboard/SubscribeDashboards/{objectType}", true, MarketsApi::subscribeCountries);
        s.route("GET", "/api/Instruments/CountryOverview/{countryId}", true, MarketsApi::countryOverview);
        s.route("GET", "/api/Instruments/CountryCurrencyConversion/{currencyId}", true, MarketsApi::forex);
        s.route("GET", "/api/Dashboard/NewsFeeds", true, MarketsApi::newsFeeds);
    }

    /** Feed credentials from data "MarketMapSettings"; the base URI is this server's /XML, as the app reached it. */
    private static StubServer.Res settings(StubServer.Req r) {
        return ok(r, merge(obj("MarketMapBaseUri", FeedApi.base(r) + "/XML"), r.srv.data.getAsJsonObject("MarketMapSettings").deepCopy()));
    }

    static List<JsonObject> sorted(StubServer s) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("Exchanges")) l.add(e.getAsJsonObject());
        l.sort(Comparator.comparingInt(o -> i(o, "SortOrder")));
        return l;
    }

    /** The exchanges (all with includeAllExchanges=true, else the subscribed ones) in their stored order, with their main index's quote. */
    private static StubServer.Res exchanges(StubServer.Req r) {
        boolean all = "true".equalsIgnoreCase(r.q("includeAllExchanges"));
        JsonArray out = new JsonArray();
        for (JsonObject x : sorted(r.srv)) {
            if (!all && !x.get("IsSubscribed").getAsBoolean()) continue;
            int idx = i(x, "IndexId");
            JsonObject ix = row(r.srv, idx), ret = InstrumentsApi.risk(eng(r.srv), idx);
            out.add(obj("ExchangeId", i(x, "ExchangeId"), "ExchangeShort", str(x, "ExchangeShort"), "ExchangeLong", str(x, "ExchangeLong"), "SungardPrefix", str(x, "SungardPrefix"),
                    "IsSubscribed", x.get("IsSubscribed"), "IsMarketOpen", openAt(x, str(ix, "LastTrade")), "QuoteShort", str(ix, "QuoteShort"), "SortOrder", i(x, "SortOrder"),
                    "OpenTime", str(x, "OpenTime"), "CloseTime", str(x, "CloseTime"), "Country", country(r.srv, i(x, "CountryId")),
                    "LiveData", obj("InstrumentId", idx, "PriceRealtime", ix.get("PriceRealtime"), "ChangeRealtime", ix.get("ChangeRealtime"),
                            "ChangePercentRealtime", ix.get("ChangePercentRealtime"), "LastTrade", ix.get("LastTrade")),
                    "InstrumentReturn", obj("InstrumentId", idx, "InstrumentName", str(ix, "InstrumentName"), "ReturnYTD", ix.get("ReturnYTD"), "Return3y", ret.get("Return3y"))));
        }
        return ok(r, out);
    }

    /** Whether the exchange trades at the given time (the stand-in's clock stands at its last quote, not at the wall clock). */
    static boolean openAt(JsonObject x, String time) {
        LocalDateTime t = LocalDateTime.parse(time);
        return t.getDayOfWeek().getValue() < 6 && !t.toLocalTime().isBefore(LocalTime.parse(str(x, "OpenTime"))) && t.toLocalTime().isBefore(LocalTime.parse(str(x, "CloseTime")));
    }

    private static synchronized StubServer.Res subscribe(StubServer.Req r, String ids, boolean on) {
        List<JsonObject> l = sorted(r.srv);
        for (String id : String.valueOf(ids).split(",")) {
            JsonObject x = r.srv.find("Exchanges", "ExchangeId", id.trim());
            if (x == null) return fail(r, 404, "No exchange " + id + ".");
            if (on && !x.get("IsSubscribed").getAsBoolean()) { l.remove(x); l.add(x); }
            x.addProperty("IsSubscribed", on);
        }
        for (int k = 0; k < l.size(); k++) l.get(k).addProperty("SortOrder", k + 1);
        return ok(r, new JsonPrimitive(true));
    }

    /** Moves the exchange to position sortOrder (1-based) among the subscribed ones, as the dashboard lists them; the others follow. */
    private static synchronized StubServer.Res sortOrder(StubServer.Req r) {
        JsonObject x = r.srv.find("Exchanges", "ExchangeId", r.vars.get(1));
        if (x == null) return fail(r, 404, "No exchange " + r.vars.get(1) + ".");
        List<JsonObject> l = sorted(r.srv), on = new ArrayList<>();
        for (JsonObject o : l) if (o != x && o.get("IsSubscribed").getAsBoolean()) on.add(o);
        on.add(Math.max(0, Math.min(on.size(), num(r.q("sortOrder"), 1) - 1)), x);
        l.removeAll(on);
        on.addAll(l);
        for (int k = 0; k < on.size(); k++) on.get(k).addProperty("SortOrder", k + 1);
        return ok(r, new JsonPrimitive(true));
    }

    /** Countries with an exchange or an index in the data; onlyDashboard: those in data "DashboardCountries". */
    static JsonArray fisCountries(StubServer s, boolean onlyDashboard) {
        JsonArray out = new JsonArray(), dash = s.data.getAsJsonArray("DashboardCountries");
        for (JsonElement c : s.data.getAsJsonArray("Countries")) {
            int id = i(c.getAsJsonObject(), "CountryId");
            boolean market = InstrumentsApi.exchangeOf(s, id) != null || !indexes(s, id).isEmpty();
            if (market && (!onlyDashboard || dash.contains(new JsonPrimitive(id)))) out.add(merge(country(s, id), obj("SortOrder", out.size() + 1, "ActiveFlag", true)));
        }
        return out;
    }

    private static synchronized StubServer.Res subscribeCountries(StubServer.Req r) {
        if (!"3".equals(r.vars.get(0))) return fail(r, 404, "No dashboard type " + r.vars.get(0) + ".");
        JsonArray dash = r.srv.data.getAsJsonArray("DashboardCountries");
        for (String id : String.valueOf(r.q("ids")).split(",")) {
            if (r.srv.find("Countries", "CountryId", id.trim()) == null) return fail(r, 404, "No country " + id + ".");
            JsonPrimitive p = new JsonPrimitive(num(id, 0));
            if ("false".equalsIgnoreCase(r.q("onDashboard"))) dash.remove(p);
            else if (!dash.contains(p)) dash.add(p);
        }
        return ok(r, new JsonPrimitive(true));
    }

    static List<JsonObject> indexes(StubServer s, int countryId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : eng(s).inst.values()) if (i(o, "InstrumentTypeId") == 2 && i(o, "CountryId") == countryId) l.add(o);
        return l;
    }

    /** The country's indexes with quotes, returns and their best and worst constituents; whether equities and bonds of the country exist. */
    private static StubServer.Res countryOverview(StubServer.Req r) {
        int c = num(r.vars.get(0), -1);
        if (r.srv.find("Countries", "CountryId", String.valueOf(c)) == null) return fail(r, 404, "No country " + r.vars.get(0) + ".");
        JsonArray ix = new JsonArray();
        for (JsonObject o : indexes(r.srv, c)) {
            JsonObject d = InstrumentsApi.detail(r, o), row = row(r.srv, i(o, "InstrumentId"));
            for (String k : new String[]{"IndexMostPositiveInstrument", "IndexMostNegativeInstrument", "IndexMostMovingUp", "IndexMostMovingDown"}) row.add(k, d.get(k));
            row.addProperty("TotalCount", o.getAsJsonArray("Constituents").size());
            row.addProperty("HasEquitiesOnly", true);
            row.addProperty("InstrumentSubTypeDesc", "Equity index");
            row.addProperty("IsMarketOpen", InstrumentsApi.exchangeOf(r.srv, c) != null && openAt(InstrumentsApi.exchangeOf(r.srv, c), str(row, "LastTrade")));
            ix.add(row);
        }
        boolean eq = false, bond = false;
        for (JsonObject o : eng(r.srv).inst.values()) if (i(o, "CountryId") == c) { eq |= i(o, "InstrumentTypeId") == 1; bond |= i(o, "InstrumentTypeId") == 3; }
        return ok(r, obj("Indexes", ix, "HasEquity", eq, "HasBond", bond));
    }

    /** Every other currency against the requested one (QuoteShort e.g. EURCHF, as the feed knows it), from the engine's exchange rates. */
    private static StubServer.Res forex(StubServer.Req r) {
        PortfoliosApi.Engine e = eng(r.srv);
        JsonObject to = r.srv.find("Currencies", "CurrencyId", r.vars.get(0));
        if (to == null) return fail(r, 404, "No currency " + r.vars.get(0) + ".");
        int t = i(to, "CurrencyId");
        LocalDate d = e.asOf;
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement x : r.srv.data.getAsJsonArray("Currencies")) {
            int f = i(x.getAsJsonObject(), "CurrencyId");
            if (f == t) continue;
            String pair = str(x.getAsJsonObject(), "CurrencyShort") + str(to, "CurrencyShort");
            JsonObject inst = r.srv.find("Instruments", "QuoteShort", pair);
            double last = e.fx(f, t, d), prev = e.fx(f, t, InstrumentsApi.prevDay(d));
            l.add(obj("InstrumentId", inst == null ? null : i(inst, "InstrumentId"), "InstrumentName", str(x.getAsJsonObject(), "CurrencyShort") + "/" + str(to, "CurrencyShort"),
                    "QuoteShort", pair, "PriceRealtime", round(last, 6), "ChangeRealtime", round(last - prev, 6), "ChangePercentRealtime", round((last / prev - 1) * 100, 2),
                    "LastTrade", PortfoliosApi.iso(d).replace("00:00:00", "17:30:00"), "ReturnOneYear", round((last / e.fx(f, t, d.minusYears(1)) - 1) * 100, 2),
                    "ReturnLastMonth", round((last / e.fx(f, t, d.minusMonths(1)) - 1) * 100, 2)));
        }
        return ok(r, arr(l));
    }

    /** The news sources of data "NewsSources" as RSS feeds of this server, for one country (countryId) or each market country. */
    private static StubServer.Res newsFeeds(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement c : fisCountries(r.srv, false)) {
            int id = i(c.getAsJsonObject(), "CountryId");
            if (r.q("countryId") != null && num(r.q("countryId"), 0) != id) continue;
            JsonArray feeds = new JsonArray();
            for (JsonElement x : r.srv.data.getAsJsonArray("NewsSources"))
                feeds.add(obj("RecordId", id * 100 + feeds.size() + 1, "RssId", feeds.size() + 1, "RssDesc", str(x.getAsJsonObject(), "Name"), "CountryId", id,
                        "RssFeed", FeedApi.base(r) + "/XML/rss.xml?countryId=" + id + "&source=" + str(x.getAsJsonObject(), "Code")));
            out.add(obj("Country", c, "Feedsource", feeds));
        }
        return ok(r, out);
    }
}
