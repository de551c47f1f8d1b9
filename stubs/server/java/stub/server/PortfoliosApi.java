package stub.server;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.WeakHashMap;
import java.util.function.Function;

/**
 * Stand-in for /api/Portfolios and the routes shared with /api/Accounts ({P|A}): every figure comes from one ledger per
 * portfolio, replayed from data "Transactions" plus the dividends, coupons, redemptions and management fees it generates,
 * and valued with the price histories of data "Instruments" (a seeded random walk per instrument, FX through CHF).
 */
public final class PortfoliosApi {
    static final String[] BASES = {"/api/Portfolios/{id}", "/api/Accounts/{id}"};

    static void register(StubServer s) {
        s.route("GET", "/api/AppSettings/DefaultFilter", true, r -> ok(r, r.srv.data.get("DefaultFilter")));
        s.route("GET", "/api/AppSettings/UserViewPreferences", true, PortfoliosApi::viewPreferences);
        s.route("GET", "/api/Portfolios/PortfoliosByList/{listId}", true, PortfoliosApi::byList);
        s.route("POST", "/api/Portfolios/PortfoliosByList/{listId}", true, PortfoliosApi::byList);
        s.route("GET", "/api/Portfolios/{id}/AMLTransactions", true, PortfoliosApi::amlTransactions);
        s.route("GET", "/api/Instruments/{id}/HistoricalData/{period}", true, PortfoliosApi::history);
        for (String b : BASES) {
            s.route("GET", b + "/PositionDates", true, PortfoliosApi::positionDates);
            s.route("GET", b + "/Positions", true, PortfoliosApi::positions);
            s.route("GET", b + "/Transactions", true, PortfoliosApi::transactions);
        }
        ChartsApi.register(s);
        AccountsApi.register(s);
        ReportsApi.register(s);
    }

    // ------------------------------------------------------------------ dates and numbers

    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'00:00:00");
    private static final String[] PATTERNS = {"yyyy-MM-dd", "dd.MM.yyyy", "dd.MMM.yyyy", "dd-MM-yyyy", "ddMMyyyy", "dd MMM yyyy", "MM/dd/yyyy", "MM.dd.yyyy"};

    /** A date the app sent in any of its formats, or def. */
    static LocalDate date(String s, LocalDate def) {
        if (s == null || s.isBlank() || s.equals("null")) return def;
        String t = s.trim().replaceFirst("[T ]\\d\\d:\\d\\d.*$", "");
        for (String p : PATTERNS)
            try { return LocalDate.parse(t, DateTimeFormatter.ofPattern(p, Locale.ENGLISH)); } catch (Exception ignored) { }
        return def;
    }

    static String iso(LocalDate d) { return d == null ? null : ISO.format(d); }

    static double round(double v, int n) { double f = Math.pow(10, n); return Math.round(v * f) / f; }

    static int num(String s, int def) {
        try { return s == null || s.isBlank() ? def : (int) Double.parseDouble(s.trim()); } catch (NumberFormatException e) { return def; }
    }

    static int i(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsInt(); }

    static double d(JsonObject o, String k) { JsonElement e = o.get(k); return e == null || e.isJsonNull() ? 0 : e.getAsDouble(); }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            o.add((String) kv[k], v == null ? null : v instanceof JsonElement e ? e : v instanceof Boolean b ? new JsonPrimitive(b)
                    : v instanceof Number n ? new JsonPrimitive(n instanceof Double x ? round(x, 6) : n) : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static JsonArray arr(List<? extends JsonElement> l) { JsonArray a = new JsonArray(); l.forEach(a::add); return a; }

    // ------------------------------------------------------------------ the engine

    /** A booked transaction: gross amount in the currency ccy, fee in the same currency; FX also books toAmount in toCcy. */
    record Tx(int id, int pf, LocalDate date, String type, int inst, int ccy, double qty, double price, double gross, double fee, int toCcy, double toAmount) {
        static final Map<String, Integer> TYPE_IDS = Map.of("BUY", 1, "SELL", 2, "DEP", 3, "WDR", 4, "DIV", 5, "CPN", 6, "MGMT", 7, "FX", 8, "MAT", 9);
        static final Map<String, String> TEXTS = Map.of("BUY", "Purchase", "SELL", "Sale", "DEP", "Cash deposit", "WDR", "Cash withdrawal", "DIV", "Dividend",
                "CPN", "Coupon payment", "MGMT", "Management fee", "FX", "Foreign exchange", "MAT", "Redemption at maturity");

        int typeId() { return TYPE_IDS.get(type); }

        /** Signed effect on the cash of ccy (FX also credits toCcy). */
        double cash() {
            return switch (type) {
                case "DEP", "DIV", "CPN", "MAT" -> gross;
                case "SELL" -> gross - fee;
                case "BUY" -> -gross - fee;
                default -> -gross;
            };
        }

        /** Money brought in (+) or taken out (-) by the client. */
        double external() { return type.equals("DEP") ? gross : type.equals("WDR") ? -gross : 0; }

        double fees() { return type.equals("MGMT") ? gross : fee; }

        double income() { return type.equals("DIV") || type.equals("CPN") ? gross : 0; }
    }

    /** Holdings of some portfolios at a moment: instrument -> {quantity, cost in instrument currency}, currency -> cash. */
    static final class Book {
        final Map<Integer, double[]> pos = new TreeMap<>();
        final Map<Integer, Double> cash = new TreeMap<>();

        void apply(Tx t) {
            if (t.type.equals("FX")) cash.merge(t.toCcy, t.toAmount, Double::sum);
            cash.merge(t.ccy, t.cash(), Double::sum);
            if (t.inst == 0 || t.type.equals("DIV") || t.type.equals("CPN")) return;
            double[] p = pos.computeIfAbsent(t.inst, k -> new double[2]);
            if (t.type.equals("BUY")) { p[0] += t.qty; p[1] += t.gross + t.fee; }
            else { p[1] -= p[0] == 0 ? 0 : p[1] * t.qty / p[0]; p[0] -= t.qty; }
            if (Math.abs(p[0]) < 1e-9) pos.remove(t.inst);
        }
    }

    private static final Map<StubServer, Engine> ENGINES = Collections.synchronizedMap(new WeakHashMap<>());

    static Engine eng(StubServer s) { return ENGINES.computeIfAbsent(s, Engine::new); }

    static final class Engine {
        final StubServer s;
        final LocalDate start, asOf;
        final Map<Integer, JsonObject> inst = new LinkedHashMap<>();
        final Map<Integer, double[]> prices = new HashMap<>();
        final Map<Integer, Integer> fxInst = new HashMap<>();
        final Map<Integer, List<Tx>> ledgers = new HashMap<>();
        final Map<String, Double> values = new HashMap<>();

        Engine(StubServer s) {
            this.s = s;
            JsonObject h = s.data.getAsJsonObject("PriceHistory");
            start = LocalDate.parse(str(h, "Start"));
            asOf = LocalDate.parse(str(h, "AsOf"));
            for (JsonElement e : s.data.getAsJsonArray("Instruments")) {
                JsonObject o = e.getAsJsonObject();
                inst.put(i(o, "InstrumentId"), o);
                if (o.has("FromCurrencyId")) fxInst.put(i(o, "FromCurrencyId"), i(o, "InstrumentId"));
            }
        }

        /** The day's close (the last weekday's on weekends), clamped to the history. */
        synchronized double price(int id, LocalDate d) {
            double[] p = prices.computeIfAbsent(id, k -> {
                JsonArray a = inst.get(k).getAsJsonArray("Price");
                int n = (int) ChronoUnit.DAYS.between(start, asOf);
                double[] v = new double[n + 1];
                double mu = a.get(1).getAsDouble(), sig = a.get(2).getAsDouble(), x = a.get(0).getAsDouble();
                Random rnd = new Random(a.get(3).getAsLong());
                for (int t = 0; t <= n; t++) {
                    DayOfWeek w = start.plusDays(t).getDayOfWeek();
                    if (t > 0 && w != DayOfWeek.SATURDAY && w != DayOfWeek.SUNDAY)
                        x *= Math.exp((mu - sig * sig / 2) / 252 + sig / Math.sqrt(252) * rnd.nextGaussian());
                    v[t] = x;
                }
                return v;
            });
            int t = (int) Math.max(0, Math.min(p.length - 1, ChronoUnit.DAYS.between(start, d)));
            return round(p[t], i(inst.get(id), "InstrumentTypeId") == 5 ? 6 : 4);
        }

        /** Units of currency "to" for one unit of "from". */
        double fx(int from, int to, LocalDate d) { return from == to ? 1 : chf(from, d) / chf(to, d); }

        private double chf(int c, LocalDate d) { Integer k = fxInst.get(c); return k == null ? 1 : price(k, d); }

        double factor(int id) { JsonObject o = inst.get(id); return o.has("PriceFactor") ? d(o, "PriceFactor") : 1; }

        /** Interest accrued per unit of nominal since the last coupon date. */
        double accrued(int id, LocalDate d) {
            JsonObject o = inst.get(id);
            if (!o.has("Coupon")) return 0;
            LocalDate m = LocalDate.parse(str(o, "MaturityDate")), last = m.withYear(d.getYear());
            if (last.isAfter(d)) last = last.minusYears(1);
            return d(o, "Coupon") / 100 * ChronoUnit.DAYS.between(last, d) / 365.0;
        }

        JsonObject portfolio(int id) { return s.find("Portfolios", "PortfolioId", String.valueOf(id)); }

        int refCcy(int pf) { return i(portfolio(pf), "PortfolioRefCcyId"); }

        /** Listed transactions of the portfolio, then each day's generated dividends, coupons, redemptions and quarterly fees. */
        synchronized List<Tx> ledger(int pf) {
            return ledgers.computeIfAbsent(pf, k -> {
                List<JsonObject> listed = new ArrayList<>();
                for (JsonElement e : s.data.getAsJsonArray("Transactions"))
                    if (i(e.getAsJsonObject(), "PortfolioId") == pf) listed.add(e.getAsJsonObject());
                listed.sort(Comparator.comparing(o -> str(o, "TradeDate")));
                List<Tx> out = new ArrayList<>();
                if (listed.isEmpty()) return out;
                double rate = d(s.data, "BrokerageRate"), mgmt = d(portfolio(pf), "ManagementFeeRate") / 100 / 4;
                int ref = refCcy(pf), n = 0, li = 0;
                Book b = new Book();
                for (LocalDate day = LocalDate.parse(str(listed.get(0), "TradeDate")); !day.isAfter(asOf); day = day.plusDays(1)) {
                    for (; li < listed.size() && LocalDate.parse(str(listed.get(li), "TradeDate")).equals(day); li++) {
                        JsonObject o = listed.get(li);
                        int id = i(o, "InstrumentId"), to = i(o, "ToCurrencyId");
                        double px = id == 0 ? 0 : o.has("Price") ? d(o, "Price") : price(id, day), gross = id == 0 ? d(o, "Amount") : round(d(o, "Qty") * px * factor(id), 2);
                        Tx t = new Tx(i(o, "TransactionId"), pf, day, str(o, "Type"), id, id == 0 ? i(o, "CurrencyId") : i(inst.get(id), "CurrencyId"), d(o, "Qty"), px,
                                gross, id == 0 ? 0 : round(gross * rate, 2), to, to == 0 ? 0 : round(gross * fx(i(o, "CurrencyId"), to, day), 2));
                        b.apply(t);
                        out.add(t);
                    }
                    List<Tx> today = new ArrayList<>();
                    for (Map.Entry<Integer, double[]> p : b.pos.entrySet()) {
                        JsonObject o = inst.get(p.getKey());
                        int id = p.getKey(), ccy = i(o, "CurrencyId");
                        double q = p.getValue()[0];
                        if (o.has("DividendYield") && day.getMonthValue() == 5 && day.getDayOfMonth() == 15)
                            today.add(new Tx(pf * 1000 + 500 + n++, pf, day, "DIV", id, ccy, q, 0, round(q * price(id, day) * d(o, "DividendYield") / 100, 2), 0, 0, 0));
                        if (o.has("Coupon")) {
                            LocalDate m = LocalDate.parse(str(o, "MaturityDate"));
                            if (m.getMonth() == day.getMonth() && m.getDayOfMonth() == day.getDayOfMonth())
                                today.add(new Tx(pf * 1000 + 500 + n++, pf, day, "CPN", id, ccy, q, 0, round(q * d(o, "Coupon") / 100, 2), 0, 0, 0));
                            if (m.equals(day)) today.add(new Tx(pf * 1000 + 500 + n++, pf, day, "MAT", id, ccy, q, 100, q, 0, 0, 0));
                        }
                    }
                    if (day.plusDays(1).getDayOfMonth() == 1 && day.getMonthValue() % 3 == 0)
                        today.add(new Tx(pf * 1000 + 500 + n++, pf, day, "MGMT", 0, ref, 0, 0, round(value(b, day, ref) * mgmt, 2), 0, 0, 0));
                    for (Tx t : today) b.apply(t);
                    out.addAll(today);
                }
                return out;
            });
        }

        Book book(List<Integer> pfs, LocalDate d) {
            Book b = new Book();
            for (int pf : pfs) for (Tx t : ledger(pf)) if (!t.date.isAfter(d)) b.apply(t);
            return b;
        }

        double value(Book b, LocalDate d, int ccy) {
            double v = 0;
            for (Map.Entry<Integer, double[]> p : b.pos.entrySet()) {
                int id = p.getKey();
                v += p.getValue()[0] * (price(id, d) * factor(id) + accrued(id, d)) * fx(i(inst.get(id), "CurrencyId"), ccy, d);
            }
            for (Map.Entry<Integer, Double> c : b.cash.entrySet()) v += c.getValue() * fx(c.getKey(), ccy, d);
            return v;
        }

        /** Total value of the portfolios at the end of day d, in ccy (cached). */
        synchronized double value(List<Integer> pfs, LocalDate d, int ccy) {
            LocalDate x = d.isAfter(asOf) ? asOf : d;
            return values.computeIfAbsent(pfs + "|" + x + "|" + ccy, k -> value(book(pfs, x), x, ccy));
        }

        List<Tx> txs(List<Integer> pfs, LocalDate after, LocalDate upTo) {
            List<Tx> l = new ArrayList<>();
            for (int pf : pfs) for (Tx t : ledger(pf)) if (t.date.isAfter(after) && !t.date.isAfter(upTo)) l.add(t);
            l.sort(Comparator.comparing(Tx::date));
            return l;
        }

        /** First booking date of the portfolios. */
        LocalDate inception(List<Integer> pfs) {
            LocalDate f = asOf;
            for (int pf : pfs) if (!ledger(pf).isEmpty() && ledger(pf).get(0).date.isBefore(f)) f = ledger(pf).get(0).date;
            return f;
        }

        /** Figures of one period (from, to]: values, flows and time-weighted / money-weighted returns in percent. */
        Period period(List<Integer> pfs, int ccy, LocalDate from, LocalDate to) {
            Period p = new Period();
            p.from = from; p.to = to;
            p.v0 = value(pfs, from, ccy); p.v1 = value(pfs, to, ccy);
            double[] md = dietz(pfs, ccy, from, to, p);
            p.mwrNet = md[0]; p.mwrGross = md[1];
            double net = 1, gross = 1;
            LocalDate a = from;
            while (a.isBefore(to)) {
                LocalDate b = a.plusDays(1).withDayOfMonth(a.plusDays(1).lengthOfMonth());
                if (b.isAfter(to)) b = to;
                double[] r = dietz(pfs, ccy, a, b, null);
                net *= 1 + r[0] / 100; gross *= 1 + r[1] / 100;
                a = b;
            }
            p.twrNet = (net - 1) * 100; p.twrGross = (gross - 1) * 100;
            return p;
        }

        /** Modified Dietz return (net, gross) of (a, b]; fills the flow totals of p when given. */
        private double[] dietz(List<Integer> pfs, int ccy, LocalDate a, LocalDate b, Period p) {
            double v0 = value(pfs, a, ccy), v1 = value(pfs, b, ccy), f = 0, wf = 0, fees = 0, len = Math.max(1, ChronoUnit.DAYS.between(a, b));
            for (Tx t : txs(pfs, a, b)) {
                double x = fx(t.ccy, ccy, t.date), e = t.external() * x;
                f += e; wf += e * ChronoUnit.DAYS.between(t.date, b) / len; fees += t.fees() * x;
                if (p != null) {
                    if (e > 0) p.inflows += e; else p.outflows -= e;
                    p.income += t.income() * x;
                    if (t.type.equals("MGMT")) p.mgmtFees += t.gross * x; else p.bankFees += t.fee * x;
                }
            }
            double cap = v0 + wf;
            if (p != null) p.avgCapital = cap;
            return cap <= 1e-6 ? new double[]{0, 0} : new double[]{(v1 - v0 - f) / cap * 100, (v1 - v0 - f + fees) / cap * 100};
        }
    }

    static final class Period {
        LocalDate from, to;
        double v0, v1, inflows, outflows, income, bankFees, mgmtFees, avgCapital, twrNet, twrGross, mwrNet, mwrGross;
    }

    // ------------------------------------------------------------------ scope of a {P|A} request

    /** The portfolios a request is about, its id field, reference currency and valuation date. */
    record Scope(boolean account, int id, List<Integer> pfs, int ref, JsonObject row) {
        String idKey() { return account ? "AccountId" : "PortfolioId"; }
    }

    /** /api/Accounts/{id}: a consolidation account's portfolios, or the portfolio whose account id it is; /api/Portfolios/{id}: one portfolio. */
    static Scope scope(StubServer.Req r) { return scopeOf(r.srv, r.name.startsWith("Accounts/"), num(r.vars.get(0), -1)); }

    static Scope scopeOf(StubServer s, boolean account, int id) {
        if (account) {
            JsonObject a = s.find("Accounts", "AccountId", String.valueOf(id));
            if (a != null) {
                List<Integer> l = new ArrayList<>();
                a.getAsJsonArray("PortfolioIds").forEach(e -> l.add(e.getAsInt()));
                return new Scope(true, id, l, i(a, "AccountRefCcy"), a);
            }
        }
        JsonObject p = s.find("Portfolios", "PortfolioId", String.valueOf(id));
        return p == null ? null : new Scope(account, id, List.of(id), i(p, "PortfolioRefCcyId"), p);
    }

    static int ccy(StubServer.Req r, Scope sc) {
        int c = num(r.q("valuationCurrencyId"), num(r.q("currencyId"), 0));
        return r.srv.find("Currencies", "CurrencyId", String.valueOf(c)) == null ? sc.ref : c;
    }

    static String ccyShort(StubServer s, int c) { return str(s.find("Currencies", "CurrencyId", String.valueOf(c)), "CurrencyShort"); }

    static LocalDate when(StubServer.Req r, String... keys) {
        Engine e = eng(r.srv);
        for (String k : keys) { LocalDate d = date(r.q(k), null); if (d != null) return d.isAfter(e.asOf) ? e.asOf : d; }
        return e.asOf;
    }

    /** Runs f on the request's scope, or answers that the portfolio or account is unknown. */
    static StubServer.Handler scoped(Function<Scope, Function<StubServer.Req, JsonElement>> f) {
        return r -> {
            Scope sc = scope(r);
            return sc == null ? fail(r, 404, "No portfolio or account " + r.vars.get(0) + ".") : ok(r, f.apply(sc).apply(r));
        };
    }

    // ------------------------------------------------------------------ portfolio rows and lists

    /** A portfolio as PortfolioListModel.Datum reads it, valued at the engine's date in its reference currency. */
    public static JsonObject portfolioRow(StubServer s, int id) {
        Engine e = eng(s);
        JsonObject p = e.portfolio(id);
        if (p == null) return null;
        JsonObject bc = s.find("BookingCenters", "BcId", str(p, "BcId")), bank = s.find("Banks", "BankId", str(bc, "BankId"));
        int ref = i(p, "PortfolioRefCcyId");
        List<Integer> one = List.of(id);
        LocalDate d = e.asOf, inc = e.inception(one);
        double total = e.value(one, d, ref), cash = 0;
        for (Map.Entry<Integer, Double> c : e.book(one, d).cash.entrySet()) cash += c.getValue() * e.fx(c.getKey(), ref, d);
        Period ytd = e.period(one, ref, LocalDate.of(d.getYear() - 1, 12, 31), d);
        JsonObject o = p.deepCopy();
        for (String k : new String[]{"ClientId", "ManagementFeeRate"}) o.remove(k);
        String c = ccyShort(s, ref);
        o.add("PortfolioManager", obj("PortfolioId", id, "UserId", 7));
        o.add("BookingCenter", obj("BcId", i(bc, "BcId"), "BankId", i(bc, "BankId"), "BookingCenterShort", str(bc, "BookingCenterShort"), "BcLogo", str(bc, "BcLogo"), "BankName", str(bank, "BankName")));
        o.add("PortfolioRefCurrency", obj("CurrencyId", ref, "CurrencyShort", c));
        return merge(o, obj("AccountId", id, "OriginalAccountId", id, "AccountName", str(p, "PortfolioName"), "AccountNr", str(p, "PortfolioNr"),
                "PortfolioRefCcyCode", c, "PortfolioRefCurrencyId", ref, "Decimals", 2, "BookingCenterLogo", str(bc, "BcLogo"),
                "BookingCenterShort", str(bc, "BookingCenterShort"), "BookingCenterCountry", str(bc, "BookingCenterCountry"), "BankName", str(bank, "BankName"),
                "TotalAssetInRefCurrency", round(total, 2), "TotalAssetInOrgCurrency", round(total * e.fx(ref, 1, d), 2), "OrgRefCcyId", 1, "OrgRefCcyCode", "CHF",
                "FxRate", round(e.fx(ref, 1, d), 6), "AvailableCashRefCcy", round(cash, 2), "PerformanceYTD", round(ytd.twrNet, 2), "PerformancePercentage", round(ytd.twrNet, 2),
                "PerformanceYTDInRefCurrency", round(ytd.v1 - ytd.v0 - ytd.inflows + ytd.outflows, 2), "PerformanceInception", iso(inc), "PositionDate", iso(d),
                "OpeningDate", iso(date(str(p, "OpeningDate"), inc)), "LastTransactionDate", iso(e.ledger(id).get(e.ledger(id).size() - 1).date),
                "StatusId", 1, "PortfolioStatusDesc", "Active", "ActiveFlag", true));
    }

    static JsonObject merge(JsonObject a, JsonObject b) { b.entrySet().forEach(x -> a.add(x.getKey(), x.getValue())); return a; }

    /** Sorts rows by a field (numbers numerically), pages them and builds the Filter the list models read. */
    static JsonObject page(StubServer.Req r, List<JsonObject> rows, String defOrder, boolean defDesc, int defSize, JsonArray out) {
        String order = r.q("orderBy") == null || r.q("orderBy").isBlank() ? defOrder : r.q("orderBy");
        String so = r.q("sortOrder");
        boolean desc = so == null || so.isBlank() ? defDesc : "DESC".equalsIgnoreCase(so) || "2".equals(so);
        Comparator<JsonObject> c = Comparator.comparing(o -> o.get(order) == null || o.get(order).isJsonNull() ? "" : o.get(order).getAsString(), String.CASE_INSENSITIVE_ORDER);
        if (!rows.isEmpty() && rows.get(0).get(order) != null && rows.get(0).get(order).isJsonPrimitive() && rows.get(0).get(order).getAsJsonPrimitive().isNumber())
            c = Comparator.comparingDouble(o -> d(o, order));
        rows.sort(desc ? c.reversed() : c);
        int size = num(r.q("pageSize"), defSize), index = Math.max(1, num(r.q("pageIndex"), 1));
        if (size <= 0) size = defSize;
        for (int k = (int) Math.min((long) (index - 1) * size, rows.size()); k < rows.size() && k < (long) index * size; k++) out.add(rows.get(k));
        JsonObject f = new JsonObject();
        f.add("Page", obj("OrderBy", order, "PageIndex", index, "PageSize", size, "SortOrder", desc ? 2 : 1, "TotalRecords", rows.size()));
        f.add("SearchText", r.q("searchText") == null ? null : new JsonPrimitive(r.q("searchText")));
        return f;
    }

    /** Free-text terms of a search body ([{Lable,IsFreetext…}] or {}), or of searchText. */
    static List<String> terms(StubServer.Req r) {
        List<String> l = new ArrayList<>();
        if (r.q("searchText") != null && !r.q("searchText").isBlank()) l.add(r.q("searchText").trim());
        JsonElement b = r.json();
        if (b != null && b.isJsonArray())
            for (JsonElement e : b.getAsJsonArray()) { String t = str(e.getAsJsonObject(), "Lable"); if (t != null && !t.isBlank()) l.add(t.trim()); }
        return l;
    }

    static boolean matches(JsonObject row, List<String> terms, String... keys) {
        for (String t : terms) {
            boolean hit = false;
            for (String k : keys) { String v = str(row, k); hit |= v != null && v.toLowerCase().contains(t.toLowerCase()); }
            if (!hit) return false;
        }
        return true;
    }

    private static StubServer.Res byList(StubServer.Req r) {
        JsonObject list = r.srv.find("Lists", "ListId", r.vars.get(0));
        if (list == null || i(list, "ObjectTypeId") != 12) return fail(r, 404, "No portfolio list " + r.vars.get(0) + ".");
        List<String> terms = terms(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement m : list.getAsJsonArray("Members")) {
            JsonObject row = portfolioRow(r.srv, m.getAsInt());
            if (row != null && matches(row, terms, "PortfolioName", "PortfolioNr", "BankName", "BookingCenterShort", "InvestmentStrategyName")) rows.add(row);
        }
        JsonArray out = new JsonArray();
        JsonObject f = page(r, rows, "PortfolioName", false, 50, out);
        return ok(r, out, f);
    }

    private static StubServer.Res viewPreferences(StubServer.Req r) {
        JsonArray out = new JsonArray();
        int n = 0;
        for (JsonElement e : r.srv.data.getAsJsonArray("UserViewPreferences")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "ObjectTypeId").equals(r.q("objectTypeId")))
                out.add(merge(o.deepCopy(), obj("RecordId", ++n, "UserId", r.user.get("UserId"), "ActiveFlag", true)));
        }
        return ok(r, out);
    }

    // ------------------------------------------------------------------ dates, positions, transactions

    private static StubServer.Res positionDates(StubServer.Req r) {
        Scope sc = scope(r);
        if (sc == null) return fail(r, 404, "No portfolio or account " + r.vars.get(0) + ".");
        Engine e = eng(r.srv);
        List<JsonObject> out = new ArrayList<>();
        LocalDate first = e.inception(sc.pfs);
        for (LocalDate d = e.asOf; !d.isBefore(first) && out.size() < 24; d = d.withDayOfMonth(1).minusDays(1))
            out.add(obj(sc.idKey(), sc.id, "PositionDate", iso(d)));
        Collections.reverse(out); // oldest first: the app picks the newest itself
        return ok(r, arr(out));
    }

    /** One holding: a security (inst != 0) or the cash of a currency. */
    record Pos(int pf, int inst, int ccy, double qty, double cost, double price, double value, double accrued, double fx) {
        double ref() { return value * fx; }
    }

    /** Holdings of the scope at d (per portfolio, or merged when consolidate), valued in ccy. */
    static List<Pos> holdings(Engine e, List<Integer> pfs, LocalDate d, int ccy, boolean consolidate) {
        List<Pos> l = new ArrayList<>();
        for (List<Integer> g : consolidate ? List.of(pfs) : pfs.stream().map(List::of).toList()) {
            Book b = e.book(g, d);
            int pf = g.size() == 1 ? g.get(0) : 0;
            for (Map.Entry<Integer, double[]> p : b.pos.entrySet()) {
                int id = p.getKey(), c = i(e.inst.get(id), "CurrencyId");
                double q = p.getValue()[0], px = e.price(id, d);
                l.add(new Pos(pf, id, c, q, p.getValue()[1] / q / e.factor(id), px, q * px * e.factor(id), q * e.accrued(id, d), e.fx(c, ccy, d)));
            }
            for (Map.Entry<Integer, Double> c : b.cash.entrySet())
                if (Math.abs(c.getValue()) > 0.005) l.add(new Pos(pf, 0, c.getKey(), c.getValue(), 1, 1, c.getValue(), 0, e.fx(c.getKey(), ccy, d)));
        }
        return l;
    }

    static final String[] CLASSES = {"", "Equities", "Indices", "Bonds", "Funds", "Liquidity"};

    /** Asset class, sub-class (region) and third level (sector) of a holding. */
    static String[] tree(Engine e, Pos p) {
        if (p.inst == 0) return new String[]{"Liquidity", "Current accounts", null};
        JsonObject o = e.inst.get(p.inst);
        return new String[]{CLASSES[i(o, "InstrumentTypeId")], str(o, "Region"), str(o, "Sector")};
    }

    static double total(List<Pos> l) { double t = 0; for (Pos p : l) t += (p.value + p.accrued) * p.fx; return t; }

    /** Fund splitting: a fund with a LookThrough shows as its underlying holdings, pro rata to its value. */
    static List<Pos> split(Engine e, List<Pos> l, LocalDate d, int ccy) {
        List<Pos> out = new ArrayList<>();
        for (Pos p : l) {
            JsonObject o = p.inst == 0 ? null : e.inst.get(p.inst);
            if (o == null || !o.has("LookThrough")) { out.add(p); continue; }
            for (Map.Entry<String, JsonElement> w : o.getAsJsonObject("LookThrough").entrySet()) {
                int id = Integer.parseInt(w.getKey()), c = i(e.inst.get(id), "CurrencyId");
                double v = p.value * w.getValue().getAsDouble() * e.fx(p.ccy, c, d), px = e.price(id, d);
                out.add(new Pos(p.pf, id, c, v / px / e.factor(id), px * p.cost / p.price, px, v, 0, e.fx(c, ccy, d)));
            }
        }
        return out;
    }

    private static StubServer.Res positions(StubServer.Req r) {
        Scope sc = scope(r);
        if (sc == null) return fail(r, 404, "No portfolio or account " + r.vars.get(0) + ".");
        Engine e = eng(r.srv);
        int ccy = ccy(r, sc);
        LocalDate d = when(r, "positionDate");
        List<Pos> l = holdings(e, sc.pfs, d, ccy, !"false".equalsIgnoreCase(r.q("consolidate")));
        if ("true".equalsIgnoreCase(r.q("fundSplitting"))) l = split(e, l, d, ccy);
        double tot = total(l);
        String cs = ccyShort(r.srv, ccy);
        JsonArray out = new JsonArray();
        for (Pos p : l) {
            String[] t = tree(e, p);
            JsonObject o = p.inst == 0 ? null : e.inst.get(p.inst), pf = e.portfolio(p.pf == 0 ? sc.pfs.get(0) : p.pf);
            String pc = ccyShort(r.srv, p.ccy), mat = o == null ? null : str(o, "MaturityDate");
            JsonObject type = o == null ? null : r.srv.find("InstrumentTypes", "InstrumentTypeId", str(o, "InstrumentTypeId"));
            JsonObject row = obj("PortfolioId", p.pf == 0 ? null : p.pf, "PortfolioNr", p.pf == 0 ? null : str(pf, "PortfolioNr"), sc.idKey(), sc.id,
                    "InstrumentId", o == null ? null : p.inst, "InstrumentTypeId", o == null ? null : i(o, "InstrumentTypeId"),
                    "InstrumentTypeLogo", str(type, "InstrumentTypeLogo"), "PositionTypeId", o == null ? 1 : i(o, "InstrumentTypeId") == 3 ? 14 : 3,
                    "CashAccountId", o == null ? (p.pf == 0 ? sc.id : p.pf) * 10 + p.ccy : null,
                    "CashAccountNr", o == null ? (p.pf == 0 ? "C" + sc.id : str(pf, "PortfolioNr")) + "." + pc : null,
                    "CashAccountDesc", o == null ? "Current account " + pc : null,
                    "TreeNodeSort", String.format(Locale.ROOT, "%02d.%s.%s", o == null ? 9 : i(o, "InstrumentTypeId"), t[1], t[2] == null ? pc : t[2]),
                    "TreeRuleDisplayName1", t[0], "TreeRuleDisplayName2", t[1], "TreeRuleDisplayName3", t[2], "TreeRuleDisplayName4", null,
                    "ReportingDate", iso(d), "ReportingcyCode", cs, "CurrencyShort", pc,
                    "InstrumentName", o == null ? "Current account " + pc : str(o, "InstrumentName"), "InstrumentNameLong", o == null ? null : str(o, "InstrumentName"),
                    "IsinNr", o == null ? null : str(o, "IsinNr"), "QuoteShort", o == null ? null : str(o, "QuoteShort"),
                    "SupersectorDesc", o == null ? null : str(o, "Sector"), "RegionDesc", o == null ? null : str(o, "Region"),
                    "RatingGroupLabel", o == null ? null : str(o, "Rating"), "MaturityDate", mat == null ? null : mat + "T00:00:00",
                    "DurationRange", o == null || !o.has("Duration") ? null : d(o, "Duration") < 3 ? "0-3 years" : d(o, "Duration") < 7 ? "3-7 years" : "7+ years",
                    "YTM", o == null || !o.has("Ytm") ? null : d(o, "Ytm"),
                    "Row1Col1", pc, "Row1Col2", round(p.qty, 2), "Row1Col3", o == null ? "Current account " + pc : str(o, "InstrumentName"),
                    "Row1Col4", o == null ? null : round(p.cost, 4), "Row1Col5", o == null ? null : p.price,
                    "Row1Col6", round(p.value, 2), "Row1Col7", round(p.ref(), 2), "Row1Col8", round(tot == 0 ? 0 : p.ref() / tot * 100, 4),
                    "Row1Col9", o == null ? null : round((p.price / p.cost - 1) * 100, 4),
                    "Row2Col1", cs, "Row2Col2", round(p.ref(), 2), "Row2Col3", mat == null ? null : LocalDate.parse(mat).format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
                    "Row2Col5", round(p.fx, 6), "Row2Col6", round(p.accrued, 2), "Row2Col7", round(p.accrued * p.fx, 2),
                    "Row2Col8", round(tot == 0 ? 0 : p.accrued * p.fx / tot * 100, 4), "Row3Col3", null, "IsLiability", p.value < 0);
            JsonObject country = o == null ? null : r.srv.find("Countries", "CountryId", str(o, "CountryId"));
            row.add("Country", country == null ? null : obj("CountryId", i(country, "CountryId"), "CountryIsoText2", str(country, "CountryIsoText2"), "CountryDesc", str(country, "CountryDesc")));
            out.add(row);
        }
        return ok(r, out);
    }

    /** A transaction as PortfolioHoldingsTransactionModel.Data reads it (amounts in the transaction currency). */
    static JsonObject txRow(Engine e, Tx t, String ccyShort, String toShort) {
        JsonObject o = t.inst == 0 ? null : e.inst.get(t.inst), pf = e.portfolio(t.pf);
        double net = t.cash();
        String txt = Tx.TEXTS.get(t.type) + (o == null ? "" : " " + str(o, "InstrumentName"));
        return obj("TransactionId", t.id, "TransactionTypeId", t.typeId(), "TransactionType", Tx.TEXTS.get(t.type), "TransactionRefNo", "TX-" + t.id,
                "InstrumentId", o == null ? null : t.inst, "Isin", o == null ? null : str(o, "IsinNr"), "InstrumentName", o == null ? null : str(o, "InstrumentName"),
                "InstrumentTypeId", o == null ? null : i(o, "InstrumentTypeId"), "QuoteShort", o == null ? null : str(o, "QuoteShort"),
                "Qty", t.qty == 0 ? null : t.qty, "CostPrice", t.price == 0 ? null : t.price, "CostExchange", round(e.fx(t.ccy, e.refCcy(t.pf), t.date), 6), "CostTotal", t.gross, "BankInternalFees", t.fee,
                "TransactionFees", t.fee, "ManagementFees", t.type.equals("MGMT") ? t.gross : 0.0, "FeeTotal", t.fees(),
                "NetTotalCost", round(Math.abs(net), 2), "GrossTotalCost", t.gross, "AmountAccnCcy", round(net, 2), "TrxCredit", net > 0,
                "InstrumentCcy", o == null ? null : t.ccy, "InstrumentCcyShort", o == null ? null : ccyShort, "TransactionCcy", t.ccy, "TransactionCcyShort", ccyShort,
                "CurrencyShort", ccyShort, "CashAccountId", t.pf * 10 + t.ccy, "CashAccountNr", str(pf, "PortfolioNr") + "." + ccyShort,
                "CashAccountDescription", "Current account " + ccyShort, "CashAccountCcyShort", ccyShort,
                "AmountConverted", t.type.equals("FX") ? t.toAmount : null, "TransactionSubType", toShort,
                "TransactionText", txt, "TransactionSubText", t.type.equals("FX") ? ccyShort + " into " + toShort : str(pf, "PortfolioName"),
                "Income", t.income(), "Dividend", t.type.equals("DIV") ? t.gross : null, "InterestSecurity", t.type.equals("CPN") ? t.gross : null,
                "CashAmountDeposited", t.type.equals("DEP") ? t.gross : null, "CashAmountWithdrawal", t.type.equals("WDR") ? t.gross : null,
                "PortfolioId", t.pf, "ReversalCode", false, "TradeDate", iso(t.date), "ValueDate", iso(t.date.plusDays(t.inst == 0 ? 0 : 2)), "SysDate", iso(t.date));
    }

    /** Transactions of one instrument (positionType 3) or one cash account (1), newest first, 20 a page. */
    private static StubServer.Res transactions(StubServer.Req r) {
        Scope sc = scope(r);
        if (sc == null) return fail(r, 404, "No portfolio or account " + r.vars.get(0) + ".");
        Engine e = eng(r.srv);
        int obj = num(r.q("objectId"), 0), type = num(r.q("positionType"), 0);
        List<JsonObject> rows = new ArrayList<>();
        for (Tx t : e.txs(sc.pfs, LocalDate.MIN, e.asOf)) {
            boolean acc = obj / 10 == t.pf || obj / 10 == sc.id, cash = type == 1 && acc && (t.ccy == obj % 10 || t.type.equals("FX") && t.toCcy == obj % 10);
            if (obj == 0 || type == 3 && t.inst == obj || cash) {
                JsonObject row = txRow(e, t, ccyShort(r.srv, t.ccy), ccyShort(r.srv, t.toCcy));
                if (cash && t.ccy != obj % 10) merge(row, obj("AmountAccnCcy", t.toAmount, "TrxCredit", true, "CashAccountCcyShort", ccyShort(r.srv, t.toCcy)));
                rows.add(row);
            }
        }
        double bal = 0;
        for (JsonObject row : rows) { bal += d(row, "AmountAccnCcy"); row.addProperty("Balance", round(bal, 2)); }
        JsonArray out = new JsonArray();
        return ok(r, out, page(r, rows, "TradeDate", true, 20, out));
    }

    /** Cash movements for an AML check: of a portfolio, an account's portfolios or a client's portfolios. */
    private static StubServer.Res amlTransactions(StubServer.Req r) {
        Engine e = eng(r.srv);
        Scope sc = scope(r);
        List<Integer> pfs = new ArrayList<>();
        if (sc != null) pfs.addAll(sc.pfs);
        else {
            JsonObject a = r.srv.find("Accounts", "AccountId", r.vars.get(0));
            if (a != null) a.getAsJsonArray("PortfolioIds").forEach(x -> pfs.add(x.getAsInt()));
            else for (JsonElement p : r.srv.data.getAsJsonArray("Portfolios"))
                if (str(p.getAsJsonObject(), "ClientId").equals(r.vars.get(0))) pfs.add(i(p.getAsJsonObject(), "PortfolioId"));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Tx t : e.txs(pfs, LocalDate.MIN, e.asOf))
            if (t.external() != 0) rows.add(txRow(e, t, ccyShort(r.srv, t.ccy), null));
        JsonArray out = new JsonArray();
        return ok(r, out, page(r, rows, "ValueDate", true, Integer.MAX_VALUE, out));
    }

    /** Daily prices (weekdays) of an instrument over 1m, 3m, 6m, 1y, 3y, 5y, ytd or max up to the history's end. */
    private static StubServer.Res history(StubServer.Req r) {
        Engine e = eng(r.srv);
        JsonObject o = e.inst.get(num(r.vars.get(0), -1));
        if (o == null) return fail(r, 404, "No instrument " + r.vars.get(0) + ".");
        String p = r.vars.get(1).toLowerCase();
        int n = num(p.replaceAll("\\D", ""), 1);
        LocalDate to = e.asOf, from = p.equals("ytd") ? LocalDate.of(to.getYear(), 1, 1) : p.equals("max") ? e.start
                : p.endsWith("m") ? to.minusMonths(n) : p.endsWith("d") ? to.minusDays(n) : p.endsWith("w") ? to.minusWeeks(n) : to.minusYears(n);
        if (from.isBefore(e.start)) from = e.start;
        int id = i(o, "InstrumentId");
        JsonArray out = new JsonArray();
        double prev = e.price(id, from);
        for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) {
            if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
            double c = e.price(id, d), hi = Math.max(prev, c) * 1.004, lo = Math.min(prev, c) * 0.996;
            out.add(obj("RecordId", out.size() + 1, "InstrumentId", id, "InstrumentName", str(o, "InstrumentName"), "InstrumentTypeId", i(o, "InstrumentTypeId"),
                    "Date", iso(d), "Open", prev, "High", round(hi, 4), "Low", round(lo, 4), "Close", c,
                    "Volume", (double) (10000 + new Random(id * 100000L + d.toEpochDay()).nextInt(90000))));
            prev = c;
        }
        return ok(r, out);
    }
}
