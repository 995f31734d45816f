/*
 * Shows one point-product exchange record passed in the "record" extra. The user can dial its
 * contact or confirm or cancel the exchange. onCreate binds the views and fills them in
 * initRecord. The confirm and cancel clicks send a status for the record's Id through
 * saveExchangeStatus, whose worker thread posts the reply to a main-thread handler.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.PointProductExchangeRecords;
import info.evdedor.sdk.results.SingleResult;

public class PointProductExchangRecordDetail extends BaseActivity{
    @InjectView(R.id.btphone) TextView phone;
	@InjectView(R.id.tvordercode) TextView ordercode;
	@InjectView(R.id.tvmessage) TextView message;
	@InjectView(R.id.tvpoint) TextView point;
	@InjectView(R.id.tvordname) TextView name;
	@InjectView(R.id.productname) TextView productname;
	@InjectView(R.id.layDelive) LinearLayout layDelive;
	@InjectView(R.id.tvaddress) TextView address;
	@InjectView(R.id.tvCanDelive) TextView canDelive;
	@InjectView(R.id.tvremark) TextView remark;
	@InjectView(R.id.tvexchangcount) TextView changcount;
	/**
	 * Read by both the UI and the save thread. It is replaced by the server's copy after a
	 * successful save.
	 */
	private PointProductExchangeRecords exchangeRecords;
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_product_exchang_record_detail);
        ButterKnife.inject(this);
        
        exchangeRecords=(PointProductExchangeRecords)getIntent().getSerializableExtra("record");       
        initRecord();
       
        
    }
    
    public void initRecord() {
    	// With no extra, an empty record is created and the views are left unset. A later save
    	// still sends that record's Id.
    	if(exchangeRecords==null){
    		exchangeRecords=new PointProductExchangeRecords();
    	}
    	else{
    		ordercode.setText(String.valueOf(exchangeRecords.Id));
    		productname.setText(exchangeRecords.Title);
     		point.setText(exchangeRecords.Point + getString(R.string.point_evdedor));
     		// The delivery block is only made visible here, never hidden, so without CanDelive it
     		// keeps its layout visibility.
     		if(exchangeRecords.CanDelive){
     			layDelive.setVisibility(View.VISIBLE);
     		}
     		 // Total cost shown in the message; for example, 3 items at 50 points each gives 150.
     		 int totalPoints=exchangeRecords.ExchangeAmount*exchangeRecords.Point;
     		 
     		changcount.setText(getString(R.string.add_count) + exchangeRecords.ExchangeAmount);
     		name.setText(exchangeRecords.Contact);
     		phone.setText(exchangeRecords.ContactPhone);
     		address.setText(exchangeRecords.ContactAddress);
     		remark.setText(exchangeRecords.Remark);
     		message.setText(String.format(getString(R.string.exchange_message), totalPoints));
    	}
    }
    @OnClick(R.id.btphone)
    public void cell()
    {
    	  // Dials whatever the phone view shows, which is ContactPhone once initRecord has filled
    	  // it.
    	  String strMobile = phone.getText().toString();
    	  UIHelper.startDialer(PointProductExchangRecordDetail.this, strMobile);
    }
    @OnClick(R.id.btncancel)
    public void cancel()
    {
    	// Status 1 is sent for cancel and 2 for confirm. The list opens once the save succeeded.
    	saveExchangeStatus(1);
    }
    @OnClick(R.id.btnconfirm)
    public void confirm()
    {
    	saveExchangeStatus(2);
    }
    
    /**
     * The save runs on a worker thread. The reply's message is always toasted; only on success is
     * the list opened and exchangeRecords replaced with the server copy.
     */
    public void saveExchangeStatus(final int status) {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.what == -1) {
					UIHelper.ToastMessage(PointProductExchangRecordDetail.this,R.string.operate_fail);
				} else {
					SingleResult<PointProductExchangeRecords> rstMsg=(SingleResult<PointProductExchangeRecords>) msg.obj;
					UIHelper.ToastMessage(PointProductExchangRecordDetail.this,rstMsg.getMessage());
					if (rstMsg.isSuccess()) {
						// The list opens with the old record's ShopId, which is read before the
						// next line replaces the record.
						UIHelper.showExchangRecords(PointProductExchangRecordDetail.this,exchangeRecords.ShopId);
						exchangeRecords=rstMsg.getData();					
					}
					
				}
			}
		};
		new Thread() {
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					// exchangeRecords is read on the worker thread at the moment it runs.
					msg.obj = appContext.saveExchangeStatus(exchangeRecords.Id,status);
				} catch (final Exception e) {
					msg.what = -1;
					msg.obj = e;
					
				}
				handler.sendMessage(msg);
			}
		}.start();
    }
}
