package stub.server;

import static stub.server.ClientsApi.arr;
import static stub.server.ClientsApi.id;
import static stub.server.ClientsApi.ival;
import static stub.server.ClientsApi.nextId;
import static stub.server.ClientsApi.now;
import static stub.server.ClientsApi.one;
import static stub.server.ClientsApi.where;
import static stub.server.PortfoliosApi.i;
import static stub.server.PortfoliosApi.obj;
import static stub.server.PortfoliosApi.page;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for /api/Notes: notes per object (ObjectTypeId, ObjectId) with their colour labels. */
final class NotesApi {
    static void register(StubServer s) {
        s.route("GET", "/api/Notes", true, NotesApi::notes);
        s.route("POST", "/api/Notes/Save", true, NotesApi::save);
        s.route("GET", "/api/Notes/{noteId}/Delete", true, r -> remove(r, "Notes", "NoteId", r.vars.get(0)));
        s.route("GET", "/api/Lookups/ColorLabels", true, r -> ok(r, arr(r.srv, "ColorLabels")));
        s.route("POST", "/api/Notes/SaveColorLabel", true, NotesApi::saveLabel);
        s.route("GET", "/api/Notes/DeleteColorLabel", true, r -> remove(r, "ColorLabels", "ColorLabelId", r.q("colorLabelId")));
    }

    private static StubServer.Res notes(StubServer.Req r) {
        boolean files = "true".equalsIgnoreCase(r.q("attachmentOnly"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : where(r.srv, "Notes", n -> str(n, "ObjectTypeId").equals(r.q("ObjectTypeId")) && str(n, "ObjectId").equals(r.q("ObjectId"))
                && (!files || str(n, "FileName") != null))) {
            JsonObject o = n.deepCopy(), l = one(r.srv, "ColorLabels", "ColorLabelId", str(n, "ColorLabelId"));
            if (l != null) PortfoliosApi.merge(o, obj("ColorLabel", str(l, "ColorLabel"), "Color", str(l, "Color")));
            rows.add(o);
        }
        JsonArray out = new JsonArray();
        JsonObject f = page(r, rows, "SortOrder", false, 50, out);
        return ok(r, out, f);
    }

    /** Body {NoteTitle, NoteContent, ObjectTypeId, ObjectId, IsPrivate, ColorLabelId, ColorLabel, Color[, SortOrder][, NoteId]}; a new note goes last. */
    private static synchronized StubServer.Res save(StubServer.Req r) {
        JsonObject b = r.json().getAsJsonObject(), n = null;
        JsonArray all = arr(r.srv, "Notes");
        if (id(b.get("NoteId")) != null && (n = one(r.srv, "Notes", "NoteId", id(b.get("NoteId")))) == null) return fail(r, 404, "No note " + str(b, "NoteId") + ".");
        if (n == null) {
            int type = id(b.get("ObjectTypeId")), obj = id(b.get("ObjectId")), last = -1;
            for (JsonObject o : where(r.srv, "Notes", o -> i(o, "ObjectTypeId") == type && i(o, "ObjectId") == obj)) last = Math.max(last, i(o, "SortOrder"));
            all.add(n = obj("NoteId", nextId(all, "NoteId"), "ObjectTypeId", type, "ObjectId", obj, "SortOrder", last + 1, "CreationDate", now()));
        }
        for (String f : new String[]{"NoteTitle", "NoteContent", "ColorLabel", "Color"}) if (b.has(f)) n.add(f, b.get(f));
        if (b.has("ColorLabelId")) n.add("ColorLabelId", ival(b.get("ColorLabelId")));
        if (id(b.get("SortOrder")) != null) n.add("SortOrder", ival(b.get("SortOrder")));
        if (b.has("IsPrivate")) n.addProperty("IsPrivate", "true".equalsIgnoreCase(str(b, "IsPrivate")));
        return ok(r, obj("Id", i(n, "NoteId")));
    }

    /** Body {ColorLabel, Color, SortOrder, ColorLabelId}; ColorLabelId 0 adds a label. */
    private static synchronized StubServer.Res saveLabel(StubServer.Req r) {
        JsonObject b = r.json().getAsJsonObject();
        JsonArray all = arr(r.srv, "ColorLabels");
        Integer id = id(b.get("ColorLabelId"));
        JsonObject l = id == null || id == 0 ? null : one(r.srv, "ColorLabels", "ColorLabelId", id);
        if (l == null) all.add(l = obj("ColorLabelId", nextId(all, "ColorLabelId")));
        l.add("ColorLabel", b.get("ColorLabel"));
        l.add("Color", b.get("Color"));
        l.add("SortOrder", ival(b.get("SortOrder")));
        return ok(r, obj("Id", i(l, "ColorLabelId")));
    }

    /** Deletes a note or a label; notes keep the name and colour of a deleted label. */
    private static synchronized StubServer.Res remove(StubServer.Req r, String key, String field, String id) {
        JsonObject o = one(r.srv, key, field, id);
        if (o == null) return fail(r, 404, "Nothing to delete with " + field + " " + id + ".");
        arr(r.srv, key).remove(o);
        for (JsonObject n : where(r.srv, "Notes", n -> key.equals("ColorLabels") && id.equals(str(n, "ColorLabelId"))))
            PortfoliosApi.merge(n, obj("ColorLabel", str(o, "ColorLabel"), "Color", str(o, "Color")));
        return ok(r, new JsonPrimitive(true));
    }
}
