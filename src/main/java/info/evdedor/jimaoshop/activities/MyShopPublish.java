/*
 * Merchant publish page. It shows a grid of activity columns loaded from the server, with an extra
 * "本店资讯" entry added at the end. Tapping a grid item opens the activity editor, or message
 * publishing, for the current user's shop. The shop summary for the logged-in user is loaded in
 * the background, and a failed result brings up a dialog to apply for or claim a shop. Both loads
 * post their results to Handlers on the main thread. onCreate loads with isRefresh false and
 * onResume loads again with true, so both loads run twice when the screen first opens. Pressing
 * back twice within 2000 ms exits the app.
 */
package info.evdedor.jimaoshop.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.AppManager;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.ActivityColumnAdapter;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.ActivityColumn;
import info.evdedor.sdk.models.ShopSummary;
import info.evdedor.sdk.results.ListResult;
import info.evdedor.sdk.results.SingleResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家端发布页
 */
public class MyShopPublish extends BaseActivity implements AdapterView.OnItemClickListener {
    @InjectView(R.id.gvActivityColumns)
    GridView gvActivityColumns;

    @InjectView(R.id.rbPublish)
    RadioButton rbPublish;

    /**
     * Starts as an empty summary and is replaced only by a successful load; onItemClick reads its
     * ShopId to decide whether a shop is bound.
     */
    private ShopSummary shopSummary = new ShopSummary();

    /**
     * The same list object is shared with the adapter. The load handler clears and refills it in
     * place, then notifies the adapter, so this field must never be replaced with a new list.
     */
    List<ActivityColumn> activityColumns = new ArrayList<ActivityColumn>();

    BaseAdapter activityColumnAdapter;

    private BitmapManager bitMng;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        ButterKnife.inject(this);

        bitMng = new BitmapManager(BitmapFactory.decodeResource(getResources(),
                R.drawable.thumbnail));

        activityColumnAdapter = new ActivityColumnAdapter(this, activityColumns, bitMng);
        gvActivityColumns.setAdapter(activityColumnAdapter);
        gvActivityColumns.setOnItemClickListener(this);
        // Called again in the column load handler after the list changes.
        UIHelper.setGridViewHeightBasedOnChildren(gvActivityColumns, 3);

        loadShopSummary(false);
        loadActivityColumns(false);
    }

    private void loadActivityColumns(final boolean isRefresh) {
        // Created on the calling thread, which is the main thread here, so the grid updates in
        // handleMessage run on the UI thread.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == -1)
                    ToastUtils.show(MyShopPublish.this, "活动栏目加载失败");
                else {
                    @SuppressWarnings("unchecked")
                    ListResult<ActivityColumn> result = (ListResult<ActivityColumn>) msg.obj;
                    // A null result or a failed result shows the same toast as a thrown exception.
                    if (result != null && result.isSuccess()) {
                        if (result.getDatas() != null && !result.getDatas().isEmpty()) {
                            // Clearing first keeps a reload from adding the columns a second time.
                            activityColumns.clear();
                            activityColumns.addAll(result.getDatas());
                            // A local column with Id -1 goes at the end of the list; onItemClick
                            // sends -1 to message publishing. For example, five server columns
                            // give a six-item grid.
                            ActivityColumn newsColumn = new ActivityColumn();
                            newsColumn.Id = -1;
                            newsColumn.Name = "本店资讯";
                            newsColumn.EvdedorShopIcon = "/uploads/shop_message.png";
                            activityColumns.add(newsColumn);
                            activityColumnAdapter.notifyDataSetChanged();
                            UIHelper.setGridViewHeightBasedOnChildren(gvActivityColumns, 3);
                        } else {
                            // An empty server list leaves the columns from the last load on
                            // screen.
                            ToastUtils.show(MyShopPublish.this, "活动栏目为空");
                        }
                    } else
                        ToastUtils.show(MyShopPublish.this, "活动栏目加载失败");
                }
            }
        };

        new Thread() {
            public void run() {
                // obtainMessage sets this handler as the message's target.
                Message msg = handler.obtainMessage();
                try {
                    msg.what = 0;
                    msg.obj = appContext.getActivityColumns(isRefresh);
                } catch (Exception e) {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    private void loadShopSummary(final boolean isRefresh) {
        final long uId;
        try {
            // If reading the login user's Id throws, nothing is loaded and shopSummary keeps its
            // current value.
            uId = appContext.getLoginUser().Id;
        } catch (Exception e) {
            return;
        }

        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == -1) {
                    ToastUtils.show(MyShopPublish.this, R.string.load_error);
                } else {
                    @SuppressWarnings("unchecked")
                    SingleResult<ShopSummary> result = (SingleResult<ShopSummary>) msg.obj;
                    // Every resume that gets a failed result opens a new "no shop" dialog.
                    if (!result.isSuccess()) {
                        alertNoShop();
                    } else {
                        shopSummary = result.getData();
                    }
                }
            }
        };

        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                    msg.obj = appContext.GetShopSummaryByUser(uId, isRefresh);
                } catch (Exception e) {
                    msg.what = -1;
                    // The exception is attached to the message, but the handler only checks what
                    // == -1 and shows a generic error.
                    msg.obj = e;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    private void alertNoShop() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setTitle(R.string.no_shop_binded);
        alert.setPositiveButton(R.string.apply_shop,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(
                            DialogInterface dialog, int which) {
                        // Opens the shop profile editor with shop id 0L.
                        UIHelper.showEditShopProfile(MyShopPublish.this, 0L);
                        dialog.dismiss();
                    }
                });
        alert.setNegativeButton(R.string.claim_shop,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(
                            DialogInterface dialog, int which) {
                        UIHelper.showShopList(MyShopPublish.this, null, "1");
                        dialog.dismiss();
                    }
                });

        alert.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-checks the publish tab whenever the screen comes back to the front.
        rbPublish.setChecked(true);
        loadShopSummary(true);
        loadActivityColumns(true);
    }

    @OnClick(R.id.rbHome)
    public void showHome() {
        UIHelper.showMyShopHome(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch (item.getItemId()) {
            case android.R.id.home: // 处理menu的id为android.R.id.home的情况
                UIHelper.showSettingsActivity(MyShopPublish.this);
                break;

            case R.id.actionSearch:
                UIHelper.showShopSearch(this);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        // The first press sets the flag and shows a hint, and a posted Runnable clears it after
        // 2000 ms. A second press while the flag is still set exits the app through AppManager.
        if (doubleBackToExit) {
            try {
                AppManager.getAppManager().AppExit(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            doubleBackToExit = true;
            ToastUtils.show(this, R.string.repeat_again_to_exit);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExit = false;
                }
            }, 2000);
        }
    }

    //onclick listener 方法
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Blocks publishing until a loaded summary gives a ShopId other than 0.
        if (shopSummary.ShopId == 0) {
            ToastUtils.show(this, R.string.no_shop_binded);
            return;
        }

        // Expects each grid item view's tag to hold its ActivityColumn.
        ActivityColumn column = (ActivityColumn) view.getTag();
        // 如果不是本店资讯
        if (column.Id != -1) {
            UIHelper.showEditActivityInfo(this,
                    shopSummary.ShopId, (ActivityColumn) view.getTag(), null);
        } else {
            UIHelper.showMessagePublish(this, shopSummary.ShopId, null);
        }
    }
}
