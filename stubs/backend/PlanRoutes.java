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
            String today = StudyRoutes.today();
            JsonArray trainings = new JsonArray();
            boolean currentGiven = false;
            int done = 0;
            for (JsonObject t : objects(plan.getAsJsonArray("trainings"))) {
                JsonObject view = Store.without(t, "catalogs", "doneSections", "selectedCatalogs", "sectionIds");
                boolean finished = isFinished(t);
                int status;
                if (finished) {
                    status = DONE;
                    done++;
                } else if (!currentGiven && String.valueOf(str(t, "startDay")).compareTo(today) <= 0) {
                    status = CURRENT;
                    currentGiven = true;
                } else {
                    status = COMING;
                }
                view.addProperty("serviceStatus", status);
                view.addProperty("isActiveClass", status == CURRENT);
                view.addProperty("serviceId", num(plan, "reservationId", 0));
                view.addProperty("canDownload", str(t, "handoutUrl") != null);
                if (str(t, "handoutUrl") != null) {
                    view.addProperty("handoutUrl", c.baseUrl() + str(t, "handoutUrl"));
                    JsonObject handout = s.first("handouts", h -> str(t, "handoutUrl").equals(str(h, "path")));
                    view.addProperty("handoutName", handout == null ? null : str(handout, "name"));
                }
                trainings.add(view);
            }
            JsonObject out = new JsonObject();
            out.add("trainings", trainings);
            out.addProperty("subjectId", num(plan, "subjectId", 0));
            out.addProperty("gradeCh", str(plan, "gradeCh"));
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
        b.route("/planclassv2/v2/user/getContentType", TOKEN, ENVELOPE, c ->
                obj("contentType", plans(s, c).isEmpty() ? null : str(s.config("coursePlan"), "contentType")));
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
