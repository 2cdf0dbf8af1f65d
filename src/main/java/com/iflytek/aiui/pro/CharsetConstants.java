/*
 * Holds one package-private constant so that every reader in the package decodes with the same
 * charset.
 */
package com.iflytek.aiui.pro;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset that LineReader reads: one byte a character, so its scan for the bytes '\n' and '\r' finds the line ends. */
final class CharsetConstants {
    static final Charset SUPPORTED_CHARSET = StandardCharsets.US_ASCII;
}
