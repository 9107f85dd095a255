// Part of the stand-in API server (see SportApiServer): sign-in, registration, SMS codes, passwords,
// the signed-in user's profile and settings, and follows (fans of X: the users whose follows hold X).
package sportapi;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
        server.route("/user/update/nickname", r -> {
            Accounts.User user = r.requireUser();
            String nickname = r.param("nickname") == null ? "" : r.param("nickname").trim();
            if (nickname.isEmpty()) {
                throw new SportApiServer.ApiError(1, "昵称不能为空");
            }
            user.nickname = nickname;
            return ok("");
        });
        server.route("/user/update/city", r -> {
            r.requireUser().city = r.param("city");
            return ok("");
        });
        server.route("/user/update/gender", r -> {
            r.requireUser().gender = r.intParam("gender", 0);
            return ok("");
        });
        server.route("/user/update/headimg", r -> {
            r.requireUser().headimg = r.param("headimg");
            return message(ok(""), "头像修改成功");
        });
        server.route("/user/myfans/list", r -> people(accounts, accounts.fansOf(r.requireUser().id), r));
        server.route("/user/myfollow/list", r -> people(accounts, followsOf(accounts, r.requireUser()), r));
        server.route("/other/user/myfans/list/", r -> people(accounts, accounts.fansOf(other(accounts, r).id), r));
        server.route("/other/user/myfollow/list/", r -> people(accounts, followsOf(accounts, other(accounts, r)), r));
        server.route("/user/fans/follow/", r -> {
            Accounts.User user = r.requireUser();
            Accounts.User other = other(accounts, r);
            if (other.id == user.id) {
                throw new SportApiServer.ApiError(1, "不能关注自己");
            }
            user.follows.add(other.id);
            return message(ok(""), "关注成功");
        });
        server.route("/user/cancel/fans/follow/", r -> {
            r.requireUser().follows.remove(other(accounts, r).id);
            return message(ok(""), "已取消关注");
        });
        server.route("/user/cfg/info", r -> {
            Accounts.User user = r.requireUser();
            Map<String, Object> cfg = new LinkedHashMap<>();
            cfg.put("push", user.push);
            cfg.put("basketball", user.basketball);
            cfg.put("football", user.football);
            cfg.put("msg", user.msg);
            return ok(cfg);
        });
        server.route("/user/cfg/update", r -> {
            Accounts.User user = r.requireUser();
            user.push = r.boolParam("push");
            user.basketball = r.boolParam("basketball");
            user.football = r.boolParam("football");
            user.msg = r.boolParam("msg");
            return message(ok(""), "保存成功");
        });
    }

    /** The user named by the path's last part. */
    static Accounts.User other(Accounts accounts, SportApiServer.Request r) {
        Accounts.User user = r.tail().matches("\\d+") ? accounts.byId(Integer.parseInt(r.tail())) : null;
        if (user == null) {
            throw new SportApiServer.ApiError(1, "用户不存在");
        }
        return user;
    }

    private static List<Accounts.User> followsOf(Accounts accounts, Accounts.User user) {
        List<Accounts.User> follows = new ArrayList<>();
        for (int id : user.follows) {
            Accounts.User followed = accounts.byId(id);
            if (followed != null) {
                follows.add(followed);
            }
        }
        return follows;
    }

    /** One page (page from 1, rows per page) of the users, as the app's FansEntity reads them. */
    private static Map<String, Object> people(Accounts accounts, List<Accounts.User> users, SportApiServer.Request r) {
        int rows = r.intParam("rows", 10);
        int from = (r.intParam("page", 1) - 1) * rows;
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = Math.max(from, 0); i < Math.min(from + rows, users.size()); i++) {
            Accounts.User user = users.get(i);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("uid", user.id);
            item.put("nickname", user.nickname);
            item.put("headimg", user.headimg);
            item.put("city", user.city);
            item.put("fanscount", accounts.fansOf(user.id).size());
            list.add(item);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return ok(data);
    }

    private static Map<String, Object> message(Map<String, Object> answer, String message) {
        answer.put("message", message);
        return answer;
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
