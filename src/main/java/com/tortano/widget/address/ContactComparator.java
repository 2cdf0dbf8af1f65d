/*
 * Orders strings by upper-cased first character only, putting A–Z initials before any other
 * initial; otherwise compares character codes.
 */
package com.tortano.widget.address;

import java.util.Comparator;

/**
 * 首字母拼音排序
 */
public class ContactComparator implements Comparator<String> {

    @Override
    public int compare(String lhs, String rhs) {
        String str1 = lhs.charAt(0) + "";
        String str2 = rhs.charAt(0) + "";

        // A one-character string's hashCode is its char value: "b" gives 66, "#" gives 35, so "b"
        // against "#" returns -1.
        int lhsCode = str1.toUpperCase().hashCode();
        int rhsCode = str2.toUpperCase().hashCode();
        // 判断是否为英文字母（为 true 表示不是字母）
        boolean lhsNotLetter = !(lhsCode >= 65 && lhsCode <= 90);
        boolean rhsNotLetter = !(rhsCode >= 65 && rhsCode <= 90);
        if (lhsNotLetter && !rhsNotLetter) {
            return 1;
        } else if (!lhsNotLetter && rhsNotLetter) {
            return -1;
        }
        return lhsCode - rhsCode;
    }
}
