// Part of the stand-in API server (see SportApiServer): sign-in, registration, SMS codes, passwords
// and the signed-in user's profile.
package sportapi;

import java.util.LinkedHashMap;
import java.util.Map;

import static sportapi.SportApiServer.ok;

class AccountRoutes {

    static void register(SportApiServer server) {
        Accounts accounts = server.accounts;
        server.route("/login/login", r -> {
            Accounts.User user = accounts.byPhone(String.valueOf(r.param("username")));
            if (user == null || !user.pwd.equals(r.param("pwd"))) {
                throw new SportApiServer.ApiError(1, "账号或密码错误");
            }
            return ok(accounts.signIn(user));
        });
        server.route("/sms/sendVerifyCode", r -> {
            String phone = r.param("phone");
            String type = r.param("type");
            if (phone == null || !phone.matches("1\\d{10}")) {
                throw new SportApiServer.ApiError(1, "手机号格式错误");
            }
            if ("1".equals(type) && accounts.byPhone(phone) != null) {
                throw new SportApiServer.ApiError(1, "该手机号已注册");
            }
            if ("3".equals(type) && accounts.byPhone(phone) == null) {
                throw new SportApiServer.ApiError(1, "该手机号未注册");
            }
            accounts.sendCode(phone, type);
            return ok("");
        });
        server.route("/login/register", r -> {
            String phone = r.param("phone");
            if (accounts.byPhone(String.valueOf(phone)) != null) {
                throw new SportApiServer.ApiError(1, "该手机号已注册");
            }
            if (!accounts.useCode(String.valueOf(phone), "1", r.param("verifyCode"))) {
                throw new SportApiServer.ApiError(1, "验证码错误");
            }
            requirePassword(r.param("pwd"));
            accounts.add(phone, r.param("pwd"), r.param("username"));
            return ok("");
        });
        server.route("/login/reset/pwd", r -> {
            Accounts.User user = accounts.byPhone(String.valueOf(r.param("phone")));
            if (user == null || !accounts.useCode(user.phone, "3", r.param("verifyCode"))) {
                throw new SportApiServer.ApiError(1, "验证码错误");
            }
            user.pwd = newPassword(r.param("pwd"), r.param("confirm"));
            return ok("");
        });
        server.route("/user/resetPassword", r -> {
            Accounts.User user = r.requireUser();
            if (!user.pwd.equals(r.param("oldpwd"))) {
                throw new SportApiServer.ApiError(1, "原密码错误");
            }
            user.pwd = newPassword(r.param("pwd"), r.param("confirm"));
            return ok("");
        });
        server.route("/user/info", r -> ok(info(r.requireUser())));
    }

    /** The profile as the app's UserInfoEntity reads it. */
    static Map<String, Object> info(Accounts.User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", user.id);
        info.put("phone", user.phone);
        info.put("nickname", user.nickname);
        info.put("headimg", user.headimg);
        info.put("gender", user.gender);
        info.put("city", user.city);
        return info;
    }

    private static String newPassword(String pwd, String confirm) {
        requirePassword(pwd);
        if (!pwd.equals(confirm)) {
            throw new SportApiServer.ApiError(1, "两次输入的密码不一致");
        }
        return pwd;
    }

    private static void requirePassword(String pwd) {
        if (pwd == null || pwd.length() < 6) {
            throw new SportApiServer.ApiError(1, "密码至少6位");
        }
    }
}
