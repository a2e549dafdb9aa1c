package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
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
 * Part of the stand-in backend (see StandInBackend): a course's details and the course pickers:
 * subjects/terms/levels to switch between, a course's segments, textbook versions, special
 * courses, the gift pop-up, the lesson to go on with, whether a lesson still asks for a comment,
 * and a label's lessons across the courses of a school stage.
 */
final class CatalogRoutes {
    private CatalogRoutes() {
    }

    static void register(StandInBackend b) {
        Store s = b.store;

        b.route("/istudy/user/v1/getCourseFilter", TOKEN, ENVELOPE, c -> {
            // The user's courses by subject, each a term with its levels; the asked-for course is the default.
            String code = c.param("courseCode");
            Map<String, JsonArray> terms = new LinkedHashMap<>();
            Set<String> defaultSubjects = new LinkedHashSet<>();
            for (JsonObject owned : StudyRoutes.ownedCourses(c.user)) {
                JsonObject course = StudyRoutes.courseByCode(s, str(owned, "courseCode"));
                if (course == null) {
                    continue;
                }
                boolean isDefault = code != null && code.equals(str(course, "courseCode"));
                if (isDefault) {
                    defaultSubjects.add(str(course, "subjectName"));
                }
                String authName = authTypeName(s, num(course, "authType", 0));
                JsonObject term = new JsonObject();
                term.addProperty("name", str(course, "courseName"));
                term.addProperty("subName", str(course, "courseDesc"));
                term.addProperty("version", str(course, "version") == null ? "" : str(course, "version"));
                term.addProperty("grade", str(course, "grade"));
                term.addProperty("code", str(course, "courseCode"));
                term.addProperty("courseType", 1);
                term.addProperty("default", isDefault);
                term.addProperty("hasTextbook", num(course, "textbookId", 0) != 0);
                term.addProperty("authType", authName);
                JsonArray levels = new JsonArray();
                for (JsonObject level : objects(course.getAsJsonArray("levels"))) {
                    JsonObject l = new JsonObject();
                    l.addProperty("name", str(level, "name"));
                    l.addProperty("desc", str(level, "desc"));
                    l.addProperty("levelId", num(level, "level", 0));
                    l.addProperty("specialCode", "");
                    l.addProperty("default", Store.bool(level, "isRecommendLevel"));
                    l.addProperty("difficult", num(level, "difficult", 0));
                    l.addProperty("authType", authName);
                    l.addProperty("type", 1);
                    levels.add(l);
                }
                term.add("levels", levels);
                terms.computeIfAbsent(str(course, "subjectName"), k -> new JsonArray()).add(term);
            }
            JsonArray out = new JsonArray();
            for (Map.Entry<String, JsonArray> e : terms.entrySet()) {
                JsonObject subject = new JsonObject();
                subject.addProperty("name", e.getKey());
                subject.addProperty("default", defaultSubjects.contains(e.getKey()));
                subject.add("terms", e.getValue());
                out.add(subject);
            }
            return out;
        });
        b.route("/istudy/v3/course/getSegmentList", TOKEN, ENVELOPE, c -> {
            JsonObject owned = ownedFor(s, c);
            JsonObject course = StudyRoutes.courseByCode(s, str(owned, "courseCode"));
            Map<String, JsonObject> segments = new LinkedHashMap<>();
            for (JsonObject lesson : objects(course.getAsJsonArray("lessons"))) {
                String name = str(lesson, "segmentName");
                JsonObject segment = segments.computeIfAbsent(name, k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("segmentId", k);
                    o.addProperty("segmentName", k);
                    o.addProperty("type", 0);
                    o.add("children", new JsonArray());
                    return o;
                });
                JsonObject child = new JsonObject();
                child.addProperty("segmentId", str(lesson, "lessonId"));
                child.addProperty("segmentName", str(lesson, "lessonName"));
                child.addProperty("type", 1);
                child.addProperty("playTime", num(lesson, "playTime", 0));
                child.addProperty("hasVideo", Store.bool(lesson, "hasVideo"));
                child.addProperty("textbookId", num(course, "textbookId", 0));
                if (str(lesson, "handoutFile") != null) {
                    child.addProperty("handoutFile", c.baseUrl() + str(lesson, "handoutFile"));
                }
                segment.getAsJsonArray("children").add(child);
                segment.addProperty("playTime", num(segment, "playTime", 0) + num(lesson, "playTime", 0));
            }
            JsonArray files = handoutFiles(s, course);
            JsonObject out = new JsonObject();
            out.addProperty("courseName", str(course, "courseName"));
            out.addProperty("courseDesc", str(course, "courseDesc"));
            out.addProperty("salesCourseGuid", str(course, "salesCourseGuid"));
            out.addProperty("listenAuthType", num(course, "authType", 0));
            out.addProperty("closeTime", str(owned, "closeTime") == null ? "" : str(owned, "closeTime"));
            out.addProperty("canCross", Store.bool(course, "canCross"));
            out.add("fileList", files);
            out.add("segmentList", Store.array(new ArrayList<>(segments.values())));
            out.add("teacherList", course.has("teachers") ? course.get("teachers") : new JsonArray());
            if (course.has("labels")) {
                // The course's label chips, from its data.
                out.add("label", course.get("labels"));
            }
            return out;
        });
        b.route("/istudy/user/v1/getHomePageData", TOKEN, ENVELOPE, c -> {
            // Textbook versions of the grade and subject: all known, and those of the year asked.
            Set<String> all = new LinkedHashSet<>();
            Set<String> ofYear = new LinkedHashSet<>();
            for (JsonObject course : objects(s.list("courses"))) {
                if (str(course, "version") == null || !matches(course, "grade", c.param("grade"))
                        || !matches(course, "subjectName", c.param("subject"))) {
                    continue;
                }
                all.add(str(course, "version"));
                if (matches(course, "year", c.param("year"))) {
                    ofYear.add(str(course, "version"));
                }
            }
            JsonObject out = new JsonObject();
            out.add("allVersion", StandInBackend.GSON.toJsonTree(all));
            out.add("versions", StandInBackend.GSON.toJsonTree(ofYear));
            return out;
        });
        b.route("/istudy/user/v1/changeVersion", TOKEN, ENVELOPE, c -> {
            String version = c.require("version");
            boolean known = s.first("courses", o -> version.equals(str(o, "version"))
                    && matches(o, "subjectName", c.param("subject"))) != null;
            if (!known) {
                throw new StandInBackend.Fail(400, "没有该版本的课程");
            }
            JsonObject versions = c.user.has("versions") ? c.user.getAsJsonObject("versions") : new JsonObject();
            versions.addProperty(c.param("subject", "") + "|" + c.param("grade", ""), version);
            c.user.add("versions", versions);
            return JsonNull.INSTANCE;
        });
        b.route("/istudy/user/v1/course/getSubjectSpecialCourseList", TOKEN, ENVELOPE, c -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject course : s.where("courses", o -> Store.bool(o, "special")
                    && matches(o, "subjectName", c.param("subject")) && matches(o, "year", c.param("year")))) {
                JsonObject view = Store.without(course, "lessons", "levels");
                view.addProperty("termCourseCode", str(course, "courseCode"));
                view.addProperty("subject", str(course, "subjectName"));
                view.addProperty("isSubjectSpecial", true);
                view.addProperty("needBuy", StudyRoutes.ownedByCode(c.user, str(course, "courseCode")) == null);
                list.add(view);
            }
            JsonObject out = new JsonObject();
            out.add("list", Store.array(list));
            out.addProperty("msg", list.isEmpty() ? "暂无专题课" : null);
            return out;
        });
        b.route("/istudy/user/v1/canListenSSX", TOKEN, ENVELOPE, c -> obj("canListenSSX", Store.bool(c.user, "canListenFree") ? 1 : 0));
        b.route("/istudy-v2/user/v1/getFreeCoursePopUp", TOKEN, ENVELOPE, c -> {
            // Offered while the gift course is still to be received.
            String giftCode = str(s.config("giftCourse"), "courseCode");
            boolean received = giftCode != null && StudyRoutes.ownedByCode(c.user, giftCode) != null;
            JsonObject out = new JsonObject();
            out.addProperty("popType", received ? 0 : 1);
            out.addProperty("nickname", str(c.user, "nickname") == null ? "" : str(c.user, "nickname"));
            out.addProperty("faceUrl", "");
            return out;
        });
        b.route("/istudy/user/v1/getCourseDetail", TOKEN, ENVELOPE, c -> courseDetail(s, c, c.require("courseCode")));
        b.route("/istudy/v3/course/getAuthCourseWithCode", TOKEN, ENVELOPE, c -> courseDetail(s, c, c.require("termCourseCode")));
        b.route("/istudy/user/v1/getRecommendLesson", TOKEN, ENVELOPE, c -> {
            // The lesson listened to last in the subject, to go on with.
            JsonObject latest = null;
            for (JsonObject r : s.where("listenRecords", r -> num(r, "userID", -1) == c.userId())) {
                JsonObject[] found = StudyRoutes.lessonOf(s, str(r, "playID"));
                if (found != null && matches(found[0], "subjectName", c.param("subject"))) {
                    latest = r;
                }
            }
            JsonObject out = new JsonObject();
            JsonObject info = latest == null ? null : ServiceRoutes.listenInfo(s, c.user, latest);
            if (info != null) {
                JsonObject[] found = StudyRoutes.lessonOf(s, str(latest, "playID"));
                JsonObject recent = new JsonObject();
                recent.add("authId", info.get("authID"));
                recent.add("authType", info.get("authType"));
                recent.add("authTypeName", info.get("authTypeName"));
                recent.add("courseCode", info.get("courseCode"));
                recent.add("courseType", info.get("courseType"));
                recent.add("currentTime", info.get("currentTime"));
                recent.addProperty("lessonName", str(found[1], "lessonName"));
                recent.add("levelId", info.get("levelID"));
                recent.add("playId", info.get("playID"));
                recent.add("playType", info.get("playType"));
                // A record's duration is in seconds (the app posts listenTime in s), playTime in ms.
                int playTime = Math.max(1, num(found[1], "playTime", 1) / 1000);
                recent.addProperty("progress", Math.min(100, num(latest, "duration", 0) * 100 / playTime));
                recent.add("realCourseGuid", info.get("realCourseGuid"));
                recent.add("salesCourseGuid", info.get("salesCourseGuid"));
                recent.add("textbookId", info.get("textbookId"));
                out.add("recent", recent);
            }
            return out;
        });
        b.route("/istudy/v2/course/getSectionLevelByCode", TOKEN, ENVELOPE, c -> {
            // A code printed in a textbook names a lesson; it opens for the lesson's course owner.
            String code = c.require("code");
            JsonObject scan = s.first("scanCodes", o -> code.equals(str(o, "code")));
            JsonObject[] found = scan == null ? null : StudyRoutes.lessonOf(s, str(scan, "lessonId"));
            if (found == null) {
                throw new StandInBackend.Fail(215009001, "未找到对应的课程");
            }
            JsonObject course = found[0];
            JsonObject lesson = found[1];
            JsonObject owned = StudyRoutes.ownedByCode(c.user, str(course, "courseCode"));
            String giftMsg = null;
            String giftCode = str(s.config("giftCourse"), "courseCode");
            if (owned == null && "true".equals(c.param("isAutomaticGift", "true")) && str(course, "courseCode").equals(giftCode)) {
                try {
                    Routes.giveGiftCourse(s, c);
                    giftMsg = "已为你开通《" + str(course, "courseName") + "》";
                } catch (StandInBackend.Fail giftsUsedUp) {
                    // no gift left: the code stays closed to this user
                }
                owned = StudyRoutes.ownedByCode(c.user, giftCode);
            }
            if (owned == null) {
                throw new StandInBackend.Fail(215009002, "未购买该课程", obj("courseName", str(course, "courseName")));
            }
            String close = str(owned, "closeTime");
            if (close != null && close.compareTo(java.time.LocalDateTime.now(StudyRoutes.ZONE).toString().replace('T', ' ')) < 0) {
                throw new StandInBackend.Fail(215009003, "课程已失效");
            }
            JsonArray sections = new JsonArray();
            for (JsonObject section : objects(lesson.getAsJsonArray("sections"))) {
                JsonObject item = new JsonObject();
                item.add("playTime", section.get("playTime"));
                item.add("sectionId", section.get("sectionId"));
                item.add("sectionName", section.get("sectionName"));
                sections.add(item);
            }
            JsonObject level = new JsonObject();
            level.addProperty("name", str(lesson, "levelName"));
            level.addProperty("level", num(lesson, "level", 0));
            level.addProperty("salesCourseGuid", str(course, "salesCourseGuid"));
            level.addProperty("textbookId", num(course, "textbookId", 0));
            level.add("sectionList", sections);
            JsonArray levels = new JsonArray();
            levels.add(level);
            JsonObject out = new JsonObject();
            out.addProperty("segmentId", str(lesson, "segmentName"));
            out.addProperty("segmentName", str(lesson, "segmentName"));
            out.addProperty("lessonId", str(lesson, "lessonId"));
            out.addProperty("lessonName", str(lesson, "lessonName"));
            out.addProperty("courseName", str(course, "courseName"));
            out.addProperty("authCourseId", num(owned, "authCourseId", 0));
            out.addProperty("subjectId", num(course, "subjectId", 0));
            out.add("levelList", levels);
            out.addProperty("giftMsg", giftMsg);
            return out;
        });
        b.route("/istudy-v2/user/v1/getPlayInfo", TOKEN, ENVELOPE, c -> {
            // What the player needs to open a lesson of one of the user's courses.
            JsonObject[] found = StudyRoutes.lessonOf(s, c.require("playID"));
            JsonObject owned = found == null ? null : StudyRoutes.ownedByCode(c.user, str(found[0], "courseCode"));
            if (owned == null) {
                throw new StandInBackend.Fail(StudyRoutes.NOT_OWNED, "未购买该课程");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("playID", str(found[1], "lessonId"));
            JsonObject last = null;
            for (JsonObject r : s.where("listenRecords", r -> num(r, "userID", -1) == c.userId()
                    && str(found[1], "lessonId").equals(str(r, "playID")))) {
                last = r;
            }
            JsonObject info = ServiceRoutes.listenInfo(s, c.user, last != null ? last : rec);
            info.remove("id");
            info.add("levelId", info.remove("levelID"));
            info.add("playId", info.remove("playID"));
            info.remove("downloadRight");
            info.remove("description");
            info.remove("termCode");
            info.remove("hasMicro");
            info.remove("isSubjectSpecial");
            return info;
        });
        b.route("/istudy-v2/user/v1/searchLabel", TOKEN, ENVELOPE, c -> {
            // The lessons that carry the label in the courses of the asked course's school stage (its
            // grade's 小学/初中/高中), of the user's courses (hasAuth) or of the others, by course and
            // level; paged over the lessons, total the lessons found.
            int labelId = c.intParam("labelID", -1);
            boolean mine = Boolean.parseBoolean(c.param("hasAuth"));
            JsonObject asked = StudyRoutes.courseByCode(s, c.require("courseCode"));
            if (asked == null) {
                throw new StandInBackend.Fail(404, "课程不存在");
            }
            List<JsonObject[]> hits = new ArrayList<>();
            for (JsonObject course : objects(s.list("courses"))) {
                JsonObject owned = StudyRoutes.ownedByCode(c.user, str(course, "courseCode"));
                if (!stage(course).equals(stage(asked)) || (owned != null) != mine) {
                    continue;
                }
                for (JsonObject lesson : objects(course.getAsJsonArray("lessons"))) {
                    for (JsonObject label : objects(lesson.getAsJsonArray("label"))) {
                        if (num(label, "id", -2) == labelId) {
                            hits.add(new JsonObject[]{course, lesson, owned});
                            break;
                        }
                    }
                }
            }
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject[] hit : Store.page(hits, c.intParam("page", 1), c.intParam("count", 20))) {
                JsonObject course = hit[0];
                JsonObject lesson = hit[1];
                JsonObject group = groups.computeIfAbsent(str(course, "courseCode") + "|" + num(lesson, "level", 0), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("courseName", str(course, "courseName"));
                    o.addProperty("levelID", num(lesson, "level", 0));
                    o.addProperty("levelName", str(lesson, "levelName") == null ? "" : str(lesson, "levelName"));
                    o.addProperty("saleID", str(course, "salesCourseGuid"));
                    o.addProperty("authID", hit[2] == null ? 0 : num(hit[2], "authCourseId", 0));
                    o.add("lesson", new JsonArray());
                    return o;
                });
                JsonObject item = new JsonObject();
                item.addProperty("lessonName", str(lesson, "lessonName"));
                item.addProperty("playID", str(lesson, "lessonId"));
                item.addProperty("textbookID", num(course, "textbookId", 0));
                group.getAsJsonArray("lesson").add(item);
            }
            JsonObject out = new JsonObject();
            out.add("list", Store.array(new ArrayList<>(groups.values())));
            out.addProperty("total", hits.size());
            return out;
        });
        b.route("/istudy/user/v3/sectionPreview", TOKEN, ENVELOPE, c -> {
            // The lessons of the course at the level, with their sections and what the user heard.
            JsonObject course = StudyRoutes.courseByCode(s, c.require("courseCode"));
            if (course == null) {
                throw new StandInBackend.Fail(404, "课程不存在");
            }
            // levelCode is the course code of a level (getCourseLevel's levelList): the lessons of the levels it names.
            String levelCode = c.param("levelCode");
            Set<Integer> levels = new LinkedHashSet<>();
            for (JsonObject l : objects(course.getAsJsonArray("levels"))) {
                if (levelCode != null && levelCode.equals(str(l, "courseCode"))) {
                    levels.add(num(l, "level", -1));
                }
            }
            Set<String> heard = new LinkedHashSet<>();
            String lastSection = null;
            for (JsonObject r : s.where("listenRecords", r -> num(r, "userID", -1) == c.userId())) {
                heard.add(str(r, "section"));
                lastSection = str(r, "section");
            }
            JsonArray lessons = new JsonArray();
            for (JsonObject lesson : objects(course.getAsJsonArray("lessons"))) {
                if (levelCode != null && !levelCode.isEmpty() && !levels.contains(num(lesson, "level", -1))) {
                    continue;
                }
                JsonArray sections = new JsonArray();
                int heardCount = 0;
                boolean lastHere = false;
                for (JsonObject section : objects(lesson.getAsJsonArray("sections"))) {
                    String id = str(section, "sectionId");
                    JsonObject item = new JsonObject();
                    item.addProperty("id", id);
                    item.addProperty("name", str(section, "sectionName"));
                    item.addProperty("playTime", num(section, "playTime", 0));
                    item.addProperty("listend", heard.contains(id));
                    item.addProperty("lastLearn", id.equals(lastSection));
                    item.addProperty("cover", "");
                    item.addProperty("hasMicro", false);
                    if (section.has("labels")) {
                        item.add("labels", section.get("labels"));
                    }
                    heardCount += heard.contains(id) ? 1 : 0;
                    lastHere |= id.equals(lastSection);
                    sections.add(item);
                }
                JsonObject preview = new JsonObject();
                preview.addProperty("id", str(lesson, "lessonId"));
                preview.addProperty("name", str(lesson, "lessonName"));
                preview.add("sections", sections);
                preview.addProperty("textStyle", 0);
                preview.addProperty("levelCode", String.valueOf(num(lesson, "level", 0)));
                preview.addProperty("lastLearn", lastHere);
                preview.addProperty("progress", sections.size() == 0 ? 0 : heardCount * 100 / sections.size());
                preview.addProperty("playtime", num(lesson, "playTime", 0));
                preview.addProperty("hasMicro", false);
                lessons.add(preview);
            }
            JsonObject out = new JsonObject();
            out.add("lessons", lessons);
            out.addProperty("style", 1);
            return out;
        });
        b.route("/istudy-v2/user/v1/note/getNoteWithCatalog", TOKEN, ENVELOPE, c -> {
            // The user's notes of the lesson (catalog), grouped by section.
            String catalog = c.require("catalogId");
            Map<String, JsonArray> bySection = new LinkedHashMap<>();
            for (JsonObject n : s.where("notes", n -> num(n, "userID", -1) == c.userId() && catalog.equals(str(n, "lessonId")))) {
                bySection.computeIfAbsent(str(n, "sectionId"), k -> new JsonArray()).add(Store.without(n, "userID"));
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, JsonArray> e : bySection.entrySet()) {
                JsonObject info = new JsonObject();
                info.addProperty("sectionId", e.getKey());
                info.add("notes", e.getValue());
                list.add(info);
            }
            return obj("list", list);
        });
        StandInBackend.Handler checkComment = c -> {
            // Success while the user has not commented on the lesson, so the player asks for one.
            String lesson = c.param("lessonguid");
            if (s.first("courseComments", o -> num(o, "userID", -1) == c.userId()
                    && lesson != null && lesson.equals(str(o, "lessonguid"))) != null) {
                throw new StandInBackend.Fail(400, "已评价过该课程");
            }
            return JsonNull.INSTANCE;
        };
        b.route("/istudy/v1/course/checkCourseComment", TOKEN, ENVELOPE, checkComment);
        b.route("/istudy/v2/course/checkCourseComment", TOKEN, ENVELOPE, checkComment);
        b.route("/istudy/user/v2/getCatalog", TOKEN, ENVELOPE, c -> {
            // The course page's catalog: the owned course's lessons under their segments, the last
            // one listened to marked, and the share of lessons listened to as progress.
            JsonObject owned = ownedFor(s, c);
            JsonObject course = StudyRoutes.courseByCode(s, str(owned, "courseCode"));
            String lastListened = null;
            Set<String> listened = new LinkedHashSet<>();
            for (JsonObject r : s.where("listenRecords", r -> num(r, "userID", -1) == c.userId())) {
                listened.add(str(r, "playID"));
                lastListened = str(r, "playID");
            }
            Map<String, JsonObject> segments = new LinkedHashMap<>();
            int lessonCount = 0;
            int listenedCount = 0;
            for (JsonObject lesson : objects(course.getAsJsonArray("lessons"))) {
                String name = str(lesson, "segmentName");
                JsonObject segment = segments.computeIfAbsent(name, k -> catalogEntry(course, "G-" + k, k, -1, false, ""));
                String id = str(lesson, "lessonId");
                JsonObject entry = catalogEntry(course, id, str(lesson, "lessonName"),
                        num(lesson, "level", -1), id.equals(lastListened), str(lesson, "levelName"));
                // What downloading the lesson's videos takes (the course page offers lessons with a size).
                entry.addProperty("mobileSize", FileRoutes.videoSize(lesson));
                if (lesson.has("label")) {
                    entry.add("label", lesson.get("label").deepCopy());
                }
                segment.getAsJsonArray("children").add(entry);
                lessonCount++;
                listenedCount += listened.contains(id) ? 1 : 0;
            }
            JsonArray files = handoutFiles(s, course);
            JsonObject out = new JsonObject();
            out.addProperty("courseName", str(course, "courseName"));
            String close = str(owned, "closeTime");
            out.addProperty("closeTime", close == null ? 0L : java.time.LocalDateTime.parse(close.replace(' ', 'T'))
                    .atZone(StudyRoutes.ZONE).toEpochSecond());
            out.addProperty("authType", num(course, "authType", 0));
            out.addProperty("grade", str(course, "grade"));
            out.add("authID", owned.get("authCourseId"));
            out.addProperty("courseType", 1);
            out.addProperty("salesCourseID", str(course, "salesCourseGuid"));
            out.addProperty("realCourseID", str(course, "realCourseGuid"));
            out.addProperty("nestedLevel", false);
            // The course's label chips (the lessons name theirs), from its data.
            out.add("label", course.has("labels") ? course.get("labels").deepCopy() : new JsonArray());
            out.add("teacherList", course.has("teachers") ? course.get("teachers").deepCopy() : new JsonArray());
            out.add("fileList", files);
            out.add("lessons", Store.array(new ArrayList<>(segments.values())));
            out.addProperty("progress", lessonCount == 0 ? 0 : listenedCount * 100 / lessonCount);
            out.addProperty("lastLearnType", 1);
            return out;
        });
    }

    /** The course's school stage, as the app names it from the grade (初… 初中, 高… 高中, else 小学). */
    private static String stage(JsonObject course) {
        String grade = str(course, "grade") == null ? "" : str(course, "grade");
        return grade.contains("初") ? "初中" : grade.contains("高") ? "高中" : "小学";
    }

    /** One entry of a catalog (a segment when it gets children, a lesson otherwise). */
    private static JsonObject catalogEntry(JsonObject course, String id, String name, int level, boolean lastListen, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("courseID", str(course, "courseCode"));
        o.addProperty("level", level);
        o.addProperty("lastListen", lastListen);
        o.addProperty("emptyReason", "");
        o.addProperty("hasAuth", true);
        o.addProperty("mobileSize", 0);
        o.addProperty("description", description == null ? "" : description);
        o.add("label", new JsonArray());
        o.addProperty("hasMicro", false);
        o.add("children", new JsonArray());
        return o;
    }

    private static JsonObject ownedFor(Store s, StandInBackend.Call c) {
        int auth = c.intParam("authCourseId", -1);
        String code = c.param("courseCode");
        for (JsonObject o : StudyRoutes.ownedCourses(c.user)) {
            if (num(o, "authCourseId", -2) == auth || (code != null && code.equals(str(o, "courseCode")))) {
                return o;
            }
        }
        throw new StandInBackend.Fail(StudyRoutes.NOT_OWNED, "未购买该课程");
    }

    private static Object courseDetail(Store s, StandInBackend.Call c, String code) {
        JsonObject course = StudyRoutes.courseByCode(s, code);
        if (course == null) {
            throw new StandInBackend.Fail(404, "课程不存在");
        }
        JsonObject owned = StudyRoutes.ownedByCode(c.user, code);
        JsonObject view = Store.without(course, "lessons", "levels", "teachers");
        view.addProperty("termCourseCode", code);
        view.addProperty("subject", str(course, "subjectName"));
        view.addProperty("studyYear", str(course, "year"));
        view.addProperty("needBuy", owned == null);
        view.addProperty("needLevel", course.has("levels") && course.getAsJsonArray("levels").size() > 1);
        if (owned != null) {
            view.add("authCourseId", owned.get("authCourseId"));
            view.add("closeDate", owned.get("closeTime"));
            view.addProperty("hasTop", Store.bool(owned, "top"));
        }
        return view;
    }

    private static String authTypeName(Store s, int authType) {
        for (JsonObject t : objects(s.configValue("authTypes") == null ? null : s.configValue("authTypes").getAsJsonArray())) {
            if (num(t, "authType", -1) == authType) {
                return str(t, "name");
            }
        }
        return "";
    }

    /** The course's handouts, one entry a lesson that has one. */
    private static JsonArray handoutFiles(Store s, JsonObject course) {
        JsonArray files = new JsonArray();
        for (JsonObject lesson : objects(course.getAsJsonArray("lessons"))) {
            JsonObject h = s.first("handouts", o -> str(lesson, "lessonId").equals(str(o, "lessonId")));
            if (h != null) {
                JsonObject f = new JsonObject();
                f.addProperty("textbookId", String.valueOf(num(course, "textbookId", 0)));
                f.addProperty("term", str(course, "courseName"));
                f.addProperty("fileName", str(h, "name"));
                files.add(f);
            }
        }
        return files;
    }
}
