/*
 * Adds a worker to a shop by mobile number. The shop id comes from the "shopId" extra, and both
 * the OK button and the menu's OK item run doAddWorker. doAddWorker checks the number with
 * RegexUtils.checkMobile before addWorker calls appContext.addWorker on a worker thread. A
 * main-thread Handler then shows the outcome.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.RegexUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.widgets.LabeledEditText;
import info.evdedor.sdk.results.NoDataResult;

public class ShopAddWorker extends BaseActivity {

    @InjectView(R.id.letMobile)
    LabeledEditText letMobile;
    @InjectView(R.id.btnOk)
    Button btnOk;

    private long shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_worker);
        ButterKnife.inject(this);

        // Becomes 0 when the extra is absent, and the value is passed unchanged to addWorker.
        shopId = getIntent().getLongExtra("shopId", 0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_worker, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionOk:
                // Takes the same path as the button, so the menu item gets the same validation.
                doAddWorker();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @OnClick(R.id.btnOk)
    public void doAddWorker() {
        String phone = letMobile.getText().toString();
        // An invalid number stops here with a hint toast and focus back on the input, so no dialog
        // or request is started.
        if (!RegexUtils.checkMobile(phone)) {
            ToastUtils.show(ShopAddWorker.this, R.string.phone_number_hint);
            letMobile.requestFocus();
            return;
        }
        addWorker(shopId, phone);
    }

    /**
     * 添加员工
     *
     * @param shopId
     * @param phone
     */
    private void addWorker(final long shopId, final String phone) {
        final ProgressDialog dialog = ProgressDialog.show(this, null, "处理中…");
        // 定义异步任务的处理
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dialog.dismiss();
                if (msg.what == -1) {
                    // 显示失败信息
                    ToastUtils.show(ShopAddWorker.this, R.string.operate_fail);
                    return;
                }
                // what is 0 here, so obj is the NoDataResult. Its message is shown on success and
                // failure alike, and only success closes the screen.
                NoDataResult result = (NoDataResult) msg.obj;
                ToastUtils.show(ShopAddWorker.this, result.getMessage());
                if (result.isSuccess())
                    finish();
            }
        };
        // 异步任务提交申请
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    msg.what = 0;
                    // The parameters are final so this thread can read them; an exception here
                    // turns into what = -1.
                    msg.obj = appContext.addWorker(shopId, phone);
                } catch (Exception e) {
                    msg.what = -1;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }
}
