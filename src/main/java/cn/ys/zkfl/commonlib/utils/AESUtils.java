/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using a fixed key and IV
 * built from the constants, and passes ciphertext around as Base64 text. encrypt and decrypt
 * mirror each other, so the output of one is the input of the other.
 */
package cn.ys.zkfl.commonlib.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密
 */
public class AESUtils {

    private static final String CRYPT_KEY = "YOUR_AES_KEY_16B";
    private static final String AES = "AES";
    private static final String IV_STRING = "YOUR_AES_IV_16BY";

    public static String encrypt(String content) {
        // Starts empty so any failure, including null content, makes encrypt return the Base64 of
        // zero bytes instead of throwing.
        byte[] bytes = new byte[0];
        try {
            byte[] byteContent = content.getBytes("UTF-8");
            byte[] arrayOfByte = CRYPT_KEY.getBytes();
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(arrayOfByte, AES);
            byte[] iv = IV_STRING.getBytes();
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher localCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // 1 is Cipher.ENCRYPT_MODE; the 16-byte key selects AES-128 and the 16-byte IV matches
            // the CBC block size.
            localCipher.init(1, localSecretKeySpec, ivSpec);
            bytes = localCipher.doFinal(byteContent);
        } catch (Exception e) {

        }
        // Base64.DEFAULT wraps lines and ends with a newline, which decode accepts.
        return new String(Base64.encode(bytes, Base64.DEFAULT));
    }

    public static String decrypt(String content) {
        try {
            byte[] decode = Base64.decode(content, Base64.DEFAULT);
            byte[] arrayOfByte = CRYPT_KEY.getBytes();
            SecretKeySpec localSecretKeySpec = new SecretKeySpec(arrayOfByte, AES);
            byte[] iv = IV_STRING.getBytes();
            IvParameterSpec ivSpec = new IvParameterSpec(iv);
            Cipher localCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // 2 is Cipher.DECRYPT_MODE; bad Base64, wrong padding or null input end in the catch
            // and return null.
            localCipher.init(2, localSecretKeySpec, ivSpec);
            byte[] bytes = localCipher.doFinal(decode);
            return new String(bytes, "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static void main(String[] args) {
        String test = "[{\"domain\":\"^http://www\\.douyu\\.com/($|\\?)\",\"url\":" +
                "\"http://www.6789.com/click.html?url=aHR0cDovL3d3dy5kb3V5dS5jb20vP2RpdGNoTmFtZT02Nzg5Jmhtc3I9Njc4OSZo" +
                "bXBsPSZobWN1PSZobWt3PSZobWNpP";
        String encrypt = encrypt(test);
        System.out.println(encrypt);
        System.out.println(decrypt(encrypt));
    }

}
