/*
 * Last step of editing a ShopActivity. It shows the ad's InvestmentMoney in an editable field next
 * to the shop's point balance, and saves the ad as a draft on any of three actions. Each action
 * parses the field into InvestmentMoney, shows a progress dialog, and calls appContext.saveAdDraft
 * on a new thread. The result goes back through a Handler, where what -1 means an exception and
 * anything else is a SingleResult. On success, saveDraft calls showShopActivities, preview calls
 * showEditAd5Preview, and saveAndPublish chains into publish. The balance is fetched again on
 * every resume.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.LabeledEditText;
import info.evdedor.sdk.models.PointAccountSummary;
import info.evdedor.sdk.models.ShopActivity;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.SingleResult;

public class EditActivity4Confirm extends BaseActivity {
    private ShopActivity ad;
    @InjectView(R.id.letCurrentFreeze) LabeledEditText letCurrentFreeze;
    @InjectView(R.id.letBalance) LabeledEditText letBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_ad_4_cnfirm);
        ButterKnife.inject(this);
        // If this is null, initViews shows nothing and no balance is fetched.
        ad = (ShopActivity) getIntent().getSerializableExtra("ad");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The balance is fetched on every return to the foreground, not only on creation.
        getPointAccountSummary();
    }

    private void initViews(){
        if (ad != null){
            UIHelper.setEditAdActionbarTitle(ad.AcType,actionBar);

            letCurrentFreeze.setText(String.valueOf(ad.InvestmentMoney));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.edit_ad_4_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.actionPublish:
                saveAndPublish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btnSaveDraft)
    public void saveDraft(){
        // The field text overrides the computed amount. Empty or non-numeric text shows a toast
        // and stops before the dialog is shown.
        try {
            ad.InvestmentMoney = Integer.parseInt(letCurrentFreeze.getText().toString());
        } catch (NumberFormatException e) {
            UIHelper.ToastMessage(this, R.string.operate_fail);
            return;
        }

        // The four-argument show makes an indeterminate dialog that Back cannot cancel. Only
        // handleMessage dismisses it, on both the failure and result paths.
        final ProgressDialog dialog = ProgressDialog.show(this, null, "保存中…", true);
        // new Handler() binds to the calling thread's Looper. These methods run from UI clicks, so
        // handleMessage runs on the UI thread and may touch views and dialogs.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dialog.dismiss();
                if (msg.what == -1) {
                    UIHelper.ToastMessage(EditActivity4Confirm.this, R.string.operate_fail);
                } else {
                    @SuppressWarnings("unchecked")
                    SingleResult<ShopActivity> result = (SingleResult<ShopActivity>) msg.obj;

                    // The server message is shown for success and failure alike, whereas preview
                    // and saveAndPublish show it only on failure.
                    UIHelper.ToastMessage(EditActivity4Confirm.this, result.getMessage());
                    if (result.isSuccess()) {
                        // The server-assigned Id is stored on ad so that later steps, such as
                        // publish, can refer to the saved ad.
                        ad.Id = result.getData().Id;
                        UIHelper.showShopActivities(EditActivity4Confirm.this, ad.CorrelationId);
                    }
                }
            }
        };

        new Thread() {
            @Override
            public void run() {
                Message msg = new Message();
                try {
                    // what is set to 0 before the call, so any returned result, successful or not,
                    // reaches the else branch. Only an exception sets -1.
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

    @OnClick(R.id.btnPreview)
    public void preview(){
        try {
            ad.InvestmentMoney = Integer.parseInt(letCurrentFreeze.getText().toString());
        } catch (NumberFormatException e) {
            UIHelper.ToastMessage(this, R.string.operate_fail);
            return;
        }

        final ProgressDialog dialog = ProgressDialog.show(this, null, "保存中…", true);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dialog.dismiss();
                if (msg.what == -1) {
                    UIHelper.ToastMessage(EditActivity4Confirm.this, R.string.operate_fail);
                } else {
                    @SuppressWarnings("unchecked")
                    SingleResult<ShopActivity> result = (SingleResult<ShopActivity>) msg.obj;
                    if (!result.isSuccess()) {
                        UIHelper.ToastMessage(EditActivity4Confirm.this, result.getMessage());
                    } else {
                        ad.Id = result.getData().Id;
                        // The preview screen receives ad with the Id from this save already filled
                        // in.
                        UIHelper.showEditAd5Preview(EditActivity4Confirm.this, ad);
                    }
                }
            }
        };

        new Thread() {
            @Override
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

    @OnClick(R.id.btnPublish)
    public void saveAndPublish(){
        try {
            ad.InvestmentMoney = Integer.parseInt(letCurrentFreeze.getText().toString());
        } catch (NumberFormatException e) {
            UIHelper.ToastMessage(this, R.string.operate_fail);
            return;
        }

        final ProgressDialog dialog = ProgressDialog.show(this, null, "保存中…", true);
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                dialog.dismiss();
                if (msg.what == -1) {
                    UIHelper.ToastMessage(EditActivity4Confirm.this, R.string.operate_fail);
                } else {
                    @SuppressWarnings("unchecked")
                    SingleResult<ShopActivity> result = (SingleResult<ShopActivity>) msg.obj;
                    if (!result.isSuccess()) {
                        UIHelper.ToastMessage(EditActivity4Confirm.this, result.getMessage());
                    } else {
                        ad.Id = result.getData().Id;
                        publish();
                    }
                }
            }
        };

        new Thread() {
            @Override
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

    /**
     * Submits ad.Id for publishing. Only saveAndPublish calls this, after its save has set the Id.
     */
    private void publish(){
        // No progress dialog is shown here; the save dialog was already dismissed before publish
        // is called.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -1) {
                    UIHelper.ToastMessage(EditActivity4Confirm.this, R.string.operate_fail);
                } else {
                    // Unlike the save results, this carries no data, only success and a message.
                    NoDataResult result = (NoDataResult) msg.obj;
                    UIHelper.ToastMessage(EditActivity4Confirm.this, result.getMessage());

                    if (result.isSuccess()){
                        UIHelper.showShopActivities(EditActivity4Confirm.this, ad.CorrelationId);
                    }
                }
            }
        };

        new Thread() {
            @Override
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

    @SuppressWarnings("unchecked")
    private void getPointAccountSummary(){
        if (ad != null) {
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Failure or an unsuccessful result leaves the balance field as it was,
                    // without a toast.
                    if (msg.what != -1) {
                        SingleResult<PointAccountSummary> result = (SingleResult<PointAccountSummary>) msg.obj;
                        if (result.isSuccess() && result.getData() != null){
                            PointAccountSummary summary = result.getData();
                            letBalance.setText(String.valueOf(summary.Balance));
                        }
                    }
                }
            };

            new Thread() {
                @Override
                public void run() {
                    Message msg = new Message();
                    try {
                        msg.what = 0;
                        // The balance is looked up by the ad's CorrelationId, the same id passed
                        // to showShopActivities after a save or publish.
                        msg.obj = appContext.getShopPointAccountSummary(ad.CorrelationId);
                    } catch (Exception e) {
                        msg.what = -1;
                        msg.obj = e;
                    }
                    handler.sendMessage(msg);
                }
            }.start();
        }
    }
}
