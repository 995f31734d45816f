/*
 * Previews a shop activity draft in a web view and lets the user save and publish it. onCreate
 * reads the serialized "ad" extra and, if it is present, loads the draft's detail page. The
 * publish button saves the draft, copies the returned Id into ad and then submits a publish
 * request. The menu's publish action submits at once with the current Id. Each network call runs
 * on a new Thread and reports back through a Handler, with what set to 0 and the result, or -1 and
 * the exception.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.ProgressWebView;
import info.evdedor.sdk.models.ShopActivity;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.SingleResult;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class EditActivity5Preview extends BaseActivity implements OnRefreshListener {
    /**
     * The draft being previewed. saveAndPublish overwrites its Id after a successful save, and
     * publish reads that Id.
     */
    private ShopActivity ad;
    @InjectView(R.id.ptr_layout)
    PullToRefreshLayout ptrLayout;
    @InjectView(R.id.wbWeb)
    ProgressWebView wvWeb;

    private String activityUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ad_5_preview);
        ButterKnife.inject(this);
        ptrLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        // Any child of ptrLayout can start a pull, which calls onRefreshStarted.
        ActionBarPullToRefresh.from(this).allChildrenArePullable().listener(this)
                .setup(ptrLayout);
        ad = (ShopActivity) getIntent().getSerializableExtra("ad");
        // With no draft, a toast is shown and no page is loaded, but the screen stays open.
        if (ad == null) {
            ToastUtils.show(this, R.string.load_empty);
        } else {
            loadDetailWebPage();
        }
    }

    private void loadDetailWebPage() {
        wvWeb = (ProgressWebView) findViewById(R.id.wbWeb);
        final WebSettings ws = wvWeb.getSettings();
        ws.setJavaScriptEnabled(true);
        // Downloads go to an external viewer through ACTION_VIEW only for http and https URLs;
        // null and other schemes are ignored.
        wvWeb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });
        // The address is the configured detail prefix with the draft's Id appended, so Id 42 adds
        // "42" to the end.
        activityUrl = AppConfig.URL_ACTIVITY_DETAIL + ad.Id;
        wvWeb.loadUrl(activityUrl);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_ad_5_preview, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // actionPublish calls publish without saving first, so it submits whatever Id ad holds at
        // that moment.
        switch (item.getItemId()) {
            case R.id.actionPublish:
                publish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes a View so it fits a click-handler signature. Any exception from finish is printed and
     * swallowed.
     */
    public void finishActivity(View view) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btnPublish)
    public void saveAndPublish() {
        final ProgressDialog dialog = ProgressDialog.show(this, null, "保存中…", true);
        // The Handler is built on the UI thread, so handleMessage runs there and can dismiss the
        // dialog and show toasts. The dialog is dismissed on both the failure and the success
        // paths.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                dialog.dismiss();
                if (msg.what == -1) {
                    UIHelper.ToastMessage(EditActivity5Preview.this, R.string.operate_fail);
                } else {
                    SingleResult<ShopActivity> result = (SingleResult<ShopActivity>) msg.obj;
                    if (result.isSuccess()) {
                        // publish submits ad.Id, so the Id returned by the save must be stored
                        // before publish is called.
                        ad.Id = result.getData().Id;
                        publish();
                    } else {
                        ToastUtils.show(EditActivity5Preview.this, result.getMessage());
                    }
                }
            }
        };

        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                    msg.obj = appContext.saveAdDraft(ad);
                } catch (Exception e) {
                    msg.what = -1;
                    msg.obj = e;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    private void publish() {
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == -1) {
                    UIHelper.ToastMessage(EditActivity5Preview.this, R.string.operate_fail);
                } else {
                    NoDataResult result = (NoDataResult) msg.obj;
                    UIHelper.ToastMessage(EditActivity5Preview.this, result.getMessage());
                    if (result.isSuccess()) {
                        // Navigation to the shop activity list is keyed by CorrelationId, not Id.
                        UIHelper.showShopActivities(EditActivity5Preview.this, ad.CorrelationId);
                    }
                }
            }
        };

        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                    msg.obj = appContext.submitPublishApply(ad.Id);
                } catch (Exception e) {
                    msg.what = -1;
                    msg.obj = e;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public void onRefreshStarted(View view) {
        // reload returns before the page finishes, so the pull indicator is cleared as soon as
        // reloading starts.
        wvWeb.reload();
        ptrLayout.setRefreshComplete();
    }
}
