package backend;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.UUID;

import static backend.Routes.ENVELOPE;
import static backend.Routes.OPEN;
import static backend.Store.str;

/**
 * Part of the stand-in backend (see StandInBackend): the paths of app/advert/AdvertApi.kt, the
 * install/activation reports to ad platforms. Each report is recorded ("adReports"); the platform
 * tokens it hands out are checked on the reports that carry them.
 */
final class AdvertRoutes {
    private AdvertRoutes() {
    }

    static void register(StandInBackend b) {
        Store s = b.store;
        b.route("/pubv2/v1/vivoGetToken", OPEN, ENVELOPE, c -> {
            JsonObject token = issue(s, "vivo", c.require("app_type"));
            JsonObject out = new JsonObject();
            out.add("accessToken", token.get("token"));
            out.add("expire", token.get("expire"));
            return out;
        });
        b.route("/openapi/v1/advertiser/behavior/upload", OPEN, ENVELOPE, c -> {
            requireToken(s, "vivo", c.param("access_token"));
            record(s, c, "vivo-behavior");
            return JsonNull.INSTANCE;
        });
        b.route("/api/uploadActiveData", OPEN, ENVELOPE, c -> {
            JsonObject out = new JsonObject();
            boolean signed = c.header("signature") != null && !c.header("signature").isEmpty()
                    && c.header("timestamp") != null;
            if (signed) {
                record(s, c, "oppo-active");
            }
            out.addProperty("ret", signed ? 0 : 1);
            out.addProperty("msg", signed ? "success" : "signature missing");
            return out;
        });
        b.route("/api/oauth2/v1/token", OPEN, ENVELOPE, c -> {
            c.require("client_id");
            c.require("client_secret");
            JsonObject token = issue(s, "huawei", c.param("client_id"));
            JsonObject out = new JsonObject();
            out.add("access_token", token.get("token"));
            out.addProperty("expires_in", (token.get("expire").getAsLong() - System.currentTimeMillis()) / 1000);
            return out;
        });
        b.route("/api/datasource/v1/track/activate", OPEN, ENVELOPE, c -> {
            String auth = String.valueOf(c.header("Authorization"));
            requireToken(s, "huawei", auth.startsWith("Bearer ") ? auth.substring(7) : auth);
            record(s, c, "huawei-activate");
            return JsonNull.INSTANCE;
        });
        b.route("/marketingv2/v1/honorReportAd", OPEN, ENVELOPE, c -> record(s, c, "honor"));
        b.route("/marketingv2/user/v1/oppoListenDevice", OPEN, ENVELOPE, c -> record(s, c, "oppo-device"));
        b.route("/marketingv2/user/v1/vivoListenDevice", OPEN, ENVELOPE, c -> record(s, c, "vivo-device"));
        b.route("/marketingv2/user/v1/reportAd", OPEN, ENVELOPE, c -> record(s, c, "user-ad"));
        b.route("/marketingv2/v1/androidReportAd", OPEN, ENVELOPE, c -> {
            String oaid = c.require("oaid");
            String step = c.require("step");
            // Only the first report of a device's step counts for the platforms.
            boolean first = s.first("adReports", r -> "android".equals(str(r, "kind"))
                    && oaid.equals(str(r, "oaid")) && step.equals(str(r, "step"))) == null;
            record(s, c, "android");
            JsonObject out = new JsonObject();
            out.addProperty("baiduReport", first && !c.param("bd_vid", "").isEmpty() ? 1 : 0);
            out.addProperty("dyReportType", first ? c.intParam("ad_type", 0) : 0);
            return out;
        });
    }

    private static JsonObject issue(Store s, String platform, String client) {
        JsonObject token = new JsonObject();
        token.addProperty("platform", platform);
        token.addProperty("client", client);
        token.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("expire", System.currentTimeMillis() + 2 * 3600 * 1000L);
        s.list("adTokens").add(token);
        return token;
    }

    private static void requireToken(Store s, String platform, String token) {
        JsonObject found = s.first("adTokens", t -> platform.equals(str(t, "platform")) && token != null
                && token.equals(str(t, "token")) && t.get("expire").getAsLong() > System.currentTimeMillis());
        if (found == null) {
            throw new StandInBackend.Fail(401, "invalid access token");
        }
    }

    private static Object record(Store s, StandInBackend.Call c, String kind) {
        JsonObject report = StandInBackend.GSON.toJsonTree(c.params).getAsJsonObject();
        if (c.json.isJsonObject()) {
            report.add("body", c.json);
        }
        report.addProperty("kind", kind);
        report.addProperty("time", System.currentTimeMillis());
        s.list("adReports").add(report);
        return JsonNull.INSTANCE;
    }
}
