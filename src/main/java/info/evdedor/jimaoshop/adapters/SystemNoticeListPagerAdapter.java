/*
 * Provides a three-page pager of system notices, titled from my_notice_titles. Its pages are
 * SystemNoticeListPager instances built with the pairs (0L, 0), (1L, 1) and (2L, 2). All pages
 * exist from the constructor on, and getItem returns them by position.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.fragments.SystemNoticeListPager;

import java.util.ArrayList;
import java.util.List;

public class SystemNoticeListPagerAdapter extends FragmentPagerAdapter implements
		IconPagerAdapter {
	protected static String[] TITLES ;
	protected List<SystemNoticeListPager> listPagers;
	
	public SystemNoticeListPagerAdapter(Context context , FragmentManager fm){
		super(fm);
		listPagers = new ArrayList<SystemNoticeListPager>();
		// 初始化界面数据
		TITLES = context.getResources().getStringArray(R.array.my_notice_titles);
		// The page order here must match the title order in my_notice_titles.
		listPagers.add(new SystemNoticeListPager(0L,0));
		listPagers.add(new SystemNoticeListPager(1L,1));
		listPagers.add(new SystemNoticeListPager(2L,2));
	}
	
	@Override
	public Fragment getItem(int position) {
		return listPagers.get(position);
	}

	@Override
	public int getCount() {
		// The count follows my_notice_titles, so that array must have exactly three entries, one
		// for each page.
		return TITLES.length;
	}

	@Override
	public int getIconResId(int index) {
		// A return of 0 means no tab shows an icon.
		return 0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return TITLES[position];
	}
	
}
