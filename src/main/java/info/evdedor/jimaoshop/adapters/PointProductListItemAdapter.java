/*
 * Lists products with their name, creation date, price, points cost and a status label, plus a
 * thumbnail fetched in the background. getView binds the text through a recycled ViewHolder, tags
 * the image view with the product Id and calls loadImages. loadImages asks appContext for the
 * product's image attachments on a new thread and posts the result to a Handler on the main
 * thread. The Handler then loads the first attachment's Url160 through bitmapManager into the
 * image view.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.sdk.models.CommonImageAttachment;
import info.evdedor.sdk.models.Product;
import info.evdedor.sdk.results.ListResult;

import java.util.List;

public class PointProductListItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held as Object, yet each element must be a Product, because getItem, getItemId and getView
     * cast it.
     */
    private List<Object> items;

    /**
     * Serves the image attachment lookup, which loadImages calls off the main thread.
     */
    private AppContext appContext;
    private BitmapManager bitmapManager;

    public PointProductListItemAdapter(Context context, List<Object> data,
                                       AppContext appContext, BitmapManager bitmapManager) {
        this.context = context;
        items = data;
        this.appContext = appContext;
        this.bitmapManager = bitmapManager;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Product getItem(int position) {
        return (Product) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((Product) items.get(position)).Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder vh = null;
        if (convertView != null) {
            // The holder lives under a keyed tag because the plain tag is replaced by the product
            // on each bind.
            vh = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.product_list, parent, false);

            vh = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, vh);
        }

        Product item = (Product) items.get(position);
        vh.title.setText(item.Name);
        vh.date.setText(StringUtils.timeFormat(item.CreateTime, "yyyy-MM-dd"));
        // Float.toString turns 12.5 into 12.5 and 12 into 12.0, shown after the ￥ sign.
        vh.price.setText("￥" + Float.toString(item.OriginalPrice));
        // Points 300 shows as 300 followed by the fixed unit text.
        vh.point.setText(Integer.toString(item.Points) + "鸡毛");
        // Status 0 and 2 map to fixed labels, and status 1 depends on stock: Inventory 3 gives the
        // in-progress label, while 0 or below gives the ended label. Any other status sets no
        // text, leaving the label as it was.
        if (item.Status == 0)
            vh.status.setText(R.string.draft);
        else if (item.Status == 1) {

            if (item.Inventory > 0) // 还有库存
                vh.status.setText(R.string.progerssing);
            else
                // 无库存
                vh.status.setText(R.string.ended);

        } else if (item.Status == 2)
            vh.status.setText(R.string.product_appling);
        // Every bind starts its own background fetch, rebinds of the same row included. The image
        // view remembers the product it is bound to, and shows the placeholder when that changes.
        if (!Long.valueOf(item.Id).equals(vh.ivImg.getTag()))
            bitmapManager.showDefault(vh.ivImg);
        // The tag must be set before loadImages, because the result handler compares against it.
        // It is stored as a boxed Long, which matches the Long.valueOf checks.
        vh.ivImg.setTag(item.Id);
        // Each call starts a new fetch, and nothing cancels an earlier fetch for this row.
        loadImages(item.Id, vh.ivImg);
        convertView.setTag(item);

        return convertView;
    }

    // 缩略图
    private void loadImages(final long productId, final ImageView ivImg) {

        // Built on the main thread where getView runs, so it is tied to that Looper and
        // handleMessage may touch ivImg there.
        final Handler handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                // what -1 marks a failed fetch, and nothing is loaded; nor is it when the row has
                // been bound to another product meanwhile.
                if (msg.what != -1 && Long.valueOf(productId).equals(ivImg.getTag())) {

                    // The worker thread put the getImageAttachments result in obj, which is why
                    // this unchecked cast holds.
                    ListResult<CommonImageAttachment> commonImages = (ListResult<CommonImageAttachment>) msg.obj;
                    // An unsuccessful result, null data or an empty list leaves the placeholder in
                    // place; otherwise only the first attachment is shown.
                    if (commonImages.isSuccess()
                            && commonImages.getDatas() != null
                            && commonImages.getDatas().size() != 0) {
                        CommonImageAttachment image = commonImages.getDatas()
                                .get(0);
                        // Url160 is appended to AppConfig.SERVER_API to form the full address
                        // passed to loadBitmap.
                        bitmapManager.loadBitmap(AppConfig.SERVER_API
                                + image.Url160, ivImg);
                    }
                }
            }
        };

        // The lookup runs off the main thread, and its result or failure reaches the handler as a
        // message.
        new Thread() {
            public void run() {
                Message msg = new Message();
                try {
                    // what 0 marks success; any exception from the lookup switches it to -1 and
                    // leaves obj null.
                    msg.what = 0;
                    msg.obj = appContext.getImageAttachments("PointProduct",
                            productId);
                } catch (Exception e) {
                    msg.what = -1;
                }
                // Sent in both cases, so the handler receives exactly one message per fetch.
                handler.sendMessage(msg);
            }
        }.start();
    }

    static class ViewHolder {
        @InjectView(R.id.ivImg)
        ImageView ivImg;
        @InjectView(R.id.tvTitle)
        TextView title;
        @InjectView(R.id.tvPrice)
        TextView price;
        @InjectView(R.id.tvDate)
        TextView date;

        @InjectView(R.id.tvStatus)
        TextView status;
        @InjectView(R.id.tvPoint)
        TextView point;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
