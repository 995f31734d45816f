/*
 * Builds a three-page pager of a shop's messages, where each page is a ShopMessageListPager given
 * a different filter value. Titles come from the shop_message string array. The pages are created
 * once in the constructor and returned by position.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.fragments.ShopMessageListPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 备注：商户通讯列表Pager Adapter
 */
public class ShopMessageListPagerAdapter  extends FragmentPagerAdapter implements IconPagerAdapter {
    protected AppContext appContext;
    protected static String[] TITLES;
    protected List<ShopMessageListPager> listPagers;

    public ShopMessageListPagerAdapter(Context context, FragmentManager fm , long shopId) {
        super(fm);
        listPagers = new ArrayList<ShopMessageListPager>();
        TITLES = context.getResources().getStringArray(R.array.shop_message);
        appContext = new AppContext();
        // Page 0 is built with null in the filter argument, and pages 1 and 2 with 1 and 2. The
        // titles in shop_message must follow this same order.
        listPagers.add(new ShopMessageListPager(context,null,shopId));
        listPagers.add(new ShopMessageListPager(context,1,shopId));
        listPagers.add(new ShopMessageListPager(context,2,shopId));
    }

    @Override
    public Fragment getItem(int position) {
        return listPagers.get(position);
    }

    @Override
    public int getCount() {
        // The count follows the title array, so shop_message needs exactly three entries to match
        // the three pages.
        return TITLES.length;
    }

    @Override
    public int getIconResId(int index) {
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
