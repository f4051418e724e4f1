package stub.server;

import com.google.gson.JsonObject;

import java.util.UUID;

import static stub.server.PalmServer.answer;
import static stub.server.PalmServer.route;

/**
 * The server stand-in's accounts: SMS codes, registering, logging in by password or code, and
 * resetting the password. Part of the stand-in, not of the app.
 */
final class Accounts {
    private Accounts() {
    }

    static void register() {
        Data data = PalmServer.data;
        route("/venus/sms/verification", r -> {
            if (r.get("phone").isEmpty()) {
                return answer("fail", "phone is empty", null);
            }
            data.issueSmsCode(r.get("phone"));
            return answer("success", "sent", null);
        });
        route("/venus/register/checkcode", r -> data.checkSmsCode(r.get("mobile"), r.get("code"))
                ? answer("success", "", null) : answer("code error", "code error", null));
        route("/venus/user/register_new", r -> {
            String mobile = r.get("mobile");
            if (!data.checkSmsCode(mobile, r.get("code"))) {
                return answer("0", "验证码错误", null);
            }
            if (data.userByMobile(mobile) != null) {
                return answer("0", "该手机号已注册", null);
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", String.valueOf(data.newId()));
            user.addProperty("loginName", mobile);
            user.addProperty("boundMobile", mobile);
            user.addProperty("nickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            user.addProperty("headIcon", "");
            user.addProperty("password", "");
            user.addProperty("userCode", UUID.randomUUID().toString().substring(0, 8));
            data.users.add(user);
            return answer("1", "注册成功", session(user));
        });
        route("/venus/user/login_new", r -> {
            JsonObject user = data.userByMobile(r.get("loginName"));
            if (user == null || user.get("password").getAsString().isEmpty()
                    || !user.get("password").getAsString().equals(r.get("password"))) {
                return answer("0", "账号或密码错误", null);
            }
            return answer("1", "登录成功", session(user));
        });
        route("/venus/user/login_code_new", r -> {
            JsonObject user = data.userByMobile(r.get("mobile"));
            if (!data.checkSmsCode(r.get("mobile"), r.get("code"))) {
                return answer("0", "验证码错误", null);
            }
            if (user == null) {
                return answer("0", "该手机号未注册", null);
            }
            return answer("1", "登录成功", session(user));
        });
    }

    /** The user as a login answers it, with fresh tokens. */
    private static JsonObject session(JsonObject user) {
        user.addProperty("token", UUID.randomUUID().toString());
        user.addProperty("userToken", UUID.randomUUID().toString());
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        return copy;
    }
}
