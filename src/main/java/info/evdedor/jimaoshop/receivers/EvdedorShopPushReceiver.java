/*
 * Handles push broadcasts whose extras carry an int "action". Action 10001 delivers a JSON payload
 * and 10002 delivers a client id, and any other value is ignored. The client id is cached and then
 * bound through the application object. A payload is parsed only when the application allows push.
 * Its "type" picks which activity the notification opens and its notification id, and the
 * exchange-record type also gets a bundled raw sound. Every notify helper funnels into one method
 * that builds an auto-cancelling notification.
 */
package info.evdedor.jimaoshop.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.AppStart;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.activities.ManageSubscribeList;
import info.evdedor.jimaoshop.activities.PointProductExchangeRecordList;
import info.evdedor.jimaoshop.activities.ProductList;
import info.evdedor.jimaoshop.activities.ShopActivityList;
import info.evdedor.jimaoshop.activities.ShopActivitySignUpList;

import org.json.JSONException;
import org.json.JSONObject;

public class EvdedorShopPushReceiver extends BroadcastReceiver {

	private static final String NewPointProductExchangeRecord = "NewPointProductExchangeRecord";
	private static final String NewBooking = "NewBooking";
	private static final String NewActivitySignup = "NewActivitySignup";
	private static final String ClaimSuccess = "ClaimSuccess";
	private static final String ActivityApplySuccess = "ActivityApplySuccess";
	private static final String PointProductApplySuccess = "PointProductApplySuccess";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		switch (bundle.getInt("action")) {
		case 10001:
			byte[] payload = bundle.getByteArray("payload");
			handlePayloadMessage(context, payload);
			break;
		case 10002:
			String cid = bundle.getString("clientid");
			bindGeTuiClientId(context, cid);
			break;
		}
	}

	private void bindGeTuiClientId(Context context, String clientId) {
		AppContext appContext = (AppContext) context.getApplicationContext();
		// The id is cached before binding, so it is kept even if the bind step does not complete.
		appContext.saveGeTuiClientIdCache(clientId);
		appContext.bindGeTuiClientId(context, clientId);
	}

	private void handlePayloadMessage(Context context, byte[] payload) {
		// With push turned off in Settings, a payload posts no notification.
		if (payload != null && ((AppContext) context.getApplicationContext()).allowPushMessage()) {
			try {
				// The bytes are decoded with the platform default charset.
				String jsonString = new String(payload);
				JSONObject root = new JSONObject(jsonString);
				// A payload without a type is dropped; if title or content is missing, getString
				// throws, the exception is printed and nothing is posted. A type that matches none
				// of the six constants also posts nothing.
				if (!root.isNull("type")) {
					String type = root.getString("type");
					String title = root.getString("title");
					String content = root.getString("content");
					if (NewPointProductExchangeRecord.equals(type))
						notifyNewPointProductExchangeRecord(context, title, content);
					else if (NewBooking.equals(type))
						notifyNewBooking(context, title, content);
					else if (NewActivitySignup.equals(type))
						notifyNewActivitySignup(context, title, content);
					else if (ClaimSuccess.equals(type))
						notifyClaimSuccess(context, title, content);
					else if (ActivityApplySuccess.equals(type))
						notifyActivityApplySuccess(context, title, content);
					else if(PointProductApplySuccess.equals(type))
						notifyPointProductApplySuccess(context, title, content);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void notifyNewPointProductExchangeRecord(Context context,
			String title, String content) {
		// The URI points at the raw sound resource packaged inside this app.
		Uri newExchangeRecord = Uri.parse("android.resource://"
				+ context.getPackageName() + "/" + R.raw.newexchangerecord);
		notify(context, title, content, PointProductExchangeRecordList.class,
				R.id.message_new_pointproduct_exchange_record,
				newExchangeRecord);
	}

	private void notifyNewBooking(Context context, String title, String content) {
		notify(context, title, content, ManageSubscribeList.class,
				R.id.message_new_booking);
	}

	private void notifyNewActivitySignup(Context context, String title,
			String content) {
		notify(context, title, content, ShopActivitySignUpList.class,
				R.id.message_new_activity_signup);
	}

	private void notifyClaimSuccess(Context context, String title,
			String content) {
		notify(context, title, content, AppStart.class, R.id.message_claim_success);
	}

	private void notifyActivityApplySuccess(Context context, String title,
			String content) {
		notify(context, title, content, ShopActivityList.class,
				R.id.message_activity_apply_success);
	}
	
	private void notifyPointProductApplySuccess(Context context, String title, String content)
	{
		notify(context, title, content, ProductList.class, R.id.message_point_product_apply_success);
	}

	/**
	 * Passes a null sound, which makes the full overload use the default notification sound.
	 */
	private void notify(Context context, String title, String content,
			Class<?> activity, int notificationId) {
		notify(context, title, content, activity, notificationId, null);
	}

	@SuppressWarnings("deprecation")
	private void notify(Context context, String title, String content,
			Class<?> activity, int notificationId, Uri customSound) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, activity);
		// Each target activity class gives a different intent, so these pending intents stay
		// distinct even though they share request code 0.
		PendingIntent pd = PendingIntent.getActivity(context, 0, intent, 0);
		Notification nf = new Notification.Builder(context).setContentTitle(title)
				.setContentText(content).setContentIntent(pd).build();
		// Plain assignment replaces any flags the builder set, leaving only auto-cancel, so a tap
		// dismisses the notification.
		nf.flags = Notification.FLAG_AUTO_CANCEL;
		nf.icon = R.drawable.ic_launcher;
		nf.tickerText = title;
		if (customSound == null)
			nf.defaults = Notification.DEFAULT_SOUND;
		else {
			nf.sound = customSound;
		}
		// Each message type has a fixed notification id, so a new message of the same type
		// replaces the one still showing.
		nm.notify(notificationId, nf);
	}
}
