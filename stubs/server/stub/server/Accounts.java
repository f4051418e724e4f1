package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.UUID;

import static stub.server.Data.str;
import static stub.server.PalmServer.answer;
import static stub.server.PalmServer.json;
import static stub.server.PalmServer.route;

/**
 * The server stand-in's accounts: SMS codes, registering, logging in by password or code,
 * logging out, resetting and changing the password, the password check, the phones, the ID card
 * and the password settings. Passwords are kept as the app sends them (MD5 hex). Part of the
 * stand-in, not of the app.
 */
final class Accounts {
    private Accounts() {
    }

    static void register() {
        Data data = PalmServer.data;
        route("/venus/sms/verification", r -> {
            if (r.get("phone").isEmpty()) {
                return answer("请输入手机号", "请输入手机号", null);
            }
            data.issueSmsCode(r.get("phone"));
            return answer("success", "已发送", null);
        });
        route("/venus/register/checkcode", r -> data.checkSmsCode(r.get("mobile"), r.get("code"))
                ? answer("success", "", null) : answer("验证码错误", "验证码错误", null));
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
            user.addProperty("spareMobile", "");
            user.addProperty("nickName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            user.addProperty("userName", "");
            user.addProperty("headIcon", "");
            user.addProperty("gender", "");
            user.addProperty("idcard", "");
            user.addProperty("password", "");
            user.addProperty("isSet", 0);
            user.addProperty("points", 0);
            user.addProperty("userCode", UUID.randomUUID().toString().substring(0, 8));
            user.addProperty("isBuyCard", true);
            user.addProperty("isCardUpgrade", true);
            user.addProperty("isShowActivity", false);
            data.table("users").add(user);
            return answer("1", "注册成功", session(user));
        });
        route("/venus/user/login_new", r -> {
            JsonObject user = data.userByMobile(r.get("loginName"));
            if (user == null || str(user, "password").isEmpty() || !str(user, "password").equals(r.get("password"))) {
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
        // Ends the login whose token the request carries.
        route("/venus/user/app_sign_out", r -> {
            JsonObject user = data.userById(r.userId());
            if (user != null && user.has("tokens")) {
                user.getAsJsonArray("tokens").remove(new JsonPrimitive(r.header("Authorization")));
            }
            return answer("1", "已退出", null);
        });
        route("/venus/user/app_user_info", r -> {
            JsonObject user = data.userById(r.userId());
            return user == null ? answer("0", "请先登录", null) : answer("1", "", profile(user));
        });
        route("/venus/user/reset_password", r -> {
            JsonObject user = data.userByMobile(r.get("mobile"));
            if (!data.checkSmsCode(r.get("mobile"), r.get("code"))) {
                return answer("0", "验证码错误", null);
            }
            if (user == null) {
                return answer("0", "该手机号未注册", null);
            }
            if (r.get("password").isEmpty()) {
                return answer("0", "密码不能为空", null);
            }
            user.addProperty("password", r.get("password"));
            return answer("1", "密码已重置", null);
        });
        route("/venus/user/checkPassword", r -> {
            JsonObject user = data.userById(r.userId());
            if (user != null && !str(user, "password").isEmpty() && str(user, "password").equals(r.get("password"))) {
                return answer("1", "", null);
            }
            return answer("0", "密码错误", null);
        });
        // type 1 sets login name and password, type 2 the password; the old one is asked for
        // once a password is set.
        route("/venus/user/update_login_pw", r -> {
            JsonObject user = data.userById(r.userId());
            if (user == null) {
                return answer("0", "请先登录", null);
            }
            if (!str(user, "password").isEmpty() && !str(user, "password").equals(r.get("oldPassword"))) {
                return answer("0", "原密码错误", null);
            }
            if (r.get("newPassword").isEmpty()) {
                return answer("0", "密码不能为空", null);
            }
            if ("1".equals(r.get("type")) && !r.get("loginName").isEmpty()) {
                JsonObject other = data.userByMobile(r.get("loginName"));
                if (other != null && other != user) {
                    return answer("0", "该登录名已被使用", null);
                }
                user.addProperty("loginName", r.get("loginName"));
            }
            user.addProperty("password", r.get("newPassword"));
            user.addProperty("isSet", 1);
            return answer("1", "密码修改成功", profile(user));
        });
        route("/venus/user/replace_mobile", r -> {
            JsonObject user = data.userById(r.userId());
            String mobile = r.get("newMobile");
            String failure = phoneChangeFailure(data, user, mobile, r);
            if (failure != null) {
                return answer("0", failure, null);
            }
            JsonObject other = data.userByMobile(mobile);
            if (other != null && other != user) {
                return answer("0", "该手机号已注册", null);
            }
            user.addProperty("boundMobile", mobile);
            user.addProperty("loginName", mobile);
            return answer("1", "手机号已更换", profile(user));
        });
        route("/venus/user/update_spare_mobile", r -> {
            JsonObject user = data.userById(r.userId());
            String mobile = r.get("spareMobile");
            String failure = phoneChangeFailure(data, user, mobile, r);
            if (failure != null) {
                return answer("0", failure, null);
            }
            user.addProperty("spareMobile", mobile);
            return answer("1", "备用手机已设置", profile(user));
        });
        route("/venus/user/updateprofile", r -> {
            JsonObject user = data.userById(r.get("id").isEmpty() ? r.userId() : r.get("id"));
            if (user == null) {
                return answer("0", "请先登录", null);
            }
            for (String field : new String[]{"nickName", "userName", "gender", "headIcon"}) {
                if (!r.get(field).isEmpty()) {
                    user.addProperty(field, r.get(field));
                }
            }
            if (!r.get("idCard").isEmpty()) {
                user.addProperty("idcard", r.get("idCard"));
            }
            return answer("success", "", json("userId", str(user, "userId"), "idcard", str(user, "idcard")));
        });
        // The same on every host the app asks: once a login password is set, payments and a
        // password change ask for it; buying and upgrading cards and the activity are the user's.
        route("/venus/user/getUserPwdSetting", r -> {
            JsonObject user = data.userById(r.userId());
            boolean hasPassword = user != null && !str(user, "password").isEmpty();
            JsonObject param = json("isNeedPassWord", hasPassword, "updatePwdNeedOldPwd", hasPassword,
                    "isBuyCard", "true".equals(str(user, "isBuyCard")),
                    "isCardUpgrade", "true".equals(str(user, "isCardUpgrade")),
                    "isShowActivity", "true".equals(str(user, "isShowActivity")));
            return answer("1", "", json("param", param));
        });
    }

    /** Why a phone change cannot be made (code sent to the new phone, login password), or null. */
    private static String phoneChangeFailure(Data data, JsonObject user, String mobile, PalmServer.Request r) {
        if (user == null) {
            return "请先登录";
        }
        if (mobile.isEmpty() || !data.checkSmsCode(mobile, r.get("code"))) {
            return "验证码错误";
        }
        if (!str(user, "password").isEmpty() && !str(user, "password").equals(r.get("password"))) {
            return "登录密码错误";
        }
        return null;
    }

    /** The user as a login answers it, with the tokens of a new login (earlier logins stay valid). */
    private static JsonObject session(JsonObject user) {
        String token = UUID.randomUUID().toString();
        user.addProperty("token", token);
        user.addProperty("userToken", UUID.randomUUID().toString());
        if (!user.has("tokens")) {
            user.add("tokens", new JsonArray());
        }
        user.getAsJsonArray("tokens").add(token);
        return profile(user);
    }

    /** The user's fields as CollectUtils.saveUserData reads them, without the password. */
    static JsonObject profile(JsonObject user) {
        JsonObject copy = user.deepCopy();
        copy.remove("password");
        copy.remove("points");
        copy.remove("tokens");
        return copy;
    }
}
