package stub.server;

import static stub.server.ClientsApi.arr;
import static stub.server.ClientsApi.id;
import static stub.server.ClientsApi.ival;
import static stub.server.ClientsApi.nextId;
import static stub.server.ClientsApi.now;
import static stub.server.ClientsApi.one;
import static stub.server.ClientsApi.where;
import static stub.server.PortfoliosApi.i;
import static stub.server.PortfoliosApi.matches;
import static stub.server.PortfoliosApi.num;
import static stub.server.PortfoliosApi.obj;
import static stub.server.PortfoliosApi.page;
import static stub.server.PortfoliosApi.portfolioRow;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for /api/Activities, /api/Tasks and the lookups the activity and contact editors pick from. */
final class ActivitiesApi {
    static void register(StubServer s) {
        for (String by : new String[]{"Client", "Account"}) {
            s.route("GET", "/api/Activities/ActivitiesBy" + by + "/{id}", true, r -> list(r, by));
            s.route("GET", "/api/Activities/ActivitySummaryBy" + by + "/{id}", true, r -> summary(r, by));
        }
        s.route("GET", "/api/Activities/{id}", true, ActivitiesApi::detail);
        s.route("POST", "/api/Activities/SaveActivity", true, ActivitiesApi::save);
        s.route("GET", "/api/Activities/{id}/Delete/{objectTypeId}/{ownerId}", true, ActivitiesApi::delete);
        s.route("GET", "/api/Activities/{id}/Attachments", true, ActivitiesApi::attachments);
        s.route("GET", "/api/Activities/LinkAMLTaskWithActivity", true, r -> link(r, true));
        s.route("GET", "/api/Activities/UnLinkAMLTaskWithActivity", true, r -> link(r, false));
        s.route("GET", "/api/Tasks/PendingAMLTasks", true, ActivitiesApi::pendingTasks);
        for (String k : new String[]{"ActivityTypes", "ActivityKeywords", "GiftTypes", "MeetingLocations", "ContactMediums", "ContactAddressTypes", "Countries"})
            s.route("GET", "/api/Lookups/" + k, true, r -> ok(r, arr(r.srv, k)));
        s.route("GET", "/api/Lookups/Users", true, ActivitiesApi::users);
        s.route("GET", "/api/Lookups/DocumentTypes", true, ActivitiesApi::documentTypes);
    }

    /** An activity as PortfolioActivityModel.Datum reads it: descriptions, keywords, attachment count, AML task, client or account. */
    static JsonObject row(StubServer s, JsonObject a) {
        JsonObject o = a.deepCopy(), type = one(s, "ActivityTypes", "ActivityTypeId", i(a, "ActivityTypeId"));
        int id = i(a, "ActivityId");
        JsonArray kw = new JsonArray();
        for (JsonElement k : a.getAsJsonArray("Keywords"))
            kw.add(obj("KeywordId", k.getAsInt(), "KeywordDesc", str(one(s, "ActivityKeywords", "KeywordId", k.getAsInt()), "KeywordDesc"), "ActiveFlag", true));
        o.remove("Keywords");
        o.add("ActivityKeywords", kw);
        JsonObject task = one(s, "AmlTasks", "ActivityId", id);
        PortfoliosApi.merge(o, obj("ActivityTypeDesc", str(type, "ActivityTypeDesc"), "Logo", str(type, "Logo"),
                "ContactMedium", str(one(s, "ContactMediums", "ContactMediumId", str(a, "ContactMediumId")), "ContactMedium"),
                "MeetingLocation", str(one(s, "MeetingLocations", "MeetingLocationTypeId", str(a, "MeetingLocationId")), "MeetingLocationTypeDesc"),
                "GiftDesc", str(one(s, "GiftTypes", "GiftTypeId", str(a, "GiftTypeId")), "Description"),
                "AmlCurrencyShort", str(one(s, "Currencies", "CurrencyId", str(a, "AmlCurrencyId")), "CurrencyShort"),
                "AttachmentCount", where(s, "ActivityAttachments", t -> i(t, "ActivityId") == id).size(),
                "AmlTaskId", task == null ? null : task.get("TaskId"), "AmlTaskStatusId", task == null ? null : task.get("TaskStatusId")));
        if (a.has("AccountId")) o.add("Account", account(s, i(a, "AccountId")));
        else { JsonObject c = ClientsApi.client(s, i(a, "ClientId"));
            o.add("Client", obj("ClientId", i(c, "ClientId"), "ClientFirstName", str(c, "ClientFirstName"), "ClientLastName", str(c, "ClientLastName"), "ClientPicture", str(c, "ClientPicture"))); }
        return o;
    }

    /** A portfolio-level account (id = PortfolioId) or a consolidation account, as the activity and document rows show it. */
    static JsonObject account(StubServer s, int id) {
        JsonObject p = portfolioRow(s, id), o = p != null ? p : AccountsApi.accountRow(s, id);
        return o == null ? obj("AccountId", id) : obj("AccountId", id, "AccountNr", str(o, "AccountNr"), "AccountName", str(o, "AccountName"),
                "BookingCenterLogo", str(o, "BookingCenterLogo"), "IsConsolidationAccount", p == null, "OrgRefCcyCode", str(o, "PortfolioRefCcyCode"),
                "TotalAssetInRefCurrency", o.get("TotalAssetInRefCurrency"), "PerformanceYTDInRefCurrency", o.get("PerformanceYTD"));
    }

    /** The client owning an account: the portfolio's client, or that of a consolidation account's first portfolio. */
    private static Integer owner(StubServer s, int account) {
        JsonObject p = one(s, "Portfolios", "PortfolioId", account), a = one(s, "Accounts", "AccountId", account);
        if (p == null && a != null) p = one(s, "Portfolios", "PortfolioId", a.getAsJsonArray("PortfolioIds").get(0).getAsInt());
        return p == null ? null : i(p, "ClientId");
    }

    private static List<JsonObject> of(StubServer.Req r, String by) {
        int id = num(r.vars.get(0), 0);
        return where(r.srv, "Activities", a -> a.has(by + "Id") && i(a, by + "Id") == id);
    }

    /** Rows of the owner, filtered by repeated activityTypeIds and searchText, sorted and paged. */
    private static StubServer.Res list(StubServer.Req r, String by) {
        List<String> types = new ArrayList<>();
        if (r.rawQuery != null) for (String p : r.rawQuery.split("&")) if (p.startsWith("activityTypeIds=") && p.length() > 16) types.add(p.substring(16));
        String q = r.q("searchText");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : of(r, by)) {
            JsonObject o = row(r.srv, a);
            String kw = "";
            for (JsonElement k : o.getAsJsonArray("ActivityKeywords")) kw += " " + str(k.getAsJsonObject(), "KeywordDesc");
            o.addProperty("Kw", kw);
            if ((types.isEmpty() || types.contains(str(a, "ActivityTypeId")))
                    && matches(o, q == null || q.isBlank() ? List.of() : List.of(q.trim()), "ActivityText", "ActivityTypeDesc", "ActivityBody", "ActivityBody1", "Kw")) rows.add(o);
            o.remove("Kw");
        }
        JsonArray out = new JsonArray();
        JsonObject f = page(r, rows, "MeetingStart", true, 50, out);
        return ok(r, out, f);
    }

    private static StubServer.Res summary(StubServer.Req r, String by) {
        JsonArray out = new JsonArray();
        List<JsonObject> mine = of(r, by);
        for (JsonObject t : where(r.srv, "ActivityTypes", t -> true)) {
            long n = mine.stream().filter(a -> i(a, "ActivityTypeId") == i(t, "ActivityTypeId")).count();
            if (n > 0) out.add(obj("ActivityType", obj("ActivityTypeId", i(t, "ActivityTypeId"), "ActivityTypeDesc", str(t, "ActivityTypeDesc"),
                    "ActivityTypeIcon", str(t, "Logo"), "Logo", str(t, "Logo"), "ActiveFlag", true), "Count", n));
        }
        return ok(r, out);
    }

    private static StubServer.Res detail(StubServer.Req r) {
        JsonObject a = one(r.srv, "Activities", "ActivityId", r.vars.get(0));
        if (a == null) return fail(r, 404, "No activity " + r.vars.get(0) + ".");
        JsonObject o = row(r.srv, a);
        for (String k : new String[]{"ActivityBody", "ActivityBody1"}) if (str(o, k) == null) o.addProperty(k, "");
        if (!o.has("PortfolioTransactions")) o.add("PortfolioTransactions", new JsonArray());
        return ok(r, o);
    }

    /** SaveActivity body: creates or updates; Keywords replace, new Attachments (no RecordId, base64 FileContent) are added. */
    private static synchronized StubServer.Res save(StubServer.Req r) {
        JsonObject b = r.json().getAsJsonObject(), a = null;
        JsonArray all = arr(r.srv, "Activities");
        Integer aid = id(b.get("ActivityId")), acc = id(b.get("AccountId")), cl = id(b.get("ClientId"));
        if (aid != null && (a = one(r.srv, "Activities", "ActivityId", aid)) == null) return fail(r, 404, "No activity " + aid + ".");
        if (a == null) {
            if (acc == null && ClientsApi.client(r.srv, cl) == null) return fail(r, 404, "No client or account for the activity.");
            all.add(a = obj("ActivityId", nextId(all, "ActivityId"), "ActivityDate", now(), "UserId", r.user.get("UserId"), "Keywords", new JsonArray()));
        }
        if (acc != null) { a.addProperty("AccountId", acc); cl = owner(r.srv, acc); }
        if (cl != null) a.addProperty("ClientId", cl);
        if (b.has("Title")) a.add("ActivityText", b.get("Title"));
        for (String k : new String[]{"ActivityTypeId", "PortfolioId", "Duration", "ContactMediumId", "MeetingLocationId", "GiftTypeId", "AmlCurrencyId"})
            if (b.has(k)) a.add(k, ival(b.get(k)));
        if (id(b.get("UserId")) != null) a.add("UserId", ival(b.get("UserId")));
        for (String k : new String[]{"GiftCost", "AmlAmount", "AmlTolerance"})
            if (b.has(k)) a.add(k, str(b, k) == null || str(b, k).isBlank() ? null : new JsonPrimitive(Double.parseDouble(str(b, k))));
        for (String k : new String[]{"AmlDirection", "AmlValidUntil", "ActivityBody", "ActivityBody1", "ActivityHTMLBody", "ActivityHTMLBody1"}) if (b.has(k)) a.add(k, b.get(k));
        if (i(a, "ActivityTypeId") != 1) // the app sends the AML fields with every type; only the AML check's detail (type 1) has them
            for (String k : new String[]{"AmlCurrencyId", "AmlAmount", "AmlTolerance", "AmlDirection", "AmlValidUntil"}) a.remove(k);
        String when = str(b, "ScheduleDate");
        if (when != null && !when.isBlank() || !a.has("MeetingStart")) a.addProperty("MeetingStart", when == null || when.isBlank() ? now() : when);
        if (when != null && !when.isBlank()) a.addProperty("ActivityDate", when); // the date the detail screen shows
        if (b.has("Keywords")) {
            JsonArray kw = new JsonArray();
            for (JsonElement k : b.getAsJsonArray("Keywords")) kw.add(id(k.getAsJsonObject().get("KeywordId")));
            a.add("Keywords", kw);
        }
        if (b.has("Attachments")) {
            JsonArray att = arr(r.srv, "ActivityAttachments");
            for (JsonElement e : b.getAsJsonArray("Attachments")) {
                JsonObject f = e.getAsJsonObject();
                Integer rec = id(f.get("RecordId"));
                if (rec != null && rec > 0) continue; // already stored: the app sends back the whole list
                String name = str(f, "FileName") == null ? str(f, "Attachment") : str(f, "FileName");
                att.add(obj("RecordId", nextId(att, "RecordId"), "ActivityId", i(a, "ActivityId"), "Attachment", name, "FileName", "Activities/" + i(a, "ActivityId") + "/" + name,
                        "FileType", str(f, "FileType"), "MIMEType", str(f, "MIMEType"), "FileContent", str(f, "FileContent"), "ActiveFlag", true,
                        "CreateUser", r.user.get("UserId"), "CreateTime", now()));
            }
        }
        return ok(r, obj("Id", i(a, "ActivityId")));
    }

    /** Deletes the activity if it belongs to the owner (object type 2 account, 3 client); its tasks become open again. */
    private static synchronized StubServer.Res delete(StubServer.Req r) {
        JsonObject a = one(r.srv, "Activities", "ActivityId", r.vars.get(0));
        String key = "2".equals(r.vars.get(1)) ? "AccountId" : "ClientId";
        boolean mine = a != null && r.vars.get(2).equals(str(a, key));
        if (mine) {
            arr(r.srv, "Activities").remove(a);
            for (JsonObject t : where(r.srv, "AmlTasks", t -> r.vars.get(0).equals(str(t, "ActivityId")))) { t.remove("ActivityId"); t.addProperty("TaskStatusId", 2); }
            where(r.srv, "ActivityAttachments", t -> r.vars.get(0).equals(str(t, "ActivityId"))).forEach(arr(r.srv, "ActivityAttachments")::remove);
        }
        return ok(r, obj("SuccessStatus", mine));
    }

    private static StubServer.Res attachments(StubServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject t : where(r.srv, "ActivityAttachments", t -> r.vars.get(0).equals(str(t, "ActivityId")))) {
            JsonObject o = t.deepCopy();
            if (!o.has("FileContent")) o.add("FileContent", JsonNull.INSTANCE); // none stored: the app downloads the file by FileName
            out.add(o);
        }
        return ok(r, out);
    }

    /** Linking sends the task for approval (status 3); unlinking reopens it (status 2). A task linked elsewhere is refused. */
    private static synchronized StubServer.Res link(StubServer.Req r, boolean on) {
        JsonObject a = one(r.srv, "Activities", "ActivityId", r.q("activityId")), t = one(r.srv, "AmlTasks", "TaskId", r.q("taskId"));
        boolean done = a != null && t != null && (on ? !t.has("ActivityId") || str(t, "ActivityId").equals(r.q("activityId")) : str(a, "ActivityId").equals(str(t, "ActivityId")));
        if (done && on) { t.add("ActivityId", a.get("ActivityId")); t.addProperty("TaskStatusId", 3); }
        if (done && !on) { t.remove("ActivityId"); t.addProperty("TaskStatusId", 2); }
        return ok(r, obj("SuccessStatus", done));
    }

    private static StubServer.Res pendingTasks(StubServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : where(r.srv, "AmlTasks", t -> !t.has("ActivityId") && List.of(1, 2, 4, 5).contains(i(t, "TaskStatusId")))) rows.add(t.deepCopy());
        JsonArray out = new JsonArray();
        JsonObject f = page(r, rows, "DueDate", false, 50, out);
        return ok(r, out, f);
    }

    private static StubServer.Res users(StubServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : where(r.srv, "Users", u -> true))
            rows.add(obj("UserId", i(u, "UserId"), "UserName", str(u, "UserName"), "FirstName", str(u, "FirstName"), "LastName", str(u, "LastName"),
                    "DisplayName", str(u, "DisplayName"), "Email", str(u, "Email")));
        JsonArray out = new JsonArray();
        JsonObject f = page(r, rows, "LastName", false, 50, out);
        return ok(r, out, f);
    }

    /** Document types of the groups asked for (documentGroup=LEGAL or ORDER,INVOI,REP,CORR), each subtype carrying its type id. */
    private static StubServer.Res documentTypes(StubServer.Req r) {
        List<String> groups = List.of(String.valueOf(r.q("documentGroup")).split(","));
        JsonArray out = new JsonArray();
        for (JsonObject t : where(r.srv, "DocumentTypes", t -> r.q("documentGroup") == null || groups.contains(str(t, "DocumentGroup")))) {
            JsonObject o = t.deepCopy();
            o.addProperty("ActiveFlag", true);
            for (JsonElement st : o.getAsJsonArray("DocumentSubTypes")) PortfoliosApi.merge(st.getAsJsonObject(), obj("DocumentTypeId", i(t, "DocumentTypeId"), "ActiveFlag", true));
            out.add(o);
        }
        return ok(r, out);
    }
}
