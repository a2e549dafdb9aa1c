/*
 * Registers request-path handlers on a StandInBackend that answer the app's profile,
 * listening-record, search, feedback, AI-quota, favourite, teacher and comment calls from the JSON
 * collections and config in the shared Store, adding to those collections and writing fields onto
 * the caller's user object. Listening needs startListenRec first, because it saves the session,
 * keyed by user and lessonRand, that updateListenRec must find or fail with 400. Each update
 * appends a record whose id recentListenInfo later looks up. Search moves the query to the front
 * of the user's history, kept to ten entries, before matching lesson and section names.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static backend.Routes.ENVELOPE;
import static backend.Routes.OPEN;
import static backend.Routes.TOKEN;
import static backend.Routes.obj;
import static backend.Routes.objects;
import static backend.Store.matches;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Part of the stand-in backend (see StandInBackend): profile completion (school year, areas,
 * schools), listening records of the player, search, feedback, the AI helper's quota, favourites,
 * the teacher's contact and course comments.
 */
final class ServiceRoutes {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    private ServiceRoutes() {
    }

    /** The school year: it starts in the configured month (September); before it, last year's runs. */
    static int studyYear(Store s) {
        LocalDate now = LocalDate.now(StudyRoutes.ZONE);
        return now.getMonthValue() >= num(s.config("schoolYear"), "startMonth", 9) ? now.getYear() : now.getYear() - 1;
    }

    static void register(StandInBackend b) {
        Store s = b.store;

        // --- profile completion
        b.route("/uc/v2/getSchoolYear", OPEN, ENVELOPE, c -> {
            LocalDate now = LocalDate.now(StudyRoutes.ZONE);
            JsonObject out = new JsonObject();
            out.addProperty("studyYear", studyYear(s));
            out.addProperty("newYearFlag", now.getMonthValue() == num(s.config("schoolYear"), "startMonth", 9) ? 1 : 0);
            return out;
        });
        b.route("/pub/v1/getAreaList", OPEN, ENVELOPE, c -> {
            String parent = c.param("parent", "0");
            JsonArray list = new JsonArray();
            for (JsonObject a : s.where("areas", a -> parent.equals(str(a, "parent")))) {
                list.add(Store.without(a, "parent"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", list.size());
            out.add("list", list);
            return out;
        });
        b.route("/uc/v2/getSchoolInfo", OPEN, ENVELOPE, c -> {
            JsonArray schools = new JsonArray();
            for (JsonObject school : s.where("schoolDirectory", o -> matches(o, "province", c.param("province"))
                    && matches(o, "district", c.param("district")) && matches(o, "subdistrict", c.param("subdistrict"))
                    && (c.param("grade") == null || !o.has("grades")
                    // The app sends the user's grade as "stage-enrolment year" (e.g. "02-2025"); schools list stages.
                    || o.getAsJsonArray("grades").contains(new com.google.gson.JsonPrimitive(c.param("grade").split("-")[0]))))) {
                JsonObject item = new JsonObject();
                item.add("id", school.get("id"));
                item.add("name", school.get("name"));
                schools.add(item);
            }
            JsonObject out = new JsonObject();
            out.addProperty("isNonExclusive", 0);
            // Choosing a school is needed where the district has schools to choose from.
            out.addProperty("needChooseSchool", "1".equals(c.param("is_choose_school")) && schools.size() > 0 ? 1 : 0);
            out.add("schoolInfo", schools);
            return out;
        });

        // --- listening records of the player (a session per lessonRand)
        StandInBackend.Handler start = c -> {
            JsonObject session = new JsonObject();
            session.addProperty("userID", c.userId());
            session.addProperty("lessonRand", c.require("lessonRand"));
            session.addProperty("playId", c.param("playId"));
            session.addProperty("sectionId", c.param("sectionId"));
            session.addProperty("listenType", c.intParam("listenType", 5));
            s.list("listenSessions").add(session);
            return obj("currentTime", System.currentTimeMillis());
        };
        StandInBackend.Handler update = c -> {
            String rand = c.require("lessonRand");
            JsonObject session = s.first("listenSessions", o -> num(o, "userID", -1) == c.userId()
                    && rand.equals(str(o, "lessonRand")));
            if (session == null) {
                throw new StandInBackend.Fail(400, "听课记录不存在");
            }
            String section = c.require("sectionId");
            String playId = str(session, "playId");
            if (playId == null) {
                // A daily-quiz session names the section only; its lesson is the one holding it.
                JsonObject[] found = lessonOfSection(s, section);
                playId = found == null ? null : str(found[1], "lessonId");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("id", s.nextId("listenRecords", "id"));
            rec.addProperty("userID", c.userId());
            rec.addProperty("playID", playId);
            rec.addProperty("section", section);
            rec.addProperty("duration", c.intParam("listenTime", 0));
            rec.addProperty("totalTime", c.intParam("totalTime", 0));
            rec.addProperty("topicTime", c.intParam("topicTime", 0));
            rec.addProperty("startTime", System.currentTimeMillis());
            s.list("listenRecords").add(rec);
            return JsonNull.INSTANCE;
        };
        b.route("/istudy/v1/startListenRec", TOKEN, ENVELOPE, start);
        b.route("/istudy/v1/updateListenRec", TOKEN, ENVELOPE, update);
        b.route("/dayquiz/user/v1/startListenRec", TOKEN, ENVELOPE, start);
        b.route("/dayquiz/user/v1/updateListenRec", TOKEN, ENVELOPE, update);
        b.route("/istudy-v2/user/v1/recentListenInfo", TOKEN, ENVELOPE, c -> {
            int id = c.intParam("id", -1);
            JsonObject rec = s.first("listenRecords", r -> num(r, "id", -2) == id && num(r, "userID", -1) == c.userId());
            JsonObject info = rec == null ? null : listenInfo(s, c.user, rec);
            if (info == null) {
                throw new StandInBackend.Fail(404, "听课记录不存在");
            }
            return info;
        });

        // --- search
        b.route("/super-search/v1/user/searchHistory", TOKEN, ENVELOPE, c -> {
            JsonObject out = new JsonObject();
            out.add("historys", c.user.has("searchHistory") ? c.user.get("searchHistory").deepCopy() : new JsonArray());
            JsonElement hot = s.configValue("hotSearches");
            out.add("others", hot == null ? new JsonArray() : hot.deepCopy());
            return out;
        });
        b.route("/super-search/v1/user/resetSearchHistory", TOKEN, ENVELOPE, c -> {
            c.user.add("searchHistory", new JsonArray());
            return JsonNull.INSTANCE;
        });
        b.route("/super-search/v1/user/userSearch", TOKEN, ENVELOPE, c -> search(s, c));

        // --- feedback
        b.route("/istudy/v1/addFeedBack", TOKEN, ENVELOPE, c -> {
            String content = c.param("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StandInBackend.Fail(400, "请填写反馈内容");
            }
            JsonObject feedback = StandInBackend.GSON.toJsonTree(c.params).getAsJsonObject();
            int id = s.nextId("feedbacks", "id");
            feedback.addProperty("id", id);
            feedback.addProperty("userID", c.userId());
            s.list("feedbacks").add(feedback);
            return String.valueOf(id);
        });

        // --- AI helper quota: uses today against the common config's allowance (-1: no limit)
        b.route("/ai-answer/v1/chat/check", TOKEN, ENVELOPE, c -> {
            int used = aiUsesToday(c.user);
            int allowed = aiAllowance(s, c.user);
            JsonObject out = new JsonObject();
            boolean canUse = allowed < 0 || used < allowed;
            out.addProperty("canUse", canUse);
            out.addProperty("isChatMax", !canUse);
            out.addProperty("isSessionMax", false);
            out.addProperty("useNum", used);
            out.add("currentSessionId", JsonNull.INSTANCE);
            return out;
        });
        b.route("/ai-answer/v1/chat/addUseNum", TOKEN, ENVELOPE, c -> {
            int used = aiUsesToday(c.user);
            int allowed = aiAllowance(s, c.user);
            if (allowed >= 0 && used >= allowed) {
                throw new StandInBackend.Fail(400, "今日提问次数已用完");
            }
            c.user.addProperty("aiUseDay", StudyRoutes.today());
            c.user.addProperty("aiUseNum", used + 1);
            return JsonNull.INSTANCE;
        });
        b.route("/ai-answer/v1/chat/newReplyChats", TOKEN, ENVELOPE, c -> {
            JsonObject out = new JsonObject();
            JsonArray all = new JsonArray();
            JsonArray noReply = new JsonArray();
            for (JsonObject chat : s.where("aiChats", o -> num(o, "userID", -1) == c.userId())) {
                all.add(num(chat, "id", 0));
                if (!Store.bool(chat, "replied")) {
                    noReply.add(num(chat, "id", 0));
                }
            }
            out.add("allChatIds", all);
            out.add("noReplyIds", noReply);
            return out;
        });
        b.route("/ai-answer/v1/pub/getCoinChangeStatus", TOKEN, ENVELOPE, c -> coinStatus(s, c.user));
        b.route("/ai-answer/v1/pub/updateCoinChangeStatus", TOKEN, ENVELOPE, c -> {
            c.user.addProperty("coinChangeStatus", c.intParam("changeStatus", 0));
            return coinStatus(s, c.user);
        });

        // --- favourites (questions the user saved), newest first, paged from page 0
        b.route("/istudy-v2/user/v1/qauser/favoriteInfo/list", TOKEN, ENVELOPE, c -> {
            List<JsonObject> mine = s.where("favorites", f -> num(f, "userID", -1) == c.userId());
            mine.sort((x, y) -> String.valueOf(str(y, "inserttime")).compareTo(String.valueOf(str(x, "inserttime"))));
            JsonArray list = new JsonArray();
            for (JsonObject f : Store.page(mine, c.intParam("page", 0) + 1, c.intParam("limit", 10))) {
                list.add(Store.without(f, "userID"));
            }
            JsonObject out = new JsonObject();
            out.addProperty("count", mine.size());
            out.add("favoriteList", list);
            return out;
        });

        // --- teachers
        b.route("/istudy-v2/user/v1/getTeacherContact", TOKEN, ENVELOPE, c -> {
            JsonObject teacher = c.user.has("salesTeacher") ? c.user.getAsJsonObject("salesTeacher") : s.config("salesTeacher");
            JsonObject out = new JsonObject();
            for (String f : new String[]{"mobile", "address", "teacherName"}) {
                out.addProperty(f, str(teacher, f) == null ? "" : str(teacher, f));
            }
            return out;
        });
        b.route("/istudy-v2/user/v1/getTeacherInfo", TOKEN, ENVELOPE, c -> {
            String id = c.require("teacherID");
            JsonObject teacher = s.first("teachers", t -> id.equals(str(t, "teacherId")));
            if (teacher == null) {
                throw new StandInBackend.Fail(404, "老师不存在");
            }
            return teacher;
        });

        // --- course comments
        b.route("/istudy/v1/course/getCourseCommentTimes", TOKEN, ENVELOPE, c ->
                obj("times", s.where("courseComments", o -> num(o, "userID", -1) == c.userId()).size()));
        StandInBackend.Handler addComment = c -> {
            String lesson = c.param("lessonguid");
            if (!s.where("courseComments", o -> num(o, "userID", -1) == c.userId()
                    && lesson != null && lesson.equals(str(o, "lessonguid"))).isEmpty()) {
                throw new StandInBackend.Fail(400, "已评价过该课程");
            }
            JsonObject comment = StandInBackend.GSON.toJsonTree(c.params).getAsJsonObject();
            comment.addProperty("userID", c.userId());
            s.list("courseComments").add(comment);
            return JsonNull.INSTANCE;
        };
        b.route("/istudy/v1/course/addCourseComment", TOKEN, ENVELOPE, addComment);
        b.route("/istudy/v2/course/addCourseComment", TOKEN, ENVELOPE, addComment);
        b.route("/istudy-v2/user/v1/leadLearnEvaluateHas", TOKEN, ENVELOPE, c -> {
            JsonArray types = new JsonArray();
            for (JsonObject e : s.where("leadLearnEvaluations", o -> num(o, "userID", -1) == c.userId())) {
                types.add(num(e, "evaluate_type", 0));
            }
            return obj("evaluate_type", types);
        });
        b.route("/istudy-v2/user/v1/leadLearnEvaluate", TOKEN, ENVELOPE, c -> {
            JsonObject e = StandInBackend.GSON.toJsonTree(c.params).getAsJsonObject();
            e.addProperty("userID", c.userId());
            e.addProperty("evaluate_type", c.intParam("evaluate_type", 0));
            s.list("leadLearnEvaluations").add(e);
            return JsonNull.INSTANCE;
        });
        b.route("/planclass/v1/user/hasQuestionnaire", TOKEN, ENVELOPE, c -> {
            // An account whose plans are applied for by proxy (proxyApply) is sent to 代申请 (-10006).
            if (Store.bool(c.user, "proxyApply")) {
                throw new StandInBackend.Fail(-10006, "请代申请");
            }
            return obj("hasSurvey", Store.bool(c.user, "surveyDone"));
        });
        b.route("/planclass/v1/user/saveQuestionnaire", TOKEN, ENVELOPE, c -> {
            c.user.addProperty("surveyDone", true);
            return JsonNull.INSTANCE;
        });
    }

    private static JsonObject[] lessonOfSection(Store s, String sectionId) {
        for (JsonObject course : objects(s.list("courses"))) {
            for (JsonObject lesson : objects(course.getAsJsonArray("lessons"))) {
                for (JsonObject section : objects(lesson.getAsJsonArray("sections"))) {
                    if (sectionId.equals(str(section, "sectionId"))) {
                        return new JsonObject[]{course, lesson};
                    }
                }
            }
        }
        return null;
    }

    /** What the app needs to reopen a listened lesson (RecentListenInfo). */
    static JsonObject listenInfo(Store s, JsonObject user, JsonObject rec) {
        JsonObject[] found = StudyRoutes.lessonOf(s, str(rec, "playID"));
        JsonObject owned = found == null ? null : StudyRoutes.ownedByCode(user, str(found[0], "courseCode"));
        if (owned == null) {
            return null;
        }
        JsonObject course = found[0];
        JsonObject info = new JsonObject();
        info.addProperty("id", num(rec, "id", 0));
        info.addProperty("authID", num(owned, "authCourseId", 0));
        info.addProperty("authType", num(course, "authType", 0));
        info.addProperty("authTypeName", authTypeName(s, num(course, "authType", 0)));
        String close = str(owned, "closeTime");
        info.addProperty("closeTime", close == null ? 0L
                : LocalDateTime.parse(close, TIME).atZone(StudyRoutes.ZONE).toEpochSecond());
        info.addProperty("courseCode", str(course, "courseCode"));
        info.addProperty("termCode", str(course, "courseCode"));
        info.addProperty("courseType", 1);
        info.addProperty("currentTime", num(rec, "duration", 0));
        info.addProperty("description", str(course, "courseDesc"));
        info.addProperty("downloadRight", Store.bool(course, "downloadRight"));
        info.addProperty("levelID", num(found[1], "level", 0));
        info.addProperty("needLevel", course.has("levels") && course.getAsJsonArray("levels").size() > 1);
        info.addProperty("playID", str(found[1], "lessonId"));
        info.addProperty("playType", num(found[1], "playType", 1));
        info.addProperty("realCourseGuid", str(course, "realCourseGuid"));
        info.addProperty("salesCourseGuid", str(course, "salesCourseGuid"));
        info.addProperty("specialCode", "");
        info.addProperty("subjectId", num(course, "subjectId", 0));
        info.addProperty("textbookId", num(course, "textbookId", 0));
        info.addProperty("hasMicro", false);
        info.addProperty("isSubjectSpecial", false);
        return info;
    }

    private static String authTypeName(Store s, int authType) {
        JsonElement types = s.configValue("authTypes");
        for (JsonObject t : objects(types != null && types.isJsonArray() ? types.getAsJsonArray() : null)) {
            if (num(t, "authType", -1) == authType) {
                return str(t, "name");
            }
        }
        return "";
    }

    /** Lessons whose name or a section's name holds the text, within the filters; kept in the history. */
    private static Object search(Store s, StandInBackend.Call c) {
        String text = c.require("fullText").trim();
        JsonArray history = c.user.has("searchHistory") ? c.user.getAsJsonArray("searchHistory") : new JsonArray();
        history.remove(new com.google.gson.JsonPrimitive(text));
        JsonArray updated = new JsonArray();
        updated.add(text);
        for (int i = 0; i < history.size() && updated.size() < 10; i++) {
            updated.add(history.get(i));
        }
        c.user.add("searchHistory", updated);

        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject course : objects(s.list("courses"))) {
            if (!matches(course, "grade", c.param("gradeName")) || !matches(course, "subjectName", c.param("subjectName"))) {
                continue;
            }
            for (JsonObject lesson : objects(course.getAsJsonArray("lessons"))) {
                if (!matches(lesson, "levelName", c.param("levelName"))) {
                    continue;
                }
                JsonArray sections = new JsonArray();
                for (JsonObject section : objects(lesson.getAsJsonArray("sections"))) {
                    if (String.valueOf(str(section, "sectionName")).contains(text)) {
                        JsonObject hit = new JsonObject();
                        hit.add("sectionId", section.get("sectionId"));
                        hit.add("sectionName", section.get("sectionName"));
                        sections.add(hit);
                    }
                }
                if (!String.valueOf(str(lesson, "lessonName")).contains(text) && sections.size() == 0) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("courseTermCode", str(course, "courseCode"));
                item.addProperty("courseLevelCode", str(course, "courseCode"));
                item.addProperty("singleCourseCode", str(lesson, "lessonId"));
                item.addProperty("lessonName", str(lesson, "lessonName"));
                item.addProperty("segmentName", str(lesson, "segmentName"));
                item.addProperty("segmentDisplayName", str(lesson, "segmentName"));
                item.addProperty("levelName", str(lesson, "levelName"));
                item.addProperty("levelId", num(lesson, "level", 0));
                item.addProperty("gradeName", str(course, "grade"));
                item.addProperty("subjectName", str(course, "subjectName"));
                item.addProperty("courseName", str(course, "courseName"));
                item.addProperty("catalogId", num(lesson, "lessonOrder", 0));
                item.add("sectionList", sections);
                item.addProperty("searchType", sections.size() > 0 ? "section" : "lesson");
                JsonArray from = new JsonArray();
                from.add(str(course, "courseName"));
                item.add("showFrom", from);
                hits.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("list", Store.array(Store.page(hits, c.intParam("page", 1), c.intParam("size", 20))));
        out.addProperty("total", hits.size());
        out.add("keyWords", StandInBackend.GSON.toJsonTree(new String[]{text}));
        // The filters the results can be narrowed by: their subjects, grades and levels.
        for (String[] f : new String[][]{{"subjects", "subjectName"}, {"grades", "gradeName"}, {"levels", "levelName"}}) {
            java.util.Set<String> values = new java.util.LinkedHashSet<>();
            hits.forEach(h -> { if (str(h, f[1]) != null && !str(h, f[1]).isEmpty()) values.add(str(h, f[1])); });
            out.add(f[0], StandInBackend.GSON.toJsonTree(values));
        }
        return out;
    }

    private static int aiUsesToday(JsonObject user) {
        return StudyRoutes.today().equals(str(user, "aiUseDay")) ? num(user, "aiUseNum", 0) : 0;
    }

    private static int aiAllowance(Store s, JsonObject user) {
        JsonObject state = s.config("commonConfig").getAsJsonObject("aiAnswerState");
        if (user.has("commonConfig") && user.getAsJsonObject("commonConfig").has("aiAnswerState")) {
            state = user.getAsJsonObject("commonConfig").getAsJsonObject("aiAnswerState");
        }
        return num(state, "canUserNum", 0);
    }

    private static JsonObject coinStatus(Store s, JsonObject user) {
        JsonObject state = s.config("commonConfig").getAsJsonObject("aiAnswerState");
        JsonObject out = new JsonObject();
        out.addProperty("userType", num(state, "userType", 0));
        out.addProperty("changeStatus", num(user, "coinChangeStatus", 0));
        return out;
    }
}
