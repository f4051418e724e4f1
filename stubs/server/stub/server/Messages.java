package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stub.server.Data.integer;
import static stub.server.Data.str;
import static stub.server.PalmServer.answer;
import static stub.server.PalmServer.json;
import static stub.server.PalmServer.route;

/**
 * The server stand-in's messaging over HTTP: friends (search, request, accept, refuse, delete),
 * groups (create, members, rename, leave), moments and the notice lists (announcements, booking
 * notices made from the user's orders, offers). The chat itself goes through the RabbitMQ broker,
 * not here. Friendships are kept in "friends" {friendId, snUserid requester, snFriendid
 * requested, friendStatus "1" asked, "2" friends}, groups in "groups", moments in "shares". Part
 * of the stand-in, not of the app.
 */
final class Messages {
    private Messages() {
    }

    static void register() {
        Data data = PalmServer.data;
        route("/venus/friend", r -> {
            String me = r.get("snUserId");
            switch (r.get("contro")) {
                case "getFriends": {
                    JsonArray list = new JsonArray();
                    for (JsonObject f : data.rows("friends", f -> str(f, "snUserid").equals(me) || str(f, "snFriendid").equals(me))) {
                        list.add(friendRow(data, f, me));
                    }
                    return answer("success", "", list);
                }
                case "searchUserByMobile":
                case "searchUserByCode": {
                    JsonObject user = "searchUserByCode".equals(r.get("contro"))
                            ? data.find("users", "userCode", r.get("userCode")) : data.userByMobile(r.get("mobile"));
                    if (user == null) {
                        return answer("0", "用户不存在", null);
                    }
                    JsonObject relation = relation(data, me, str(user, "userId"));
                    JsonArray users = new JsonArray();
                    users.add(json("id", str(user, "userId"), "userId", str(user, "userId"), "userIcon", str(user, "headIcon"),
                            "userNickname", str(user, "nickName"), "userPhone", str(user, "boundMobile")));
                    JsonObject answer = json("status", "success", "message", "",
                            "friendStatus", relation != null && "2".equals(str(relation, "friendStatus")) ? "2" : "1");
                    answer.add("data", users);
                    return answer;
                }
                case "createFriend": {
                    String other = r.get("snFriendid");
                    if (data.userById(me) == null || data.userById(other) == null || me.equals(other)) {
                        return answer("fail", "用户不存在", null);
                    }
                    JsonObject relation = relation(data, me, other);
                    if (relation != null && "2".equals(str(relation, "friendStatus"))) {
                        return answer("fail", "你们已经是好友了", null);
                    }
                    if (relation == null) {
                        data.table("friends").add(json("friendId", String.valueOf(data.newId()), "snUserid", me,
                                "snFriendid", other, "friendStatus", "1", "friendGroupid", "0", "createDate", Data.now()));
                    } else if (str(relation, "snFriendid").equals(me)) {
                        // Both asked: they are friends.
                        relation.addProperty("friendStatus", "2");
                    }
                    return answer("success", "好友申请已发送", null);
                }
                case "confirmFriend": {
                    JsonObject relation = relation(data, me, r.get("snFriendid"));
                    if (relation == null || !str(relation, "snFriendid").equals(me)) {
                        return answer("fail", "好友申请不存在", null);
                    }
                    relation.addProperty("friendStatus", "2");
                    return answer("success", "", null);
                }
                case "deleteFriend": {
                    JsonObject relation = relation(data, me, r.get("snFriendid"));
                    if (relation == null) {
                        return answer("fail", "好友不存在", null);
                    }
                    data.table("friends").remove(relation);
                    return answer("success", "", null);
                }
                default:
                    return answer("fail", "未知操作", null);
            }
        });
        route("/venus/friend/deleteFriendById", r -> {
            JsonObject relation = relation(data, r.userId(), r.get("snFriendId"));
            if (relation == null) {
                return answer("0", "好友不存在", null);
            }
            data.table("friends").remove(relation);
            return answer("1", "已删除", null);
        });
        route("/venus/group", r -> {
            String me = r.get("snUserId");
            switch (r.get("contro")) {
                case "getGroupsByUser": {
                    JsonArray groups = new JsonArray();
                    for (JsonObject g : data.rows("groups", g -> member(g, me) != null)) {
                        groups.add(g);
                    }
                    return answer("success", "", groups);
                }
                case "creategroup": {
                    JsonObject sent;
                    try {
                        sent = JsonParser.parseString(r.get("group")).getAsJsonObject();
                    } catch (RuntimeException e) {
                        return answer("fail", "群信息有误", null);
                    }
                    JsonObject admin = data.userById(me);
                    if (admin == null) {
                        return answer("fail", "请先登录", null);
                    }
                    JsonObject group = json("sngroupId", String.valueOf(data.newId()), "sngroupName", str(sent, "sngroupName"),
                            "name", str(sent, "sngroupName"), "sngroupIco", str(admin, "headIcon"),
                            "sngroupMemo", str(sent, "sngroupMemo"), "snAdminId", integer(admin, "userId"),
                            "snAdminNickname", str(admin, "nickName"), "snAdminIco", str(admin, "headIcon"),
                            "sngroupStatus", 1, "sngroupType", 1, "sngroupNumber", 0, "snUsers", new JsonArray());
                    addMember(data, group, admin, 1);
                    if (sent.has("snUsers") && sent.get("snUsers").isJsonArray()) {
                        for (JsonElement u : sent.getAsJsonArray("snUsers")) {
                            JsonObject user = data.userById(str(u.getAsJsonObject(), "snuserId"));
                            if (user != null) {
                                addMember(data, group, user, 0);
                            }
                        }
                    }
                    data.table("groups").add(group);
                    return answer("success", "", group);
                }
                case "findGroupById": {
                    JsonObject group = data.find("groups", "sngroupId", r.get("groupId"));
                    if (group == null) {
                        return answer("fail", "群不存在", null);
                    }
                    JsonArray groups = new JsonArray();
                    groups.add(group);
                    return answer("success", "", groups);
                }
                default:
                    return answer("fail", "未知操作", null);
            }
        });
        route("/venus/group/addGroupUsersById", r -> {
            JsonObject group = data.find("groups", "sngroupId", r.get("sngroupId"));
            if (group == null) {
                return answer("0", "群不存在", null);
            }
            for (String id : Stores.ids(r.get("snuserIds"))) {
                JsonObject user = data.userById(id);
                if (user != null && member(group, id) == null) {
                    addMember(data, group, user, 0);
                }
            }
            return answer("1", "", group);
        });
        // The admin removes a member, or a member leaves (snuserId = userId).
        route("/venus/group/deleteGroupsByUser", r -> {
            JsonObject group = data.find("groups", "sngroupId", r.get("sngroupId"));
            JsonObject member = group == null ? null : member(group, r.get("snuserId"));
            if (member == null || !(str(group, "snAdminId").equals(r.userId()) || r.get("snuserId").equals(r.userId()))) {
                return answer("0", "不能移除该成员", null);
            }
            group.getAsJsonArray("snUsers").remove(member);
            group.addProperty("sngroupNumber", group.getAsJsonArray("snUsers").size());
            return answer("1", "已移除", null);
        });
        route("/venus/group/updateGroupById", r -> {
            JsonObject group = data.find("groups", "sngroupId", r.get("sngroupId"));
            if (group == null || member(group, r.userId()) == null) {
                return answer("0", "群不存在", null);
            }
            group.addProperty("sngroupName", r.get("sngroupname"));
            group.addProperty("name", r.get("sngroupname"));
            return answer("1", "已修改", null);
        });
        route("/venus/group/updateGroupUserById", r -> {
            JsonObject group = data.find("groups", "sngroupId", r.get("sngroupId"));
            JsonObject member = group == null ? null : member(group, r.userId());
            if (member == null) {
                return answer("0", "不是群成员", null);
            }
            member.addProperty("snuserNickname", r.get("snusernickname"));
            return answer("1", "已修改", null);
        });
        // Moments: createShare posts one, searchFriendShares pages the user's and friends', newest first.
        PalmServer.Route moments = r -> {
            String me = r.get("snUserId");
            if ("createShare".equals(r.get("contro"))) {
                JsonObject user = data.userById(me);
                if (user == null || r.get("shareMsg").trim().isEmpty() && r.get("shareImages").isEmpty()) {
                    return answer("fail", "发布失败", null);
                }
                data.table("shares").add(json("shareId", String.valueOf(data.newId()), "shareUserid", me,
                        "shareMsg", r.get("shareMsg"), "shareImages", r.get("shareImages"), "shareStatus", "1",
                        "snTime", Data.now()));
                return answer("success", "发布成功", null);
            }
            List<String> visible = new ArrayList<>();
            visible.add(me);
            for (JsonObject f : data.rows("friends", f -> "2".equals(str(f, "friendStatus")))) {
                if (str(f, "snUserid").equals(me)) {
                    visible.add(str(f, "snFriendid"));
                } else if (str(f, "snFriendid").equals(me)) {
                    visible.add(str(f, "snUserid"));
                }
            }
            List<JsonObject> shares = data.rows("shares", s -> visible.contains(str(s, "shareUserid")));
            Collections.reverse(shares);
            JsonArray list = new JsonArray();
            for (JsonObject share : shares) {
                JsonObject user = data.userById(str(share, "shareUserid"));
                JsonObject row = share.deepCopy();
                row.addProperty("snFriendNickName", str(user, "nickName"));
                row.addProperty("snFriendico", str(user, "headIcon"));
                list.add(row);
            }
            return answer("success", "", Home.page(list, r.getInt("pageIndex")));
        };
        route("/venus/share", moments);
        // ShareFriendsActivity posts to "venus//share".
        route("/venus//share", moments);
        // Notices by messageType: 2 announcements, 3 booking notices of the user's orders, 8 offers.
        route("/venus/notice/messageNew", r -> {
            int type = r.getInt("messageType");
            List<JsonObject> notices = new ArrayList<>();
            if (type == 3) {
                for (JsonObject order : data.rows("orders", o -> str(o, "userId").equals(r.userId()))) {
                    notices.add(json("snId", integer(order, "orderId"), "snTitle", "预约通知",
                            "snMessage", "您已预约" + str(order, "storeName") + " " + str(order, "serverTime"),
                            "snType", 3, "snMessageType", 3, "snMessageUrl", "", "snNounceImg", "",
                            "snTime", str(order, "orderTime"),
                            "messageInfo", json("orderId", str(order, "orderId"), "ordernumber", str(order, "orderNumber"),
                                    "storeaddress", str(order, "storeAddress"), "servertime", str(order, "serverTime"),
                                    "userIcon", "")));
                }
            } else if (type == 8) {
                for (JsonObject p : data.rows("promotions", p -> true)) {
                    notices.add(json("snId", integer(p, "promotionContentId"), "snTitle", str(p, "title"),
                            "snMessage", str(p, "title"), "snType", 8, "snMessageType", 8,
                            "snMessageUrl", str(p, "promotionContentMediaUrl"), "snNounceImg", str(p, "promotionContentIcon"),
                            "snTime", str(p, "createDate")));
                }
            } else {
                notices.addAll(data.rows("notices", n -> integer(n, "snMessageType") == type));
            }
            notices.sort((a, b) -> str(b, "snTime").compareTo(str(a, "snTime")));
            return answer("1", "", Home.page(notices, r.getInt("index"), Home.PAGE_SIZE));
        });
    }

    /** The friendship between two users, either way, or null. */
    private static JsonObject relation(Data data, String a, String b) {
        for (JsonObject f : data.rows("friends", f -> true)) {
            if (str(f, "snUserid").equals(a) && str(f, "snFriendid").equals(b)
                    || str(f, "snUserid").equals(b) && str(f, "snFriendid").equals(a)) {
                return f;
            }
        }
        return null;
    }

    /**
     * A friendship as the viewer's lists read it (MyFriendInfo, ContactsAttr): a request keeps its
     * direction, a friendship is turned to the viewer; the name and icon are the other user's. Its
     * friendStatus is "2" for a request waiting for the viewer's answer (the group member picker
     * leaves those out and the friends tab counts them as new), "3" for friends, "1" for the
     * viewer's own request.
     */
    private static JsonObject friendRow(Data data, JsonObject f, String me) {
        boolean friends = "2".equals(str(f, "friendStatus"));
        String other = str(f, "snUserid").equals(me) ? str(f, "snFriendid") : str(f, "snUserid");
        JsonObject user = data.userById(other);
        return json("friendId", str(f, "friendId"), "snUserid", friends ? me : str(f, "snUserid"),
                "snFriendid", friends ? other : str(f, "snFriendid"), "friendNickName", str(user, "nickName"),
                "friendIco", str(user, "headIcon"),
                "friendStatus", friends ? "3" : str(f, "snFriendid").equals(me) ? "2" : "1",
                "friendGroupid", str(f, "friendGroupid"));
    }

    private static JsonObject member(JsonObject group, String userId) {
        for (JsonElement u : group.getAsJsonArray("snUsers")) {
            if (str(u.getAsJsonObject(), "snuserId").equals(userId)) {
                return u.getAsJsonObject();
            }
        }
        return null;
    }

    private static void addMember(Data data, JsonObject group, JsonObject user, int admin) {
        group.getAsJsonArray("snUsers").add(json("sngroupUsersId", data.newId(), "sngroupId", str(group, "sngroupId"),
                "snuserId", integer(user, "userId"), "snuserIco", str(user, "headIcon"),
                "snuserNickname", str(user, "nickName"), "snuserSex", str(user, "gender"), "snIsadmin", admin,
                "snAddStatus", 1));
        group.addProperty("sngroupNumber", group.getAsJsonArray("snUsers").size());
    }
}
