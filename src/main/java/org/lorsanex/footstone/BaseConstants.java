/*
 * Gathers shared constants in one holder class. They cover punctuation and operator symbols, an
 * encoding name, key names for location and user details, error-code names and a page size. Every
 * field is public static final with a literal value, so Java inlines them into the classes that
 * read them. Changing a value therefore needs those classes recompiled too.
 */
package org.lorsanex.footstone;

public class BaseConstants {
    /**
     * The escaped form is the same one-character string as a bare apostrophe.
     */
    public static final String SINGLE_QUOTES = "\'";
    public static final String COMMA = ",";
    public static final String DOUBLE_QUOTES = "\"";
    /**
     * Spelled as the charset name accepted by String.getBytes and Charset.forName.
     */
    public static final String UTF8 = "UTF-8";
    public static final String BARRING = "<>";
    public static final String SEMICOLON = ";";
    public static final String PARENTHESES_LEFT = "(";
    public static final String PARENTHESES_RIGHT = ")";
    public static final String SPACE = " ";
    public static final String PLUS = "+";
    public static final String SQUAREBRACKETS_LEFT = "[";
    public static final String SQUAREBRACKETS_RIGHT = "]";
    public static final String BRACE_LEFT = "{";
    public static final String BRACE_RIGHT = "}";
    public static final String ANGLEBRACKETS_LEFT = "<";
    public static final String ANGLEBRACKETS_RIGHT = ">";
    public static final String NULL = "";
    public static final String SLASHES = "/";
    /**
     * Holds a single backslash; the doubling is only the Java escape.
     */
    public static final String BACKSLASHES = "\\";
    public static final String COLON = ":";
    public static final String DOT = ".";
    public static final String PPERCENT = "%";
    public static final String EQUAL = "=";
    /**
     * EQUALS and NOTEQUAL are two-character operator strings, distinct from the one-character
     * EQUAL.
     */
    public static final String EQUALS = "==";
    public static final String NOTEQUAL = "!=";
    public static final String QUESTION_MARK = "?";
    public static final String AND_MATH = "&";
    public static final String OR_MATH = "|";
    public static final String ASTERISK = "*";

    public static final String LINE = "-";
    public static final String UNDERLINE = "_";
    /**
     * Location key names; each value is a readable name rather than a number.
     */
    public static final String LOCATION = "Location";
    public static final String LOCATIONLAT = "LocationLat";
    public static final String LOCATIONLONG = "LocationLong";
    public static final String LOCATIONADDRESS = "LocationAddress";
    public static final String LOCATIONCITY = "LocationCity";
    public static final String LOCATIONDETAILADDRESS = "LocationDetailAddress";


    public static final String USERISLOGIN = "UserIsLogin";
    public static final String USERATTRID = "UserAttrId";
    public static final String USERAUTHTOKEN = "UserAuthToken";
    public static final String USERSIGNKEY = "UserSignKey";
    /**
     * Unlike its neighbours, this value starts with a lower-case letter, so exact-match lookups
     * must use that casing.
     */
    public static final String ISUSERSIGNKEY = "isUserSignKey";
    public static final String USERENCRYPTTOKEN = "UserEncryptToken";
    public static final String USERACCOUNT = "UserAccount";
    public static final String USERPASSWORD = "UserPassword";
    public static final String USEROPENID = "UserOpenId";
    public static final String USERCAPTCHA = "UserCaptcha";
    /**
     * 错误码
     */
    public static final String ERRCODE_ACCESSPERMISSIONDENY = "AccessPermissionDeny";
    /**
     * Error codes here are names held as strings, not numeric codes.
     */
    public static final String ERRCODE_INVALIDSIGN = "InvalidSign";

    /**
     *	每页显示数据条数
     */
    public static final int PAGESIZE = 20;
}
