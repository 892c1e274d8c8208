/*
 * A lazily created shared instance that converts text with the ICU transliterator "Han-Latin;
 * Latin-ASCII". Han characters become Latin pinyin, and the second step strips accents down to
 * plain ASCII.
 */
package com.cyvonex.RongYun.pinyin;

import android.icu.text.Transliterator;

/**
 * 汉字转拼音（如 "张三" 得 "zhang san"），其他字符原样保留。
 */
public class CharacterParser {
    private static CharacterParser characterParser;
    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized CharacterParser getInstance() {
        if (characterParser == null) {
            characterParser = new CharacterParser();
        }
        return characterParser;
    }

    public String getSelling(String chs) {
        return transliterator.transliterate(chs);
    }
}
