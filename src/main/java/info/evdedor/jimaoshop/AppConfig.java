/*
 * Keeps app-wide constants and mutable static state, and persists key/value settings in one
 * properties file in the app's private storage. A single shared instance comes from getAppConfig.
 * Every setter and remove reads the whole file with get(), changes the Properties, and writes all
 * of it back through setProps, so each change rewrites the file.
 */
package info.evdedor.jimaoshop;

import android.content.Context;

import info.evdedor.sdk.models.Shop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

public class AppConfig {

	private final static String CONFIG_SAVE_PATH = "config";

	private static AppConfig appConfig;

	private static String server = "http://api.shop.example";

	/**
	 * Built once at class load from server, giving server followed by "/shop_v3"; a later change
	 * to server would not reach this constant.
	 */
	public static final String SERVER_API = server + "/shop_v3";
	public static final String URL_QRCODE_GENERATOR = "http://m.shop.example/tools/userQRCode?userId=";
	public static final String URL_SHOP_MESSAGE_DETAIL = "http://m.shop.example/Notice/";
	public static final String URL_HOW_TO_EARN_POINTS = "http://m.shop.example/home/howtoearnpoints";
	public static final String ACTION_NEW_VERSION_BROADCAST = "info.evdedor.shop.has_newversion";
	public static final String URL_POINT_PRODUCT_DETAIL = "http://m.shop.example/Product/";
	public static final String URL_ACTIVITY_DETAIL = "http://m.shop.example/Activity/";
	public static final String CONFIG_PUSH_MESSAGE = "config_push_msg";

	private Context context;

	public static int SEND_VERIFYCODE_SENCONDS = 60;
	public static String GET_VERIFYCODE_PHONE_NUMBER;

	public static int UPLOAD_PIC_TO = -1;

	public static final String PATH_CRASH_LOG = "/Evdedor/CrashLog";
	public static final String PATH_PIC_STORE = "/Evdedor/Pics";

	public static final int MAX_SPINNER_HEIGHT_DIP = 400;

	public static Shop cacheShopForEditShopSerivce;

	/**
	 * Creates the shared instance on first use; only the context from that first call is stored,
	 * and contexts passed later are ignored.
	 */
	public static AppConfig getAppConfig(Context context) {
		if (appConfig == null) {
			appConfig = new AppConfig();
			appConfig.context = context;
		}
		return appConfig;
	}

	/**
	 * Reads the file named config inside the private directory that getDir returns for the same
	 * name. If the file is absent or unreadable the error is printed and an empty Properties is
	 * returned, so callers always get an object.
	 */
	public Properties get() {
		FileInputStream fis = null;
		Properties props = new Properties();
		try
		{
			File dirConf = context.getDir(CONFIG_SAVE_PATH, Context.MODE_PRIVATE);
			fis = new FileInputStream(dirConf.getPath() + File.separator
					+ CONFIG_SAVE_PATH);

			props.load(fis);
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				fis.close();
			} catch (Exception e)
			{
			}
		}
		return props;
	}

	public String get(String key) {
		Properties props = get();
		return (props != null) ? props.getProperty(key) : null;
	}

	public void remove(String... key) {
		Properties props = get();
		for (String k : key)
		{
			props.remove(k);
		}
		setProps(props);
	}

	public void set(Properties ps) {
		Properties props = get();
		props.putAll(ps);
		setProps(props);
	}

	public void set(String key, String value) {
		Properties props = get();
		props.setProperty(key, value);
		setProps(props);
	}

	private void setProps(Properties props) {
		FileOutputStream fos = null;
		try
		{
			File dirConf = context.getDir(CONFIG_SAVE_PATH, Context.MODE_PRIVATE);
			File conf = new File(dirConf, CONFIG_SAVE_PATH);
			fos = new FileOutputStream(conf);

			props.store(fos, null);
			fos.flush();
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				fos.close();
			} catch (Exception e)
			{
			}
		}
	}

}
