/*
 * Turns text into toneless lowercase pinyin with pinyin4j and derives an index letter from it.
 * getPinyin walks the string one char at a time using the format from getDefaultFormat, and
 * getFirstLetter upper-cases that result and keeps only its first character.
 */
package com.talbenex.firegod.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinYinUtils {

    /**
     * 获取输入字符的首个大写字母，非字母返回"#"
     */
    public static String getFirstLetter(String str) {

        // The empty check has to come first, because getPinyin calls toCharArray and would throw
        // on null.
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        // Non-Chinese chars pass through getPinyin unchanged, so "3abc" starts with '3' and yields
        // "#", while "abc" yields "A".
        char l = getPinyin(str).toUpperCase().charAt(0);
        if (l <= 'Z' && l >= 'A') {
            return String.valueOf(l);
        } else {
            return "#";
        }
    }

    public static String getPinyin(String str) {
        StringBuffer pinyin = new StringBuffer();
        char[] arr = str.toCharArray();
        for (int i = 0; i < arr.length; i++) {
            try {
                // A new format object is built for every char, and only the char at i is
                // converted.
                String[] temp = PinyinHelper.toHanyuPinyinStringArray(arr[i], getDefaultFormat());
                if (temp == null || temp.length == 0) {
                    //非中文
                    pinyin.append(arr[i]);
                } else {
                    //取第一个读音
                    pinyin.append(temp[0]);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // On a format error the char is appended neither as pinyin nor as itself, so the
                // result can be shorter than the input.
                e.printStackTrace();
            }

        }
        return pinyin.toString();
    }


    /**
     * 设置输出格式
     */
    public static HanyuPinyinOutputFormat getDefaultFormat() {
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        //不带声调
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        //小写
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        //ü用unicode字符表示
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        return defaultFormat;
    }
}
