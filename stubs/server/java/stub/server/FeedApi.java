package stub.server;

import static stub.server.InstrumentsApi.prevDay;
import static stub.server.InstrumentsApi.quote;
import static stub.server.InstrumentsApi.row;
import static stub.server.InstrumentsApi.volume;
import static stub.server.PortfoliosApi.ccyShort;
import static stub.server.PortfoliosApi.d;
import static stub.server.PortfoliosApi.eng;
import static stub.server.PortfoliosApi.i;
import static stub.server.PortfoliosApi.num;
import static stub.server.PortfoliosApi.round;
import static stub.server.StubServer.str;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the market-data feed under /XML (no bearer; the MarketMapSettings user name, password and group in the query):
 * Quote.xml, TimeSeries.xml, news.xml, newsStory.xml and rss.xml, all computed from the price engine at its last date.
 */
final class FeedApi {
    static void register(StubServer s) {
        s.route("GET", "/XML/Quote.xml", false, r -> checked(r, FeedApi::quotes));
        s.route("GET", "/XML/TimeSeries.xml", false, r -> checked(r, FeedApi::timeSeries));
        s.route("GET", "/XML/news.xml", false, r -> checked(r, FeedApi::news));
        s.route("GET", "/XML/newsStory.xml", false, r -> checked(r, q -> story(q, false)));
        s.route("GET", "/XML/newsStory.html", false, r -> checked(r, q -> story(q, true)));
        s.route("GET", "/XML/rss.xml", false, FeedApi::rss);
    }

    static String base(StubServer.Req r) { return "https://" + (r.host == null ? "127.0.0.1" : r.host); }

    private static StubServer.Res checked(StubServer.Req r, StubServer.Handler h) throws Exception {
        JsonObject m = r.srv.data.getAsJsonObject("MarketMapSettings");
        String g = q(r, "usergroup", "UserGroup");
        if (!str(m, "MarketMapUserName").equals(q(r, "username", "UserName")) || !str(m, "MarketMapPassword").equals(q(r, "password", "Password"))
                || g != null && !str(m, "MarketMapGroup").equals(g))
            return new StubServer.Res(401, "text/xml; charset=utf-8", xml("<INFOTECXML><ERROR code=\"401\">Invalid user name, password or user group</ERROR></INFOTECXML>"));
        return h.handle(r);
    }

    /** A parameter the feed takes in either spelling (username or UserName). */
    static String q(StubServer.Req r, String a, String b) { return r.q(a) != null ? r.q(a) : r.q(b); }

    static byte[] xml(String body) { return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8); }

    static StubServer.Res ok(String body) { return StubServer.bytes("text/xml; charset=utf-8", xml(body)); }

    static String esc(Object v) { return String.valueOf(v).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }

    static String el(String name, Map<String, ?> attrs, Map<String, ?> kids, String inner) {
        StringBuilder b = new StringBuilder("<").append(name);
        if (attrs != null) attrs.forEach((k, v) -> b.append(' ').append(k).append("=\"").append(esc(v)).append('"'));
        b.append('>');
        if (kids != null) kids.forEach((k, v) -> b.append('<').append(k).append('>').append(esc(v)).append("</").append(k).append('>'));
        return b.append(inner == null ? "" : inner).append("</").append(name).append('>').toString();
    }

    // ------------------------------------------------------------------ quotes

    /** Feed fields of a symbol: an instrument's QuoteShort or a currency pair such as EURUSD; null when unknown. */
    static Map<String, Object> fields(StubServer s, String sym) {
        PortfoliosApi.Engine e = eng(s);
        LocalDate d = e.asOf;
        Map<String, Object> m = new LinkedHashMap<>();
        JsonObject o = s.find("Instruments", "QuoteShort", sym);
        double last, prev, bid, ask, vol;
        int dec = 4;
        if (o != null) {
            int id = i(o, "InstrumentId");
            double[] q = quote(e, id);
            JsonObject row = row(s, id), x = InstrumentsApi.exchangeOf(s, i(o, "CountryId")), c = s.find("Countries", "CountryId", str(o, "CountryId"));
            last = q[0]; prev = q[1]; bid = q[4]; ask = q[5]; vol = volume(id, d);
            if (i(o, "InstrumentTypeId") == 5) dec = 6;
            m.put("instrument", str(o, "QuoteShort")); m.put("name", str(o, "InstrumentName")); m.put("county", str(c, "CountryDesc"));
            m.put("market", x == null ? "OTC" : str(x, "ExchangeShort")); m.put("isin", str(o, "IsinNr")); m.put("cur", str(row, "CurrencyShort"));
            m.put("type", str(row, "InstrumentTypeDesc")); m.put("country", str(c, "CountryIsoText2")); m.put("issuancecountry", str(c, "CountryIsoText2"));
            m.put("coupon", o.has("Coupon") ? d(o, "Coupon") : "");
        } else {
            JsonObject a = sym.length() == 6 ? s.find("Currencies", "CurrencyShort", sym.substring(0, 3)) : null, b = a == null ? null : s.find("Currencies", "CurrencyShort", sym.substring(3));
            if (b == null) return null;
            last = e.fx(i(a, "CurrencyId"), i(b, "CurrencyId"), d); prev = e.fx(i(a, "CurrencyId"), i(b, "CurrencyId"), prevDay(d));
            bid = last * 0.9998; ask = last * 1.0002; vol = 0; dec = 6;
            m.put("instrument", sym.toUpperCase()); m.put("name", str(a, "CurrencyShort") + "/" + str(b, "CurrencyShort")); m.put("county", "");
            m.put("market", "FX"); m.put("isin", sym.toUpperCase()); m.put("cur", str(b, "CurrencyShort")); m.put("type", "Currency");
            m.put("country", ""); m.put("issuancecountry", ""); m.put("coupon", "");
        }
        m.put("symbol", sym); m.put("date", d.toString()); m.put("time", "17:30:00"); m.put("last", round(last, dec)); m.put("netchg", round(last - prev, dec));
        m.put("pctchng", round((last / prev - 1) * 100, 2)); m.put("pclose", round(prev, dec)); m.put("bid", round(bid, dec)); m.put("ask", round(ask, dec));
        m.put("volume", (long) vol); m.put("onemavgvolume", o == null ? 0 : (long) avgVolume(i(o, "InstrumentId"), d));
        return m;
    }

    static double avgVolume(int id, LocalDate d) {
        double v = 0; int n = 0;
        for (LocalDate x = d.minusMonths(1); !x.isAfter(d); x = x.plusDays(1)) if (x.getDayOfWeek().getValue() < 6) { v += volume(id, x); n++; }
        return v / n;
    }

    /**
     * Symbol=a,b (or CSSymbol=): one QUOTE directly under INFOTECXML for a single plain symbol, else a QUOTELIST. Ranking symbols
     * .PG.{index} / .PL.{index} list the index constituents by change (gainers / losers), .TV{exchange prefix} the exchange's
     * equities by volume.
     */
    private static StubServer.Res quotes(StubServer.Req r) {
        String req = r.q("Symbol") != null ? r.q("Symbol") : String.valueOf(r.q("CSSymbol"));
        List<String> syms = new ArrayList<>(Arrays.asList(req.split(",")));
        boolean list = syms.size() > 1;
        if (syms.size() == 1 && syms.get(0).startsWith(".")) { list = true; syms = ranking(r.srv, syms.get(0)); }
        List<String> wanted = r.q("Fields") == null ? null : Arrays.asList(r.q("Fields").split(","));
        StringBuilder b = new StringBuilder();
        int n = 0;
        for (String sym : syms) {
            Map<String, Object> f = fields(r.srv, sym.trim());
            if (f == null) continue;
            if (wanted != null) f.keySet().removeIf(k -> !wanted.contains(k) && !k.equals("instrument") && !k.equals("symbol"));
            b.append(el("QUOTE", null, f, null));
            n++;
        }
        if (!list && n == 1) return ok("<INFOTECXML>" + b + "</INFOTECXML>");
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("request", req); a.put("nbsymbols", n); a.put("symbollist", String.join(",", syms));
        return ok("<INFOTECXML>" + el("QUOTELIST", a, null, b.toString()) + "</INFOTECXML>");
    }

    static List<String> ranking(StubServer s, String sym) {
        PortfoliosApi.Engine e = eng(s);
        List<JsonObject> rows = new ArrayList<>();
        Comparator<JsonObject> c;
        if (sym.startsWith(".TV")) {
            JsonObject x = s.find("Exchanges", "SungardPrefix", sym.substring(3));
            if (x != null) for (JsonObject o : e.inst.values())
                if (i(o, "InstrumentTypeId") == 1 && i(o, "CountryId") == i(x, "CountryId")) rows.add(row(s, i(o, "InstrumentId")));
            c = Comparator.comparingDouble(o -> -d(o, "Volume"));
        } else {
            JsonObject idx = s.find("Instruments", "QuoteShort", sym.substring(Math.min(sym.length(), 4)));
            if (idx != null && idx.has("Constituents")) for (JsonElement m : idx.getAsJsonArray("Constituents")) rows.add(row(s, m.getAsInt()));
            c = Comparator.comparingDouble(o -> d(o, "ChangePercentRealtime"));
            if (sym.startsWith(".PG.")) c = c.reversed();
        }
        rows.sort(c);
        List<String> l = new ArrayList<>();
        for (JsonObject o : rows) if (l.size() < 10) l.add(str(o, "QuoteShort"));
        return l;
    }

    // ------------------------------------------------------------------ time series

    /** TimeScale=1440: daily bars from origin (yyyyMMdd) to the last price date, at most maxPoints; smaller scales: bars of that many minutes over the last trading day; newest first. */
    private static StubServer.Res timeSeries(StubServer.Req r) {
        PortfoliosApi.Engine e = eng(r.srv);
        String sym = String.valueOf(r.q("Symbol"));
        JsonObject o = r.srv.find("Instruments", "QuoteShort", sym);
        if (o == null) return ok("<INFOTECXML><TIMESERIES symbol=\"" + esc(sym) + "\" status=\"unknown symbol\"></TIMESERIES></INFOTECXML>");
        int id = i(o, "InstrumentId"), scale = num(r.q("TimeScale"), 1440), max = num(r.q("maxPoints"), 1825);
        List<String> bars = new ArrayList<>();
        if (scale >= 1440) {
            LocalDate from = PortfoliosApi.date(r.q("origin"), e.start);
            for (LocalDate d = from.isBefore(e.start) ? e.start : from; !d.isAfter(e.asOf); d = d.plusDays(1)) {
                if (d.getDayOfWeek().getValue() > 5) continue;
                double c = e.price(id, d), p = e.price(id, prevDay(d));
                bars.add(bar(d, LocalTime.of(17, 30), p, Math.max(p, c) * 1.004, Math.min(p, c) * 0.996, c, volume(id, d)));
            }
        } else {
            JsonObject x = InstrumentsApi.exchangeOf(r.srv, i(o, "CountryId"));
            LocalTime open = LocalTime.parse(x == null ? "09:00" : str(x, "OpenTime")), close = LocalTime.parse(x == null ? "17:30" : str(x, "CloseTime"));
            LocalDate d = e.asOf;
            double p0 = e.price(id, prevDay(d)), p1 = e.price(id, d), sig = p0 * 0.002;
            int n = (int) (java.time.Duration.between(open, close).toMinutes() / scale);
            double[] w = new double[n + 1];
            Random rnd = new Random(id * 31L + d.toEpochDay());
            for (int k = 1; k <= n; k++) w[k] = w[k - 1] + rnd.nextGaussian() * sig;
            double prev = p0;
            for (int k = 1; k <= n; k++) {
                double c = p0 + (p1 - p0) * k / n + w[k] - w[n] * k / n;
                bars.add(bar(d, open.plusMinutes((long) k * scale), prev, Math.max(prev, c), Math.min(prev, c), c, volume(id, d) / n));
                prev = c;
            }
        }
        if (bars.size() > max) bars = bars.subList(bars.size() - max, bars.size());
        Collections.reverse(bars);
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("symbol", sym); a.put("timescale", scale); a.put("nbpoints", bars.size());
        return ok("<INFOTECXML>" + el("TIMESERIES", a, null, String.join("", bars)) + "</INFOTECXML>");
    }

    static String bar(LocalDate d, LocalTime t, double open, double high, double low, double close, double vol) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("date", d.toString()); m.put("time", t + ":00"); m.put("open", round(open, 4)); m.put("high", round(high, 4)); m.put("low", round(low, 4));
        m.put("close", round(close, 4)); m.put("last", round(close, 4)); m.put("volume", (long) vol);
        return el("DATA", null, m, null);
    }

    // ------------------------------------------------------------------ news

    record Story(String id, int inst, LocalDate date, String source, String text, String body) {}

    /** Headlines of the last two months: every trading day an instrument moved 1.5 % or more, newest first, each from one source of data "NewsSources". */
    static List<Story> stories(StubServer s, List<JsonObject> insts) {
        PortfoliosApi.Engine e = eng(s);
        List<String> sources = sourceCodes(s, null);
        List<Story> l = new ArrayList<>();
        for (JsonObject o : insts) {
            int id = i(o, "InstrumentId"), t = i(o, "InstrumentTypeId");
            if (t == 5) continue;
            for (LocalDate d = e.asOf.minusMonths(2); !d.isAfter(e.asOf); d = d.plusDays(1)) {
                if (d.getDayOfWeek().getValue() > 5) continue;
                double c = e.price(id, d), p = e.price(id, prevDay(d)), pct = (c / p - 1) * 100;
                if (Math.abs(pct) < 1.5) continue;
                String what = t == 2 ? "index" : t == 3 ? "bond price" : t == 4 ? "fund price" : "shares";
                String text = String.format(java.util.Locale.ROOT, "%s: %s %s %.1f%% to %.2f %s", str(o, "InstrumentName"), what, (pct > 0 ? "rise" : "fall") + (t == 1 ? "" : "s"), Math.abs(pct), c, ccyShort(s, i(o, "CurrencyId")));
                String body = String.format(java.util.Locale.ROOT, "%s closed at %.2f on %s after %.2f the day before, on a volume of %d.", str(o, "InstrumentName"), c, d, p, (long) volume(id, d));
                l.add(new Story(id + "-" + d.toString().replace("-", ""), id, d, sources.get((int) ((id + d.toEpochDay()) % sources.size())), text, body));
            }
        }
        l.sort(Comparator.comparing(Story::date).reversed().thenComparing(Story::id));
        return l;
    }

    static List<String> sourceCodes(StubServer s, String param) {
        List<String> l = new ArrayList<>();
        if (param != null) for (String x : param.split(",")) if (!x.isBlank()) l.add(x.trim());
        if (l.isEmpty()) for (JsonElement x : s.data.getAsJsonArray("NewsSources")) l.add(str(x.getAsJsonObject(), "Code"));
        return l;
    }

    /** Instruments named by Company (ISINs) or Symbol (QuoteShorts), else all. */
    static List<JsonObject> subjects(StubServer.Req r) {
        List<JsonObject> l = new ArrayList<>();
        String keys = r.q("Company") != null && !r.q("Company").isBlank() ? r.q("Company") : r.q("Symbol");
        for (JsonObject o : eng(r.srv).inst.values()) {
            boolean hit = keys == null || keys.isBlank();
            if (!hit) for (String k : keys.split(",")) hit |= k.trim().equalsIgnoreCase(str(o, "IsinNr")) || k.trim().equalsIgnoreCase(str(o, "QuoteShort"));
            if (hit) l.add(o);
        }
        return l;
    }

    static String url(StubServer.Req r, Story st) {
        JsonObject m = r.srv.data.getAsJsonObject("MarketMapSettings");
        return base(r) + "/XML/newsStory.xml?username=" + str(m, "MarketMapUserName") + "&password=" + str(m, "MarketMapPassword")
                + "&usergroup=" + str(m, "MarketMapGroup") + "&storyId=" + st.id;
    }

    /** One NEWS element per requested source that has headlines (of Company / Symbol, containing htext), each with its HEADLINEs; MaxLines caps the total. */
    private static StubServer.Res news(StubServer.Req r) {
        List<String> sources = sourceCodes(r.srv, r.q("Source"));
        String ht = r.q("htext") == null ? "" : r.q("htext").toLowerCase();
        List<Story> all = new ArrayList<>();
        for (Story st : stories(r.srv, subjects(r))) if (sources.contains(st.source) && st.text.toLowerCase().contains(ht)) all.add(st);
        all = all.subList(0, Math.min(all.size(), num(r.q("MaxLines"), 100)));
        StringBuilder b = new StringBuilder();
        for (String src : sources) {
            StringBuilder h = new StringBuilder();
            int n = 0;
            for (Story st : all) {
                if (!st.source.equals(src)) continue;
                JsonObject o = eng(r.srv).inst.get(st.inst);
                Map<String, Object> k = new LinkedHashMap<>();
                k.put("source", src); k.put("date", st.date.toString()); k.put("gmt", "16:" + String.format("%02d", st.inst % 60) + ":00"); k.put("STORYID", st.id);
                k.put("STORYURL", url(r, st)); k.put("HEADLINETEXT", st.text);
                Map<String, Object> codes = new LinkedHashMap<>();
                codes.put("Company", str(o, "IsinNr")); codes.put("Region", str(o, "Region") == null ? "" : str(o, "Region")); codes.put("Sector", str(o, "Sector") == null ? "" : str(o, "Sector"));
                h.append(el("HEADLINE", null, k, el("Codes", null, codes, null)));
                n++;
            }
            if (n == 0) continue;
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("status", "OK"); a.put("nbheadlines", n); a.put("sources", src); a.put("more", 0); a.put("symbol", r.q("Company") != null ? r.q("Company") : r.q("Symbol") != null ? r.q("Symbol") : "");
            b.append(el("NEWS", a, null, h.toString()));
        }
        return ok("<INFOTECXML status=\"OK\">" + b + "</INFOTECXML>");
    }

    /** The story of a headline: a small HTML text, in the feed's form (INFOTECXML/STORY/STORYTEXT, escaped in the XML), or as a page (.html, the RSS links a WebView opens). */
    private static StubServer.Res story(StubServer.Req r, boolean page) {
        String id = String.valueOf(r.q("storyId"));
        for (Story st : stories(r.srv, new ArrayList<>(eng(r.srv).inst.values())))
            if (st.id.equals(id)) {
                String text = "<h3>" + esc(st.text) + "</h3><p>" + st.date + " (" + esc(st.source) + ")</p><p>" + esc(st.body) + "</p>";
                if (page) return StubServer.bytes("text/html; charset=utf-8", ("<html><body>" + text + "</body></html>").getBytes(StandardCharsets.UTF_8));
                return ok("<INFOTECXML status=\"OK\">" + el("STORY", Map.of("STORYID", st.id), Map.of("STORYTEXT", text), null) + "</INFOTECXML>");
            }
        return StubServer.http(404, "No story " + id + ".");
    }

    /** RSS of the news feeds of data "NewsSources" (NewsFeeds links here): headlines of one country's instruments. */
    private static StubServer.Res rss(StubServer.Req r) {
        List<JsonObject> insts = new ArrayList<>();
        for (JsonObject o : eng(r.srv).inst.values()) if (str(o, "CountryId") != null && str(o, "CountryId").equals(r.q("countryId"))) insts.add(o);
        StringBuilder b = new StringBuilder();
        for (Story st : stories(r.srv, insts)) {
            if (r.q("source") != null && !st.source.equals(r.q("source"))) continue;
            Map<String, Object> k = new LinkedHashMap<>();
            k.put("title", st.text); k.put("pubDate", DateTimeFormatter.RFC_1123_DATE_TIME.format(st.date.atTime(16, 0).atOffset(ZoneOffset.UTC))); k.put("link", url(r, st).replace("newsStory.xml", "newsStory.html"));
            b.append(el("item", null, k, null));
        }
        return StubServer.bytes("application/rss+xml; charset=utf-8", xml("<rss version=\"2.0\"><channel><title>" + esc(r.q("source")) + "</title>" + b + "</channel></rss>"));
    }
}
