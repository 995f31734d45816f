/*
 * Lists the saved search keywords and makes each row a shortcut that runs that search again.
 * getView reuses rows through a ViewHolder stored under view_holder_tag and writes the current
 * keyword into the row's plain tag. The click listener is attached once, when a row is inflated,
 * and reads that tag at click time, so a recycled row searches the keyword it now shows. search
 * saves the keyword on a background thread and opens the shop list at once, without waiting for
 * the save.
 */
package info.evdedor.jimaoshop.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.UIHelper;

import java.util.List;

/**
 * Binds the saved search keywords to rows of list_item_searchkey. Tapping a row searches that
 * keyword again: it is saved anew (moving it to the front of the history) and the shop list opens,
 * as ShopSearch does for a typed keyword. The plain tag of each row is the keyword.
 */
public class SearchkeyAdapter extends BaseAdapter {
    private Context context;

    private AppContext appContext;

    private List<String> items;

    public SearchkeyAdapter(Context context, AppContext appContext, List<String> items) {
        this.context = context;
        this.appContext = appContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public String getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag(R.id.view_holder_tag);
        } else {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_searchkey, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(R.id.view_holder_tag, viewHolder);
            // Only new rows get this listener and reuse keeps it, which is why the keyword is read
            // from the tag at click time instead of being captured here.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search((String) v.getTag());
                }
            });
        }

        String item = this.items.get(position);
        viewHolder.tvKeyword.setText(item);
        convertView.setTag(item);
        return convertView;
    }

    private void search(final String keyword) {
        new Thread() {
            public void run() {
                try {
                    // A failed save is only printed; the shop list opens either way.
                    appContext.saveKeyword(keyword);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        UIHelper.showShopList(context, keyword, null);
    }

    static class ViewHolder {
        TextView tvKeyword;

        public ViewHolder(View view) {
            tvKeyword = (TextView) view.findViewById(R.id.tvKeyword);
        }
    }
}
