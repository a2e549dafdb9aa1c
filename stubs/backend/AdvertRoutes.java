package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import static backend.Routes.ENVELOPE;
import static backend.Routes.OPEN;
import static backend.Routes.TOKEN;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Part of the stand-in backend (see StandInBackend): the paths of app/advert/AdvertApi.kt, the
 * install/activation reports to ad platforms. Each report is recorded ("adReports"); the platform
 * tokens it hands out are checked on the reports that carry them. Also the app's adverts and offers:
 * the coupon advert fitted to the screen, the coupon's state for the user, the free course of the
 * user's grade, the recommend-dealer survey's answers, and the advert images (made from their entry).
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
        b.route("/istudy-v2/user/v1/coupon/getCouponAdvert", TOKEN, ENVELOPE, c -> {
            double ratio = Double.parseDouble(c.param("ratio", "0"));
            // The live advert whose image is nearest the screen's height-to-width ratio.
            JsonObject best = null;
            for (JsonObject a : s.where("couponAdverts", Routes::live)) {
                if (best == null || Math.abs(ratio(a) - ratio) < Math.abs(ratio(best) - ratio)) {
                    best = a;
                }
            }
            if (best == null) {
                throw new StandInBackend.Fail(404, "暂无优惠券广告");
            }
            return Store.without(best, "width", "height", "from", "to");
        });
        b.route("/istudy-v2/user/v1/coupon/getCouponInfo", TOKEN, ENVELOPE, c -> {
            int id = c.intParam("couponId", 0);
            JsonObject coupon = s.first("coupons", o -> num(o, "couponID", -1) == id);
            if (coupon == null) {
                throw new StandInBackend.Fail(404, "优惠券不存在");
            }
            JsonObject info = new JsonObject();
            info.addProperty("couponID", id);
            info.add("expireAt", coupon.get("expireAt"));
            info.add("endTime", coupon.get("endTime"));
            // 2: this user has used it; 1: usable until it expires; 0: not (or no longer) usable.
            boolean used = coupon.has("usedBy") && coupon.getAsJsonArray("usedBy").contains(new JsonPrimitive(c.userId()));
            info.addProperty("status", used ? 2 : System.currentTimeMillis() / 1000 < coupon.get("expireAt").getAsLong() ? 1 : 0);
            return info;
        });
        b.route("/istudy-v2/user/v1/getFreeCourse", TOKEN, ENVELOPE, c -> {
            String grade = c.param("grade", str(c.user, "grade"));
            // The grade's free (given, authType 2) course, with the user's own auth id once it is granted.
            JsonObject course = s.first("courses", o -> grade.equals(gradeCode(s, o)) && num(o, "authType", 0) == 2);
            if (course == null) {
                throw new StandInBackend.Fail(404, "暂无免费课程");
            }
            String code = str(course, "courseCode");
            JsonObject view = Store.without(course, "lessons", "levels", "teachers");
            int authId = 0;
            if (c.user.has("courses")) {
                for (JsonElement e : c.user.getAsJsonArray("courses")) {
                    if (code.equals(str(e.getAsJsonObject(), "courseCode"))) {
                        authId = num(e.getAsJsonObject(), "authCourseId", 0);
                    }
                }
            }
            view.addProperty("authCourseId", authId);
            view.addProperty("termCourseCode", code);
            view.addProperty("subject", str(course, "subjectName"));
            view.addProperty("studyYear", str(course, "year"));
            return view;
        });
        b.route("/istudy-v2/user/v1/recommendDealer/submit", TOKEN, ENVELOPE, c -> {
            int option = c.intParam("option", 0);
            if (option < 1 || option > 3) {
                throw new StandInBackend.Fail(400, "参数错误: option");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("userID", c.userId());
            answer.addProperty("option", option);
            answer.addProperty("neverShowAgain", "true".equals(c.param("neverShowAgain")));
            answer.addProperty("time", System.currentTimeMillis());
            s.list("dealerSurveys").add(answer);
            return new JsonObject();
        });
        b.routePrefix("/files/ads/", OPEN, c -> {
            JsonObject ad = null;
            for (String list : new String[]{"splashAds", "couponAdverts", "banners"}) {
                for (JsonObject a : s.where(list, o -> c.path.equals(imagePath(o)))) {
                    ad = a;
                }
            }
            if (ad == null) {
                return new StandInBackend.Blob(404, "text/plain; charset=UTF-8", "no such file".getBytes(StandardCharsets.UTF_8));
            }
            return new StandInBackend.Blob(200, "image/png", image(ad));
        });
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

    private static double ratio(JsonObject advert) {
        return num(advert, "height", 1) / (double) Math.max(1, num(advert, "width", 1));
    }

    /** The path of an advert's image address (adImage, image or bannerImageUrl), or null. */
    private static String imagePath(JsonObject advert) {
        for (String field : new String[]{"adImage", "image", "bannerImageUrl"}) {
            String url = str(advert, field);
            if (url != null && !url.isEmpty()) {
                return java.net.URI.create(url).getPath();
            }
        }
        return null;
    }

    /** The advert's image: a PNG of its size (default 75 x 162) in its colour. */
    private static byte[] image(JsonObject advert) {
        BufferedImage img = new BufferedImage(num(advert, "width", 750) / 10, num(advert, "height", 1624) / 10,
                BufferedImage.TYPE_INT_RGB);
        String colour = str(advert, "color");
        int rgb = Color.decode(colour == null ? "#FF8A00" : colour).getRGB();
        for (int x = 0; x < img.getWidth(); x++) {
            for (int y = 0; y < img.getHeight(); y++) {
                img.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * The grade code ("stage-year of entry", e.g. "02-2025") of the pupils a course is for: its grade's
     * type (the grades' list) and its year less the grades of that type before its own.
     */
    private static String gradeCode(Store s, JsonObject course) {
        java.util.Map<Integer, Integer> before = new java.util.HashMap<>();
        for (JsonObject g : Routes.objects(s.list("grades"))) {
            int type = num(g, "type", -1);
            if (String.valueOf(str(g, "name")).equals(str(course, "grade"))) {
                return String.format("%02d-%d", type, num(course, "year", 0) - before.getOrDefault(type, 0));
            }
            before.merge(type, 1, Integer::sum);
        }
        return null;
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
