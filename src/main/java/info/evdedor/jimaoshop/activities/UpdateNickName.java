/*
 * Sends a new nickname through appContext.updateNickName. The OK button and the menu's OK action
 * both run setNickName, which checks the text, shows a progress dialog and makes the call on a new
 * thread. The result comes back through a Handler created on the main thread, which dismisses the
 * dialog and shows a toast. On success it opens the user center and finishes this activity.
 */
package info.evdedor.jimaoshop.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.utilities.StringUtils;
import info.evdedor.jimaoshop.utilities.ToastUtils;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.widgets.LabeledEditText;
import info.evdedor.sdk.models.LoginUser;
import info.evdedor.sdk.results.SingleResult;

public class UpdateNickName extends BaseActivity {

	@InjectView(R.id.letNickName)
	LabeledEditText letNickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_nickname);
		ButterKnife.inject(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.update_nickname, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean flag = true;
		switch (item.getItemId()) {
		case R.id.actionOk:
			setNickName();
			break;
		default:
			flag = super.onOptionsItemSelected(item);
			break;
		}
		return flag;
	}

	@OnClick(R.id.btnOk)
	public void setNickName() {
		final String nickName = letNickName.getText().toString();
		// Text of two characters or fewer is rejected, so "ab" fails and "abc" passes; isEmpty
		// also covers an empty field.
		if (StringUtils.isEmpty(nickName) || nickName.length() <= 2) {
			ToastUtils.show(this, R.string.nickname_invalid);
		} else {
			final ProgressDialog dialog = ProgressDialog.show(this, null, "提交中",
					true);
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					dialog.dismiss();
					// A thrown exception gives only a generic failure toast; a returned result
					// shows its own message, and only a successful one leaves this screen.
					if (msg.what == -1) {
						ToastUtils.show(UpdateNickName.this,
								R.string.operate_fail);
					} else {
						@SuppressWarnings("unchecked")
						SingleResult<LoginUser> result = (SingleResult<LoginUser>) msg.obj;
						ToastUtils.show(UpdateNickName.this,
								result.getMessage());
						if (result.isSuccess()) {
							UIHelper.showUserCenter(UpdateNickName.this);
							UpdateNickName.this.finish();
						}
					}
				}
			};
			new Thread() {
				public void run() {
					Message msg = new Message();
					try {
						msg.what = 0;
						msg.obj = appContext.updateNickName(nickName);
					} catch (Exception e) {
						msg.what = -1;
					}
					handler.sendMessage(msg);
				}
			}.start();
		}
	}
}
