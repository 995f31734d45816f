/*
 * Shows system notices in tabs: the ViewPager holds the pages from SystemNoticeListPagerAdapter,
 * and a TabPageIndicator draws the tab strip for them.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.TabPageIndicator;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.SystemNoticeListPagerAdapter;

/**
 * 系统通知：按 my_notice_titles 分页签显示。
 */
public class SystemNoticeList extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_notice_list);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        // The adapter is set before the indicator is bound, because the indicator takes its tabs
        // from the pager's adapter.
        pager.setAdapter(new SystemNoticeListPagerAdapter(this, getSupportFragmentManager()));
        ((TabPageIndicator) findViewById(R.id.indicator)).setViewPager(pager);
    }
}
