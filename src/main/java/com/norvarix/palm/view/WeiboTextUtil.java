/*
 * Builds a spannable copy of a post's text in three regex passes. @mentions and #topics# get a
 * foreground colour, and http(s) links get URLSpans. If any link is found, the given TextView gets
 * LinkMovementMethod so taps open the spans; the caller still sets the returned text on it.
 */
package com.norvarix.palm.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Formats a post's text the way a microblog shows it: @names and #topics# coloured, web links
 * clickable.
 */
public class WeiboTextUtil {
    private static final Pattern AT = Pattern.compile("@[\\w\\u4e00-\\u9fa5-]+");
    private static final Pattern TOPIC = Pattern.compile("#[^#]+#");
    private static final Pattern URL = Pattern.compile("https?://[\\w./?=&%#:~+-]+");
    private static final int HIGHLIGHT = Color.rgb(80, 125, 175);

    public static CharSequence formatWeiboText(Context context, String source, TextView textView) {
        // A null source gives an empty result rather than an exception.
        SpannableStringBuilder builder = new SpannableStringBuilder(source == null ? "" : source);
        Matcher m = AT.matcher(builder);
        while (m.find()) {
            builder.setSpan(new ForegroundColorSpan(HIGHLIGHT), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        m = TOPIC.matcher(builder);
        while (m.find()) {
            builder.setSpan(new ForegroundColorSpan(HIGHLIGHT), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        m = URL.matcher(builder);
        boolean hasLink = false;
        while (m.find()) {
            // Each span opens its own matched text, so the link target is exactly what the post
            // shows.
            builder.setSpan(new URLSpan(m.group()), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hasLink = true;
        }
        if (hasLink && textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return builder;
    }
}
