/*
 * Lets the user set an ad's reach: a center point, a radius step on a seek bar, and which
 * communities inside that radius the ad targets. onCreate reads the ad and column from the intent
 * and seeds the center point with the shop's location, then initViews maps the ad's Range onto the
 * bar and starts the first community load. Moving the bar or picking a new point through MapPickUp
 * reloads the list on a background thread, and a handler copies the result into the communities
 * list behind the adapter. Selections live in ad.CommunityIds, and confirm hands the ad and center
 * point back to the caller.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.CommunityListItemAdapter;
import info.evdedor.jimaoshop.utilities.RegexUtils;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.sdk.models.ActivityCenterPoint;
import info.evdedor.sdk.models.ActivityColumn;
import info.evdedor.sdk.models.Community;
import info.evdedor.sdk.models.ShopActivity;
import info.evdedor.sdk.models.ShopSummary;
import info.evdedor.sdk.results.PageResult;

import java.util.ArrayList;
import java.util.List;

public class EditActivityRange extends BaseActivity implements SeekBar.OnSeekBarChangeListener, AdapterView.OnItemClickListener {


    @InjectView(R.id.lvCommunities)
    ListView lvCommunities;
    @InjectView(R.id.btnSetCenterPoint)
    Button btnSetCenterPoint;
    @InjectView(R.id.cbAll)
    CheckBox cbAll;
    @InjectView(R.id.seekRange)
    SeekBar seekRange;

    private ShopActivity ad;
    private ShopSummary shopSummary;
    private ActivityColumn column;
    /**
     * Kept as one instance and refilled in place rather than reassigned, since this is the list
     * handed to the adapter in initViews.
     */
    private List<Object> communities = new ArrayList<Object>();
    private BaseAdapter adapter;
    /**
     * Starts as the shop's own location in onCreate and is updated in place by onActivityResult;
     * loadCommunities and confirm both refuse to proceed while it fails the coordinate check.
     */
    private ActivityCenterPoint centerPoint;

    @OnClick(R.id.btnSetCenterPoint)
    public void selectCenterPoint() {
        Intent intent = new Intent(this, MapPickUp.class);
        intent.putExtra("pageTitle", "选择中心点");
        intent.putExtra("searchHint", "搜索您想要选择的中心点");
        // Passes the current point so the map opens on it; request code 7 is what onActivityResult
        // matches to take the picked place.
        if (this.centerPoint != null) {
            intent.putExtra("latitude", this.centerPoint.Latitude);
            intent.putExtra("longitude", this.centerPoint.Longitude);
            intent.putExtra("address", this.centerPoint.Name);
        }
        startActivityForResult(intent, 7);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_activity_range);
        ButterKnife.inject(this);

        // Both extras are read without checks; a missing activityColumn or a null current shop
        // summary throws on the later uses of column.Name and shopSummary.Latitude.
        ad = (ShopActivity) this.getIntent().getSerializableExtra("ad");
        shopSummary = appContext.getCurrentShopSummary();
        column = (ActivityColumn) this.getIntent().getSerializableExtra("activityColumn");

        actionBar.setTitle("发布广告 " + column.Name);

        centerPoint = new ActivityCenterPoint();
        centerPoint.Name = "我的店铺";
        centerPoint.Latitude = shopSummary.Latitude;
        centerPoint.Longitude = shopSummary.Longitude;
        btnSetCenterPoint.setText("我的店铺");

        initViews();
    }

    private void initViews() {
        // With no ad passed in, no listeners or adapter are set up, so the bar, list and
        // select-all box do nothing.
        if (ad != null) {
            this.seekRange.setOnSeekBarChangeListener(this);
            // Rounds a stored Range up to the next step: for example Range 3 becomes 5 with the
            // bar at 75, anything above 5 becomes 9999 at 100, and zero or negative values become
            // 1.
            if (ad.Range <= 1) {
                ad.Range = 1;
                seekRange.setProgress(25);
            } else if (ad.Range <= 2) {
                ad.Range = 2;
                seekRange.setProgress(50);
            } else if (ad.Range <= 5) {
                ad.Range = 5;
                seekRange.setProgress(75);
            } else {
                ad.Range = 9999;
                seekRange.setProgress(100);
            }

            // The adapter and every selection handler write into this list, so it must exist
            // before the adapter is built.
            if (ad.CommunityIds == null) ad.CommunityIds = new ArrayList<Long>();
            this.adapter = new CommunityListItemAdapter(this.communities, this.ad.CommunityIds, EditActivityRange.this);
            this.lvCommunities.setAdapter(adapter);
            this.lvCommunities.setOnItemClickListener(this);
            adapter.notifyDataSetChanged();
            // The center point was set to the shop's location in onCreate, so this first load
            // searches around the shop.
            loadCommunities(ad.Range, true);

            cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                    if (communities != null) checkAll(isCheck);
                }
            });
        }
    }


    public void checkAll(boolean isCheck) {
        // Clearing first means unchecking empties every selection, including ids not in the loaded
        // list, while checking leaves exactly the ids of the loaded communities.
        this.ad.CommunityIds.clear();
        for (int i = 0; i < communities.size(); i++) {
            Community community = (Community) communities.get(i);
            if (isCheck) {
                ad.CommunityIds.remove(community.Id);
                ad.CommunityIds.add(community.Id);
            } else {
                ad.CommunityIds.remove(community.Id);
            }
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_activity_range, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandle = false;

        switch (item.getItemId()) {
            case R.id.actionOk:
                confirm();
                isHandle = true;
                break;
            default:
                isHandle = super.onOptionsItemSelected(item);
                break;
        }

        return isHandle;
    }

    @OnClick(R.id.btnOk)
    public void confirm() {
        // On success the ad, whose Range and CommunityIds were changed in place, goes back with
        // the chosen point as RESULT_OK extras.
        if (centerPoint == null || !RegexUtils.checkLatLng(centerPoint.Latitude, centerPoint.Longitude)) {
            ToastUtils.show(this, "请选择中心点");
        } else {
            Intent intent = new Intent(this.context, EditActivityInfo.class);
            intent.putExtra("ad", ad);
            intent.putExtra("centerPoint", centerPoint);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    // Snaps the bar to the nearest of the four range steps (1, 2, 5 km, unlimited)
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int currentProgress = seekBar.getProgress();

        // The cut points sit halfway between the 25, 50, 75 and 100 positions; for example a
        // release at 40 falls in 38 to 62, snaps to 50 and sets Range 2, then the list reloads for
        // that range.
        if (currentProgress < 38) {
            seekBar.setProgress(25);
            ad.Range = 1;
        } else if (38 <= currentProgress && currentProgress < 63) {
            seekBar.setProgress(50);
            ad.Range = 2;
        } else if (63 <= currentProgress && currentProgress < 88) {
            seekBar.setProgress(75);
            ad.Range = 5;
        } else if (88 <= currentProgress && currentProgress <= 100) {
            seekBar.setProgress(100);
            ad.Range = 9999;
        }

        loadCommunities(ad.Range, true);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Keeps the thumb at or above the first step; the setProgress call fires this listener
        // again with 25, which is not below 25, so it stops there.
        if (progress < 25) {
            seekBar.setProgress(25);
        }
    }

    /**
     * range and isRefresh go straight to searchCommunities along with the fixed arguments 1 and
     * 50; each toast branch returns without touching the list.
     */
    private void loadCommunities(int range, boolean isRefresh) {
        if (this.shopSummary == null)
            ToastUtils.show(this, "店铺信息无效");
        else if (this.centerPoint == null || !RegexUtils.checkLatLng(centerPoint.Latitude, centerPoint.Longitude)) {
            ToastUtils.show(this, "请选择中心点");
        } else {
            final ProgressDialog dialog = ProgressDialog.show(this, null, "加载小区");
            // Created on the calling thread, which for every caller here is the UI thread, so
            // handleMessage can dismiss the dialog and update the adapter after the background
            // call.
            final Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    dialog.dismiss();

                    if (msg.what == -1)
                        ToastUtils.show(EditActivityRange.this, R.string.load_error);
                    else {
                        PageResult<Community> result = (PageResult<Community>) msg.obj;
                        // A failed or empty result leaves the previous list on screen; only a
                        // non-empty result replaces its contents.
                        if (!result.isSuccess())
                            ToastUtils.show(EditActivityRange.this, R.string.load_error);
                        else if (result.getDatas() == null || result.getDatas().size() == 0)
                            ToastUtils.show(EditActivityRange.this, "没有查到小区，请更改范围后再试");
                        else {
                            communities.clear();
                            communities.addAll(result.getDatas());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            };

            new Thread() {
                public void run() {
                    Message msg = new Message();
                    try {
                        msg.what = 0;
                        msg.obj = appContext.searchCommunities(centerPoint.Latitude, centerPoint.Longitude, range, 1, 50, "", isRefresh);
                    } catch (Exception e) {
                        // Any exception from the search becomes what -1, which the handler shows
                        // as the load error toast.
                        msg.what = -1;
                    }
                    handler.sendMessage(msg);
                }
            }.start();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row's checked state is read before the adapter refreshes it, so unchecked means add
        // and checked means remove; the id is the adapter's item id for the clicked row.
        CheckedTextView ctv = (CheckedTextView) view.findViewById(R.id.ctvName);
        if (!ctv.isChecked()) {
            ad.CommunityIds.add(id);
        } else {
            ad.CommunityIds.remove(id);
        }
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 7:
                    // The defaults 91 and 181 lie outside valid latitude and longitude ranges, so
                    // a result without coordinates gives out-of-range values to the check below.
                    double latitude = data.getDoubleExtra("latitude", 91);
                    double longitude = data.getDoubleExtra("longitude", 181);
                    String address = data.getStringExtra("address");

                    if (RegexUtils.checkLatLng(latitude, longitude) && !StringUtils.isEmpty(address)) {
                        if (this.centerPoint == null) this.centerPoint = new ActivityCenterPoint();
                        // Strip the city/district/town prefix from the picked address
                        this.centerPoint.Name = address.replaceFirst("上海(市)?(.)+?区((.)+镇)?", "");
                        this.centerPoint.Latitude = latitude;
                        this.centerPoint.Longitude = longitude;
                        btnSetCenterPoint.setText(this.centerPoint.Name);
                        // A new point changes which communities fall inside the range, so the list
                        // is reloaded with the current step.
                        if (ad != null) loadCommunities(ad.Range, true);
                    }
                    break;
            }
        }
    }
}
