/*
 * String helpers for validation, URL encoding, null-string cleanup, number parsing, MD5 hashing
 * and text wrapping. tripNull, strToInt and isEmpty all treat the literal text "null" like an
 * empty value. regexZxContent relies on getBeginNumber to check that a URL's last segment is all
 * digits.
 */
package com.bridalia.common.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StrUtils {

    /**
     * The pattern must match the whole string. The local part starts with a letter or digit, and
     * each character from the class [-|_.] must sit between two letters or digits. After the @
     * come one or more dot-ended domain labels and a final label of at least two letters.
     */
    public static boolean checkEmail(String email) {
        String regex = "^[a-z0-9A-Z](?:[-|_|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    public static boolean checkPhone(String phone) {
        // matches() requires the whole input to fit, so only strings of exactly eleven digits 0-9
        // pass.
        String regExp = "\\d{11}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * 根据地址返回全地址
     * 
     * @param imgUrl 不完整的URL地址
     * @return 完整的URL地址
     */
    public static String createImgUrl(String imgUrl) {
        StringBuffer url = new StringBuffer("http://:/"
                + imgUrl);
        return url.toString();
    }

    /**
     * 方法编码字符串说明.
     * 
     * @param str
     * @return String 字符串编码解码(浏览器默认编码utf-8)
     */
    public static String encodeUrl(String str) {
        try {
            // Form-encodes with UTF-8: a space becomes + and each non-ASCII character becomes its
            // UTF-8 bytes as %XX.
            str = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException e) {
            // 编码失败时返回原字符串
        }
        return str;
    }

    /**
     * 方法解码字符串说明.
     * 
     * @param str
     * @return String 解码后的字符串
     */
    public static String decodeUrl(String str) {
        // The one-argument URLDecoder.decode decodes with the platform default charset rather than
        // a named one.
        return URLDecoder.decode(str);
    }

    /**
     * 处理null问题：如果字符串为null，Str=Null 返回""
     * 
     * @param str
     * @return String
     */
    public static String tripNull(String str) {
        // null, "" and the literal "null" all become ""; any other string is returned unchanged.
        if (TextUtils.isEmpty(str) || str.equals("null")) {
            str = "";
        }
        return str;
    }

    public static int strToInt(String str) {
        int a = 0;
        // Returns 0 for null, empty, "null", non-numeric or out-of-int-range input.
        if (!TextUtils.isEmpty(str) && !str.equals("null")) {
            try {
                a = Integer.parseInt(str);
            } catch (Exception e) {
                // 无法解析时返回 0
            }
        }
        return a;
    }

    /**
     * 获取起始的数字值
     * 
     * @param str
     * @return
     */
    public static String getBeginNumber(String str) {
        String result = "";
        if (!TextUtils.isEmpty(str)) {
            // \d* also matches the empty string, so find() succeeds at index 0 for any input and
            // the group is the leading run of digits. For example, "12ab" gives "12" and "ab12"
            // gives "".
            Matcher mat = Pattern.compile("\\d*").matcher(str);
            if (mat.find()) {
                result = mat.group();
            }
            if (!TextUtils.isEmpty(result) && !str.startsWith(result)) {
                result = "";
            }
        }
        return result;
    }

    /**
     * 获取两个日期(yyyy-MM-dd)之间的天数
     * 
     * @param startDate
     * @param endDate
     * @return String
     * @throws ParseException
     */

    public static String getDay4Date(String startDate, String endDate)
            throws ParseException {
        String str = "";
        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        // The millisecond difference is divided by 86 400 000. Integer division drops partial
        // days, and the result is negative when endDate is earlier than startDate.
        long day = (myFmt.parse(endDate).getTime() - myFmt.parse(startDate)
                .getTime()) / (1000 * 60 * 60 * 24);
        str = day + "";
        return str;
    }

    /**
     * Inserts a newline after every lineWidth characters. With width 3, "abcdefg" has 2 full rows
     * and becomes "abc\ndef\ng", and "abcdef" becomes "abc\ndef". Strings shorter than lineWidth
     * come back unchanged.
     */
    public static String subString(String string, int lineWidth) {
        int row = -1;
        if (string.length() >= lineWidth) {
            row = string.length() / lineWidth;
            String rest = string.length() % lineWidth == 0 ? "yes" : "no";
            StringBuilder sb = new StringBuilder();
            String sub = null;
            for (int i = 0; i < row; i++) {
                sub = string.substring(i * lineWidth, (i + 1) * lineWidth);
                sb.append(sub);
                sb.append("\n");
            }
            if (rest.equals("no")) {
                int rcount = lineWidth * row;
                sub = string.substring(rcount);
                sb.append(sub);
            } else {
                // When the length divides evenly, the loop's last newline would end the text, so
                // it is removed.
                sb.deleteCharAt(sb.length() - 1);
            }
            string = sb.toString();
        }
        return string;
    }

    /**
     * Scans every entry and keeps the last key whose value equals value, in HashMap iteration
     * order. With duplicate values, which key is returned depends on that order; the result is
     * null when nothing matches.
     */
    public static Object getKey(HashMap hashmap, String value) {
        Object key = null;
        Set set = hashmap.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Map.Entry me = (java.util.Map.Entry) it.next();
            if (me.getValue().equals(value)) {
                key = me.getKey();
            }
        }
        return key;
    }

    /**
     * Each entry adds "&key=value", so a non-empty result begins with & and an empty map gives an
     * empty builder. Keys and values are cast to String, and their order follows the map's
     * iteration.
     */
    public static StringBuilder getKeyBuilder(HashMap hashmap) {
        StringBuilder sb = new StringBuilder();
        Set set = hashmap.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Map.Entry me = (java.util.Map.Entry) it.next();
            sb.append("&" + (String) me.getKey() + "=" + (String) me.getValue());
        }
        return sb;
    }

    // for android
    public static String string2md5(String str) {
        MessageDigest md = null;
        try {
            // If MD5 is unavailable, the input itself is returned instead of a hash.
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return str;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] md5 = md.digest();
        StringBuffer md5sb = new StringBuffer();
        // Each byte is masked to 0-255 and written as two lowercase hex digits, padding a single
        // digit with 0 (0x0A becomes "0a"). The 16-byte digest therefore gives 32 characters.
        for (int i = 0; i < md5.length; i++) {
            if (Integer.toHexString(0xFF & md5[i]).length() == 1) {
                md5sb.append("0").append(Integer.toHexString(0xFF & md5[i]));
            } else {
                md5sb.append(Integer.toHexString(0xFF & md5[i]));
            }
        }
        return md5sb.toString();
    }
    
    
    /**
     * Accepts 11-character strings such as a 13x, 15x, 18x, 145, 147, 170, 176, 177 or 178 prefix
     * followed by eight digits.
     */
    public static boolean isMobileNum(String mobiles) {
        Pattern p = Pattern
                .compile("^((1[3,5,8][0-9])|(14[5,7])|(17[0,6,7,8]))\\d{8}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    /**
     * True for null and for a value whose toString is blank after trimming. The last check
     * compares through value's own equals against the string "null", so for a String the literal
     * "null" also counts as empty.
     */
    public static boolean isEmpty(Object value) {
        boolean flag = (value == null) ? true : false;
        if (!flag) {
            flag = (value.toString().trim().length() == 0) ? true : false;
        }
        if (!flag) {
            flag = (value.equals("null")) ? true : false;
        }
        return flag;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }

    /**
     * 方法gb2utf8字符串说明. 转码
     * 
     * @param oldStr
     * @return String
     */
    public static String gb2utf8(String oldStr) {
        String str = oldStr;
        if (TextUtils.isEmpty(oldStr)) {
            str = "";
        } else {
            try {
                // Turns the characters back into ISO-8859-1 bytes and reads those bytes as UTF-8.
                // This recovers UTF-8 text that had been decoded as Latin-1; null or empty input
                // gives "".
                str = new String(oldStr.getBytes("ISO-8859-1"), "UTF-8");// 转码
            } catch (UnsupportedEncodingException e1) {
                // 转码失败时返回原字符串
            }
        }
        return str;
    }

    /**
     * 方法说明.
     * 
     * @param content
     * @return String 判断资讯url是否合理
     */
    public static String regexZxContent(String content) {
        String result = "";
        try {
            if (TextUtils.isEmpty(content)) {
                return result;
            }
            String cont = content.toLowerCase();
            Pattern pattern = Pattern
                    .compile("(http://|https://|www){1}[\\w\\.\\-/:]+");
            Matcher match = pattern.matcher(cont);
            String urlStr = "";
            if (match.find()) {
                urlStr = match.group();
            }
            if (TextUtils.isEmpty(urlStr)) {
                return result;
            }
            // If the content has text around the URL, the match is shorter than the content and
            // the content is rejected.
            if (urlStr.equals(cont)) {
                int elen = "zx".length();
                if (urlStr.lastIndexOf("/") > 0
                        && urlStr.toLowerCase().endsWith("zx")) {
                    String abc = urlStr.substring(
                            urlStr.lastIndexOf("/") + 1, urlStr.length()
                                    - elen);
                    if (!TextUtils.isEmpty(abc)
                            && abc.equals(StrUtils.getBeginNumber(abc))) {
                        result = abc;// 表示成功
                    }
                }
            }
        } catch (IndexOutOfBoundsException iob) {

        } catch (Exception e) {

        }

        return result;
    }

}
