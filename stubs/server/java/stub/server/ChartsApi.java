package stub.server;

import static stub.server.PortfoliosApi.*;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/** The {P|A} overview, chart and analysis routes: allocations, evolution, performance, contribution, key figures, flows, fees, FX, risk, liquidity. */
final class ChartsApi {
    static void register(StubServer s) {
        for (String b : BASES) {
            s.route("GET", b + "/Summary", true, scoped(sc -> r -> summary(r, sc)));
            s.route("GET", b + "/AssetAllocations", true, scoped(sc -> r -> allocations(r, sc, when(r, "positionDate"))));
            s.route("GET", b + "/AssetAllocationsEvolution", true, scoped(sc -> r -> evolution(r, sc)));
            s.route("GET", b + "/AssetEvolutionStats", true, scoped(sc -> r -> evolutionStats(r, sc)));
            s.route("GET", b + "/Performance", true, scoped(sc -> r -> performance(r, sc)));
            s.route("GET", b + "/PerformanceContribution", true, scoped(sc -> r -> contribution(r, sc)));
            s.route("GET", b + "/ReportingWidgetContent", true, scoped(sc -> r -> widgets(r, sc)));
            s.route("GET", b + "/MaturingPosition", true, scoped(sc -> r -> maturing(r, sc)));
            s.route("GET", b + "/TransactionYears", true, scoped(sc -> r -> years(r, sc)));
            s.route("GET", b + "/TransactionSummary", true, scoped(sc -> r -> flows(r, sc)));
            s.route("GET", b + "/TransactionFees", true, scoped(sc -> r -> fees(r, sc)));
            s.route("GET", b + "/ExchangeRates", true, scoped(sc -> r -> rates(r, sc)));
            s.route("GET", b + "/Analytic", true, scoped(sc -> r -> analytic(r, sc)));
            s.route("GET", b + "/EquityStats", true, scoped(sc -> r -> stats(r, sc, 1)));
            s.route("GET", b + "/BondKeyStats", true, scoped(sc -> r -> stats(r, sc, 3)));
        }
        s.route("GET", "/api/BussinessProc/liquidity_projection_sp_v2", true, ChartsApi::liquidity);
    }

    static LocalDate yearEnd(int y) { return LocalDate.of(y, 12, 31); }

    /** Holdings grouped by asset class (and region) and/or currency, as SummaryDataList rows. */
    static JsonArray allocations(StubServer.Req r, Scope sc, LocalDate d) {
        Engine e = eng(r.srv);
        int ccy = ccy(r, sc);
        boolean cat = !"false".equalsIgnoreCase(r.q("useCategoryGroup")), cur = !"false".equalsIgnoreCase(r.q("useCurrencyGroup")), lvl2 = num(r.q("detailLevel"), 1) >= 2;
        List<Pos> l = holdings(e, sc.pfs(), d, ccy, true);
        double tot = total(l);
        Map<String, Object[]> g = new LinkedHashMap<>();
        for (Pos p : l) {
            String[] t = tree(e, p);
            String c = ccyShort(r.srv, p.ccy()), k = (cat ? t[0] : "") + "|" + (lvl2 ? t[1] : "") + "|" + (cur ? c : "");
            g.computeIfAbsent(k, x -> new Object[]{cat ? t[0] : "Total", lvl2 ? t[1] : null, cur ? c : ccyShort(r.srv, ccy), 0.0})[3] =
                    (double) g.get(k)[3] + (p.value() + p.accrued()) * p.fx();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Object[] v : g.values())
            rows.add(obj("Level1DisplayName", v[0], "Level2DisplayName", v[1], "CurrencyShort", v[2], "ValuationValue", round((double) v[3], 2),
                    "Value", round((double) v[3], 2), "ValuePercent", round(tot == 0 ? 0 : (double) v[3] / tot * 100, 4), "ValuationDate", iso(d),
                    "ValuationCurrencyShort", ccyShort(r.srv, ccy), sc.idKey(), sc.id()));
        rows.sort(Comparator.comparingDouble(o -> -d(o, "ValuationValue")));
        return arr(rows);
    }

    private static JsonElement summary(StubServer.Req r, Scope sc) {
        Engine e = eng(r.srv);
        int ccy = ccy(r, sc);
        LocalDate to = when(r, "toDate"), from = date(r.q("fromDate"), e.start);
        Period ytd = e.period(sc.pfs(), ccy, yearEnd(to.getYear() - 1), to), all = e.period(sc.pfs(), ccy, from, to);
        double cash = 0;
        for (Pos p : holdings(e, sc.pfs(), to, ccy, true)) if (p.inst() == 0) cash += p.ref();
        JsonObject o = obj(sc.idKey(), sc.id(), "ValuationDate", iso(to), "CurrencyShort", ccyShort(r.srv, ccy), "TotalAssetInRefCurrency", round(ytd.v1, 2),
                "PerformanceYTD", round(ytd.twrNet, 4), "PerformanceSinceInception", round(all.twrNet, 4), "IncomeYTD", round(ytd.income, 2), "CashAmount", round(cash, 2),
                "NetNewMoneyYTD", round(ytd.inflows - ytd.outflows, 2), "FeesYTD", round(ytd.bankFees + ytd.mgmtFees, 2));
        o.add("SummaryDataList", allocations(r, sc, to));
        return o;
    }

    /** The allocation at the year ends of the last numberOfYear years and at positionDate. Every date lists the same rows (level and currency)
     *  in one order, positionDate's largest first, with 0 where it holds none: the app puts the l-th level or currency of each year into its l-th series. */
    private static JsonElement evolution(StubServer.Req r, Scope sc) {
        Engine e = eng(r.srv);
        LocalDate d = when(r, "positionDate"), first = e.inception(sc.pfs());
        List<LocalDate> ds = new ArrayList<>();
        for (int y = d.getYear() - num(r.q("numberOfYear"), 4); y < d.getYear(); y++)
            if (!yearEnd(y).isBefore(first)) ds.add(yearEnd(y));
        ds.add(d);
        List<Map<String, JsonObject>> ys = new ArrayList<>();
        Map<String, JsonObject> keys = new LinkedHashMap<>();
        for (LocalDate x : ds) {
            Map<String, JsonObject> m = new LinkedHashMap<>();
            for (JsonElement o : allocations(r, sc, x))
                m.put(str(o.getAsJsonObject(), "Level1DisplayName") + "|" + str(o.getAsJsonObject(), "Level2DisplayName") + "|" + str(o.getAsJsonObject(), "CurrencyShort"), o.getAsJsonObject());
            ys.add(m);
        }
        for (int k = ys.size() - 1; k >= 0; k--) ys.get(k).forEach(keys::putIfAbsent);
        JsonArray out = new JsonArray();
        for (int k = 0; k < ds.size(); k++)
            for (Map.Entry<String, JsonObject> x : keys.entrySet()) {
                JsonObject o = ys.get(k).get(x.getKey());
                if (o == null) {
                    o = x.getValue().deepCopy();
                    for (String f : new String[]{"ValuationValue", "Value", "ValuePercent"}) o.addProperty(f, 0.0);
                    o.addProperty("ValuationDate", iso(ds.get(k)));
                }
                out.add(o);
            }
        return out;
    }

    /** Month-end values with the cumulative time-weighted performance since fromDate. */
    private static JsonElement evolutionStats(StubServer.Req r, Scope sc) {
        Engine e = eng(r.srv);
        int ccy = ccy(r, sc);
        LocalDate to = when(r, "toDate"), from = date(r.q("fromDate"), e.start), first = e.inception(sc.pfs()).withDayOfMonth(1).minusDays(1);
        if (from.isBefore(first)) from = first;
        JsonArray out = new JsonArray();
        double perf = 1, base = 0;
        for (LocalDate a = from, b; a.isBefore(to); a = b) {
            b = a.plusDays(1).withDayOfMonth(a.plusDays(1).lengthOfMonth());
            if (b.isAfter(to)) b = to;
            Period p = e.period(sc.pfs(), ccy, a, b);
            perf *= 1 + p.twrNet / 100;
            if (base == 0) base = p.v1;
            out.add(obj("RecordId", out.size() + 1, "account_id", sc.account() ? sc.id() : null, "portfolio_id", sc.account() ? null : sc.id(),
                    "currency_id", String.valueOf(ccy), "currency_short", ccyShort(r.srv, ccy), "position_date", iso(b), "asset_value", round(p.v1, 2),
                    "asset_value_index", round(base == 0 ? 100 : p.v1 / base * 100, 4), "performance_value", round((perf - 1) * 100, 4), "ValuationStart", round(p.v0, 2),
                    "min_position_date", iso(from), "max_position_date", iso(to)));
        }
        return out;
    }

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    /** One row per period of each requested type (Y, YTD, Q, QTD, M, MTD) from the first full year asked for up to endDate. */
    static JsonElement performance(StubServer.Req r, Scope sc) {
        Engine e = eng(r.srv);
        int ccy = ccy(r, sc);
        LocalDate end = when(r, "endDate", "toDate"), first = e.inception(sc.pfs()), sd = date(r.q("startDate"), null);
        int y0 = Math.max(end.getYear() - num(r.q("numberOfYear"), 5), sd == null ? 0 : sd.getYear() + 1);
        y0 = Math.max(y0, first.getYear());
        List<String> types = List.of((r.q("periodType") == null ? "Y,YTD" : r.q("periodType")).toUpperCase().split(","));
        JsonArray out = new JsonArray();
        for (String fam : new String[]{"Y", "Q", "M"}) {
            if (!types.contains(fam) && !types.contains(fam + "TD")) continue;
            double cum = 1;
            int len = fam.equals("Y") ? 12 : fam.equals("Q") ? 3 : 1;
            for (int y = fam.equals("Y") ? y0 : Math.min(y0, end.getYear()); y <= end.getYear(); y++) {
                if (!fam.equals("Y")) cum = 1;
                for (int k = 1; k * len <= 12; k++) {
                    LocalDate a = LocalDate.of(y, 1, 1).plusMonths((long) (k - 1) * len).minusDays(1), b = a.plusDays(1).plusMonths(len).minusDays(1);
                    if (a.isAfter(end) || a.isEqual(end) || b.isBefore(first)) continue;
                    boolean todate = b.isAfter(end);
                    String type = fam + (todate ? "TD" : "");
                    if (!types.contains(type)) continue;
                    Period p = e.period(sc.pfs(), ccy, a, todate ? end : b);
                    cum *= 1 + p.twrNet / 100;
                    String name = fam.equals("Y") ? String.valueOf(y) : fam.equals("Q") ? "Q" + k : MONTHS[k - 1];
                    out.add(perfRow(r, sc, ccy, p, type, fam.equals("Y") ? 13 : k, y, name, cum));
                }
            }
        }
        return out;
    }

    static JsonObject perfRow(StubServer.Req r, Scope sc, int ccy, Period p, String type, int nr, int year, String name, double cum) {
        JsonObject pf = sc.row();
        String c = ccyShort(r.srv, ccy);
        double fees = p.bankFees + p.mgmtFees;
        return obj("RecordId", year * 100 + nr, "PortfolioId", sc.account() ? null : sc.id(), "AccountId", sc.account() ? sc.id() : null,
                "PortfolioName", str(pf, sc.account() ? "AccountName" : "PortfolioName"), "PortfolioNr", Integer.parseInt(str(pf, sc.account() ? "AccountNr" : "PortfolioNr").replaceAll("\\D", "")),
                "CurrencyId", ccy, "CurrencyShort", c, "ValuationCurrencyId", ccy, "ValuationCurrencyShort", c, "PeriodType", type, "PeriodNr", nr,
                "PeriodYear", year, "PeriodName", name, "PeriodStartDate", iso(p.from), "PeriodEndDate", iso(p.to), "ValuationStart", round(p.v0, 2),
                "ValuationEnd", round(p.v1, 2), "AverageCapital", round(p.avgCapital, 2), "Inflows", round(p.inflows, 2), "Outflows", round(p.outflows, 2),
                "CashInflows", round(p.inflows, 2), "CashOutflows", round(p.outflows, 2), "SecInflows", 0.0, "SecOutflows", 0.0, "Income", round(p.income, 2),
                "Expenses", round(fees, 2), "BankInternalFees", round(p.bankFees, 2), "ManagementFees", round(p.mgmtFees, 2),
                "ChangeInValueNet", round(p.v1 - p.v0 - p.inflows + p.outflows, 2), "ChangeInValueGross", round(p.v1 - p.v0 - p.inflows + p.outflows + fees, 2),
                "PerformanceTwrNet", round(p.twrNet, 4), "PerformanceTwrGross", round(p.twrGross, 4), "PerformanceMwrNet", round(p.mwrNet, 4),
                "PerformanceMwrGross", round(p.mwrGross, 4), "CumulativePerformanceTwrNet", round((cum - 1) * 100, 4),
                "CumulativePerformanceTwrGross", round((cum - 1) * 100 + p.twrGross - p.twrNet, 4), "CumulativePerformanceMwrNet", round((cum - 1) * 100, 4),
                "CumulativePerformanceMwrGross", round((cum - 1) * 100 + p.mwrGross - p.mwrNet, 4), "IsApproximation", false, "HasData", true, "ActiveFlag", true);
    }

    /** Profit and loss of each holding over (fromDate, toDate] relative to the average capital; the rest (fees, cash FX) goes to a liquidity row. */
    static JsonElement contribution(StubServer.Req r, Scope sc) {
        Engine e = eng(r.srv);
        int ccy = ccy(r, sc);
        LocalDate to = when(r, "toDate"), from = date(r.q("fromDate"), yearEnd(to.getYear() - 1));
        Period all = e.period(sc.pfs(), ccy, from, to);
        double cap = all.avgCapital == 0 ? 1 : all.avgCapital, totPl = all.v1 - all.v0 - all.inflows + all.outflows, rest = totPl;
        Map<Integer, double[]> pl = new LinkedHashMap<>();
        for (Pos p : holdings(e, sc.pfs(), from, ccy, true))
            if (p.inst() != 0) { double[] v = pl.computeIfAbsent(p.inst(), k -> new double[4]); v[0] -= (p.value() + p.accrued()) * p.fx(); v[1] -= p.value() + p.accrued(); }
        for (Tx t : e.txs(sc.pfs(), from, to)) {
            if (t.inst() == 0) continue;
            double x = e.fx(t.ccy(), ccy, t.date());
            double[] v = pl.computeIfAbsent(t.inst(), k -> new double[4]);
            v[0] += t.cash() * x; v[1] += t.cash(); v[2] += t.income() * x; v[3] += t.fee() * x;
        }
        for (Pos p : holdings(e, sc.pfs(), to, ccy, true))
            if (p.inst() != 0) { double[] v = pl.computeIfAbsent(p.inst(), k -> new double[4]); v[0] += (p.value() + p.accrued()) * p.fx(); v[1] += p.value() + p.accrued(); }
        List<Pos> now = holdings(e, sc.pfs(), to, ccy, true);
        double tot = total(now);
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<Integer, double[]> x : pl.entrySet()) {
            double[] v = x.getValue();
            double val = 0;
            for (Pos p : now) if (p.inst() == x.getKey()) val = (p.value() + p.accrued()) * p.fx();
            JsonObject o = e.inst.get(x.getKey());
            String[] t = tree(e, new Pos(0, x.getKey(), 0, 0, 0, 0, 0, 0, 0));
            rest -= v[0];
            rows.add(contribRow(r, sc, ccy, str(o, "InstrumentName"), x.getKey(), str(o, "IsinNr"), t, ccyShort(r.srv, i(o, "CurrencyId")), val, tot, v[0],
                    v[1] * e.fx(i(o, "CurrencyId"), ccy, to), v[2], v[3], 0, cap, totPl));
        }
        double cash = 0;
        for (Pos p : now) if (p.inst() == 0) cash += p.ref();
        rows.add(contribRow(r, sc, ccy, "Liquidity", 0, null, new String[]{"Liquidity", "Current accounts", null}, ccyShort(r.srv, ccy), cash, tot, rest, rest, 0,
                all.bankFees, all.mgmtFees, cap, totPl));
        if ("true".equalsIgnoreCase(r.q("byCategoryGroup")) || "true".equalsIgnoreCase(r.q("byCurrencyGroup"))) {
            boolean byCcy = "true".equalsIgnoreCase(r.q("byCurrencyGroup"));
            Map<String, JsonObject> g = new LinkedHashMap<>();
            for (JsonObject o : rows) {
                String k = str(o, byCcy ? "Currencycode" : "TreeRuleDisplayName1");
                JsonObject a = g.get(k);
                if (a == null) {
                    g.put(k, merge(o.deepCopy(), obj("AssetName", k, "InstrumentId", null, "IsinNr", null, "TreeRuleDisplayName2", null, "TreeRuleDisplayName3", null)));
                    continue;
                }
                for (String f : new String[]{"Value", "ValueInRefCcy", "CurrentNetTotalRefCcy", "Percofportfolio", "PercOfPortfolio", "Contribution", "PerfContribution", "Total",
                        "Market", "PerfContributionMkt", "Currency", "PerfContributionCcy", "ContributionRatio", "Income", "BankFees", "MgmtFees", "TotalPnl", "Totalpnl",
                        "UnrealizedPlMkt", "UnrealizedPlCcy"})
                    a.addProperty(f, round(d(a, f) + d(o, f), 4));
            }
            rows = new ArrayList<>(g.values());
        }
        String order = r.q("orderBy") == null || r.q("orderBy").isBlank() ? "PerfContribution" : r.q("orderBy").equals("Instrument") ? "AssetName" : r.q("orderBy");
        Comparator<JsonObject> c = order.equals("AssetName") ? Comparator.comparing(o -> str(o, "AssetName")) : Comparator.comparingDouble(o -> d(o, order));
        boolean asc = "ASC".equalsIgnoreCase(r.q("sortOrder")) || "1".equals(r.q("sortOrder")) || order.equals("AssetName") && r.q("sortOrder") == null;
        rows.sort(asc ? c : c.reversed());
        for (int k = 0; k < rows.size(); k++) { rows.get(k).addProperty("Sortorder", k + 1); rows.get(k).addProperty("Catrank", k + 1); rows.get(k).addProperty("Currank", k + 1); }
        return arr(rows);
    }

    private static JsonObject contribRow(StubServer.Req r, Scope sc, int ccy, String name, int id, String isin, String[] t, String pc, double val, double tot,
                                         double pl, double plLocal, double income, double bank, double mgmt, double cap, double totPl) {
        double c = pl / cap * 100, mkt = plLocal / cap * 100, pct = tot == 0 ? 0 : val / tot * 100;
        return obj(sc.idKey(), sc.id(), "PortfolioId", sc.account() ? null : sc.id(), "RefCurrencyId", ccy, "RefCcyCode", ccyShort(r.srv, ccy),
                "AssetName", name, "InstrumentId", id == 0 ? null : id, "IsinNr", isin, "TreeNodeSort", t[0] + "." + t[1],
                "TreeRuleDisplayName1", t[0], "TreeRuleDisplayName2", t[1], "TreeRuleDisplayName3", t[2], "ClassCurrencyCode", pc, "Currencycode", pc, "PositionCurrencyCode", pc,
                "Value", round(val, 2), "ValueInRefCcy", round(val, 2), "CurrentNetTotalRefCcy", round(val, 2), "Percofportfolio", round(pct, 4), "PercOfPortfolio", round(pct, 4),
                "Contribution", round(c, 4), "PerfContribution", round(c, 4), "Total", round(c, 4), "Market", round(mkt, 4), "PerfContributionMkt", round(mkt, 4),
                "Currency", round(c - mkt, 4), "PerfContributionCcy", round(c - mkt, 4), "Other", 0.0, "PerfContributionOther", 0.0,
                "ContributionRatio", round(totPl == 0 ? 0 : pl / totPl * 100, 4), "Income", round(income, 2), "BankFees", round(bank, 2), "MgmtFees", round(mgmt, 2),
                "UnrealizedPlMkt", round(plLocal, 2), "UnrealizedPlCcy", round(pl - plLocal, 2), "RealizedPlMkt", 0.0, "RealizedPlCcy", 0.0,
                "TotalPnl", round(pl, 2), "Totalpnl", round(pl, 2), "Otherfees", 0.0, "ServiceFees", 0);
    }

    // ------------------------------------------------------------------ key figures

    /** Widget id -> description, instrument types (0 = all) and how labels are grouped ("name" ranks single holdings). */
    private static final Map<Integer, String[]> WIDGETS = new LinkedHashMap<>();

    static {
        String[][] w = {{"18", "Top 10 positions", "0", "name", "value"}, {"19", "Top performers YTD", "0", "name", "ytd"}, {"20", "Worst performers YTD", "0", "name", "-ytd"},
                {"21", "Top performers since purchase", "0", "name", "pl"}, {"26", "Worst performers since purchase", "0", "name", "-pl"},
                {"27", "Most volatile instruments", "0", "name", "vol"}, {"13", "Equities by market capitalization", "1", "MarketCap", "value"}, {"14", "Equities by currency", "1", "Row1Col1", "value"},
                {"15", "Equities by region", "1", "RegionDesc", "value"}, {"16", "Equities by sector", "1", "SupersectorDesc", "value"},
                {"17", "Top equity holdings", "1", "name", "value"}, {"23", "Equities by country", "1", "Country", "value"},
                {"10", "Top bond positions", "3", "name", "value"}, {"12", "Bonds by currency", "3", "Row1Col1", "value"}, {"22", "Bonds by country", "3", "Country", "value"},
                {"6", "Bonds by rating", "3", "RatingGroupLabel", "value"}, {"9", "Bonds by region", "3", "RegionDesc", "value"},
                {"7", "Bonds by duration", "3", "DurationRange", "value"}, {"8", "Bonds by sector", "3", "SupersectorDesc", "value"}, {"4", "Bonds by debt type", "3", "DebtType", "value"},
                {"5", "Top 5 issuers", "3", "Issuer", "value"}};
        for (String[] x : w) WIDGETS.put(Integer.parseInt(x[0]), x);
    }

    private static JsonElement widgets(StubServer.Req r, Scope sc) {
        Engine e = eng(r.srv);
        int ccy = ccy(r, sc);
        LocalDate d = when(r, "valuationDate", "positionDate");
        List<Pos> l = holdings(e, sc.pfs(), d, ccy, true);
        double tot = total(l);
        JsonArray out = new JsonArray();
        for (String id : (r.q("reportingWidgetIds") == null ? "" : r.q("reportingWidgetIds")).split(",")) {
            String[] w = WIDGETS.get(num(id, -1));
            if (w == null) continue;
            int type = Integer.parseInt(w[2]);
            Map<String, double[]> g = new LinkedHashMap<>();
            Map<String, Integer> types = new LinkedHashMap<>();
            for (Pos p : l) {
                if (p.inst() == 0 || type != 0 && i(e.inst.get(p.inst()), "InstrumentTypeId") != type) continue;
                JsonObject o = e.inst.get(p.inst());
                String label = switch (w[3]) {
                    case "name" -> str(o, "InstrumentName");
                    case "Row1Col1" -> ccyShort(r.srv, p.ccy());
                    case "RegionDesc" -> str(o, "Region");
                    case "SupersectorDesc" -> str(o, "Sector");
                    case "RatingGroupLabel" -> str(o, "Rating");
                    case "DurationRange" -> d(o, "Duration") < 3 ? "0-3 years" : d(o, "Duration") < 7 ? "3-7 years" : "7+ years";
                    case "Country" -> str(r.srv.find("Countries", "CountryId", str(o, "CountryId")), "CountryDesc");
                    case "Issuer" -> str(o, "InstrumentName").replaceAll(" [0-9.]+% \\d{4}$", "");
                    default -> str(o, w[3]);
                };
                double ytd = (p.price() / e.price(p.inst(), yearEnd(d.getYear() - 1)) - 1) * 100;
                double key = switch (w[4].replace("-", "")) {
                    case "ytd" -> ytd;
                    case "pl" -> (p.price() / p.cost() - 1) * 100;
                    case "vol" -> volatility(e, p.inst(), d);
                    default -> 0;
                };
                double[] v = g.computeIfAbsent(label, k -> new double[2]);
                v[0] += (p.value() + p.accrued()) * p.fx();
                v[1] = key;
                types.put(label, i(o, "InstrumentTypeId"));
            }
            List<Map.Entry<String, double[]>> rows = new ArrayList<>(g.entrySet());
            boolean byValue = w[4].equals("value");
            rows.sort(Comparator.comparingDouble(x -> byValue ? -x.getValue()[0] : w[4].startsWith("-") ? x.getValue()[1] : -x.getValue()[1]));
            int n = 0;
            for (Map.Entry<String, double[]> x : rows) {
                if (++n > (w[3].equals("name") ? 10 : w[3].equals("Issuer") ? 5 : 50)) break;
                JsonObject it = r.srv.find("InstrumentTypes", "InstrumentTypeId", String.valueOf(types.get(x.getKey())));
                double pct = tot == 0 ? 0 : x.getValue()[0] / tot * 100;
                out.add(obj("Id", out.size() + 1, "ReportingWidgetId", Integer.parseInt(w[0]), "ReportingWidgetDescription", w[1], "SortOrder", n,
                        "InstrumentTypeId", types.get(x.getKey()), "InstrumentDescription", str(it, "InstrumentDesc"), "WidgetLabel", x.getKey(),
                        "WidgetLabelShort", x.getKey(), "WidgetCcyShort", byValue ? ccyShort(r.srv, ccy) : "%",
                        "WidgetValue", round(byValue ? x.getValue()[0] : x.getValue()[1], 4), "WidgetPercent", round(byValue ? pct : x.getValue()[1], 4),
                        "MktCcyValue", round(x.getValue()[0], 2), "type", w[3].equals("name") ? "instrument" : "group"));
            }
        }
        return out;
    }

    /** Annualised volatility (percent) of an instrument's daily returns over the year up to d. */
    static double volatility(Engine e, int id, LocalDate d) {
        List<Double> rets = new ArrayList<>();
        double prev = e.price(id, d.minusYears(1));
        for (LocalDate x = d.minusYears(1).plusDays(1); !x.isAfter(d); x = x.plusDays(1)) {
            if (x.getDayOfWeek().getValue() > 5) continue;
            double p = e.price(id, x);
            rets.add(Math.log(p / prev));
            prev = p;
        }
        double m = rets.stream().mapToDouble(v -> v).average().orElse(0), s = 0;
        for (double v : rets) s += (v - m) * (v - m);
        return rets.size() < 2 ? 0 : Math.sqrt(s / (rets.size() - 1) * 252) * 100;
    }

    /** Bonds maturing within a year of positionDate. */
    private static JsonElement maturing(StubServer.Req r, Scope sc) {
        Engine e = eng(r.srv);
        int ccy = ccy(r, sc);
        LocalDate d = when(r, "positionDate");
        List<Pos> l = holdings(e, sc.pfs(), d, ccy, true);
        double tot = total(l);
        JsonArray out = new JsonArray();
        for (Pos p : l) {
            JsonObject o = p.inst() == 0 ? null : e.inst.get(p.inst());
            if (o == null || !o.has("MaturityDate") || LocalDate.parse(str(o, "MaturityDate")).isAfter(d.plusYears(1))) continue;
            double v = p.qty() * e.fx(p.ccy(), ccy, d);
            out.add(obj("Id", out.size() + 1, "ReportingWidgetId", -1, "ReportingWidgetDescription", "Maturing positions", "SortOrder", out.size() + 1,
                    "InstrumentTypeId", i(o, "InstrumentTypeId"), "InstrumentDescription", str(o, "InstrumentName"), "WidgetLabel", str(o, "InstrumentName"),
                    "WidgetLabelShort", str(o, "InstrumentName") + " (" + str(o, "MaturityDate") + ")", "WidgetCcyShort", ccyShort(r.srv, ccy),
                    "WidgetValue", round(v, 2), "WidgetPercent", round(tot == 0 ? 0 : v / tot * 100, 4), "MktCcyValue", round(p.value(), 2), "type", "instrument"));
        }
        return out;
    }

    // ------------------------------------------------------------------ transactions, fees, FX

    private static JsonElement years(StubServer.Req r, Scope sc) {
        TreeSet<Integer> y = new TreeSet<>(Comparator.reverseOrder());
        for (Tx t : eng(r.srv).txs(sc.pfs(), LocalDate.MIN, eng(r.srv).asOf)) y.add(t.date().getYear());
        JsonArray out = new JsonArray();
        y.forEach(out::add);
        return out;
    }

    /** Transactions of the given type ids (1 buy, 2 sell, 3 deposit, 4 withdrawal, 5 dividend, 6 coupon, 7 fee, 8 FX) of a year, by quarter. */
    static JsonElement flows(StubServer.Req r, Scope sc) {
        Engine e = eng(r.srv);
        int ccy = ccy(r, sc);
        LocalDate to = when(r, "toDate");
        int year = num(r.q("year"), to.getYear());
        List<Integer> ids = new ArrayList<>();
        for (String x : (r.q("itemIds") == null ? "" : r.q("itemIds")).split(",")) if (num(x, 0) > 0) ids.add(num(x, 0));
        JsonArray qs = new JsonArray();
        String cs = ccyShort(r.srv, ccy);
        for (int q = 1; q <= 4; q++) {
            LocalDate a = LocalDate.of(year, 1, 1).plusMonths(3L * (q - 1)), b = a.plusMonths(3).minusDays(1);
            JsonArray rows = new JsonArray();
            double in = 0, outf = 0;
            for (Tx t : e.txs(sc.pfs(), a.minusDays(1), b.isAfter(to) ? to : b)) {
                if (!ids.isEmpty() && !ids.contains(t.typeId())) continue;
                JsonObject o = t.inst() == 0 ? null : e.inst.get(t.inst());
                double amt = (t.type().equals("BUY") || t.type().equals("SELL") ? (t.type().equals("BUY") ? -1 : 1) * t.gross() : t.cash()) * e.fx(t.ccy(), ccy, t.date());
                if (amt > 0) in += amt; else outf -= amt;
                rows.add(obj("WidgetMorningPositionId", t.id(), "TradeDate", iso(t.date()), "InstrumentName", o == null ? Tx.TEXTS.get(t.type()) : str(o, "InstrumentName"),
                        "ISIN", o == null ? null : str(o, "IsinNr"), "Qty", t.qty(), "CostPrice", t.price(), "CostTotal", t.gross(), "TransactionText", Tx.TEXTS.get(t.type()),
                        "TransactionSubText", str(e.portfolio(t.pf()), "PortfolioName"), "Amount", round(amt, 2), "InstrumentCcyShort", ccyShort(r.srv, t.ccy()),
                        "TransactionCcyShort", ccyShort(r.srv, t.ccy()), "RefCcyShort", cs, "Dividend", t.type().equals("DIV") ? t.gross() : null,
                        "InterestSecurity", t.type().equals("CPN") ? t.gross() : null));
            }
            JsonObject qd = obj("PeriodYear", year, "PeriodName", "Q" + q, "StartDate", iso(a), "EndDate", iso(b), "TotalInflows", round(in, 2),
                    "TotalOutflows", round(outf, 2), "RefCcyShort", cs);
            qd.add("QuarterData", rows);
            qs.add(qd);
        }
        JsonObject o = obj("PortfolioId", sc.account() ? null : sc.id(), "AccountId", sc.account() ? sc.id() : null);
        o.add("QuarterlyData", qs);
        return o;
    }

    /** Bank (brokerage) and management fees of a year by quarter, also as percent of the quarter's average capital; the total row is LineNr 1, which the app leaves out of its sum. */
    static JsonElement fees(StubServer.Req r, Scope sc) {
        Engine e = eng(r.srv);
        int ccy = ccy(r, sc);
        LocalDate d = when(r, "positionDate");
        int year = num(r.q("year"), d.getYear());
        String[] types = {"Bank fees", "Management fees", "Total fees"};
        double[][] v = new double[3][5], pct = new double[3][5];
        for (int q = 0; q <= 4; q++) {
            LocalDate a = q == 0 ? yearEnd(year - 1) : yearEnd(year - 1).plusDays(1).plusMonths(3L * (q - 1)).minusDays(1), b = q == 0 ? yearEnd(year) : a.plusDays(1).plusMonths(3).minusDays(1);
            if (a.isAfter(e.asOf) || a.isAfter(d)) continue;
            Period p = e.period(sc.pfs(), ccy, a, b.isAfter(d) ? d : b);
            int k = q == 0 ? 4 : q - 1;
            v[0][k] = p.bankFees; v[1][k] = p.mgmtFees; v[2][k] = p.bankFees + p.mgmtFees;
            for (int t = 0; t < 3; t++) pct[t][k] = p.avgCapital <= 0 ? 0 : v[t][k] / p.avgCapital * 100;
        }
        JsonArray out = new JsonArray();
        for (int t = 0; t < 3; t++)
            out.add(obj("FeesOrder", t + 1, "LineNr", (t + 1) % 3 + 1, "PeriodYear", year, "FeesType", types[t], "Q1", round(v[t][0], 2), "Q1Percentage", round(pct[t][0], 4),
                    "Q2", round(v[t][1], 2), "Q2Percentage", round(pct[t][1], 4), "Q3", round(v[t][2], 2), "Q3Percentage", round(pct[t][2], 4),
                    "Q4", round(v[t][3], 2), "Q4Percentage", round(pct[t][3], 4), "Ytd", round(v[t][4], 2), "YtdPercentage", round(pct[t][4], 4)));
        return out;
    }

    /** Rates into the valuation currency of every currency the scope holds. */
    static JsonElement rates(StubServer.Req r, Scope sc) {
        Engine e = eng(r.srv);
        int ccy = ccy(r, sc);
        LocalDate d = when(r, "positionDate");
        Map<Integer, Double> held = new LinkedHashMap<>();
        for (Pos p : holdings(e, sc.pfs(), d, ccy, true)) held.merge(p.ccy(), p.ref(), Double::sum);
        List<Integer> cs = new ArrayList<>(held.keySet());
        cs.remove(Integer.valueOf(ccy));
        cs.sort(Comparator.comparingDouble(c -> -held.get(c)));
        JsonArray out = new JsonArray();
        for (int c : cs)
            out.add(obj("AccountId", sc.account() ? sc.id() : null, "PortfolioId", sc.account() ? null : sc.id(), "CurrencyRank", out.size() + 1,
                    "FromCurrencyId", c, "FromCurrencyShort", ccyShort(r.srv, c), "ToCurrencyId", ccy, "ToCurrencyShort", ccyShort(r.srv, ccy),
                    "ExchangeRate", round(e.fx(c, ccy, d), 6), "PositionDate", iso(d)));
        return out;
    }

    // ------------------------------------------------------------------ risk, statistics, liquidity

    private static String colour(double v, double good, double bad) { return v >= good ? "#70AD47" : v <= bad ? "#C55A11" : "#FFC000"; }

    /** Risk and return at the engine's date: YTD performance, volatility of monthly returns, cash, trading, fees, net new money, ranking among all portfolios. */
    private static JsonElement analytic(StubServer.Req r, Scope sc) {
        Engine e = eng(r.srv);
        LocalDate d = e.asOf;
        int ccy = sc.ref();
        Period ytd = e.period(sc.pfs(), ccy, yearEnd(d.getYear() - 1), d);
        List<Double> m = new ArrayList<>();
        double max = 0, trading = 0, cash = 0;
        for (LocalDate a = d.minusYears(1); a.isBefore(d); a = a.plusDays(1).plusMonths(1).minusDays(1)) {
            LocalDate b = a.plusDays(1).plusMonths(1).minusDays(1);
            m.add(e.period(sc.pfs(), ccy, a, b.isAfter(d) ? d : b).twrNet);
            max = Math.max(max, e.value(sc.pfs(), b, ccy));
        }
        double mean = m.stream().mapToDouble(x -> x).average().orElse(0), var = 0;
        for (double x : m) var += (x - mean) * (x - mean);
        double risk = m.size() < 2 ? 0 : Math.sqrt(var / (m.size() - 1) * 12);
        for (Tx t : e.txs(sc.pfs(), yearEnd(d.getYear() - 1), d)) if (t.type().equals("BUY") || t.type().equals("SELL")) trading += t.gross() * e.fx(t.ccy(), ccy, t.date());
        for (Pos p : holdings(e, sc.pfs(), d, ccy, true)) if (p.inst() == 0) cash += p.ref();
        int rank = 1;
        for (JsonElement p : r.srv.data.getAsJsonArray("Portfolios")) {
            int id = i(p.getAsJsonObject(), "PortfolioId");
            if (e.period(List.of(id), e.refCcy(id), yearEnd(d.getYear() - 1), d).twrNet > ytd.twrNet + 1e-9) rank++;
        }
        double fees = ytd.bankFees + ytd.mgmtFees, prof = ytd.avgCapital == 0 ? 0 : fees / ytd.avgCapital * 100, nnm = ytd.inflows - ytd.outflows;
        return obj("record_id", sc.id(), "portfolio_id", sc.id(), "year", d.getYear(), "month", d.getMonthValue(), "asset_total_ref_ccy", round(ytd.v1, 2),
                "asset_pcent_max", round(max == 0 ? 0 : ytd.v1 / max * 100, 2), "asset_color", colour(ytd.v1 / Math.max(max, 1), 0.95, 0.85),
                "perf_ytd", round(ytd.twrNet, 4), "perf_pcent_10_pcent", round(ytd.twrNet * 10, 2), "perf_color", colour(ytd.twrNet, 3, 0),
                "risk_level", round(risk, 4), "risk_pcent_risk_profile", round(risk / (i(sc.row(), "RiskLevel") == 0 ? 4 : i(sc.row(), "RiskLevel")) / 3 * 100, 2),
                "risk_color", colour(-risk, -8, -15), "client_interact_count", 0, "client_interact_pcent", 0.0, "client_interact_color", "#7F7F7F",
                "trading_amount_ref_ccy", round(trading, 2), "trading_pcent", String.valueOf(round(ytd.v1 == 0 ? 0 : trading / ytd.v1 * 100, 2)), "trading_color", "#2E75B6",
                "profitability", round(prof, 4), "profitability_pcent", round(prof * 100, 2), "profitability_color", colour(prof, 0.8, 0.4), "profitability_amount", round(fees, 2),
                "net_new_money_ref_ccy", round(nnm, 2), "net_new_money_pcent", round(ytd.v0 == 0 ? 0 : nnm / ytd.v0 * 100, 2), "net_new_money_color", colour(nnm, 1, -1),
                "ranking", rank, "task_count", 0, "task_count_color", "#70AD47", "pendings", 0, "pendings_color", "#70AD47",
                "available_cash_ref_ccy", round(cash, 2), "available_cash_color", colour(-Math.abs(cash / Math.max(ytd.v1, 1) - 0.05), -0.05, -0.15),
                "restriction_count", 0, "alert_count", 0, "alert_color", "#70AD47");
    }

    /** Weighted figures of the equities (type 1) or bonds (type 3) held at positionDate. */
    private static JsonElement stats(StubServer.Req r, Scope sc, int type) {
        Engine e = eng(r.srv);
        int ccy = ccy(r, sc);
        LocalDate d = when(r, "positionDate");
        double tot = 0, acc = 0, yld = 0, beta = 0, pe = 0, div = 0, cpn = 0, dur = 0, ytm = 0, exp = 0, cpnYear = 0, mat = 0;
        for (Pos p : holdings(e, sc.pfs(), d, ccy, true)) {
            JsonObject o = p.inst() == 0 ? null : e.inst.get(p.inst());
            if (o == null || i(o, "InstrumentTypeId") != type) continue;
            double v = p.ref();
            tot += v; acc += p.accrued() * p.fx();
            yld += v * d(o, "DividendYield"); beta += v * d(o, "Beta"); pe += v * d(o, "PE"); div += v * d(o, "DividendYield") / 100;
            cpn += v * d(o, "Coupon"); dur += v * d(o, "Duration"); ytm += v * d(o, "Ytm");
            if (o.has("MaturityDate")) {
                LocalDate m = LocalDate.parse(str(o, "MaturityDate"));
                exp += v * ChronoUnit.DAYS.between(d, m) / 365.25;
                cpnYear += p.qty() * d(o, "Coupon") / 100 * p.fx();
                if (m.getYear() == d.getYear()) mat += p.qty() * p.fx();
            }
        }
        double w = tot == 0 ? 1 : tot;
        JsonArray out = new JsonArray();
        out.add(obj("total_amount", round(tot, 2), "total_ref_amount", round(tot, 2), "average_weighted_yield", round(yld / w, 4), "average_weighted_beta", round(beta / w, 4),
                "average_weighted_pe", round(pe / w, 4), "total_dividend_current_year", round(div, 2), "total_accrued_interest", round(acc, 2),
                "average_weighted_coupon", round(cpn / w, 4), "average_weighted_duration", round(dur / w, 4), "average_weighted_ytm", round(ytm / w, 4),
                "average_weighted_expiration_years", round(exp / w, 4), "total_coupon_current_year", round(cpnYear, 2), "total_maturing_position_current_year", round(mat, 2)));
        return out;
    }

    /** Expected coupons, dividends and redemptions of the holdings: the next 12 months (short term) or the 4 years after (long term). */
    static StubServer.Res liquidity(StubServer.Req r) {
        boolean account = r.q("account_id") != null && !r.q("account_id").isBlank();
        Scope sc = scopeOf(r.srv, account, num(account ? r.q("account_id") : r.q("Portfolio_Id"), -1));
        if (sc == null) return fail(r, 404, "No portfolio or account.");
        Engine e = eng(r.srv);
        LocalDate d = when(r, "valuation_date");
        boolean shortTerm = !"false".equalsIgnoreCase(r.q("is_short_term"));
        LocalDate from = shortTerm ? d : d.plusYears(1), to = shortTerm ? d.plusYears(1) : d.plusYears(5);
        List<JsonObject> rows = new ArrayList<>();
        for (Pos p : holdings(e, sc.pfs(), d, sc.ref(), true)) {
            JsonObject o = p.inst() == 0 ? null : e.inst.get(p.inst());
            if (o == null) continue;
            LocalDate m = o.has("MaturityDate") ? LocalDate.parse(str(o, "MaturityDate")) : null;
            for (LocalDate x = from.plusDays(1); !x.isAfter(to); x = x.plusDays(1)) {
                double amt = 0;
                String type = null;
                if (o.has("DividendYield") && x.getMonthValue() == 5 && x.getDayOfMonth() == 15) { type = "Div"; amt = p.value() * d(o, "DividendYield") / 100; }
                if (m != null && !x.isAfter(m) && x.getMonth() == m.getMonth() && x.getDayOfMonth() == m.getDayOfMonth()) { type = "Coupon"; amt = p.qty() * d(o, "Coupon") / 100; }
                for (int k = 0; k < (m != null && x.equals(m) ? 2 : 1) && type != null; k++) {
                    if (k == 1) { type = "Repayment"; amt = p.qty(); }
                    String mon = x.getMonth().getDisplayName(TextStyle.SHORT, Locale.ENGLISH);
                    rows.add(obj("Month", shortTerm ? x.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + x.getYear() : x.getYear() + " " + mon, "Date", iso(x), "TYPE", type,
                            "amount", round(amt, 2), "currency_short", ccyShort(r.srv, p.ccy()), "amount_ref_ccy", round(amt * e.fx(p.ccy(), sc.ref(), d), 2),
                            "ref_currency_short", ccyShort(r.srv, sc.ref()), "instrument_id", p.inst(), "instrument_name", str(o, "InstrumentName"), "isin_nr", str(o, "IsinNr")));
                }
            }
        }
        rows.sort(Comparator.comparing(o -> str(o, "Date")));
        JsonObject data = new JsonObject();
        data.add("Table", arr(rows));
        return ok(r, data);
    }
}
