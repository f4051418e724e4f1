/*
 * Stores small settings in one private SharedPreferences file. Each per-user value uses a key that
 * ends in the userId. Every write uses commit(), so it is on disk when the setter returns.
 */
package com.norvarix.palm.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings kept per user (fingerprint payment, last time the cards were looked at) and the
 * state of the open chat and of the unread notices.
 */
public class AppConfig {
    private static final String FILE = "APP_CONFIG";

    /**
     * MODE_PRIVATE keeps the file readable by this app only.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static boolean isOpenFingerprint(String userId, Context context) {
        // The key is "fingerprint" plus the userId, so each user on the device has their own flag.
        // It defaults to off.
        return sp(context).getBoolean("fingerprint" + userId, false);
    }

    public static void setFingerprint(String userId, Context context, boolean open) {
        // commit() writes synchronously on the calling thread.
        sp(context).edit().putBoolean("fingerprint" + userId, open).commit();
    }

    public static void setLookCardTime(String userId, long time, Context context) {
        sp(context).edit().putLong("lookCardTime" + userId, time).commit();
    }

    public static long getLastLookedCardTime(String userId, Context context) {
        // Gives 0 when the user has never looked at their cards.
        return sp(context).getLong("lookCardTime" + userId, 0L);
    }

    /**
     * Stores the chat on screen: {groupId, friendId}, "-1" where none.
     */
    public static void saveGroupIdFromUserId(Context context, String[] ids) {
        // ids needs at least two elements, groupId first.
        sp(context).edit().putString("chatGroupId", ids[0]).putString("chatFriendId", ids[1]).commit();
    }

    public static String[] getGroupIdFromUserId(Context context) {
        SharedPreferences sp = sp(context);
        // Gives "-1" for either id that was never saved.
        return new String[]{sp.getString("chatGroupId", "-1"), sp.getString("chatFriendId", "-1")};
    }

    public static void saveNoticeNumber(Context context, int number) {
        sp(context).edit().putInt("noticeNumber", number).commit();
    }

    public static int getNoticeNumber(Context context) {
        return sp(context).getInt("noticeNumber", 0);
    }
}
