/*
 * Encrypts a string with AES in CBC mode and returns the result as Base64. The plaintext is built
 * from 16 random alphanumeric characters, a 4-byte big-endian length of the UTF-8 data, and the
 * data itself. It is then padded to a multiple of blockSize with bytes that each hold the pad
 * length, because the cipher is set to no padding. The key and IV are decoded from a Base64
 * string; any exception logs a stack trace and returns null.
 */
package app.net;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.lorsanex.footstone.utils.Base64Utils;

public class AesEncryptor {

    public static Charset charset = Charset.forName("utf-8");
    // CBC模式，需要一个向量iv，可增加加密算法的强度
    public static String transformation = "AES/CBC/NoPadding";
    public static String algorithm = "AES";
    public static int blockSize = 32;

    /**
     * 加密后取base64
     */
    public static String encrypt(String toEncrypt) {

        ArrayList<Byte> byteArrayList = new ArrayList<Byte>();
        //16位 随机数
        SecureRandom random = new SecureRandom();
        StringBuffer sb = new StringBuffer();
        // Draws 16 characters from a 62-character ASCII alphabet, so they always encode to exactly
        // 16 UTF-8 bytes.
        for (int i = 0; i < 16; i++) {
            String str = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            int number = random.nextInt(62);
            sb.append(str.charAt(number));
        }
        //szRandom 随机数
        byte[] szRandom = sb.toString().getBytes(charset);
        //szRawData 实际数据
        byte[] szRawData = toEncrypt.getBytes(charset);

        //szLen 实际数据长度
        int nLenNumber = szRawData.length;
        byte[] szLen = new byte[4];
        // The length is stored big-endian; for example, 300 bytes of data gives 00 00 01 2C.
        szLen[3] = (byte) (nLenNumber & 0xFF);
        szLen[2] = (byte) (nLenNumber >> 8 & 0xFF);
        szLen[1] = (byte) (nLenNumber >> 16 & 0xFF);
        szLen[0] = (byte) (nLenNumber >> 24 & 0xFF);

        for (byte n : szRandom) {
            byteArrayList.add(n);
        }
        for (int i = 0; i < szLen.length; i++) {
            byteArrayList.add(szLen[i]);
        }
        for (byte n : szRawData) {
            byteArrayList.add(n);
        }

        int differ = 0;
        //32取模
        int moNumber = byteArrayList.size() % blockSize;
        if (moNumber != 0) {
            differ = blockSize - moNumber;
        } else {
            differ = blockSize;
        }
        byte byteDiffer = (byte) (differ & 0xFF);
        String strDiffer = new String();
        for (int i = 0; i < differ; i++) {
            strDiffer += (char) byteDiffer;
        }
        // Pad values are at most 32, so each char encodes to one UTF-8 byte and addByte holds
        // exactly differ bytes.
        byte[] addByte = strDiffer.getBytes(charset);

        for (byte n : addByte) {
            byteArrayList.add(n);
        }

        //变成byte数组
        byte[] toEnc = new byte[byteArrayList.size()];
        for (int i = 0; i < byteArrayList.size(); i++) {
            toEnc[i] = byteArrayList.get(i);
        }

        try {
            Cipher cipher = Cipher.getInstance(transformation);
            //Key
            byte[] bytesKey = Base64Utils.decode("YOUR_BASE64_AES_KEY");
            byte[] szKey = new byte[32];
            // Only the first 32 decoded bytes are used, giving a 256-bit key. The decoded value
            // must be at least 32 bytes long or arraycopy throws and encrypt returns null.
            System.arraycopy(bytesKey, 0, szKey, 0, 32);
            SecretKeySpec key = new SecretKeySpec(szKey, algorithm);
            //IV
            byte[] bytesIV = Base64Utils.decode("YOUR_BASE64_AES_KEY");
            byte [] szIV = new byte[32];
            System.arraycopy(bytesIV, 0, szIV, 0, 32);
            // The IV takes the first 16 of the 32 copied bytes, which is the AES block size.
            IvParameterSpec iv = new IvParameterSpec(szIV, 0, 16);
            cipher.init(Cipher.ENCRYPT_MODE, key, iv);
            // With NoPadding, doFinal needs input whose length is a multiple of 16; padding to a
            // multiple of 32 above guarantees that.
            byte[] resultByte = cipher.doFinal(toEnc);
            return Base64Utils.encode(resultByte);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
