/*
 * Shows one booking's details, lets the shop confirm or decline it, and opens the dialer with the
 * customer's number. onCreate reads the booking and shop ids from the intent and calls
 * loadSubscribe. Its worker thread fetches the booking and hands it to a Handler, which fills the
 * views through initSubscribe. The confirm and decline buttons both go through saveConfirm, which
 * sends 1 or 0 on another worker thread and opens the shop's booking list on success.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.BookingDetail;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.SingleResult;

public class ManageSubscribeInfo extends BaseActivity {

    /**
     * Starts as an empty placeholder and is replaced by the loaded data, which may be null.
     */
    private BookingDetail bookingDetail = new BookingDetail();
    private long bookingId;
    private long shopId;
    @InjectView(R.id.tvordname)		TextView name;
	@InjectView(R.id.tvCustomerCount)
	TextView CustomerCount;
	@InjectView(R.id.tvConfirmed)		TextView status;
	@InjectView(R.id.btnConfirm)		Button btnConfirm;
	@InjectView(R.id.tvSubscribeTime)		TextView subscribeTime;
	@InjectView(R.id.btphone)		TextView phone;
	@InjectView(R.id.tvordercode)		TextView ordercode;
	@InjectView(R.id.tvRequirement)		TextView requirement;
	@InjectView(R.id.tvCreateTime)		TextView createTime;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_subscribe_info);
        ButterKnife.inject(this);
        
        // Missing extras default to 0.
        bookingId=getIntent().getLongExtra("bookingId", 0);
        shopId=getIntent().getLongExtra("shopId", 0);

        loadSubscribe(bookingId);

    }

    private void initSubscribe()
	{
		// Guards against a successful result that carries no data.
		if (bookingDetail != null)
		{
			ordercode.setText(Long.toString(bookingDetail.BookingId));
			// Name and gender are joined with no separator.
			name.setText(bookingDetail.UserName+bookingDetail.Gender);
			createTime.setText(bookingDetail.CreateTime);
			phone.setText(bookingDetail.Mobile);
			requirement.setText(bookingDetail.Remark);
			// Shown as year-month-day and hour:minute.
			subscribeTime.setText(StringUtils.timeFormat(bookingDetail.SubscribeTime, "yyyy-MM-dd HH:mm"));
			status.setText(bookingDetail.Status);
		}
		    
	}
	   
	@OnClick(R.id.btphone)
	public void cell()
	{
	    String strMobile = phone.getText().toString();
	    // ACTION_DIAL opens the dialer with the number filled in and does not place the call; the
	    // number is whatever the phone view shows.
	    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + strMobile));
	    startActivity(intent);
	}
	
	//订单确认
	@OnClick(R.id.btnConfirm)
	public void orderConfirm()
	{
	   // 1 marks the booking confirmed; NoConfirm sends 0.
	   saveConfirm(1);
	}
	
	@OnClick(R.id.btnNoConfirm)
	public void NoConfirm()
	{
	   saveConfirm(0);
	}
	
	/**
	 * 预约信息确认
	 *
	 */
	private void saveConfirm(final int isConfirm) {

		// 进度条
		final ProgressDialog dialog = ProgressDialog.show(this, null, "保存中.....", false, true);
        // The dialog is dismissed first, so it closes on failure as well as on success.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {
                dialog.dismiss();
                if (msg.what == -1)
                    ToastUtils.show(ManageSubscribeInfo.this, R.string.operate_fail);
                else {
                    NoDataResult result = (NoDataResult) msg.obj;
                    ToastUtils.show(ManageSubscribeInfo.this, result.getMessage());
                    // On success the booking list for shopId is opened; the server message is
                    // shown either way.
                    if (result.isSuccess()) {
                       //返回列表
                        UIHelper.showManageSubscribeActivity(ManageSubscribeInfo.this,shopId);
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
                    // A returned result uses what 0; an exception uses -1, and the exception
                    // object is not shown to the user.
                    msg.obj = appContext.saveConfirm(bookingId,isConfirm);
                } catch (Exception e) {
                    msg.what = -1;
                    msg.obj = e;
                }
                handler.sendMessage(msg);
            }
        }.start();
	}
	
	/* 根据Id获取预约项目 */
	private void loadSubscribe(final long subscribeId) {

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(final Message msg) {

                if (msg.what == -1) {
                    ToastUtils.show(ManageSubscribeInfo.this, R.string.load_error);

                } else {
                    @SuppressWarnings("unchecked")
                    SingleResult<BookingDetail> result = (SingleResult<BookingDetail>) msg.obj;
                    if (!result.isSuccess()) {
                        ToastUtils.show(ManageSubscribeInfo.this, result.getMessage());
                    } else {
                        // initSubscribe runs only here, after a successful load.
                        bookingDetail=result.getData();                      
                        initSubscribe();
                        // The confirm button is shown only for a booking whose status text differs
                        // from the confirmed label.
                        if(bookingDetail != null && !"已确认".equals(bookingDetail.Status))
                        	btnConfirm.setVisibility(View.VISIBLE);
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
                    // The booking is always fetched with true as the second argument.
                    msg.obj = appContext.getSubscribeByid(subscribeId,true);
                } catch (Exception e) {
                    msg.what = -1;
                    msg.obj = e;
                }
                handler.sendMessage(msg);
            }
        }.start();
    }	
}
