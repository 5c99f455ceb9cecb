/*
 * Decrypts Base64 text with Triple DES in CBC mode with PKCS5 padding, using an all-zero
 * eight-byte IV. The key comes from hashing the three GeoUtils key parts with MD5 and stretching
 * the 16-byte digest to 24 bytes. Any failure is printed and yields an empty string.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TripleDesDecryptor {
	public static String decrypt(String text) {
		String retval = "";
		try {
			byte[] decodedMessage = new Base64Decoder().decode(text);

			final MessageDigest md = MessageDigest.getInstance("md5");
			final byte[] digestOfPassword = md.digest((GeoUtils.secretPart1
					+ GeoUtils.secretPart2 + GeoUtils.secretPart3)
					.getBytes("utf-8"));
			// copyOf pads the array to 24 bytes by zero-filling bytes 16 to 23, which the loop
			// below then overwrites.
			final byte[] keyBytes = Arrays.copyOf(digestOfPassword, 24);
			// 3DES two-key form: the last 8 key bytes repeat the first 8
			for (int j = 0, k = 16; j < 8;) {
				keyBytes[k++] = keyBytes[j++];
			}

			final SecretKey key = new SecretKeySpec(keyBytes, "DESede");
			final IvParameterSpec iv = new IvParameterSpec(new byte[8]);
			final Cipher decipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			decipher.init(Cipher.DECRYPT_MODE, key, iv);

			final byte[] plain = decipher.doFinal(decodedMessage);
			retval = new String(plain, "UTF-8");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return retval;
	}
}
