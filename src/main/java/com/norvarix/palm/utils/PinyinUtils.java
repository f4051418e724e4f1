/*
 * Turns Chinese text into pinyin, whole or as initials, with one shared ICU Transliterator. Only
 * characters in U+4E00 to U+9FA5 are converted, one at a time. All other characters, including Han
 * characters outside that range, are copied unchanged.
 */
package com.norvarix.palm.utils;

import android.icu.text.Transliterator;

/**
 * Pinyin of Chinese names (for sorting and the letter index), by the ICU Han-Latin
 * transliteration; other characters are kept.
 */
public class PinyinUtils {
    /**
     * Created on first use and guarded by the synchronized toLatin, since one instance serves all
     * threads.
     */
    private static Transliterator transliterator;

    private static synchronized String toLatin(String text) {
        if (transliterator == null) {
            // Han-Latin gives toned pinyin, Latin-ASCII removes the tone marks, and Any-Lower
            // makes it lower case. For example, 张 becomes "zhang".
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Lower");
        }
        return transliterator.transliterate(text);
    }

    /**
     * The whole pinyin without spaces, e.g. "张三" gives "zhangsan".
     */
    public static String getPingYin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                // Each character is converted on its own, so the syllables join without spaces.
                // trim drops any spacing the transliteration adds.
                sb.append(toLatin(Character.toString(c)).trim());
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The first letter of each Chinese character's pinyin, upper case, e.g. "张三" gives "ZS".
     */
    public static String getFirstSpell(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                String py = toLatin(Character.toString(c)).trim();
                // A character that gives no Latin text adds nothing.
                if (py.length() > 0) {
                    sb.append(py.charAt(0));
                }
            } else {
                sb.append(c);
            }
        }
        // The whole result is upper-cased, including the copied characters. For example, "张a"
        // gives "ZA".
        return sb.toString().toUpperCase();
    }
}
