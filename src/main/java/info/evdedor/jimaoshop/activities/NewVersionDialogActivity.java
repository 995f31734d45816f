/*
 * Dialog-style screen that offers an app update. It shows the release notes from the intent and,
 * when OK is tapped, queues the APK in the system DownloadManager. It saves the download id and
 * the resolved URL in the default SharedPreferences. If DownloadManager throws, the link is handed
 * to any app that can view it. The activity adds itself to AppManager in onCreate and removes
 * itself in onDestroy.
 */
package info.evdedor.jimaoshop.activities;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.AppManager;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;

public class NewVersionDialogActivity extends Activity {
    @InjectView(R.id.tvCancel)
    TextView tvCancel;

    @InjectView(R.id.tvVersionInfo)
    TextView tvVersionInfo;

    @InjectView(R.id.tvOk)
    TextView tvOk;

    private String url;
    private String newVersionName;
    private String newVersionIntro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);

        setContentView(R.layout.activity_new_version_dialog);
        ButterKnife.inject(this);

        Intent intent = getIntent();
        // All three extras may be missing. url is checked before any download starts, and a
        // missing intro leaves the info text unchanged.
        url = intent.getStringExtra("url");
        newVersionName = intent.getStringExtra("newVersionName");
        newVersionIntro = intent.getStringExtra("newVersionIntro");
        if (!StringUtils.isEmpty(newVersionIntro)) {
            // Semicolons separate the note lines. For example, "new UI;bug fixes" is shown on two
            // lines.
            tvVersionInfo.setText(newVersionIntro.replaceAll(";", "\n"));
        }
    }

    @OnClick(R.id.tvCancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.tvOk)
    public void startDownload() {
        // Without an address there is nothing to download.
        if (StringUtils.isEmpty(url)) {
            ToastUtils.show(this, R.string.operate_fail);
            finish();
            return;
        }
        String downloadUrl = url;
        // Relative paths are added to SERVER_API. For example, "/apk/shop.apk" becomes SERVER_API
        // + "/apk/shop.apk", while a full http or https URL is used unchanged.
        if (!downloadUrl.startsWith("http://") && !downloadUrl.startsWith("https://")) {
            downloadUrl = AppConfig.SERVER_API + url;
        }

        try {
            //开始下载
            DownloadManager downloadManager = (DownloadManager) NewVersionDialogActivity.this.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setTitle("鸡毛商家" + newVersionName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.allowScanningByMediaScanner(); // 表示允许MediaScanner扫描到这个文件，默认不允许。
            // With newVersionName "2.1", the file is saved in the public Downloads folder as
            // "evdedorShop_2.1.apk".
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "evdedorShop_" + newVersionName + ".apk");
            request.setMimeType("application/vnd.android.package-archive");
            long downloadId = downloadManager.enqueue(request);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            // commit writes both keys at once, before the toast, so the download id and its URL
            // are stored together.
            sharedPreferences.edit().putLong("evdedor_shop_download_key", downloadId).putString("evdedor_shop_download_url", downloadUrl).commit();
            ToastUtils.show(this, "新版本下载中");
        } catch (Exception e) {
            //无法使用下载管理器时交给外部应用打开链接
            e.printStackTrace();
            // Falls back to viewing the URL in another app when the download cannot be queued.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            startActivity(intent);
        }
        // The dialog closes after either path, whether the download was queued or handed to
        // another app.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the activity from AppManager's records when it is destroyed, matching the
        // addActivity call in onCreate.
        AppManager.getAppManager().finishActivity(this);
    }
}
