/*
 * Lets the user edit a shop's work time, service range, subscription option and description, then
 * saves it through the app context. The shop arrives in the intent, or is created empty. Its
 * editable fields may be overwritten from a static cache in AppConfig before they are shown in the
 * views. Picking a range in the slide-up spinner writes straight into the shop, while the text
 * fields and the radio choice are read back only on save. Saving runs on a worker thread and
 * reports back through a Handler. Pressing back stores the unsaved input in that cache and returns
 * the shop Id as the result.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.LabeledEditText;
import info.evdedor.jimaoshop.widgets.SlideUpSpinner;
import info.evdedor.sdk.models.Shop;
import info.evdedor.sdk.results.SingleResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditShopService extends BaseActivity {

    @InjectView(R.id.letWorkTime)
    LabeledEditText letWorkTime;

    @InjectView(R.id.btnPopServiceRanges)
    Button btnPopServiceRanges;

    @InjectView(R.id.letDescription)
    LabeledEditText letDescription;

    @InjectView(R.id.rgSubscribe)
    RadioGroup rgCanSubscribe;
    @InjectView(R.id.rbSubscribeNo)
    RadioButton rbSubscribeNo;
    @InjectView(R.id.rbSubscribeYes)
    RadioButton rbSubscribeYes;


    /**
     * The shop being edited. The range picker and save both write into this one object, so
     * on-screen text and shop fields can differ until checkAndSaveShop copies the text fields and
     * radio choice back.
     */
    private Shop shop;

    private SlideUpSpinner serviceRangeSpinner;
    /**
     * Backs the spinner's list. It is filled from R.array.service_ranges the first time the
     * spinner is built, and its positions must line up with the switch in
     * onServiceRangesItemClick.
     */
    private List<Object> serviceRanges = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shop_service);
        ButterKnife.inject(this);

        // initShop must run first, because initViews reads shop fields and compares the cached Id
        // against shop.Id.
        initShop();
        initViews();
    }

    private void initViews() {
        // Only these five fields come from the cache, and only when it was left by the same shop
        // (same Id). Id and everything else still come from the intent's shop. The cache is
        // cleared when restored, so it is restored at most once.
        if (AppConfig.cacheShopForEditShopSerivce != null && AppConfig.cacheShopForEditShopSerivce.Id == shop.Id) {
            shop.WorkTime = AppConfig.cacheShopForEditShopSerivce.WorkTime;
            shop.ServiceRangeText = AppConfig.cacheShopForEditShopSerivce.ServiceRangeText;
            shop.ServiceRange = AppConfig.cacheShopForEditShopSerivce.ServiceRange;
            shop.CanSubscribe = AppConfig.cacheShopForEditShopSerivce.CanSubscribe;
            shop.Description = AppConfig.cacheShopForEditShopSerivce.Description;

            AppConfig.cacheShopForEditShopSerivce = null;
        }
        letWorkTime.setText(shop.WorkTime);
        // A range of 0 means no limit and shows "不限"; any other value is shown with a unit, so 5
        // becomes "5公里".
        btnPopServiceRanges.setText(shop.ServiceRange == 0 ? "不限" : shop.ServiceRange + "公里");

        if (shop.CanSubscribe) rbSubscribeYes.setChecked(true);
        else rbSubscribeNo.setChecked(true);
        letDescription.setText(shop.Description);
    }

    /**
     * 读取要编辑的店铺
     */
    private void initShop() {
        shop = (Shop) getIntent().getSerializableExtra("shop");
        // Without a "shop" extra an empty Shop is edited, so later code never works on a null
        // shop.
        if (shop == null) {
            shop = new Shop();
        }
    }

    /**
     * 显示服务范围
     */
    @OnClick(R.id.btnPopServiceRanges)
    public void showServiceRanges() {
        // The spinner is built lazily on the first click and reused after that, so the list is
        // loaded only once.
        if (serviceRangeSpinner != null)
            serviceRangeSpinner.show(btnPopServiceRanges);
        else {
            serviceRangeSpinner = new SlideUpSpinner(this, R.string.service_range, serviceRanges, onServiceRangesItemClick());
            if (serviceRanges.isEmpty()) {
                serviceRanges.addAll(Arrays.asList(getResources().getStringArray(R.array.service_ranges)));
                // The list was filled after it was handed to the spinner, so the spinner is told
                // to refresh.
                serviceRangeSpinner.notifyDataSetChanged(this);
            }
            serviceRangeSpinner.show(btnPopServiceRanges);
        }
    }

    private AdapterView.OnItemClickListener onServiceRangesItemClick() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item's tag string becomes both the stored range text and the button label.
                String itemName = view.getTag().toString();
                shop.ServiceRangeText = itemName;
                // Maps list position to kilometres; for example, position 3 stores 5. Positions
                // past 4 leave ServiceRange as it was, while the text and label are still updated.
                switch (position) {
                    case 0:
                        shop.ServiceRange = 0;
                        break;
                    case 1:
                        shop.ServiceRange = 2;
                        break;
                    case 2:
                        shop.ServiceRange = 3;
                        break;
                    case 3:
                        shop.ServiceRange = 5;
                        break;
                    case 4:
                        shop.ServiceRange = 10;
                        break;
                    default:
                        break;
                }
                btnPopServiceRanges.setText(itemName);
                serviceRangeSpinner.dismiss();
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_shop_service, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.actionDone:
                // The menu action and btnDone run the same validation and save.
                checkAndSaveShop();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * 验证输入并保存
     */
    @OnClick(R.id.btnDone)
    public void checkAndSaveShop() {
        // WorkTime is written into the shop before it is checked, so an empty value stays in the
        // shop after the early return.
        shop.WorkTime = letWorkTime.getText().toString();
        if (StringUtils.isEmpty(shop.WorkTime)) {
            UIHelper.ToastMessage(this, R.string.work_time_validate_hint);
            letWorkTime.requestFocus();
            return;
        }
        shop.Description = letDescription.getText().toString();
        // Only the yes button decides: anything else, including no selection, stores false.
        shop.CanSubscribe = rbSubscribeYes.isChecked();

        saveShop(shop);
    }

    /**
     * 保存
     *
     * @param shop 要保存的shop
     */
    private void saveShop(final Shop shop) {
        final ProgressDialog pd = ProgressDialog.show(this, null, "保存中", true);
        // Built on the main thread, so handleMessage runs there and may touch the dialog and
        // views. A what of -1 means the save threw; any other value means msg.obj holds the
        // SingleResult.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                pd.dismiss();
                if (msg.what == -1) {
                    UIHelper.ToastMessage(EditShopService.this, R.string.operate_fail);
                    return;
                }

                SingleResult<Shop> result = (SingleResult<Shop>) msg.obj;
                UIHelper.ToastMessage(EditShopService.this, result.getMessage());
                if (result.isSuccess()) {
                    // The Id returned by the server is kept on the shop, so a new shop carries its
                    // assigned Id from then on.
                    shop.Id = result.getData().Id;
                    UIHelper.showHome(EditShopService.this);
                }
            }
        };
        // The network save runs off the main thread. Both a returned result and a caught Exception
        // send one message, so the dialog gets dismissed in either case.
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                    msg.obj = appContext.saveShop(shop);
                } catch (Exception e) {
                    msg.what = -1;
                    msg.obj = e;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Set before calling super, so the caller receives the current shop Id when back
            // closes the screen.
            Intent intent = new Intent();
            intent.putExtra("shopId", shop.Id);
            setResult(RESULT_OK, intent);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // cache current shop
        AppConfig.cacheShopForEditShopSerivce = new Shop();
        // The Id lets initViews restore this input only when the same shop is opened next.
        AppConfig.cacheShopForEditShopSerivce.Id = shop.Id;
        AppConfig.cacheShopForEditShopSerivce.WorkTime = letWorkTime.getText().toString();
        AppConfig.cacheShopForEditShopSerivce.Description = letDescription.getText().toString();
        // The choice is read from the group here but from rbSubscribeYes on save; both give true
        // only when yes is checked.
        AppConfig.cacheShopForEditShopSerivce.CanSubscribe = rgCanSubscribe.getCheckedRadioButtonId() == R.id.rbSubscribeYes;
        AppConfig.cacheShopForEditShopSerivce.ServiceRangeText = shop.ServiceRangeText;
        // The range values come from the shop, because the range picker writes them there
        // directly.
        AppConfig.cacheShopForEditShopSerivce.ServiceRange = shop.ServiceRange;

        super.onBackPressed();
    }
}
