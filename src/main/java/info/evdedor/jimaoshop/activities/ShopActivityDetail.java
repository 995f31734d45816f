/*
 * Shows one shop activity passed in the intent: a web page for it, loaded from
 * AppConfig.URL_ACTIVITY_DETAIL plus its Id, and a bottom bar offering sign-up. onCreate sets up
 * pull-to-refresh with this class as listener, then loads the page and fills the bar only when the
 * activity extra is present. Pulling reloads the web page, and the sign-up button only shows a
 * toast.
 */
package info.evdedor.jimaoshop.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.widgets.ProgressWebView;
import info.evdedor.sdk.models.ShopActivity;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;
import uk.co.senab.actionbarpulltorefresh.library.ActionBarPullToRefresh;
import uk.co.senab.actionbarpulltorefresh.library.listeners.OnRefreshListener;

public class ShopActivityDetail extends BaseActivity implements OnRefreshListener {

    @InjectView(R.id.llStatusbar)
    LinearLayout llStatusbar;
    @InjectView(R.id.tvInfo)
    TextView tvInfo;
    @InjectView(R.id.btn)
    Button btn;
    @InjectView(R.id.wbWeb)
    ProgressWebView wvWeb;

    @InjectView(R.id.ptr_layout)
    PullToRefreshLayout ptrLayout;

    private ShopActivity shopActivity;
    private String activityUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopactivity_detail);
        ButterKnife.inject(this);

        // ptrLayout is looked up again after inject, then handed to ActionBarPullToRefresh so a
        // pull on any child starts onRefreshStarted.
        ptrLayout = (PullToRefreshLayout) findViewById(R.id.ptr_layout);
        ActionBarPullToRefresh.from(this)
                .allChildrenArePullable()
                .listener(this)
                .setup(ptrLayout);

        shopActivity = (ShopActivity) getIntent().getSerializableExtra("activity");
        // Without the extra only a toast is shown; no page is loaded and the status bar keeps its
        // layout defaults.
        if (shopActivity == null)
            ToastUtils.show(this, R.string.load_empty);
        else {
            loadDetailWebPage();
            initStatusBar();
        }
    }

    //底部状态栏
    private void initStatusBar() {
        // The bar is shown only when CanSubscribe is set; the text fills in Subscribe, and the
        // button is disabled once IsSub is true.
        llStatusbar.setVisibility(shopActivity.CanSubscribe ? View.VISIBLE : View.GONE);

        tvInfo.setText(getString(R.string.sign_up_immediately_to_get_points, shopActivity.Subscribe));

        btn.setEnabled(!shopActivity.IsSub);
        btn.setText(!shopActivity.IsSub ? R.string.sign_up_immediately : R.string.has_signed_up);
    }

    private void loadDetailWebPage() {
        wvWeb = (ProgressWebView) findViewById(R.id.wbWeb);

        //设置Web视图
        wvWeb.getSettings().setJavaScriptEnabled(true);

        wvWeb.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Only http and https download links are handed to another app through
                // ACTION_VIEW; null and other schemes are ignored.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    ShopActivityDetail.this.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        });

        // Id is appended to the base string as it is, with no separator added.
        activityUrl = AppConfig.URL_ACTIVITY_DETAIL + shopActivity.Id;
        wvWeb.loadUrl(activityUrl);
    }

    @OnClick(R.id.btn)
    public void doAction() {
        //这是预览模式
        ToastUtils.show(ShopActivityDetail.this, "您处于预览模式");
    }

    @Override
    public void onRefreshStarted(View view) {
        // setRefreshComplete runs right after the reload starts, so the pull indicator closes
        // without waiting for the page to finish loading.
        wvWeb.reload();
        ptrLayout.setRefreshComplete();
    }
}
