/*
 * Turns a string into 32 lowercase hex characters, two for each byte of its 16-byte MD5 digest.
 */
package com.kk.jd.browser2.utils.adblock;

import java.security.MessageDigest;

/**
 * MD5加密类，作用是将字符串转化为MD5码。 这个类有两个功能：
 *        <br/>
 * <br/> 1、main函数里有个测试方法，用以测试效果。
 *                <br/> 
 * <br/>
 * 2、方法string2MD5()是字符串转化为MD5码的方法
 */
public class SecurityUtils {
	
	public static void main(String[] args) {

		// 这里测试一下输入字符串为abc时的输出结果
		 String password = new String("abc");

		System.out.println("原始：" + password);
		System.out.println("MD5后：" + string2MD5(password));

	}

	/**
	 * 将字符串转成MD5值
	 * 
	 * @param inStr 原字符串
	 * @return 十六进制MD5字符串，出错时返回空字符串
	 */
	public static String string2MD5(String inStr) {
		
		MessageDigest md5 = null;
		byte[] byteArray;
		
		try {
			md5 = MessageDigest.getInstance("MD5"); 
			char[] charArray = inStr.toCharArray(); 
			byteArray = new byte[charArray.length];

			for (int i = 0; i < charArray.length; i++){
				// Keeps only the low 8 bits of each char, so characters map one-to-one only up to
				// U+00FF.
				byteArray[i] = (byte) charArray[i]; 
			}
		} catch (Exception e) {
			 
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		} 
		
		byte[] md5Bytes = md5.digest(byteArray); 

		StringBuffer hexValue = new StringBuffer(); 

		for (int i = 0; i < md5Bytes.length; i++) { 

			// Masks the signed byte to 0-255, e.g. -1 becomes 255 and prints "ff".
			int val = (md5Bytes[i]) & 0xff;

			// Pads values under 16 with a zero, e.g. 10 gives "0a", so each byte always takes two
			// digits.
			if (val < 16){
				hexValue.append("0");
			}

			hexValue.append(Integer.toHexString(val));
		}
		 
		return hexValue.toString(); 
		} 
	}
