package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;

import static backend.Routes.ENVELOPE;
import static backend.Routes.TOKEN;
import static backend.Routes.obj;
import static backend.Routes.objects;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Part of the stand-in backend (see StandInBackend): course plans past the class list, i.e. a
 * plan's trainings (periods) with their handouts, a training's catalog and the sections done,
 * giving a plan up, marks, the student's guardian.
 */
final class PlanRoutes {
    /** serviceStatus of a training: done, the current one, or still to come. */
    static final int DONE = 2;
    static final int CURRENT = 1;
    static final int COMING = 0;

    private PlanRoutes() {
    }

    static void register(StandInBackend b) {
        Store s = b.store;

        b.route("/planclass/v2/user/trainingList", TOKEN, ENVELOPE, c -> {
            JsonObject plan = plan(s, c, c.intParam("reservationId", -1));
            JsonArray trainings = trainingViews(s, c, plan);
            int done = 0;
            for (JsonObject view : objects(trainings)) {
                done += num(view, "serviceStatus", COMING) == DONE ? 1 : 0;
            }
            JsonObject out = new JsonObject();
            out.add("trainings", trainings);
            out.addProperty("subjectId", num(plan, "subjectId", 0));
            out.addProperty("gradeCh", str(plan, "gradeCh"));
            out.add("grade", plan.get("grade"));
            out.addProperty("saleMode", str(plan, "saleMode"));
            out.addProperty("saleType", num(plan, "saleType", 0));
            out.addProperty("levelKey", str(plan, "levelKey"));
            out.addProperty("levelName", str(plan, "levelName"));
            out.addProperty("edition", str(plan, "editionCh"));
            out.addProperty("serviceNum", trainings.size());
            out.addProperty("doneNum", done);
            out.addProperty("beCancel", Store.bool(plan, "beCanceled"));
            out.addProperty("isGiveUp", Store.bool(plan, "givenUp"));
            return out;
        });
        b.route("/planclass/v1/user/getCatalog", TOKEN, ENVELOPE, c -> {
            JsonObject t = training(s, c, c.intParam("trainingId", -1));
            JsonObject catalog = new JsonObject();
            catalog.addProperty("type", 1);
            JsonArray catalogs = t.has("catalogs") ? t.getAsJsonArray("catalogs").deepCopy() : new JsonArray();
            JsonArray selected = t.has("selectedCatalogs") ? t.getAsJsonArray("selectedCatalogs") : new JsonArray();
            long total = 0;
            for (JsonObject cat : objects(catalogs)) {
                cat.addProperty("isSelected", selected.contains(cat.get("id")));
                total += cat.has("playTime") ? cat.get("playTime").getAsLong() : 0;
            }
            catalog.add("catalogs", catalogs);
            catalog.add("lastSelected", selected.deepCopy());
            catalog.addProperty("baseTime", num(t, "baseTime", 0));
            catalog.addProperty("maxTime", total);
            JsonArray out = new JsonArray();
            out.add(catalog);
            return out;
        });
        b.route("/planclass/v1/user/selectCatalogs", TOKEN, ENVELOPE, c -> {
            JsonObject body = c.json.isJsonObject() ? c.json.getAsJsonObject() : new JsonObject();
            JsonObject t = training(s, c, num(body, "trainingId", c.intParam("trainingId", -1)));
            JsonElement ids = body.get("catalogIds") != null ? body.get("catalogIds") : body.get("catalogs");
            t.add("selectedCatalogs", ids != null && ids.isJsonArray() ? ids.deepCopy() : new JsonArray());
            return JsonNull.INSTANCE;
        });
        b.route("/planclass/v1/user/completeSection", TOKEN, ENVELOPE, c -> {
            JsonObject t = training(s, c, c.intParam("trainingId", -1));
            JsonArray done = t.has("doneSections") ? t.getAsJsonArray("doneSections") : new JsonArray();
            JsonPrimitive section = new JsonPrimitive(c.require("sectionId"));
            if (!done.contains(section)) {
                done.add(section);
            }
            t.add("doneSections", done);
            return JsonNull.INSTANCE;
        });
        b.route("/planclass/v1/user/giveUpService", TOKEN, ENVELOPE, c -> {
            JsonObject plan = plan(s, c, c.intParam("reservationId", -1));
            if (Store.bool(plan, "givenUp")) {
                throw new StandInBackend.Fail(219008003, "该课程已放弃");
            }
            plan.addProperty("givingUp", true);
            return JsonNull.INSTANCE;
        });
        b.route("/planclass/v1/user/confirmGiveUpClass", TOKEN, ENVELOPE, c -> {
            JsonObject plan = plan(s, c, c.intParam("reservationId", -1));
            if (!Store.bool(plan, "givingUp")) {
                throw new StandInBackend.Fail(400, "请先申请放弃");
            }
            plan.addProperty("givenUp", true);
            plan.addProperty("beCanceled", true);
            plan.remove("givingUp");
            return JsonNull.INSTANCE;
        });
        b.route("/planclass/v1/user/resetMark", TOKEN, ENVELOPE, c -> {
            plan(s, c, c.intParam("reservationId", -1)).addProperty("marked", false);
            return JsonNull.INSTANCE;
        });
        b.route("/planclass/v1/user/getStudentIsExistMarkClass", TOKEN, ENVELOPE, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : plans(s, c)) {
                if (Store.bool(p, "marked")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", num(p, "reservationId", 0));
                    item.addProperty("name", str(p, "courseName"));
                    out.add(item);
                }
            }
            return out;
        });
        b.route("/planclass/v1/user/firstClassState", TOKEN, ENVELOPE, c -> {
            // 1 once the plan's first training is finished, else 0.
            JsonObject plan = plan(s, c, c.intParam("reservationId", -1));
            List<JsonObject> trainings = objects(plan.getAsJsonArray("trainings"));
            return !trainings.isEmpty() && isFinished(trainings.get(0)) ? 1 : 0;
        });
        b.route("/planclass/v1/user/student/currentServiceInfo", TOKEN, ENVELOPE, c -> {
            for (JsonObject p : plans(s, c)) {
                if (!Store.bool(p, "givenUp")) {
                    return true;
                }
            }
            return false;
        });
        b.route("/planclass/v1/user/student/protector", TOKEN, ENVELOPE, c -> {
            JsonObject guardian = c.user.has("guardian") ? c.user.getAsJsonObject("guardian") : new JsonObject();
            JsonObject out = new JsonObject();
            out.addProperty("userName", str(guardian, "userName"));
            out.addProperty("faceData", str(guardian, "faceData"));
            return out;
        });
        // --- a training's room: time spent, papers, the interactive area
        b.route("/planclass/v1/user/roomTime", TOKEN, ENVELOPE, c -> {
            int trainingId = c.intParam("trainingId", -1);
            training(s, c, trainingId);
            String action = c.require("action");
            JsonObject room = s.first("roomTimes", o -> num(o, "userId", -1) == c.userId() && num(o, "trainingId", -2) == trainingId);
            if (room == null) {
                room = new JsonObject();
                room.addProperty("userId", c.userId());
                room.addProperty("trainingId", trainingId);
                room.addProperty("totalTime", 0L);
                s.list("roomTimes").add(room);
            }
            String now = java.time.LocalDateTime.now(StudyRoutes.ZONE).withNano(0).toString().replace('T', ' ');
            if ("enter".equalsIgnoreCase(action) || "1".equals(action)) {
                room.addProperty("enterTime", now);
                room.addProperty("enteredAt", System.currentTimeMillis());
            } else {
                room.addProperty("leaveTime", now);
                if (room.has("enteredAt")) {
                    long spent = (System.currentTimeMillis() - room.get("enteredAt").getAsLong()) / 1000;
                    room.addProperty("totalTime", room.get("totalTime").getAsLong() + spent);
                    room.remove("enteredAt");
                }
            }
            return obj("roomTime", Store.without(room, "enteredAt"));
        });
        b.route("/planclass/v1/user/roomData", TOKEN, ENVELOPE, c -> {
            int trainingId = c.intParam("trainingId", -1);
            JsonObject t = training(s, c, trainingId);
            JsonObject plan = planOf(s, c, trainingId);
            JsonObject paper = s.first("papers", o -> num(o, "userID", -1) == c.userId() && num(o, "trainingId", -2) == trainingId);
            JsonObject out = new JsonObject();
            JsonArray done = t.has("doneSections") ? t.getAsJsonArray("doneSections") : new JsonArray();
            out.addProperty("hasStudy", done.size() > 0);
            out.addProperty("paperComplete", paper != null && Store.bool(paper, "finished"));
            out.addProperty("paperId", paper == null ? null : str(paper, "paperId"));
            out.addProperty("baseURL", c.baseUrl());
            JsonObject info = new JsonObject();
            info.addProperty("gradeCh", str(plan, "gradeCh"));
            info.addProperty("gradeType", num(plan, "gradeType", 0));
            info.addProperty("subjectName", str(plan, "subject"));
            info.addProperty("version", str(plan, "editionCh"));
            info.addProperty("reservationId", num(plan, "reservationId", 0));
            info.addProperty("seasonId", num(plan.getAsJsonObject("season"), "seasonId", 0));
            out.add("training", info);
            return out;
        });
        b.route("/planclass/v1/user/createPaper", TOKEN, ENVELOPE, c -> {
            int trainingId = c.intParam("trainingId", -1);
            training(s, c, trainingId);
            JsonObject paper = s.first("papers", o -> num(o, "userID", -1) == c.userId() && num(o, "trainingId", -2) == trainingId);
            if (paper == null) {
                paper = new JsonObject();
                paper.addProperty("userID", c.userId());
                paper.addProperty("trainingId", trainingId);
                paper.addProperty("paperId", "P" + trainingId + "-" + c.userId());
                paper.addProperty("finished", false);
                s.list("papers").add(paper);
            }
            return obj("paper", obj("paperId", str(paper, "paperId")));
        });
        b.route("/planclass/v1/user/papers", TOKEN, ENVELOPE, c -> {
            JsonObject plan = plan(s, c, c.intParam("reservationId", -1));
            JsonArray papers = new JsonArray();
            int n = 0;
            for (JsonObject t : objects(plan.getAsJsonArray("trainings"))) {
                JsonObject paper = s.first("papers", o -> num(o, "userID", -1) == c.userId()
                        && num(o, "trainingId", -2) == num(t, "trainingId", -3));
                if (paper == null) {
                    continue;
                }
                JsonObject h = new JsonObject();
                h.addProperty("trainingId", num(t, "trainingId", 0));
                h.addProperty("number", ++n);
                h.addProperty("state", Store.bool(paper, "finished") ? "complete" : "notComplete");
                h.addProperty("exerciseTime", num(paper, "exerciseTime", 0));
                h.addProperty("score", num(paper, "score", 0));
                h.addProperty("paperId", str(paper, "paperId"));
                h.addProperty("allNum", num(paper, "allNum", 0));
                h.addProperty("rightAnswerNo", str(paper, "rightAnswerNo") == null ? "" : str(paper, "rightAnswerNo"));
                h.addProperty("finishNum", num(paper, "finishNum", 0));
                papers.add(h);
            }
            return obj("papers", papers);
        });
        b.route("/planclass/v1/user/interactiveArea/addMessage", TOKEN, ENVELOPE, c -> {
            int trainingId = c.intParam("trainingId", -1);
            training(s, c, trainingId);
            String title = c.param("title", c.param("studentDesc"));
            if (title == null || title.trim().isEmpty()) {
                throw new StandInBackend.Fail(400, "请输入问题内容");
            }
            JsonObject m = new JsonObject();
            m.addProperty("id", s.nextId("planMessages", "id"));
            m.addProperty("userID", c.userId());
            m.addProperty("trainingId", trainingId);
            m.addProperty("messageType", c.intParam("messageType", 1));
            m.addProperty("createdAt", System.currentTimeMillis());
            m.addProperty("title", title);
            m.addProperty("studentDesc", c.param("studentDesc", ""));
            m.addProperty("teacherDesc", c.param("teacherDesc", ""));
            m.addProperty("pictureUrl", c.param("pictureUrl", ""));
            m.addProperty("questionId", c.intParam("questionId", 0));
            s.list("planMessages").add(m);
            return Store.without(m, "userID");
        });
        b.route("/planclass/v2/user/interactiveArea/getMessages", TOKEN, ENVELOPE, c -> {
            int trainingId = c.intParam("trainingId", -1);
            JsonArray out = new JsonArray();
            for (JsonObject m : s.where("planMessages", o -> num(o, "userID", -1) == c.userId() && num(o, "trainingId", -2) == trainingId)) {
                JsonObject ask = new JsonObject();
                ask.addProperty("id", num(m, "id", 0));
                ask.addProperty("userId", c.userId());
                ask.addProperty("title", str(m, "title"));
                ask.addProperty("imgUrl", str(m, "pictureUrl"));
                ask.addProperty("insertTime", java.time.Instant.ofEpochMilli(m.get("createdAt").getAsLong())
                        .atZone(StudyRoutes.ZONE).toLocalDateTime().withNano(0).toString().replace('T', ' '));
                ask.addProperty("username", str(c.user, "nickname"));
                JsonArray reply = m.has("reply") ? m.getAsJsonArray("reply") : new JsonArray();
                ask.add("reply", reply);
                ask.addProperty("replyCount", reply.size());
                ask.addProperty("isAI", false);
                out.add(ask);
            }
            return out;
        });
        b.route("/planclass/v2/user/getNewReply", TOKEN, ENVELOPE, c -> {
            // The user's interactive-area messages with a teacher's answer not yet seen.
            JsonArray out = new JsonArray();
            for (JsonObject m : s.where("planMessages", o -> num(o, "userID", -1) == c.userId()
                    && str(o, "teacherDesc") != null && !str(o, "teacherDesc").isEmpty() && !Store.bool(o, "replySeen"))) {
                out.add(Store.without(m, "userID", "reply", "replySeen"));
            }
            return out;
        });
        b.route("/planclass/v2/levels", TOKEN, ENVELOPE, c -> {
            JsonElement levels = s.configValue("studyLevels");
            return levels == null ? new JsonArray() : levels;
        });
        b.route("/planclass/v2/user/sale/check", TOKEN, ENVELOPE, c -> {
            // applyStatus 1 once the user has a plan in the season; serviceStatus while one is not given up.
            int season = c.intParam("seasonId", -1);
            boolean applied = false;
            boolean serving = false;
            for (JsonObject p : plans(s, c)) {
                if (season == -1 || num(p.getAsJsonObject("season"), "seasonId", -2) == season) {
                    applied = true;
                    serving |= !Store.bool(p, "givenUp");
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("applyStatus", applied ? 1 : 0);
            out.addProperty("serviceStatus", serving);
            return out;
        });
        // --- plans on sale and taking one
        b.route("/planclass/v1/user/sale", TOKEN, ENVELOPE, c -> {
            JsonObject sale = sale(s, c);
            JsonObject out = new JsonObject();
            out.addProperty("periodNum", num(sale, "periodNum", 0));
            List<JsonObject> trainings = objects(sale.getAsJsonArray("trainings"));
            out.addProperty("serviceNum", trainings.stream().filter(t -> samePeriod(t, trainings.get(0))).count());
            out.addProperty("closeTime", sale.has("closeTime") ? sale.get("closeTime").getAsLong() : 0L);
            out.addProperty("startNum", num(sale, "startNum", 0));
            return out;
        });
        b.route("/planclass/v1/user/service", TOKEN, ENVELOPE, c -> {
            int saleId = c.intParam("saleId", -1);
            JsonObject sale = s.first("planSales", o -> num(o, "saleId", -2) == saleId);
            if (sale == null) {
                throw new StandInBackend.Fail(404, "课程计划不存在");
            }
            for (JsonObject p : plans(s, c)) {
                if (num(p, "saleId", -1) == saleId && !Store.bool(p, "givenUp")) {
                    throw new StandInBackend.Fail(400, "已报名该课程计划");
                }
            }
            JsonObject plan = Store.without(sale, "trainings", "closeTime", "startNum", "periodNum", "saleMode");
            int reservationId = s.nextId("coursePlans", "reservationId");
            plan.addProperty("userID", c.userId());
            plan.addProperty("reservationId", reservationId);
            plan.addProperty("editionCh", c.param("edition", str(sale, "editionCh")));
            plan.addProperty("levelKey", c.param("levelKey"));
            plan.addProperty("textbookId", c.intParam("textBookId", 0));
            JsonElement levels = s.configValue("studyLevels");
            for (JsonObject level : objects(levels != null && levels.isJsonArray() ? levels.getAsJsonArray() : null)) {
                if (String.valueOf(c.param("levelKey")).equals(str(level, "key"))) {
                    plan.addProperty("levelName", str(level, "name"));
                }
            }
            // Trainings from the chosen start on.
            JsonArray trainings = new JsonArray();
            int start = c.intParam("startTrainingId", -1);
            boolean started = start == -1;
            // The chosen start names the period (class day and time) the plan keeps.
            JsonObject first = null;
            for (JsonObject t : objects(sale.getAsJsonArray("trainings"))) {
                if (first == null || num(t, "trainingId", -2) == start) {
                    first = t;
                }
            }
            if (first != null) {
                plan.addProperty("cycleDayCh", "每" + weekZh(first));
                plan.addProperty("startTime", str(first, "timePeriod").split("-")[0]);
                plan.addProperty("endTime", str(first, "timePeriod").split("-")[1]);
            }
            int next = 1;
            for (JsonObject plan2 : objects(s.list("coursePlans"))) {
                for (JsonObject t : objects(plan2.has("trainings") ? plan2.getAsJsonArray("trainings") : null)) {
                    next = Math.max(next, num(t, "trainingId", 0) + 1);
                }
            }
            for (JsonObject t : objects(sale.getAsJsonArray("trainings"))) {
                started |= num(t, "trainingId", -2) == start;
                if (started && samePeriod(t, first)) {
                    JsonObject copy = t.deepCopy();
                    copy.addProperty("templateId", num(t, "trainingId", 0));
                    copy.addProperty("trainingId", next++);
                    trainings.add(copy);
                }
            }
            plan.add("trainings", trainings);
            plan.addProperty("serviceNum", trainings.size());
            plan.addProperty("doneNum", 0);
            plan.addProperty("currentNum", 1);
            // Joined, its first class still to come: the state the app gives a plan more than half an hour before its next class.
            plan.addProperty("courseState", 2);
            s.list("coursePlans").add(plan);
            return JsonNull.INSTANCE;
        });
        b.route("/planclass/v1/getTeachers", TOKEN, ENVELOPE, c -> {
            JsonObject out = new JsonObject();
            for (String role : new String[]{"answerTeacher", "preparationTeacher", "videoProviderTeacher"}) {
                JsonArray list = new JsonArray();
                for (JsonObject t : s.where("teachers", o -> o.has("roles")
                        && o.getAsJsonArray("roles").contains(new JsonPrimitive(role))
                        && Store.matches(o, "subject", c.param("subject")))) {
                    JsonObject teacher = new JsonObject();
                    teacher.addProperty("id", str(t, "teacherId"));
                    teacher.addProperty("name", str(t, "name"));
                    teacher.addProperty("desc", str(t, "summary"));
                    teacher.addProperty("photo", str(t, "teacherImg"));
                    teacher.addProperty("certification", str(t, "jobTitle"));
                    list.add(teacher);
                }
                out.add(role, list);
            }
            return out;
        });
        // --- custom learning: plans studied at one's own time (isFixTime false)
        b.route("/planclass/v1/user/customLearning/getSubjectList", TOKEN, ENVELOPE, c -> {
            java.util.Set<String> subjects = new java.util.LinkedHashSet<>();
            for (JsonObject p : plans(s, c)) {
                if (!Store.bool(p, "isFixTime") && !Store.bool(p, "givenUp")) {
                    subjects.add(str(p, "subject"));
                }
            }
            return subjects;
        });
        b.route("/planclass/v1/user/customLearning/nonFixedTimeClassList", TOKEN, ENVELOPE, c -> {
            JsonArray signed = new JsonArray();
            int sort = 0;
            for (JsonObject p : plans(s, c)) {
                if (Store.bool(p, "isFixTime") || Store.bool(p, "givenUp") || !Store.matches(p, "subject", c.param("subjectName"))) {
                    continue;
                }
                JsonArray trainings = trainingViews(s, c, p);
                int done = 0;
                JsonObject current = null;
                for (JsonObject v : objects(trainings)) {
                    done += num(v, "serviceStatus", COMING) == DONE ? 1 : 0;
                    if (num(v, "serviceStatus", COMING) == CURRENT) {
                        current = v;
                    }
                }
                // The plan's level as the app's LevelInfo reads it, with the study level's texts.
                JsonObject level = new JsonObject();
                level.addProperty("levelCode", str(p, "levelKey"));
                level.addProperty("levelName", str(p, "levelName"));
                JsonElement levels = s.configValue("studyLevels");
                for (JsonObject l : objects(levels != null && levels.isJsonArray() ? levels.getAsJsonArray() : null)) {
                    if (String.valueOf(str(l, "key")).equals(str(p, "levelKey"))) {
                        level.addProperty("introduction", str(l, "introduction"));
                        level.addProperty("score", str(l, "score"));
                    }
                }
                JsonObject course = new JsonObject();
                course.addProperty("season", str(p.getAsJsonObject("season"), "seasonType"));
                course.addProperty("editionName", str(p, "editionCh"));
                course.addProperty("applicableVersion", str(p, "editionCh"));
                course.addProperty("arrangement", str(p, "cycleDayCh"));
                course.addProperty("grade", String.valueOf(str(p, "gradeCh")));
                course.add("levelInfo", level);
                course.addProperty("reservationId", num(p, "reservationId", 0));
                course.addProperty("saleMode", str(p, "saleMode"));
                course.addProperty("sortNum", sort++);
                course.addProperty("studyDate", current == null ? null : str(current, "startDay"));
                course.addProperty("progress", done + "/" + trainings.size());
                course.addProperty("currentIndex", current == null ? null : num(current, "trainingIndex", 0));
                course.addProperty("lastStudyContent", current == null ? null : str(current, "studyContent"));
                course.addProperty("lastTrainingId", current == null ? null : num(current, "trainingId", 0));
                course.addProperty("subjectName", str(p, "subject"));
                signed.add(course);
            }
            JsonObject out = new JsonObject();
            out.add("signed", signed);
            out.add("unsign", new JsonArray());
            return out;
        });
        b.route("/planclass/v1/user/customLearning/nonFixedTimeTrainingList", TOKEN, ENVELOPE, c ->
                trainingViews(s, c, plan(s, c, c.intParam("reservationId", -1))));
        b.route("/planclass/v1/user/customLearning/getCustomInfo", TOKEN, ENVELOPE, c -> {
            JsonObject out = new JsonObject();
            out.addProperty("isAgent", num(Routes.wechatInfo(c.user), "isAgent", 0) == 1);
            JsonObject styles = s.config("commonConfig").getAsJsonObject("styles");
            out.addProperty("isFormal", Store.bool(styles, "isFormal"));
            JsonObject teacher = c.user.has("salesTeacher") ? c.user.getAsJsonObject("salesTeacher") : s.config("salesTeacher");
            out.addProperty("tel", str(teacher, "mobile"));
            String season = null;
            for (JsonObject p : plans(s, c)) {
                season = str(p.getAsJsonObject("season"), "seasonType");
            }
            out.addProperty("seasonText", season);
            return out;
        });
        b.route("/planclass/v1/user/customLearning/getCustomApplyInfo", TOKEN, ENVELOPE, c -> {
            boolean has = false;
            for (JsonObject p : plans(s, c)) {
                has |= !Store.bool(p, "isFixTime") && !Store.bool(p, "givenUp");
            }
            return obj("hasPackage", has);
        });
        b.route("/planclass/v1/user/customLearning/getCustomSeasonList", TOKEN, ENVELOPE, c -> {
            String today = StudyRoutes.today();
            JsonArray out = new JsonArray();
            for (JsonObject sale : s.where("planSales", o -> Store.matches(o, "subject", c.param("subjectName"))
                    && Store.matches(o, "gradeType", c.param("gradeType")))) {
                JsonObject season = sale.getAsJsonObject("season");
                JsonObject item = new JsonObject();
                item.addProperty("isCurrent", String.valueOf(str(season, "startDay")).compareTo(today) <= 0
                        && String.valueOf(str(season, "endDay")).compareTo(today) >= 0);
                item.addProperty("seasonName", str(season, "seasonType"));
                item.addProperty("content", str(sale, "courseName"));
                item.addProperty("enabled", true);
                out.add(item);
            }
            return out;
        });
        b.route("/planclass/v1/user/customLearning/currentLearning", TOKEN, ENVELOPE, c -> {
            JsonObject p = plan(s, c, c.intParam("reservationId", -1));
            c.user.addProperty("currentLearning", num(p, "reservationId", 0));
            return JsonNull.INSTANCE;
        });
        b.route("/planclass/v1/user/customLearning/getLearningInfo", TOKEN, ENVELOPE, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : objects(plan(s, c, c.intParam("reservationId", -1)).getAsJsonArray("trainings"))) {
                int total = t.has("sectionIds") ? t.getAsJsonArray("sectionIds").size() : 0;
                int done = t.has("doneSections") ? t.getAsJsonArray("doneSections").size() : 0;
                JsonObject info = new JsonObject();
                info.addProperty("serviceId", num(t, "trainingId", 0));
                info.addProperty("learningProgress", total == 0 ? 0 : Math.min(100, done * 100 / total));
                info.addProperty("canClock", isFinished(t));
                out.add(info);
            }
            return out;
        });
        b.route("/planclass/v1/user/customLearning/getCourseCatalogForUser", TOKEN, ENVELOPE, c -> {
            JsonObject t = training(s, c, c.intParam("trainingId", -1));
            JsonArray catalogs = t.has("catalogs") ? t.getAsJsonArray("catalogs").deepCopy() : new JsonArray();
            JsonArray selected = t.has("selectedCatalogs") ? t.getAsJsonArray("selectedCatalogs") : new JsonArray();
            for (JsonObject cat : objects(catalogs)) {
                cat.addProperty("isSelected", selected.contains(cat.get("id")));
            }
            JsonObject catalog = new JsonObject();
            catalog.addProperty("type", 1);
            catalog.add("catalogs", catalogs);
            catalog.add("lastSelected", selected.deepCopy());
            JsonArray out = new JsonArray();
            out.add(catalog);
            return out;
        });
        b.route("/planclass/v1/user/customLearning/selectCatalogsForUser", TOKEN, ENVELOPE, c -> {
            JsonObject body = c.json.isJsonObject() ? c.json.getAsJsonObject() : new JsonObject();
            JsonObject t = training(s, c, num(body, "trainingId", c.intParam("trainingId", -1)));
            JsonElement ids = body.get("catalogIds") != null ? body.get("catalogIds") : body.get("catalogs");
            t.add("selectedCatalogs", ids != null && ids.isJsonArray() ? ids.deepCopy() : new JsonArray());
            return JsonNull.INSTANCE;
        });
        b.route("/planclass/v1/user/customLearning/tagNoPaper", TOKEN, ENVELOPE, c -> {
            training(s, c, c.intParam("trainingId", -1)).addProperty("noPaper", true);
            return JsonNull.INSTANCE;
        });
        b.route("/planclass/v1/user/customLearning/recordJdlTrainingId", TOKEN, ENVELOPE, c -> {
            training(s, c, c.intParam("trainingId", -1)).addProperty("jdlTrainingId", c.intParam("jdlTrainingId", 0));
            return JsonNull.INSTANCE;
        });
        b.route("/planclass/v1/user/customLearning/commitCustomByUser", TOKEN, ENVELOPE, c -> {
            JsonObject request = c.json.isJsonObject() ? c.json.getAsJsonObject().deepCopy() : new JsonObject();
            request.addProperty("userID", c.userId());
            request.addProperty("time", System.currentTimeMillis());
            s.list("customRequests").add(request);
            return JsonNull.INSTANCE;
        });
        // --- answers to common questions of a training, rankings, make-up classes, moving a training
        b.route("/planclass/v1/user/interactiveArea/getClassicQuestion", TOKEN, ENVELOPE, c -> {
            int trainingId = c.intParam("trainingId", -1);
            String section = c.param("sectionId");
            JsonObject q = s.first("classicQuestions", o -> num(o, "trainingId", -2) == trainingId
                    && (section == null || section.isEmpty() || section.equals(str(o, "sectionId"))));
            if (q == null) {
                throw new StandInBackend.Fail(404, "暂无经典问题");
            }
            JsonObject out = Store.without(q, "trainingId", "sectionId");
            // The user's own question on it, if asked in the interactive area.
            JsonObject own = s.first("planMessages", o -> num(o, "userID", -1) == c.userId()
                    && num(o, "questionId", -2) == num(q, "qid", -3));
            JsonObject ask = new JsonObject();
            if (own != null) {
                ask.addProperty("id", num(own, "id", 0));
                ask.addProperty("title", str(own, "title"));
            }
            out.add("newQuestionInfo", ask);
            return out;
        });
        b.route("/planclass/v1/user/rankingList", TOKEN, ENVELOPE, c -> {
            // Students of the subject's plans ranked by time spent in the training rooms.
            java.util.Map<Integer, Long> time = new java.util.LinkedHashMap<>();
            for (JsonObject p : s.where("coursePlans", p -> Store.matches(p, "subject", c.param("subject")))) {
                time.putIfAbsent(num(p, "userID", 0), 0L);
            }
            for (JsonObject r : objects(s.list("roomTimes"))) {
                time.computeIfPresent(num(r, "userId", 0), (k, v) -> v + r.get("totalTime").getAsLong());
            }
            List<java.util.Map.Entry<Integer, Long>> order = new java.util.ArrayList<>(time.entrySet());
            order.sort((x, y) -> Long.compare(y.getValue(), x.getValue()));
            JsonArray list = new JsonArray();
            int rank = 0;
            for (java.util.Map.Entry<Integer, Long> e : order) {
                JsonObject u = b.accounts.byId(e.getKey());
                JsonObject item = new JsonObject();
                item.addProperty("order", ++rank);
                item.addProperty("id", rank);
                item.addProperty("trainingId", 0);
                item.addProperty("userId", e.getKey());
                item.addProperty("realName", u == null ? "" : String.valueOf(str(u, "realname") == null ? str(u, "nickname") : str(u, "realname")));
                item.addProperty("school", u == null || str(u, "school") == null ? "" : str(u, "school"));
                item.addProperty("learningTime", e.getValue());
                item.addProperty("learningTimeStr", (e.getValue() / 60) + "分钟");
                item.addProperty("sameQuestionCount", 0);
                item.addProperty("questionCount", s.where("planMessages", o -> num(o, "userID", -1) == e.getKey()).size());
                item.addProperty("pointQuestionRate", 0);
                item.addProperty("PointQuestionCount", 0);
                item.addProperty("isSelf", e.getKey() == c.userId());
                list.add(item);
            }
            // The list opens with the asking user's own entry (order 0 when not ranked).
            JsonObject self = null;
            for (JsonObject item : objects(list)) {
                if (num(item, "userId", -1) == c.userId()) {
                    self = item.deepCopy();
                }
            }
            if (self == null) {
                self = new JsonObject();
                self.addProperty("order", 0);
                self.addProperty("userId", c.userId());
                self.addProperty("learningTime", 0);
                self.addProperty("isSelf", true);
            }
            JsonArray withSelf = new JsonArray();
            withSelf.add(self);
            withSelf.addAll(list);
            return obj("list", withSelf);
        });
        b.route("/planclass/v1/user/getMakeUpClassPeriod", TOKEN, ENVELOPE, c -> {
            JsonObject plan = plan(s, c, c.intParam("reservationId", -1));
            int total = num(s.config("coursePlan"), "makeUpTimes", 0);
            int used = num(plan, "makeUpsUsed", 0);
            // The trainings still to come, as the periods a missed one can move to: grouped by the
            // training's weekday, with its class times (as the plan page's rows show them).
            java.util.Map<String, JsonObject> cycles = new java.util.LinkedHashMap<>();
            java.time.format.DateTimeFormatter clock = java.time.format.DateTimeFormatter.ofPattern("HH:mm:ss");
            for (JsonObject v : objects(trainingViews(s, c, plan))) {
                if (num(v, "serviceStatus", COMING) == COMING && v.has("startTime")) {
                    java.time.ZonedDateTime start = java.time.Instant.ofEpochMilli(v.get("startTime").getAsLong()).atZone(StudyRoutes.ZONE);
                    int day = start.getDayOfWeek().getValue();
                    JsonObject cycle = cycles.computeIfAbsent("周" + "一二三四五六日".charAt(day - 1), k -> {
                        JsonObject o = new JsonObject();
                        o.addProperty("cycleDay", day);
                        o.addProperty("cycleDayCh", k);
                        o.add("periods", new JsonArray());
                        return o;
                    });
                    JsonObject period = new JsonObject();
                    period.addProperty("status", 0);
                    period.addProperty("statusCh", "可选");
                    period.addProperty("startTime", start.format(clock));
                    period.addProperty("endTime", java.time.Instant.ofEpochMilli(v.get("endTime").getAsLong()).atZone(StudyRoutes.ZONE).format(clock));
                    period.addProperty("trainingId", num(v, "trainingId", 0));
                    cycle.getAsJsonArray("periods").add(period);
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("totalNum", total);
            out.addProperty("leftNum", Math.max(0, total - used));
            out.add("period", Store.array(new java.util.ArrayList<>(cycles.values())));
            return out;
        });
        b.route("/planclass/v1/user/training/change", TOKEN, ENVELOPE, c -> {
            JsonObject plan = plan(s, c, c.intParam("reservationId", -1));
            int total = num(s.config("coursePlan"), "makeUpTimes", 0);
            if (num(plan, "makeUpsUsed", 0) >= total) {
                throw new StandInBackend.Fail(400, "补课次数已用完");
            }
            JsonObject source = training(s, c, c.intParam("sourceTraining", -1));
            JsonObject target = training(s, c, c.intParam("targetTraining", -1));
            String day = str(source, "startDay");
            source.addProperty("startDay", str(target, "startDay"));
            target.addProperty("startDay", day);
            plan.addProperty("makeUpsUsed", num(plan, "makeUpsUsed", 0) + 1);
            return JsonNull.INSTANCE;
        });
        b.route("/planclass/v1/user/changeStudentTraining", TOKEN, ENVELOPE, c -> {
            // A missed training is made up in the period of one still to come (getMakeUpClassPeriod's trainingId).
            int missedId = c.intParam("currentTrainingId", -1);
            JsonObject plan = planOf(s, c, missedId);
            if (num(plan, "makeUpsUsed", 0) >= num(s.config("coursePlan"), "makeUpTimes", 0)) {
                throw new StandInBackend.Fail(400, "补课次数已用完");
            }
            JsonObject missed = training(s, c, missedId);
            JsonObject period = training(s, c, c.intParam("featureTrainingId", -1));
            for (String field : new String[]{"startDay", "weekZh", "timePeriod"}) {
                missed.add(field, period.get(field));
            }
            plan.addProperty("makeUpsUsed", num(plan, "makeUpsUsed", 0) + 1);
            return JsonNull.INSTANCE;
        });
        b.route("/planclass/v1/user/changeStudentStudyInfo", TOKEN, ENVELOPE, c -> {
            // The app's ChangeStudyContentBean: the plan, the training the change starts at, and for
            // trainings still to come the content each is to study (its book, its place in the book,
            // its name). The content is handed round among the named trainings: each takes the
            // content one of them holds, with the lesson that goes with it.
            JsonObject body = c.json.isJsonObject() ? c.json.getAsJsonObject() : new JsonObject();
            JsonObject plan = plan(s, c, num(body, "reservationId", -1));
            List<JsonObject> trainings = objects(plan.getAsJsonArray("trainings"));
            int currentId = num(body, "currentTrainingId", -1);
            if (trainings.stream().noneMatch(t -> num(t, "trainingId", -2) == currentId)) {
                throw new StandInBackend.Fail(404, "课次不存在");
            }
            JsonElement sent = body.get("changeStudyInfoData");
            List<JsonObject> changes = objects(sent != null && sent.isJsonArray() ? sent.getAsJsonArray() : null);
            List<JsonObject> named = new java.util.ArrayList<>();
            List<JsonObject> held = new java.util.ArrayList<>();
            for (JsonObject change : changes) {
                int id = num(change, "trainingId", -1);
                JsonObject t = trainings.stream().filter(o -> num(o, "trainingId", -2) == id).findFirst()
                        .orElseThrow(() -> new StandInBackend.Fail(404, "课次不存在"));
                named.add(t);
                held.add(t.deepCopy());
            }
            List<JsonObject> taken = new java.util.ArrayList<>();
            for (JsonObject change : changes) {
                JsonObject from = held.stream().filter(h -> sameContent(h, change)).findFirst()
                        .orElseThrow(() -> new StandInBackend.Fail(400, "学习内容不在可调整的范围内"));
                held.remove(from);
                taken.add(from);
            }
            for (int i = 0; i < named.size(); i++) {
                for (String field : STUDY_CONTENT) {
                    JsonElement value = taken.get(i).get(field);
                    if (value == null) {
                        named.get(i).remove(field);
                    } else {
                        named.get(i).add(field, value);
                    }
                }
            }
            return JsonNull.INSTANCE;
        });
        b.route("/istudy-v2/user/v1/customLearning/roomTime", TOKEN, ENVELOPE, c -> {
            JsonObject rec = new JsonObject();
            rec.addProperty("userID", c.userId());
            rec.addProperty("action", c.require("action"));
            rec.addProperty("courseId", c.intParam("courseId", 0));
            rec.addProperty("time", System.currentTimeMillis());
            s.list("customRoomTimes").add(rec);
            return JsonNull.INSTANCE;
        });
        // --- applying for a plan: what is open, and the application itself
        b.route("/planclass/v1/user/getCanApplyTrainings", TOKEN, ENVELOPE, c -> {
            // The trainings of the plans on sale in the picked period (class day and clock times)
            // that have not started yet can still be joined.
            String today = StudyRoutes.today();
            int cycleDay = c.intParam("cycleDay", -1);
            String time = clock(c.param("startTime")) + "-" + clock(c.param("endTime"));
            JsonArray out = new JsonArray();
            for (JsonObject sale : s.where("planSales", o -> Store.matches(o, "subject", c.param("subject"))
                    && Store.matches(o, "seasonId", c.param("seasonId")) && Store.matches(o, "saleMode", c.param("saleMode")))) {
                for (JsonObject t : objects(sale.getAsJsonArray("trainings"))) {
                    if (cycleDay != -1 && (weekday(t) != cycleDay || !time.equals(str(t, "timePeriod")))) {
                        continue;
                    }
                    JsonObject item = new JsonObject();
                    item.addProperty("saleId", num(sale, "saleId", 0));
                    item.addProperty("id", num(t, "trainingId", 0));
                    item.addProperty("startTime", str(t, "startDay") + " " + str(t, "timePeriod").split("-")[0] + ":00");
                    item.addProperty("enabled", String.valueOf(str(t, "startDay")).compareTo(today) >= 0);
                    out.add(item);
                }
            }
            return obj("trainings", out);
        });
        b.route("/planclass/v2/user/applyInfo", TOKEN, ENVELOPE, c -> {
            JsonArray out = new JsonArray();
            for (JsonObject sale : s.where("planSales", o -> Store.matches(o, "subject", c.param("subject"))
                    && Store.matches(o, "seasonId", c.param("seasonId")) && Store.matches(o, "gradeType", c.param("gradeType"))
                    && Store.matches(o, "saleMode", c.param("mode")))) {
                JsonObject group = new JsonObject();
                group.addProperty("name", str(sale, "courseName"));
                group.addProperty("subjectName", str(sale, "subject"));
                // The editions the subject is taught in at the grade level, with their teaching progress.
                JsonArray books = new JsonArray();
                for (JsonObject e : editions(s, sale)) {
                    JsonObject book = new JsonObject();
                    book.addProperty("bookName", str(e, "bookName"));
                    book.add("teachingProgress", e.has("teachingProgress") ? e.get("teachingProgress").deepCopy() : new JsonArray());
                    books.add(book);
                }
                group.add("books", books);
                group.add("singleCycles", cycles(sale));
                JsonObject info = new JsonObject();
                info.addProperty("grade", num(sale, "gradeType", -1));
                info.addProperty("gradeCh", str(sale, "gradeCh"));
                JsonArray groups = new JsonArray();
                groups.add(group);
                info.add("groups", groups);
                out.add(info);
            }
            return out;
        });
        b.route("/planclass/v2/user/studentApplyInfo", TOKEN, ENVELOPE, c -> {
            // Each grade's subjects on sale, with the plans' levels, the sale's mode (its code, named
            // by the plan on sale) and its class days, periods and first dates.
            JsonElement levels = s.configValue("studyLevels");
            java.util.Map<String, JsonObject> grades = new java.util.LinkedHashMap<>();
            for (JsonObject sale : objects(s.list("planSales"))) {
                JsonObject grade = grades.computeIfAbsent(str(sale, "gradeCh"), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("grade", num(sale, "gradeType", -1));
                    o.addProperty("gradeCh", k);
                    o.add("groups", new JsonArray());
                    return o;
                });
                JsonObject subject = new JsonObject();
                subject.addProperty("subjectName", str(sale, "subject"));
                subject.add("levels", levels == null ? new JsonArray() : levels.deepCopy());
                JsonObject mode = new JsonObject();
                mode.addProperty("type", str(sale, "saleMode"));
                mode.addProperty("desc", str(sale, "courseName"));
                JsonArray modes = new JsonArray();
                modes.add(mode);
                subject.add("saleModes", modes);
                subject.add("cycles", cycles(sale));
                grade.getAsJsonArray("groups").add(subject);
            }
            return Store.array(new java.util.ArrayList<>(grades.values()));
        });
        b.route("/planclass/v1/user/commitApplyInfo", TOKEN, ENVELOPE, c -> {
            JsonElement infos = c.json.isJsonObject() ? c.json.getAsJsonObject().get("infos") : null;
            if (infos == null || !infos.isJsonArray() || infos.getAsJsonArray().size() == 0) {
                throw new StandInBackend.Fail(400, "请选择报名信息");
            }
            JsonObject application = new JsonObject();
            application.addProperty("userID", c.userId());
            application.add("infos", infos.deepCopy());
            application.addProperty("time", System.currentTimeMillis());
            s.list("planApplications").add(application);
            return JsonNull.INSTANCE;
        });
        // --- changing a plan's edition (class) or class period
        b.route("/planclass/v1/user/changeServiceSaleInfo", TOKEN, ENVELOPE, c -> {
            // The editions the plan's subject and grade are taught in, the levels, and the changes used.
            JsonObject plan = plan(s, c, c.intParam("reservationId", -1));
            JsonArray books = new JsonArray();
            for (JsonObject e : editions(s, plan)) {
                JsonObject book = new JsonObject();
                book.addProperty("bookName", str(e, "bookName"));
                book.addProperty("text", "");
                books.add(book);
            }
            JsonObject out = new JsonObject();
            JsonElement levels = s.configValue("studyLevels");
            out.add("StudyLevel", levels == null ? new JsonArray() : levels.deepCopy());
            out.add("Book", books);
            out.addProperty("count", num(plan, "editionChanges", 0));
            out.add("textbookId", plan.get("textbookId"));
            return out;
        });
        b.route("/planclass/v1/user/changeStudentServiceSale", TOKEN, ENVELOPE, c -> {
            JsonObject plan = plan(s, c, c.intParam("reservationId", -1));
            String edition = c.require("edition");
            if (editions(s, plan).stream().noneMatch(e -> edition.equals(str(e, "bookName")))) {
                throw new StandInBackend.Fail(400, "没有该教材版本");
            }
            // The class screen (换班) sends the edition picked with the plan's level, the level screen
            // (调难度) the plan's edition with the level picked: the answer names what changed.
            String levelKey = c.param("levelKey");
            JsonObject level = null;
            if (levelKey != null && !levelKey.isEmpty() && !levelKey.equals(str(plan, "levelKey"))) {
                level = studyLevel(s, levelKey);
                if (level == null) {
                    throw new StandInBackend.Fail(400, "没有该难度");
                }
            }
            boolean editionChanged = !edition.equals(str(plan, "editionCh"));
            if (num(plan, "editionChanges", 0) >= MAX_CHANGES) {
                throw new StandInBackend.Fail(400, "调整次数已用完");
            }
            plan.addProperty("edition", edition);
            plan.addProperty("editionCh", edition);
            plan.addProperty("editionChanges", num(plan, "editionChanges", 0) + 1);
            if (level == null) {
                return changeResult(plan, "调版本成功", "已调整为" + edition);
            }
            // The plan and its trainings still to learn take the level (the plan page's 【level】).
            plan.addProperty("levelKey", levelKey);
            plan.addProperty("levelName", str(level, "name"));
            for (JsonObject t : objects(plan.getAsJsonArray("trainings"))) {
                if (!isFinished(t)) {
                    t.addProperty("levelName", str(level, "name"));
                }
            }
            String named = str(level, "name") + (str(level, "score") == null ? "" : "（目标：" + str(level, "score") + "）");
            return editionChanged
                    ? changeResult(plan, "调整成功", "已调整为" + edition + "、" + named)
                    : changeResult(plan, "调难度成功", "已调整为" + named);
        });
        b.route("/planclass/v1/user/changeServicePeriodInfo", TOKEN, ENVELOPE, c -> {
            // The class periods open to the plan's students; the plan's own period is marked.
            List<JsonObject> mine = plans(s, c);
            JsonObject plan = c.param("reservationId") == null && !mine.isEmpty() ? mine.get(0)
                    : plan(s, c, c.intParam("reservationId", -1));
            java.util.Map<Integer, JsonObject> cycles = new java.util.LinkedHashMap<>();
            for (JsonObject p : objects(s.list("planPeriods"))) {
                JsonObject cycle = cycles.computeIfAbsent(num(p, "cycleDay", 0), k -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("cycleDay", k);
                    o.addProperty("cycleDayCh", str(p, "cycleDayCh"));
                    o.add("periods", new JsonArray());
                    return o;
                });
                JsonObject period = new JsonObject();
                boolean current = String.valueOf(str(plan, "cycleDayCh")).endsWith(str(p, "cycleDayCh"))
                        && clock(str(p, "startTime")).equals(str(plan, "startTime"));
                period.addProperty("status", current ? 1 : 0);
                period.addProperty("startTime", str(p, "startTime"));
                period.addProperty("endTime", str(p, "endTime"));
                cycle.getAsJsonArray("periods").add(period);
            }
            int coming = 0;
            for (JsonObject v : objects(trainingViews(s, c, plan))) {
                coming += num(v, "serviceStatus", COMING) == DONE ? 0 : 1;
            }
            JsonArray all = Store.array(new java.util.ArrayList<>(cycles.values()));
            JsonObject out = new JsonObject();
            out.add("nextPeriods", all);
            out.add("allPeriods", all.deepCopy());
            out.addProperty("count", Math.max(0, MAX_CHANGES - num(plan, "periodChanges", 0)));
            out.addProperty("trainingCount", coming);
            return out;
        });
        b.route("/planclass/v1/user/changeStudentServicePeriod", TOKEN, ENVELOPE, c -> {
            JsonObject plan = plan(s, c, c.intParam("reservationId", -1));
            int cycleDay = c.intParam("cycleDay", -1);
            String start = c.require("startTime");
            JsonObject period = s.first("planPeriods", p -> num(p, "cycleDay", 0) == cycleDay && start.equals(str(p, "startTime")));
            if (period == null) {
                throw new StandInBackend.Fail(400, "没有该时段");
            }
            if (num(plan, "periodChanges", 0) >= MAX_CHANGES) {
                throw new StandInBackend.Fail(400, "调整次数已用完");
            }
            // Type 1 moves the training the app names (the next to come), type 2 it and every
            // unfinished one after it.
            boolean all = c.intParam("changeType", 1) == 2;
            int named = c.intParam("currentTrainingId", -1);
            boolean reached = false;
            String time = clock(str(period, "startTime")) + "-" + clock(str(period, "endTime"));
            for (JsonObject t : objects(plan.getAsJsonArray("trainings"))) {
                reached |= num(t, "trainingId", -2) == named;
                if (reached && (!all || !isFinished(t))) {
                    t.addProperty("timePeriod", time);
                    t.addProperty("weekZh", str(period, "cycleDayCh"));
                    // The training moves to the period's day in its own week.
                    t.addProperty("startDay", java.time.LocalDate.parse(str(t, "startDay")).with(java.time.DayOfWeek.of(cycleDay)).toString());
                    if (!all) {
                        break;
                    }
                }
            }
            if (all) {
                plan.addProperty("cycleDayCh", "每" + str(period, "cycleDayCh"));
                plan.addProperty("startTime", clock(str(period, "startTime")));
                plan.addProperty("endTime", clock(str(period, "endTime")));
            }
            plan.addProperty("periodChanges", num(plan, "periodChanges", 0) + 1);
            return changeResult(plan, "调时段成功", str(period, "cycleDayCh") + " " + time);
        });
        // --- custom learning: a package's courses, what a custom plan can be made of
        b.route("/planclass/v1/user/customLearning/getCustomCourses", TOKEN, ENVELOPE, c -> {
            int packageId = c.intParam("packageId", -1);
            JsonObject pack = s.first("customPackages", o -> num(o, "packageId", -2) == packageId
                    && num(o, "userID", -1) == c.userId());
            if (pack == null) {
                throw new StandInBackend.Fail(404, "没有该定制学");
            }
            JsonArray out = new JsonArray();
            for (JsonObject entry : objects(pack.getAsJsonArray("courses"))) {
                JsonObject course = StudyRoutes.courseByCode(s, str(entry, "courseCode"));
                long time = 0;
                for (JsonObject r : s.where("listenRecords", r -> num(r, "userID", -1) == c.userId())) {
                    JsonObject[] found = StudyRoutes.lessonOf(s, str(r, "playID"));
                    if (found != null && found[0] == course) {
                        time += num(r, "duration", 0);
                    }
                }
                JsonObject item = new JsonObject();
                item.addProperty("title", str(course, "courseName"));
                item.addProperty("learningTime", time);
                item.addProperty("courseId", num(entry, "courseId", 0));
                out.add(item);
            }
            return out;
        });
        b.route("/planclass/v1/user/customLearning/getCanCustomCourseInfoForUser", TOKEN, ENVELOPE, c -> {
            // The sales of the season, grade level, mode and subject: grades, their editions, and
            // each sale as a textbook progress.
            java.util.Map<String, java.util.Map<String, JsonArray>> grades = new java.util.LinkedHashMap<>();
            for (JsonObject sale : s.where("planSales", o -> Store.matches(o, "subject", c.param("subjectName"))
                    && Store.matches(o, "gradeType", c.param("gradeType")) && Store.matches(o, "saleMode", c.param("saleMode"))
                    && Store.matches(o.getAsJsonObject("season"), "seasonType", c.param("seasonName")))) {
                JsonObject progress = new JsonObject();
                progress.addProperty("progressName", str(sale, "courseName"));
                progress.addProperty("progressId", num(sale, "saleId", 0));
                grades.computeIfAbsent(str(sale, "gradeCh"), k -> new java.util.LinkedHashMap<>())
                        .computeIfAbsent(str(sale, "editionCh"), k -> new JsonArray()).add(progress);
            }
            JsonArray gradeList = new JsonArray();
            for (java.util.Map.Entry<String, java.util.Map<String, JsonArray>> g : grades.entrySet()) {
                JsonArray versions = new JsonArray();
                for (java.util.Map.Entry<String, JsonArray> v : g.getValue().entrySet()) {
                    JsonObject version = new JsonObject();
                    version.addProperty("versionName", v.getKey());
                    version.add("progressList", v.getValue());
                    versions.add(version);
                }
                JsonObject grade = new JsonObject();
                grade.addProperty("gradeName", g.getKey());
                grade.add("versionList", versions);
                gradeList.add(grade);
            }
            return obj("gradeList", gradeList);
        });
        b.route("/planclass/v1/customLearning/getCourseCatalog", TOKEN, ENVELOPE, c -> {
            // The chapters of the chosen progress (a sale): its trainings, to start learning from.
            int saleId = c.intParam("textbookId", -1);
            JsonObject sale = s.first("planSales", o -> num(o, "saleId", -2) == saleId);
            JsonArray catalogs = new JsonArray();
            for (JsonObject t : objects(sale == null ? null : sale.getAsJsonArray("trainings"))) {
                JsonObject catalog = new JsonObject();
                catalog.addProperty("id", num(t, "trainingId", 0));
                catalog.addProperty("name", str(t, "studyContent"));
                catalog.addProperty("playTime", 0);
                catalog.addProperty("parentId", 0);
                catalog.add("children", new JsonArray());
                catalogs.add(catalog);
            }
            return obj("catalogs", catalogs);
        });
        b.route("/planclassv2/v2/user/getContentType", TOKEN, ENVELOPE, c ->
                obj("contentType", plans(s, c).isEmpty() ? null : str(s.config("coursePlan"), "contentType")));
    }

    /** How often a plan's edition, and its period, may be changed. */
    private static final int MAX_CHANGES = 2;

    /** The editions a plan's subject is taught in at its grade level. */
    private static List<JsonObject> editions(Store s, JsonObject plan) {
        return s.where("planEditions", e -> Store.matches(e, "subject", str(plan, "subject"))
                && num(e, "gradeType", -1) == num(plan, "gradeType", -2));
    }

    /** What a training studies: its content (book, place in the book, name) and the lesson that goes with it. */
    private static final String[] STUDY_CONTENT = {"studyContent", "bookId", "bookOrder", "bookName", "sectionIds", "catalogs", "handoutUrl"};

    /** Whether the training holds the content the app names (its name, book and place in the book). */
    private static boolean sameContent(JsonObject training, JsonObject named) {
        for (String field : new String[]{"studyContent", "bookId", "bookOrder"}) {
            if (!java.util.Objects.equals(str(training, field), str(named, field))) {
                return false;
            }
        }
        return true;
    }

    /** The study level of this key (the data's studyLevels), or null. */
    private static JsonObject studyLevel(Store s, String key) {
        JsonElement levels = s.configValue("studyLevels");
        for (JsonObject level : objects(levels != null && levels.isJsonArray() ? levels.getAsJsonArray() : null)) {
            if (key.equals(str(level, "key"))) {
                return level;
            }
        }
        return null;
    }

    private static JsonObject changeResult(JsonObject plan, String title, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("title", title);
        out.addProperty("message", message);
        out.addProperty("reservationId", num(plan, "reservationId", 0));
        return out;
    }

    /** A plan's trainings as the app shows them: done, the current one, still to come; handouts as URLs. */
    private static JsonArray trainingViews(Store s, StandInBackend.Call c, JsonObject plan) {
        String today = StudyRoutes.today();
        JsonArray trainings = new JsonArray();
        boolean currentGiven = false;
        for (JsonObject t : objects(plan.getAsJsonArray("trainings"))) {
            JsonObject view = Store.without(t, "catalogs", "doneSections", "selectedCatalogs", "sectionIds", "templateId", "noPaper", "jdlTrainingId");
            int status;
            if (isFinished(t)) {
                status = DONE;
            } else if (!currentGiven && String.valueOf(str(t, "startDay")).compareTo(today) <= 0) {
                status = CURRENT;
                currentGiven = true;
            } else {
                status = COMING;
            }
            view.addProperty("serviceStatus", status);
            view.addProperty("isActiveClass", status == CURRENT);
            // The times the app works the status out from: the class's start and end, and the
            // last moment (a week on) it can still be learned; the user applied for each training.
            String[] period = String.valueOf(str(t, "timePeriod")).split("-");
            if (str(t, "startDay") != null && period.length == 2) {
                java.time.LocalDate day = java.time.LocalDate.parse(str(t, "startDay"));
                view.addProperty("startTime", day.atTime(java.time.LocalTime.parse(period[0])).atZone(StudyRoutes.ZONE).toInstant().toEpochMilli());
                view.addProperty("endTime", day.atTime(java.time.LocalTime.parse(period[1])).atZone(StudyRoutes.ZONE).toInstant().toEpochMilli());
                view.addProperty("maxEndTime", day.plusDays(7) + " " + period[1]);
            }
            view.addProperty("learningState", status == DONE ? 1 : 0);
            view.addProperty("applyState", 1);
            view.addProperty("selectState", t.has("selectedCatalogs") ? 1 : 0);
            // A training not learned may be made up while the plan has make-ups left.
            view.addProperty("canMakeUpLesson", status != DONE
                    && num(plan, "makeUpsUsed", 0) < num(s.config("coursePlan"), "makeUpTimes", 0));
            view.addProperty("serviceId", num(plan, "reservationId", 0));
            view.addProperty("canDownload", str(t, "handoutUrl") != null);
            if (str(t, "handoutUrl") != null) {
                view.addProperty("handoutUrl", c.baseUrl() + str(t, "handoutUrl"));
                JsonObject handout = s.first("handouts", h -> str(t, "handoutUrl").equals(str(h, "path")));
                view.addProperty("handoutName", handout == null ? null : str(handout, "name"));
            }
            trainings.add(view);
        }
        return trainings;
    }

    /**
     * The sale's periods, by class day: each period's clock times (HH:mm:ss), its first training,
     * and the dates still to come that a first class can be on.
     */
    private static JsonArray cycles(JsonObject sale) {
        java.util.Map<Integer, JsonObject> cycles = new java.util.TreeMap<>();
        java.util.Map<String, JsonObject> periods = new java.util.HashMap<>();
        for (JsonObject t : objects(sale.getAsJsonArray("trainings"))) {
            JsonObject cycle = cycles.computeIfAbsent(weekday(t), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("cycleDay", k);
                o.addProperty("cycleDayCh", "每" + weekZh(t));
                o.add("periods", new JsonArray());
                return o;
            });
            JsonObject period = periods.computeIfAbsent(weekday(t) + " " + str(t, "timePeriod"), k -> {
                JsonObject o = new JsonObject();
                o.addProperty("status", 0);
                o.addProperty("trainingId", num(t, "trainingId", 0));
                o.addProperty("startTime", str(t, "timePeriod").split("-")[0] + ":00");
                o.addProperty("endTime", str(t, "timePeriod").split("-")[1] + ":00");
                o.add("trainingTimes", new JsonArray());
                cycle.getAsJsonArray("periods").add(o);
                return o;
            });
            if (str(t, "startDay").compareTo(StudyRoutes.today()) >= 0) {
                period.getAsJsonArray("trainingTimes").add(str(t, "startDay"));
            }
        }
        return Store.array(new java.util.ArrayList<>(cycles.values()));
    }

    /** A training's class day, 1 (Monday) to 7. */
    private static int weekday(JsonObject training) {
        return java.time.LocalDate.parse(str(training, "startDay")).getDayOfWeek().getValue();
    }

    /** A training's class day as the app names it (周六). */
    private static String weekZh(JsonObject training) {
        return "周" + "一二三四五六日".charAt(weekday(training) - 1);
    }

    /** Whether two trainings are in the same period: class day and clock times. */
    private static boolean samePeriod(JsonObject a, JsonObject b) {
        return weekday(a) == weekday(b) && String.valueOf(str(a, "timePeriod")).equals(str(b, "timePeriod"));
    }

    /** A clock time as HH:mm (the periods hold HH:mm:ss). */
    private static String clock(String time) {
        return time == null || time.length() <= 5 ? String.valueOf(time) : time.substring(0, 5);
    }

    private static JsonObject sale(Store s, StandInBackend.Call c) {
        JsonObject sale = s.first("planSales", o -> Store.matches(o, "subject", c.param("subject"))
                && Store.matches(o, "seasonId", c.param("seasonId")) && Store.matches(o, "gradeType", c.param("gradeType"))
                && Store.matches(o, "saleMode", c.param("saleMode")));
        if (sale == null) {
            throw new StandInBackend.Fail(219008003, "暂无可报名的课程计划");
        }
        return sale;
    }

    private static List<JsonObject> plans(Store s, StandInBackend.Call c) {
        return s.where("coursePlans", p -> num(p, "userID", -1) == c.userId());
    }

    private static JsonObject plan(Store s, StandInBackend.Call c, int reservationId) {
        for (JsonObject p : plans(s, c)) {
            if (num(p, "reservationId", -2) == reservationId) {
                return p;
            }
        }
        throw new StandInBackend.Fail(219008003, "没有该课程计划");
    }

    private static JsonObject planOf(Store s, StandInBackend.Call c, int trainingId) {
        for (JsonObject p : plans(s, c)) {
            for (JsonObject t : objects(p.has("trainings") ? p.getAsJsonArray("trainings") : null)) {
                if (num(t, "trainingId", -2) == trainingId) {
                    return p;
                }
            }
        }
        throw new StandInBackend.Fail(404, "课次不存在");
    }

    private static JsonObject training(Store s, StandInBackend.Call c, int trainingId) {
        for (JsonObject p : plans(s, c)) {
            for (JsonObject t : objects(p.has("trainings") ? p.getAsJsonArray("trainings") : null)) {
                if (num(t, "trainingId", -2) == trainingId) {
                    return t;
                }
            }
        }
        throw new StandInBackend.Fail(404, "课次不存在");
    }

    /** A training is finished when every section of its lesson has been completed. */
    private static boolean isFinished(JsonObject training) {
        JsonArray sections = training.has("sectionIds") ? training.getAsJsonArray("sectionIds") : new JsonArray();
        JsonArray done = training.has("doneSections") ? training.getAsJsonArray("doneSections") : new JsonArray();
        if (sections.size() == 0) {
            return false;
        }
        for (JsonElement id : sections) {
            if (!done.contains(id)) {
                return false;
            }
        }
        return true;
    }
}
