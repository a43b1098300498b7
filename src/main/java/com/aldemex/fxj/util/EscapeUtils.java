/*
 * Reverses JavaScript-style percent escaping in one left-to-right pass over the string.
 */
package com.aldemex.fxj.util;

/**
 * 与 JavaScript 的 escape/unescape 对应的编码工具
 */
public class EscapeUtils {

    /**
     * 还原 escape 过的文字："%uXXXX" 还原为对应的 Unicode 字符，"%XX" 还原为对应的单字节字符，
     * 其余（包括不完整的 "%"）原样保留
     */
    public static String unescape(String src) {
        if (src == null) {
            return null;
        }
        StringBuilder tmp = new StringBuilder(src.length());
        // lastPos is the next unread index, and every branch advances it, so the loop always ends.
        int lastPos = 0;
        int pos;
        while (lastPos < src.length()) {
            pos = src.indexOf("%", lastPos);
            // At a % the %uXXXX form is tried first, then %XX; for example "a%20b%u0041" becomes
            // "a bA".
            if (pos == lastPos) {
                if (pos + 1 < src.length() && src.charAt(pos + 1) == 'u' && isHex(src, pos + 2, 4)) {
                    tmp.append((char) Integer.parseInt(src.substring(pos + 2, pos + 6), 16));
                    lastPos = pos + 6;
                } else if (isHex(src, pos + 1, 2)) {
                    tmp.append((char) Integer.parseInt(src.substring(pos + 1, pos + 3), 16));
                    lastPos = pos + 3;
                } else {
                    // Anything that is not a valid escape, such as "100%" or "%zz", keeps its %
                    // and continues from the next character.
                    tmp.append('%');
                    lastPos = pos + 1;
                }
            } else if (pos == -1) {
                tmp.append(src.substring(lastPos));
                lastPos = src.length();
            } else {
                // Copies the plain text up to the next %, which the following iteration handles at
                // lastPos.
                tmp.append(src, lastPos, pos);
                lastPos = pos;
            }
        }
        return tmp.toString();
    }

    private static boolean isHex(String src, int start, int count) {
        // The bounds check comes first, so a truncated escape near the end is rejected instead of
        // read past the string.
        if (start + count > src.length()) {
            return false;
        }
        for (int i = start; i < start + count; i++) {
            if (Character.digit(src.charAt(i), 16) == -1) {
                return false;
            }
        }
        return true;
    }
}
