// Part of the stand-in for mcxtzhang IndexBar (com.mcxtzhang.indexlib): the pinyin of a text, by
// ICU's Han-Latin transliteration (Android 10 and up), upper case ASCII; the text itself elsewhere.
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.os.Build;

import java.util.Locale;

final class PinyinText {

    private PinyinText() {
    }

    static String of(String text) {
        if (text == null) {
            return "";
        }
        String latin = text;
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                latin = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text);
            } catch (RuntimeException e) {
                latin = text;
            }
        }
        return latin.replace(" ", "").toUpperCase(Locale.ROOT);
    }
}
