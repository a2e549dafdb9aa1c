package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import static backend.Routes.ENVELOPE;
import static backend.Routes.OPEN;
import static backend.Routes.RAW;
import static backend.Routes.TOKEN;
import static backend.Routes.obj;
import static backend.Routes.objects;
import static backend.Store.matches;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Part of the stand-in backend (see StandInBackend): the daily quiz, text reading, in-lesson voice
 * and review marks, photo questions (PaiPai), tokens handed to web pages, downloads whose course
 * lapsed, and the agents' device registrations.
 */
final class ExtraRoutes {
    private ExtraRoutes() {
    }

    static void register(StandInBackend b) {
        Store s = b.store;

        // --- daily quiz
        b.route("/dayquiz/user/v1/getListenSectionList", TOKEN, ENVELOPE, c -> {
            // Sections of the user's courses in the subject, as the daily quiz plays them.
            int subjectId = c.intParam("subjectId", -1);
            JsonArray out = new JsonArray();
            for (JsonObject owned : StudyRoutes.ownedCourses(c.user)) {
                JsonObject course = StudyRoutes.courseByCode(s, str(owned, "courseCode"));
                if (course == null || (subjectId != -1 && num(course, "subjectId", -2) != subjectId)) {
                    continue;
                }
                for (JsonObject lesson : objects(course.getAsJsonArray("lessons"))) {
                    for (JsonObject section : objects(lesson.getAsJsonArray("sections"))) {
                        JsonObject item = Store.without(section, "key", "indent", "sectionGroup");
                        JsonObject video = section.has("video") ? section.getAsJsonObject("video").deepCopy() : new JsonObject();
                        video.addProperty("key", str(section, "key"));
                        // The speed the section plays at: the lesson's normal 1.0 unless its data gives another.
                        if (!video.has("speed")) {
                            video.addProperty("speed", 1.0);
                        }
                        item.add("video", video);
                        item.addProperty("teacherName", str(section, "teacher"));
                        item.addProperty("example", 0);
                        out.add(item);
                    }
                }
            }
            return out;
        });
        b.route("/dayquiz/user/v1/createSubjectTraining", TOKEN, ENVELOPE, c -> {
            if (!Store.bool(c.user, "dayQuiz")) {
                throw new StandInBackend.Fail(400, "未开通每日一练");
            }
            int subjectId = c.intParam("subjectId", -1);
            String today = StudyRoutes.today();
            JsonObject training = s.first("dayQuizTrainings", t -> num(t, "userID", -1) == c.userId()
                    && num(t, "subjectId", -2) == subjectId && today.equals(str(t, "date")));
            if (training == null) {
                training = new JsonObject();
                training.addProperty("id", s.nextId("dayQuizTrainings", "id"));
                training.addProperty("userID", c.userId());
                training.addProperty("subjectId", subjectId);
                training.addProperty("date", today);
                training.addProperty("studyType", 1);
                training.addProperty("isEntered", false);
                s.list("dayQuizTrainings").add(training);
            } else {
                training.addProperty("isEntered", true);
            }
            JsonObject out = Store.without(training, "userID");
            out.addProperty("gradeId", num(c.user, "gradeCode", 0));
            out.addProperty("tmpToken", b.accounts.issueToken(c.user));
            return out;
        });
        b.route("/dayquiz/user/v1/featureController", TOKEN, ENVELOPE, c -> {
            // The menu entries whose feature the request asks for ("need..." = 1 or true).
            JsonArray out = new JsonArray();
            for (JsonObject menu : objects(s.configValue("dayQuizMenus") == null ? null : s.configValue("dayQuizMenus").getAsJsonArray())) {
                String flag = str(menu, "needs");
                String asked = flag == null ? "1" : c.param(flag, "0");
                if ("1".equals(asked) || "true".equals(asked)) {
                    out.add(Store.without(menu, "needs"));
                }
            }
            return out;
        });
        b.route("/dayquiz/user/v1/generateQuestion", TOKEN, ENVELOPE, c -> {
            // Question ids of the subject from the chosen textbook segments (any segment when none chosen).
            JsonObject body = c.json.isJsonObject() ? c.json.getAsJsonObject() : new JsonObject();
            int subjectId = num(body, "subjectId", -1);
            Set<String> segments = new LinkedHashSet<>();
            for (JsonObject seg : objects(body.has("choiceSegment") ? body.getAsJsonArray("choiceSegment") : null)) {
                segments.add(num(seg, "textbookId", 0) + "/" + num(seg, "segmentId", 0));
            }
            JsonArray ids = new JsonArray();
            int limit = num(s.config("dayQuiz"), "questionsPerTraining", 10);
            for (JsonObject q : s.where("quizQuestions", q -> num(q, "subjectId", -2) == subjectId
                    && (segments.isEmpty() || segments.contains(num(q, "textbookId", 0) + "/" + num(q, "segmentId", 0))))) {
                if (ids.size() < limit) {
                    ids.add(num(q, "id", 0));
                }
            }
            return ids;
        });

        // --- text reading (follow-reading) of the subject's textbook versions
        b.route("/istudy/user/v1/follow/check", TOKEN, ENVELOPE, c -> {
            Set<String> versions = new LinkedHashSet<>();
            boolean owns = false;
            for (JsonObject course : s.where("courses", o -> matches(o, "subjectName", c.param("subject"))
                    && matches(o, "grade", c.param("grade")))) {
                if (str(course, "version") != null) {
                    versions.add(str(course, "version"));
                }
                owns |= StudyRoutes.ownedByCode(c.user, str(course, "courseCode")) != null;
            }
            JsonObject out = new JsonObject();
            out.add("version", StandInBackend.GSON.toJsonTree(versions));
            out.addProperty("authStatus", owns ? 1 : 0);
            out.addProperty("message", owns ? null : "购买课程后可使用课文跟读");
            out.addProperty("year", c.intParam("year", java.time.LocalDate.now(StudyRoutes.ZONE).getYear()));
            out.addProperty("grade", c.param("grade", str(c.user, "gradeName")));
            return out;
        });
        b.route("/istudy-v2/user/v1/follow/notice", TOKEN, ENVELOPE, c -> {
            c.user.addProperty("followNoticed", true);
            return JsonNull.INSTANCE;
        });
        // --- the app's log lines (a web page's console errors, the crash reports), kept under the user
        b.route("/istudy-v2/v1/log/upload", TOKEN, ENVELOPE, c -> {
            JsonObject log = new JsonObject();
            log.addProperty("userID", c.userId());
            log.addProperty("level", c.require("level"));
            log.addProperty("extra", c.param("extra", ""));
            log.addProperty("message", c.require("message"));
            s.list("webLogs").add(log);
            return JsonNull.INSTANCE;
        });

        // --- a section's subtitles (its video's subtitlesUrl on the video host), as SRT built from their cues
        b.routePrefix("/ftp/subtitles/", OPEN, c -> {
            JsonObject file = s.first("subtitleFiles", f -> c.path.equals("/ftp/" + str(f, "path")));
            if (file == null) {
                return new StandInBackend.Blob(404, "text/plain; charset=UTF-8", "no such file".getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            StringBuilder srt = new StringBuilder();
            int n = 0;
            for (JsonObject cue : objects(file.getAsJsonArray("cues"))) {
                srt.append(++n).append('\n').append(str(cue, "start")).append(" --> ").append(str(cue, "end")).append('\n')
                        .append(str(cue, "text")).append("\n\n");
            }
            return new StandInBackend.Blob(200, "text/plain; charset=UTF-8", srt.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
        });

        // --- in-lesson voice interaction and review marks
        b.route("/istudy-v2/user/v1/getVoiceInteract", TOKEN, ENVELOPE, c -> {
            int id = c.intParam("id", -1);
            JsonObject voice = s.first("voiceInteracts", o -> num(o, "id", -2) == id);
            if (voice == null) {
                throw new StandInBackend.Fail(404, "互动不存在");
            }
            int done = 0;
            for (JsonObject r : s.where("voiceReports", r -> num(r, "userID", -1) == c.userId())) {
                JsonElement body = r.get("body");
                if (body != null && body.isJsonObject() && num(body.getAsJsonObject(), "interactionContentId", -2) == id) {
                    done++;
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("content", str(voice, "content"));
            out.addProperty("doCount", done);
            return out;
        });
        b.route("/istudy-v2/user/v1/microcourse/happyReviewStatus", TOKEN, ENVELOPE, c -> {
            JsonArray sections = new JsonArray();
            for (String id : c.param("sectionIds", "").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("sectionId", id.trim());
                item.addProperty("hasHappyReview", s.first("wrongQuestions", q -> num(q, "userID", -1) == c.userId()
                        && id.trim().equals(str(q, "sectionId")) && !Store.bool(q, "reviewed")) != null);
                sections.add(item);
            }
            return obj("sections", sections);
        });
        b.route("/istudy/v1/ask/getUserPlanSet", TOKEN, ENVELOPE, c -> {
            JsonObject out = new JsonObject();
            JsonElement times = s.configValue("answerTimes");
            out.add("timeSet", times == null ? new JsonArray() : times);
            out.addProperty("isCenterPc", 0);
            // The questions the user may still ask today (addAsk counts against the same daily limit).
            String day = StudyRoutes.today();
            int askedToday = s.where("questions", q -> num(q, "userId", -1) == c.userId()
                    && str(q, "insertTime") != null && str(q, "insertTime").startsWith(day)).size();
            out.addProperty("userAskQaRec", num(s.config("questions"), "dailyLimit", Integer.MAX_VALUE) - askedToday);
            out.addProperty("subject", c.param("subjectId"));
            return out;
        });

        // --- photo question (the picture was uploaded first; "image" is its URL)
        b.route("/istudy/user/v1/paipai/create", TOKEN, ENVELOPE, c -> {
            JsonObject p = new JsonObject();
            int id = s.nextId("paipai", "id");
            p.addProperty("id", id);
            p.addProperty("userID", c.userId());
            p.addProperty("image", c.require("image"));
            p.addProperty("type", c.intParam("type", 0));
            p.addProperty("year", c.param("year"));
            s.list("paipai").add(p);
            JsonObject out = new JsonObject();
            out.addProperty("id", id);
            out.addProperty("refTime", num(s.config("paipai"), "refreshSeconds", 5));
            return out;
        });

        // --- tokens that web pages use for the signed-in user
        // Read raw (GiftCourseDialog calls it through createDefaultService): the token key is the whole body.
        b.route("/ucv2/user/v1/setTokenKey", TOKEN, RAW, c -> obj("tokenKey", b.accounts.issueToken(c.user)));
        b.route("/istudy-v2/user/v1/sales/stableToken", TOKEN, ENVELOPE, c -> {
            // With a student's account it is the guided-learning entry (Routes.guidedToken).
            if (c.param("account") != null) {
                return Routes.guidedToken(b, c);
            }
            if (!c.user.has("stableToken")) {
                c.user.addProperty("stableToken", UUID.randomUUID().toString().replace("-", ""));
            }
            return obj("token", str(c.user, "stableToken"));
        });
        b.route("/crmucv2/webuser/v1/pushAllot", TOKEN, ENVELOPE, c -> {
            JsonObject rec = new JsonObject();
            rec.addProperty("userID", c.userId());
            rec.addProperty("allotType", c.param("allotType"));
            s.list("allots").add(rec);
            return JsonNull.INSTANCE;
        });

        // --- downloaded courses whose right has lapsed: {"data": [{salesCourseGuid, authType, authId}]}
        b.route("/istudy/v1/getInvalidSale", TOKEN, ENVELOPE, c -> {
            JsonElement list = c.json.isJsonObject() ? c.json.getAsJsonObject().get("data") : null;
            Set<String> invalid = new LinkedHashSet<>();
            for (JsonObject paid : objects(list != null && list.isJsonArray() ? list.getAsJsonArray() : null)) {
                String guid = str(paid, "salesCourseGuid");
                boolean valid = false;
                for (JsonObject owned : StudyRoutes.ownedCourses(c.user)) {
                    JsonObject course = StudyRoutes.courseByCode(s, str(owned, "courseCode"));
                    valid |= course != null && guid != null && guid.equals(str(course, "salesCourseGuid"))
                            && !lapsed(str(owned, "closeTime"));
                }
                if (!valid && guid != null) {
                    invalid.add(guid);
                }
            }
            return invalid;
        });

        // --- agents register the devices they hand out (account and password of the agent)
        b.route("/crm-bk/v1/agentDevice/out/check", OPEN, ENVELOPE, c -> {
            JsonObject agent = agent(s, c);
            JsonObject device = s.first("agentDevices", d -> matches(d, "deviceNo", c.require("deviceNo")));
            if (device == null) {
                throw new StandInBackend.Fail(404, "设备未登记");
            }
            if (num(device, "agentId", -1) != num(agent, "agentId", -2)) {
                throw new StandInBackend.Fail(403, "设备不属于该代理");
            }
            return device;
        });
        b.route("/crm-bk/v1/agentDevice/out/add", OPEN, ENVELOPE, c -> {
            JsonObject agent = agent(s, c);
            String deviceNo = c.require("deviceNo");
            if (s.first("agentDevices", d -> deviceNo.equals(str(d, "deviceNo"))) != null) {
                throw new StandInBackend.Fail(400, "设备已登记");
            }
            JsonObject device = new JsonObject();
            device.addProperty("id", s.nextId("agentDevices", "id"));
            device.addProperty("agentId", num(agent, "agentId", 0));
            device.addProperty("deviceNo", deviceNo);
            device.addProperty("remark", c.param("remark", ""));
            long now = System.currentTimeMillis();
            device.addProperty("createdAt", now);
            device.addProperty("expiredAt", now + num(agent, "validDays", 365) * 86_400_000L);
            s.list("agentDevices").add(device);
            return device;
        });
        b.route("/crm-bk/v1/agentDevice/out/extend", OPEN, ENVELOPE, c -> {
            JsonObject agent = agent(s, c);
            JsonObject device = agentDevice(s, c, agent);
            long base = Math.max(System.currentTimeMillis(), device.get("expiredAt").getAsLong());
            device.addProperty("expiredAt", base + num(agent, "validDays", 365) * 86_400_000L);
            return JsonNull.INSTANCE;
        });
        b.route("/crm-bk/v1/agentDevice/out/delete", OPEN, ENVELOPE, c -> {
            JsonObject agent = agent(s, c);
            s.list("agentDevices").remove(agentDevice(s, c, agent));
            return JsonNull.INSTANCE;
        });
    }

    private static boolean lapsed(String closeTime) {
        return closeTime != null && closeTime.compareTo(java.time.LocalDateTime.now(StudyRoutes.ZONE).toString().replace('T', ' ')) < 0;
    }

    private static JsonObject agent(Store s, StandInBackend.Call c) {
        String account = c.require("account");
        String pwd = c.require("pwd");
        JsonObject agent = s.first("agents", a -> account.equals(str(a, "account")));
        if (agent == null || !(pwd.equals(str(agent, "pwd")) || pwd.equalsIgnoreCase(Accounts.md5(str(agent, "pwd"))))) {
            throw new StandInBackend.Fail(401, "代理账号或密码错误");
        }
        return agent;
    }

    private static JsonObject agentDevice(Store s, StandInBackend.Call c, JsonObject agent) {
        int id = c.intParam("agentDeviceId", -1);
        JsonObject device = s.first("agentDevices", d -> num(d, "id", -2) == id && num(d, "agentId", -1) == num(agent, "agentId", -3));
        if (device == null) {
            throw new StandInBackend.Fail(404, "设备未登记");
        }
        return device;
    }
}
