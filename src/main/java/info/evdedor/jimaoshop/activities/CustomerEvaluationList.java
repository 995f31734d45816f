/*
 * Shows a paged list of customer evaluations for one shop, whose id comes from the "shopId" intent
 * extra. It builds on BaseListActivity and shares that class's items list, adapter, list view and
 * page state. getDataInNewThread fills a Message with the fetched PageResult, or with the
 * exception and -1 on failure. handleData takes a PageResult and an action type, then replaces or
 * extends items, which the adapter displays. When the pager reports a total above zero, that total
 * goes into the action bar title.
 */
package info.evdedor.jimaoshop.activities;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.CustomerCommentListItemAdapter;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.Evaluation;
import info.evdedor.sdk.results.PageResult;

public class CustomerEvaluationList extends BaseListActivity{
    private long shopId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is absent, and the value is passed unchanged to every
        // getEvaluations call.
        shopId = getIntent().getLongExtra("shopId", 0);
        llSearchbar.setVisibility(View.GONE);
        // The adapter reads the same items list that handleData changes, so it must be attached
        // before any data arrives.
        adapter = new CustomerCommentListItemAdapter(this, items,
        		new BitmapManager(BitmapFactory.decodeResource(getResources(),
						R.drawable.thumbnail)));
		lv.setAdapter(adapter);
    }

    @Override
    public void onStart(){
        super.onStart();
        // Android calls onResume right after onStart, so a first show requests page 1 with INIT
        // and then with REFRESH. Both actions replace the list.
        loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_INIT);
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadData(1, pageSize, UIHelper.LISTVIEW_ACTION_REFRESH);
    }

    @SuppressWarnings("unchecked")
	@Override
    protected void getDataInNewThread(Message msg, boolean refresh, int pageIndex) {
        try {
            // A successful but empty page gives what 0, while only failure gives -1, so the
            // receiver can tell the two apart.
            PageResult<Evaluation> result = appContext.getEvaluations(shopId, pageIndex, pageSize, refresh,0,"");
            // A successful result sets what to its item count; a failed result, like an
            // exception, sets -1.
            msg.what = result.isSuccess() ? result.getDatas().size() : -1;
            msg.obj = result;
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = -1;
            msg.obj = e;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleData(Object data, int actionType) {
        try {
        	// If data is not a PageResult, the cast throws and the catch leaves both the list and
        	// the title unchanged.
        	PageResult<Object> result = (PageResult<Object>)data;

            int total = 0;
            // With no pager, pageIndex keeps its earlier value and total stays 0, so the title is
            // not touched.
            if (result.getPager() != null) {
            	pageIndex = result.getPager().PageIndex;
            	total = result.getPager().Total;
            }

            // 1 and 2 replace the list (start / resume), 3 appends a further page
            switch (actionType) {
                case UIHelper.LISTVIEW_ACTION_INIT:
                case UIHelper.LISTVIEW_ACTION_REFRESH:
                    items.clear();
                    items.addAll(result.getDatas());
                    break;
                case UIHelper.LISTVIEW_ACTION_SCROLL:
                    items.addAll(result.getDatas());
                    break;
            }

            // For example, a total of 12 gives the title "用户评价(12)". A total of 0 keeps whatever
            // title was already shown.
            if(total > 0){
                String title = "用户评价" + "(" + total + ")";
                actionBar.setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
