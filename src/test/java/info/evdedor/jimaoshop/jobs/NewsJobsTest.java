/*
 * Drives the shop-message and property-notice screens under Robolectric against the stub server's
 * store. Both tests follow the same path: the list's publish menu opens the editor, the editor's
 * preview and release store a published message, then the published tab opens the detail, copies
 * it back into an editor, and deletes it through its context menu. Along the way the store is
 * checked for the message, its status and its attachment. Helpers stand in for platform steps the
 * tests cannot tap directly: context-menu delivery, saved instance state, private fields, and the
 * gallery-and-crop picture chain. Separate tests cover a preview opened before the shop has loaded
 * and a message refused for lacking a title.
 */
package info.evdedor.jimaoshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import info.evdedor.jimaoshop.AppTestBase;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.activities.PropertyNoticeDetail;
import info.evdedor.jimaoshop.activities.PropertyNoticeEdit;
import info.evdedor.jimaoshop.activities.PropertyNoticeList;
import info.evdedor.jimaoshop.activities.PropertyNoticePreview;
import info.evdedor.jimaoshop.activities.ShopManageDetail;
import info.evdedor.jimaoshop.activities.ShopMessageList;
import info.evdedor.jimaoshop.activities.ShopMessagePreview;
import info.evdedor.jimaoshop.activities.ShopMessagePublish;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J22 shop messages and J23 property notices, from their lists through publishing, reading, copying and deleting. */
public class NewsJobsTest extends AppTestBase {

    /** Taps the first row of the list, as the platform hands the row's view, position and id to the listener. */
    private static void tapFirstRow(ListView lv) {
        // The header count is the adapter position of the first data row, so headers are never
        // tapped as rows.
        clickItem(lv, lv.getHeaderViewsCount());
    }

    /** Long-press menu "delete" on the first row of the tab on screen, as the platform delivers the chosen item to the screen. */
    private static void deleteFirstRow(FragmentActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab);
        ListView lv = tabList(activity, R.id.pager, tab);
        // The first data row sits after any header views, as in tapFirstRow.
        int position = lv.getHeaderViewsCount();
        // The menu info carries that row's view, position and id, as a real long-press would hand
        // them to the screen.
        AdapterView.AdapterContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(
                lv.getAdapter().getView(position, null, lv), position, lv.getItemIdAtPosition(position));
        // Delivers the delete choice through onMenuItemSelected with the context-menu feature, and
        // asserts that the screen handled it.
        assertTrue(activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, contextMenuItem(R.string.delete_message, 0, info)));
    }

    /** The state the platform keeps of a screen it stops to re-create it (turned, or its process restored). */
    private static Bundle savedState(Activity activity) {
        // onSaveInstanceState is protected, so it is called by reflection into a fresh bundle; any
        // reflection failure fails the test.
        try {
            Bundle state = new Bundle();
            java.lang.reflect.Method save = Activity.class.getDeclaredMethod("onSaveInstanceState", Bundle.class);
            save.setAccessible(true);
            save.invoke(activity, state);
            return state;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object field(Object o, String name) {
        try {
            // getDeclaredField looks only at the object's own class, so the field must be declared
            // there and not in a superclass.
            java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A photo is picked from the gallery and cropped: the picture chain of the message editor. */
    private static void addPictureFromGallery(Activity editor) {
        // External storage is reported as mounted before the picture chain starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(editor, R.id.btnAddMessage);
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lvChild);
        // The first choice in the popup is the one that starts the gallery pick.
        choices.performItemClick(null, 0, 0);
        ShadowActivity shadow = shadowOf(editor);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        next(editor);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // the gallery answers with a media store row holding the photo's path
        Uri photo = Uri.parse("content://media/external/images/media/42");
        // The provider registered for the media authority answers the editor's query for the
        // picked uri, the step the comment above describes.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        next(editor);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop answers with a 400 × 300 bitmap in the data extra, which becomes the one
        // picture the editor shows.
        shadow.receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void shopMessageIsWrittenWithPicturePreviewedPublishedReadCopiedAndDeleted() {
        final long shopId = ownerWithShop("13900000801", "老板", "资讯小店", false);
        ShopMessageList list = start(ShopMessageList.class, new Intent().putExtra("shopId", shopId));
        shadowOf(list).clickMenuItem(R.id.actionPublish);

        final ShopMessagePublish editor = open(ShopMessagePublish.class, next(list));
        type(editor, R.id.letTitle, "周末八折");
        type(editor, R.id.letnotice_content, "本周六日全场八折");
        addPictureFromGallery(editor);
        final ViewGroup pics = (ViewGroup) editor.findViewById(R.id.llMessage);
        // the preview names the shop, which the editor loads when it opens
        waitUntil(() -> pics.getChildCount() == 1 && field(editor, "shop") != null);
        click(editor, R.id.btnPreview);
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);

        final ShopMessagePreview preview = open(ShopMessagePreview.class, next(editor));
        assertEquals("周末八折", text(preview.getWindow().getDecorView(), R.id.tvnoticetitle));
        assertEquals("资讯小店", text(preview.getWindow().getDecorView(), R.id.tvproertyame));
        // the draft keeps the date the editor gave it
        assertTrue(text(preview.getWindow().getDecorView(), R.id.tvreleasdate).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        waitUntil(() -> preview.findViewById(R.id.layImage).getVisibility() == View.VISIBLE);
        click(preview, R.id.btnRelease);
        waitUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);

        List<JsonObject> stored = server.store().find("messages", r -> r.get("ShopId").getAsLong() == shopId);
        assertEquals(1, stored.size());
        assertEquals(1, stored.get(0).get("Status").getAsInt());
        assertEquals("本周六日全场八折", stored.get(0).get("Content").getAsString());
        long messageId = stored.get(0).get("Id").getAsLong();
        // The picture was stored as one attachment tied to the message's id.
        assertEquals(1, server.store().find("attachments", a -> a.get("AssociateId").getAsLong() == messageId).size());

        final ShopMessageList published = open(ShopMessageList.class, next(preview));
        // Published messages are listed on the second tab.
        waitUntil(() -> rows(tabList(published, R.id.pager, 1)) == 1);
        tapFirstRow(tabList(published, R.id.pager, 1));
        final ShopManageDetail detail = open(ShopManageDetail.class, next(published));
        assertEquals("周末八折", text(detail.getWindow().getDecorView(), R.id.tvnoticetitle));
        waitUntil(() -> "资讯小店".equals(text(detail.getWindow().getDecorView(), R.id.tvname)));
        click(detail, R.id.btnCopy);
        ShopMessagePublish copy = open(ShopMessagePublish.class, next(detail));
        assertEquals("周末八折", text(copy.getWindow().getDecorView(), R.id.letTitle));
        // the detail re-created by the platform (turned, or its process restored) shows its picture page again
        waitUntil(() -> detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0") != null);
        // A new detail screen is built from the same intent and the saved bundle, and its picture
        // page must again get a view.
        ShopManageDetail turned = Robolectric.buildActivity(ShopManageDetail.class, detail.getIntent()).setup(savedState(detail)).get();
        waitUntil(() -> turned.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0").getView() != null);

        // Deletion acts on the published tab of the list opened earlier, and the store is then
        // left with no messages for this shop.
        deleteFirstRow(published, 1);
        waitUntil(() -> rows(tabList(published, R.id.pager, 1)) == 0);
        assertEquals(0, server.store().find("messages", r -> r.get("ShopId").getAsLong() == shopId).size());
    }

    @Test
    public void propertyNoticeIsWrittenPreviewedPublishedReadCopiedAndDeleted() {
        // The last argument differs from the shop-message test, and the stored row below gets Type
        // 1.
        final long shopId = ownerWithShop("13900000802", "老板", "望京物业", true);
        PropertyNoticeList list = start(PropertyNoticeList.class, new Intent().putExtra("shopId", shopId));
        shadowOf(list).clickMenuItem(R.id.actionPublish);

        final PropertyNoticeEdit editor = open(PropertyNoticeEdit.class, next(list));
        type(editor, R.id.letTitle, "停水通知");
        type(editor, R.id.letnotice_content, "周三上午停水");
        waitUntil(() -> field(editor, "shop") != null);
        click(editor, R.id.btnPreview);
        waitUntil(() -> shadowOf(editor).peekNextStartedActivity() != null);

        final PropertyNoticePreview preview = open(PropertyNoticePreview.class, next(editor));
        assertEquals("望京物业", text(preview.getWindow().getDecorView(), R.id.tvproertyame));
        click(preview, R.id.btnRelease);
        waitUntil(() -> shadowOf(preview).peekNextStartedActivity() != null);
        JsonObject stored = server.store().find("messages", r -> r.get("ShopId").getAsLong() == shopId).get(0);
        // The notice is stored in the same messages table, with Type 1 and, once released, Status
        // 1.
        assertEquals(1, stored.get("Type").getAsInt());
        assertEquals(1, stored.get("Status").getAsInt());

        final PropertyNoticeList published = open(PropertyNoticeList.class, next(preview));
        waitUntil(() -> rows(tabList(published, R.id.pager, 1)) == 1);
        tapFirstRow(tabList(published, R.id.pager, 1));
        final PropertyNoticeDetail detail = open(PropertyNoticeDetail.class, next(published));
        assertEquals("停水通知", text(detail.getWindow().getDecorView(), R.id.tvnoticetitle));
        waitUntil(() -> "望京物业".equals(text(detail.getWindow().getDecorView(), R.id.tvname)));
        click(detail, R.id.btnCopy);
        PropertyNoticeEdit copy = open(PropertyNoticeEdit.class, next(detail));
        assertEquals("停水通知", text(copy.getWindow().getDecorView(), R.id.letTitle));

        deleteFirstRow(published, 1);
        waitUntil(() -> rows(tabList(published, R.id.pager, 1)) == 0);
        assertTrue(server.store().find("messages", r -> r.get("ShopId").getAsLong() == shopId).isEmpty());
    }

    /** The editor opens while the server is down, so its shop never loads; then its preview is tapped. */
    private static Intent previewWithoutShop(Class<? extends Activity> editorClass, long shopId) {
        Activity editor;
        // The server is down while the editor starts, so its shop load fails; the wait for a new
        // toast marks that failure.
        serverDown();
        try {
            int shown = ShadowToast.shownToastCount();
            editor = start(editorClass, new Intent().putExtra("shopId", shopId));
            waitUntil(() -> ShadowToast.shownToastCount() > shown);
        } finally {
            // The server comes back before the preview is tapped, so only the shop load ran while
            // it was down.
            serverBack();
        }
        type(editor, R.id.letTitle, "先看预览");
        click(editor, R.id.btnPreview);
        // Returns the intent the preview tap started, to be opened by the caller.
        return nextScreen(editor);
    }

    @Test
    public void previewBeforeTheShopLoadsNamesTheShopFromTheSavedDraft() {
        final long shopId = ownerWithShop("13900000804", "老板", "慢网小店", true);
        ShopMessagePreview message = open(ShopMessagePreview.class, previewWithoutShop(ShopMessagePublish.class, shopId));
        // The preview still shows the shop's name although the editor never loaded the shop.
        assertEquals("慢网小店", text(message.getWindow().getDecorView(), R.id.tvproertyame));
        PropertyNoticePreview notice = open(PropertyNoticePreview.class, previewWithoutShop(PropertyNoticeEdit.class, shopId));
        assertEquals("慢网小店", text(notice.getWindow().getDecorView(), R.id.tvproertyame));
    }

    @Test
    public void messageWithoutTitleIsNotSaved() {
        final long shopId = ownerWithShop("13900000803", "老板", "空题小店", false);
        ShopMessagePublish editor = start(ShopMessagePublish.class, new Intent().putExtra("shopId", shopId));
        type(editor, R.id.letnotice_content, "只有内容");
        // Release without a title is refused with the title hint, and nothing reaches the store.
        click(editor, R.id.btnRelease);
        assertEquals(editor.getString(R.string.message_title_hint), toast());
        assertTrue(server.store().find("messages", r -> r.get("ShopId").getAsLong() == shopId).isEmpty());
    }
}
