/*
 * Turns known text codes such as "/::*" into inline images as text is entered: the filter copies
 * the incoming text into a SpannableStringBuilder and lays an ImageSpan over every match. One
 * regex alternation built from EMOJI_CODES finds the codes, and a map built from the paired
 * EMOJI_ICON_NAMES gives the drawable resource for each code. Images are drawn 20 dp square,
 * converted with the system display density.
 */
package com.jalvatro.yipaiplay.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiFilter implements InputFilter {

    private ArrayMap<String, Integer> emojiIdMap;
    private Context context;
    private Pattern pattern;

    // used to resize emoji image
    private int emojiSize;

    /**
     * Index i here pairs with index i of EMOJI_ICON_NAMES, and buildIconMap throws
     * IllegalStateException if the lengths differ. Codes holding regex characters such as '(' or
     * '$' are quoted in buildPattern.
     */
    public static final String[] EMOJI_CODES = {"/:,@-D", "/:8-)", "/::*", "/::$", "/::<", "/:-b", "/:gb",
            "/:cm", "/:gxfc", "/:sz", "/:mql", "/::(", "/::,@", "/:sk", "/:xe",
            "/:sd", "/:gh", "/:js", "/::'(", "/:grass", "/:pb", "/:yb", "/:hc", "/:money"};

    public static final String[] EMOJI_ICON_NAMES = {"messageicon01", "messageicon02", "messageicon03", "messageicon04", "messageicon05",
            "messageicon06", "messageicon07", "messageicon08", "messageicon09", "messageicon10", "messageicon11",
            "messageicon12", "messageicon13", "messageicon14", "messageicon15", "messageicon16", "messageicon17",
            "messageicon18", "messageicon19", "messageicon20", "messageicon21", "messageicon22", "messageicon23",
            "messageicon24"};

    public EmojiFilter(Context context) {
        this.context = context;

        pattern = buildPattern();
        emojiIdMap = buildIconMap();

        // determine at runtime, based on resolution of device
        emojiSize = (int) (Resources.getSystem().getDisplayMetrics().density * 20 + 0.5f);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String spannableStr = source.toString();

        // Empty input returns ""; otherwise the whole source string comes back as a spannable
        // copy, plain wherever no code matches.
        return TextUtils.isEmpty(spannableStr) ? "" : addEmojiSpans(spannableStr);
    }

    /**
     * Replaces each known emoji string with the appropriate ImageSpan
     * @param str
     * @return
     */
    private CharSequence addEmojiSpans(CharSequence str) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(str);

        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            // The pattern is built only from EMOJI_CODES and every code is a map key, so this
            // lookup finds a value and the unboxing never meets null.
            int resId = emojiIdMap.get(matcher.group());
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            // The ImageSpan draws within these bounds, fixing each image to emojiSize square.
            drawable.setBounds(0, 0, emojiSize, emojiSize);

            ssb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return ssb;
    }

    private Pattern buildPattern() {
        StringBuilder patternBuilder = new StringBuilder(EMOJI_CODES.length * 3);
        // e.g. codes "/:gb" and "/:cm" become (\Q/:gb\E|\Q/:cm\E). The closing replace needs at
        // least one code, since with none it would overwrite the '('.
        patternBuilder.append('(');
        for (String emojiCode : EMOJI_CODES) {
            patternBuilder.append(Pattern.quote(emojiCode)).append('|');
        }
        //replace last '|' with ')'
        patternBuilder.replace(patternBuilder.length() - 1, patternBuilder.length(), ")");

        return Pattern.compile(patternBuilder.toString());
    }

    private ArrayMap<String, Integer> buildIconMap() {
        if (EMOJI_ICON_NAMES.length != EMOJI_CODES.length)
            throw new IllegalStateException("Emoji resource ID/text mismatch");

        ArrayMap<String, Integer> iconMap = new ArrayMap<>(EMOJI_ICON_NAMES.length);
        String packageName = context.getPackageName();
        for (int i = 0; i < EMOJI_CODES.length; i++) {
            // Looks the drawable up by name at runtime; getIdentifier returns 0 when this package
            // has no such drawable.
            int id = context.getResources().getIdentifier(EMOJI_ICON_NAMES[i], "drawable", packageName);
            iconMap.put(EMOJI_CODES[i], id);
        }

        return iconMap;
    }
}
