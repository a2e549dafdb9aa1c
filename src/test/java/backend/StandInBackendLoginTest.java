package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The stand-in backend's login rule, over HTTP: SMS code checked, token issued, a wrong token expired. */
public class StandInBackendLoginTest {
    private static final String PHONE = "13800000001";
    private StandInBackend backend;
    private String base;

    @Before public void start() throws IOException {
        backend = new StandInBackend();
        base = backend.start(0);
    }

    @After public void stop() {
        backend.stop();
    }

    @Test public void smsCodeLoginIssuesTokenAndWrongTokenIsExpired() throws IOException {
        assertEquals(0, get("/uc/v2/getSMSCode?account=" + PHONE + "&sign_type=1&use_type=1&verify_code_img=", null).get("code").getAsInt());
        String code = backend.lastSmsCode(PHONE);
        assertNotNull(code);

        JsonObject wrong = login("2", "", code.equals("000000") ? "111111" : "000000");
        assertNotEquals(0, wrong.get("code").getAsInt());
        assertTrue(wrong.get("data").isJsonNull());

        JsonObject ok = login("2", "", code);
        assertEquals(0, ok.get("code").getAsInt());
        String token = ok.getAsJsonObject("data").get("token").getAsString();
        assertFalse(token.isEmpty());

        // The code was used up by the login.
        assertNotEquals(0, login("2", "", code).get("code").getAsInt());

        JsonObject me = get("/uc/v1/getUserInfo", token);
        assertEquals(0, me.get("code").getAsInt());
        assertEquals(PHONE, me.getAsJsonObject("data").get("mobile").getAsString());
        assertFalse(me.getAsJsonObject("data").has("password"));

        assertEquals(StandInBackend.TOKEN_EXPIRED, get("/uc/v1/getUserInfo", token + "x").get("code").getAsInt());
        assertEquals(StandInBackend.TOKEN_EXPIRED, get("/uc/v1/getUserInfo", null).get("code").getAsInt());
    }

    @Test public void passwordLoginChecksPassword() throws IOException {
        assertNotEquals(0, login("1", "wrong-pass", "").get("code").getAsInt());
        assertEquals(0, login("1", "study2024", "").get("code").getAsInt());
    }

    private JsonObject get(String path, String token) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        if (token != null) {
            c.setRequestProperty("token", token);
        }
        return read(c);
    }

    /** The multipart body Retrofit writes for ApiService.login's String parts through the Gson converter. */
    private JsonObject login(String type, String password, String smsCode) throws IOException {
        String boundary = "b0undary";
        StringBuilder body = new StringBuilder();
        String[][] parts = {{"account", PHONE}, {"login_type", type}, {"user_pwd", password},
                {"verify_code_img", ""}, {"verify_code_sms", smsCode}, {"invite_code", ""}};
        for (String[] p : parts) {
            body.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(p[0]).append("\"\r\n")
                    .append("Content-Transfer-Encoding: binary\r\n")
                    .append("Content-Type: application/json; charset=UTF-8\r\n\r\n")
                    .append('"').append(p[1]).append("\"\r\n");
        }
        body.append("--").append(boundary).append("--\r\n");
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/uc/v1/login").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static JsonObject read(HttpURLConnection c) throws IOException {
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
