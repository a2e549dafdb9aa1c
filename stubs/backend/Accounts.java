package backend;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in backend (see StandInBackend): users of the data file, the SMS codes it issues
 * and the tokens it hands out at login. A code is good for one login; a token until logout.
 */
final class Accounts {
    static final int LOGIN_BY_PASSWORD = 1;
    static final int LOGIN_BY_SMS = 2;

    private final Store store;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Accounts(Store store) {
        this.store = store;
    }

    JsonObject byPhone(String phone) {
        return store.first("users", u -> phone != null && phone.equals(Store.str(u, "mobile")));
    }

    /** A user by its phone or its user name, as the app's account field holds either. */
    JsonObject byAccount(String account) {
        JsonObject user = byPhone(account);
        return user != null ? user : store.first("users", u -> account != null && account.equals(Store.str(u, "username")));
    }

    JsonObject byId(int userId) {
        return store.first("users", u -> Store.num(u, "userID", -1) == userId);
    }

    synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /**
     * Issues a fresh 6-digit code for the phone, or for the phone of the user so named; an earlier
     * one stops being good.
     */
    synchronized String issueSmsCode(String account) {
        JsonObject named = account == null || account.matches("1\\d{10}") ? null : byAccount(account);
        String phone = named != null ? Store.str(named, "mobile") : account;
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new StandInBackend.Fail(101000002, "请输入正确的手机号");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        return code;
    }

    /**
     * Checks the phone with the SMS code issued to it (login type 2) or with its password (type 1),
     * and issues a token.
     */
    synchronized String login(String phone, int loginType, String password, String smsCode) {
        JsonObject user = byAccount(phone);
        if (loginType == LOGIN_BY_SMS) {
            String issued = smsCodes.get(phone);
            if (issued == null || !issued.equals(smsCode)) {
                throw new StandInBackend.Fail(101000005, "验证码错误或已失效");
            }
            smsCodes.remove(phone);
            if (user == null) {
                // The app's answer for an unregistered phone: it goes on to register it.
                throw new StandInBackend.Fail(101000023, "该手机号未注册");
            }
        } else {
            if (user == null || password == null || !passwordMatches(Store.str(user, "password"), password)) {
                throw new StandInBackend.Fail(101000003, "账号或密码错误");
            }
        }
        return issueToken(user);
    }

    synchronized String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, Store.num(user, "userID", -1));
        return token;
    }

    synchronized JsonObject userForToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : byId(id);
    }

    synchronized void logout(String token) {
        tokens.remove(token);
    }

    /** Sets a new password after the SMS code issued to the phone (of the account) is checked. */
    synchronized void resetPassword(String account, String smsCode, String password) {
        JsonObject user = byAccount(account);
        String phone = user != null ? Store.str(user, "mobile") : account;
        String issued = smsCodes.get(phone);
        if (issued == null || !issued.equals(smsCode)) {
            throw new StandInBackend.Fail(101000005, "验证码错误或已失效");
        }
        if (user == null) {
            throw new StandInBackend.Fail(101000001, "该手机号未注册");
        }
        if (password == null || password.length() < 6) {
            throw new StandInBackend.Fail(101000004, "密码至少6位");
        }
        smsCodes.remove(phone);
        user.addProperty("password", password);
        user.addProperty("isdefaultpassword", 0);
        // Tokens issued before the reset stop being good.
        int id = Store.num(user, "userID", -1);
        tokens.values().removeIf(v -> v == id);
    }

    /** The password as stored, or its MD5 in hex (either case), is accepted. */
    private static boolean passwordMatches(String stored, String given) {
        if (stored == null) {
            return false;
        }
        return stored.equals(given) || md5(stored).equalsIgnoreCase(given);
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format(Locale.ROOT, "%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
