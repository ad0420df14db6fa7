/*
 * AES-CBC for cache bytes. cipher takes the first 16 bytes of the SHA-256 of key as an AES-128
 * key, and uses the MD5 of "seed:key" as a 16-byte IV. encrypt prefixes the seed, and decrypt
 * reads it back so the same IV can be rebuilt.
 */
package net.elririx.android.data.cache;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 缓存数据的加解密(AES)。密钥由key导出，seed决定向量并写在密文前4字节
 */
public final class CacheCrypto {

	private CacheCrypto() {
	}

	private static Cipher cipher(int mode, String key, int seed) throws Exception {
		byte[] k = Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), 16);
		byte[] iv = MessageDigest.getInstance("MD5").digest((seed + ":" + key).getBytes(StandardCharsets.UTF_8));
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(iv));
		return c;
	}

	/**
	 * @return 失败返回null
	 */
	public static byte[] encrypt(byte[] data, String key, int seed) {
		try {
			byte[] body = cipher(Cipher.ENCRYPT_MODE, key, seed).doFinal(data);
			// The layout is a 4-byte big-endian seed followed by the ciphertext; seed 5 gives the
			// prefix 00 00 00 05.
			return ByteBuffer.allocate(4 + body.length).putInt(seed).put(body).array();
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * @return 失败返回null
	 */
	public static byte[] decrypt(byte[] data, String key) {
		try {
			ByteBuffer in = ByteBuffer.wrap(data);
			// Data shorter than 4 bytes, a null key or a failing decryption all end in the catch
			// and give null.
			return cipher(Cipher.DECRYPT_MODE, key, in.getInt()).doFinal(data, 4, data.length - 4);
		} catch (Exception e) {
		}
		return null;
	}
}
