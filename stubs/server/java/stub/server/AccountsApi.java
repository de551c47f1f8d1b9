package stub.server;

import static stub.server.PortfoliosApi.*;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for /api/Accounts: consolidation accounts (data "Accounts") over their portfolios, and the per-bank summary of one. */
public final class AccountsApi {
    static void register(StubServer s) {
        s.route("GET", "/api/Accounts/ConsolidationAccounts", true, AccountsApi::list);
        s.route("GET", "/api/Accounts/{id}/Portfolios", true, scoped(sc -> r -> portfolios(r, sc)));
        s.route("GET", "/api/Accounts/{id}/AssetAllocationsConsolidation", true, scoped(sc -> r -> banks(r, sc)));
    }

    /** A consolidation account as ConsolidationListModel.Datum reads it (PortfolioId repeats AccountId for screens that read that field). */
    public static JsonObject accountRow(StubServer s, int id) {
        Scope sc = scopeOf(s, true, id);
        if (sc == null || !sc.account()) return null;
        Engine e = eng(s);
        JsonObject a = sc.row(), bc = s.find("BookingCenters", "BcId", str(a, "BcId")), bank = s.find("Banks", "BankId", str(bc, "BankId"));
        LocalDate d = e.asOf;
        Period ytd = e.period(sc.pfs(), sc.ref(), ChartsApi.yearEnd(d.getYear() - 1), d);
        double cash = 0;
        for (Pos p : holdings(e, sc.pfs(), d, sc.ref(), true)) if (p.inst() == 0) cash += p.ref();
        JsonObject o = a.deepCopy();
        o.remove("PortfolioIds");
        o.add("PortfolioManager", obj("PortfolioId", sc.pfs().get(0), "UserId", 7));
        return merge(o, obj("PortfolioId", id, "OriginalAccountId", id, "PortfolioRefCcyId", sc.ref(), "PortfolioRefCcyCode", ccyShort(s, sc.ref()), "Decimals", 2,
                "BcId", i(bc, "BcId"), "BookingCenterShort", str(bc, "BookingCenterShort"), "BookingCenterCountry", str(bc, "BookingCenterCountry"),
                "BookingCenterLogo", str(bc, "BcLogo"), "BankName", str(bank, "BankName"), "TotalAssetInRefCurrency", round(ytd.v1, 2),
                "TotalAssetInOrgCurrency", round(ytd.v1 * e.fx(sc.ref(), 1, d), 2), "OrgRefCcyId", 1, "OrgRefCcyCode", "CHF", "FxRate", round(e.fx(sc.ref(), 1, d), 6),
                "PerformanceYTD", round(ytd.twrNet, 2), "PerformancePercentage", round(ytd.twrNet, 2), "AvailableCashRefCcy", round(cash, 2), "PositionDate", iso(d),
                "PortfolioCount", sc.pfs().size(), "IsManual", false, "StatusId", 1, "ActiveFlag", true, "IsActive", true));
    }

    private static StubServer.Res list(StubServer.Req r) {
        List<String> terms = terms(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement a : r.srv.data.getAsJsonArray("Accounts")) {
            JsonObject row = accountRow(r.srv, i(a.getAsJsonObject(), "AccountId"));
            if (matches(row, terms, "AccountName", "AccountNr", "BankName")) rows.add(row);
        }
        JsonArray out = new JsonArray();
        JsonObject f = page(r, rows, "AccountName", false, 50, out);
        return ok(r, out, f);
    }

    private static JsonElement portfolios(StubServer.Req r, Scope sc) {
        List<JsonObject> rows = new ArrayList<>();
        for (int id : sc.pfs()) {
            JsonObject p = portfolioRow(r.srv, id);
            rows.add(merge(p, obj("PPortfolioName", str(p, "PortfolioName"), "AccountRefCurrencyId", sc.ref(), "AccountRefCurrencyCode", ccyShort(r.srv, sc.ref()))));
        }
        JsonArray out = new JsonArray();
        page(r, rows, "PortfolioName", false, 50, out);
        return out;
    }

    /** Values by bank, by portfolio and by asset class (or currency with byCurrency=true), with shares of the total; amounts are whole units. */
    private static JsonElement banks(StubServer.Req r, Scope sc) {
        Engine e = eng(r.srv);
        int ccy = ccy(r, sc);
        LocalDate d = when(r, "positionDate");
        boolean byCcy = "true".equalsIgnoreCase(r.q("byCurrency"));
        Map<String, Double> bankTotals = new LinkedHashMap<>(), groups = new LinkedHashMap<>();
        List<JsonObject> pfRows = new ArrayList<>();
        double tot = 0;
        for (int id : sc.pfs()) {
            List<Pos> l = holdings(e, List.of(id), d, ccy, true);
            double v = total(l);
            tot += v;
            JsonObject p = e.portfolio(id), bc = r.srv.find("BookingCenters", "BcId", str(p, "BcId")), bank = r.srv.find("Banks", "BankId", str(bc, "BankId"));
            bankTotals.merge(str(bank, "BankName"), v, Double::sum);
            for (Pos x : l) groups.merge(byCcy ? ccyShort(r.srv, x.ccy()) : tree(e, x)[0], (x.value() + x.accrued()) * x.fx(), Double::sum);
            pfRows.add(obj("PortfolioId", id, "PortfolioName", str(p, "PortfolioName"), "PortfolioNr", str(p, "PortfolioNr"), "BankName", str(bank, "BankName"),
                    "BookingCenterCountry", str(bc, "BookingCenterCountry"), "PortfolioTotalValue", Math.round(v)));
        }
        double t = tot == 0 ? 1 : tot;
        pfRows.sort(Comparator.comparingDouble(o -> -d(o, "PortfolioTotalValue")));
        for (int k = 0; k < pfRows.size(); k++) merge(pfRows.get(k), obj("PortfolioTotalPercent", round(d(pfRows.get(k), "PortfolioTotalValue") / t * 100, 4), "Rank", k + 1));
        JsonObject o = new JsonObject();
        o.add("AccountSummary", rows(bankTotals, t, true));
        o.add("PortfolioSummary", arr(pfRows));
        o.add("Summary", rows(groups, t, false));
        return o;
    }

    private static JsonArray rows(Map<String, Double> m, double tot, boolean bank) {
        List<Map.Entry<String, Double>> l = new ArrayList<>(m.entrySet());
        l.sort(Comparator.comparingDouble(x -> -x.getValue()));
        JsonArray out = new JsonArray();
        for (Map.Entry<String, Double> x : l)
            out.add(obj("Name", x.getKey(), "Level1DisplayName", x.getKey(), "BankName", bank ? x.getKey() : null, "ValuationValue", Math.round(x.getValue()),
                    "ValuePercent", round(x.getValue() / tot * 100, 4), "Rank", out.size() + 1));
        return out;
    }
}
