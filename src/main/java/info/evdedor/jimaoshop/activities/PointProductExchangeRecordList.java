package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.viewpagerindicator.TabPageIndicator;

import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.adapters.PointProductExchangeRecordListPageAdapter;
import info.evdedor.sdk.models.ShopSummary;
import info.evdedor.sdk.results.SingleResult;

public class PointProductExchangeRecordList extends BaseActivity {
	@InjectView(R.id.pager) ViewPager pager;
    @InjectView(R.id.indicator)TabPageIndicator indicator;
    private long shopId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_page_layout);
		ButterKnife.inject(this);
		shopId=(getIntent().getLongExtra("shopId",0));
		try {
			// With no shopId extra, the logged-in user's shop is looked up on the main thread. If
			// the lookup throws, including on null data, the screen tells so and closes.
			if(shopId==0){
				SingleResult<ShopSummary> shopSummary= appContext.GetShopSummaryByUser(AppContext.loginUser.Id,false);
				shopId=shopSummary.getData().ShopId;
			}
    	} catch (Exception e) {
    		e.printStackTrace();
    		UIHelper.ToastMessage(this, R.string.load_error);
    		finish();
    		return;
    	}
    
        pager.setAdapter(new PointProductExchangeRecordListPageAdapter(this,
				getSupportFragmentManager(),shopId));
		indicator.setViewPager(pager);
	}
	
	
	
}
