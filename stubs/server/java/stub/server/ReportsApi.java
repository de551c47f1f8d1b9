package stub.server;

import static stub.server.PortfoliosApi.*;
import static stub.server.StubServer.bytes;
import static stub.server.StubServer.http;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Stand-in for /api/Reports: the report centre lists (data "Reports", "ReportPackages") and PDFs computed for the object, date and currency asked for. */
final class ReportsApi {
    static void register(StubServer s) {
        s.route("GET", "/api/Reports", true, ReportsApi::list);
        s.route("GET", "/api/Reports/ReportPackages", true, ReportsApi::packages);
        s.route("GET", "/api/Reports/{id}/Download", true, ReportsApi::download);
        s.route("GET", "/api/Reports/ReportPackages/{id}/Download", true, ReportsApi::downloadPackage);
    }

    static JsonObject report(StubServer s, String idOrName) {
        JsonObject o = s.find("Reports", "ReportId", idOrName);
        return o != null ? o : s.find("Reports", "ReportName", idOrName);
    }

    private static JsonObject row(JsonObject rep) {
        JsonObject o = rep.deepCopy();
        o.remove("Content");
        return merge(o, obj("ReportFilePath", str(rep, "ReportName") + ".rdlx", "IsCoverPage", false, "IsTOC", false, "ActiveFlag", true));
    }

    private static StubServer.Res list(StubServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : r.srv.data.getAsJsonArray("Reports")) rows.add(row(e.getAsJsonObject()));
        JsonArray out = new JsonArray();
        return ok(r, out, page(r, rows, "SortOrder", false, 50, out));
    }

    private static StubServer.Res packages(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.srv.data.getAsJsonArray("ReportPackages")) {
            JsonObject p = e.getAsJsonObject();
            if (r.q("objectType") != null && !str(p, "ObjectType").equals(r.q("objectType"))) continue;
            JsonObject o = merge(p.deepCopy(), obj("CoverPagePdf", false, "ShowOnReportCenter", true, "ActiveFlag", true));
            JsonArray reps = new JsonArray();
            for (JsonElement id : p.getAsJsonArray("Reports")) { JsonObject x = row(report(r.srv, id.getAsString())); x.add("Parameters", new JsonArray()); reps.add(x); }
            o.add("Reports", reps);
            out.add(o);
        }
        return ok(r, out);
    }

    private static StubServer.Res downloadPackage(StubServer.Req r) {
        JsonObject p = r.srv.find("ReportPackages", "ReportPackageId", r.vars.get(0));
        if (p == null) return http(404, "No report package " + r.vars.get(0) + ".");
        List<JsonObject> reps = new ArrayList<>();
        for (JsonElement id : p.getAsJsonArray("Reports")) reps.add(report(r.srv, id.getAsString()));
        return download(r, reps, str(p, "ReportPackageDesc"));
    }

    private static StubServer.Res download(StubServer.Req r) {
        JsonObject rep = report(r.srv, r.vars.get(0));
        return rep == null ? http(404, "No report " + r.vars.get(0) + ".") : download(r, List.of(rep), str(rep, "ReportDesc"));
    }

    private static String n(double v) { return String.format(Locale.ENGLISH, "%,.2f", v); }

    private static String pad(String s, int w) { s = s == null ? "" : s; return s.length() >= w ? s.substring(0, w - 1) + " " : s + " ".repeat(w - s.length()); }

    /** Runs a chart computation with the given query on the scope. */
    private static StubServer.Req sub(StubServer.Req r, Scope sc, String query) {
        StubServer.Req q = new StubServer.Req(r.srv, (sc.account() ? "Accounts" : "Portfolios") + "/{id}/Report", r.token, query, "");
        q.vars.add(String.valueOf(sc.id()));
        q.user = r.user;
        return q;
    }

    private static StubServer.Res download(StubServer.Req r, List<JsonObject> reps, String title) {
        Engine e = eng(r.srv);
        LocalDate d = when(r, "ReportingDate");
        String date = d.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"));
        List<String> l = new ArrayList<>();
        boolean account = r.q("AccountId") != null && !r.q("AccountId").isBlank();
        Scope sc = scopeOf(r.srv, account, num(account ? r.q("AccountId") : r.q("PortfolioId"), -1));
        int ccy = sc == null ? 1 : num(r.q("ReportingCurrencyId"), sc.ref());
        if (ccyShort(r.srv, ccy) == null) ccy = sc.ref();
        String cs = ccyShort(r.srv, ccy), q = "valuationCurrencyId=" + ccy + "&positionDate=" + d + "&toDate=" + d + "&endDate=" + d + "&valuationDate=" + d;
        int year = num(r.q("TransactionYear"), d.getYear());
        if (sc != null) {
            Period ytd = e.period(sc.pfs(), ccy, LocalDate.of(d.getYear() - 1, 12, 31), d), all = e.period(sc.pfs(), ccy, e.inception(sc.pfs()).minusDays(1), d);
            l.addAll(List.of((sc.account() ? "Consolidation account: " + str(sc.row(), "AccountName") + " (" + str(sc.row(), "AccountNr") + ")"
                            : "Portfolio: " + str(sc.row(), "PortfolioName") + " (" + str(sc.row(), "PortfolioNr") + ")"),
                    "Reporting date: " + date + "    Currency: " + cs, "",
                    "Total assets: " + n(ytd.v1) + " " + cs, "Performance YTD: " + n(ytd.twrNet) + " %    since inception: " + n(all.twrNet) + " %",
                    "Income YTD: " + n(ytd.income) + " " + cs + "    Fees YTD: " + n(ytd.bankFees + ytd.mgmtFees) + " " + cs));
        } else l.add("Reporting date: " + date);
        for (JsonObject rep : reps) {
            if (rep == null) continue;
            l.add("");
            l.add("== " + str(rep, "ReportDesc") + " ==");
            String c = str(rep, "Content");
            if (sc == null && !c.equals("holders") && !c.equals("activity")) { l.add("No portfolio or account selected."); continue; }
            switch (c.replaceFirst(":.*", "")) {
                case "performance", "quarters", "months" -> {
                    String types = c.equals("performance") ? "Y,YTD&numberOfYear=5" : c.equals("quarters") ? "Q,QTD,Y,YTD&numberOfYear=0" : "M,MTD&numberOfYear=0";
                    for (JsonElement x : (JsonArray) ChartsApi.performance(sub(r, sc, q + "&periodType=" + types), sc)) {
                        JsonObject o = x.getAsJsonObject();
                        l.add(pad(str(o, "PeriodName") + " " + str(o, "PeriodYear") + " (" + str(o, "PeriodType") + ")", 22) + pad("start " + n(d(o, "ValuationStart")), 24)
                                + pad("end " + n(d(o, "ValuationEnd")), 24) + n(d(o, "PerformanceTwrNet")) + " %");
                    }
                }
                case "contribution" -> {
                    String from = date(r.q("FromDate"), LocalDate.of(d.getYear() - 1, 12, 31)).toString();
                    for (JsonElement x : (JsonArray) ChartsApi.contribution(sub(r, sc, q + "&fromDate=" + from), sc)) {
                        JsonObject o = x.getAsJsonObject();
                        l.add(pad(str(o, "AssetName"), 40) + pad(n(d(o, "ValueInRefCcy")) + " " + cs, 24) + n(d(o, "PerfContribution")) + " %");
                    }
                }
                case "positions" -> {
                    List<Pos> ps = holdings(e, sc.pfs(), d, ccy, true);
                    double tot = total(ps);
                    for (Pos p : ps)
                        l.add(pad(p.inst() == 0 ? "Current account " + ccyShort(r.srv, p.ccy()) : str(e.inst.get(p.inst()), "InstrumentName"), 40)
                                + pad(n(p.qty()), 18) + pad(n((p.value() + p.accrued()) * p.fx()) + " " + cs, 24) + n(tot == 0 ? 0 : (p.value() + p.accrued()) * p.fx() / tot * 100) + " %");
                }
                case "allocation" -> {
                    for (String by : new String[]{"useCurrencyGroup=false", "useCategoryGroup=false"})
                        for (JsonElement x : ChartsApi.allocations(sub(r, sc, q + "&" + by), sc, d)) {
                            JsonObject o = x.getAsJsonObject();
                            l.add(pad(by.startsWith("useCurrency") ? str(o, "Level1DisplayName") : str(o, "CurrencyShort"), 30) + pad(n(d(o, "ValuationValue")) + " " + cs, 24)
                                    + n(d(o, "ValuePercent")) + " %");
                        }
                }
                case "flows" -> {
                    JsonObject f = (JsonObject) ChartsApi.flows(sub(r, sc, q + "&year=" + year + "&itemIds=" + c.substring(6)), sc);
                    for (JsonElement x : f.getAsJsonArray("QuarterlyData")) {
                        JsonObject o = x.getAsJsonObject();
                        l.add(str(o, "PeriodName") + " " + year + ": inflows " + n(d(o, "TotalInflows")) + ", outflows " + n(d(o, "TotalOutflows")) + " " + cs);
                        for (JsonElement t : o.getAsJsonArray("QuarterData")) {
                            JsonObject y = t.getAsJsonObject();
                            l.add("  " + str(y, "TradeDate").substring(0, 10) + "  " + pad(str(y, "TransactionText"), 22) + pad(str(y, "InstrumentName"), 34) + n(d(y, "Amount")) + " " + cs);
                        }
                    }
                }
                case "fees" -> {
                    for (JsonElement x : (JsonArray) ChartsApi.fees(sub(r, sc, q + "&year=" + year), sc)) {
                        JsonObject o = x.getAsJsonObject();
                        l.add(pad(str(o, "FeesType") + " " + year, 24) + "Q1 " + n(d(o, "Q1")) + "  Q2 " + n(d(o, "Q2")) + "  Q3 " + n(d(o, "Q3")) + "  Q4 " + n(d(o, "Q4"))
                                + "  YTD " + n(d(o, "Ytd")) + " " + cs);
                    }
                }
                case "fx" -> {
                    for (JsonElement x : (JsonArray) ChartsApi.rates(sub(r, sc, q), sc)) {
                        JsonObject o = x.getAsJsonObject();
                        l.add("1 " + str(o, "FromCurrencyShort") + " = " + String.format(Locale.ENGLISH, "%.6f", d(o, "ExchangeRate")) + " " + str(o, "ToCurrencyShort"));
                    }
                }
                case "liquidity" -> {
                    StubServer.Res res = ChartsApi.liquidity(sub(r, sc, (sc.account() ? "account_id=" : "Portfolio_Id=") + sc.id() + "&valuation_date=" + d + "&is_short_term=true"));
                    JsonObject o = JsonParser.parseString(new String(res.body(), StandardCharsets.UTF_8)).getAsJsonObject();
                    for (JsonElement x : o.getAsJsonObject("Data").getAsJsonArray("Table")) {
                        JsonObject y = x.getAsJsonObject();
                        l.add(str(y, "Date").substring(0, 10) + "  " + pad(str(y, "TYPE"), 11) + pad(str(y, "instrument_name"), 36) + n(d(y, "amount_ref_ccy")) + " " + cs);
                    }
                }
                case "holders" -> {
                    JsonObject in = e.inst.get(num(r.q("InstrumentId"), -1));
                    if (in == null) { l.add("No instrument selected."); continue; }
                    int id = i(in, "InstrumentId");
                    l.add(str(in, "InstrumentName") + " (" + str(in, "IsinNr") + "), price " + e.price(id, d) + " " + ccyShort(r.srv, i(in, "CurrencyId")));
                    for (JsonElement x : r.srv.data.getAsJsonArray("Portfolios")) {
                        int pf = i(x.getAsJsonObject(), "PortfolioId");
                        double[] p = e.book(List.of(pf), d).pos.get(id);
                        if (p != null) l.add(pad(str(x.getAsJsonObject(), "PortfolioName") + " (" + str(x.getAsJsonObject(), "PortfolioNr") + ")", 40) + "quantity " + n(p[0]));
                    }
                }
                default -> {
                    JsonArray acts = r.srv.data.getAsJsonArray("Activities");
                    JsonObject a = acts == null ? null : r.srv.find("Activities", "ActivityId", r.q("ActivityId"));
                    if (a == null) { l.add("No activity " + r.q("ActivityId") + "."); continue; }
                    for (Map.Entry<String, JsonElement> x : a.entrySet())
                        if (x.getValue().isJsonPrimitive()) l.add(pad(x.getKey(), 24) + x.getValue().getAsString().replaceAll("<[^>]*>", ""));
                }
            }
        }
        return bytes("application/pdf", Pdf.text(title, l));
    }
}
