/*
 * Format checks: mobile numbers and user QR-code URLs are matched against precompiled patterns,
 * and coordinates are checked by range. Null strings give false.
 */
package info.evdedor.jimaoshop.utilities;

import info.evdedor.jimaoshop.AppConfig;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class RegexUtils {

	private final static Pattern mobile = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * Pattern.quote makes any regex characters in the configured URL prefix literal, and only
	 * digits may follow it.
	 */
	private final static Pattern evdedorUserUrl = Pattern.compile("^"
			+ Pattern.quote(AppConfig.URL_QRCODE_GENERATOR) + "\\d+$");

	/**
	 * 中国大陆手机号：1 开头，第二位 3-9，共 11 位数字
	 */
	public static boolean checkMobile(String input) {
		return input != null && mobile.matcher(input).matches();
	}

	/**
	 * 经纬度是否有效。91/181 是“未设定”的默认值，超出范围而被拒绝。
	 */
	public static boolean checkLatLng(double lat, double lng) {
		return lat >= -90 && lat <= 90 && lng >= -180 && lng <= 180;
	}

	/**
	 * 是否为用户二维码地址：AppConfig.URL_QRCODE_GENERATOR 后跟用户编号
	 */
	public static boolean checkEvdedorUserUrl(String input) {
		return input != null && evdedorUserUrl.matcher(input).matches();
	}
}
