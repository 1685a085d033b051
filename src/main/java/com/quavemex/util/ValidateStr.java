/*
 * Checks strings against a mobile-number pattern and a landline pattern, and returns false for
 * null.
 */
package com.quavemex.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateStr {
	/* 电话号码验证表达式 */
	private static String REG_TellPhone_EXP = "^([0-9]{3}-?[0-9]{7,8})|([0-9]{4}-?[0-9]{7,8})$";

	/* 手机验证 表达式  */
	private static String REG_MOLILE_EXP = "^((\\+86)|(86))?(13[13456789]|15[08917]|188|187|189)\\d{8}$";
	
	
	/**
	 * 验证手机
	 * @param mobile
	 * @return
	 */
	public static boolean validateMobilePhone(String mobile) {
		if(mobile == null) 
			return false;
		
		// Full match: an optional +86 or 86, then one of the listed three-digit prefixes, then
		// exactly eight digits, so 131 followed by eight digits passes. The pattern is compiled on
		// every call.
		Pattern p = Pattern.compile(REG_MOLILE_EXP);
		Matcher m = p.matcher(mobile);
		return m.matches();
	}
	
	/**
	 * 验证电话
	 * @param tellPhone
	 * @return
	 */
	public static boolean validateTellPhone(String tellPhone) {
		if(tellPhone == null) 
			return false;
		
		// matches() needs the whole string, so either alternative must cover all of it, for
		// example a four-digit area code, an optional dash and eight digits.
		Pattern p = Pattern.compile(REG_TellPhone_EXP);
		Matcher m = p.matcher(tellPhone);
		return m.matches();
	}
}
