/*
 * Installs itself as the process-wide default uncaught-exception handler. On a crash it builds a
 * text report in memory: the time, the app version, the device, the thread name and the stack
 * trace. It writes the report to a file, then passes the exception on to whichever default handler
 * was installed before it. init must run before a crash for anything to be written, because
 * saveCrashInfo needs the context for the package info and the files directory. The file goes to
 * external storage when that is mounted and its directory can be made, and otherwise to the app's
 * files directory.
 */
package info.evdedor.jimaoshop;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃信息写入 外部存储 + AppConfig.PATH_CRASH_LOG 下的文件（外部存储不可用时写入应用自己的
 * files 目录），再交给原来的默认处理器。
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "AppCrashHandler";

	/**
	 * Created on the first getInstance call; this one instance holds the context and the handler
	 * that crashes are handed on to.
	 */
	private static AppCrashHandler instance;

	private Context context;
	/**
	 * The default handler seen before init; when it is null, a crash is only written to file and
	 * then goes no further.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;

	private AppCrashHandler() {
	}

	public static AppCrashHandler getInstance() {
		if (instance == null) {
			instance = new AppCrashHandler();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A second init keeps the handler found the first time, so it never hands on to itself.
		if (current != this) {
			defaultHandler = current;
		}
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Any failure while writing is caught and logged, so the previous handler below is still
		// reached and the crash takes its normal course.
		try {
			saveCrashInfo(thread, ex);
		} catch (Throwable e) {
			Log.e(TAG, "crash log not written", e);
		}
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Thread thread, Throwable ex) throws Exception {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		pw.println("time: " + time);
		try {
			// Flag 0 asks only for the basic package info, which already carries versionName and
			// versionCode.
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			pw.println("version: " + pi.versionName + " (" + pi.versionCode + ")");
		} catch (Exception e) {
			// the version is left out
		}
		pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", sdk " + Build.VERSION.SDK_INT);
		pw.println("thread: " + thread.getName());
		ex.printStackTrace(pw);
		pw.flush();

		File dir = null;
		// If storage is mounted but the directory can neither be found nor made, dir is reset to
		// null so the internal files directory is used instead.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + AppConfig.PATH_CRASH_LOG);
			if (!dir.exists() && !dir.mkdirs()) {
				dir = null;
			}
		}
		if (dir == null) {
			dir = new File(context.getFilesDir().getAbsolutePath() + AppConfig.PATH_CRASH_LOG);
			dir.mkdirs();
		}
		// Milliseconds in the pattern keep two crashes in the same second from getting the same
		// name and overwriting each other.
		String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date()) + ".log";
		FileOutputStream fos = new FileOutputStream(new File(dir, name));
		try {
			fos.write(sw.toString().getBytes("UTF-8"));
		} finally {
			fos.close();
		}
	}
}
