package stub.server;

import static stub.server.ClientsApi.one;
import static stub.server.ClientsApi.where;
import static stub.server.PortfoliosApi.date;
import static stub.server.PortfoliosApi.i;
import static stub.server.PortfoliosApi.matches;
import static stub.server.PortfoliosApi.obj;
import static stub.server.PortfoliosApi.page;
import static stub.server.PortfoliosApi.portfolioRow;
import static stub.server.StubServer.bytes;
import static stub.server.StubServer.http;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.function.IntBinaryOperator;

/** Stand-in for /api/Documents (legal documents and the archive of clients, accounts and portfolios) and the files they open. */
final class DocumentsApi {
    static void register(StubServer s) {
        for (String by : new String[]{"Client", "Account", "Portfolio"}) s.route("GET", "/api/Documents/DocumentsBy" + by + "/{id}", true, r -> list(r, by));
        s.route("GET", "/api/Files/OrganizationDocument", true, DocumentsApi::file);
        s.route("GET", "/api/Files/ClientProfileImage", false, DocumentsApi::profileImage);
    }

    /** A document as PortFolioDocumentData reads it, with its type, subtype and the owner named by the route (Client, Account or Portfolio). */
    static JsonObject row(StubServer s, JsonObject d, String by) {
        JsonObject o = d.deepCopy(), t = one(s, "DocumentTypes", "DocumentTypeId", i(d, "DocumentTypeId")), st = null;
        for (JsonElement e : t.getAsJsonArray("DocumentSubTypes")) if (i(e.getAsJsonObject(), "DocumentSubTypeId") == i(d, "DocumentSubTypeId")) st = e.getAsJsonObject();
        PortfoliosApi.merge(o, obj("DocumentGroup", str(t, "DocumentGroup"), "DocumentTypeDescription", str(t, "DocumentDescription"),
                "DocumentSubTypeDescription", str(st, "DocumentSubtype"), "Icon", str(t, "Icon")));
        int id = i(d, by + "Id");
        JsonObject c = by.equals("Client") ? ClientsApi.client(s, id) : null, a = by.equals("Account") ? ActivitiesApi.account(s, id) : null,
                p = by.equals("Portfolio") ? portfolioRow(s, id) : null;
        if (c != null) o.add("Client", obj("ClientId", id, "ClientFirstName", str(c, "ClientFirstName"), "ClientLastName", str(c, "ClientLastName")));
        if (a != null) o.add("Account", obj("AccountId", id, "AccountName", str(a, "AccountName"), "AccountNr", str(a, "AccountNr")));
        if (p != null) o.add("Portfolio", obj("PortfolioId", id, "PortfolioName", str(p, "PortfolioName"), "PortfolioNr", str(p, "PortfolioNr")));
        return o;
    }

    /** Filters: documentGroup (comma list), documentTypeId, documentSubTypeId, statusId, showAll=false (no expired ones), searchText. */
    private static StubServer.Res list(StubServer.Req r, String by) {
        String groups = "," + r.q("documentGroup") + ",", q = r.q("searchText");
        LocalDate today = LocalDate.now();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : where(r.srv, "Documents", d -> r.vars.get(0).equals(str(d, by + "Id")))) {
            JsonObject o = row(r.srv, d, by);
            if ((r.q("documentGroup") == null || groups.contains("," + str(o, "DocumentGroup") + ","))
                    && is(r.q("documentTypeId"), o, "DocumentTypeId") && is(r.q("documentSubTypeId"), o, "DocumentSubTypeId") && is(r.q("statusId"), o, "StatusId")
                    && ("false".equalsIgnoreCase(r.q("showAll")) ? !date(str(o, "DocumentExpiryDate"), today).isBefore(today) : true)
                    && matches(o, q == null || q.isBlank() ? List.of() : List.of(q.trim()), "DocumentTitle", "DocumentTypeDescription", "DocumentSubTypeDescription"))
                rows.add(o);
        }
        JsonArray out = new JsonArray();
        JsonObject f = page(r, rows, "DocumentCreationDate", true, 50, out);
        return ok(r, out, f);
    }

    /** True when the filter value is not a number (empty, "null") or equals the field. */
    private static boolean is(String want, JsonObject o, String field) {
        return want == null || !want.trim().matches("\\d+") || want.trim().equals(str(o, field));
    }

    /** A document or activity attachment by its FileName: the uploaded bytes, else a PDF of what the record says. */
    private static StubServer.Res file(StubServer.Req r) {
        String path = r.q("filePath");
        JsonObject d = one(r.srv, "Documents", "FileName", path), t = one(r.srv, "ActivityAttachments", "FileName", path);
        if (d != null) {
            String by = d.has("PortfolioId") ? "Portfolio" : d.has("AccountId") ? "Account" : "Client";
            JsonObject o = row(r.srv, d, by), w = o.getAsJsonObject(by);
            String owner = by.equals("Client") ? ClientsApi.name(ClientsApi.client(r.srv, i(d, "ClientId"))) : str(w, by + "Nr") + " " + str(w, by + "Name");
            return bytes("application/pdf", Pdf.text(str(d, "DocumentTitle"), List.of("Owner: " + owner,
                    "Type: " + str(o, "DocumentTypeDescription") + " / " + str(o, "DocumentSubTypeDescription"), "Date: " + day(str(d, "DocumentCreationDate")),
                    "Valid until: " + (str(d, "DocumentExpiryDate") == null ? "-" : day(str(d, "DocumentExpiryDate"))),
                    "Signed: " + (d.get("DocumentSigned").getAsBoolean() ? "yes" : "no"))));
        }
        if (t == null) return http(404, "No document " + path + ".");
        if (str(t, "FileContent") != null)
            return bytes(str(t, "MIMEType") == null ? "application/octet-stream" : str(t, "MIMEType"), Base64.getMimeDecoder().decode(str(t, "FileContent")));
        JsonObject a = ActivitiesApi.row(r.srv, one(r.srv, "Activities", "ActivityId", i(t, "ActivityId")));
        JsonObject c = ClientsApi.client(r.srv, i(a, "ClientId"));
        return bytes("application/pdf", Pdf.text(str(t, "Attachment"), List.of("Activity: " + str(a, "ActivityText"), "Type: " + str(a, "ActivityTypeDesc"),
                "Date: " + day(str(a, "MeetingStart")), "Client: " + ClientsApi.name(c), "", String.valueOf(str(a, "ActivityBody")), String.valueOf(str(a, "ActivityBody1")))));
    }

    private static String day(String iso) { return iso == null ? "-" : iso.substring(0, 10); }

    /** A portrait placeholder (head and shoulders) in a colour taken from the path, drawn with FilesApi's PNG writer. */
    private static StubServer.Res profileImage(StubServer.Req r) throws Exception {
        String path = r.q("filePath");
        if (path == null || path.isEmpty() || path.equals("null")) return http(404, "No file path.");
        int c = path.hashCode() & 0x7F7F7F | 0x303030, light = c + 0x404040;
        IntBinaryOperator f = (x, y) -> (x - 32) * (x - 32) + (y - 24) * (y - 24) < 144 || y > 42 && Math.abs(x - 32) < y - 30 ? light : c;
        return bytes("image/png", FilesApi.png(64, 64, f));
    }
}
