package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.ArrayList;
import java.util.List;

import static backend.Routes.OPEN;
import static backend.Routes.RAW;
import static backend.Routes.objects;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Part of the stand-in backend (see StandInBackend): files it hands out by URL, i.e. the handouts
 * of lessons and training periods (a one-page PDF naming the handout, made from the data entry), and
 * the short links it made, which redirect to their target; lesson videos under /ftp/; a course's
 * handout by the tokendownload address, and by the codedownload address of a shared link (for a share
 * code some user was given); the objects the OSS client uploads.
 */
final class FileRoutes {
    private FileRoutes() {
    }

    static void register(StandInBackend b) {
        Store s = b.store;
        b.routePrefix("/files/handouts/", OPEN, c -> {
            JsonObject handout = s.first("handouts", h -> c.path.equals(str(h, "path")));
            if (handout == null) {
                return new StandInBackend.Blob(404, "text/plain; charset=UTF-8", "no such file".getBytes(StandardCharsets.UTF_8));
            }
            String title = "Handout " + str(handout, "lessonId");
            return new StandInBackend.Blob(200, "application/pdf", pdf(title));
        });
        // Lesson videos under the video hosts /uc/v1/getBaseUrl hands out: host + a section's mobileUrl,
        // or host + the url of one of its resolutions (r<level>/ + the mobileUrl, see withRatio).
        b.routePrefix("/ftp/", OPEN, c -> {
            String mobileUrl = c.path.substring("/ftp/".length()).replaceFirst("^r\\d+/", "");
            for (JsonObject course : objects(s.list("courses"))) {
                for (JsonObject lesson : objects(course.getAsJsonArray("lessons"))) {
                    for (JsonObject section : objects(lesson.getAsJsonArray("sections"))) {
                        JsonObject video = section.getAsJsonObject("video");
                        if (video != null && mobileUrl.equals(str(video, "mobileUrl"))) {
                            return new StandInBackend.Blob(200, "application/octet-stream", video(str(section, "sectionId")));
                        }
                    }
                }
            }
            return new StandInBackend.Blob(404, "text/plain; charset=UTF-8", "no such file".getBytes(StandardCharsets.UTF_8));
        });
        // A course's handout as the course screen asks for it: a=1 by sales and real course guid,
        // a=11 by textbook id; the handout of the course's first lesson that has one.
        StandInBackend.Handler courseHandout = c -> {
            String key = c.param("c");
            JsonObject course = "11".equals(c.param("a"))
                    ? s.first("courses", o -> String.valueOf(num(o, "textbookId", -1)).equals(key))
                    : s.first("courses", o -> key != null && key.equals(str(o, "salesCourseGuid")) && String.valueOf(c.param("r")).equals(str(o, "realCourseGuid")));
            for (JsonObject lesson : course == null ? new ArrayList<JsonObject>() : objects(course.getAsJsonArray("lessons"))) {
                JsonObject handout = s.first("handouts", h -> str(lesson, "lessonId").equals(str(h, "lessonId")));
                if (handout != null) {
                    StandInBackend.Blob file = new StandInBackend.Blob(200, "application/pdf", pdf(str(handout, "name")));
                    file.headers.put("Content-Disposition", "attachment; filename=\"" + str(lesson, "lessonId") + ".pdf\"");
                    return file;
                }
            }
            return new StandInBackend.Blob(404, "text/plain; charset=UTF-8", "no such handout".getBytes(StandardCharsets.UTF_8));
        };
        b.route("/client/tokendownload", OPEN, RAW, courseHandout);
        b.route("/client/codedownload", OPEN, RAW, c -> s.first("users", u -> String.valueOf(c.param("code")).equals(str(u, "shareCode"))) == null
                ? new StandInBackend.Blob(403, "text/plain; charset=UTF-8", "no such share code".getBytes(StandardCharsets.UTF_8))
                : courseHandout.handle(c));
        // The object store the OSS client uploads to (bucket host rewritten to this server): a PUT
        // keeps the object under its key in "uploads"; a multipart start is refused, so the client
        // falls back to the plain PUT; a GET reads the object back.
        for (String folder : new String[]{"/paipai/", "/note/", "/noteVoice/", "/qa/", "/header/", "/feedback/"}) {
            b.routePrefix(folder, OPEN, c -> {
                JsonObject stored = s.first("uploads", u -> c.path.equals(str(u, "key")));
                if ("PUT".equals(c.method)) {
                    String etag = "\"" + md5(c.body) + "\"";
                    JsonObject upload = new JsonObject();
                    upload.addProperty("key", c.path);
                    upload.addProperty("size", c.body.length);
                    upload.addProperty("etag", etag);
                    upload.addProperty("base64", Base64.getEncoder().encodeToString(c.body));
                    s.list("uploads").remove(stored);
                    s.list("uploads").add(upload);
                    StandInBackend.Blob ok = new StandInBackend.Blob(200, null, null);
                    ok.headers.put("ETag", etag);
                    ok.headers.put("x-oss-request-id", Integer.toHexString(c.path.hashCode()));
                    return ok;
                }
                if ("GET".equals(c.method) && stored != null) {
                    return new StandInBackend.Blob(200, "application/octet-stream", Base64.getDecoder().decode(str(stored, "base64")));
                }
                String code = "GET".equals(c.method) ? "NoSuchKey" : "InvalidRequest";
                StandInBackend.Blob error = new StandInBackend.Blob("GET".equals(c.method) ? 404 : 400, "application/xml",
                        ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + code
                                + "</Message><RequestId>" + Integer.toHexString(c.path.hashCode()) + "</RequestId></Error>").getBytes(StandardCharsets.UTF_8));
                error.headers.put("x-oss-request-id", Integer.toHexString(c.path.hashCode()));
                return error;
            });
        }
        b.routePrefix("/s/", OPEN, c -> {
            String id = c.path.substring(3);
            JsonObject link = s.first("shortLinks", l -> id.equals(String.valueOf(num(l, "id", -1))));
            if (link == null) {
                return new StandInBackend.Blob(404, "text/plain; charset=UTF-8", "no such link".getBytes(StandardCharsets.UTF_8));
            }
            StandInBackend.Blob redirect = new StandInBackend.Blob(302, null, null);
            redirect.headers.put("Location", str(link, "url"));
            return redirect;
        });
    }

    /** A section's video file as stored for download: 64 KiB made from the section id. */
    static byte[] video(String sectionId) {
        byte[] seed = ("ETVX " + sectionId + "\n").getBytes(StandardCharsets.US_ASCII);
        byte[] out = new byte[64 * 1024];
        for (int i = 0; i < out.length; i++) {
            out[i] = seed[i % seed.length];
        }
        return out;
    }

    /** A copy of the section (less the fields named) whose video offers resolutions 1..3, each under its own path. */
    static JsonObject withRatio(JsonObject section, String... without) {
        JsonObject copy = Store.without(section, without);
        JsonObject video = copy.getAsJsonObject("video");
        if (video != null && video.has("mobileUrl")) {
            JsonArray ratio = new JsonArray();
            String[] names = {"高清", "超清", "超高清"};
            for (int level = 1; level <= names.length; level++) {
                JsonObject resolution = new JsonObject();
                resolution.addProperty("resolutionLevel", level);
                resolution.addProperty("name", names[level - 1]);
                resolution.addProperty("url", "r" + level + "/" + str(video, "mobileUrl"));
                ratio.add(resolution);
            }
            video.add("ratio", ratio);
        }
        return copy;
    }

    /** The bytes of a lesson's videos as /ftp/ serves them. */
    static int videoSize(JsonObject lesson) {
        int size = 0;
        for (JsonObject section : objects(lesson.getAsJsonArray("sections"))) {
            size += section.has("video") ? video(str(section, "sectionId")).length : 0;
        }
        return size;
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02X", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A one-page PDF showing the text (ASCII) in Helvetica. */
    static byte[] pdf(String text) {
        String safe = text.replaceAll("[^\\x20-\\x7E]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String content = "BT /F1 24 Tf 72 720 Td (" + safe + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
