/*
 * Regex checks on strings, chiefly whether any character falls in the CJK ideograph range held by
 * RegexEnum.CHINESE_CHARACTER.
 */
package com.iflytek.xrtcsdk.basic.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IXStringUtil {

   public static final String TAG = "IXStringUtil";

   public static boolean isContainsChinese(String name) {
      // Null or empty gives false; otherwise each char is tested on its own and the first match
      // returns true.
      if (!TextUtils.isEmpty(name)) {
         char[] charArray = name.toCharArray();
         for (char character : charArray) {
            if (isChineseCharacter(character)) return true;
         }
      }
      return false;
   }

   public static boolean isChineseCharacter(char character) {
      return matcherRegex(RegexEnum.CHINESE_CHARACTER.toString(), String.valueOf(character));
   }

   public static boolean matcherRegex(String regex, String charSequence) {
      // The pattern is compiled on every call, and matches() needs the whole input to match, not
      // just a part.
      Pattern pattern = Pattern.compile(regex);
      Matcher matcher = pattern.matcher(charSequence);
      return matcher.matches();
   }

   /**
    * Regex
    */
   public enum RegexEnum {
      EMAIL("^\\w+([-+.']\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$"),
      /**
       * Covers U+4E00 to U+9FA5 only; a supplementary character arrives as two surrogate chars,
       * which never match.
       */
      CHINESE_CHARACTER("[\\u4E00-\\u9FA5]+");

      public String value;

      RegexEnum(String value) {
         this.value = value;
      }

      @Override
      public String toString() {
         return value;
      }
   }
}
