package stub.server;

import static stub.server.StubServer.fail;
import static stub.server.StubServer.ok;
import static stub.server.StubServer.str;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for /api/Auth: sign-in with users from data "Users", two-factor code, forgotten and reset passwords, sign-out. */
public final class AuthApi {
    private static final Map<String, String> MAIL = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        s.route("POST", "/api/Auth/Authenticate", false, AuthApi::authenticate);
        s.route("GET", "/api/Auth/ValidateOTP", true, AuthApi::validateOtp);
        s.route("POST", "/api/Auth/ForgotPassword", false, AuthApi::forgotPassword);
        s.route("POST", "/api/Auth/ResetPassword", false, AuthApi::resetPassword);
        s.route("GET", "/api/Auth/LogOut", true, AuthApi::logOut);
    }

    /** The temporary password ForgotPassword last "mailed" to the user, or null (for tests). */
    public static String mailTo(String userName) { return MAIL.get(userName.toLowerCase()); }

    private static StubServer.Res authenticate(StubServer.Req r) {
        JsonObject b = r.json().getAsJsonObject();
        if (!String.valueOf(str(r.srv.data.getAsJsonObject("AppSettings"), "OrganizationId")).equals(str(b, "OrgId")))
            return fail(r, 404, "Unknown organisation.");
        JsonObject u = r.srv.find("Users", "UserName", str(b, "UserName"));
        if (u == null || !str(u, "Password").equals(str(b, "Password")))
            return fail(r, 401, "The user name or password is incorrect.");
        JsonObject d = new JsonObject();
        d.addProperty("Token", r.srv.issue(u));
        for (String k : new String[]{"UserId", "UserName", "DisplayName", "Picture", "LanguageId", "TwoFactorAuth"}) d.add(k, u.get(k));
        return ok(r, d);
    }

    private static StubServer.Res validateOtp(StubServer.Req r) {
        JsonObject u = r.srv.find("Users", "UserId", r.q("UserId"));
        JsonObject d = new JsonObject();
        d.addProperty("SuccessStatus", u != null && r.q("otp") != null && r.q("otp").equals(str(u, "Otp")));
        return ok(r, d);
    }

    private static StubServer.Res forgotPassword(StubServer.Req r) {
        JsonObject u = r.srv.find("Users", "UserName", str(r.json().getAsJsonObject(), "UserName"));
        if (u == null) return fail(r, 404, "No user with this user name.");
        StringBuilder t = new StringBuilder();
        for (int i = 0; i < 8; i++) t.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(RANDOM.nextInt(31)));
        u.addProperty("TempPassword", t.toString());
        MAIL.put(str(u, "UserName").toLowerCase(), t.toString());
        System.out.println("stub-server mail to " + str(u, "Email") + ": temporary password " + t);
        return ok(r, new JsonPrimitive(true));
    }

    private static StubServer.Res resetPassword(StubServer.Req r) {
        JsonObject b = r.json().getAsJsonObject();
        JsonObject u = r.srv.find("Users", "UserName", str(b, "LoginId"));
        if (u == null) return fail(r, 404, "No user with this user name.");
        String old = str(b, "OldPassword");
        if (old == null || !(old.equals(str(u, "TempPassword")) || old.equals(str(u, "Password"))))
            return fail(r, 401, "The temporary password is incorrect.");
        u.addProperty("Password", str(b, "NewPassword"));
        u.remove("TempPassword");
        return ok(r, new JsonPrimitive(true));
    }

    private static StubServer.Res logOut(StubServer.Req r) {
        r.srv.revoke(r.token);
        return ok(r, new JsonPrimitive(true));
    }
}
