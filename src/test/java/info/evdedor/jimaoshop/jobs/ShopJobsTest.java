/*
 * Drives the shop owner's screens under Robolectric with native graphics, against the stub
 * server's Store. Tests seed the store directly with users, shops, price items and attachments.
 * Each screen is started from the intent the previous one launched, and conditions are polled with
 * waitUntil because loads and uploads finish off the main thread. The helpers find home-grid tiles
 * by title, read list rows as joined texts, pick rows in popups and answer the gallery, camera and
 * crop screens. Robolectric records every started activity, so forget drains that record before an
 * action whose started screen is read next.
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
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;

import info.evdedor.jimaoshop.AppTestBase;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.activities.*;
import info.evdedor.jimaoshop.adapters.ShopSummaryListItemAdapter;
import info.evdedor.jimaoshop.utilities.BitmapManager;
import info.evdedor.sdk.models.Attachment;
import info.evdedor.sdk.models.ShopSummary;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.Store;

/** J8–J13: the shop owner's home, shop search, claim, profile and services, price items and workers. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopJobsTest extends AppTestBase {

    @Before
    public void mountStorageAndGallery() {
        mountGallery();
    }

    // ---- J8 home dashboard ----

    @Test
    public void homeShowsSummaryBadgesSinceLastLookLogoAndOpensEachTile() throws Exception {
        // The returned id is the owner's shop, used below to match intent extras and stored rows.
        long shopId = ownerWithShop("13910000001", "老板0001", "望京物业", true);
        store().addEvaluation(shopId, "张三", "很好", 5);
        // A booking one day ahead (86,400,000 ms) together with one evaluation should give the two
        // tiles a badge of 1 each.
        store().addBooking(shopId, "李四", "13800000001", 1, 2, System.currentTimeMillis() + 86400000L, "");
        MyShopHome home = start(MyShopHome.class);
        // The dashboard counts arrive asynchronously, so both badges are polled.
        waitUntil(() -> "1".equals(badge(home, "客户评价")) && "1".equals(badge(home, "预约管理")));
        assertEquals("望京物业", text(root(home), R.id.tvShopName));
        assertEquals("营业时间：09:00-21:00", text(root(home), R.id.tvWorktime));
        // With no sign-ups the badge view is hidden, and the badge helper returns null.
        assertEquals(null, badge(home, "活动报名"));

        // Each pair is a tile title and the screen a tap on it must open.
        Object[][] tiles = {{"店铺资料", EditShopProfile.class}, {"店铺活动", ShopActivityList.class},
                {"店铺资讯", ShopMessageList.class}, {"客户评价", CustomerEvaluationList.class}, {"价目表", ManagePriceItemList.class},
                {"活动报名", ShopActivitySignUpList.class}, {"系统通知", SystemNoticeList.class},
                {"授权伙计", ShopAddWorkerList.class}, {"物业通知", PropertyNoticeList.class},
                {"预约管理", ManageSubscribeList.class}};
        Thread.sleep(1100); // the last look is stamped to the second
        // Tapping a tile also records the look at it, so every badged tile is marked seen in this
        // loop.
        for (Object[] tile : tiles) {
            tap(home, (String) tile[0]);
            Intent next = next(home);
            assertEquals(tile[0].toString(), ((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
            // Every screen but SystemNoticeList receives the shop id; for that one the default of
            // 0 must come back.
            assertEquals(shopIdOf(tile[1]) ? shopId : 0L, next.getLongExtra("shopId", 0L));
        }
        // every badged screen was looked at: only what comes after counts
        store().addEvaluation(shopId, "王五", "不错", 4);
        // A null view stands in for the pull gesture; the home reloads its counts.
        home.onRefreshStarted(null);
        // Evaluations show only the one added after the look, and the booking badge is gone
        // because it predates the look.
        waitUntil(() -> "1".equals(badge(home, "客户评价")) && badge(home, "预约管理") == null);

        // logo: pick an image from the gallery, crop it, upload it
        home.findViewById(R.id.ivShopLogo).performClick();
        // Source 0 picks from the gallery; the crop answered by pictureFrom returns a
        // 40-pixel-wide bitmap.
        pictureFrom(home, 0);
        // The upload is stored as an attachment of type ShopLogo tied to this shop.
        waitUntil(() -> !store().find("attachments", a -> "ShopLogo".equals(a.get("TenantTypeId").getAsString())
                && a.get("AssociateId").getAsLong() == shopId).isEmpty());
        // 40 is the cropped bitmap's width, so this proves the logo view shows the new picture.
        waitUntil(() -> shows(home.findViewById(R.id.ivShopLogo), 40));
    }

    @Test
    public void ownerWithoutShopIsAskedToApplyOrClaimAndTilesRefuse() {
        registered("13910000002");
        login("13910000002");
        MyShopHome home = start(MyShopHome.class);
        // The missing shop is found only after loading, so the dialog is polled for.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.no_shop_binded), shadowOf(dialog).getTitle().toString());
        // Positive means applying for a new shop.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the click's posted work run, so the started screen is recorded.
        idle();
        Intent apply = next(home);
        assertEquals(EditShopProfile.class.getName(), apply.getComponent().getClassName());
        // A default of -1 tells an absent extra apart from the 0 that marks a new shop.
        assertEquals(0L, apply.getLongExtra("shopId", -1L));
        // Negative means claiming an existing shop, which opens the shop list.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(ShopList.class.getName(), next(home).getComponent().getClassName());

        // Without a shop, a tap only shows the no-shop toast and starts nothing.
        tap(home, "价目表");
        assertEquals(home.getString(R.string.no_shop_binded), toast());
        assertEquals(null, next(home));
        // This owner's grid has no property-notice tile at all.
        assertEquals(-1, tile(home, "物业通知"));
    }

    // ---- J9 search ----

    @Test
    public void searchKeepsHistoryListsShopsFiltersByCategoryAndShowsDetailAndMap() {
        registered("13910000003");
        login("13910000003");
        ShopSearch search = start(ShopSearch.class);
        TextView key = (TextView) search.findViewById(R.id.etSearchKey);
        // The IME search action with an empty key is refused with a toast.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(search.getString(R.string.please_input_keyword), toast());
        key.setText("望京");
        // A non-empty key opens ShopList with the key as an extra.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent found = next(search);
        assertEquals(ShopList.class.getName(), found.getComponent().getClassName());
        assertEquals("望京", found.getStringExtra("key"));
        // A new ShopSearch lists the saved key in its history.
        ShopSearch again = start(ShopSearch.class);
        waitUntil(() -> has(rowTexts((ListView) again.findViewById(R.id.lvKeywords)), "望京"));

        ShopList list = start(ShopList.class, found);
        ListView lv = (ListView) list.findViewById(R.id.lv);
        waitUntil(() -> has(rowTexts(lv), "望京便利店") && has(rowTexts(lv), "望京物业服务中心"));
        offline(lv, false);
        // A shop whose name lacks the key is not among the results.
        assertFalse(has(rowTexts(lv), "太阳宫美发沙龙"));
        // The category popup has two levels: a group list, then the children of the chosen group.
        click(list, R.id.btnCategory);
        waitUntil(() -> row(R.id.lvGroup, "身边店") >= 0);
        choose(R.id.lvGroup, row(R.id.lvGroup, "身边店"));
        waitUntil(() -> row(R.id.lvChildren, "便利店") >= 0);
        choose(R.id.lvChildren, row(R.id.lvChildren, "便利店"));
        // The category button now shows the chosen child category.
        assertEquals("便利店", text(root(list), R.id.btnCategory));
        // The list reloads filtered by category, so a shop of another category drops out.
        waitUntil(() -> !has(rowTexts(lv), "望京物业服务中心"));
        assertTrue(has(rowTexts(lv), "望京便利店"));

        rowView(lv, "望京便利店").performClick();
        ShopDetail detail = start(ShopDetail.class, next(list));
        // Detail loads name, price items and comments separately; all are polled together, two
        // rows each from the seed data.
        waitUntil(() -> "望京便利店".equals(text(root(detail), R.id.tvShopName))
                && rowTexts((ListView) detail.findViewById(R.id.lvPriceItems)).size() == 2
                && rowTexts((ListView) detail.findViewById(R.id.lvCommentsItem)).size() == 2);
        assertEquals("北京市朝阳区望京街12号", text(root(detail), R.id.tvAddress));
        // Tapping the address opens the map screen with the same address and its coordinate.
        click(detail, R.id.tvAddress);
        Map map = start(Map.class, next(detail));
        assertEquals("北京市朝阳区望京街12号", text(root(map), R.id.tvAddress));
        assertTrue(text(root(map), R.id.tvLatLng).contains("39.9965"));
    }

    @Test
    public void recycledShopRowWithoutLogoShowsThePlaceholder() throws Exception {
        long shopId = ownerWithShop("13910000019", "老板", "有标小店", false);
        // A 37-pixel-wide picture, a width that neither the 40-pixel crop nor the placeholder is
        // expected to match.
        File png = File.createTempFile("logo", ".png");
        ImageIO.write(new BufferedImage(37, 20, BufferedImage.TYPE_INT_RGB), "png", png);
        // Uploaded through the app, so the server serves it at the attachments path built below.
        Attachment logo = app().uploadAttachment("ShopLogo", shopId, png).getData();
        ShopSearch screen = start(ShopSearch.class);
        List<ShopSummary> shops = new ArrayList<>();
        // Two shops, only the first with a logo url built from the attachment's id and file name.
        shops.add(new ShopSummary());
        shops.add(new ShopSummary());
        shops.get(0).ShopLogoUrl = "/attachments/" + logo.Id + "/" + logo.FileName;
        ShopSummaryListItemAdapter adapter = new ShopSummaryListItemAdapter(screen, shops,
                new BitmapManager(BitmapFactory.decodeResource(screen.getResources(), R.drawable.thumbnail)));
        ListView lv = (ListView) screen.findViewById(R.id.lvKeywords);
        // A null convertView makes the adapter inflate a new row, whose logo loads asynchronously.
        View row = adapter.getView(0, null, lv);
        waitUntil(() -> shows(row.findViewById(R.id.ivShopLogo), 37));
        // Reusing the row as convertView for the shop without a logo must replace the 37-pixel
        // logo instead of leaving it showing.
        adapter.getView(1, row, lv);
        assertFalse(shows(row.findViewById(R.id.ivShopLogo), 37));
    }

    // ---- J10 claim ----

    @Test
    public void claimOfAnUnclaimedShopIsHeldWithItsLicencePhoto() {
        registered("13910000004");
        login("13910000004");
        // The seeded shop is looked up by name, since its id comes from the store.
        long shopId = store().find("shops", r -> "太阳宫美发沙龙".equals(r.get("Name").getAsString())).get(0).get("Id").getAsLong();
        ShopDetail detail = start(ShopDetail.class, new Intent().putExtra("shopId", shopId));
        click(detail, R.id.btnClaim);
        ClaimShop claim = start(ClaimShop.class, next(detail));
        type(claim, R.id.letName, "赵六");
        // Seven digits fail the phone rule, so submit shows the phone hint and goes no further.
        type(claim, R.id.letPhone, "1391000");
        click(claim, R.id.btnSubmit);
        assertEquals(claim.getString(R.string.shop_phone_number_hint), toast());
        type(claim, R.id.letPhone, "13910000004");

        click(claim, R.id.btnAddLicense);
        // Source 1 is the camera; the crop still returns a 40-pixel-wide bitmap.
        pictureFrom(claim, 1);
        LinearLayout licences = (LinearLayout) claim.findViewById(R.id.llLicenses);
        waitUntil(() -> thumbnails(licences) == 1 && shows(licences.getChildAt(0), 40));
        // Clears the screens recorded so far, so awaitNext below sees the one submit starts.
        forget(claim);
        click(claim, R.id.btnSubmit);
        // The claim is stored asynchronously; it is polled by shop id.
        waitUntil(() -> !store().find("claims", c -> c.get("ShopId").getAsLong() == shopId).isEmpty());
        JsonObject held = store().find("claims", c -> c.get("ShopId").getAsLong() == shopId).get(0);
        assertEquals("赵六", held.get("Name").getAsString());
        assertEquals("13910000004", held.get("Mobile").getAsString());
        // Exactly one licence photo is stored as a ClaimShopLicense attachment tied to the claim's
        // id.
        assertEquals(1, store().find("attachments", a -> "ClaimShopLicense".equals(a.get("TenantTypeId").getAsString())
                && a.get("AssociateId").getAsLong() == held.get("Id").getAsLong()).size());

        // After submitting, the owner is sent home, where the claim shows as under review.
        MyShopHome home = start(MyShopHome.class, awaitNext(claim, MyShopHome.class));
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(home.getString(R.string.shop_claim_auditing),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    // ---- J11 profile and services ----

    @Test
    public void newShopProfileAndServicesAreSavedAndShownAgainThenMovedOnTheMap() {
        registered("13910000005");
        login("13910000005");
        MyShopHome home = start(MyShopHome.class);
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Positive means applying for a new shop, which opens the profile editor.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        EditShopProfile profile = start(EditShopProfile.class, next(home));
        type(profile, R.id.letShopName, "静安咖啡馆");
        EditText address = (EditText) profile.findViewById(R.id.etShopAddress);
        // Moving focus off the address field is what starts the address lookup, as the no-result
        // test below shows.
        address.requestFocus();
        address.setText("静安区静安寺");
        profile.findViewById(R.id.letShopOwner).requestFocus();
        click(profile, R.id.btnPopShopCategories);
        // The category popup fills asynchronously, so the row is polled for.
        waitUntil(() -> row(R.id.lvChild, "身边店") >= 0);
        choose(R.id.lvChild, row(R.id.lvChild, "身边店"));
        type(profile, R.id.letShopOwner, "钱七");
        type(profile, R.id.letShopCellphone, "13910000005");
        click(profile, R.id.btnAddBanner);
        pictureFrom(profile, 1);
        LinearLayout banners = (LinearLayout) profile.findViewById(R.id.llBanners);
        waitUntil(() -> thumbnails(banners) == 1 && shows(banners.getChildAt(0), 40));

        // Clears recorded screens, so the next started-for-result is the service editor.
        forget(profile);
        click(profile, R.id.btnNext);
        // The profile opens the service editor for a result rather than as a plain screen.
        ShadowActivity.IntentForResult toService = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(EditShopService.class.getName(), toService.intent.getComponent().getClassName());
        EditShopService service = start(EditShopService.class, toService.intent);
        type(service, R.id.letWorkTime, "07:00-23:00");
        click(service, R.id.btnPopServiceRanges);
        // Row 3 of the range popup is the one stored as ServiceRange 5.
        choose(R.id.lvChild, 3);
        assertEquals("5公里", text(root(service), R.id.btnPopServiceRanges));
        // Choosing yes stores CanSubscribe as true.
        click(service, R.id.rbSubscribeYes);
        type(service, R.id.letDescription, "手冲咖啡");
        forget(service);
        click(service, R.id.btnDone);
        // Done saves the shop and returns to home.
        awaitNext(service, MyShopHome.class);
        JsonObject saved = store().find("shops", r -> "静安咖啡馆".equals(r.get("Name").getAsString())).get(0);
        long shopId = saved.get("Id").getAsLong();
        assertEquals("静安区静安寺", saved.get("Address").getAsString());
        // The latitude comes from the stub's lookup of the typed address.
        assertEquals(31.2235, saved.getAsJsonObject("Coordinate").get("Latitude").getAsDouble(), 1e-6);
        // The category chosen in the popup is stored as id 2.
        assertEquals(2, saved.get("CategoryId").getAsLong());
        assertEquals(5, saved.get("ServiceRange").getAsInt());
        assertTrue(saved.get("CanSubscribe").getAsBoolean());
        // The banner photo is stored as one ShopSelfie attachment tied to the new shop.
        assertEquals(1, store().find("attachments", a -> "ShopSelfie".equals(a.get("TenantTypeId").getAsString())
                && a.get("AssociateId").getAsLong() == shopId).size());

        // reopened from home: the saved values, then a place picked on the map
        EditShopProfile again = start(EditShopProfile.class, new Intent().putExtra("shopId", shopId));
        waitUntil(() -> "静安咖啡馆".equals(text(root(again), R.id.letShopName))
                && thumbnails((LinearLayout) again.findViewById(R.id.llBanners)) == 1);
        assertEquals("静安区静安寺", text(root(again), R.id.etShopAddress));
        assertEquals("身边店", text(root(again), R.id.btnPopShopCategories));
        assertEquals("钱七", text(root(again), R.id.letShopOwner));
        assertEquals("13910000005", text(root(again), R.id.letShopCellphone));
        forget(again);
        click(again, R.id.ibShopAddress);
        ShadowActivity.IntentForResult toMap = shadowOf(again).getNextStartedActivityForResult();
        // The map picker is started for a result, and its intent is taken from the profile's
        // record.
        MapPickUp pick = start(MapPickUp.class, toMap.intent);
        type(pick, R.id.etAddress, "外滩");
        click(pick, R.id.btnSearch);
        // The picked place is shown once the search result arrives.
        waitUntil(() -> text(root(pick), R.id.tvPlace).startsWith("上海市外滩"));
        click(pick, R.id.btnOk);
        assertTrue(pick.isFinishing());
        // Robolectric does not return results by itself, so the picker's result is handed to the
        // profile by hand.
        shadowOf(again).receiveResult(toMap.intent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertEquals("上海市外滩", text(root(again), R.id.etShopAddress));

        forget(again);
        click(again, R.id.btnNext);
        // The service editor opened from the reloaded profile shows the values saved before.
        EditShopService service2 = start(EditShopService.class, shadowOf(again).getNextStartedActivityForResult().intent);
        assertEquals("07:00-23:00", text(root(service2), R.id.letWorkTime));
        assertEquals("5公里", text(root(service2), R.id.btnPopServiceRanges));
        assertTrue(((RadioButton) service2.findViewById(R.id.rbSubscribeYes)).isChecked());
        assertEquals("手冲咖啡", text(root(service2), R.id.letDescription));
        forget(service2);
        click(service2, R.id.btnDone);
        awaitNext(service2, MyShopHome.class);
        // The shop is read by id, since its address has changed.
        JsonObject moved = store().get("shops", shopId);
        assertEquals("上海市外滩", moved.get("Address").getAsString());
        // The new latitude comes from the map-picked place, not from the earlier address.
        assertEquals(31.2400, moved.getAsJsonObject("Coordinate").get("Latitude").getAsDouble(), 1e-6);
    }

    @Test
    public void profileStopsAtTheFirstFieldMissingAndTellsAnAddressNotFound() {
        registered("13910000010");
        login("13910000010");
        EditShopProfile profile = start(EditShopProfile.class, new Intent().putExtra("shopId", 0L));
        // A one-character name fails the name rule first.
        type(profile, R.id.letShopName, "店");
        click(profile, R.id.btnNext);
        assertEquals(profile.getString(R.string.shop_name_edit__hint), toast());
        type(profile, R.id.letShopName, "火星小店");
        EditText address = (EditText) profile.findViewById(R.id.etShopAddress);
        address.requestFocus();
        // Too short an address fails the address rule before any lookup.
        address.setText("火星");
        click(profile, R.id.btnNext);
        assertEquals(profile.getString(R.string.shop_address_validate_hint), toast());
        address.setText("火星大道1号");
        profile.findViewById(R.id.letShopOwner).requestFocus();
        // A longer address is looked up when focus leaves, and the stub finds nothing.
        waitUntil(() -> profile.getString(R.string.no_result).equals(toast()));
        click(profile, R.id.btnNext);
        // The category is checked after the address, even though the address was not found.
        assertEquals(profile.getString(R.string.shop_category_validate_hint), toast());
        click(profile, R.id.btnPopShopCategories);
        waitUntil(() -> row(R.id.lvChild, "生活宝") >= 0);
        choose(R.id.lvChild, row(R.id.lvChild, "生活宝"));
        click(profile, R.id.btnNext);
        // Neither a telephone nor a cellphone has been given, so the phone rule fails.
        assertEquals(profile.getString(R.string.shop_phone_validate_hint), toast());
        // A landline alone satisfies the phone rule; the cellphone stays empty.
        type(profile, R.id.letShopTelephone, "021-12345678");
        click(profile, R.id.btnNext);
        assertEquals(EditShopService.class.getName(), shadowOf(profile).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void profileOfAShopThatDidNotLoadRefusesNextAndCategories() {
        long shopId = ownerWithShop("13910000011", "老板0011", "断网小店", false);
        EditShopProfile profile;
        // The finally block brings the server back even if the wait below fails.
        serverDown();
        try {
            profile = start(EditShopProfile.class, new Intent().putExtra("shopId", shopId));
            waitUntil(() -> toast() != null); // the network's failure
        } finally {
            serverBack();
        }
        // Clears the load-failure toast, so the next assertion sees only the new one.
        ShadowToast.reset();
        click(profile, R.id.btnNext);
        assertEquals(profile.getString(R.string.load_error), toast());
        // Next is refused without starting the service editor.
        assertEquals(null, shadowOf(profile).getNextStartedActivityForResult());
        ShadowToast.reset();
        click(profile, R.id.btnPopShopCategories);
        assertEquals(profile.getString(R.string.load_error), toast());

        // a shop that no longer loads while its banner does: the banner is still deleted
        JsonObject banner = new JsonObject();
        // A banner row inserted directly, tied to the shop and owned by the owner's user.
        banner.addProperty("AssociateId", shopId);
        banner.addProperty("FileName", "banner.png");
        banner.addProperty("TenantTypeId", "ShopSelfie");
        banner.addProperty("UserId", store().userByMobile("13910000011").get("Id").getAsLong());
        store().insert("attachments", banner);
        // The shop row is deleted while the banner remains, so the shop fails to load but the
        // banner list still loads.
        store().delete("shops", shopId);
        EditShopProfile gone = start(EditShopProfile.class, new Intent().putExtra("shopId", shopId));
        LinearLayout banners = (LinearLayout) gone.findViewById(R.id.llBanners);
        waitUntil(() -> thumbnails(banners) == 1);
        // A long press asks to delete the banner; the dialog's positive button confirms.
        assertTrue(banners.getChildAt(0).performLongClick());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> thumbnails(banners) == 0);
        // The banner's attachment is gone from the server, not just from the strip.
        assertTrue(store().find("attachments", a -> a.get("AssociateId").getAsLong() == shopId).isEmpty());
    }

    // ---- J12 price items ----

    @Test
    public void priceItemsArePagedAddedAndDeleted() {
        long shopId = ownerWithShop("13910000006", "老板0006", "剪发小店", false);
        // Eleven items: one more than the first page of ten.
        for (int n = 1; n <= 11; n++) {
            JsonObject item = new JsonObject();
            item.addProperty("ShopId", shopId);
            item.addProperty("Title", "项目" + n);
            item.addProperty("PriceRange", n + "0元");
            item.addProperty("Order", n);
            store().insert("priceitems", item);
        }
        MyShopHome home = start(MyShopHome.class);
        waitUntil(() -> "剪发小店".equals(text(root(home), R.id.tvShopName)));
        assertEquals(-1, tile(home, "物业通知"));
        tap(home, "价目表");
        // the screen loads page 1 on create and again on resume: let each load land before scrolling
        ActivityController<ManagePriceItemList> controller = Robolectric.buildActivity(ManagePriceItemList.class, next(home)).create();
        ManagePriceItemList list = controller.get();
        ListView lv = (ListView) list.findViewById(R.id.lv);
        waitUntil(() -> rowTexts(lv).size() == 10);
        // Resume loads page 1 again.
        controller.start().postCreate(null).resume().visible();
        String refreshed = list.getString(R.string.pull_to_refresh_update);
        // Position 0 of the wrapping adapter is the pull header; its text turning back to the idle
        // prompt shows the resume load finished.
        waitUntil(() -> texts(lv.getAdapter().getView(0, null, lv)).contains(refreshed));
        offline(lv, true);
        // Scrolling to the footer and settling asks for page 2, which holds the eleventh item.
        flingToEnd(lv);
        waitUntil(() -> rowTexts(lv).size() == 11);
        // With every item loaded, the footer says the list is full.
        assertEquals(list.getString(R.string.load_full), text(root(list), R.id.listview_foot_more));

        shadowOf(list).clickMenuItem(R.id.actionAdd);
        AddPriceItem add = start(AddPriceItem.class, next(list));
        type(add, R.id.etPriceRange, "30-50元");
        click(add, R.id.btnSave);
        // An empty title is refused with the title hint.
        assertEquals(add.getString(R.string.price_item_title_validate_hint), toast());
        type(add, R.id.etTitle, "洗剪吹");
        // Clears recorded screens, so awaitNext sees the return to the list.
        forget(add);
        click(add, R.id.btnSave);
        awaitNext(add, ManagePriceItemList.class);
        assertEquals(1, store().find("priceitems", r -> r.get("ShopId").getAsLong() == shopId
                && "洗剪吹".equals(r.get("Title").getAsString()) && "30-50元".equals(r.get("PriceRange").getAsString())).size());

        deleteRow(list, lv, 0);
        // The separator after the title keeps items 10 and 11, whose titles begin the same way,
        // from matching.
        waitUntil(() -> !has(rowTexts(lv), "项目1|"));
        assertTrue(store().find("priceitems", r -> "项目1".equals(r.get("Title").getAsString())).isEmpty());
        // Eleven: eleven seeded, plus one added, minus one deleted.
        assertEquals(11, store().find("priceitems", r -> r.get("ShopId").getAsLong() == shopId).size());
    }

    // ---- J13 workers ----

    @Test
    public void workersAreListedAddedByMobileAndDeleted() {
        long shopId = ownerWithShop("13910000007", "老板0007", "洗衣小店", false);
        // A second registered user, so adding by this mobile succeeds.
        registered("13910000008");
        MyShopHome home = start(MyShopHome.class);
        waitUntil(() -> "洗衣小店".equals(text(root(home), R.id.tvShopName)));
        tap(home, "授权伙计");
        // setup runs create through resume, so the list loads.
        ActivityController<ShopAddWorkerList> controller = Robolectric.buildActivity(ShopAddWorkerList.class, next(home)).setup();
        ShopAddWorkerList list = controller.get();
        ListView lv = (ListView) list.findViewById(R.id.lv);
        // The owner's own mobile appears in the worker list.
        waitUntil(() -> has(rowTexts(lv), "13910000007"));
        offline(lv, false);

        shadowOf(list).clickMenuItem(R.id.actionAdd);
        // Paused and stopped as if the add screen covered it, so the restart below reloads the
        // list.
        controller.pause().stop();
        ShopAddWorker add = start(ShopAddWorker.class, next(list));
        // Seven digits fail the mobile rule with a toast.
        type(add, R.id.letMobile, "1391000");
        click(add, R.id.btnOk);
        assertEquals(add.getString(R.string.phone_number_hint), toast());
        type(add, R.id.letMobile, "13910000099");
        click(add, R.id.btnOk);
        // An unregistered mobile is refused by the server, and the screen stays open.
        waitUntil(() -> "该手机号尚未注册".equals(toast()));
        assertFalse(add.isFinishing());
        type(add, R.id.letMobile, "13910000008");
        click(add, R.id.btnOk);
        waitUntil(add::isFinishing);
        // Coming back to the list reloads it, so the new worker shows.
        controller.restart().start().resume();
        waitUntil(() -> has(rowTexts(lv), "13910000008"));

        deleteRow(list, lv, rowOf(lv, "13910000008"));
        waitUntil(() -> !has(rowTexts(lv), "13910000008"));
        // The worker row for that phone is gone from the server.
        assertTrue(store().find("workers", w -> w.get("ShopId").getAsLong() == shopId
                && "13910000008".equals(w.get("Phone").getAsString())).isEmpty());
    }

    // ---- helpers ----

    private static Store store() {
        // The stub server's store, read and seeded directly by the tests.
        return server.store();
    }

    private static View root(Activity a) {
        // The decor view lets text lookups reach every view in the window.
        return a.getWindow().getDecorView();
    }

    private static void idle() {
        // Runs everything queued on the main looper, such as posted click work.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A registered user with no shop. */
    private static void registered(String mobile) {
        // Inserted straight into the store, with no shop; the nickname uses the part after the
        // seventh character, so "13910000002" gives a suffix of "0002".
        JsonObject u = new JsonObject();
        u.addProperty("Mobile", mobile);
        u.addProperty("UserName", mobile);
        u.addProperty("Password", "secret");
        u.addProperty("NickName", "用户" + mobile.substring(7));
        u.addProperty("Gender", 1);
        u.addProperty("IsLock", false);
        store().insert("users", u);
    }

    private static boolean shopIdOf(Object screen) {
        // Only SystemNoticeList is opened without the shop id.
        return screen != SystemNoticeList.class;
    }

    /** Position of the home grid tile with this title, or -1. */
    private static int tile(MyShopHome home, String title) {
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gvFunctions);
        // Builds each cell fresh from the adapter and compares its button text, so it does not
        // depend on what is laid out on screen.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, (ViewGroup) grid);
            if (title.equals(text(cell, R.id.btnFunction))) return i;
        }
        return -1;
    }

    private static void tap(MyShopHome home, String title) {
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gvFunctions);
        int i = tile(home, title);
        // Clicks through the grid's item-click path, as a tap would.
        clickItem(grid, i);
    }

    /** The badge of a home tile, or null when hidden. */
    private static String badge(MyShopHome home, String title) {
        AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.gvFunctions);
        int i = tile(home, title);
        // A freshly built cell reflects the adapter's current counts.
        View cell = grid.getAdapter().getView(i, null, (ViewGroup) grid);
        View badge = cell.findViewById(R.id.tvUnreadCommentCount);
        return badge.getVisibility() == View.VISIBLE ? ((TextView) badge).getText().toString() : null;
    }

    /** The texts of each data row of a list (headers and footers left out). */
    private static List<String> rowTexts(ListView lv) {
        // Lists with a header or footer are wrapped; unwrapping keeps positions to data rows only.
        ListAdapter a = lv.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) out.add(texts(a.getView(i, null, lv)));
        return out;
    }

    private static boolean has(List<String> rows, String text) {
        // Substring match against each row's joined text.
        for (String r : rows) if (r.contains(text)) return true;
        return false;
    }

    private static int rowOf(ListView lv, String text) {
        List<String> rows = rowTexts(lv);
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(text)) return i;
        return -1;
    }

    /** A row view of the list's adapter, with whatever listeners the adapter puts on it. */
    private static View rowView(ListView lv, String text) {
        // Expects a wrapped adapter, so rowOf's data index maps to the wrapped adapter's position.
        ListAdapter a = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
        return a.getView(rowOf(lv, text), null, lv);
    }

    /** Lets frames run so lists lay out their rows. */
    private static void settle() {
        // Advancing the clock by 100 ms lets layout and posted frames run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls to the footer and reports that the scroll came to rest, as the list does after a fling. */
    private static void flingToEnd(ListView lv) {
        settle();
        // The last position is the footer.
        lv.setSelection(lv.getCount() - 1);
        settle();
        // Reads the screen's listener from the ListView field, so it can be called directly.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(lv, "mOnScrollListener");
        // The idle scroll state, with the footer shown, is what the screen's listener acts on to
        // load more.
        l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }


    /** Long-presses data row i and picks "delete" in the context menu that opens. */
    private static void deleteRow(Activity a, ListView lv, int i) {
        settle();
        // Data row i sits after the header rows in the list's positions.
        int position = lv.getHeaderViewsCount() + i;
        lv.setSelection(position);
        settle();
        // Child views are indexed from the first visible position, not from 0.
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        assertTrue(row.performLongClick());
        idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = menu.getListView();
        int pick = -1;
        // Picks the last menu item whose text contains the delete string.
        for (int n = 0; n < items.getAdapter().getCount(); n++)
            if (texts(items.getAdapter().getView(n, null, items)).contains(a.getString(R.string.delete))) pick = n;
        clickItem(items, pick);
    }

    /** Forgets the screens started so far (Robolectric keeps them all, newest first). */
    private static void forget(Activity a) {
        // Each call takes one recorded started activity; looping until null empties the record.
        while (next(a) != null) { }
        // The started-for-result record is kept separately and drained the same way.
        while (shadowOf(a).getNextStartedActivityForResult() != null) { }
    }

    /** Waits until the activity has started a screen of this class and returns its intent. */
    private static Intent awaitNext(Activity a, Class<?> screen) {
        // nextScreen waits for a started screen; its class is then checked against the expected
        // one.
        Intent started = nextScreen(a);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Clicks row position of the list listId in the popup now showing, as a tap would. */
    private static void choose(int listId, int position) {
        // The popup must be showing, or the click would hit a stale window.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        ListView list = pop.getContentView().findViewById(listId);
        clickItem(list, position);
    }

    /** Position of the row showing text in the popup list listId, or -1. */
    private static int row(int listId, String text) {
        // Reads the latest popup, which must be the one holding listId.
        ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (texts(list.getAdapter().getView(i, null, list)).contains(text)) return i;
        return -1;
    }

    private static String texts(View v) {
        // A TextView gives its text; a group joins its children's texts, each followed by '|', so
        // two labels "a" and "b" give "a|b|". Other views give an empty string.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i))).append('|');
        return sb.toString();
    }

    /**
     * The picture flow after its source chooser opened: picks source (0 gallery, 1 camera), then answers
     * the picker/camera and the crop screens as the platform would; the crop returns a 40x30 bitmap.
     */
    private static void pictureFrom(Activity a, int source) {
        // Clears earlier records, so the picker read below is the one this choice starts.
        forget(a);
        choose(R.id.lvChild, source);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The request code equals the chosen source index.
        assertEquals(source, pick.requestCode);
        // A gallery answer carries a content uri; the camera answer is an empty intent.
        Intent picked = source == 0 ? new Intent().setData(Uri.parse("content://media/external/images/media/7")) : new Intent();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        // Both sources lead to the crop screen.
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop answers with a 40-by-30 bitmap in the "data" extra.
        Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
    }

    /** The picture thumbnails in a strip (its add button left out). */
    private static int thumbnails(LinearLayout strip) {
        int n = 0;
        // Thumbnails are ImageButton children, which leaves the strip's add button out of the
        // count.
        for (int i = 0; i < strip.getChildCount(); i++) if (strip.getChildAt(i) instanceof ImageButton) n++;
        return n;
    }

    /** Whether the image view shows a bitmap of this width. */
    private static boolean shows(View v, int width) {
        // True only for a BitmapDrawable whose bitmap is non-null and has the given width.
        return ((ImageView) v).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap() != null
                && ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getWidth() == width;
    }
}
