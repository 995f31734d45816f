package info.evdedor.jimaoshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * Runs the app under Robolectric against the API server stand-in, reached through the JVM's proxy
 * settings so that AppConfig.SERVER_API stays as written.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The server stops answering: the app's requests fail as on a lost network, until serverBack(). */
    protected static void serverDown() {
        System.setProperty("http.proxyPort", "1");
    }

    protected static void serverBack() {
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @Before
    public void forgetLoggedInUser() {
        // the app keeps its user in a static field, which outlives one test's application
        AppContext.loginUser = null;
    }

    /** Idles the main looper until the condition holds, while the screens' threads talk to the server. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The intent of the next screen the activity started, or null. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The application under test. */
    protected static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    /** Another AppContext over the same files: the app in another run (before or after a restart). */
    protected static AppContext anotherRun() throws Exception {
        AppContext other = new AppContext();
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(other, app().getBaseContext());
        other.onCreate();
        return other;
    }

    /** Logs the user in through AppContext.userLogin with the password "secret"; the login must succeed. */
    protected static void login(String mobile) {
        assertTrue(app().userLogin(mobile, "secret", true).isSuccess());
    }

    /** An owner (password "secret") with a new shop, logged in through AppContext.userLogin; returns the shop id. */
    protected static long ownerWithShop(String mobile, String nickName, String shopName, boolean property) {
        long shopId = server.store().createOwnerWithShop(mobile, "secret", nickName, shopName, property);
        login(mobile);
        return shopId;
    }

    /** Waits for the next screen the activity starts. */
    protected static Intent nextScreen(Activity activity) {
        Intent[] got = new Intent[1];
        waitUntil(() -> (got[0] = next(activity)) != null);
        return got[0];
    }

    /** The class name of the screen an intent names. */
    protected static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Waits until the latest toast shows this text. */
    protected static void waitToast(String text) {
        waitUntil(() -> text.equals(toast()));
    }

    /** Starts the screen an intent names with the intent as the platform delivers it: parcelled, so extras are copies. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return start(type, delivered);
    }

    /** The number of data rows of a list (headers and footers left out). */
    protected static int rows(ListView lv) {
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The view of the list's n-th data row, as the list's adapter draws it. */
    protected static View rowView(ListView lv, int n) {
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + n, null, lv);
    }

    /** Taps the item at position, as the platform hands the item's view, position and id to the listener. */
    protected static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The owner scrolls the list to its end and lets go. */
    protected static void scrollToEnd(ListView lv) {
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 20000);
        shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The owner drags the list down to its top, on past the header's height, and lets go. */
    protected static void pull(ListView lv) {
        long t = SystemClock.uptimeMillis();
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1000}, {MotionEvent.ACTION_MOVE, 2000},
                {MotionEvent.ACTION_MOVE, 3000}, {MotionEvent.ACTION_UP, 3000}})
            lv.onTouchEvent(MotionEvent.obtain(t, t, e[0], 10, 10 + e[1], 0));
    }

    /**
     * On a lost network a pull (and with scroll, a scroll to the end) fails: the pull header closes and the
     * footer tells the error, with its spinner stopped.
     */
    protected static void offline(ListView lv, boolean scroll) {
        View foot = lv.getAdapter().getView(lv.getCount() - 1, null, lv);
        View head = lv.getAdapter().getView(0, null, lv);
        String error = lv.getContext().getString(R.string.load_error);
        serverDown();
        try {
            pull(lv);
            waitUntil(() -> error.equals(text(foot, R.id.listview_foot_more)));
            assertEquals(lv.getContext().getString(R.string.pull_to_refresh_pull_label),
                    ((TextView) ((ViewGroup) head).getChildAt(0)).getText().toString());
            if (scroll) {
                scrollToEnd(lv);
                waitUntil(() -> error.equals(text(foot, R.id.listview_foot_more)));
                assertEquals(View.GONE, foot.findViewById(R.id.listview_foot_progress).getVisibility());
            }
        } finally {
            serverBack();
        }
    }

    /** The list (R.id.lv) of one tab of the pager pagerId (a fragment page), or null while that page has no view. */
    protected static ListView tabList(Activity activity, int pagerId, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(pagerId);
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        return page == null ? null : (ListView) page.findViewById(R.id.lv);
    }

    /** The list (R.id.lv) of one tab of the R.id.pager pager, once its page has its view. */
    protected static ListView tab(Activity activity, int position) {
        ListView[] lv = new ListView[1];
        waitUntil(() -> (lv[0] = tabList(activity, R.id.pager, position)) != null);
        return lv[0];
    }

    /** A menu item of the group carrying its menu info, as the platform delivers a chosen context menu item. */
    protected static RoboMenuItem contextMenuItem(int itemId, int groupId, ContextMenu.ContextMenuInfo info) {
        RoboMenuItem item = new RoboMenuItem(itemId) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return info;
            }
        };
        item.setGroupId(groupId);
        return item;
    }

    /** The gallery's media store as the picker app would answer: one picked image with its file path. */
    public static class Gallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{"_data"});
            c.addRow(new Object[]{"/sdcard/DCIM/picked.jpg"});
            return c;
        }
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle(); // "scan_file" of a camera's output file: its content uri
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
            return out;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Mounts the external storage and puts the Gallery in place as the media store. */
    protected static void mountGallery() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(Gallery.class, "media");
    }
}
