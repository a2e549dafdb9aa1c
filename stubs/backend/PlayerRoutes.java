package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import static backend.Routes.ENVELOPE;
import static backend.Routes.TOKEN;
import static backend.Routes.obj;
import static backend.Routes.objects;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Part of the stand-in backend (see StandInBackend): what the lesson player calls besides the
 * sections: screen comments (barrage) and their settings, subtitle switches and feedback, offline
 * listening reports, new replies to questions, upload credentials and the player's reports.
 */
final class PlayerRoutes {
    private PlayerRoutes() {
    }

    static void register(StandInBackend b) {
        Store s = b.store;

        // --- screen comments
        b.route("/istudy-v2/user/v1/screen/comment/showScreenComment", TOKEN, ENVELOPE, c -> {
            String section = c.require("sectionId");
            long until = c.intParam("videoTimeLength", Integer.MAX_VALUE);  // ms, the section's playTime
            List<JsonObject> shown = s.where("screenComments", o -> section.equals(str(o, "sectionId"))
                    && o.get("showTime").getAsLong() <= until);
            shown.sort(Comparator.comparingLong(o -> o.get("showTime").getAsLong()));
            JsonArray out = new JsonArray();
            for (JsonObject o : shown) {
                JsonObject view = Store.without(o, "userID");
                view.addProperty("isLiked", liked(s, c.userId(), num(o, "id", 0)));
                out.add(view);
            }
            return out;
        });
        b.route("/istudy-v2/user/v1/screen/comment/preCheckCanPublish", TOKEN, ENVELOPE, c -> {
            // The player asks before the input opens: it sends the user, not yet a comment.
            if (c.intParam("userId", -1) != c.userId()) {
                throw new StandInBackend.Fail(403, "暂时不可以发送弹幕");
            }
            return JsonNull.INSTANCE;
        });
        b.route("/istudy-v2/user/v1/screen/comment/addScreenComment", TOKEN, ENVELOPE, c -> {
            checkPublish(s, c);
            String content = c.require("content");
            JsonObject comment = new JsonObject();
            int id = s.nextId("screenComments", "id");
            comment.addProperty("id", id);
            comment.addProperty("userID", c.userId());
            comment.addProperty("content", content);
            comment.addProperty("sectionId", c.require("sectionId"));
            comment.addProperty("color", c.param("color", ""));
            comment.addProperty("colorType", c.intParam("colorType", 0));
            comment.addProperty("showTime", Long.parseLong(c.param("showTime", "0").replaceAll("\\.0*$", "")));
            comment.addProperty("contentType", c.intParam("contentType", 0));
            comment.addProperty("likeCount", 0);
            comment.addProperty("isTopPosition", 0);
            s.list("screenComments").add(comment);
            return obj("id", id);
        });
        b.route("/istudy-v2/user/v1/screen/comment/likeScreenComment", TOKEN, ENVELOPE, c -> {
            int id = c.intParam("id", c.intParam("commentId", c.intParam("screenCommentId", -1)));
            JsonObject comment = s.first("screenComments", o -> num(o, "id", -2) == id);
            if (comment == null) {
                throw new StandInBackend.Fail(404, "弹幕不存在");
            }
            boolean canLike = !liked(s, c.userId(), id);
            if (canLike) {
                JsonObject like = new JsonObject();
                like.addProperty("userID", c.userId());
                like.addProperty("id", id);
                s.list("screenCommentLikes").add(like);
                comment.addProperty("likeCount", num(comment, "likeCount", 0) + 1);
            }
            return obj("canLike", canLike);
        });
        b.route("/istudy-v2/user/v1/screen/comment/getScreenCommentUserConfig", TOKEN, ENVELOPE, c -> barrageConfig(s, c));
        b.route("/istudy-v2/user/v1/screen/comment/recordScreenCommentUserConfig", TOKEN, ENVELOPE, c -> {
            JsonObject own = barrageConfig(s, c);
            for (String f : new String[]{"isOpen", "colorType", "rows"}) {
                if (c.param(f) != null) {
                    own.addProperty(f, c.intParam(f, 0));
                }
            }
            if (c.param("colorName") != null) {
                own.addProperty("colorName", c.param("colorName"));
            }
            c.user.add("barrageConfig", own);
            return JsonNull.INSTANCE;
        });
        b.route("/istudy-v2/user/v1/screen/comment/getScreenCommentColors", TOKEN, ENVELOPE, c -> {
            JsonObject colors = s.config("barrageColors");
            JsonObject out = new JsonObject();
            out.add("colorful", colors.has("colorful") ? colors.get("colorful") : new JsonArray());
            out.add("gradientColors", colors.has("gradientColors") ? colors.get("gradientColors") : new JsonArray());
            return out;
        });

        // --- subtitles
        b.route("/istudy-v2/user/v1/subtitles/switchRecord", TOKEN, ENVELOPE, c -> {
            JsonObject settings = c.user.has("settings") ? c.user.getAsJsonObject("settings") : new JsonObject();
            settings.addProperty("subtitles", c.intParam("status", 0));
            c.user.add("settings", settings);
            return JsonNull.INSTANCE;
        });
        b.route("/istudy-v2/user/v1/subtitles/addSubtitlesFeedback", TOKEN, ENVELOPE, c -> record(s, c, "subtitleFeedbacks"));

        // --- listening done offline, reported later: {"items": [{playID/section/duration...}]}
        b.route("/istudy/v1/reportOfflineListenRec", TOKEN, ENVELOPE, c -> {
            JsonElement items = c.json.isJsonObject() ? c.json.getAsJsonObject().get("items") : null;
            int n = 0;
            for (JsonObject item : objects(items != null && items.isJsonArray() ? items.getAsJsonArray() : null)) {
                JsonObject rec = item.deepCopy();
                rec.addProperty("id", s.nextId("listenRecords", "id"));
                rec.addProperty("userID", c.userId());
                if (!rec.has("startTime")) {
                    rec.addProperty("startTime", System.currentTimeMillis());
                }
                s.list("listenRecords").add(rec);
                n++;
            }
            return obj("count", n);
        });
        b.route("/istudy/v1/playStatus", TOKEN, ENVELOPE, c -> {
            // Finished when every section asked for has a listening record of this user.
            String refs = c.param("cellChildRefs", "");
            boolean finished = !refs.isEmpty();
            for (String ref : refs.split(",")) {
                String r = ref.trim();
                if (!r.isEmpty() && s.first("listenRecords", o -> num(o, "userID", -1) == c.userId()
                        && r.equals(str(o, "section"))) == null) {
                    finished = false;
                }
            }
            return obj("isFinished", finished);
        });

        // --- the paper server (roomData's baseURL): the learner leaves a training's paper
        b.route("/api/leavePaper", TOKEN, ENVELOPE, c -> {
            String paperId = c.require("paperId");
            JsonObject paper = s.first("papers", o -> num(o, "userID", -1) == c.userId() && paperId.equals(str(o, "paperId")));
            if (paper == null || !c.require("username").equals(str(c.user, "username"))) {
                throw new StandInBackend.Fail(404, "试卷不存在");
            }
            paper.addProperty("leftAt", System.currentTimeMillis());
            return JsonNull.INSTANCE;
        });

        // --- replies to the user's questions not yet seen
        b.route("/istudy/v1/ask/getNewReply", TOKEN, ENVELOPE, c -> {
            JsonArray qids = new JsonArray();
            JsonArray replies = new JsonArray();
            for (JsonObject q : unseenReplies(s, c)) {
                qids.add(num(q, "id", 0));
                JsonObject r = new JsonObject();
                r.addProperty("qid", String.valueOf(num(q, "id", 0)));
                r.addProperty("id", String.valueOf(num(q, "id", 0)));
                r.addProperty("businessType", c.param("businessType"));
                r.addProperty("insertTime", str(q, "insertTime"));
                r.addProperty("replyCount", String.valueOf(q.getAsJsonArray("reply").size()));
                r.addProperty("userId", String.valueOf(c.userId()));
                replies.add(r);
            }
            JsonObject out = new JsonObject();
            out.add("qids", qids);
            out.add("questionNewReply", replies);
            return out;
        });
        b.route("/istudy/v1/ask/delNewReply", TOKEN, ENVELOPE, c -> {
            for (String id : c.param("qids", "").split(",")) {
                for (JsonObject q : unseenReplies(s, c)) {
                    if (id.trim().equals(String.valueOf(num(q, "id", 0)))) {
                        q.addProperty("seenReplies", q.getAsJsonArray("reply").size());
                    }
                }
            }
            return JsonNull.INSTANCE;
        });

        // --- upload credentials (temporary, for the OSS uploads of pictures and recordings)
        b.route("/kxb/v1/user/getSTS", TOKEN, ENVELOPE, c -> {
            JsonObject role = new JsonObject();
            role.addProperty("Arn", "acs:ram::stand-in:role/app-upload/" + c.userId());
            role.addProperty("AssumedRoleId", "stand-in:" + c.userId());
            JsonObject cred = new JsonObject();
            cred.addProperty("AccessKeyId", "STS." + Integer.toHexString(c.userId()));
            cred.addProperty("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            cred.addProperty("SecurityToken", UUID.randomUUID().toString());
            cred.addProperty("Expiration", Instant.ofEpochMilli(System.currentTimeMillis() + 3600_000L).toString());
            JsonObject sts = new JsonObject();
            sts.add("AssumedRoleUser", role);
            sts.add("Credentials", cred);
            sts.addProperty("RequestId", UUID.randomUUID().toString());
            return sts;
        });

        // --- reports the app sends and never reads back
        b.route("/pub/v1/app/pushLog", TOKEN, ENVELOPE, c -> record(s, c, "appLogs"));
        b.route("/istudy-v2/user/v1/reportVoice", TOKEN, ENVELOPE, c -> record(s, c, "voiceReports"));
        b.route("/ucv2/user/v1/reportLocationInfo", TOKEN, ENVELOPE, c -> record(s, c, "locationReports"));
        b.route("/market-service/v1/retainPage", TOKEN, ENVELOPE, c -> record(s, c, "retainPages"));
        b.route("/marketingv2/user/v1/recordThanks", TOKEN, ENVELOPE, c -> record(s, c, "thanks"));
        b.route("/istudy/v1/course/addCourseCommentTimes", TOKEN, ENVELOPE, c -> record(s, c, "commentPrompts"));
        b.route("/istudy/v2/course/addCourseCommentTimes", TOKEN, ENVELOPE, c -> record(s, c, "commentPrompts"));
        b.route("/istudy/v2/course/needEvaluation", TOKEN, ENVELOPE, c -> {
            // The player asks whether a lesson wants a rating: yes until the user has rated it.
            String lesson = c.require("playId");
            if (s.first("courseComments", o -> num(o, "userID", -1) == c.userId() && lesson.equals(str(o, "lessonguid"))) != null) {
                throw new StandInBackend.Fail(400, "已评价过该课程");
            }
            return JsonNull.INSTANCE;
        });

        // --- course state
        b.route("/istudy/v1/course/getOrderStatusByCourse", TOKEN, ENVELOPE, c -> !StudyRoutes.ownedCourses(c.user).isEmpty());
        b.route("/istudy/v1/course/getCourseStatus", TOKEN, ENVELOPE, c -> {
            int auth = c.intParam("authId", -1);
            JsonObject owned = null;
            for (JsonObject o : StudyRoutes.ownedCourses(c.user)) {
                if (num(o, "authCourseId", -2) == auth) {
                    owned = o;
                }
            }
            JsonObject course = owned == null ? null : StudyRoutes.courseByCode(s, str(owned, "courseCode"));
            JsonObject out = new JsonObject();
            out.addProperty("isFine", Store.bool(course, "isFine"));
            out.addProperty("isJwb", Store.bool(course, "isJwb"));
            return out;
        });
        b.route("/istudy-v2/user/v1/checkUserQuiz", TOKEN, ENVELOPE, c -> Store.bool(c.user, "dayQuiz"));
    }

    private static boolean liked(Store s, int userId, int commentId) {
        return s.first("screenCommentLikes", o -> num(o, "userID", -1) == userId && num(o, "id", -2) == commentId) != null;
    }

    /** Refuses empty, too long or blocked-word comments, per the data's barrage rules. */
    private static void checkPublish(Store s, StandInBackend.Call c) {
        JsonObject rules = s.config("barrageRules");
        String content = c.param("content", "");
        if (content.trim().isEmpty()) {
            throw new StandInBackend.Fail(400, "弹幕内容不能为空");
        }
        if (content.length() > num(rules, "maxLength", 30)) {
            throw new StandInBackend.Fail(400, "弹幕内容过长");
        }
        for (JsonElement word : rules.has("blockedWords") ? rules.getAsJsonArray("blockedWords") : new JsonArray()) {
            if (content.contains(word.getAsString())) {
                throw new StandInBackend.Fail(400, "弹幕含有不当内容");
            }
        }
    }

    private static JsonObject barrageConfig(Store s, StandInBackend.Call c) {
        JsonObject config = c.user.has("barrageConfig") ? c.user.getAsJsonObject("barrageConfig").deepCopy()
                : s.config("barrageDefaults").deepCopy();
        config.addProperty("userId", c.userId());
        return config;
    }

    private static List<JsonObject> unseenReplies(Store s, StandInBackend.Call c) {
        return s.where("questions", q -> num(q, "userId", -1) == c.userId() && q.has("reply")
                && q.getAsJsonArray("reply").size() > num(q, "seenReplies", 0));
    }

    private static Object record(Store s, StandInBackend.Call c, String list) {
        JsonObject rec = StandInBackend.GSON.toJsonTree(c.params).getAsJsonObject();
        if (c.json.isJsonObject() || c.json.isJsonArray()) {
            rec.add("body", c.json);
        }
        rec.addProperty("userID", c.userId());
        rec.addProperty("time", System.currentTimeMillis());
        s.list(list).add(rec);
        return JsonNull.INSTANCE;
    }
}
