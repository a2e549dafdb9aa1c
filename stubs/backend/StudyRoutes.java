package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Routes.ENVELOPE;
import static backend.Routes.TOKEN;
import static backend.Routes.obj;
import static backend.Routes.objects;
import static backend.Store.matches;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Part of the stand-in backend (see StandInBackend): the main screen's tabs and the study jobs
 * (courses with lessons and sections, course plans, notes, questions, handouts, wrong book,
 * messages, sign-in). A user's courses are its "courses" entries ({authCourseId, courseCode, ...})
 * pointing at the data file's courses.
 */
final class StudyRoutes {
    static final int NOT_OWNED = 215002024;

    private StudyRoutes() {
    }

    static void register(StandInBackend b) {
        Store s = b.store;

        // --- courses
        b.route("/istudy/v3/course/getCourseList", TOKEN, ENVELOPE, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject owned : ownedCourses(c.user)) {
                JsonObject course = courseView(s, owned);
                if (course != null && matches(course, "grade", c.param("grade"))
                        && matches(course, "subjectName", c.param("subjectName"))
                        && matches(course, "year", c.param("studyYear"))
                        && (c.intParam("authType", -1) == -1 || num(course, "authType", 0) == c.intParam("authType", -1))
                        && (c.intParam("onlyGive", 0) == 0 || Store.bool(owned, "isGive"))) {
                    list.add(course);
                }
            }
            return courseList(s, list, c.intParam("pageNum", 1), c.intParam("pageSize", 20));
        });
        b.route("/istudy/v3/course/getTopList", TOKEN, ENVELOPE, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject owned : ownedCourses(c.user)) {
                JsonObject course = courseView(s, owned);
                if (course != null && Store.bool(owned, "top") && (c.intParam("onlyGive", 0) == 0 || Store.bool(owned, "isGive"))) {
                    list.add(course);
                }
            }
            return courseList(s, list, 1, 0);
        });
        b.route("/istudy/v1/course/setTop", TOKEN, ENVELOPE, c -> {
            owned(c, c.intParam("authCourseId", 0)).addProperty("top", true);
            return JsonNull.INSTANCE;
        });
        b.route("/istudy/v1/course/cancelTop", TOKEN, ENVELOPE, c -> {
            owned(c, c.intParam("authCourseId", 0)).addProperty("top", false);
            return JsonNull.INSTANCE;
        });
        b.route("/istudy/v1/course/getCourseFilter", TOKEN, ENVELOPE, c -> courseFilter(s, c));
        b.route("/istudy/v1/user/getUserAllSubject", TOKEN, ENVELOPE, c -> {
            Set<String> subjects = new LinkedHashSet<>();
            for (JsonObject owned : ownedCourses(c.user)) {
                JsonObject course = courseByCode(s, str(owned, "courseCode"));
                if (course != null) {
                    subjects.add(str(course, "subjectName"));
                }
            }
            return subjects;
        });
        b.route("/istudy-v2/user/v1/setting/getUserSetting", TOKEN, ENVELOPE, c ->
                obj("showAllCourse", setting(c.user, "showAllCourse", true)));
        b.route("/istudy/v2/course/getCourseLevel", TOKEN, ENVELOPE, c -> courseLevel(s, c));
        b.route("/istudy/v2/course/lastChoiceCourse", TOKEN, ENVELOPE, c -> {
            JsonObject owned = owned(c, c.intParam("authCourseId", 0));
            JsonObject last = new JsonObject();
            last.addProperty("salesCourseGuid", c.param("salesCourseGuid"));
            last.addProperty("textbookId", c.intParam("textbookId", 0));
            last.addProperty("level", c.intParam("level", 0));
            last.addProperty("courseCode", c.param("courseCode", str(owned, "courseCode")));
            owned.add("lastCourseLevel", last);
            return JsonNull.INSTANCE;
        });
        b.route("/istudy/v3/course/getLessonList", TOKEN, ENVELOPE, c -> lessons(s, c));
        b.route("/istudy/v2/course/getLessonListByGuid", TOKEN, ENVELOPE, c -> lessons(s, c));
        b.route("/istudy/v2/course/getSectionList", TOKEN, ENVELOPE, c -> c.intParam("playType", 0) == 9 ? customSections(s, c) : sections(s, c));
        b.route("/uc/v1/getBaseUrl", TOKEN, ENVELOPE, c -> {
            JsonArray hosts = new JsonArray();
            for (JsonObject h : objects(s.list("videoHosts"))) {
                JsonObject host = new JsonObject();
                // Hosts are paths on this server, so downloads stay on this machine.
                host.addProperty("url", c.baseUrl() + str(h, "path"));
                host.addProperty("weight", num(h, "weight", 1));
                hosts.add(host);
            }
            return hosts;
        });
        b.route("/istudy/v3/getPlayAuth", TOKEN, ENVELOPE, c -> {
            // A custom course's playId is its courseId: the keys of all its sections.
            JsonObject custom = lessonOf(s, c.require("playId")) == null && trainingOf(s, c, c.require("playId")) == null
                    ? customCourseOf(s, c, c.require("playId")) : null;
            if (custom != null) {
                JsonArray keys = new JsonArray();
                for (JsonObject lesson : objects(custom.getAsJsonArray("lessons"))) {
                    for (JsonObject section : objects(lesson.getAsJsonArray("sections"))) {
                        JsonObject key = new JsonObject();
                        key.addProperty("guid", str(section, "sectionId"));
                        key.addProperty("key", str(section, "key"));
                        keys.add(key);
                    }
                }
                return keys;
            }
            JsonObject[] found = lessonOf(s, c.require("playId"));
            if (found == null) {
                found = trainingOf(s, c, c.require("playId"));
            } else if (ownedByCode(c.user, str(found[0], "courseCode")) == null) {
                found = null;
            }
            if (found == null) {
                throw new StandInBackend.Fail(NOT_OWNED, "未购买该课程");
            }
            JsonArray keys = new JsonArray();
            for (JsonObject section : objects(found[1].getAsJsonArray("sections"))) {
                JsonObject key = new JsonObject();
                key.addProperty("guid", str(section, "sectionId"));
                key.addProperty("key", str(section, "key"));
                keys.add(key);
            }
            return keys;
        });

        // --- listening records
        b.route("/istudy-v2/user/v1/updateListenInfo", TOKEN, ENVELOPE, c -> {
            JsonObject rec = new JsonObject();
            rec.addProperty("id", s.nextId("listenRecords", "id"));
            rec.addProperty("userID", c.userId());
            rec.addProperty("playID", c.require("playID"));
            rec.addProperty("section", c.param("section"));
            rec.addProperty("duration", c.intParam("duration", 0));
            rec.addProperty("levelID", c.intParam("levelID", 0));
            rec.addProperty("startTime", System.currentTimeMillis());
            s.list("listenRecords").add(rec);
            return JsonNull.INSTANCE;
        });
        // The heartbeat a plan or custom lesson's player sends while it plays.
        b.route("/istudy-v2/user/v1/learnHeart", TOKEN, ENVELOPE, c -> {
            JsonObject beat = new JsonObject();
            beat.addProperty("userID", c.userId());
            beat.addProperty("playId", c.require("playId"));
            beat.addProperty("lessonRand", c.param("lessonRand"));
            beat.addProperty("time", System.currentTimeMillis());
            s.list("learnHearts").add(beat);
            return JsonNull.INSTANCE;
        });
        b.route("/istudy-v2/user/v1/recentListen", TOKEN, ENVELOPE, c -> recentListen(s, c));
        b.route("/istudy-v2/user/v1/latestListen", TOKEN, ENVELOPE, c -> {
            // The latest record of each lesson of the user's courses, newest first.
            Map<String, JsonObject> latest = new LinkedHashMap<>();
            for (JsonObject r : listens(s, c.userId())) {
                latest.remove(str(r, "playID"));
                latest.put(str(r, "playID"), r);
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject r : latest.values()) {
                JsonObject[] found = lessonOf(s, str(r, "playID"));
                JsonObject owned = found == null ? null : ownedByCode(c.user, str(found[0], "courseCode"));
                if (owned == null) {
                    continue;
                }
                JsonObject course = found[0];
                JsonObject lesson = found[1];
                JsonObject item = new JsonObject();
                item.addProperty("salesCourseGuid", str(course, "salesCourseGuid"));
                item.addProperty("realCourseGuid", str(course, "realCourseGuid"));
                item.addProperty("textbookId", num(course, "textbookId", 0));
                item.addProperty("playId", str(lesson, "lessonId"));
                item.addProperty("playType", num(lesson, "playType", 1));
                item.addProperty("authType", num(course, "authType", 0));
                item.addProperty("level", num(r, "levelID", num(lesson, "level", 0)));
                item.addProperty("playName", str(lesson, "lessonName"));
                item.addProperty("subjectId", num(course, "subjectId", 0));
                item.addProperty("authCourseId", num(owned, "authCourseId", 0));
                item.addProperty("courseCode", str(course, "courseCode"));
                item.addProperty("startTime", r.get("startTime").getAsLong());
                item.addProperty("levelName", str(lesson, "levelName"));
                item.addProperty("listenTime", num(r, "duration", 0));
                // A record's duration is in seconds (the app posts listenTime in s), playTime in ms.
                int playTime = Math.max(1, num(lesson, "playTime", 1) / 1000);
                item.addProperty("listenProgress", Math.min(100, num(r, "duration", 0) * 100 / playTime));
                item.addProperty("groupName", str(lesson, "segmentName"));
                item.addProperty("description", str(course, "courseName"));
                items.add(item);
            }
            items.sort(Comparator.comparingLong((JsonObject i) -> i.get("startTime").getAsLong()).reversed());
            return Store.array(items);
        });
        b.route("/istudy-v2/user/v1/recentListenSubjects", TOKEN, ENVELOPE, c -> {
            Set<String> subjects = new LinkedHashSet<>();
            for (JsonObject r : listens(s, c.userId())) {
                JsonObject[] found = lessonOf(s, str(r, "playID"));
                if (found != null) {
                    subjects.add(str(found[0], "subjectName"));
                }
            }
            return subjects;
        });
        b.route("/istudy-v2/user/v1/getAndroidListenTimeSpe", TOKEN, ENVELOPE, c -> {
            long total = 0;
            for (JsonObject r : listens(s, c.userId())) {
                total += num(r, "duration", 0);
            }
            return obj("listenTime", total);
        });

        // --- notes
        b.route("/istudy-v2/user/v1/note/add", TOKEN, ENVELOPE, c -> addNote(s, c));
        b.route("/istudy-v2/user/v1/note/update", TOKEN, ENVELOPE, c -> updateNote(s, c));
        b.route("/istudy-v2/user/v1/note/delete", TOKEN, ENVELOPE, c -> {
            int id = c.intParam("id", -1);
            s.list("notes").remove(note(s, c, id));
            return JsonNull.INSTANCE;
        });
        b.route("/istudy-v2/user/v1/note/list", TOKEN, ENVELOPE, c -> noteLessons(s, c, myNotes(s, c)));
        b.route("/istudy-v2/user/v1/note/filterParams", TOKEN, ENVELOPE, c -> noteFilter(s, c));
        b.route("/istudy-v2/user/v1/note/getNotesWithSectionId", TOKEN, ENVELOPE, c -> {
            String section = c.require("sectionId");
            List<JsonObject> notes = new ArrayList<>();
            for (JsonObject n : myNotes(s, c)) {
                if (section.equals(str(n, "sectionId"))) {
                    notes.add(Store.without(n, "userID"));
                }
            }
            return Store.array(notes);
        });
        b.route("/istudy-v2/user/v1/note/getNoteNumWithSectionId", TOKEN, ENVELOPE, c -> {
            String section = c.require("sectionId");
            int count = 0;
            for (JsonObject n : myNotes(s, c)) {
                if (section.equals(str(n, "sectionId"))) {
                    count += n.has("notes") ? n.getAsJsonArray("notes").size() : 0;
                }
            }
            return obj("noteNum", count);
        });

        // --- questions
        b.route("/istudy/v1/ask/addAsk", TOKEN, ENVELOPE, c -> addAsk(s, c));
        b.route("/istudy/v1/ask/getSectionAsk", TOKEN, ENVELOPE, c -> {
            String section = c.require("sectionId");
            List<JsonObject> asks = s.where("questions", q -> section.equals(str(q, "sectionId")));
            // order 1: newest first; otherwise the most praised first.
            Comparator<JsonObject> byTime = Comparator.comparing(q -> str(q, "insertTime"));
            asks.sort(c.intParam("order", 1) == 1 ? byTime.reversed()
                    : Comparator.comparingInt((JsonObject q) -> num(q, "praiseCount", 0)).reversed());
            int size = c.intParam("size", 10);
            int index = c.intParam("index", 1);
            JsonObject out = new JsonObject();
            out.add("questions", askViews(s, Store.page(asks, index, size)));
            out.addProperty("count", asks.size());
            return out;
        });
        b.route("/istudy-v2/user/v1/ask/getMyAsk", TOKEN, ENVELOPE, c -> {
            // Newest first: the user's questions and, with aiType 2, its out-of-class AI chats, each kind after its
            // cursor (startId, aiStartId: the last id of that kind already listed; 0: none yet). An empty page ends it.
            int startId = c.intParam("startId", 0);
            int aiStartId = c.intParam("aiStartId", 0);
            int limit = c.intParam("limit", 10);
            List<JsonObject> mine = s.where("questions", q -> num(q, "userId", -1) == c.userId()
                    && (startId <= 0 || num(q, "id", 0) < startId));
            JsonArray views = askViews(s, mine);
            if ("2".equals(c.param("aiType"))) {
                for (JsonObject chat : s.where("aiChats", o -> num(o, "userID", -1) == c.userId()
                        && (aiStartId <= 0 || num(o, "id", 0) < aiStartId))) {
                    JsonObject view = Store.without(chat, "userID", "replied");
                    view.addProperty("userId", c.userId());
                    view.addProperty("replyCount", chat.has("reply") ? chat.getAsJsonArray("reply").size() : 0);
                    view.addProperty("isAI", true);
                    views.add(view);
                }
            }
            List<JsonObject> all = objects(views);
            all.sort(Comparator.comparing((JsonObject q) -> String.valueOf(str(q, "insertTime"))).reversed());
            List<JsonObject> page = Store.page(all, 1, limit);
            int nextId = startId;
            int aiNextId = aiStartId;
            for (JsonObject q : page) {
                if (Store.bool(q, "isAI")) {
                    aiNextId = num(q, "id", 0);
                } else {
                    nextId = num(q, "id", 0);
                }
            }
            JsonObject out = new JsonObject();
            out.add("questions", Store.array(page));
            out.addProperty("nextId", nextId);
            out.addProperty("aiNextId", aiNextId);
            return out;
        });

        // --- wrong book
        b.route("/istudy/v2/wrongBook/getCountBySubject", TOKEN, ENVELOPE, c -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            List<JsonObject> mine = s.where("wrongQuestions", q -> num(q, "userID", -1) == c.userId());
            for (JsonObject q : mine) {
                counts.merge(str(q, "subject"), 1, Integer::sum);
            }
            JsonArray subjects = new JsonArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject o = new JsonObject();
                o.addProperty("subject", e.getKey());
                o.addProperty("questionCount", e.getValue());
                subjects.add(o);
            }
            JsonObject out = new JsonObject();
            out.add("questions", subjects);
            out.addProperty("count", mine.size());
            return out;
        });
        b.route("/istudy/v1/wrongBook/unreviewCount", TOKEN, ENVELOPE, c -> {
            List<JsonObject> mine = s.where("wrongQuestions", q -> num(q, "userID", -1) == c.userId());
            int reviewed = 0;
            for (JsonObject q : mine) {
                reviewed += Store.bool(q, "reviewed") ? 1 : 0;
            }
            JsonObject out = new JsonObject();
            out.addProperty("total", mine.size());
            out.addProperty("success", reviewed);
            return out;
        });
        b.route("/istudy-v2/user/v1/selectionQuestion/filterParam", TOKEN, ENVELOPE, c -> {
            JsonObject out = new JsonObject();
            out.addProperty("defaultGradeName", str(c.user, "gradeName"));
            JsonArray grades = new JsonArray();
            for (JsonObject g : objects(s.list("grades"))) {
                grades.add(str(g, "name"));
            }
            out.add("grades", grades);
            return out;
        });
        b.route("/istudy/v1/wrongBook/getUserSetting", TOKEN, ENVELOPE, c ->
                obj("userSetting", setting(c.user, "autoWrongBook", true)));
        b.route("/istudy/v1/wrongBook/updateUserSetting", TOKEN, ENVELOPE, c -> {
            settings(c.user).addProperty("autoWrongBook", "1".equals(c.param("state")));
            return JsonNull.INSTANCE;
        });

        // --- main screen: messages, banners, sign-in, popups
        b.route("/message-center/user/v1/getNewMessage", TOKEN, ENVELOPE, c -> {
            String device = c.param("deviceType");
            List<JsonObject> unread = s.where("messages", m -> (num(m, "userID", -1) == c.userId() || !m.has("userID"))
                    && !Store.bool(m, "read") && (device == null || !m.has("deviceTypes")
                    || m.getAsJsonArray("deviceTypes").contains(new JsonPrimitive(Integer.parseInt(device)))));
            JsonArray list = new JsonArray();
            for (JsonObject m : unread) {
                list.add(Store.without(m, "userID", "read", "deviceTypes"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("num", unread.size());
            out.add("newMessageList", list);
            return out;
        });
        b.route("/istudy-v2/user/v1/acceptStudyClockAlarm", TOKEN, ENVELOPE, c -> {
            settings(c.user).addProperty("studyClockAlarm", "1".equals(c.param("isAccept")));
            return JsonNull.INSTANCE;
        });
        b.route("/pub/v2/user/getAdvert", TOKEN, ENVELOPE, c -> {
            int id = c.intParam("bannerId", 0);
            JsonObject banner = s.first("banners", a -> num(a, "advertId", -1) == id && Routes.live(a));
            if (banner == null) {
                throw new StandInBackend.Fail(404, "广告不存在");
            }
            return Routes.bannerView(banner);
        });
        b.route("/mall/v1/user/getInfo", TOKEN, ENVELOPE, c -> {
            JsonObject out = new JsonObject();
            out.addProperty("userid", String.valueOf(c.userId()));
            out.addProperty("totalPoint", num(c.user, "points", 0));
            out.addProperty("isCheckIn", today().equals(str(c.user, "lastCheckIn")));
            out.addProperty("alreadyObtained", num(c.user, "checkInPoints", 0));
            out.addProperty("defaultAddr", 0);
            out.addProperty("nickName", str(c.user, "nickname"));
            return out;
        });
        b.route("/mall/v1/user/checkIn", TOKEN, ENVELOPE, c -> {
            if (today().equals(str(c.user, "lastCheckIn"))) {
                throw new StandInBackend.Fail(211002001, "今天已经签到过了");
            }
            JsonObject rule = s.config("checkIn");
            boolean first = !c.user.has("lastCheckIn");
            int gain = num(rule, "points", 0) + (first ? num(rule, "firstBonus", 0) : 0);
            int obtained = num(c.user, "checkInPoints", 0);
            boolean max = obtained + gain > num(rule, "maxPoints", Integer.MAX_VALUE);
            if (max) {
                gain = Math.max(0, num(rule, "maxPoints", 0) - obtained);
            }
            c.user.addProperty("lastCheckIn", today());
            c.user.addProperty("checkInPoints", obtained + gain);
            c.user.addProperty("points", num(c.user, "points", 0) + gain);
            JsonObject out = new JsonObject();
            out.addProperty("isFirstArrival", first);
            out.addProperty("isMaxLimit", max);
            out.addProperty("platformAlreadyObtained", obtained + gain);
            out.addProperty("thisAcquisition", gain);
            out.addProperty("totalPoint", num(c.user, "points", 0));
            out.addProperty("userid", String.valueOf(c.userId()));
            return out;
        });
        b.route("/istudy-v2/user/v1/easyTest/popup", TOKEN, ENVELOPE, c -> {
            JsonObject banner = s.config("aiTestBanner").deepCopy();
            banner.addProperty("isShowPopup", Store.bool(banner, "isShowPopup") && !setting(c.user, "aiTestSeen", false));
            return banner;
        });
        b.route("/dayquiz/user/v1/checkAuthDayQuiz", TOKEN, ENVELOPE, c -> obj("isAuth", Store.bool(c.user, "dayQuiz")));
        b.route("/istudy-v2/user/v1/getExpQuestionNum", TOKEN, ENVELOPE, c -> {
            // Today's answers of in-lesson exercises, on the phone ("list") and on a pad ("pclist").
            JsonObject out = new JsonObject();
            out.add("list", correctRate(s, c.userId(), "phone"));
            out.add("pclist", correctRate(s, c.userId(), "pad"));
            return out;
        });
        b.route("/api/checkCustomizedExam", TOKEN, ENVELOPE, c -> {
            boolean exists = !s.where("customizedExams", e -> num(e, "userID", -1) == c.userId()).isEmpty();
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.add("data", obj("exists", exists ? 1 : 0));
            return out;
        });

        // --- course plans
        b.route("/planclass/v3/user/classList", TOKEN, ENVELOPE, c -> coursePlans(s, c));

        // --- handouts: share code and short links
        b.route("/istudy/v1/course/getShareCode", TOKEN, ENVELOPE, c -> {
            if (!c.user.has("shareCode")) {
                c.user.addProperty("shareCode", Integer.toString(c.userId(), 36).toUpperCase() + Integer.toString(s.nextId("shareCodes", "n"), 36));
                JsonObject n = new JsonObject();
                n.addProperty("n", s.nextId("shareCodes", "n"));
                s.list("shareCodes").add(n);
            }
            return obj("code", str(c.user, "shareCode"));
        });
        b.route("/short/v1/short/createLink", TOKEN, ENVELOPE, c -> {
            String url = c.require("url");
            JsonObject link = s.first("shortLinks", l -> url.equals(str(l, "url")));
            if (link == null) {
                link = new JsonObject();
                link.addProperty("id", s.nextId("shortLinks", "id"));
                link.addProperty("url", url);
                s.list("shortLinks").add(link);
            }
            return obj("url", c.baseUrl() + "/s/" + num(link, "id", 0));
        });
        b.route("/uc/v1/weChat/pushWrongBookUrl", TOKEN, ENVELOPE, c -> {
            if (Store.str(c.user, "wechatOpenId") == null) {
                throw new StandInBackend.Fail(101000030, "请先绑定微信");
            }
            JsonObject push = new JsonObject();
            push.addProperty("userID", c.userId());
            push.addProperty("url", c.require("url"));
            push.addProperty("taskName", c.param("taskName"));
            push.addProperty("type", c.param("type"));
            s.list("wechatPushes").add(push);
            return JsonNull.INSTANCE;
        });
    }

    // ----- courses

    static List<JsonObject> ownedCourses(JsonObject user) {
        return user.has("courses") ? objects(user.getAsJsonArray("courses")) : new ArrayList<>();
    }

    static JsonObject ownedByCode(JsonObject user, String courseCode) {
        for (JsonObject o : ownedCourses(user)) {
            if (courseCode != null && courseCode.equals(str(o, "courseCode"))) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject owned(StandInBackend.Call c, int authCourseId) {
        for (JsonObject o : ownedCourses(c.user)) {
            if (num(o, "authCourseId", -1) == authCourseId) {
                return o;
            }
        }
        throw new StandInBackend.Fail(NOT_OWNED, "课程不存在");
    }

    /** Gives the user the course (gift), unless it has it already. */
    static void grantCourse(Store s, JsonObject user, String courseCode) {
        if (ownedByCode(user, courseCode) != null || courseByCode(s, courseCode) == null) {
            return;
        }
        int max = 0;
        for (JsonObject u : objects(s.list("users"))) {
            for (JsonObject o : ownedCourses(u)) {
                max = Math.max(max, num(o, "authCourseId", 0));
            }
        }
        JsonObject owned = new JsonObject();
        owned.addProperty("authCourseId", max + 1);
        owned.addProperty("courseCode", courseCode);
        owned.addProperty("isGive", true);
        if (!user.has("courses")) {
            user.add("courses", new JsonArray());
        }
        user.getAsJsonArray("courses").add(owned);
    }

    static JsonObject courseByCode(Store s, String code) {
        return code == null ? null : s.first("courses", o -> code.equals(str(o, "courseCode")));
    }

    /** A course as the lists show it: the course's fields (without lessons) and the user's own ones. */
    private static JsonObject courseView(Store s, JsonObject owned) {
        JsonObject course = courseByCode(s, str(owned, "courseCode"));
        if (course == null) {
            return null;
        }
        JsonObject view = Store.without(course, "lessons", "levels");
        view.add("authCourseId", owned.get("authCourseId"));
        view.addProperty("hasTop", Store.bool(owned, "top"));
        view.addProperty("isGive", Store.bool(owned, "isGive"));
        if (owned.has("closeTime")) {
            view.add("closeTime", owned.get("closeTime"));
            view.add("closeDate", owned.get("closeTime"));
        }
        // The names the app's Course model reads for the same values.
        view.addProperty("termCourseCode", str(course, "courseCode"));
        view.addProperty("subject", str(course, "subjectName"));
        view.addProperty("studyYear", str(course, "year"));
        view.addProperty("needLevel", course.has("levels") && course.getAsJsonArray("levels").size() > 1);
        return view;
    }

    private static JsonObject courseList(Store s, List<JsonObject> courses, int page, int size) {
        JsonObject out = new JsonObject();
        List<JsonObject> shown = Store.page(courses, page, size);
        out.add("list", Store.array(shown));
        out.addProperty("pageNum", page);
        out.addProperty("count", shown.size());
        out.addProperty("total", courses.size());
        out.addProperty("style", num(s.config("courseList"), "style", 1));
        return out;
    }

    private static Object courseFilter(Store s, StandInBackend.Call c) {
        Set<String> grades = new LinkedHashSet<>();
        Set<String> subjects = new LinkedHashSet<>();
        Set<Integer> years = new LinkedHashSet<>();
        for (JsonObject owned : ownedCourses(c.user)) {
            JsonObject course = courseByCode(s, str(owned, "courseCode"));
            if (course == null) {
                continue;
            }
            grades.add(str(course, "grade"));
            subjects.add(str(course, "subjectName"));
            years.add(num(course, "year", 0));
        }
        JsonObject out = new JsonObject();
        JsonElement authTypes = s.configValue("authTypes");
        out.add("authTypes", authTypes == null ? new JsonArray() : authTypes.deepCopy());
        out.add("grades", StandInBackend.GSON.toJsonTree(grades));
        out.add("subjects", StandInBackend.GSON.toJsonTree(subjects));
        out.add("years", StandInBackend.GSON.toJsonTree(years));
        int currentYear = years.stream().max(Integer::compare).orElse(LocalDate.now().getYear());
        out.addProperty("currentYear", String.valueOf(currentYear));
        out.addProperty("recYear", c.param("selectYear", String.valueOf(currentYear)));
        out.addProperty("defGrade", str(c.user, "gradeName"));
        return out;
    }

    private static Object courseLevel(Store s, StandInBackend.Call c) {
        JsonObject owned = null;
        int auth = c.intParam("authCourseId", -1);
        for (JsonObject o : ownedCourses(c.user)) {
            if (num(o, "authCourseId", -2) == auth || matchesCode(o, c.param("courseCode"))) {
                owned = o;
            }
        }
        if (owned == null) {
            throw new StandInBackend.Fail(NOT_OWNED, "未购买该课程");
        }
        JsonObject course = courseByCode(s, str(owned, "courseCode"));
        JsonObject out = new JsonObject();
        out.addProperty("courseName", str(course, "courseName"));
        out.add("closeTime", owned.get("closeTime"));
        out.addProperty("isTextbook", Store.bool(course, "isTextbook"));
        out.add("levelList", course.has("levels") ? course.get("levels").deepCopy() : new JsonArray());
        if (owned.has("lastCourseLevel")) {
            out.add("lastCourseLevel", owned.get("lastCourseLevel"));
        }
        return out;
    }

    private static boolean matchesCode(JsonObject owned, String code) {
        return code != null && !code.isEmpty() && code.equals(str(owned, "courseCode"));
    }

    private static JsonObject ownedForRequest(Store s, StandInBackend.Call c) {
        int auth = c.intParam("authCourseId", -1);
        String guid = c.param("salesCourseGuid");
        for (JsonObject o : ownedCourses(c.user)) {
            JsonObject course = courseByCode(s, str(o, "courseCode"));
            if (num(o, "authCourseId", -2) == auth || matchesCode(o, c.param("courseCode"))
                    || (guid != null && course != null && guid.equals(str(course, "salesCourseGuid")))) {
                return o;
            }
        }
        throw new StandInBackend.Fail(NOT_OWNED, "未购买该课程");
    }

    private static Object lessons(Store s, StandInBackend.Call c) {
        JsonObject owned = ownedForRequest(s, c);
        JsonObject course = courseByCode(s, str(owned, "courseCode"));
        Set<String> listened = new LinkedHashSet<>();
        for (JsonObject r : listens(s, c.userId())) {
            listened.add(str(r, "playID"));
        }
        JsonArray lessons = new JsonArray();
        for (JsonObject lesson : objects(course.getAsJsonArray("lessons"))) {
            JsonObject view = Store.without(lesson, "sections");
            view.addProperty("courseName", str(course, "courseName"));
            view.addProperty("salesCourseGuid", str(course, "salesCourseGuid"));
            view.addProperty("realCourseGuid", str(course, "realCourseGuid"));
            view.addProperty("subjectId", num(course, "subjectId", 0));
            view.addProperty("lastListen", listened.contains(str(lesson, "lessonId")) ? 1 : 0);
            if (str(lesson, "handoutFile") != null) {
                view.addProperty("handoutFile", c.baseUrl() + str(lesson, "handoutFile"));
            }
            lessons.add(view);
        }
        JsonObject out = new JsonObject();
        out.addProperty("courseName", str(course, "courseName"));
        out.addProperty("courseDesc", str(course, "courseDesc"));
        out.addProperty("canCross", Store.bool(course, "canCross"));
        out.addProperty("salesCourseGuid", str(course, "salesCourseGuid"));
        out.addProperty("realCourseGuid", str(course, "realCourseGuid"));
        out.addProperty("textbookId", num(course, "textbookId", 0));
        // The lessons' authType as the app reads it (CourseLessonsData.listenAuthType).
        out.addProperty("listenAuthType", num(course, "authType", 0));
        int total = lessons.size();
        out.addProperty("learningRate", total == 0 ? 0f : (float) countListened(lessons) / total);
        out.add("lessonList", lessons);
        out.add("teacherList", course.has("teachers") ? course.get("teachers") : new JsonArray());
        if (course.has("labels")) {
            // The course's label chips (the lessons name theirs), from its data.
            out.add("label", course.get("labels"));
        }
        if (course.has("hotSpotList")) {
            // The course's exam points (the app adds their 必考点 chip).
            out.add("hotSpotList", course.get("hotSpotList"));
        }
        return out;
    }

    private static int countListened(JsonArray lessons) {
        int n = 0;
        for (JsonObject l : objects(lessons)) {
            n += num(l, "lastListen", 0);
        }
        return n;
    }

    /** {course, lesson} of the lesson with this id, or null. */
    static JsonObject[] lessonOf(Store s, String lessonId) {
        for (JsonObject course : objects(s.list("courses"))) {
            for (JsonObject lesson : objects(course.getAsJsonArray("lessons"))) {
                if (lessonId != null && lessonId.equals(str(lesson, "lessonId"))) {
                    return new JsonObject[]{course, lesson};
                }
            }
        }
        return null;
    }

    /**
     * A training of the user's course plans (a plan lesson's playId is its trainingId) or a paper of
     * the user's self-tests (an exam video's playId is its paperId) as the player plays it: its
     * sections, found in the courses, and the course of the first.
     */
    static JsonObject[] trainingOf(Store s, StandInBackend.Call c, String playId) {
        for (JsonObject plan : s.where("coursePlans", p -> num(p, "userID", -1) == c.userId())) {
            for (JsonObject t : objects(plan.getAsJsonArray("trainings"))) {
                if (playId.equals(String.valueOf(num(t, "trainingId", -1)))) {
                    return playList(s, t, str(t, "studyContent"), num(t, "trainingIndex", 0));
                }
            }
        }
        for (JsonObject paper : s.where("examPapers", p -> num(p, "userID", -1) == c.userId())) {
            if (playId.equals(str(paper, "paperId"))) {
                return playList(s, paper, str(paper, "paperName"), 0);
            }
        }
        return null;
    }

    /** The course sections named by the holder's sectionIds, as a lesson of the given name, and the course of the first. */
    private static JsonObject[] playList(Store s, JsonObject holder, String name, int order) {
        JsonObject course = null;
        JsonArray sections = new JsonArray();
        for (JsonElement id : holder.has("sectionIds") ? holder.getAsJsonArray("sectionIds") : new JsonArray()) {
            for (JsonObject co : objects(s.list("courses"))) {
                for (JsonObject l : objects(co.getAsJsonArray("lessons"))) {
                    for (JsonObject section : objects(l.getAsJsonArray("sections"))) {
                        if (id.getAsString().equals(str(section, "sectionId"))) {
                            sections.add(section);
                            course = course == null ? co : course;
                        }
                    }
                }
            }
        }
        JsonObject lesson = new JsonObject();
        lesson.addProperty("lessonName", name);
        lesson.addProperty("lessonOrder", order);
        lesson.add("sections", sections);
        return course == null ? null : new JsonObject[]{course, lesson};
    }

    private static Object sections(Store s, StandInBackend.Call c) {
        String playId = c.require("playId");
        JsonObject[] found = lessonOf(s, playId);
        JsonObject[] training = found == null ? trainingOf(s, c, playId) : null;
        if (training != null) {
            found = training;
        } else if (found == null) {
            throw new StandInBackend.Fail(404, "课程不存在");
        } else if (ownedByCode(c.user, str(found[0], "courseCode")) == null) {
            throw new StandInBackend.Fail(NOT_OWNED, "未购买该课程");
        }
        String lastSection = null;
        for (JsonObject r : listens(s, c.userId())) {
            if (playId.equals(str(r, "playID"))) {
                lastSection = str(r, "section");
            }
        }
        JsonArray sections = new JsonArray();
        for (JsonObject section : objects(found[1].getAsJsonArray("sections"))) {
            sections.add(FileRoutes.withRatio(section, "key"));
        }
        JsonObject data = new JsonObject();
        data.addProperty("playId", playId);
        data.addProperty("name", str(found[1], "lessonName"));
        data.addProperty("lastLearn", lastSection);
        data.addProperty("textbookId", num(found[0], "textbookId", 0));
        data.addProperty("order", num(found[1], "lessonOrder", 0));
        data.add("sectionList", sections);
        // The lesson's knowledge quiz (its questions), when it has one.
        if (found[1].has("knowledgeQuestionData")) {
            data.add("knowledgeQuestionData", found[1].get("knowledgeQuestionData"));
        }
        JsonArray out = new JsonArray();
        out.add(data);
        return out;
    }

    /** The course of the user's custom-learning course with this courseId, or null. */
    static JsonObject customCourseOf(Store s, StandInBackend.Call c, String courseId) {
        for (JsonObject pack : s.where("customPackages", p -> num(p, "userID", -1) == c.userId())) {
            for (JsonObject entry : objects(pack.getAsJsonArray("courses"))) {
                if (courseId.equals(String.valueOf(num(entry, "courseId", -1)))) {
                    return courseByCode(s, str(entry, "courseCode"));
                }
            }
        }
        return null;
    }

    /** A custom course's sections (playId its courseId, playType 9): a block for each lesson of its course. */
    private static Object customSections(Store s, StandInBackend.Call c) {
        String playId = c.require("playId");
        JsonObject course = customCourseOf(s, c, playId);
        if (course == null) {
            throw new StandInBackend.Fail(404, "课程不存在");
        }
        JsonArray out = new JsonArray();
        for (JsonObject lesson : objects(course.getAsJsonArray("lessons"))) {
            JsonArray sections = new JsonArray();
            for (JsonObject section : objects(lesson.getAsJsonArray("sections"))) {
                sections.add(FileRoutes.withRatio(section, "key"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("playId", playId);
            data.addProperty("name", str(lesson, "lessonName"));
            data.addProperty("textbookId", num(course, "textbookId", 0));
            data.addProperty("order", num(lesson, "lessonOrder", 0));
            data.add("sectionList", sections);
            out.add(data);
        }
        return out;
    }

    private static List<JsonObject> listens(Store s, int userId) {
        return s.where("listenRecords", r -> num(r, "userID", -1) == userId);
    }

    private static Object recentListen(Store s, StandInBackend.Call c) {
        // The latest record of each lesson, newest first, of the subject asked for.
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject r : listens(s, c.userId())) {
            latest.put(str(r, "playID"), r);
        }
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject r : latest.values()) {
            JsonObject[] found = lessonOf(s, str(r, "playID"));
            JsonObject owned = found == null ? null : ownedByCode(c.user, str(found[0], "courseCode"));
            if (owned == null || !matches(found[0], "subjectName", c.param("subject"))) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", num(r, "id", 0));
            item.addProperty("courseName", str(found[0], "courseName"));
            item.addProperty("lessonName", str(found[1], "lessonName"));
            item.addProperty("levelName", str(found[1], "levelName") == null ? "" : str(found[1], "levelName"));
            // The share of the lesson listened: each section's listened seconds (all its records, at most
            // its length) over the lesson's length. A record's duration is in s, playTime in ms.
            int listened = 0;
            for (JsonObject section : objects(found[1].getAsJsonArray("sections"))) {
                int heard = 0;
                for (JsonObject rec : listens(s, c.userId())) {
                    if (str(r, "playID").equals(str(rec, "playID")) && String.valueOf(str(section, "sectionId")).equals(str(rec, "section"))) {
                        heard += num(rec, "duration", 0);
                    }
                }
                listened += Math.min(heard, num(section, "playTime", 0) / 1000);
            }
            int playTime = Math.max(1, num(found[1], "playTime", 1) / 1000);
            item.addProperty("listenProgress", Math.min(100, listened * 100 / playTime));
            // The app reads startTime in seconds; records keep ms.
            item.addProperty("startTime", r.get("startTime").getAsLong() / 1000);
            item.addProperty("authID", num(owned, "authCourseId", 0));
            item.addProperty("canCross", Store.bool(found[0], "canCross"));
            item.addProperty("grade", str(found[0], "grade"));
            item.addProperty("playType", num(found[1], "playType", 1));
            item.add("label", new JsonArray());
            item.add("info", ServiceRoutes.listenInfo(s, c.user, r));
            items.add(item);
        }
        items.sort(Comparator.comparingLong((JsonObject i) -> i.get("startTime").getAsLong()).reversed());
        int page = c.intParam("page", 1);
        int count = c.intParam("count", 20);
        JsonObject out = new JsonObject();
        List<JsonObject> shown = Store.page(items, page, count);
        out.add("list", Store.array(shown));
        out.addProperty("pageNum", page);
        out.addProperty("count", shown.size());
        out.addProperty("total", items.size());
        return out;
    }

    // ----- notes

    private static List<JsonObject> myNotes(Store s, StandInBackend.Call c) {
        return s.where("notes", n -> num(n, "userID", -1) == c.userId());
    }

    private static JsonObject note(Store s, StandInBackend.Call c, int id) {
        for (JsonObject n : myNotes(s, c)) {
            if (num(n, "id", -2) == id) {
                return n;
            }
        }
        throw new StandInBackend.Fail(404, "笔记不存在");
    }

    private static Object addNote(Store s, StandInBackend.Call c) {
        if (!c.json.isJsonObject()) {
            throw new StandInBackend.Fail(400, "笔记内容为空");
        }
        JsonObject note = c.json.getAsJsonObject().deepCopy();
        note.addProperty("id", s.nextId("notes", "id"));
        note.addProperty("userID", c.userId());
        note.addProperty("lastWriteTime", System.currentTimeMillis() / 1000);  // the app reads seconds
        JsonArray items = note.has("notes") && note.get("notes").isJsonArray() ? note.getAsJsonArray("notes") : new JsonArray();
        int itemId = nextNoteItemId(s);
        for (JsonObject item : objects(items)) {
            item.addProperty("id", itemId++);
        }
        note.add("notes", items);
        s.list("notes").add(note);
        return Store.without(note, "userID");
    }

    private static int nextNoteItemId(Store s) {
        int max = 0;
        for (JsonObject n : objects(s.list("notes"))) {
            for (JsonObject item : objects(n.has("notes") ? n.getAsJsonArray("notes") : null)) {
                max = Math.max(max, num(item, "id", 0));
            }
        }
        return max + 1;
    }

    /** Body {id, notes:[{id, textContent, recordUrl, isDelete}]}: edits, adds (id 0) and deletes items. */
    private static Object updateNote(Store s, StandInBackend.Call c) {
        if (!c.json.isJsonObject()) {
            throw new StandInBackend.Fail(400, "笔记内容为空");
        }
        JsonObject body = c.json.getAsJsonObject();
        JsonObject note = note(s, c, num(body, "id", -1));
        JsonArray items = note.has("notes") ? note.getAsJsonArray("notes") : new JsonArray();
        int nextId = nextNoteItemId(s);
        for (JsonObject change : objects(body.has("notes") ? body.getAsJsonArray("notes") : null)) {
            int id = num(change, "id", 0);
            JsonObject existing = null;
            for (JsonObject item : objects(items)) {
                if (num(item, "id", -1) == id) {
                    existing = item;
                }
            }
            if (num(change, "isDelete", 0) == 1) {
                if (existing != null) {
                    items.remove(existing);
                }
            } else if (existing != null) {
                for (Map.Entry<String, JsonElement> e : change.entrySet()) {
                    existing.add(e.getKey(), e.getValue());
                }
            } else {
                JsonObject added = change.deepCopy();
                added.addProperty("id", nextId++);
                items.add(added);
            }
        }
        note.add("notes", items);
        note.addProperty("lastWriteTime", System.currentTimeMillis() / 1000);  // the app reads seconds
        return items;
    }

    /** Notes grouped by lesson, filtered by subject, grade, term and level; newest first. */
    private static Object noteLessons(Store s, StandInBackend.Call c, List<JsonObject> notes) {
        Map<String, JsonObject> lessons = new LinkedHashMap<>();
        for (JsonObject n : notes) {
            if (!matches(n, "subjectId", c.param("subjectId")) || !matches(n, "gradeName", c.param("gradeName"))
                    || !matches(n, "termName", c.param("termName")) || !matches(n, "levelName", c.param("levelName"))) {
                continue;
            }
            String key = str(n, "lessonId");
            JsonObject lesson = lessons.get(key);
            if (lesson == null) {
                lesson = new JsonObject();
                lesson.addProperty("id", key);
                lesson.addProperty("title", str(n, "lessonName"));
                lesson.addProperty("imageUrl", str(n, "imageUrl"));
                lesson.addProperty("total", 0);
                lesson.addProperty("bookType", num(n, "bookType", 0));
                lesson.addProperty("levelId", num(n, "levelId", 0));
                lesson.addProperty("lastWriteTime", 0L);
                lessons.put(key, lesson);
            }
            int items = n.has("notes") ? n.getAsJsonArray("notes").size() : 0;
            lesson.addProperty("total", num(lesson, "total", 0) + items);
            long time = n.has("lastWriteTime") ? n.get("lastWriteTime").getAsLong() : 0L;
            if (time >= lesson.get("lastWriteTime").getAsLong()) {
                lesson.addProperty("lastWriteTime", time);
                for (JsonObject item : objects(n.has("notes") ? n.getAsJsonArray("notes") : null)) {
                    lesson.addProperty("textContent", str(item, "textContent"));
                }
            }
        }
        List<JsonObject> out = new ArrayList<>(lessons.values());
        out.sort(Comparator.comparingLong((JsonObject l) -> l.get("lastWriteTime").getAsLong()).reversed());
        return Store.array(out);
    }

    /** The grades, terms and levels the user's notes of the subject fall in, and their lessons. */
    private static Object noteFilter(Store s, StandInBackend.Call c) {
        Map<String, Map<String, Set<String>>> tree = new LinkedHashMap<>();
        List<JsonObject> ofSubject = new ArrayList<>();
        for (JsonObject n : myNotes(s, c)) {
            if (matches(n, "subjectId", c.param("subjectId"))) {
                ofSubject.add(n);
                tree.computeIfAbsent(str(n, "gradeName"), k -> new LinkedHashMap<>())
                        .computeIfAbsent(str(n, "termName"), k -> new LinkedHashSet<>())
                        .add(str(n, "levelName"));
            }
        }
        JsonArray grades = new JsonArray();
        for (Map.Entry<String, Map<String, Set<String>>> g : tree.entrySet()) {
            JsonArray terms = new JsonArray();
            for (Map.Entry<String, Set<String>> t : g.getValue().entrySet()) {
                JsonArray levels = new JsonArray();
                for (String level : t.getValue()) {
                    levels.add(filterNode("levelName", level, null, null));
                }
                terms.add(filterNode("termName", t.getKey(), "levels", levels));
            }
            grades.add(filterNode("gradeName", g.getKey(), "terms", terms));
        }
        if (grades.size() > 0) {
            grades.get(0).getAsJsonObject().addProperty("isSelected", true);
        }
        JsonObject out = new JsonObject();
        out.add("grades", grades);
        out.add("defaultList", (JsonElement) noteLessons(s, c, ofSubject));
        return out;
    }

    private static JsonObject filterNode(String nameField, String name, String childField, JsonArray children) {
        JsonObject o = new JsonObject();
        o.addProperty(nameField, name == null ? "" : name);
        o.addProperty("isSelected", false);
        if (childField != null) {
            o.add(childField, children);
        }
        return o;
    }

    // ----- questions

    private static Object addAsk(Store s, StandInBackend.Call c) {
        String title = c.param("title", c.param("content"));
        if (title == null || title.trim().isEmpty()) {
            throw new StandInBackend.Fail(400, "请输入问题内容");
        }
        int limit = num(s.config("questions"), "dailyLimit", Integer.MAX_VALUE);
        String day = today();
        int todayCount = s.where("questions", q -> num(q, "userId", -1) == c.userId()
                && str(q, "insertTime") != null && str(q, "insertTime").startsWith(day)).size();
        if (todayCount >= limit) {
            throw new StandInBackend.Fail(215006020, "今日提问次数已用完");
        }
        JsonObject q = new JsonObject();
        int id = s.nextId("questions", "id");
        q.addProperty("id", id);
        q.addProperty("userId", c.userId());
        q.addProperty("title", title);
        // The ask dialogs send the picture as imageUrl; it is listed back as imgUrl (AskAndReply).
        q.addProperty("imgUrl", c.param("imageUrl", c.param("imgUrl", c.param("questionImgUrl"))));
        q.addProperty("sectionId", c.param("sectionId", c.param("sectionGuid")));
        q.addProperty("sectionType", c.intParam("sectionType", 0));
        q.addProperty("praiseCount", 0);
        q.addProperty("insertTime", java.time.LocalDateTime.now(ZONE).withNano(0).toString().replace('T', ' '));
        q.add("reply", new JsonArray());
        s.list("questions").add(q);
        JsonObject out = new JsonObject();
        out.addProperty("questionId", id);
        out.addProperty("qaReccount", limit == Integer.MAX_VALUE ? -1 : limit - todayCount - 1);
        out.addProperty("plantype", 0);
        return out;
    }

    private static JsonArray askViews(Store s, List<JsonObject> asks) {
        JsonArray out = new JsonArray();
        for (JsonObject q : asks) {
            JsonObject view = Store.without(q, "sectionId");
            JsonObject author = s.first("users", u -> num(u, "userID", -1) == num(q, "userId", -2));
            view.addProperty("username", author == null ? "" : str(author, "nickname"));
            view.addProperty("replyCount", q.has("reply") ? q.getAsJsonArray("reply").size() : 0);
            out.add(view);
        }
        return out;
    }

    // ----- course plans

    private static Object coursePlans(Store s, StandInBackend.Call c) {
        String day = today();
        Map<Integer, JsonObject> active = new LinkedHashMap<>();
        Map<Integer, JsonObject> all = new LinkedHashMap<>();
        // The plan's study levels, by key (what the level picker lists) and as a list (what apply lists).
        JsonObject levels = new JsonObject();
        JsonArray levelList = new JsonArray();
        JsonElement studyLevels = s.configValue("studyLevels");
        for (JsonObject level : objects(studyLevels != null && studyLevels.isJsonArray() ? studyLevels.getAsJsonArray() : null)) {
            levels.add(str(level, "key"), level);
            levelList.add(level);
        }
        for (JsonObject plan : s.where("coursePlans", p -> num(p, "userID", -1) == c.userId())) {
            JsonObject season = plan.getAsJsonObject("season");
            int seasonId = num(season, "seasonId", 0);
            JsonObject view = Store.without(plan, "userID", "season", "trainings", "givingUp", "givenUp", "marked");
            view.addProperty("seasonId", seasonId);
            // What the plan's page shows as its current arrangement (当前安排): its class day.
            view.addProperty("arrangement", str(plan, "cycleDayCh"));
            // What the app keeps the level picked for the plan under (subject, grade and season).
            view.addProperty("uniStr", str(plan, "subject") + "_" + str(plan, "gradeCh") + "_" + str(season, "seasonType"));
            view.add("levels", levels);
            view.add("levelList", levelList);
            // A plan joined through a sale is no longer one to enter.
            if (!plan.has("saleId")) {
                addToSeason(all, season, view);
            }
            if (str(season, "endDay") == null || str(season, "endDay").compareTo(day) >= 0) {
                addToSeason(active, season, view);
            }
        }
        // The fixed-time plans on sale that the user has not joined can be entered (applied for).
        for (JsonObject sale : s.where("planSales", o -> Store.bool(o, "isFixTime") && s.first("coursePlans", p ->
                num(p, "userID", -1) == c.userId() && num(p, "saleId", -1) == num(o, "saleId", -2)) == null)) {
            JsonObject view = Store.without(sale, "season", "trainings");
            view.addProperty("arrangement", str(sale, "cycleDayCh"));
            view.addProperty("uniStr", str(sale, "subject") + "_" + str(sale, "gradeCh") + "_" + str(sale.getAsJsonObject("season"), "seasonType"));
            view.add("levels", levels);
            view.add("levelList", levelList);
            addToSeason(all, sale.getAsJsonObject("season"), view);
        }
        JsonObject out = new JsonObject();
        out.add("activeClasses", Store.array(new ArrayList<>(active.values())));
        out.add("canEnterClasses", Store.array(new ArrayList<>(all.values())));
        return out;
    }

    private static void addToSeason(Map<Integer, JsonObject> seasons, JsonObject season, JsonObject plan) {
        JsonObject classes = seasons.computeIfAbsent(num(season, "seasonId", 0), k -> {
            JsonObject o = new JsonObject();
            o.add("season", season);
            o.add("list", new JsonArray());
            o.addProperty("lock", false);
            return o;
        });
        classes.getAsJsonArray("list").add(plan);
    }

    // ----- helpers

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");

    static String today() {
        return LocalDate.now(ZONE).toString();
    }

    private static JsonObject correctRate(Store s, int userId, String device) {
        String day = today();
        int total = 0;
        int right = 0;
        for (JsonObject a : s.where("exerciseAnswers", a -> num(a, "userID", -1) == userId
                && device.equals(str(a, "device")) && day.equals(str(a, "day")))) {
            total++;
            right += Store.bool(a, "right") ? 1 : 0;
        }
        JsonObject out = new JsonObject();
        out.addProperty("total", total);
        out.addProperty("right", right);
        return out;
    }

    private static JsonObject settings(JsonObject user) {
        if (!user.has("settings")) {
            user.add("settings", new JsonObject());
        }
        return user.getAsJsonObject("settings");
    }

    private static boolean setting(JsonObject user, String name, boolean fallback) {
        JsonObject settings = settings(user);
        return settings.has(name) ? settings.get(name).getAsBoolean() : fallback;
    }
}
