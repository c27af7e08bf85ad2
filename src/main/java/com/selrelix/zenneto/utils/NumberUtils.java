package com.selrelix.zenneto.utils;

import java.text.NumberFormat;

/** Counts as the older podcast screens show them, with thousands separators ("12345" gives "12,345"); anything that is no number is shown as it came. */
public class NumberUtils {

    public static String getNumberFormat(String number) {
        try {
            return NumberFormat.getIntegerInstance().format(Long.parseLong(number.trim()));
        } catch (Exception e) {
            return number == null ? "" : number;
        }
    }
}
