package cn.ys.zkfl.commonlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地敏感字符串（如记住的登录账号）的解密。
 * 密文格式：Base64(NO_WRAP) 编码的 16 字节 IV + AES/CBC/PKCS5Padding 密文；
 * AES 密钥为密钥串的 MD5 摘要（16 字节），密钥串为 null 时使用应用包名。
 */
public class SecurityUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final int IV_LENGTH = 16;

    private static volatile SecurityUtils instance;

    private SecurityUtils() {
    }

    public static SecurityUtils getInstance() {
        if (instance == null) {
            synchronized (SecurityUtils.class) {
                if (instance == null) {
                    instance = new SecurityUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 解密 encrypted；key 为 null 时用 context 的包名作密钥串。
     *
     * @return 明文，密文为空或无法解密时返回 null
     */
    public String decryptString(String encrypted, String key, Context context) {
        if (TextUtils.isEmpty(encrypted)) {
            return null;
        }
        try {
            // Malformed Base64 throws IllegalArgumentException, which the catch below turns into
            // null.
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            // At most 16 bytes means there is only an IV and no ciphertext.
            if (data.length <= IV_LENGTH) {
                return null;
            }
            String seed = key != null ? key : context.getPackageName();
            // MD5 always yields 16 bytes, so the key is always AES-128.
            byte[] keyBytes = MessageDigest.getInstance("MD5").digest(seed.getBytes(UTF_8));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyBytes, "AES"),
                    new IvParameterSpec(Arrays.copyOfRange(data, 0, IV_LENGTH)));
            // Decrypts from offset 16 onward. A wrong key normally fails the padding check and
            // throws.
            byte[] plain = cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
            return new String(plain, UTF_8);
        } catch (Exception e) {
            // Every failure, whether bad key, corrupt data or bad padding, ends as null.
            return null;
        }
    }
}
