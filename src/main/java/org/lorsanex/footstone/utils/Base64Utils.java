/*
 * Converts between raw bytes and standard Base64 text with '=' padding, and between bytes and hex
 * strings. A static block fills two lookup tables before any method runs: encodeTable maps a 6-bit
 * value to its alphabet character, and decodeTable maps an ASCII code back to its 6-bit value, or
 * to -1 for characters outside the alphabet. decode strips whitespace, then turns each 4-character
 * group into 3 bytes, handling the final group separately because it may be padded. encode does
 * the reverse, turning each 3 bytes into 4 characters and padding the tail. Malformed Base64 makes
 * decode return null rather than throw.
 */
package org.lorsanex.footstone.utils;

/**
 * Base64 工具类
 */
public final class Base64Utils {
    /**
     * Indexed by a 6-bit value from 0 to 63 and filled in alphabet order: A-Z, a-z, 0-9, '+', '/'.
     */
    public static char[] encodeTable = new char[64];
    /**
     * Indexed by a character code below 128. Each entry holds that character's 6-bit value, or -1
     * so that isBase64Char can reject it.
     */
    public static byte[] decodeTable = new byte[128];

    static {
        // Every entry starts as -1 so that only the alphabet characters set below count as valid.
        // '=' stays -1.
        for (int i = 0; i < 128; i++) {
            decodeTable[i] = (byte) -1;
        }
        // 'A'..'Z' (codes 65-90) get 0-25, 'a'..'z' get 26-51, and '0'..'9' get 52-61.
        for (int i = 90; i >= 65; i--) {
            decodeTable[i] = (byte) (i - 65);
        }
        for (int i = 122; i >= 97; i--) {
            decodeTable[i] = (byte) ((i - 97) + 26);
        }
        for (int i = 57; i >= 48; i--) {
            decodeTable[i] = (byte) ((i - 48) + 52);
        }
        // '+' (43) maps to 62 and '/' (47) maps to 63.
        decodeTable[43] = (byte) 62;
        decodeTable[47] = (byte) 63;
        for (int i = 0; i <= 25; i++) {
            encodeTable[i] = (char) (i + 65);
        }
        int i = 0;
        // i restarts at 0 so that index 26 gets 'a' (97) and index 51 gets 'z'.
        for (int j = 26; j <= 51; j++) {
            encodeTable[j] = (char) (i + 97);
            i++;
        }
        i = 0;
        for (int j = 52; j <= 61; j++) {
            encodeTable[j] = (char) (i + 48);
            i++;
        }
        encodeTable[62] = (char) 43;
        encodeTable[63] = (char) 47;
    }

    public static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    /**
     * Compacts the array in place, moving non-whitespace characters to the front in their original
     * order, and returns how many remain. Slots past that count keep stale characters and must be
     * ignored. For " a b" it returns 2, with "ab" in the first two slots.
     */
    public static int removeWhitespace(char[] data) {
        if (data == null) {
            return 0;
        }
        int newSize = 0;
        int len = data.length;
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                data[newSize] = data[i];
                newSize++;
            }
        }
        return newSize;
    }

    public static boolean isBase64Char(char c) {
        // The c < 128 test runs first, so a non-ASCII character is rejected before it could index
        // past the 128-entry table.
        return c < 128 && decodeTable[c] != (byte) -1;
    }

    public static boolean isPadding(char c) {
        return c == '=';
    }

    /**
     * Returns null for null input, for a whitespace-stripped length not divisible by 4, for a
     * character outside the alphabet, for '=' anywhere but the last one or two positions, and for
     * padding whose unused low bits are not zero. An empty or all-whitespace string gives an empty
     * array.
     */
    public static byte[] decode(String encoded) {
        if (encoded == null) {
            return null;
        }
        // toCharArray gives a copy, so the in-place compaction never touches the caller's string.
        char[] base64Data = encoded.toCharArray();
        int len = removeWhitespace(base64Data);
        if (len % 4 != 0) {
            return null;
        }
        int numberQuadruple = len / 4;
        if (numberQuadruple == 0) {
            return new byte[0];
        }
        // Sized for full groups. When the last group is padded, the result is copied into a
        // shorter array below.
        byte[] decodedData = new byte[(numberQuadruple * 3)];
        char d1;
        char d2;
        char d3;
        char d4;
        int dataIndex = 0;
        int encodedIndex = 0;
        // Only the last group may carry padding, so each earlier group needs four alphabet
        // characters. '=' maps to -1 and fails this check.
        for (int i = 0; i < numberQuadruple - 1; i++) {
            int encodedIndex2 = encodedIndex + 1;
            d1 = base64Data[encodedIndex];
            encodedIndex = encodedIndex2 + 1;
            d2 = base64Data[encodedIndex2];
            int encodedIndex3 = encodedIndex + 1;
            d3 = base64Data[encodedIndex];
            encodedIndex = encodedIndex3 + 1;
            d4 = base64Data[encodedIndex3];
            if (!isBase64Char(d1) || !isBase64Char(d2) || !isBase64Char(d3) || !isBase64Char(d4)) {
                return null;
            }
            int b1 = decodeTable[d1];
            int b2 = decodeTable[d2];
            int b3 = decodeTable[d3];
            int b4 = decodeTable[d4];
            dataIndex++;
            // The three bytes are built from b1's 6 bits plus b2's top 2, then b2's low 4 plus
            // b3's top 4, then b3's low 2 plus b4's 6. The byte cast drops any bits shifted above
            // bit 7, as in b3 << 6.
            decodedData[dataIndex - 1] = (byte) ((b1 << 2) | (b2 >> 4));
            dataIndex++;
            decodedData[dataIndex - 1] = (byte) (((b2 & 15) << 4) | ((b3 >> 2) & 15));
            dataIndex++;
            decodedData[dataIndex - 1] = (byte) ((b3 << 6) | b4);
        }
        // After the loop, dataIndex equals (numberQuadruple - 1) * 3, the first output slot of the
        // last group. The last group's first two characters must be real alphabet characters.
        int encodedIndex2 = encodedIndex + 1;
        d1 = base64Data[encodedIndex];
        encodedIndex = encodedIndex2 + 1;
        d2 = base64Data[encodedIndex2];
        if (!isBase64Char(d1) || !isBase64Char(d2)) {
            return null;
        }
        int b1 = decodeTable[d1];
        int b2 = decodeTable[d2];
        d3 = base64Data[encodedIndex];
        d4 = base64Data[encodedIndex + 1];
        // An unpadded last group gives three full bytes, and the allocated array is already the
        // exact size.
        if (isBase64Char(d3) && isBase64Char(d4)) {
            int b3 = decodeTable[d3];
            int b4 = decodeTable[d4];
            dataIndex++;
            decodedData[dataIndex - 1] = (byte) ((b1 << 2) | (b2 >> 4));
            dataIndex++;
            decodedData[dataIndex - 1] = (byte) (((b2 & 15) << 4) | ((b3 >> 2) & 15));
            dataIndex++;
            decodedData[dataIndex - 1] = (byte) (b4 | (b3 << 6));
            return decodedData;
        } else if (!isPadding(d3) || !isPadding(d4)) {
            // Last quadruple with a single padding character yields two bytes
            if (isBase64Char(d3) && isPadding(d4)) {
                int b3 = decodeTable[d3];
                // With one '=', the 18 bits carried hold 16 data bits. b3's low 2 bits are surplus
                // and must be zero, otherwise null is returned.
                if ((b3 & 3) != 0) {
                    return null;
                }
                byte[] tmp = new byte[((numberQuadruple - 1) * 3) + 2];
                System.arraycopy(decodedData, 0, tmp, 0, (numberQuadruple - 1) * 3);
                tmp[dataIndex] = (byte) ((b1 << 2) | (b2 >> 4));
                tmp[dataIndex + 1] = (byte) (((b3 >> 2) & 15) | ((b2 & 15) << 4));
                return tmp;
            }
            // Reached when the tail is mixed some other way, such as '=' followed by an alphabet
            // character, or an invalid character in either slot.
            return null;
        } else {
            // Reached when both d3 and d4 are '='. b1 and b2 then carry 12 bits for one byte, so
            // b2's low 4 bits must be zero. For "TQ==", b1 = 19 and b2 = 16, giving (19 << 2) |
            // (16 >> 4) = 77.
            if ((b2 & 15) != 0) {
                return null;
            }
            byte[] tmp = new byte[((numberQuadruple - 1) * 3) + 1];
            System.arraycopy(decodedData, 0, tmp, 0, (numberQuadruple - 1) * 3);
            tmp[dataIndex] = (byte) ((b1 << 2) | (b2 >> 4));
            return tmp;
        }
    }

    /**
     * Returns null for null input and "" for an empty array. Otherwise the output has 4 characters
     * for each started 3-byte group. For 5 bytes, 40 bits give one full triplet with 16 bits left
     * over, so the result is 8 characters ending in one '='.
     */
    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }
        int lengthDataBits = binaryData.length * 8;
        if (lengthDataBits == 0) {
            return "";
        }
        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        int byteProductLen = fewerThan24bits != 0 ? (numberTriplets + 1) * 4 : numberTriplets * 4;
        char[] byteProduct = new char[byteProductLen];
        int encodedIndex = 0;
        int dataIndex = 0;
        for (int i = 0; i < numberTriplets; i++) {
            int dataIndex2 = dataIndex + 1;
            byte k = binaryData[dataIndex];
            dataIndex = dataIndex2 + 1;
            byte l = binaryData[dataIndex2];
            dataIndex2 = dataIndex + 1;
            byte b2 = binaryData[dataIndex];
            dataIndex = dataIndex2;
            byte val1 = (byte) (l & 15);
            byte val2 = (byte) (k & 3);
            // Java bytes are signed, so >> copies the sign bit into the high bits. For a negative
            // byte the XOR clears those copied bits and leaves the unsigned result. For k = -1, (k
            // >> 2) ^ 192 cast to byte is 63.
            byte val3 = (k & 128) == 0 ? (byte) (k >> 2) : (byte) ((k >> 2) ^ 192);
            byte val4 = (l & 128) == 0 ? (byte) (l >> 4) : (byte) ((l >> 4) ^ 240);
            byte val5 = (b2 & 128) == 0 ? (byte) (b2 >> 6) : (byte) ((b2 >> 6) ^ 252);
            int encodedIndex2 = encodedIndex + 1;
            byteProduct[encodedIndex] = encodeTable[val3];
            encodedIndex = encodedIndex2 + 1;
            // The second character joins k's low 2 bits with l's top 4. The third joins l's low 4
            // with b2's top 2, and the fourth is b2's low 6 bits.
            byteProduct[encodedIndex2] = encodeTable[val4 | (val2 << 4)];
            encodedIndex2 = encodedIndex + 1;
            byteProduct[encodedIndex] = encodeTable[val5 | (val1 << 2)];
            encodedIndex = encodedIndex2 + 1;
            byteProduct[encodedIndex2] = encodeTable[b2 & 63];
        }
        // With one byte left, its 8 bits fill two characters, the second holding only the low 2
        // bits shifted up, followed by two '='. For {77}, 77 >> 2 = 19 gives 'T' and (77 & 3) << 4
        // = 16 gives 'Q', so the result is "TQ==".
        if (fewerThan24bits == 8) {
            byte b1 = binaryData[dataIndex];
            byte k = (byte) (b1 & 3);
            byte r = (b1 & 128) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 192);
            int encodedIndex2 = encodedIndex + 1;
            byteProduct[encodedIndex] = encodeTable[r];
            encodedIndex = encodedIndex2 + 1;
            byteProduct[encodedIndex2] = encodeTable[k << 4];
            encodedIndex2 = encodedIndex + 1;
            byteProduct[encodedIndex] = '=';
            encodedIndex = encodedIndex2 + 1;
            byteProduct[encodedIndex2] = '=';
        } else if (fewerThan24bits == 16) {
            byte b1 = binaryData[dataIndex];
            byte b2 = binaryData[dataIndex + 1];
            byte val1 = (byte) (b2 & 15);
            byte val2 = (byte) (b1 & 3);
            byte val3 = (b1 & 128) == 0 ? (byte) (b1 >> 2) : (byte) ((b1 >> 2) ^ 192);
            byte val4 = (b2 & 128) == 0 ? (byte) (b2 >> 4) : (byte) ((b2 >> 4) ^ 240);
            int encodedIndex2 = encodedIndex + 1;
            byteProduct[encodedIndex] = encodeTable[val3];
            encodedIndex = encodedIndex2 + 1;
            byteProduct[encodedIndex2] = encodeTable[val4 | (val2 << 4)];
            encodedIndex2 = encodedIndex + 1;
            byteProduct[encodedIndex] = encodeTable[val1 << 2];
            encodedIndex = encodedIndex2 + 1;
            byteProduct[encodedIndex2] = '=';
        }
        return new String(byteProduct);
    }

    /**
     * Reads two hex digits per byte from the start. An odd trailing character is ignored, and a
     * non-hex pair makes Integer.valueOf throw NumberFormatException. Values 128-255 wrap to
     * negative bytes through byteValue.
     */
    public static byte[] hexStringToBytes(String hexString) {
        byte[] ret = new byte[(hexString.length() / 2)];
        for (int i = 0; i < ret.length; i++) {
            ret[i] = Integer.valueOf(hexString.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        return ret;
    }

    /**
     * Returns null, not "", for null or empty input. Each byte is masked to 0-255 and written as
     * two lowercase hex digits, with a leading 0 added to one-digit values, so 10 becomes "0a" and
     * -1 becomes "ff".
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null || src.length <= 0) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < src.length; i++) {
            String hv = Integer.toHexString(src[i] & 255);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }
}
