package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Part of the stand-in backend (see StandInBackend): the start path's paths (clock, version check,
 * login, the calls of the login check) and the account's. Paths of the other jobs are in
 * StudyRoutes.
 */
final class Routes {
    static final boolean OPEN = true;
    static final boolean TOKEN = false;
    static final boolean ENVELOPE = false;
    static final boolean RAW = true;

    /** Code the splash reads as "no newer version" (not retried, not reported). */
    static final int NO_UPDATE = 222000007;
    static final int GIFT_ALREADY_RECEIVED = 215081001;

    /** The fields of the app's User model; the rest of a user's entry stays on the server. */
    private static final String[] USER_FIELDS = {
            "districtname", "easycash", "email", "facedata", "givecourseflag", "grade", "gradeName",
            "aliasGrade", "gradeCode", "gradeType", "fiveArea", "hasright", "infostate", "isUpGrade",
            "isValidGrade", "ischargeaccount", "isdefaultpassword", "isneedperfect", "isregisterflag",
            "mobile", "mobilebind", "nickname", "perfectinfoflag", "province", "qqno", "realname", "school",
            "sourcetype", "subdistrictname", "ses", "userID", "userfigure", "username", "experienceLimit",
            "experienceCourse", "sex", "showPlanCourse", "canAskQuestion", "compelPerfect", "registerTime",
            "couponAdvert"
    };

    /** Fields of a user that updateUserInfo may change. */
    private static final String[] EDITABLE_USER_FIELDS = {
            "nickname", "realname", "sex", "grade", "gradeName", "aliasGrade", "gradeCode", "gradeType",
            "province", "districtname", "subdistrictname", "school", "email", "qqno", "userfigure"
    };

    private Routes() {
    }

    static void register(StandInBackend b) {
        Store s = b.store;
        Accounts accounts = b.accounts;

        // --- clock: this machine's time
        b.route("/pub/v1/getSvcTime", OPEN, ENVELOPE, c -> obj("time", System.currentTimeMillis()));
        b.route("/gw/mtop.common.getTimestamp", OPEN, RAW, c -> {
            JsonObject body = new JsonObject();
            body.addProperty("api", "mtop.common.getTimestamp");
            body.addProperty("v", "*");
            JsonArray ret = new JsonArray();
            ret.add("SUCCESS::接口调用成功");
            body.add("ret", ret);
            body.add("data", obj("t", System.currentTimeMillis()));
            return body;
        });

        // --- before login
        b.route("/appmgr/v1/appVersion/latest", OPEN, ENVELOPE, c -> latestVersion(s, c));
        b.route("/istudy-v2/v1/isNewReg", OPEN, ENVELOPE, c -> {
            // The new registration flow is on for the buckets below the configured share (0..100).
            int bucket = c.intParam("bucket", 0);
            int share = Store.num(s.config("registration"), "newRegPercent", 0);
            return obj("isNewReg", bucket < share ? 1 : 0);
        });
        b.route("/pubv2/v1/getDomainWhiteList", OPEN, ENVELOPE, c -> {
            JsonElement list = s.configValue("domainWhiteList");
            return list == null ? new JsonArray() : list;
        });
        b.route("/ucv2/user/v1/addevent", OPEN, ENVELOPE, c -> {
            JsonObject event = c.json.isJsonObject() ? c.json.getAsJsonObject().deepCopy() : new JsonObject();
            event.addProperty("receivedAt", System.currentTimeMillis());
            s.list("events").add(event);
            return JsonNull.INSTANCE;
        });
        b.route("/st", OPEN, ENVELOPE, c -> {
            s.list("stats").add(StandInBackend.GSON.toJsonTree(c.params));
            return JsonNull.INSTANCE;
        });

        // --- login
        b.route("/uc/v2/getSMSCode", OPEN, ENVELOPE, c -> {
            accounts.issueSmsCode(c.require("account"));
            return JsonNull.INSTANCE;
        });
        b.route("/uc/v1/login", OPEN, ENVELOPE, c -> {
            String account = c.require("account");
            // Type 1 is the password login, type 2 the SMS code login.
            int type = c.intParam("login_type", Accounts.LOGIN_BY_PASSWORD);
            String token = accounts.login(account, type, c.param("user_pwd"), c.param("verify_code_sms"));
            JsonObject user = userView(accounts.byAccount(account));
            user.addProperty("token", token);
            return user;
        });
        b.route("/uc/v1/retrievepwd", OPEN, ENVELOPE, c -> {
            accounts.resetPassword(c.require("account"), c.param("verify_code_sms"), c.param("password"));
            return JsonNull.INSTANCE;
        });
        b.route("/wechatapi/v1/getQrCode", OPEN, ENVELOPE, c -> {
            String secret = UUID.randomUUID().toString().replace("-", "");
            JsonObject qr = new JsonObject();
            qr.addProperty("secret", secret);
            qr.addProperty("createdAt", System.currentTimeMillis());
            s.list("qrCodes").add(qr);
            JsonObject info = new JsonObject();
            info.addProperty("url", c.baseUrl() + "/qr/" + secret);
            info.addProperty("qrcodeSecret", secret);
            return info;
        });
        // The code's address, opened by a logged-in phone that scans it: confirms the code for that user.
        b.routePrefix("/qr/", TOKEN, c -> {
            String secret = c.path.substring("/qr/".length());
            JsonObject qr = s.first("qrCodes", q -> secret.equals(Store.str(q, "secret")));
            if (qr == null) {
                throw new StandInBackend.Fail(101000007, "二维码已失效");
            }
            qr.addProperty("userID", c.userId());
            return obj("confirmed", true);
        });
        b.route("/uc/v1/qrCodeLogin", OPEN, ENVELOPE, c -> {
            String secret = c.require("qrcode_secret");
            JsonObject qr = s.first("qrCodes", q -> secret.equals(Store.str(q, "secret")));
            if (qr == null) {
                throw new StandInBackend.Fail(101000007, "二维码已失效");
            }
            // Until a phone confirms the code (opens its address), the answer carries no token.
            Integer confirmedBy = qr.has("userID") ? qr.get("userID").getAsInt() : null;
            if (confirmedBy == null) {
                return new JsonObject();
            }
            JsonObject user = accounts.byId(confirmedBy);
            JsonObject view = userView(user);
            view.addProperty("token", accounts.issueToken(user));
            return view;
        });
        b.route("/uc/v1/clickLoginDun", OPEN, ENVELOPE, c -> {
            // The carrier's one-tap token can't be checked without the carrier.
            throw new StandInBackend.Fail(101000008, "一键登录不可用，请使用验证码或密码登录");
        });
        b.route("/ucv2/v1/jointLogin", OPEN, ENVELOPE, c -> {
            throw new StandInBackend.Fail(101002009, "联合登录不可用");
        });

        // --- the login check (token needed from here on)
        b.route("/uc/v1/getUserInfo", TOKEN, ENVELOPE, c -> {
            JsonObject user = userView(c.user);
            user.addProperty("token", c.token);
            return user;
        });
        b.route("/uc/v1/updateUserInfo", TOKEN, ENVELOPE, c -> {
            for (String field : EDITABLE_USER_FIELDS) {
                if (c.json.isJsonObject() && c.json.getAsJsonObject().has(field)) {
                    c.user.add(field, c.json.getAsJsonObject().get(field));
                } else if (c.param(field) != null) {
                    c.user.addProperty(field, c.param(field));
                }
            }
            // The area screen sends the area as "province_city_district" and the grade's type as grade_type.
            JsonObject sent = c.json.isJsonObject() ? c.json.getAsJsonObject() : new JsonObject();
            if (sent.has("area_info")) {
                String[] area = sent.get("area_info").getAsString().split("_", -1);
                String[] fields = {"province", "districtname", "subdistrictname"};
                for (int i = 0; i < fields.length; i++) {
                    c.user.addProperty(fields[i], i < area.length ? area[i] : "");
                }
            }
            if (sent.has("grade_type")) {
                c.user.add("gradeType", sent.get("grade_type"));
            }
            // The grade comes as "stage-year of entry" (e.g. "03-2024"): its name is the stage's grade
            // (the grades' list) that pupils of that entry are in this school year.
            if (sent.has("grade")) {
                String[] grade = sent.get("grade").getAsString().split("-");
                int year = ServiceRoutes.studyYear(s) - Integer.parseInt(grade[1]);
                for (JsonObject g : objects(s.list("grades"))) {
                    if (Store.num(g, "type", -1) == Integer.parseInt(grade[0]) && year-- == 0) {
                        c.user.addProperty("gradeName", Store.str(g, "name"));
                    }
                }
            }
            // Each change of area or grade counts against the school year's limit (hasright).
            if (sent.has("area_info") || sent.has("grade")) {
                c.user.addProperty("hasright", Store.num(c.user, "hasright", 0) + 1);
            }
            return JsonNull.INSTANCE;
        });
        b.route("/uc/v1/logout", TOKEN, ENVELOPE, c -> {
            accounts.logout(c.token);
            return JsonNull.INSTANCE;
        });
        b.route("/uc/v1/checkLoginLimit", TOKEN, ENVELOPE, c -> loginLimit(s, c));
        b.route("/uc/v1/user/schoolOnline/check", TOKEN, ENVELOPE, c -> schoolOnline(s, c));
        b.route("/uc/v1/user/schoolOnline/report", TOKEN, ENVELOPE, c -> {
            String key = c.require("schoolKey");
            JsonObject school = s.first("schools", o -> key.equals(Store.str(o, "schoolKey")));
            if (school == null) {
                throw new StandInBackend.Fail(101000020, "学校不存在");
            }
            JsonArray online = school.has("onlineList") ? school.getAsJsonArray("onlineList") : new JsonArray();
            String name = Store.str(c.user, "username");
            if (!online.contains(new com.google.gson.JsonPrimitive(name))) {
                online.add(name);
            }
            school.add("onlineList", online);
            return JsonNull.INSTANCE;
        });
        b.route("/ucv2/user/v1/getAppStartParam", TOKEN, ENVELOPE, c -> {
            JsonObject params = new JsonObject();
            JsonObject ad = s.first("splashAds", a -> live(a));
            if (ad != null) {
                JsonObject info = new JsonObject();
                info.addProperty("isValid", true);
                info.add("adImage", ad.get("adImage"));
                info.add("adUrl", ad.get("adUrl"));
                params.add("splashAdInfo", info);
            }
            // A start banner with a userID is for that user only.
            JsonObject banner = s.first("banners", a -> live(a) && "start".equals(Store.str(a, "place"))
                    && Store.num(a, "userID", c.userId()) == c.userId());
            if (banner != null) {
                params.add("adBannerInfo", bannerView(banner));
            }
            params.add("userAttachedInfo", wechatInfo(c.user));
            return params;
        });
        b.route("/ucv2/user/v1/getUserAttachedInfo", TOKEN, ENVELOPE, c -> wechatInfo(c.user));
        b.route("/istudy-v2/user/v1/commonQuery", TOKEN, ENVELOPE, c -> {
            JsonObject config = s.config("commonConfig").deepCopy();
            // A user's own entries (e.g. the AI helper's remaining questions) override the common ones.
            if (c.user.has("commonConfig")) {
                for (java.util.Map.Entry<String, JsonElement> e : c.user.getAsJsonObject("commonConfig").entrySet()) {
                    config.add(e.getKey(), e.getValue());
                }
            }
            return config;
        });
        b.route("/istudy-v2/user/v1/setConfig", TOKEN, ENVELOPE, c -> {
            JsonObject own = c.user.has("commonConfig") ? c.user.getAsJsonObject("commonConfig") : new JsonObject();
            JsonObject config = own.has("config") ? own.getAsJsonObject("config") : s.config("commonConfig")
                    .getAsJsonObject("config").deepCopy();
            config.addProperty("canSkipGoal", "1".equals(c.param("canSkipGoal")) || "true".equals(c.param("canSkipGoal")));
            own.add("config", config);
            c.user.add("commonConfig", own);
            return JsonNull.INSTANCE;
        });
        b.route("/planclassv2/v2/user/checkUserTabLimit", TOKEN, ENVELOPE, c -> {
            JsonObject tabs = s.config("courseTabConfig").deepCopy();
            // Course plan tabs show only to users who have a course plan.
            boolean hasPlan = !s.where("coursePlans", p -> Store.num(p, "userID", -1) == c.userId()).isEmpty();
            if (!hasPlan) {
                tabs.addProperty("showJHX", false);
                tabs.addProperty("showNewJHX", false);
            }
            return tabs;
        });
        StandInBackend.Handler acquisition = c -> {
            JsonObject info = c.user.has("acquisition") ? c.user.getAsJsonObject("acquisition").deepCopy() : obj("alertType", 0);
            // A newly registered user is shown the teacher's contact (alert type 1) when it has one.
            if ("1".equals(c.param("isNewReg")) && Store.str(info, "teacherMobile") != null) {
                info.addProperty("alertType", 1);
            }
            return info;
        };
        b.route("/crmucv2/webuser/v1/getUserAcquisition", TOKEN, ENVELOPE, acquisition);
        b.route("/crmucv2/webuser/v1/acquisitionInfo", TOKEN, ENVELOPE, acquisition);
        b.route("/crmucv2/webuser/v1/addWorkRec", TOKEN, ENVELOPE, c -> {
            JsonObject rec = new JsonObject();
            rec.addProperty("userID", c.userId());
            rec.addProperty("content", c.param("content"));
            rec.addProperty("cache_time", c.param("cache_time"));
            s.list("workRecords").add(rec);
            return JsonNull.INSTANCE;
        });
        b.route("/marketingv2/user/v1/getAdvertSource", TOKEN, ENVELOPE, c -> {
            JsonObject channel = new JsonObject();
            JsonObject own = c.user.has("adChannel") ? c.user.getAsJsonObject("adChannel") : new JsonObject();
            channel.addProperty("adType", Store.num(own, "adType", 0));
            for (String f : new String[]{"inviteCode", "adParam", "attribution", "dataIndustry", "link"}) {
                channel.addProperty(f, Store.str(own, f) == null ? "" : Store.str(own, f));
            }
            return channel;
        });
        b.route("/istudy-v2/user/v1/authFreeCourse", TOKEN, ENVELOPE, c -> {
            giveGiftCourse(s, c);
            return JsonNull.INSTANCE;
        });
        b.route("/marketingv2/user/v1/checkHasIntroduce", TOKEN, ENVELOPE, c -> {
            JsonObject gift = s.config("giftCourse");
            int total = Store.num(gift, "totalNum", 0);
            int received = giftsOf(s, c.userId()).size();
            JsonObject info = new JsonObject();
            info.addProperty("hasIntroduce", Store.str(c.user, "inviterUserID") != null);
            info.addProperty("isRemain", received < total);
            info.addProperty("totalNum", total);
            info.addProperty("receiveNum", received);
            info.addProperty("tmpLimit", false);
            return info;
        });
        b.route("/istudy-v2/user/v1/checkUserOffline", TOKEN, ENVELOPE, c -> Store.bool(c.user, "canOfflineLearn"));
        b.route("/uc/v1/getTmpTokenForClient", TOKEN, ENVELOPE, c -> obj("tmpToken", b.accounts.issueToken(c.user)));
        b.route("/uc/v1/getWechatBindState", TOKEN, ENVELOPE, c -> {
            int id = c.intParam("user_id", c.userId());
            JsonObject user = accounts.byId(id);
            return obj("bindState", user != null && Store.str(user, "wechatOpenId") != null ? 1 : 0);
        });
        b.route("/ucv2/user/v1/getLearningMachineAlert", TOKEN, ENVELOPE, c -> obj("bind_date", Store.str(c.user, "padBindDate")));

        StudyRoutes.register(b);
        ServiceRoutes.register(b);
        AdvertRoutes.register(b);
        PlayerRoutes.register(b);
        PlanRoutes.register(b);
        FileRoutes.register(b);
        CatalogRoutes.register(b);
        ExtraRoutes.register(b);
    }

    /** The newest version of the package; the "no update" code when it is not newer than the caller's. */
    private static Object latestVersion(Store s, StandInBackend.Call c) {
        String pkg = c.param("packageName");
        int current = c.intParam("currentVersionCode", 0);
        int sdk = c.intParam("miniSdk", Integer.MAX_VALUE);
        JsonObject latest = null;
        for (JsonObject v : s.where("appVersions", v -> Store.matches(v, "packageName", pkg)
                && Store.num(v, "minSdk", 0) <= sdk)) {
            if (latest == null || Store.num(v, "versionCode", 0) > Store.num(latest, "versionCode", 0)) {
                latest = v;
            }
        }
        if (latest == null || Store.num(latest, "versionCode", 0) <= current) {
            throw new StandInBackend.Fail(NO_UPDATE, "当前已是最新版本");
        }
        JsonObject info = Store.without(latest, "packageName", "minSdk");
        // A forced update when the caller is below the lowest version still supported.
        info.addProperty("forceUpdate", current < Store.num(latest, "minSupportedVersionCode", 0));
        info.remove("minSupportedVersionCode");
        return info;
    }

    /** Device type from the data's rules: a listed T8 model, a large screen (pad), or a phone. */
    private static Object loginLimit(Store s, StandInBackend.Call c) {
        JsonObject rules = s.config("deviceTypes");
        String model = c.param("deviceModel", "");
        int type;
        JsonElement t8 = rules.get("t8Models");
        if (t8 != null && t8.isJsonArray() && t8.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(model))) {
            type = Store.num(rules, "t8", 2);
        } else if ("1".equals(c.param("isHD"))) {
            type = Store.num(rules, "pad", 1);
        } else {
            type = Store.num(rules, "phone", 4);
        }
        JsonObject limit = new JsonObject();
        limit.addProperty("deviceType", type);
        limit.addProperty("enablePhotos", Store.num(c.user, "enablePhotos", 1));
        return limit;
    }

    private static Object schoolOnline(Store s, StandInBackend.Call c) {
        String key = Store.str(c.user, "schoolKey");
        JsonObject check = new JsonObject();
        JsonObject school = key == null ? null : s.first("schools", o -> key.equals(Store.str(o, "schoolKey")));
        if (school == null) {
            check.addProperty("limited", false);
            return check;
        }
        JsonArray online = school.has("onlineList") ? school.getAsJsonArray("onlineList") : new JsonArray();
        int max = Store.num(school, "maxOnline", Integer.MAX_VALUE);
        boolean self = online.contains(new com.google.gson.JsonPrimitive(Store.str(c.user, "username")));
        check.addProperty("limited", !self && online.size() >= max);
        check.addProperty("schoolKey", key);
        check.addProperty("maxOnline", max);
        check.addProperty("message", Store.str(school, "message"));
        check.add("onlineList", online);
        return check;
    }

    private static List<JsonObject> giftsOf(Store s, int userId) {
        return s.where("giftRecords", g -> Store.num(g, "userID", -1) == userId);
    }

    /** Gives the configured gift course once per user and course type. */
    static void giveGiftCourse(Store s, StandInBackend.Call c) {
        String type = c.param("course_type", Store.str(s.config("giftCourse"), "defaultCourseType"));
        for (JsonObject g : giftsOf(s, c.userId())) {
            if (Store.matches(g, "course_type", type)) {
                throw new StandInBackend.Fail(GIFT_ALREADY_RECEIVED, "已领取过赠送课程");
            }
        }
        if (giftsOf(s, c.userId()).size() >= Store.num(s.config("giftCourse"), "totalNum", 0)) {
            throw new StandInBackend.Fail(GIFT_ALREADY_RECEIVED, "赠送课程已领完");
        }
        JsonObject record = new JsonObject();
        record.addProperty("userID", c.userId());
        record.addProperty("course_type", type);
        record.addProperty("use_type", c.param("use_type"));
        record.addProperty("time", System.currentTimeMillis());
        s.list("giftRecords").add(record);
        String courseCode = Store.str(s.config("giftCourse"), "courseCode");
        if (courseCode != null) {
            StudyRoutes.grantCourse(s, c.user, courseCode);
        }
    }

    /**
     * Guided learning (sales/stableToken with an account): an agent (its common config has
     * canChangeToken) gets a login token for a student's account.
     */
    static Object guidedToken(StandInBackend b, StandInBackend.Call c) {
        JsonObject own = c.user.has("commonConfig") ? c.user.getAsJsonObject("commonConfig") : new JsonObject();
        if (!Store.bool(own, "canChangeToken")) {
            throw new StandInBackend.Fail(101000030, "当前账号不能带学");
        }
        JsonObject student = b.accounts.byAccount(c.require("account"));
        if (student == null || Store.num(student, "userID", -1) == c.userId()) {
            throw new StandInBackend.Fail(101000031, "学生账号不存在");
        }
        return obj("token", b.accounts.issueToken(student));
    }

    static JsonObject userView(JsonObject user) {
        JsonObject view = new JsonObject();
        for (String f : USER_FIELDS) {
            if (user.has(f)) {
                view.add(f, user.get(f));
            }
        }
        return view;
    }

    static JsonObject wechatInfo(JsonObject user) {
        JsonObject info = user.has("wechatInfo") ? user.getAsJsonObject("wechatInfo").deepCopy() : new JsonObject();
        if (!info.has("isAddWeChat")) {
            info.addProperty("isAddWeChat", Store.str(user, "wechatOpenId") == null ? 1 : 0);
        }
        return info;
    }

    static JsonObject bannerView(JsonObject banner) {
        return Store.without(banner, "place", "from", "to", "userID");
    }

    /** An entry with optional "from"/"to" times (ms) that holds now. */
    static boolean live(JsonObject o) {
        long now = System.currentTimeMillis();
        long from = o.has("from") ? o.get("from").getAsLong() : Long.MIN_VALUE;
        long to = o.has("to") ? o.get("to").getAsLong() : Long.MAX_VALUE;
        return from <= now && now <= to;
    }

    static JsonObject obj(String key, Object value) {
        JsonObject o = new JsonObject();
        o.add(key, value == null ? JsonNull.INSTANCE : StandInBackend.GSON.toJsonTree(value));
        return o;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        if (a != null) {
            for (JsonElement e : a) {
                if (e.isJsonObject()) {
                    out.add(e.getAsJsonObject());
                }
            }
        }
        return out;
    }
}
