/*
 * Shows one customer's profile and that customer's activity sign-up records for the current shop.
 * onCreate binds the views, builds the list adapter over the shared records list and reads the
 * user id from the intent. Each onResume checks the user id and the current shop, then starts
 * background loads. Each load runs its call on a new thread and posts the outcome to a Handler
 * created on the UI thread, and that Handler's handleMessage updates the views. A thrown exception
 * becomes what = -1, which the handler ignores.
 */
package info.evdedor.jimaoshop.activities;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.adapters.UserActivitySignupListItemAdapter;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.ActivitySignUpRecord;
import info.evdedor.sdk.models.UserInfo;
import info.evdedor.sdk.results.PageResult;
import info.evdedor.sdk.results.SingleResult;

import java.util.ArrayList;
import java.util.List;

public class UserActivitySignupList extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@InjectView(R.id.tvNickName)
	TextView tvNickName;
	@InjectView(R.id.tvMobile)
	TextView tvMobile;
	@InjectView(R.id.lvSignupRecords)
	ListView lvSignupRecords;
	@InjectView(R.id.ivAvatar)
	ImageView ivAvatar;

	/**
	 * The adapter holds this same list, so the handlers change it in place and call
	 * notifyDataSetChanged rather than replacing it.
	 */
	private List<Object> records = new ArrayList<Object>();
	private BaseAdapter adapter;
	private long userId;
	private UserInfo user;
	private BitmapManager bitmapManager;
	/** Only the first load may open a single record's detail; later loads list it. */
	private boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_activity_signup_records);
		ButterKnife.inject(this);

		// The thumbnail resource is decoded once here and given to BitmapManager, which loads the
		// avatar image later.
		bitmapManager = new BitmapManager(
				BitmapFactory.decodeResource(this.getResources(),
						R.drawable.thumbnail));

		// A missing extra yields 0, which onResume treats as invalid: it shows a toast and stops.
		userId = getIntent().getLongExtra("userId", 0);

		adapter = new UserActivitySignupListItemAdapter(this, records,
				appContext);
		lvSignupRecords.setAdapter(adapter);
		lvSignupRecords.setOnItemClickListener(this);
		// An empty drawable with a 10dp divider height leaves a blank gap between rows instead of
		// a drawn line.
		lvSignupRecords.setDivider(new BitmapDrawable());
		lvSignupRecords.setDividerHeight(UIHelper.dip2px(this, 10));
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (userId == 0) {
			ToastUtils.show(this, "无效的用户信息");
			return;
		}

		if (appContext.getCurrentShopSummary() == null) {
			ToastUtils.show(this, "无效的店铺");
			return;
		}

		// The profile is fetched on each resume until one load succeeds and is kept after that,
		// while the records reload on every resume.
		if (user == null) {
			loadUserInfo(userId);
		}

		loadSignupRecords(userId, appContext.getCurrentShopSummary().ShopId);
	}

	private void loadUserInfo(final long userId) {
		// Created on the calling UI thread, so handleMessage runs there and may touch views; the
		// worker thread only builds the message.
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what != -1) {
					SingleResult<UserInfo> result = (SingleResult<UserInfo>) msg.obj;

					// A failed result or null data leaves the previous name, mobile and avatar in
					// place. Avatar paths are relative to SERVER_API.
					if (result.isSuccess() && result.getData() != null) {
						user = result.getData();
						tvNickName.setText(user.NickName);
						tvMobile.setText(user.Mobile);
						if (!StringUtils.isEmpty(user.Avatar)) {
							bitmapManager.loadBitmap(AppConfig.SERVER_API + user.Avatar, ivAvatar);
						}
					}
				}
			}
		};

		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					// what 0 marks a returned result even when that result reports failure; only a
					// thrown exception sets -1.
					msg.obj = appContext.getUserInfo(userId);
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void loadSignupRecords(final long userId, final long shopId) {
		final Handler handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (msg.what != -1) {
					PageResult<ActivitySignUpRecord> result = (PageResult<ActivitySignUpRecord>) msg.obj;

					// A failed result shows its message and leaves both the list and firstLoad
					// unchanged.
					if (!result.isSuccess()) {
						ToastUtils.show(UserActivitySignupList.this,
								result.getMessage());
					} else {
						// An empty result clears the list so earlier records are not left showing,
						// then shows a toast.
						if (result.getDatas() == null
								|| result.getDatas().isEmpty()) {
							records.clear();
							adapter.notifyDataSetChanged();
							ToastUtils.show(UserActivitySignupList.this,
									"没有未确认的报名", Toast.LENGTH_LONG);
						} else {
							// On the first load a single record opens its detail directly instead of
							// being listed, so Back from that detail returns to this list.
							if (result.getDatas().size() == 1 && firstLoad) {
								UIHelper.showActivitySignUpInfo(
										UserActivitySignupList.this, result
												.getDatas().get(0));
							} else {
								records.clear();
								records.addAll(result.getDatas());
								adapter.notifyDataSetChanged();
							}
						}
						// Reached only on a successful result, so a failed or thrown first load
						// keeps firstLoad true. Example: the first resume returns 1 record and its
						// detail opens; Back resumes this screen, and the same 1 record is now
						// listed.
						firstLoad = false;
					}
				}
			}
		};

		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					msg.what = 0;
					msg.obj = appContext.getAcUserSubsList(shopId, userId, 1,
							50, true, 1);
				} catch (Exception e) {
					msg.what = -1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Nothing opens when the item id is 0. Otherwise the record is read from the row's plain
		// tag, which the list adapter must set to an ActivitySignUpRecord.
		if (id == 0) {
			return;
		}

		UIHelper.showActivitySignUpInfo(this, (ActivitySignUpRecord) view
				.getTag());
	}

}
