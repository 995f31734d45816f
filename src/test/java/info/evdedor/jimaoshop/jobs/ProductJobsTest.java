/*
 * Exercises the point-product screens end to end against the stub server's store. Products are
 * inserted straight into the store with a status (1 on sale, 0 draft, 2 applying for publication),
 * and the tests read status, inventory and exchange rows back from it after the screens act. The
 * list screens are driven through their tabs: product positions come from the adapter's Product
 * items plus one for the pull header, and taps and context-menu choices are delivered to that
 * position. Started screens are followed through their next intents. The editor, detail, inventory
 * and exchange-record screens are checked for their validation toasts and server changes, and
 * recreated screens for the tabs they restore.
 */
package info.evdedor.jimaoshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.AppTestBase;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.activities.PointAccountList;
import info.evdedor.jimaoshop.activities.PointProductExchangRecordDetail;
import info.evdedor.jimaoshop.activities.PointProductExchangeRecordList;
import info.evdedor.jimaoshop.activities.ProductChangeInventory;
import info.evdedor.jimaoshop.activities.ProductDetail;
import info.evdedor.jimaoshop.activities.ProductList;
import info.evdedor.jimaoshop.activities.ProductPreview;
import info.evdedor.jimaoshop.activities.ProductsEdit;
import info.evdedor.sdk.models.PointProductExchangeRecords;
import info.evdedor.sdk.models.Product;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J18-J21: the shop's point products (lists, editor, detail, inventory) and their exchange records. */
public class ProductJobsTest extends AppTestBase {

    /**
     * The cup starts on sale and the bag as a draft, so each tab begins with a known set of
     * products.
     */
    @Test
    public void j18ListsByStatusAndTheirContextMenus() {
        long shopId = owner("13900000181");
        long cup = product(shopId, "保温杯", 1, 5), bag = product(shopId, "帆布袋", 0, 8);
        ProductList a = start(ProductList.class, list(ProductList.class, shopId));
        ListView onSale = tab(a, 0);
        waitUntil(() -> names(onSale).equals(Arrays.asList("保温杯")));

        menu(a, onSale, "保温杯", R.string.apply_add_inventory);
        Intent change = next(a);
        assertEquals(ProductChangeInventory.class.getName(), change.getComponent().getClassName());
        assertEquals(cup, change.getLongExtra("productId", 0));
        // The inventory screen gets type 0 for adding stock and type 1 for taking it away.
        assertEquals(0, change.getIntExtra("type", -1));
        menu(a, onSale, "保温杯", R.string.apply_jian_inventory);
        assertEquals(1, next(a).getIntExtra("type", -1));

        menu(a, onSale, "保温杯", R.string.set_off_shelves);
        // Taking the cup off the shelf sets its status to 0, so it leaves the on-sale tab and
        // later appears among the drafts.
        waitUntil(() -> status(cup) == 0 && names(onSale).isEmpty());

        pager(a).setCurrentItem(2);
        ListView drafts = tab(a, 2);
        waitUntil(() -> names(drafts).containsAll(Arrays.asList("保温杯", "帆布袋")));
        tap(drafts, "帆布袋");
        Intent edit = next(a);
        assertEquals(ProductsEdit.class.getName(), edit.getComponent().getClassName());
        assertEquals(bag, ((Product) edit.getSerializableExtra("product")).Id);

        menu(a, drafts, "帆布袋", R.string.publish);
        // Publishing a draft sets status 2, which moves it to the applying tab.
        waitUntil(() -> status(bag) == 2 && !names(drafts).contains("帆布袋"));
        menu(a, drafts, "保温杯", R.string.delete_product);
        waitUntil(() -> server.store().get("products", cup) == null && names(drafts).isEmpty());

        ListView applying = tab(a, 1);
        pull(applying);
        waitUntil(() -> names(applying).equals(Arrays.asList("帆布袋")));
        // Approving the bag on the server moves it from the applying tab to the on-sale tab, which
        // shows it only after a pull.
        server.store().auditProduct(bag, true, "");
        pager(a).setCurrentItem(0);
        ListView published = tab(a, 0);
        pull(published);
        waitUntil(() -> names(published).equals(Arrays.asList("帆布袋")));
    }

    /**
     * Twelve products on sale make a first page of 10 and a second page of 2; one of them gets a
     * picture 37 wide so its image can be told from the placeholder.
     */
    @Test
    public void j18FailedLoadsAreRetriedAndTheRestartedScreenKeepsItsTabs() {
        long shopId = owner("13900000182");
        for (int n = 1; n <= 11; n++) product(shopId, "商品" + n, 1, 5);
        long pictured = product(shopId, "有图商品", 1, 5);
        assertTrue(app().uploadAttachment("PointProduct", pictured, picture(37)).isSuccess());
        ActivityController<ProductList> c = Robolectric.buildActivity(ProductList.class, list(ProductList.class, shopId)).setup();
        ListView onSale = tab(c.get(), 0);
        waitUntil(() -> names(onSale).size() == 10 && names(onSale).contains("有图商品"));

        // a row bound to the pictured product and at once recycled for another shows no picture of the first
        int p = names(onSale).indexOf("有图商品") + 1;
        View first = onSale.getAdapter().getView(p, null, onSale);
        waitUntil(() -> shows(first, 37));
        View recycled = onSale.getAdapter().getView(p, null, onSale);
        // Binding the same view to another position before its picture arrives must not let the
        // first product's picture land in it.
        onSale.getAdapter().getView(p == 1 ? 2 : 1, recycled, onSale);
        View later = onSale.getAdapter().getView(p, null, onSale);
        waitUntil(() -> shows(later, 37));
        assertFalse(shows(recycled, 37));
        // back at the top of the list, the owner pulls it down on a lost network, then scrolls to its end
        shadowOf(onSale).getOnScrollListener().onScroll(onSale, 0, 1, onSale.getCount());
        offline(onSale, true);
        // the page that failed is asked for again
        scrollToEnd(onSale);
        waitUntil(() -> names(onSale).size() == 12);

        // After recreate the tab's fragment is restored rather than built again, so its list has
        // to be found through the fragment manager.
        c.recreate();
        ListView again = restartedTab(c.get(), 0);
        waitUntil(() -> names(again).size() == 10);
    }

    /**
     * Fills every field the editor checks, with start and end a year apart so the dates pass.
     */
    @Test
    public void j19CreateWithPictureDraftReopenPreviewPublish() {
        mountGallery();
        long shopId = owner("13900000191");
        ProductList list = start(ProductList.class, list(ProductList.class, shopId));
        list.onOptionsItemSelected(new RoboMenuItem(R.id.actionPublish));
        ProductsEdit e = start(ProductsEdit.class, next(list));
        type(e, R.id.letTitle, "竹制砧板");
        type(e, R.id.letDescription, "整竹压制");
        type(e, R.id.letPrompt, "到店自取");
        type(e, R.id.letexchange, "300");
        type(e, R.id.letOriginalPrice, "19.9");
        type(e, R.id.letProductCount, "12");
        pickTime(e, R.id.btnStartTime, 0);
        pickTime(e, R.id.btnEndTime, 1);

        click(e, R.id.btnAddPic);
        ListView from = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvChild);
        // Item 1 of the popup starts the picture-picking flow.
        from.performItemClick(null, 1, 1);
        ShadowActivity se = shadowOf(e);
        // The first started activity returns without data; the second returns a 400x300 bitmap in
        // the data extra, which the editor adds as one picture.
        se.receiveResult(se.getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        se.receiveResult(se.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        LinearLayout pics = (LinearLayout) e.findViewById(R.id.llPicHolder);
        waitUntil(() -> pics.getChildCount() == 1);

        click(e, R.id.btnDraft);
        opened(e, ProductList.class);
        // Saving a draft stores status 0, the typed inventory of 12, and the picture as one
        // attachment tied to the new product id.
        JsonObject saved = server.store().find("products", r -> "竹制砧板".equals(r.get("Name").getAsString())).get(0);
        long id = saved.get("Id").getAsLong();
        assertEquals(0, status(id));
        assertEquals(12, saved.get("Inventory").getAsInt());
        assertEquals(1, server.store().find("attachments", r -> r.get("AssociateId").getAsLong() == id).size());

        ProductList again = start(ProductList.class, list(ProductList.class, shopId));
        pager(again).setCurrentItem(2);
        ListView drafts = tab(again, 2);
        waitUntil(() -> names(drafts).contains("竹制砧板"));
        tap(drafts, "竹制砧板");
        ProductsEdit reopened = start(ProductsEdit.class, next(again));
        assertEquals("竹制砧板", text(reopened.getWindow().getDecorView(), R.id.letTitle));
        assertEquals("19.9", text(reopened.getWindow().getDecorView(), R.id.letOriginalPrice));
        assertEquals("12", text(reopened.getWindow().getDecorView(), R.id.letProductCount));
        LinearLayout shown = (LinearLayout) reopened.findViewById(R.id.llPicHolder);
        waitUntil(() -> shown.getChildCount() == 1);

        click(reopened, R.id.btnPreview);
        ProductPreview preview = start(ProductPreview.class, opened(reopened, ProductPreview.class));
        String url = shadowOf((WebView) preview.findViewById(R.id.wbWeb)).getLastLoadedUrl();
        // The preview loads the server's detail page for the saved id, and publishing from it sets
        // status 2.
        assertEquals(AppConfig.SERVER_API + "/pointproduct/pointproductdetail?productId=" + id, url);
        assertTrue(page(url).contains("竹制砧板"));
        click(preview, R.id.btnPublish);
        opened(preview, ProductList.class);
        assertEquals(2, status(id));
    }

    /**
     * Each click on draft is refused with the toast of the first field still empty, and then that
     * field is filled, in the order title, points, price, inventory.
     */
    @Test
    public void j19EmptyRequiredFieldsGetTheCodesToasts() {
        long shopId = owner("13900000192");
        ProductsEdit e = start(ProductsEdit.class, new Intent(app(), ProductsEdit.class).putExtra("shopId", shopId));
        String[] fields = {"标题", "10", "5", "3"};
        int[] ids = {R.id.letTitle, R.id.letexchange, R.id.letOriginalPrice, R.id.letProductCount};
        int[] toasts = {R.string.product_input_title, R.string.change_evdedor, R.string.input_price, R.string.input_inventory};
        for (int n = 0; n < ids.length; n++) {
            click(e, R.id.btnDraft);
            assertEquals(e.getString(toasts[n]), toast());
            type(e, ids[n], fields[n]);
        }
        click(e, R.id.btnDraft);
        // With no start time picked the start is refused; picking one a year ahead then leaves the
        // end time missing.
        assertEquals("起始时间无效，请重新选择", toast());
        pickTime(e, R.id.btnStartTime, 1);
        click(e, R.id.btnDraft);
        assertEquals("结束时间无效，请重新选择", toast());
        // An end time picked with no years added falls before the start a year ahead, so that
        // ordering is refused.
        pickTime(e, R.id.btnEndTime, 0);
        click(e, R.id.btnDraft);
        assertEquals("结束时间不能早于开始时间，请重新选择", toast());
        // No refused save may have created a product for the shop.
        assertTrue(server.store().rows("products").stream().noneMatch(r -> r.get("ShopId").getAsLong() == shopId));
    }

    @Test
    public void j20DetailLinksAndInventoryChanges() {
        long shopId = owner("13900000201");
        // The bowl starts with 5 in stock: adding 3 makes 8, then taking away 2 makes 6.
        long id = product(shopId, "陶瓷碗", 1, 5);
        ProductList a = start(ProductList.class, list(ProductList.class, shopId));
        ListView onSale = tab(a, 0);
        waitUntil(() -> names(onSale).contains("陶瓷碗"));
        tap(onSale, "陶瓷碗");
        ProductDetail d = start(ProductDetail.class, next(a));
        String url = shadowOf((WebView) d.findViewById(R.id.wbWeb)).getLastLoadedUrl();
        assertEquals(AppConfig.URL_POINT_PRODUCT_DETAIL + id, url);
        assertTrue(page(url).contains("陶瓷碗"));
        click(d, R.id.btnpointorder);
        assertEquals(shopId, opened(d, PointProductExchangeRecordList.class).getLongExtra("shopId", 0));
        click(d, R.id.btnpointaccount);
        assertEquals(shopId, opened(d, PointAccountList.class).getLongExtra("shopId", 0));
        click(d, R.id.btnCorp);
        Product copy = (Product) opened(d, ProductsEdit.class).getSerializableExtra("product");
        // Copying opens the editor with a product whose Id is 0, so saving it creates a new
        // product with the same name.
        assertEquals(0, copy.Id);
        assertEquals("陶瓷碗", copy.Name);

        ProductChangeInventory add = inventory(shopId, id, 0);
        type(add, R.id.letProductCount, "3");
        type(add, R.id.letDescription, "补货");
        click(add, R.id.btnSave);
        waitUntil(() -> inventoryOf(id) == 8 && "新增库存量保存成功".equals(toast()));
        assertEquals(ProductList.class.getName(), next(add).getComponent().getClassName());
        ProductChangeInventory cut = inventory(shopId, id, 1);
        type(cut, R.id.letProductCount, "2");
        type(cut, R.id.letDescription, "破损");
        click(cut, R.id.btnSave);
        waitUntil(() -> inventoryOf(id) == 6 && "减少库存量保存成功".equals(toast()));
        // The second log entry is the reduction, stored as a negative quantity together with its
        // reason.
        JsonObject log = server.store().find("inventorylog", r -> r.get("ProductId").getAsLong() == id).get(1);
        assertEquals(-2, log.get("Quantity").getAsInt());
        assertEquals("破损", log.get("Reason").getAsString());
    }

    @Test
    public void j20InventoryRefusals() {
        long shopId = owner("13900000202");
        long id = product(shopId, "木梳", 1, 2);
        // With 2 in stock, a save with no count is refused for the count, and a cut of 3 is
        // refused for short stock, leaving 2 and opening nothing.
        ProductChangeInventory cut = inventory(shopId, id, 1);
        click(cut, R.id.btnSave);
        assertEquals(cut.getString(R.string.input_inventory), toast());
        type(cut, R.id.letProductCount, "3");
        click(cut, R.id.btnSave);
        waitUntil(() -> "库存不足，无法减少".equals(toast()));
        assertEquals(2, inventoryOf(id));
        assertEquals(null, next(cut));
    }

    /**
     * Two exchange records for one product start untreated; the list shows the later one first.
     */
    @Test
    public void j21ExchangeRecordsConfirmedOrLeftUntreated() {
        long shopId = owner("13900000211");
        long id = product(shopId, "雨伞", 1, 10);
        long li = server.store().addExchangeRecord(id, 501, "李女士", "13800000001", 2);
        long wang = server.store().addExchangeRecord(id, 502, "王先生", "13800000002", 1);
        ActivityController<PointProductExchangeRecordList> c = Robolectric.buildActivity(PointProductExchangeRecordList.class,
                list(PointProductExchangeRecordList.class, shopId)).setup();
        PointProductExchangeRecordList a = c.get();
        ListView untreated = tab(a, 0), processed = tab(a, 1);
        waitUntil(() -> users(untreated).equals(Arrays.asList("王先生", "李女士")) && users(processed).isEmpty());

        row(untreated, users(untreated).indexOf("李女士") + 1).findViewById(R.id.tvName).performClick();
        PointProductExchangRecordDetail d = start(PointProductExchangRecordDetail.class, next(a));
        View page = d.getWindow().getDecorView();
        assertEquals("李女士", text(page, R.id.tvordname));
        assertEquals("13800000001", text(page, R.id.btphone));
        // The product is worth 20 points, so the two items of the first record cost 2 * 20 = 40
        // points in the message.
        assertEquals("20" + d.getString(R.string.point_evdedor), text(page, R.id.tvpoint));
        assertEquals(String.format(d.getString(R.string.exchange_message), 2 * 20), text(page, R.id.tvmessage));
        ShadowToast.reset();
        click(d, R.id.btnconfirm);
        assertEquals(PointProductExchangeRecordList.class.getName(), nextScreen(d).getComponent().getClassName());
        // Confirming sets the record's status to 2 and returns to the record list.
        waitUntil(() -> exchangeStatus(li) == 2 && toast() != null);

        pull(untreated);
        pull(processed);
        waitUntil(() -> users(untreated).equals(Arrays.asList("王先生")) && users(processed).equals(Arrays.asList("李女士")));
        row(processed, 1).findViewById(R.id.tvName).performClick();
        // A processed record's row opens no detail screen.
        assertEquals(null, next(a));

        row(untreated, 1).findViewById(R.id.tvName).performClick();
        PointProductExchangRecordDetail w = start(PointProductExchangRecordDetail.class, next(a));
        ShadowToast.reset();
        click(w, R.id.btncancel);
        waitUntil(() -> toast() != null);
        // Cancelling from the detail leaves the second record untreated with status 1.
        assertEquals(1, exchangeStatus(wang));

        c.recreate();
        ListView untreatedAgain = restartedTab(c.get(), 0), processedAgain = restartedTab(c.get(), 1);
        // The recreated screen restores both tabs, and they show the same split as before.
        waitUntil(() -> users(untreatedAgain).equals(Arrays.asList("王先生")) && users(processedAgain).equals(Arrays.asList("李女士")));
    }

    // ---- a few lines of set-up and driving ----

    /** A logged-in owner of a new shop; returns the shop id. */
    private static long owner(String mobile) {
        return ownerWithShop(mobile, "店主", "积分小店" + mobile, false);
    }

    /**
     * Every product is worth 20 points at an original price of 10, with times in the
     * /Date(millis)/ form, and is on sale from now for 30 days (86400000 ms * 30).
     */
    private static long product(long shopId, String name, int status, int inventory) {
        JsonObject p = new JsonObject();
        p.addProperty("Name", name);
        p.addProperty("Points", 20);
        p.addProperty("OriginalPrice", 10);
        p.addProperty("Inventory", inventory);
        p.addProperty("Status", status);
        p.addProperty("ShopId", shopId);
        p.addProperty("StartTime", "/Date(" + System.currentTimeMillis() + ")/");
        p.addProperty("EndTime", "/Date(" + (System.currentTimeMillis() + 86400000L * 30) + ")/");
        p.addProperty("CreateTime", "/Date(" + System.currentTimeMillis() + ")/");
        return server.store().insert("products", p).get("Id").getAsLong();
    }

    private static int status(long productId) {
        return server.store().get("products", productId).get("Status").getAsInt();
    }

    private static int inventoryOf(long productId) {
        return server.store().get("products", productId).get("Inventory").getAsInt();
    }

    private static int exchangeStatus(long recordId) {
        return server.store().get("exchanges", recordId).get("Status").getAsInt();
    }

    private static Intent list(Class<?> type, long shopId) {
        return new Intent(app(), type).putExtra("shopId", shopId);
    }

    private static ProductChangeInventory inventory(long shopId, long productId, int type) {
        return start(ProductChangeInventory.class, new Intent(app(), ProductChangeInventory.class)
                .putExtra("shopId", shopId).putExtra("productId", productId).putExtra("type", type));
    }

    /** The intent of the screen of that type which the activity has started or starts shortly. */
    private static Intent opened(Activity from, Class<?> type) {
        // A one-element array lets the lambda store the match.
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            // Intents of other screens are taken from the queue and dropped while it looks, so it
            // returns the first intent for the given class.
            for (Intent i = next(from); i != null && found[0] == null; i = next(from))
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    /** The list of one tab of a screen the platform re-created (turned, or its process restored): the page it restored. */
    private static ListView restartedTab(FragmentActivity a, int position) {
        ListView[] lv = new ListView[1];
        waitUntil(() -> {
            // The tag is the one FragmentPagerAdapter gives each page, made from the pager id and
            // the position, so the restored fragment is found without the new adapter.
            Fragment page = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
            // The page counts as restored only once its fragment, its view and the list inside it
            // all exist.
            return page != null && page.getView() != null && (lv[0] = (ListView) page.getView().findViewById(R.id.lv)) != null;
        });
        return lv[0];
    }

    /** A picture file of that width, as a phone's gallery holds one. */
    private static File picture(int width) {
        try {
            File f = File.createTempFile("picture", ".png");
            ImageIO.write(new BufferedImage(width, 20, BufferedImage.TYPE_INT_RGB), "png", f);
            return f;
        } catch (java.io.IOException e) {
            // An I/O failure fails the test at once rather than leaving a missing picture.
            throw new AssertionError(e);
        }
    }

    /** Whether the row's image shows a picture of that width (not the placeholder). */
    private static boolean shows(View row, int width) {
        // Idling the main looper first lets any picture load that has completed be set on the view
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        Drawable d = ((ImageView) row.findViewById(R.id.ivImg)).getDrawable();
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == width;
    }

    private static ViewPager pager(Activity a) {
        return (ViewPager) a.findViewById(R.id.pager);
    }

    private static List<String> names(ListView lv) {
        List<String> out = new ArrayList<>();
        // Headers and footers are not Product items, so only product rows are collected, in list
        // order.
        for (int p = 0; p < lv.getAdapter().getCount(); p++)
            if (lv.getAdapter().getItem(p) instanceof Product) out.add(((Product) lv.getAdapter().getItem(p)).Name);
        return out;
    }

    private static List<String> users(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int p = 0; p < lv.getAdapter().getCount(); p++)
            if (lv.getAdapter().getItem(p) instanceof PointProductExchangeRecords)
                out.add(((PointProductExchangeRecords) lv.getAdapter().getItem(p)).UserName);
        return out;
    }

    /** The row view at the list position (0 is the pull-to-refresh header), laid out as shown. */
    private static View row(ListView lv, int position) {
        // The measure and layout at a fixed 480x2000 create the child views; the child index is
        // the position less the first visible position.
        lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 480, 2000);
        return lv.getChildAt(position - lv.getFirstVisiblePosition());
    }

    private static void tap(ListView lv, String name) {
        int p = names(lv).indexOf(name) + 1;
        // Idling afterwards runs whatever the click posted, such as starting the next screen.
        lv.performItemClick(row(lv, p), p, lv.getAdapter().getItemId(p));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses a context menu item on the row of that product, as the platform delivers it. */
    private static void menu(FragmentActivity a, ListView lv, String name, int itemId) {
        int p = names(lv).indexOf(name) + 1;
        // The menu info carries the row, its position and its id, as a long press would, and the
        // screen must report the item as handled.
        ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(row(lv, p), p, lv.getAdapter().getItemId(p));
        assertTrue(a.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU,
                contextMenuItem(itemId, R.id.context_menu_group_product_list, info)));
        shadowOf(Looper.getMainLooper()).idle();
    }


    /** Opens the time dialog of the button and confirms it, moved by yearsAhead years. */
    private static void pickTime(Activity a, int button, int yearsAhead) {
        click(a, button);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        DatePicker date = (DatePicker) dialog.findViewById(R.id.date_picker);
        // Only the year moves, by yearsAhead, and month and day stay as the picker showed them.
        date.updateDate(date.getYear() + yearsAhead, date.getMonth(), date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The web page at url, fetched as the WebView would (through the proxy settings). */
    private static String page(String url) {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, StandardCharsets.UTF_8.name())) {
            // The \A delimiter makes the single token the whole response, read as UTF-8.
            return s.useDelimiter("\\A").next();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
