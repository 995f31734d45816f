/*
 * Supplies a pager with one ImageViewPager fragment per image attachment, each given the shared
 * BitmapManager and that attachment's Url400. All fragments are created up front in the
 * constructor and kept in a list, so getItem hands back the same instance for a position every
 * time. Every page title is empty and every icon id is 0.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.viewpagerindicator.IconPagerAdapter;

import info.evdedor.jimaoshop.fragments.ImageViewPager;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.sdk.models.CommonImageAttachment;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerAdapter extends FragmentPagerAdapter
        implements IconPagerAdapter {

    /**
     * Must keep its size after construction: getCount reads this list, while getItem indexes
     * pagers, which was built from it once.
     */
    protected List<CommonImageAttachment> images;
    protected BitmapManager bitmapManager;

    protected List<ImageViewPager> pagers;

    public ImageViewPagerAdapter(final Context context, FragmentManager fm,
                                 BitmapManager bitmapManager, List<CommonImageAttachment> images) {
        super(fm);

        this.bitmapManager = bitmapManager;
        this.images = images;
        pagers = new ArrayList<ImageViewPager>();
        // Pagers are built in image order, so position n in the pager shows images.get(n).
        for (CommonImageAttachment image : images) {
            pagers.add(new ImageViewPager(bitmapManager, image.Url400));
        }

    }

    @Override
    public Fragment getItem(int position) {
        return pagers.get(position);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }

    @Override
    public int getIconResId(int index) {
        return 0;
    }
}
