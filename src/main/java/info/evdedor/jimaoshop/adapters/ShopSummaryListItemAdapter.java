/*
 * Fills each row of a shop list with its logo, name, rating, status and distance. Two badges
 * appear only when the shop takes bookings or has an activity. Rows are recycled through a
 * ViewHolder kept under a tag key, and logos load through the BitmapManager passed in. Tapping a
 * row opens that shop's detail screen by its ShopId.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.ShopSummary;

import java.util.List;

/**
 * 备注：商户信息列表Adapter
 */
public class ShopSummaryListItemAdapter extends BaseAdapter {
    private BitmapManager bitmapMng;
    private Context context;
    /**
     * getCount and getView read this list directly, so it must not be null. Unlike the object
     * lists of the other item adapters, its entries need no cast.
     */
    private List<ShopSummary> shops;


    public ShopSummaryListItemAdapter(Context context, List<ShopSummary> shops, BitmapManager bitmapmng) {
        super();
        this.context = context;
        this.shops = shops;
        this.bitmapMng = bitmapmng;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public ShopSummary getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        // ShopId is both the row id and the key passed to the detail screen.
        return shops.get(position).ShopId;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row brings its holder from view_holder_tag, while a fresh row is inflated
        // unattached and stores a new holder there.
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag(R.id.view_holder_tag);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_shop, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(R.id.view_holder_tag, viewHolder);
        }
        final ShopSummary item = shops.get(position);

        //shop logo
        if(!StringUtils.isEmpty(item.ShopLogoUrl)){
            // The logo path is appended to AppConfig.SERVER_API. When StringUtils.isEmpty reports
            // it empty, no load starts and the image view shows the placeholder.
            bitmapMng.loadBitmap(AppConfig.SERVER_API + item.ShopLogoUrl, viewHolder.ivShopLogo, true, 5);
        } else {
            // The image must be reset in this branch too, or a recycled row would keep the logo of
            // the shop it showed before.
            bitmapMng.showDefault(viewHolder.ivShopLogo);
        }
        //shop name
        viewHolder.tvShopName.setText(item.ShopName);
        //Is have an yuding
        if (item.CanSubscribe) {
            // Both visibility branches run on every bind so a recycled row never keeps a badge
            // from an earlier shop. The same applies to ivHui below.
            viewHolder.ivDing.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivDing.setVisibility(View.GONE);
        }
        //have act
        if (item.HasActivity) {
            viewHolder.ivHui.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivHui.setVisibility(View.GONE);
        }
        //star level
        viewHolder.ratingBar.setRating(item.Rating);
        //shop status
        viewHolder.tvStatus.setText(item.Status);
        //shop distance
        if(!StringUtils.isEmpty(item.Distance)){
            // Distance appears only when StringUtils.isEmpty reports it non-empty. Otherwise the
            // view is GONE and gives up its space in the row.
            viewHolder.tvDistance.setVisibility(View.VISIBLE);
            viewHolder.tvDistance.setText(item.Distance);
        }else{
            viewHolder.tvDistance.setVisibility(View.GONE);
        }

        // The plain tag holds the shop, which is separate from the keyed holder tag.
        view.setTag(item);
        // The listener is replaced on each bind so the captured item is the shop this row now
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIHelper.showShopDetail(context, item.ShopId);
            }
        });

        return view;
    }

    //===========ViewHolder==========
    static class ViewHolder {
        @InjectView(R.id.ivShopLogo)
        ImageView ivShopLogo;
        @InjectView(R.id.tvShopName)
        TextView tvShopName;
        @InjectView(R.id.tvStatus)
        TextView tvStatus;
        @InjectView(R.id.tvDistance)
        TextView tvDistance;
        @InjectView(R.id.ivYuding)
        ImageView ivDing;
        @InjectView(R.id.ivYouHui)
        ImageView ivHui;
        @InjectView(R.id.rbLevel)
        RatingBar ratingBar;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
