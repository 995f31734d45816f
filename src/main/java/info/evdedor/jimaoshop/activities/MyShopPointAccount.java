/*
 * Shows one shop's point account: its name, its logo and three balances, each followed by the unit
 * "鸡毛". onCreate binds the views and reads shopId from the launching intent. onResume fetches the
 * account on a background thread every time the screen comes back. The result goes as a Message to
 * a static Handler that holds the activity weakly and fills the views on the main thread. Taps on
 * the three rows open detail screens for the same shopId.
 */
package info.evdedor.jimaoshop.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.ShopPointAccount;
import info.evdedor.sdk.results.SingleResult;

import java.lang.ref.WeakReference;

/**
 * 店铺积分账户
 *
 */
public class MyShopPointAccount extends BaseActivity {
    @InjectView(R.id.tvTuiguang)
    TextView tvTuiGuangYuE;

    @InjectView(R.id.tvZhanghu)
    TextView tvZhanghuYuE;

    @InjectView(R.id.tvShopName)
    TextView tvShopName;

    @InjectView(R.id.tvDongjie)
    TextView tvDongJieYuE;

    @InjectView(R.id.ivAvatar)
    ImageView ivAvatar;

    private BitmapManager bitMng;

    /**
     * Read once in onCreate. It stays 0 when the intent has no "shopId" extra, and that 0 is then
     * used for the fetch and for all three detail screens.
     */
    private long shopId;

    /**
     * Created on the first resume and reused after that, so every fetch thread posts to the same
     * handler.
     */
    private MyShopPointAccountHandler handler;

    /**
     * Marks a failed fetch in Message.what; a successful fetch sends 0.
     */
    private final static int MESSAGE_ERROR = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_point_account);
        ButterKnife.inject(this);

        shopId = getIntent().getLongExtra("shopId", 0);
        // Builds the bitmap loader from the decoded thumbnail drawable; the handler later uses it
        // to load the shop logo into ivAvatar.
        bitMng = new BitmapManager(BitmapFactory.decodeResource(getResources(),
                R.drawable.thumbnail));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume means the balances are fetched again after the user comes back
        // from a detail screen.
        loadShopPointAccount();
    }

    @OnClick(R.id.rlZhanghu)
    public void showZhangHuDetails() {
        UIHelper.showShopAccountDetailsZhuangHu(this, shopId);
    }

    @OnClick(R.id.rlTuiguang)
    public void showTuiGuangDetails() {
        UIHelper.showShopAccountDetailsTuiGuang(this, shopId);
    }

    @OnClick(R.id.rlDongjie)
    public void showDongJieDetails() {
        UIHelper.showShopAccountDetailsFreezing(this, shopId);
    }

    //<editor-fold desc="需要用户认证和网络访问的相关方法及Handler">
    private void loadShopPointAccount() {
        // The handler is created here, on the main thread, so its handleMessage runs on the main
        // thread and can touch the views.
        if (this.handler == null) {
            this.handler = new MyShopPointAccountHandler(this);
        }

        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                    // The network call runs off the main thread. Any exception it throws is turned
                    // into MESSAGE_ERROR, and the handler then shows a generic load error.
                    msg.obj = appContext.getShopPointAccount(shopId);
                } catch (Exception e) {
                    msg.what = MESSAGE_ERROR;
                }

                handler.sendMessage(msg);
            }
        }.start();
    }

    /**
     * Static, with a weak reference, so a queued message does not keep a closed activity in
     * memory.
     */
    private static class MyShopPointAccountHandler extends Handler {
        WeakReference<MyShopPointAccount> activityReference;

        MyShopPointAccountHandler(MyShopPointAccount activity) {
            this.activityReference = new WeakReference<MyShopPointAccount>(activity);
        }

        public void handleMessage(Message msg) {
            MyShopPointAccount activity = activityReference.get();
            // If the activity has already been collected, the result is dropped without touching
            // any views.
            if (activity == null) {
                return;
            }
            if (msg.what == MESSAGE_ERROR) {
                ToastUtils.show(activity, R.string.load_error);
                return;
            }

            @SuppressWarnings("unchecked")
            SingleResult<ShopPointAccount> result = (SingleResult<ShopPointAccount>) msg.obj;
            if (!result.isSuccess()) {
                ToastUtils.show(activity, result.getMessage());
            } else {
                ShopPointAccount account = result.getData();
                // The logo path is added to SERVER_API to form the full URL. An empty logo leaves
                // the avatar as it is.
                if (!StringUtils.isEmpty(account.ShopLogo)) {
                    activity.bitMng.loadBitmap(AppConfig.SERVER_API + account.ShopLogo,
                            activity.ivAvatar);
                }

                activity.tvShopName.setText(account.ShopName);
                // A balance of 120, for example, is shown as "120鸡毛".
                activity.tvZhanghuYuE.setText(account.ZhangHuBalance + "鸡毛");
                activity.tvTuiGuangYuE.setText(account.TuiGuangBalance + "鸡毛");
                activity.tvDongJieYuE.setText(account.DongJieBalance + "鸡毛");
            }
        }
    }
    //</editor-fold>
}
