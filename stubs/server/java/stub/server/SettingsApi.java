package stub.server;

import static stub.server.PortfoliosApi.num;
import static stub.server.PortfoliosApi.obj;
import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;

/** Stand-in for the user's settings: language, password and profile picture, stored on the user of data "Users". */
final class SettingsApi {
    static void register(StubServer s) {
        s.route("GET", "/api/Auth/ChangeLanguage", true, SettingsApi::language);
        s.route("POST", "/api/Auth/ChangePassword", true, SettingsApi::password);
        s.route("POST", "/api/Users/SaveUserPicture", true, SettingsApi::picture);
    }

    private static StubServer.Res language(StubServer.Req r) {
        if (r.srv.find("Languages", "LanguageId", r.q("languageId")) == null) return fail(r, 404, "No language " + r.q("languageId") + ".");
        r.user.addProperty("LanguageId", num(r.q("languageId"), 0));
        return ok(r, new JsonPrimitive(true));
    }

    /** {LoginId, OldPassword, NewPassword}: the signed-in user's own password, changed when the old one is right. */
    private static StubServer.Res password(StubServer.Req r) {
        JsonObject b = r.json().getAsJsonObject(), u = r.user;
        boolean okay = str(u, "UserName").equalsIgnoreCase(str(b, "LoginId")) && str(u, "Password").equals(str(b, "OldPassword"))
                && str(b, "NewPassword") != null && !str(b, "NewPassword").isEmpty();
        if (okay) u.addProperty("Password", str(b, "NewPassword"));
        return ok(r, obj("Id", u.get("UserId"), "SuccessStatus", okay));
    }

    /** {FileType, PictureData (Base64), Picture, UserId}: stored as Images/UserProfiles/{Picture}, which becomes the user's picture. */
    private static synchronized StubServer.Res picture(StubServer.Req r) {
        JsonObject b = r.json().getAsJsonObject(), u = r.user;
        if (!str(u, "UserId").equals(String.valueOf(num(str(b, "UserId"), -1)))) return ok(r, obj("Id", u.get("UserId"), "SuccessStatus", false));
        byte[] data = Base64.getMimeDecoder().decode(String.valueOf(str(b, "PictureData")));
        String name = str(b, "Picture") == null || str(b, "Picture").isBlank() ? str(u, "UserName") + "." + String.valueOf(str(b, "FileType")).replace(".", "") : str(b, "Picture");
        if (!r.srv.data.has("UserFiles")) r.srv.data.add("UserFiles", new JsonObject());
        r.srv.data.getAsJsonObject("UserFiles").addProperty("Images/UserProfiles/" + name, Base64.getEncoder().encodeToString(data));
        u.addProperty("Picture", name);
        return ok(r, obj("Id", u.get("UserId"), "SuccessStatus", data.length > 0));
    }

    /** A file the app uploaded under an organisation file path, or null. */
    static byte[] file(StubServer s, String path) {
        JsonObject f = s.data.getAsJsonObject("UserFiles");
        String v = f == null ? null : str(f, path);
        return v == null ? null : Base64.getDecoder().decode(v);
    }
}
