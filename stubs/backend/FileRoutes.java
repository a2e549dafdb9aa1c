package backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static backend.Routes.OPEN;
import static backend.Store.num;
import static backend.Store.str;

/**
 * Part of the stand-in backend (see StandInBackend): files it hands out by URL, i.e. the handouts
 * of lessons and training periods (a one-page PDF naming the handout, made from the data entry), and
 * the short links it made, which redirect to their target.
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
