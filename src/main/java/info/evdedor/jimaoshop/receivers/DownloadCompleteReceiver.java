/*
 * Checks a stored download when a broadcast arrives. It looks in the default shared preferences
 * for a download id and, if one is there, asks the DownloadManager for that download's status. A
 * successful download shows a toast and its local file is opened as an APK install. A failed one
 * opens the stored URL in a viewer activity, removes the download and clears the stored id.
 * onReceive fills the context, manager and prefs fields that queryDownloadStatus and installApk
 * read, so it must run first.
 */
package info.evdedor.jimaoshop.receivers;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;

import java.io.File;

public class DownloadCompleteReceiver extends BroadcastReceiver {

	public static final String DOWNLOAD_KEY = "evdedor_shop_download_key";
	public static final String DOWNLOAD_URL = "evdedor_shop_download_url";
	private Context context;
	private DownloadManager downloadManager;
	private SharedPreferences prefs;
	private String downloadUrl;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Without a stored id nothing is queried; a missing URL reads as empty, which the failure
		// branch treats as having no URL to open.
		if (prefs.contains(DOWNLOAD_KEY)) {
			downloadUrl = prefs.getString(DOWNLOAD_URL, "");
			queryDownloadStatus();
		}
	}

	private void queryDownloadStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(prefs.getLong(DOWNLOAD_KEY, 0));
		Cursor c = downloadManager.query(query);
		if (c.moveToFirst()) {
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			switch (status) {
			// Paused and pending have no break, so they fall through to the running case and log
			// several lines; all three leave the stored id in place for a later broadcast.
			case DownloadManager.STATUS_PAUSED:
				Log.v(DOWNLOAD_KEY, "STATUS_PAUSED");
			case DownloadManager.STATUS_PENDING:
				Log.v(DOWNLOAD_KEY, "STATUS_PENDING");
			case DownloadManager.STATUS_RUNNING:
				Log.v(DOWNLOAD_KEY, "STATUS_RUNNING");
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				Log.v(DOWNLOAD_KEY, "下载完成");
				String filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
				// The cursor is closed here because the return below skips the close at the end of
				// the method.
				c.close();
				// 开始安装
				ToastUtils.show(context, "下载完成");
				installApk(filePath);
				return;
			case DownloadManager.STATUS_FAILED:
				Log.v("down", "STATUS_FAILED");
				c.close();
				if (!StringUtils.isEmpty(downloadUrl)) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
				// The id is removed from the manager before it is erased from prefs, since the
				// same pref supplies it.
				downloadManager.remove(prefs.getLong(DOWNLOAD_KEY, 0));
				prefs.edit().remove(DOWNLOAD_KEY).commit();
				return;
			}
		}
		c.close();
	}

	private void installApk(String filePath) {
		try {
			File apkfile = new File(filePath);
			if (apkfile.exists()) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				// The path is turned into a file URI with the package-archive MIME type, and
				// NEW_TASK is required because a receiver context has no activity task.
				i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
