/*
 * Shows a shop's notices in tabbed pages and offers a menu action to write a new one. onCreate
 * reads shopId from the intent, 0 when absent, hands it to the pager adapter and then links the
 * indicator to the pager. The adapter must be set before setViewPager, which reads the pager's
 * pages.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.viewpagerindicator.TabPageIndicator;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.PropertyNoticeListPagerAdapter;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.Shop;

public class PropertyNoticeList extends BaseActivity {

	@InjectView(R.id.indicator)
	TabPageIndicator indicator;
	@InjectView(R.id.pager)
	ViewPager pager;

	private long shopId;
	private Shop shop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_page_layout);
		ButterKnife.inject(this);

		shopId = getIntent().getLongExtra("shopId", 0);
		pager.setAdapter(new PropertyNoticeListPagerAdapter(this,
				getSupportFragmentManager(), shopId));
		indicator.setViewPager(pager);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		this.getMenuInflater().inflate(R.menu.message_publish, menu);
		// Returns the base class's answer after adding the publish item.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.actionPublish:
			// Opens the editor for this shop with null in place of a notice, so the editor starts
			// a new notice.
			UIHelper.showPropertyNoticeEdit(this, shopId, null);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
}
