package stub.server;

import static stub.server.PortfoliosApi.arr;
import static stub.server.PortfoliosApi.ccyShort;
import static stub.server.PortfoliosApi.d;
import static stub.server.PortfoliosApi.eng;
import static stub.server.PortfoliosApi.i;
import static stub.server.PortfoliosApi.iso;
import static stub.server.PortfoliosApi.matches;
import static stub.server.PortfoliosApi.merge;
import static stub.server.PortfoliosApi.num;
import static stub.server.PortfoliosApi.obj;
import static stub.server.PortfoliosApi.page;
import static stub.server.PortfoliosApi.round;
import static stub.server.StubServer.bytes;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Stand-in for /api/Instruments (detail, profile, fund breakdown, documents, constituents, lists, opinion) and /api/RiskView
 * (instruments held in the portfolios and who holds them); quotes come from the price engine at its last date.
 */
final class InstrumentsApi {
    static void register(StubServer s) {
        s.route("GET", "/api/RiskView/Instruments", true, InstrumentsApi::held);
        s.route("GET", "/api/RiskView/BookViewSummary", true, InstrumentsApi::bookSummary);
        s.route("GET", "/api/RiskView/BookView", true, InstrumentsApi::bookView);
        s.route("GET", "/api/Instruments/{id}/Detail", true, r -> withInst(r, o -> detail(r, o)));
        s.route("GET", "/api/Instruments/{id}/Profile", true, InstrumentsApi::profile);
        s.route("GET", "/api/Instruments/HistoricalData/{period}", true, InstrumentsApi::closes);
        s.route("GET", "/api/Instruments/{id}/Breakdown", true, r -> withInst(r, o -> breakdown(r.srv, o)));
        s.route("GET", "/api/Instruments/{id}/TopHoldings", true, r -> withInst(r, o -> topHoldings(r.srv, o)));
        s.route("GET", "/api/Instruments/{id}/Documents", true, r -> withInst(r, o -> documents(r, o)));
        s.route("GET", "/api/Instruments/{id}/Documents/{docId}", true, InstrumentsApi::document);
        s.route("GET", "/api/Instruments/{id}/Constituents", true, r -> constituents(r, 50));
        s.route("GET", "/api/Instruments/InstrumentsByIndex/{id}", true, r -> constituents(r, 25));
        s.route("GET", "/api/Instruments/InstrumentsByList/{listId}", true, InstrumentsApi::byList);
        s.route("GET", "/api/Instruments/{id}/Opinion", true, r -> withInst(r, o -> opinion(r.srv, o)));
        s.route("GET", "/api/Dashboard/SubscribeDashboard/2/{listId}", true, InstrumentsApi::subscribeList);
        MarketsApi.register(s);
        FeedApi.register(s);
        SettingsApi.register(s);
    }

    static StubServer.Res withInst(StubServer.Req r, Function<JsonObject, JsonElement> f) {
        JsonObject o = eng(r.srv).inst.get(num(r.vars.get(0), -1));
        return o == null ? fail(r, 404, "No instrument " + r.vars.get(0) + ".") : ok(r, f.apply(o));
    }

    // ------------------------------------------------------------------ quotes and rows

    static LocalDate prevDay(LocalDate d) {
        do d = d.minusDays(1); while (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY);
        return d;
    }

    /** Traded volume of a day (as the engine's history reports it). */
    static double volume(int id, LocalDate d) { return 10000 + new Random(id * 100000L + d.toEpochDay()).nextInt(90000); }

    /** Return in percent since d. */
    static double ret(PortfoliosApi.Engine e, int id, LocalDate d) { return round((e.price(id, e.asOf) / e.price(id, d) - 1) * 100, 2); }

    /** Last, previous close, change, change %, bid, ask, 52-week high and low of an instrument at the engine's date. */
    static double[] quote(PortfoliosApi.Engine e, int id) {
        LocalDate d = e.asOf;
        double last = e.price(id, d), prev = e.price(id, prevDay(d)), hi = last, lo = last, spread = i(e.inst.get(id), "InstrumentTypeId") == 5 ? 0.0002 : 0.0005;
        for (LocalDate x = d.minusYears(1); x.isBefore(d); x = x.plusDays(1)) { hi = Math.max(hi, e.price(id, x)); lo = Math.min(lo, e.price(id, x)); }
        return new double[]{last, prev, last - prev, prev == 0 ? 0 : (last / prev - 1) * 100, last * (1 - spread), last * (1 + spread), hi, lo};
    }

    static JsonObject exchangeOf(StubServer s, int countryId) { return s.find("Exchanges", "CountryId", String.valueOf(countryId)); }

    /** Whether the exchange trades now (weekday, between its opening and closing time in its zone). */
    static boolean open(JsonObject x) {
        if (x == null) return false;
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of(str(x, "Zone")));
        LocalTime t = now.toLocalTime();
        return now.getDayOfWeek().getValue() < 6 && !t.isBefore(LocalTime.parse(str(x, "OpenTime"))) && t.isBefore(LocalTime.parse(str(x, "CloseTime")));
    }

    /** An instrument as the list models (InstrumentModel, ConstituentModel, IndexModel, ForexOverviewModel) read it. */
    static JsonObject row(StubServer s, int id) {
        PortfoliosApi.Engine e = eng(s);
        JsonObject o = e.inst.get(id), t = s.find("InstrumentTypes", "InstrumentTypeId", str(o, "InstrumentTypeId")), x = exchangeOf(s, i(o, "CountryId"));
        LocalDate d = e.asOf;
        double[] q = quote(e, id);
        int dec = i(o, "InstrumentTypeId") == 5 ? 6 : 4;
        return obj("InstrumentId", id, "InstrumentName", str(o, "InstrumentName"), "IsinNr", str(o, "IsinNr"), "QuoteShort", str(o, "QuoteShort"),
                "InstrumentTypeId", i(o, "InstrumentTypeId"), "InstrumentTypeDesc", str(t, "InstrumentDesc"), "InstrumentTypeLogo", str(t, "InstrumentTypeLogo"),
                "CurrencyId", i(o, "CurrencyId"), "CurrencyShort", ccyShort(s, i(o, "CurrencyId")), "CurrencyDecimals", 2, "CountryId", o.has("CountryId") ? i(o, "CountryId") : null,
                "ExchangeId", x == null ? null : i(x, "ExchangeId"), "ExchangeSungardPrefix", str(x, "SungardPrefix"), "IsMarketOpen", open(x),
                "FromCurrencyId", o.has("FromCurrencyId") ? i(o, "FromCurrencyId") : null, "ToCurrencyId", o.has("ToCurrencyId") ? i(o, "ToCurrencyId") : null,
                "PriceRealtime", q[0], "PreviousClose", q[1], "ChangeRealtime", round(q[2], dec), "ChangePercentRealtime", round(q[3], 2),
                "Bid", round(q[4], dec), "Ask", round(q[5], dec), "Volume", volume(id, d), "LastTrade", iso(d).replace("00:00:00", "17:30:00"),
                "FiftyTwoWeekHigh", q[6], "FiftyTwoWeekLow", q[7], "ReturnYTD", ret(e, id, LocalDate.of(d.getYear() - 1, 12, 31)),
                "ReturnLastMonth", ret(e, id, d.minusMonths(1)), "ReturnOneYear", ret(e, id, d.minusYears(1)), "ReturnThreeYears", ret(e, id, d.minusYears(3)),
                "RetunFiveYears", ret(e, id, d.minusYears(5)), "Beta", o.has("Beta") ? d(o, "Beta") : null, "PriceEarning", o.has("PE") ? d(o, "PE") : null,
                "TotalCount", 1);
    }

    static List<JsonObject> rows(StubServer.Req r, Iterable<JsonElement> ids) {
        List<String> terms = PortfoliosApi.terms(r);
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement x : ids) {
            if (!eng(r.srv).inst.containsKey(x.getAsInt())) continue;
            JsonObject row = row(r.srv, x.getAsInt());
            if (matches(row, terms, "InstrumentName", "IsinNr", "QuoteShort")) l.add(row);
        }
        return l;
    }

    static StubServer.Res paged(StubServer.Req r, List<JsonObject> rows, String order, int size) {
        JsonArray out = new JsonArray();
        JsonObject f = page(r, rows, order, false, size, out);
        return ok(r, out, f);
    }

    // ------------------------------------------------------------------ held instruments (RiskView)

    record Held(JsonObject pf, PortfoliosApi.Pos pos) {}

    /** Security positions of every portfolio at the engine's date, by instrument. */
    static Map<Integer, List<Held>> held(StubServer s) {
        PortfoliosApi.Engine e = eng(s);
        Map<Integer, List<Held>> m = new TreeMap<>();
        for (JsonElement p : s.data.getAsJsonArray("Portfolios")) {
            JsonObject pf = p.getAsJsonObject();
            for (PortfoliosApi.Pos x : PortfoliosApi.holdings(e, List.of(i(pf, "PortfolioId")), e.asOf, 1, true))
                if (x.inst() != 0) m.computeIfAbsent(x.inst(), k -> new ArrayList<>()).add(new Held(pf, x));
        }
        return m;
    }

    private static StubServer.Res held(StubServer.Req r) {
        Map<Integer, List<Held>> m = held(r.srv);
        List<String> terms = PortfoliosApi.terms(r);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, List<Held>> x : m.entrySet()) {
            double q = 0, v = 0;
            for (Held h : x.getValue()) { q += h.pos.qty(); v += h.pos.ref(); }
            JsonObject row = merge(row(r.srv, x.getKey()), obj("PortfolioCount", x.getValue().size(), "TotalQuantity", q, "TotalAmount", round(v, 2), "TotalAmountCcyShort", "CHF"));
            if (matches(row, terms, "InstrumentName", "IsinNr", "QuoteShort")) rows.add(row);
        }
        return paged(r, rows, "InstrumentName", 50);
    }

    private static StubServer.Res bookSummary(StubServer.Req r) {
        int id = num(r.q("instrumentId"), -1);
        Map<Integer, JsonObject> byBc = new LinkedHashMap<>();
        for (Held h : held(r.srv).getOrDefault(id, List.of())) {
            JsonObject bc = r.srv.find("BookingCenters", "BcId", str(h.pf, "BcId")), bank = r.srv.find("Banks", "BankId", str(bc, "BankId"));
            JsonObject c = r.srv.find("Countries", "CountryId", str(bc, "CountryId"));
            JsonObject row = byBc.computeIfAbsent(i(bc, "BcId"), k -> obj("BcId", k, "BankId", i(bc, "BankId"), "PortfolioCount", 0, "TotalQuantity", 0.0, "TotalAmount", 0.0,
                    "BcShort", str(bc, "BookingCenterShort"), "CurrencyShort", ccyShort(r.srv, h.pos.ccy()), "BcLogo", str(bc, "BcLogo"), "BankName", str(bank, "BankName"),
                    "BankCountry", str(c, "CountryDesc"), "CrmName", str(h.pf, "RelationshipManager")));
            row.addProperty("PortfolioCount", i(row, "PortfolioCount") + 1);
            row.addProperty("TotalQuantity", d(row, "TotalQuantity") + h.pos.qty());
            row.addProperty("TotalAmount", round(d(row, "TotalAmount") + h.pos.value(), 2));
        }
        return ok(r, arr(new ArrayList<>(byBc.values())));
    }

    private static StubServer.Res bookView(StubServer.Req r) {
        List<String> terms = PortfoliosApi.terms(r);
        List<JsonObject> rows = new ArrayList<>();
        for (Held h : held(r.srv).getOrDefault(num(r.q("instrumentId"), -1), List.of())) {
            JsonObject bc = r.srv.find("BookingCenters", "BcId", str(h.pf, "BcId"));
            JsonObject c = r.srv.find("Clients", "ClientId", str(h.pf, "ClientId"));
            PortfoliosApi.Pos p = h.pos;
            JsonObject row = obj("PortfolioId", i(h.pf, "PortfolioId"), "PortfolioNr", str(h.pf, "PortfolioNr"), "PortfolioName", str(h.pf, "PortfolioName"),
                    "ClientName", c == null ? null : str(c, "ClientFullName"), "Quantity", p.qty(), "AmountInOrgCcy", round(p.ref(), 2), "CurrencyShort", "CHF",
                    "PLTotal", p.cost() == 0 ? 0 : round((p.price() / p.cost() - 1) * 100, 2),
                    "BcShort", str(bc, "BookingCenterShort"), "BcLogo", str(bc, "BcLogo"), "BankName", str(r.srv.find("Banks", "BankId", str(bc, "BankId")), "BankName"));
            if (matches(row, terms, "PortfolioNr", "PortfolioName", "BcShort", "ClientName")) rows.add(row);
        }
        return paged(r, rows, "PortfolioNr", 50);
    }

    // ------------------------------------------------------------------ detail and tabs

    static JsonObject currency(StubServer s, int id) {
        JsonObject c = s.find("Currencies", "CurrencyId", String.valueOf(id));
        return c == null ? null : obj("CurrencyId", id, "CurrencyShort", str(c, "CurrencyShort"), "CurrencyLong", str(c, "CurrencyLong"), "Decimals", i(c, "Decimals"));
    }

    static JsonObject country(StubServer s, Object id) {
        JsonObject c = s.find("Countries", "CountryId", String.valueOf(id));
        return c == null ? null : obj("CountryId", i(c, "CountryId"), "CountryDesc", str(c, "CountryDesc"), "CountryIsoText2", str(c, "CountryIsoText2"),
                "CountryIsoText3", str(c, "CountryIsoText3"), "CurrencyId", i(c, "CurrencyId"), "IsFisCountry", exchangeOf(s, i(c, "CountryId")) != null);
    }

    /** InstrumentDataModel.Data: the row's figures plus the blocks the tabs read (returns and risk, valuation, dividend, bond, fund). */
    static JsonObject detail(StubServer.Req r, JsonObject o) {
        StubServer s = r.srv;
        PortfoliosApi.Engine e = eng(s);
        int id = i(o, "InstrumentId"), type = i(o, "InstrumentTypeId");
        JsonObject row = row(s, id), x = exchangeOf(s, i(o, "CountryId"));
        for (String k : new String[]{"ReturnYTD", "ReturnLastMonth", "ReturnOneYear", "ReturnThreeYears", "RetunFiveYears"}) row.remove(k);
        double[] q = quote(e, id);
        JsonObject t = s.find("InstrumentTypes", "InstrumentTypeId", String.valueOf(type));
        row.add("InstrumentType", obj("InstrumentTypeId", type, "InstrumentDesc", str(t, "InstrumentDesc"), "InstrumentTypeLogo", str(t, "InstrumentTypeLogo")));
        row.add("Currency", currency(s, i(o, "CurrencyId")));
        row.add("Country", o.has("CountryId") ? country(s, i(o, "CountryId")) : null);
        if (o.has("FromCurrencyId")) { row.add("FromCurrency", currency(s, i(o, "FromCurrencyId"))); row.add("ToCurrency", currency(s, i(o, "ToCurrencyId"))); }
        row.add("Exchange", x == null ? null : obj("ExchangeId", i(x, "ExchangeId"), "ExchangeShort", str(x, "ExchangeShort"), "ExchangeLong", str(x, "ExchangeLong"),
                "SungardPrefix", str(x, "SungardPrefix"), "OpenTime", str(x, "OpenTime"), "CloseTime", str(x, "CloseTime"), "CountryId", i(x, "CountryId"), "IsMarketOpen", open(x)));
        row.add("LiveData", obj("InstrumentId", id, "PriceRealtime", q[0], "ChangeRealtime", round(q[2], 6), "ChangePercentRealtime", round(q[3], 2), "PreviousClose", q[1],
                "Bid", round(q[4], 6), "Ask", String.valueOf(round(q[5], 6)), "Volume", volume(id, e.asOf), "DayHigh", String.valueOf(round(Math.max(q[0], q[1]) * 1.004, 4)),
                "DayLow", String.valueOf(round(Math.min(q[0], q[1]) * 0.996, 4)), "LastTrade", str(row, "LastTrade"), "Symbol", str(o, "QuoteShort")));
        row.add("InstrumentReturn", risk(e, id));
        row.add("InstrumentTreeStructure", obj("Lvl1TreeRuleDisplayName", PortfoliosApi.CLASSES[type], "Lvl2TreeRuleDisplayName", str(o, "Region"),
                "Lvl3TreeRuleDisplayName", str(o, "Sector"), "TreeName", "Asset classes"));
        row.add("Sector", o.has("Sector") ? obj("SectorDesc", str(o, "Sector"), "SupersectorDesc", str(o, "Sector"), "SubsectorDesc", str(o, "Sector"), "IndustryDesc", str(o, "Sector")) : null);
        row.add("Issuer", obj("IssuerName", str(o, "InstrumentName").replaceAll(" \\d.*$", "")));
        JsonObject prof = s.find("CompanyProfiles", "InstrumentId", String.valueOf(id));
        if (prof != null) {
            double cap = d(prof, "SharesOutstanding") * q[0], pe = d(o, "PE"), ni = cap / pe, rev = ni / d(prof, "NetMargin"), dy = d(o, "DividendYield");
            row.add("EquityValuation", obj("InstrumentId", id, "MarketCap", round(cap, 0), "TrailingPe", pe, "PegRatio5", round(pe / Math.max(1, ret(e, id, e.asOf.minusYears(5)) / 5), 2),
                    "PriceSales", round(cap / rev, 2), "PriceBook", round(pe * d(prof, "NetMargin") * 1.5, 2), "SharesOutstanding", d(prof, "SharesOutstanding"), "DivPayoutRatio", round(dy * pe, 2)));
            LocalDate div = LocalDate.of(e.asOf.getYear(), 5, 15);
            row.add("EquityDividend", obj("InstrumentId", id, "ForwardAnnualDividendRate", round(q[0] * dy / 100, 4), "ForwardAnnualDividendYield", dy,
                    "DividendDate", iso(div.isAfter(e.asOf) ? div : div.plusYears(1)), "ExDividendDate", iso((div.isAfter(e.asOf) ? div : div.plusYears(1)).minusDays(3)),
                    "DividendFrequency", 1.0, "Frequency", obj("FrequencyId", 1, "FrequencyText", "Annual", "FrequencyYear", 1, "FrequencyCode", "A")));
        }
        if (o.has("Coupon")) {
            LocalDate m = LocalDate.parse(str(o, "MaturityDate")), last = m.withYear(e.asOf.getYear());
            if (last.isAfter(e.asOf)) last = last.minusYears(1);
            row.add("BondTerm", obj("Coupon", d(o, "Coupon"), "Nominal", 1000.0, "IssuePrice", "100", "IssueDate", iso(m.minusYears(10)), "RedemptionPrice", "100",
                    "AmountOutstanding", "500000000", "MaturityDate", iso(m), "LastInterestDate", iso(last), "Callable", "No", "Putable", "No", "EuSavings", false,
                    "BondType", "Fixed rate", "DebtType", "Senior unsecured", "Frequency", obj("FrequencyId", 1, "FrequencyText", "Annual", "FrequencyYear", 1, "FrequencyCode", "A")));
            row.add("BondAnalytic", obj("InstrumentId", id, "Ytm", d(o, "Ytm"), "Duration", d(o, "Duration"), "ModifiedDuration", round(d(o, "Duration") / (1 + d(o, "Ytm") / 100), 4),
                    "AccruedInterestDays", (int) (e.asOf.toEpochDay() - last.toEpochDay())));
            row.add("InstrumentRating", obj("InstrumentId", id, "SpRatingValue", str(o, "Rating"), "MoodyRatingValue", str(o, "Rating")));
        }
        JsonObject f = s.find("FundDetails", "InstrumentId", String.valueOf(id));
        if (f != null) {
            JsonObject dom = s.find("Countries", "CountryDesc", str(f, "DomicileCountry"));
            row.add("Fund", merge(f.deepCopy(), obj("DomicileCountry", obj("CountryDesc", str(f, "DomicileCountry")), "FundProvider", obj("AgentName", str(f, "FundProvider")),
                    "LegalStructure", obj("LegalStructureDesc", str(f, "LegalStructure")), "FundOfFund", false, "IsHedgeFund", false, "ExchangeTradedFund", false,
                    "DomicileCountryId", dom == null ? null : i(dom, "CountryId"))));
            ((JsonObject) row.get("Fund")).remove("Holdings");
            JsonObject ir = row.getAsJsonObject("InstrumentReturn");
            row.add("FundShare", obj("InstrumentId", id, "LaunchDate", str(f, "LaunchDate"), "FeeManagement", d(f, "FeeManagement"), "FeeTer", d(f, "FeeTer"),
                    "FeePurchase", i(f, "FeePurchase"), "TotalNetAssets", (long) d(f, "TotalAssets"), "Uscits", f.get("Uscits"), "Distribution", f.get("Distribution"),
                    "Frequency", obj("TypeCodeDesc", "Daily"), "Correlation1y", 0.92, "Correlation3y", 0.9, "TrackingError_1y", d(ir, "StandardDeviation") / 4));
            JsonArray regs = new JsonArray();
            for (JsonElement c : f.getAsJsonArray("SalesCountries")) regs.add(obj("InstrumentId", id, "CountryId", c.getAsInt(), "CountryDesc", str(country(s, c), "CountryDesc"), "Country", country(s, c)));
            row.add("FundSalesRegistrations", regs);
        }
        if (o.has("Constituents")) {
            List<JsonObject> c = new ArrayList<>();
            for (JsonElement m : o.getAsJsonArray("Constituents")) c.add(row(s, m.getAsInt()));
            c.sort(Comparator.comparingDouble(z -> d(z, "ChangePercentRealtime")));
            long up = c.stream().filter(z -> d(z, "ChangePercentRealtime") > 0).count();
            merge(row, obj("IndexMostPositiveInstrument", str(c.get(c.size() - 1), "InstrumentName"), "IndexMostNegativeInstrument", str(c.get(0), "InstrumentName"),
                    "IndexMostMovingUp", String.valueOf(up), "IndexMostMovingDown", String.valueOf(c.size() - up), "LoadConstituents", "true"));
        }
        return merge(row, obj("IsBooked", held(s).containsKey(id), "ActiveFlag", true, "MaturityDate", o.has("MaturityDate") ? str(o, "MaturityDate") + "T00:00:00" : null,
                "CurrencyLong", str(currency(s, i(o, "CurrencyId")), "CurrencyLong"), "CountryDesc", o.has("CountryId") ? str(country(s, i(o, "CountryId")), "CountryDesc") : null,
                "ExchangeLong", str(x, "ExchangeLong"), "MktCurrencyShort", str(row, "CurrencyShort"), "ClosingDate", iso(e.asOf), "ClosingPrice", String.valueOf(q[0]),
                "CurrentPriceMarketCcy", String.valueOf(q[0]), "Industry", str(o, "Sector"), "Tags", new JsonArray(), "InstrumentInvestmentReasons", new JsonArray(), "MarketIndexReturns", new JsonArray()));
    }

    /** Risk figures of the last year's daily returns: volatility, Sharpe, drawdown, VaR, beta/alpha against the instrument's country index. */
    static JsonObject risk(PortfoliosApi.Engine e, int id) {
        List<Double> rs = new ArrayList<>(), bs = new ArrayList<>();
        Integer bench = null;
        for (JsonObject o : e.inst.values())
            if (o.has("Constituents") && o.getAsJsonArray("Constituents").contains(new JsonPrimitive(id))) bench = i(o, "InstrumentId");
        double peak = 0, dd = 0, vol = 0;
        for (LocalDate d = e.asOf.minusYears(1); !d.isAfter(e.asOf); d = d.plusDays(1)) {
            if (d.getDayOfWeek().getValue() > 5) continue;
            double p = e.price(id, d), pp = e.price(id, prevDay(d));
            rs.add(p / pp - 1);
            if (bench != null) bs.add(e.price(bench, d) / e.price(bench, prevDay(d)) - 1);
            peak = Math.max(peak, p); dd = Math.min(dd, p / peak - 1); vol += volume(id, d);
        }
        double mean = rs.stream().mapToDouble(v -> v).average().orElse(0), var = rs.stream().mapToDouble(v -> (v - mean) * (v - mean)).sum() / Math.max(1, rs.size() - 1);
        double sd = Math.sqrt(var * 252) * 100, r1 = ret(e, id, e.asOf.minusYears(1)), beta = 1, alpha = 0;
        if (bench != null) {
            double bm = bs.stream().mapToDouble(v -> v).average().orElse(0), cov = 0, bv = 0;
            for (int k = 0; k < rs.size(); k++) { cov += (rs.get(k) - mean) * (bs.get(k) - bm); bv += (bs.get(k) - bm) * (bs.get(k) - bm); }
            beta = e.inst.get(id).has("Beta") ? d(e.inst.get(id), "Beta") : bv == 0 ? 1 : cov / bv;
            alpha = r1 - beta * ret(e, bench, e.asOf.minusYears(1));
        }
        List<Double> sorted = new ArrayList<>(rs);
        sorted.sort(null);
        String n = str(e.inst.get(id), "InstrumentName");
        return obj("InstrumentName", n, "AvgVolume", round(vol / Math.max(1, rs.size()), 0), "Alpha", round(alpha, 2), "Beta", round(beta, 2), "StandardDeviation", round(sd, 2),
                "SharpeRatio", round(sd == 0 ? 0 : r1 / sd, 2), "TreynorRatio", round(beta == 0 ? 0 : r1 / beta, 2), "MaxDrawdown", round(dd * 100, 2),
                "VarNinetyfive", round(-sorted.get((int) (sorted.size() * 0.05)) * 100, 2), "VarNinetynine", round(-sorted.get((int) (sorted.size() * 0.01)) * 100, 2),
                "FiftyTwoWeekLow", quote(e, id)[7], "FiftyTwoWeekHigh", quote(e, id)[6], "Return3y", ret(e, id, e.asOf.minusYears(3)));
    }

    /** Company profile with three years of highlights (amounts in millions) scaled from today's earnings by the year-end prices; the balance sheet follows from
     *  the company's asset turnover, equity ratio and debt ratio, and the ratios from those figures. */
    private static StubServer.Res profile(StubServer.Req r) {
        PortfoliosApi.Engine e = eng(r.srv);
        int id = num(r.vars.get(0), -1);
        JsonObject p = r.srv.find("CompanyProfiles", "InstrumentId", String.valueOf(id)), o = e.inst.get(id);
        if (p == null || o == null) return fail(r, 404, "No company profile for instrument " + r.vars.get(0) + ".");
        double shares = d(p, "SharesOutstanding"), ni = shares * e.price(id, e.asOf) / d(o, "PE"), m = d(p, "NetMargin");
        JsonArray hl = new JsonArray();
        for (int y = e.asOf.getYear() - 1; y >= e.asOf.getYear() - 3; y--) {
            double n = ni / 1e6 * e.price(id, LocalDate.of(y, 12, 31)) / e.price(id, e.asOf), rev = n / m, ta = rev / d(p, "AssetTurnover");
            double eq = ta * d(p, "EquityRatio"), debt = ta * d(p, "DebtRatio"), minBs = eq * 0.03, other = ta - eq - minBs - debt, ca = ta * 0.4, nca = ta - ca;
            double pay = other * 0.45, ocl = other * 0.2, dt = other * 0.1, oll = other * 0.25;
            double st = debt * 0.25, lt = debt - st, cl = st + pay + ocl, inv = ca * 0.25, fixed = nca * 0.65, da = fixed * 0.08, intExp = debt * 0.04;
            double min = n * 0.03, pre = (n + min) / 0.8, eps = round(n * 1e6 / shares, 2);
            hl.add(obj("CloseMonth", "12", "CloseYear", y, "SalesTurnover", round(rev, 2), "OperatingIncome", round(pre + intExp, 2), "IntExpense", round(intExp, 2),
                    "PretaxIncome", round(pre, 2), "Taxes", round(pre * 0.2, 2), "MinorityInt", round(min, 2), "NetIncome", round(n, 2), "ExtraordinaryItems", 0,
                    "Eps", eps, "EpsIncludingExords", eps, "DepreciationAmortisation", round(da, 2),
                    "FixedAssets", round(fixed, 2), "Intangibles", round(nca * 0.2, 2), "InvestmentsAssocCos", round(nca * 0.05, 2), "OtherLtInvestments", round(nca * 0.05, 2),
                    "OtherLtAssets", round(nca * 0.05, 2), "CurrentAssets", round(ca, 2), "Inventory", round(inv, 2), "Receivables", round(ca * 0.35, 2),
                    "CashEquiv", round(ca * 0.3, 2), "OtherCurrentAssets", round(ca * 0.1, 2), "CurrentLiabilities", round(cl, 2), "ShortTermDebt", round(st, 2),
                    "TradePayables", round(pay, 2), "OtherCurrentLiabilities", round(ocl, 2), "LtDebt", round(lt, 2), "DeferredTax", round(dt, 2),
                    "OtherLtLiabsv", round(oll, 2), "MinorityIntBS", round(minBs, 2), "PreferredCapital", 0, "OrdinaryCapital", round(eq * 0.1, 2),
                    "OtherCapitalStock", round(eq * 0.15, 2), "Reserves", round(eq * 0.75, 2), "StockholdersEquity", round(eq, 2), "NetOperatingCashFlow", round(n + da, 2),
                    "NetOperatingMargin", round((pre + intExp) / rev * 100, 2), "PretaxProfitMargin", round(pre / rev * 100, 2), "ReturnOnAssets", round(n / ta * 100, 2),
                    "ReturnOnOrdEquity", round(n / eq * 100, 2), "ReturnOnInvestedCap", round(n / (eq + debt) * 100, 2), "PretaxIntCoverage", round((pre + intExp) / intExp, 2),
                    "CurrentRatio", round(ca / cl, 2), "QuickRatio", round((ca - inv) / cl, 2), "CapitalisationRatio", round(lt / (lt + eq), 2),
                    "LtFinancingRatio", round((eq + minBs + lt + dt + oll) / nca, 2), "DebtShareholdersEquity", round(debt / eq * 100, 2),
                    "DebtTotalAssets", round(debt / ta * 100, 2), "DebtInvestedCapital", round(debt / (debt + eq) * 100, 2), "LtDebtTotalLiabilities", round(lt / (ta - eq - minBs), 2)));
        }
        JsonObject c = r.srv.find("Countries", "CountryId", str(o, "CountryId"));
        return ok(r, merge(obj("RecordId", id, "InstrumentId", id, "CompanyName", str(o, "InstrumentName"), "Country", str(c, "CountryDesc"), "NetIncome", Math.round(ni),
                "Revenue", Math.round(ni / m), "Employees", d(p, "Employees"), "Highlights", hl, "ActiveFlag", true), p.deepCopy()));
    }

    /** Daily closes of one or more instruments over 1w…5y, oldest first (manual parser: Data[].Date, Close). */
    private static StubServer.Res closes(StubServer.Req r) {
        PortfoliosApi.Engine e = eng(r.srv);
        String p = r.vars.get(0).toLowerCase();
        int n = num(p.replaceAll("\\D", ""), 1);
        LocalDate from = p.endsWith("w") ? e.asOf.minusWeeks(n) : p.endsWith("m") ? e.asOf.minusMonths(n) : e.asOf.minusYears(n);
        JsonArray out = new JsonArray();
        for (String s : String.valueOf(r.q("instrumentIds")).split(",")) {
            JsonObject o = e.inst.get(num(s, -1));
            if (o == null) continue;
            int id = i(o, "InstrumentId");
            for (LocalDate d = from.isBefore(e.start) ? e.start : from; !d.isAfter(e.asOf); d = d.plusDays(1))
                if (d.getDayOfWeek().getValue() < 6)
                    out.add(obj("InstrumentId", id, "InstrumentName", str(o, "InstrumentName"), "Date", iso(d), "Close", e.price(id, d), "Volume", volume(id, d)));
        }
        return ok(r, out);
    }

    /** Fund look-through: holdings grouped by asset class, sector, region and currency (percent and amount of the fund's assets). */
    static JsonArray breakdown(StubServer s, JsonObject o) {
        JsonObject f = s.find("FundDetails", "InstrumentId", str(o, "InstrumentId"));
        JsonArray out = new JsonArray();
        if (f == null) return out;
        String[] titles = {"Asset classes", "Sectors", "Regions", "Currencies"};
        for (int c = 0; c < titles.length; c++) {
            Map<String, Double> m = new LinkedHashMap<>();
            for (JsonElement h : f.getAsJsonArray("Holdings")) {
                JsonObject x = eng(s).inst.get(i(h.getAsJsonObject(), "InstrumentId"));
                String k = x == null ? (c == 3 ? ccyShort(s, i(o, "CurrencyId")) : "Liquidity") : switch (c) {
                    case 0 -> PortfoliosApi.CLASSES[i(x, "InstrumentTypeId")];
                    case 1 -> str(x, "Sector");
                    case 2 -> str(country(s, i(x, "CountryId")), "CountryDesc");
                    default -> ccyShort(s, i(x, "CurrencyId"));
                };
                m.merge(k, d(h.getAsJsonObject(), "Weight"), Double::sum);
            }
            JsonArray fc = new JsonArray();
            int k = c;
            m.entrySet().stream().sorted(Map.Entry.<String, Double>comparingByValue().reversed()).forEach(x -> fc.add(chartItem(f, o, k + 1, x.getKey(), x.getValue(), titles[k])));
            out.add(obj("ChartTitle", titles[c], "ChartDataTypeId", c + 1, "DisplayOrder", c + 1, "MstrCode", "BD" + (c + 1), "IsSubtypeGroupingEnabled", false,
                    "ActiveFlag", true, "CreateUser", 1, "CreateTime", iso(eng(s).asOf), "FundCharts", fc));
        }
        return out;
    }

    static JsonObject chartItem(JsonObject f, JsonObject o, int type, String title, double pct, String chart) {
        return obj("InstrumentId", i(o, "InstrumentId"), "ChartDataTypeId", type, "HoldingTitle", title, "Description", title, "Percentage", round(pct, 2),
                "HoldingSize", round(pct, 2), "ChartTitle", chart, "ActiveFlag", true);
    }

    static JsonArray topHoldings(StubServer s, JsonObject o) {
        JsonObject f = s.find("FundDetails", "InstrumentId", str(o, "InstrumentId"));
        List<JsonObject> l = new ArrayList<>();
        if (f != null) for (JsonElement h : f.getAsJsonArray("Holdings")) {
            JsonObject x = eng(s).inst.get(i(h.getAsJsonObject(), "InstrumentId"));
            if (x != null) l.add(chartItem(f, o, 9, str(x, "InstrumentName"), d(h.getAsJsonObject(), "Weight"), "Top holdings"));
        }
        l.sort(Comparator.comparingDouble(x -> -d(x, "Percentage")));
        return arr(l);
    }

    /** The documents of the instrument's type for each country it is offered in (funds: their sales countries), optionally of one country. */
    static JsonArray documents(StubServer.Req r, JsonObject o) {
        StubServer s = r.srv;
        int id = i(o, "InstrumentId"), only = num(r.q("countryId"), 0);
        JsonObject f = s.find("FundDetails", "InstrumentId", String.valueOf(id));
        JsonArray cs = f != null ? f.getAsJsonArray("SalesCountries") : new JsonArray();
        if (f == null && o.has("CountryId")) cs.add(i(o, "CountryId"));
        JsonObject lang = s.find("Languages", "LanguageId", "105");
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement t : s.data.getAsJsonArray("InstrumentDocumentTypes")) {
            JsonObject dt = t.getAsJsonObject();
            if (!dt.getAsJsonArray("InstrumentTypeIds").contains(new JsonPrimitive(i(o, "InstrumentTypeId")))) continue;
            for (JsonElement c : cs) {
                if (only != 0 && c.getAsInt() != only) continue;
                int doc = id * 100 + i(dt, "DocumentTypeId") * 10 + c.getAsInt();
                l.add(obj("RecordId", doc, "DocumentId", doc, "DocumentTypeId", i(dt, "DocumentTypeId"), "DocumentTitle", str(dt, "DocumentTypeDesc") + " " + str(o, "InstrumentName"),
                        "DocumentCountryId", c.getAsInt(), "DocumentLanguageId", 105, "DocumentUpdateDate", iso(eng(s).asOf), "FundinfoUpdatedDate", iso(eng(s).asOf),
                        "DocumentUrl", FeedApi.base(r) + "/api/Instruments/" + id + "/Documents/" + doc + "?format=pdf", "ActiveFlag", true,
                        "DocumentType", obj("DocumentTypeId", i(dt, "DocumentTypeId"), "DocumentDesc", str(dt, "DocumentTypeDesc"), "Logo", str(dt, "Icon")),
                        "ValidityCountry", merge(country(s, c), obj("SortOrder", cs.asList().indexOf(c) + 1)), "DocumentLanguage", obj("LanguageId", 105, "LanguageShort", str(lang, "LanguageShort"), "LanguageLong", str(lang, "LanguageLong"), "Language2", str(lang, "Language2"))));
            }
        }
        return arr(l);
    }

    /** One instrument document as a PDF with the instrument's figures at the engine's date. */
    private static StubServer.Res document(StubServer.Req r) {
        PortfoliosApi.Engine e = eng(r.srv);
        JsonObject o = e.inst.get(num(r.vars.get(0), -1));
        if (o == null) return fail(r, 404, "No instrument " + r.vars.get(0) + ".");
        for (JsonElement x : documents(r, o)) {
            JsonObject doc = x.getAsJsonObject();
            if (!str(doc, "DocumentId").equals(r.vars.get(1))) continue;
            JsonObject row = row(r.srv, i(o, "InstrumentId"));
            List<String> lines = new ArrayList<>(List.of("ISIN: " + str(o, "IsinNr"), "Country: " + str(doc.getAsJsonObject("ValidityCountry"), "CountryDesc"),
                    "Date: " + e.asOf, "Price: " + str(row, "PriceRealtime") + " " + str(row, "CurrencyShort"), "Return YTD: " + str(row, "ReturnYTD") + " %",
                    "Return 1 year: " + str(row, "ReturnOneYear") + " %", "52-week range: " + str(row, "FiftyTwoWeekLow") + " - " + str(row, "FiftyTwoWeekHigh")));
            for (JsonElement h : topHoldings(r.srv, o)) lines.add(str(h.getAsJsonObject(), "HoldingTitle") + ": " + str(h.getAsJsonObject(), "Percentage") + " %");
            return bytes("application/pdf", Pdf.text(str(doc, "DocumentTitle"), lines));
        }
        return fail(r, 404, "No document " + r.vars.get(1) + ".");
    }

    private static StubServer.Res constituents(StubServer.Req r, int size) {
        JsonObject o = eng(r.srv).inst.get(num(r.vars.get(0), -1));
        if (o == null || !o.has("Constituents")) return fail(r, 404, "No index " + r.vars.get(0) + ".");
        return paged(r, rows(r, o.getAsJsonArray("Constituents")), "InstrumentName", size);
    }

    /** An instrument list of the list store (object type 5). */
    static JsonObject list(StubServer s, String id) {
        JsonObject l = ListsApi.list(s, id);
        return l == null || i(l, "ObjectTypeId") != 5 ? null : l;
    }

    private static StubServer.Res byList(StubServer.Req r) {
        JsonObject l = list(r.srv, r.vars.get(0));
        if (l == null) return fail(r, 404, "No instrument list " + r.vars.get(0) + ".");
        return paged(r, rows(r, l.getAsJsonArray("Members")), "InstrumentName", 50);
    }

    private static StubServer.Res subscribeList(StubServer.Req r) {
        JsonObject l = list(r.srv, r.vars.get(0));
        if (l == null) return fail(r, 404, "No instrument list " + r.vars.get(0) + ".");
        l.addProperty("IsSubscribed", true);
        l.addProperty("OnDashboard", true);
        return ok(r, new JsonPrimitive(true));
    }

    /** Analysts' recommendations this month: the one-year return sets the centre of a spread of data "AnalystCount" opinions. */
    static JsonObject opinion(StubServer s, JsonObject o) {
        PortfoliosApi.Engine e = eng(s);
        int id = i(o, "InstrumentId"), n = i(s.data, "AnalystCount");
        JsonArray recs = s.data.getAsJsonArray("Recommendations");
        double c = Math.max(0, Math.min(recs.size() - 1, 2 - ret(e, id, e.asOf.minusYears(1)) / 15)), tot = 0;
        double[] w = new double[recs.size()];
        for (int k = 0; k < w.length; k++) tot += w[k] = Math.exp(-(k - c) * (k - c));
        JsonArray trends = new JsonArray();
        double cum = 0;
        for (int k = 0; k < w.length; k++) {
            int cnt = (int) Math.round(n * (cum + w[k]) / tot) - (int) Math.round(n * cum / tot);
            cum += w[k];
            JsonObject rec = recs.get(k).getAsJsonObject();
            trends.add(obj("RecordId", id * 10 + k, "InstrumentId", id, "RecommendationId", i(rec, "RecommendationId"), "CurrentMonth", cnt, "ActiveFlag", true,
                    "Recommendation", obj("RecommendationId", i(rec, "RecommendationId"), "RecommendationDesc", str(rec, "RecommendationDesc"), "ActiveFlag", true)));
        }
        return obj("Trends", trends, "Estimates", new JsonArray());
    }
}
