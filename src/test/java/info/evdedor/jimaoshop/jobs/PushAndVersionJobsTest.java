/*
 * Exercises the app's push receiver and its self-update path end to end under Robolectric. `push`
 * sends a broadcast whose integer "action" extra picks the kind: 10001 carries a JSON payload as
 * bytes, and 10002 carries a client id. The payload tests read what the notification manager
 * shadow recorded, keyed by notification id. The version tests follow the new-version broadcast
 * into NewVersionDialogActivity, then to the download request whose id is kept in default shared
 * preferences, and then to a faked completion broadcast. The DownloadsWithFiles shadow supplies
 * the local filename that the completion receiver reads.
 */
package info.evdedor.jimaoshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.AppStart;
import info.evdedor.jimaoshop.AppTestBase;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.activities.ManageSubscribeList;
import info.evdedor.jimaoshop.activities.NewVersionDialogActivity;
import info.evdedor.jimaoshop.activities.PointProductExchangeRecordList;
import info.evdedor.jimaoshop.activities.ProductList;
import info.evdedor.jimaoshop.activities.Settings;
import info.evdedor.jimaoshop.activities.ShopActivityList;
import info.evdedor.jimaoshop.activities.ShopActivitySignUpList;
import info.evdedor.jimaoshop.receivers.DownloadCompleteReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNotificationManager;

/** J28 push messages and the client id, J29 a new version from its broadcast to the installer. */
public class PushAndVersionJobsTest extends AppTestBase {

    /** Robolectric's download manager leaves out the downloaded file's name; the platform gives it. */
    @Implements(DownloadManager.class)
    public static class DownloadsWithFiles extends ShadowDownloadManager {
        /**
         * Rebuilds every row the stock shadow returns into a cursor with only status and local
         * filename. The filename is the path part of the row's local URI, so a receiver that asks
         * for COLUMN_LOCAL_FILENAME finds a value.
         */
        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            // The stock shadow's rows for the ids in the query; the status comes from whatever
            // setStatus last set on the request.
            Cursor rows = super.query(query);
            MatrixCursor out = new MatrixCursor(new String[]{DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_LOCAL_FILENAME});
            while (rows.moveToNext())
                out.addRow(new Object[]{rows.getInt(rows.getColumnIndex(DownloadManager.COLUMN_STATUS)),
                        Uri.parse(rows.getString(rows.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath()});
            // A fresh MatrixCursor sits before its first row, so callers can loop with moveToNext
            // as they would over a platform result.
            return out;
        }
    }

    /**
     * Idling the main looper delivers the broadcast and runs its receiver before this returns, so
     * callers can assert straight away.
     */
    private static void push(Intent extras) {
        // setAction changes the given intent and returns it, so the caller's extras are sent under
        // the push action.
        app().sendBroadcast(extras.setAction("info.evdedor.jimaoshop.push"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void j28_eachPayloadTypeNotifiesAndOpensItsScreen() {
        // Each row holds the payload type, the notification id it is posted under, and the screen
        // its content intent must open.
        Object[][] types = {
                {"NewPointProductExchangeRecord", R.id.message_new_pointproduct_exchange_record, PointProductExchangeRecordList.class},
                {"NewBooking", R.id.message_new_booking, ManageSubscribeList.class},
                {"NewActivitySignup", R.id.message_new_activity_signup, ShopActivitySignUpList.class},
                {"ClaimSuccess", R.id.message_claim_success, AppStart.class},
                {"ActivityApplySuccess", R.id.message_activity_apply_success, ShopActivityList.class},
                {"PointProductApplySuccess", R.id.message_point_product_apply_success, ProductList.class}};
        // The shadow keeps every notification posted, by id, so one per type can be looked up
        // after each push.
        ShadowNotificationManager notes = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));
        for (Object[] t : types) {
            // Title and content carry the type name, so each notification's text shows which
            // payload produced it.
            String payload = "{\"type\":\"" + t[0] + "\",\"title\":\"标题" + t[0] + "\",\"content\":\"内容" + t[0] + "\"}";
            push(new Intent().putExtra("action", 10001).putExtra("payload", payload.getBytes(StandardCharsets.UTF_8)));
            Notification n = notes.getNotification((Integer) t[1]);
            assertEquals("标题" + t[0], shadowOf(n).getContentTitle().toString());
            assertEquals("内容" + t[0], shadowOf(n).getContentText().toString());
            // The saved intent of the content PendingIntent names the activity a tap would open.
            assertEquals(((Class<?>) t[2]).getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        }
        // A payload type outside the table; it must post nothing.
        push(new Intent().putExtra("action", 10001).putExtra("payload", "{\"type\":\"Other\",\"title\":\"t\",\"content\":\"c\"}".getBytes()));
        // Six distinct ids were posted and the unknown type added none, so the count stays at the
        // table's length.
        assertEquals(types.length, notes.size());
    }

    @Test
    public void j28_withPushOffInSettingsNoNotificationButClientIdIsSavedAndBound() {
        // Logs in an owner, so AppContext.loginUser has an Id for the client-id binding checked
        // below.
        ownerWithShop("13900000401", "推送老板", "推送小店", false);
        Settings settings = start(Settings.class);
        // Push starts enabled, so one click turns it off.
        click(settings, R.id.ctvPushMessage);
        push(new Intent().putExtra("action", 10001).putExtra("payload", "{\"type\":\"NewBooking\",\"title\":\"t\",\"content\":\"c\"}".getBytes()));
        // With push off, a known payload type still posts no notification.
        assertEquals(0, shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).size());
        // Action 10002 carries the client id rather than a payload; it is handled even with push
        // off.
        push(new Intent().putExtra("action", 10002).putExtra("clientid", "cid-401"));
        assertEquals("cid-401", app().getGeTuiClientIdCache());
        // Binding to the server runs off the main thread, so the test polls the stub store until
        // the id is stored for this user.
        waitUntil(() -> "cid-401".equals(server.store().pushClientId(AppContext.loginUser.Id)));
        click(settings, R.id.ctvPushMessage); // on again: the app's settings file outlives one test
    }

    @Test
    @Config(shadows = DownloadsWithFiles.class)
    public void j29_newVersionIsDownloadedThenInstalled() throws Exception {
        // The url is relative to the server, and the intro separates its points with semicolons.
        app().sendBroadcast(new Intent(AppConfig.ACTION_NEW_VERSION_BROADCAST).putExtra("url", "/download/shop-2.0.apk")
                .putExtra("newVersionName", "2.0").putExtra("newVersionIntro", "修复问题;提升速度"));
        shadowOf(Looper.getMainLooper()).idle();
        // The receiver does not show a dialog itself; it starts NewVersionDialogActivity with the
        // offer's extras.
        Intent offer = shadowOf(app()).getNextStartedActivity();
        assertEquals(NewVersionDialogActivity.class.getName(), offer.getComponent().getClassName());
        NewVersionDialogActivity dialog = start(NewVersionDialogActivity.class, offer);
        // Each semicolon in the intro becomes a line break in the dialog.
        assertEquals("修复问题\n提升速度", text(dialog.getWindow().getDecorView(), R.id.tvVersionInfo));

        // OK finishes the dialog and enqueues the download.
        click(dialog, R.id.tvOk);
        assertTrue(dialog.isFinishing());
        // The dialog stores the download id under DOWNLOAD_KEY; -1 would mean nothing was
        // enqueued.
        long id = PreferenceManager.getDefaultSharedPreferences(app()).getLong(DownloadCompleteReceiver.DOWNLOAD_KEY, -1);
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(id));
        // The relative url from the broadcast is prefixed with SERVER_API.
        assertEquals(AppConfig.SERVER_API + "/download/shop-2.0.apk", request.getUri().toString());
        assertTrue(request.getTitle().toString().endsWith("2.0"));

        // the platform downloads the file, then tells the app
        File apk = new File(request.getDestination().getPath());
        // A few bytes written to the request's destination, so the file the install intent points
        // at exists.
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        // Only requests marked successful reach the install branch of the receiver.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // This is the broadcast the platform sends when a download ends, carrying its id.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        // On success the receiver starts the package installer: ACTION_VIEW on the file with the
        // APK MIME type.
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    @Config(shadows = DownloadsWithFiles.class)
    public void j29_failedDownloadOpensTheLinkInstead() {
        // Started directly with its extras, skipping the broadcast the other test covers; no intro
        // is given.
        NewVersionDialogActivity dialog = start(NewVersionDialogActivity.class, new Intent()
                .putExtra("url", "/download/shop-3.0.apk").putExtra("newVersionName", "3.0"));
        click(dialog, R.id.tvOk);
        long id = PreferenceManager.getDefaultSharedPreferences(app()).getLong(DownloadCompleteReceiver.DOWNLOAD_KEY, -1);
        DownloadManager downloads = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
        // A failed status sends the receiver down its fallback branch.
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        // Instead of installing, the receiver opens the full download link for viewing.
        Intent browse = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(AppConfig.SERVER_API + "/download/shop-3.0.apk", browse.getDataString());
        // The failed download is removed from the manager, so no request is left behind.
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }
}
