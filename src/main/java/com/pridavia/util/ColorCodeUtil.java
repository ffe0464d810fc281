/*
 * Converts formatting codes between the ampersand form and the section-sign form, and tests text
 * for either form; only an ampersand followed by a hex digit or k, l, m, n, o or r counts as a
 * code.
 */
package com.pridavia.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ColorCodeUtil {
    private static final Pattern AMPERSAND_PATTERN = Pattern.compile("&([0-9a-fklmnor])", Pattern.CASE_INSENSITIVE);
    
    public static String ampersandToSection(String text) {
        if (text == null || text.isEmpty()) return text;
        
        Matcher matcher = AMPERSAND_PATTERN.matcher(text);
        StringBuffer sb = new StringBuffer();
        
        while (matcher.find()) {
            // The code letter is lowercased, so "&A" becomes "§a"; "&z" does not match and stays
            // unchanged.
            matcher.appendReplacement(sb, "§" + matcher.group(1).toLowerCase());
        }
        matcher.appendTail(sb);
        
        return sb.toString();
    }
    
    public static String sectionToAmpersand(String text) {
        if (text == null || text.isEmpty()) return text;
        // Every section sign is replaced whatever follows it, so "§z" becomes "&z", which
        // ampersandToSection will not turn back.
        return text.replace('§', '&');
    }
    
    public static boolean containsAmpersandCode(String text) {
        if (text == null) return false;
        return AMPERSAND_PATTERN.matcher(text).find();
    }
    
    public static boolean containsSectionCode(String text) {
        if (text == null) return false;
        return text.indexOf('§') >= 0;
    }
}
