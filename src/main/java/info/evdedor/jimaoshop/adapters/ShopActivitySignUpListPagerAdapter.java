/*
 * Supplies a two-page pager for a shop's activity sign-ups, with one ShopActivitySignUpListPager
 * per status and titles read from the acuser_subs string array. Both pages are built in the
 * constructor and handed out by position, and no tab icons are supplied.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.fragments.BaseListPager;
import info.evdedor.jimaoshop.fragments.ShopActivitySignUpListPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 备注：活动报名列表Pager Adapter
 */
public class ShopActivitySignUpListPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
    /**
     * These are the status codes given to the pages: page 0 is built with SIGNED and page 1 with
     * CAME.
     */
    public static final int SIGNED = 1;
    public static final int CAME = 2;
    /**
     * This field is static, so each new adapter replaces the titles that every instance reads.
     */
    protected static String[] TITLES;
    protected List<BaseListPager> listPagers;

    public ShopActivitySignUpListPagerAdapter(Context context, FragmentManager fm , long shopId) {
        super(fm);
        listPagers = new ArrayList<BaseListPager>();
        TITLES = context.getResources().getStringArray(R.array.acuser_subs);
        listPagers.add(new ShopActivitySignUpListPager(context,SIGNED,shopId));
        listPagers.add(new ShopActivitySignUpListPager(context,CAME,shopId));
    }

    @Override
    public Fragment getItem(int position) {
        return listPagers.get(position);
    }

    @Override
    public int getCount() {
        // The count comes from the title array, not the page list, so acuser_subs must have
        // exactly two entries, one for each built page.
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
