/*
 * Forwards a new-version broadcast to NewVersionDialogActivity, copying its url, name and intro
 * extras. The activity starts in a new task, since a receiver has none, and is kept out of the
 * back stack.
 */
package info.evdedor.jimaoshop.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import info.evdedor.jimaoshop.activities.NewVersionDialogActivity;

public class NewVersionReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String url = intent.getStringExtra("url");
		String newVersionName = intent.getStringExtra("newVersionName");
		String newVersionIntro = intent.getStringExtra("newVersionIntro");
		Intent i = new Intent(context, NewVersionDialogActivity.class);
		i.putExtra("newVersionName", newVersionName);
		i.putExtra("newVersionIntro", newVersionIntro);
		i.putExtra("url", url);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		context.startActivity(i);
	}
}
