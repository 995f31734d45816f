/*
 * Shows the logged-in user's nickname and a masked mobile number, and opens an edit screen when
 * either line is tapped. The text is refreshed from appContext in each onResume, so edits made in
 * those screens appear on return.
 */
package info.evdedor.jimaoshop.activities;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.RegexUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.sdk.models.LoginUser;

public class UserCenter extends BaseActivity {
	@InjectView(R.id.tvMobile)
	TextView tvMobile;
	@InjectView(R.id.tvNickName)
	TextView tvNickName;

	/**
	 * onResume overwrites this with appContext.getLoginUser(), which may be null; the labels then
	 * keep their last text.
	 */
	private LoginUser user=new LoginUser();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_center);
		ButterKnife.inject(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		user = appContext.getLoginUser();
		if (user != null) {
			tvNickName.setText(getString(R.string.nickname) + "  "
					+ user.NickName);

			// Mask the middle digits of a valid mobile number
			String pattern = "%1$s*****%2$s";
			// Keeps the first three characters and everything from index 8 on; for example,
			// 12345678901 becomes 123*****901. Numbers that fail checkMobile are shown unmasked.
			String mobile = RegexUtils.checkMobile(user.Mobile) ? String.format(
					pattern, user.Mobile.substring(0, 3),
					user.Mobile.substring(8)) : user.Mobile;
			tvMobile.setText(getString(R.string.phone) + "  " + mobile);
		}
	}

	@OnClick(R.id.tvNickName)
	public void updateNickName() {
		UIHelper.showUpdateNickName(this);
	}

	@OnClick(R.id.tvMobile)
	public void UpdatePhone() {
		UIHelper.showUpdateMobile(this);
	}
}
