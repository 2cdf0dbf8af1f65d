package com.tortano.widget.address;

import java.util.Comparator;

/**
 * 首字母拼音排序
 */
public class ContactComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        // Throws on an empty string, since charAt(0) needs at least one character; only the first
        // character takes part in the order.
        String str1 = lhs.charAt(0) + "";
        String str2 = rhs.charAt(0) + "";

        // A one-character string's hashCode equals its char code, so 65..90 is 'A'..'Z'.
        int i = str1.toUpperCase().hashCode();
        int i1 = str2.toUpperCase().hashCode();
        // 判断是否为英文字母（为 true 表示不是字母）
        boolean lhsLetter = !(i >= 65 && i <= 90);
        boolean rhsLetter = !(i1 >= 65 && i1 <= 90);
        // Non-letters sort after every letter; within each group order is by char code.
        if (lhsLetter && !rhsLetter) {
            return 1;
        } else if (!lhsLetter && rhsLetter) {
            return -1;
        }
        return i - i1;
    }
}
