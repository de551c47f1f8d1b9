package stub.server;

import static stub.server.ClientsApi.id;
import static stub.server.ClientsApi.ival;
import static stub.server.ClientsApi.nextId;
import static stub.server.ClientsApi.now;
import static stub.server.PortfoliosApi.i;
import static stub.server.PortfoliosApi.obj;
import static stub.server.PortfoliosApi.page;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for /api/Lists: one store (data "Lists", joined with the client lists of data "ClientLists") for every object type. */
final class ListsApi {
    static void register(StubServer s) {
        s.route("GET", "/api/Lists/ObjectTypeList/{objectTypeId}", true, ListsApi::byType);
        s.route("GET", "/api/Lists/MakeListAsDefault/{listId}", true, ListsApi::makeDefault);
        s.route("GET", "/api/Lists/DeleteList/{listId}", true, ListsApi::delete);
        s.route("GET", "/api/Lists/Subscribe/{listId}", true, r -> subscribe(r, List.of(r.vars.get(0)), true));
        s.route("GET", "/api/Lists/SubscribeLists", true, r -> subscribe(r, List.of(String.valueOf(r.q("listIds")).split(",")), true));
        s.route("GET", "/api/Lists/Unsubscribe/{listId}", true, r -> subscribe(r, List.of(r.vars.get(0)), false));
        s.route("POST", "/api/Lists/AddList", true, r -> save(r, false));
        s.route("POST", "/api/Lists/UpdateList", true, r -> save(r, true));
        s.route("POST", "/api/Lists/AddListContents", true, ListsApi::addContents);
    }

    /** The list store; the first call moves data "ClientLists" and "InstrumentLists" into data "Lists". */
    static synchronized JsonArray lists(StubServer s) {
        JsonArray a = ClientsApi.arr(s, "Lists");
        if (s.data.has("ClientLists")) a.addAll(s.data.remove("ClientLists").getAsJsonArray());
        if (s.data.has("InstrumentLists")) a.addAll(s.data.remove("InstrumentLists").getAsJsonArray());
        return a;
    }

    static JsonObject list(StubServer s, Object listId) {
        lists(s);
        return ClientsApi.one(s, "Lists", "ListId", listId);
    }

    private static StubServer.Res byType(StubServer.Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : lists(r.srv)) {
            JsonObject o = e.getAsJsonObject();
            if (!str(o, "ObjectTypeId").equals(r.vars.get(0))) continue;
            JsonObject row = obj("IsSubscribed", true, "IsDefault", false, "ActiveFlag", true, "ListTypeId", 1, "OwnerUserId", r.user.get("UserId"), "UserId", r.user.get("UserId"));
            o.entrySet().forEach(x -> row.add(x.getKey(), x.getValue()));
            row.remove("Members");
            rows.add(row);
        }
        JsonArray out = new JsonArray();
        JsonObject f = page(r, rows, "ListId", false, 50, out);
        return ok(r, out, f);
    }

    private static synchronized StubServer.Res makeDefault(StubServer.Req r) {
        JsonObject l = list(r.srv, r.vars.get(0));
        if (l == null) return fail(r, 404, "No list " + r.vars.get(0) + ".");
        for (JsonElement e : lists(r.srv))
            if (i(e.getAsJsonObject(), "ObjectTypeId") == i(l, "ObjectTypeId")) e.getAsJsonObject().addProperty("IsDefault", e == l);
        return ok(r, new JsonPrimitive(true));
    }

    private static synchronized StubServer.Res delete(StubServer.Req r) {
        JsonObject l = list(r.srv, r.vars.get(0));
        if (l == null) return fail(r, 404, "No list " + r.vars.get(0) + ".");
        lists(r.srv).remove(l);
        return ok(r, new JsonPrimitive(true));
    }

    private static synchronized StubServer.Res subscribe(StubServer.Req r, List<String> ids, boolean on) {
        for (String id : ids) {
            JsonObject l = list(r.srv, id.trim());
            if (l == null) return fail(r, 404, "No list " + id + ".");
            l.addProperty("IsSubscribed", on);
        }
        return ok(r, new JsonPrimitive(true));
    }

    /** AddList / UpdateList body: {ListName, ObjectTypeId, MenuItemId, ShareId, ListTypeId, IsSubscribed, …[, ListPicture, FileType, ListPictureData][, ListId]}. */
    private static synchronized StubServer.Res save(StubServer.Req r, boolean update) {
        JsonObject b = r.json().getAsJsonObject(), l;
        JsonArray all = lists(r.srv);
        if (update) {
            if ((l = list(r.srv, id(b.get("ListId")))) == null) return fail(r, 404, "No list " + str(b, "ListId") + ".");
        } else {
            all.add(l = obj("ListId", nextId(all, "ListId"), "IsDefault", false, "CreateUser", r.user.get("UserId"), "CreateTime", now()));
            l.add("Members", new JsonArray());
        }
        if (b.has("ListName")) l.add("ListName", b.get("ListName"));
        for (String f : new String[]{"ObjectTypeId", "MenuItemId", "ShareId", "ListTypeId", "UserId", "OwnerUserId"})
            if (b.has(f)) l.add(f, ival(b.get(f)));
        for (String f : new String[]{"IsSubscribed", "HasSearchText", "ActiveFlag"})
            if (b.has(f)) l.addProperty(f, "true".equalsIgnoreCase(str(b, f)));
        if (b.has("ListPictureData") && !b.get("ListPictureData").isJsonNull()) {
            l.addProperty("ListPicture", "list_" + i(l, "ListId") + "." + String.valueOf(str(b, "FileType")).replace(".", ""));
            if (!r.srv.data.has("UserFiles")) r.srv.data.add("UserFiles", new JsonObject());
            r.srv.data.getAsJsonObject("UserFiles").addProperty("Images/Lists/" + str(l, "ListPicture"), str(b, "ListPictureData").replaceAll("\\s", ""));
        } else if (b.has("ListPicture")) l.add("ListPicture", b.get("ListPicture"));
        return ok(r, obj("Id", i(l, "ListId")));
    }

    /** [{ListId, ObjectId}, …]: adds each object to its list once; an empty ObjectId adds nothing. */
    private static synchronized StubServer.Res addContents(StubServer.Req r) {
        for (JsonElement e : r.json().getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject(), l = list(r.srv, id(c.get("ListId")));
            if (l == null) return fail(r, 404, "No list " + str(c, "ListId") + ".");
            if (id(c.get("ObjectId")) == null) continue; // the picker saved without a tap sends ObjectId ""
            JsonPrimitive o = new JsonPrimitive(id(c.get("ObjectId")));
            if (!l.getAsJsonArray("Members").contains(o)) l.getAsJsonArray("Members").add(o);
        }
        return ok(r, new JsonPrimitive(true));
    }
}
