package stub.server;

import static stub.server.StubServer.ok;

/** Stand-in for /api/AppSettings: the organisation with its login screen, reporting parameters and chart colours. */
final class AppSettingsApi {
    static void register(StubServer s) {
        s.route("GET", "/api/AppSettings", false, r -> ok(r, r.srv.data.get("AppSettings")));
        s.route("GET", "/api/AppSettings/OrgSettings/Reporting", true, r -> ok(r, r.srv.data.get("OrgSettingsReporting")));
        s.route("GET", "/api/AppSettings/UIChartColors", true, r -> ok(r, r.srv.data.get("UIChartColors")));
    }
}
