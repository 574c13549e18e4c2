/*
 * Builds an initials string. Each character above code 128 becomes the first letter of its first
 * lowercase, toneless pinyin reading, and every other character is copied as it is.
 */
package com.system.o2o.express.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音首字母
 */
public class O2OPinYinUtil {

    /**
     * 取每个字的拼音首字母，非汉字原样保留（如 "顺丰" -> "sf"，"DHL" -> "DHL"）
     */
    public static String getFirstSpell(String chinese) throws BadHanyuPinyinOutputFormatCombination {
        StringBuilder sb = new StringBuilder();
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (char c : chinese.toCharArray()) {
            // Characters above 128 with no pinyin reading are dropped. For a character with
            // several readings, only the first reading is used.
            if (c > 128) {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
                if (pinyin != null && pinyin.length > 0) {
                    sb.append(pinyin[0].charAt(0));
                }
            } else {
                sb.append(c);
            }
        }
        // trim removes only leading and trailing spaces copied from the input. A null argument
        // throws NullPointerException.
        return sb.toString().trim();
    }
}
