/*
 * Stateless string and byte conversions: SHA-1 hex digests, URL encoding and decoding in UTF-8,
 * and Base64 to bytes, text or a Bitmap. The Base64 decoders all go through decodeBase64Data,
 * which turns empty input or the literal "undefined" into null.
 */
package com.fennera.fa.base.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;

/**
 * <h1>CodeUtil.java</h1>
 * Description: 关于编码的相关工具类
 *
 */
public class CodeUtil {

	/**
	 *
	 * <p>sha1加密.</p>
	 * @param str
	 * @return
	 */
	public static String hexSHA1(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA-1");
			byte[] bytes = str.getBytes("utf-8");
			md.update(bytes);
			// SHA-1 gives 20 bytes, which byteToHexString turns into 40 lower-case hex characters.
			return byteToHexString(md.digest());
		} catch (Exception e) {
			// Every failure, including a NullPointerException from a null str, is rethrown
			// unchecked.
			throw new RuntimeException(e);
		}
	}

	/**
	 *
	 * <p>byte[] -> String.</p>
	 * @param bytes
	 * @return
	 */
	public static String byteToHexString(byte[] bytes) {
		String result = "";
		for (byte b : bytes) {
			// 每个字节转换成两位 16 进制字符
			String hex = Integer.toHexString(b & 0xff);
			if (hex.length() == 1) {
				result = result + "0" + hex;
			} else {
				result = result + hex;
			}
		}
		return result;
	}

	/**
	 *
	 * <p>Base64str转Bitmap.</p>
	 * @param enCodeString
	 * @return
	 */
	public static Bitmap decodeBase64ToBitmap(String enCodeString) {
		byte[] imageBytes = decodeBase64Data(enCodeString);
		// null covers missing input; BitmapFactory also returns null when the bytes are not a
		// decodable image.
		if (imageBytes == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
	}

	/**
	 *
	 * <p>url解码</p>.
	 * @param str
	 * @return String
	 */
	public static String decodeURL (String str){
		String dec = "";
		try {
			// Returns "" when the charset is unsupported; malformed escapes throw
			// IllegalArgumentException instead.
			dec = URLDecoder.decode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return dec;
	}

	/**
	 *
	 * <p>url加密</p>.
	 * @param str
	 * @return String
	 */
	public static String encodeURL (String str){
		String enc = "";
		try {
			enc = URLEncoder.encode(str, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return enc;
	}
	/**
	 *
	 * <p>base64str转String.</p>
	 * @param enCodeString
	 * @return
	 */
	public static String decodeBase64ToString(String enCodeString) {
		byte[] data = decodeBase64Data(enCodeString);
		if (data == null) {
			// Missing input gives "", not null.
			return "";
		}
		// Uses the platform default charset, which is UTF-8 on Android.
		String decodeString = new String(data);
		return decodeString;
	}

	/**
	 *
	 * <p>base64decode.</p>
	 * @param enCodeString
	 * @return
	 */
	public static byte[] decodeBase64Data(String enCodeString) {
		// The literal text "undefined" is treated like missing input; text that is not valid
		// Base64 makes Base64.decode throw IllegalArgumentException.
		if (TextUtils.isEmpty(enCodeString)
				|| TextUtils.equals("undefined", enCodeString))
			return null;
		byte[] data = Base64.decode(enCodeString, Base64.DEFAULT);
		return data;
	}

	/**
	 *
	 * <p>base64encode..</p>
	 * @param url
	 * @return
	 */
	public static String encodeBase64 (String url){
		String encodeString = "";
		try {
			// Base64.DEFAULT wraps lines at 76 characters and adds a trailing newline, so the
			// result may contain line breaks.
			encodeString = Base64.encodeToString(url.getBytes("utf-8"), Base64.DEFAULT);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return encodeString;
	}

}
