// Part of the stand-in API server (see SportApiServer): the accounts, kept in memory. The seed users
// come from data.json; registering adds more, and sign-in hands out tokens.
package sportapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Accounts {

    public static class User {
        public int id;
        public String phone;
        public String pwd;
        public String nickname;
        public String headimg;
        public int gender;
        public String city;
        public boolean push = true;
        public boolean basketball = true;
        public boolean football = true;
        public boolean msg = true;
        /** Ids of the users this one follows. */
        public Set<Integer> follows = new LinkedHashSet<>();
    }

    private final List<User> users = new ArrayList<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Accounts(JsonArray seed) {
        for (JsonElement element : seed) {
            users.add(SportApiServer.GSON.fromJson(element, User.class));
        }
    }

    public List<User> all() {
        return users;
    }

    public User byId(int id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    public User byPhone(String phone) {
        for (User user : users) {
            if (user.phone.equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** The users whose follows hold the id, by id. */
    public List<User> fansOf(int id) {
        List<User> fans = new ArrayList<>();
        for (User user : users) {
            if (user.follows.contains(id)) {
                fans.add(user);
            }
        }
        return fans;
    }

    User byToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : byId(id);
    }

    User add(String phone, String pwd, String nickname) {
        User user = new User();
        user.id = users.get(users.size() - 1).id + 1;
        user.phone = phone;
        user.pwd = pwd;
        user.nickname = nickname;
        user.headimg = "";
        user.city = "";
        users.add(user);
        return user;
    }

    String signIn(User user) {
        String token = String.format("%016x%016x", random.nextLong(), random.nextLong());
        tokens.put(token, user.id);
        return token;
    }

    /** Makes a six-digit code for the phone and purpose, and writes it to the log instead of an SMS. */
    void sendCode(String phone, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(type + ":" + phone, code);
        SportApiServer.log("SMS code for " + phone + " (type " + type + "): " + code);
    }

    /** True once for the last code sent to the phone for that purpose. */
    boolean useCode(String phone, String type, String code) {
        String key = type + ":" + phone;
        if (code == null || !code.equals(smsCodes.get(key))) {
            return false;
        }
        smsCodes.remove(key);
        return true;
    }
}
