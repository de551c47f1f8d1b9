/*
 * Serves the client routes of a stub HTTP server from the JSON arrays held in StubServer.data.
 * register binds each route to a handler and also registers the list, note, activity and document
 * areas. Handlers look a client up by id, and most of them answer 404 through fail when it is
 * absent. They build responses by copying stored rows and joining lookup arrays such as countries,
 * currencies, languages, contacts, relations and portfolios. The two synchronized update handlers
 * write straight into the stored objects; updateContact creates a new contact, whose ids are the
 * current maximum plus one, when the RecordId sent matches no stored contact.
 */
package stub.server;

import static stub.server.PortfoliosApi.eng;
import static stub.server.PortfoliosApi.i;
import static stub.server.PortfoliosApi.matches;
import static stub.server.PortfoliosApi.num;
import static stub.server.PortfoliosApi.obj;
import static stub.server.PortfoliosApi.page;
import static stub.server.PortfoliosApi.portfolioRow;
import static stub.server.PortfoliosApi.round;
import static stub.server.PortfoliosApi.terms;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Stand-in for /api/Clients: client rows of a list, overview, legal entity, contacts, relations, accounts and comments. */
final class ClientsApi {
    static void register(StubServer s) {
        s.route("POST", "/api/Clients/ClientsByList/{listId}", true, ClientsApi::byList);
        s.route("GET", "/api/Clients/{id}/Detail", true, ClientsApi::detail);
        s.route("GET", "/api/Clients/{id}/LegalInfos", true, ClientsApi::legalInfos);
        s.route("GET", "/api/Clients/{id}/RelatedContacts", true, ClientsApi::contacts);
        s.route("POST", "/api/Clients/UpdateContactInfo", true, ClientsApi::updateContact);
        s.route("GET", "/api/Clients/{id}/Relations", true, ClientsApi::relations);
        s.route("GET", "/api/Clients/{id}/AccountsAndPortfolios", true, ClientsApi::accounts);
        s.route("POST", "/api/Clients/UpdateGeneralComments", true, ClientsApi::comments);
        ListsApi.register(s);
        NotesApi.register(s);
        ActivitiesApi.register(s);
        DocumentsApi.register(s);
    }

    // ------------------------------------------------------------------ helpers shared by the client areas

    static JsonArray arr(StubServer s, String key) {
        if (!s.data.has(key)) s.data.add(key, new JsonArray());
        return s.data.getAsJsonArray(key);
    }

    static List<JsonObject> where(StubServer s, String key, Predicate<JsonObject> p) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : arr(s, key)) if (p.test(e.getAsJsonObject())) l.add(e.getAsJsonObject());
        return l;
    }

    static JsonObject one(StubServer s, String key, String field, Object v) { return v == null ? null : s.find(key, field, String.valueOf(v)); }

    /** An int from a JSON number or text ("12", "12.0"); null when empty or "null". */
    static Integer id(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        String t = e.getAsString().trim();
        return t.isEmpty() || t.equals("null") ? null : (int) Double.parseDouble(t);
    }

    static JsonElement ival(JsonElement e) { Integer v = id(e); return v == null ? JsonNull.INSTANCE : new JsonPrimitive(v); }

    static int nextId(JsonArray a, String field) {
        int m = 0;
        for (JsonElement e : a) m = Math.max(m, i(e.getAsJsonObject(), field));
        return m + 1;
    }

    static String now() { return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")); }

    static JsonObject client(StubServer s, Object id) { return one(s, "Clients", "ClientId", id); }

    static List<Integer> portfolios(StubServer s, int clientId) {
        List<Integer> l = new ArrayList<>();
        for (JsonObject p : where(s, "Portfolios", p -> i(p, "ClientId") == clientId)) l.add(i(p, "PortfolioId"));
        return l;
    }

    /** The client as ClientListModel.Datum reads it; assets valued in the client's currency, last contact from its calls and visits. */
    static JsonObject row(StubServer s, JsonObject c) {
        JsonObject o = c.deepCopy();
        o.remove("Detail");
        int id = i(c, "ClientId"), ccy = i(c, "ClientRefCurrencyId");
        JsonObject cur = one(s, "Currencies", "CurrencyId", ccy);
        List<Integer> pfs = portfolios(s, id);
        String last = null;
        for (JsonObject a : where(s, "Activities", a -> i(a, "ClientId") == id && i(a, "ActivityTypeId") == 3))
            if (last == null || str(a, "MeetingStart").compareTo(last) > 0) last = str(a, "MeetingStart");
        double total = pfs.isEmpty() ? 0 : eng(s).value(pfs, eng(s).asOf, ccy);
        return PortfoliosApi.merge(o, obj("CountryName", str(one(s, "Countries", "CountryId", i(c, "CountryId")), "CountryDesc"),
                "CurrencyShort", str(cur, "CurrencyShort"), "CurrencyLong", str(cur, "CurrencyLong"), "TotalAssetInRefCurrency", round(total, 2),
                "TotalAccounts", pfs.size(), "LastContactDate", last,
                "TotalTasks", where(s, "AmlTasks", t -> i(t, "ClientId") == id && i(t, "TaskStatusId") != 6).size()));
    }

    static String name(JsonObject c) { return str(c, "ClientFullName"); }

    // ------------------------------------------------------------------ routes

    private static StubServer.Res byList(StubServer.Req r) {
        JsonObject list = ListsApi.list(r.srv, r.vars.get(0));
        if (list == null || i(list, "ObjectTypeId") != 3) return fail(r, 404, "No client list " + r.vars.get(0) + ".");
        List<String> terms = terms(r);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement m : list.getAsJsonArray("Members")) {
            JsonObject c = client(r.srv, m.getAsInt());
            if (c != null && matches(c, terms, "ClientFullName", "ClientPseudo", "CityName", "Email")) rows.add(row(r.srv, c));
        }
        JsonArray out = new JsonArray();
        JsonObject f = page(r, rows, "ClientFirstName", false, 50, out);
        // Hidden clients (status 4, 0) come in the rows but not in the total, which the app compares with the rows it shows.
        f.getAsJsonObject("Page").addProperty("TotalRecords", rows.stream().filter(c -> i(c, "ClientStatusId") != 4 && i(c, "ClientStatusId") != 0).count());
        if (!terms.isEmpty()) f.addProperty("SearchText", terms.get(0));
        return ok(r, out, f);
    }

    private static StubServer.Res detail(StubServer.Req r) {
        JsonObject c = client(r.srv, r.vars.get(0));
        if (c == null) return fail(r, 404, "No client " + r.vars.get(0) + ".");
        JsonObject d = c.getAsJsonObject("Detail").deepCopy(), row = row(r.srv, c);
        for (JsonElement e : d.getAsJsonArray("ClientLanguages")) {
            JsonObject l = e.getAsJsonObject(), lang = one(r.srv, "Languages", "LanguageId", i(l, "LanguageId"));
            l.add("LanguageShort", lang.get("LanguageShort"));
            l.add("LanguageLong", lang.get("LanguageLong"));
        }
        for (JsonElement e : d.getAsJsonArray("Professions")) e.getAsJsonObject().add("ClientId", c.get("ClientId"));
        d.add("Lifestage", d.get("Lifestage").isJsonNull() ? null : obj("LifeStageDescription", str(d, "Lifestage")));
        d.add("FamilyStatus", d.get("FamilyStatus").isJsonNull() ? null : obj("FamilyStatusDescription", str(d, "FamilyStatus")));
        JsonArray rels = new JsonArray();
        for (JsonObject rel : relationsOf(r.srv, i(c, "ClientId"), null)) {
            JsonObject t = client(r.srv, rel.get("TgtClientId")), src = client(r.srv, rel.get("SrcClientId"));
            rel.add("TargetClient", obj("ClientFirstName", str(t, "ClientFirstName"), "ClientLastName", str(t, "ClientLastName"), "Salutation", salutation(r.srv, t)));
            rel.add("SourceClient", obj("ClientFirstName", str(src, "ClientFirstName"), "ClientLastName", str(src, "ClientLastName"), "Salutation", salutation(r.srv, src)));
            rels.add(rel);
        }
        d.add("Relations", rels);
        d.add("GeneralComments", c.get("GeneralComments"));
        d.add("LastContacted", row.get("LastContactDate"));
        return ok(r, d);
    }

    private static String salutation(StubServer s, JsonObject c) {
        for (JsonObject k : where(s, "ClientContacts", k -> i(k, "ClientId") == i(c, "ClientId") && "true".equals(str(k, "PrimaryContact"))))
            return str(k, "Salutation");
        return null;
    }

    /** Relations seen from the client: the other client is always the target, with the text read in that direction. */
    private static List<JsonObject> relationsOf(StubServer s, int id, List<String> sections) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject rel : where(s, "ClientRelations", x -> i(x, "SrcClientId") == id || i(x, "TgtClientId") == id)) {
            if (sections != null && !sections.contains(str(rel, "UiSectionId"))) continue;
            JsonObject o = rel.deepCopy();
            if (i(rel, "TgtClientId") == id) {
                o.add("SrcClientId", rel.get("TgtClientId"));
                o.add("TgtClientId", rel.get("SrcClientId"));
                o.add("SrcToTgtText", rel.get("TgtToSrcText"));
            }
            o.remove("TgtToSrcText");
            l.add(o);
        }
        return l;
    }

    private static StubServer.Res legalInfos(StubServer.Req r) {
        JsonObject c = client(r.srv, r.vars.get(0));
        if (c == null) return fail(r, 404, "No client " + r.vars.get(0) + ".");
        JsonObject le = one(r.srv, "LegalEntities", "ClientId", i(c, "ClientId"));
        if (le != null) {
            le = le.deepCopy();
            le.add("FoundingCountry", one(r.srv, "Countries", "CountryId", i(le, "FoundingCountryId")));
            le.add("CapitalCurrency", one(r.srv, "Currencies", "CurrencyId", i(le, "CapitalCurrencyId")));
            le.add("CompanyType", one(r.srv, "CompanyTypes", "CompanyTypeId", i(le, "CompanyTypeId")));
        }
        return ok(r, obj("LegalEntity", le));
    }

    private static StubServer.Res contacts(StubServer.Req r) {
        int id = num(r.vars.get(0), 0);
        JsonArray out = new JsonArray();
        for (JsonObject k : where(r.srv, "ClientContacts", k -> i(k, "ClientId") == id)) {
            JsonObject o = k.deepCopy();
            o.add("Country", one(r.srv, "Countries", "CountryId", id(k.get("CountryId"))));
            o.add("ContactAddressType", one(r.srv, "ContactAddressTypes", "ContactAddressTypeId", id(k.get("ContactAddressTypeId"))));
            o.add("ContactMedium", one(r.srv, "ContactMediums", "ContactMediumId", id(k.get("PreferredContactMediumId"))));
            out.add(o);
        }
        return ok(r, out);
    }

    /** Saves each contact sent ([{RecordId?, ClientId, …, "IsLegalAddress":"True"}]): ids as numbers, IsX flags as booleans X (as ClientContactModel reads them). */
    private static synchronized StubServer.Res updateContact(StubServer.Req r) {
        JsonArray all = arr(r.srv, "ClientContacts");
        for (JsonElement e : r.json().getAsJsonArray()) {
            JsonObject b = e.getAsJsonObject();
            if (client(r.srv, id(b.get("ClientId"))) == null) return fail(r, 404, "No client " + str(b, "ClientId") + ".");
            JsonObject k = one(r.srv, "ClientContacts", "RecordId", id(b.get("RecordId")));
            if (k == null) {
                all.add(k = obj("RecordId", nextId(all, "RecordId"), "ContactId", nextId(all, "ContactId"), "ActiveFlag", true,
                        "CreateUser", r.user.get("UserId"), "CreateTime", now()));
            }
            for (String f : new String[]{"ContactName", "Salutation", "Street1", "Street2", "City", "ZipCode", "TelNr", "MobileNr", "Email", "AlternateNumber", "FaxNumber"})
                if (b.has(f)) k.add(f, b.get(f));
            for (String f : new String[]{"ClientId", "CountryId", "PreferredContactMediumId", "ContactAddressTypeId"}) k.add(f, ival(b.get(f)));
            for (String f : new String[]{"LegalAddress", "PrimaryContact", "AddressActive"})
                if (b.has("Is" + f)) k.addProperty(f, "true".equalsIgnoreCase(str(b, "Is" + f)));
            k.addProperty("UpdateTime", now());
        }
        return ok(r, new JsonPrimitive(true));
    }

    private static StubServer.Res relations(StubServer.Req r) {
        int id = num(r.vars.get(0), 0);
        String sec = r.q("uiSectionIds");
        JsonArray out = new JsonArray();
        for (JsonObject rel : relationsOf(r.srv, id, sec == null || sec.isBlank() ? null : List.of(sec.split(",")))) {
            JsonObject t = client(r.srv, rel.get("TgtClientId"));
            rel.addProperty("ClientId", id);
            rel.add("TargetClient", row(r.srv, t));
            rel.add("SourceClient", row(r.srv, client(r.srv, id)));
            out.add(rel);
        }
        return ok(r, out);
    }

    /** One portfolio-level account per portfolio the client owns (AccountId = PortfolioId), each holding its portfolio row. */
    private static StubServer.Res accounts(StubServer.Req r) {
        int id = num(r.vars.get(0), 0);
        if (client(r.srv, id) == null) return fail(r, 404, "No client " + r.vars.get(0) + ".");
        JsonArray out = new JsonArray();
        for (int pf : portfolios(r.srv, id)) {
            JsonObject p = portfolioRow(r.srv, pf);
            p.getAsJsonObject("PortfolioManager").add("Role", obj("RoleId", 1, "OrgName", str(p, "BankName")));
            JsonArray one = new JsonArray();
            one.add(p);
            out.add(obj("AccountId", pf, "AccountName", str(p, "PortfolioName"), "AccountNr", str(p, "PortfolioNr"), "ClientId", id, "Active", true,
                    "AccountRelationDesc", "Owner", "BookingCenterLogo", str(p, "BookingCenterLogo"), "Portfolios", one));
        }
        return ok(r, out);
    }

    private static synchronized StubServer.Res comments(StubServer.Req r) {
        JsonObject b = r.json().getAsJsonObject(), c = client(r.srv, id(b.get("ClientId")));
        if (c == null) return fail(r, 404, "No client " + str(b, "ClientId") + ".");
        c.add("GeneralComments", b.get("GeneralComments"));
        return ok(r, new JsonPrimitive(true));
    }
}
