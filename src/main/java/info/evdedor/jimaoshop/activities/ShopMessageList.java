/*
 * Shows the messages of one shop as swipeable tabs. The shop id read from the launching intent
 * goes to a pager adapter, and the tab indicator follows that pager. The publish menu action opens
 * the message editor for the same shop, with no message passed in.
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
import info.evdedor.jimaoshop.adapters.ShopMessageListPagerAdapter;
import info.evdedor.jimaoshop.utilities.UIHelper;

public class ShopMessageList extends BaseActivity {

    @InjectView(R.id.pager)
    ViewPager pager;

    @InjectView(R.id.indicator)
    TabPageIndicator indicator;

    /**
     * Stays zero when the intent has no "shopId" extra. It is kept in a field so the publish
     * action can reuse the same id later.
     */
    private long shopId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_page_layout);
        // Injection must follow setContentView so that pager and indicator point at views of this
        // layout before they are used below.
        ButterKnife.inject(this);

        shopId = getIntent().getLongExtra("shopId", 0);

        pager.setAdapter(new ShopMessageListPagerAdapter(this, getSupportFragmentManager(), shopId));
        indicator.setViewPager(pager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.message_publish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.actionPublish:
                UIHelper.showMessagePublish(this, shopId, null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
