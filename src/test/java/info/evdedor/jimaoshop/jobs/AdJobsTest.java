/*
 * Drives the shop owner's ad screens under Robolectric against the stub server that AppTestBase
 * provides, and checks both what the screens show and what the server's store records. Each test
 * first calls ownerLoggedIn, which sets shopId; ads, ad and published all read that field, so they
 * only work after it. Ads are made either through the editor screens or straight through the app's
 * API (ad, published). The list, sign-up and scanner screens are then driven with helpers that
 * click rows by title, pick context-menu items and feed the camera synthetic preview frames.
 * Audits, point top-ups, customers and sign-ups are written straight into the store.
 */
package info.evdedor.jimaoshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.squareup.timessquare.CalendarPickerView;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.AppTestBase;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.activities.EditActivity2Points;
import info.evdedor.jimaoshop.activities.EditActivity4Confirm;
import info.evdedor.jimaoshop.activities.EditActivity5Preview;
import info.evdedor.jimaoshop.activities.EditActivityInfo;
import info.evdedor.jimaoshop.activities.EditActivityPointsProportion;
import info.evdedor.jimaoshop.activities.EditActivityRange;
import info.evdedor.jimaoshop.activities.MapPickUp;
import info.evdedor.jimaoshop.activities.MyShopHome;
import info.evdedor.jimaoshop.activities.MyShopPublish;
import info.evdedor.jimaoshop.activities.ScanResult;
import info.evdedor.jimaoshop.activities.ShopActivityDetail;
import info.evdedor.jimaoshop.activities.ShopActivityList;
import info.evdedor.jimaoshop.activities.ShopActivitySignUpDetail;
import info.evdedor.jimaoshop.activities.ShopActivitySignUpList;
import info.evdedor.jimaoshop.activities.UserActivitySignupList;
import info.evdedor.jimaoshop.utilities.UIHelper;
import info.evdedor.jimaoshop.zxing.CaptureActivity;
import info.evdedor.sdk.models.ShopActivity;
import info.evdedor.sdk.models.ShopActivityType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

/** Ads (J14–J17): publishing an ad, the ad lists, sign-ups and scanning a customer's code. */
public class AdJobsTest extends AppTestBase {

    /** The server lives for the whole class, so each test's people have their own numbers. */
    private static int people;
    /**
     * The current test's shop, set by ownerLoggedIn and used to scope every draft, store query and
     * list intent that follows.
     */
    private long shopId;

    /** An owner with a shop near 望京, logged in through the app, with points topped up. */
    private void ownerLoggedIn(int points) {
        // The pre-increment on the static counter gives each call a distinct number, e.g. the
        // first call yields "13900000001".
        String mobile = "1390000000" + ++people;
        // The store returns the new shop's id, which every later helper in the test scopes its
        // work by.
        shopId = server.store().createOwnerWithShop(mobile, "secret", "老板", "望京小店", false);
        // A zero amount writes no record at all, so ownerLoggedIn(0) leaves an account with a
        // balance of 0, which the confirm-step test needs.
        if (points > 0) server.store().addPointRecord(shopId, Store.ZHANGHU, points, 0, "充值");
        // Login goes through the app only after the store holds the owner and shop it will look
        // up.
        login(mobile);
    }

    /**
     * Returns every row with this shop and exact title, not just the first, so tests can assert
     * that a save followed by a publish left a single row.
     */
    private List<JsonObject> ads(String title) {
        return server.store().find("activities", r -> r.get("CorrelationId").getAsLong() == shopId
                && title.equals(r.get("Title").getAsString()));
    }

    /**
     * Presses the positive button of the latest dialog, then idles the main looper so work the
     * click posts has run before the next assertion.
     */
    private static void okDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Shifts the current time by whole days; a negative count gives a past date, as ad() uses for
     * a start time that has already passed.
     */
    private static Date inDays(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTime();
    }

    @Test
    public void publishAnAdFromTheColumnsToTheServer() {
        // 1000 points is enough to cover the 212-point cost this test publishes.
        ownerLoggedIn(1000);
        MyShopPublish publish = start(MyShopPublish.class);
        GridView columns = (GridView) publish.findViewById(R.id.gvActivityColumns);
        // Waits for both the five column entries and the app's current shop summary before any
        // column is tapped.
        waitUntil(() -> columns.getAdapter().getCount() == 5 && app().getCurrentShopSummary() != null);
        clickItem(columns, 2); // 活动
        // next(publish) is the intent the publish screen started for that column; start launches
        // it as the real screen.
        EditActivityInfo info = start(EditActivityInfo.class, next(publish));

        // an empty title is refused before anything reaches the server
        click(info, R.id.btnSaveDraft);
        assertEquals(info.getString(R.string.please_input_ad_title), toast());

        type(info, R.id.letTitle, "开业大酬宾");
        type(info, R.id.letDescription, "全场八折");
        // Click reward 2 and click limit 100 are the two figures the cost asserted below is built
        // from.
        type(info, R.id.letClick, "2");
        type(info, R.id.letClickLimit, "100");
        click(info, R.id.btnSetTimeRange);
        CalendarPickerView calendar = (CalendarPickerView) ShadowDialog.getLatestDialog().findViewById(R.id.calendar_view);
        // The first selected date becomes the start (tomorrow) and the second the end (ten days
        // on); okDialog then confirms the range.
        calendar.selectDate(inDays(1));
        calendar.selectDate(inDays(10));
        okDialog();

        // the reach: a centre picked on the map, the communities the server finds near it
        click(info, R.id.btnSetRange);
        // The intent is kept because the range screen's result has to be delivered back against
        // this same request at the end.
        Intent rangeIntent = next(info);
        EditActivityRange range = start(EditActivityRange.class, rangeIntent);
        click(range, R.id.btnSetCenterPoint);
        Intent mapIntent = next(range);
        MapPickUp map = start(MapPickUp.class, mapIntent);
        type(map, R.id.etAddress, "陆家嘴");
        click(map, R.id.btnSearch);
        waitUntil(() -> text(map.getWindow().getDecorView(), R.id.tvPlace).startsWith("上海市陆家嘴"));
        click(map, R.id.btnOk);
        // Robolectric does not return results on its own, so the map screen's result intent is
        // handed to the range screen by hand.
        shadowOf(range).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
        ListView communities = (ListView) range.findViewById(R.id.lvCommunities);
        // Waits for the stub server's community search around the picked point to come back with
        // exactly one row bearing that name.
        waitUntil(() -> communities.getCount() == 1 && "陆家嘴花园".equals(text(communities.getAdapter().getView(0, null, communities), R.id.ctvName)));
        clickItem(communities, 0);
        click(range, R.id.btnOk);
        shadowOf(info).receiveResult(rangeIntent, Activity.RESULT_OK, shadowOf(range).getResultIntent());
        // The info screen builds this summary from the range screen's result: the place name plus
        // the count of chosen communities.
        assertEquals("上海市陆家嘴附近1个小区", text(info.findViewById(R.id.llSetRange), R.id.tv));

        // the cost: 2 x 100 points plus the column's 6% service fee
        assertEquals("预计消耗212鸡毛", text(info.getWindow().getDecorView(), R.id.btnPointsProportion));
        click(info, R.id.btnPointsProportion);
        EditActivityPointsProportion cost = start(EditActivityPointsProportion.class, next(info));
        // The cost screen shows the same total: 2 × 100 = 200, and 6% of 200 is 12, giving 212.
        assertEquals("总计:212鸡毛", text(cost.getWindow().getDecorView(), R.id.btnTotal));

        // Saving a draft is the first point at which the ad reaches the server; the row's fields
        // are then checked one by one.
        click(info, R.id.btnSaveDraft);
        waitUntil(() -> "保存成功".equals(toast()));
        JsonObject ad = ads("开业大酬宾").get(0);
        // A freshly saved draft holds BillsStatus 0; after the publish tap below the same row
        // holds 2.
        assertEquals(0, ad.get("BillsStatus").getAsInt());
        assertEquals(ShopActivityType.Activity, ad.get("AcType").getAsInt());
        // The single community chosen on the range screen is stored as a one-element JSON array of
        // its id.
        assertEquals("[6]", ad.get("CommunityIds").toString());
        assertEquals(212, ad.get("InvestmentMoney").getAsInt());

        click(info, R.id.btnPreview);
        ShopActivityDetail detail = start(ShopActivityDetail.class, nextScreen(info));
        // The preview loads the detail URL built from the saved row's id, which exists only
        // because the draft was saved first.
        assertEquals(AppConfig.URL_ACTIVITY_DETAIL + ad.get("Id").getAsLong(),
                shadowOf((WebView) detail.findViewById(R.id.wbWeb)).getLastLoadedUrl());

        click(info, R.id.btnPublish);
        // Publishing updates the existing row in place, so the count stays at one and the publish
        // button is disabled afterwards.
        waitUntil(() -> ads("开业大酬宾").get(0).get("BillsStatus").getAsInt() == 2);
        waitUntil(() -> !info.findViewById(R.id.btnPublish).isEnabled());
        assertEquals(1, ads("开业大酬宾").size());
    }

    /** An ad as the editor fills it, saved by the app; published ones pass the platform's audit. */
    private ShopActivity ad(String title, boolean save) {
        // The fields match what the editor would have filled; InvestmentMoney 200 equals the 2 ×
        // 100 clicks, without any fee added.
        ShopActivity ad = new ShopActivity();
        ad.CorrelationId = shopId;
        ad.ColumnId = 1;
        ad.AcType = 1;
        ad.Title = title;
        ad.Click = 2;
        ad.ClickLimit = 100;
        ad.InvestmentMoney = 200;
        // The start is yesterday, so once audited the ad is already running.
        ad.StartTime = inDays(-1);
        ad.EndTime = inDays(10);
        ad.CommunityIds = new ArrayList<Long>(Arrays.asList(1L));
        // With save false, Id stays unset and the screens get an ad the server has never seen;
        // with save true the draft save's reply supplies Id.
        if (save) ad.Id = app().saveAdDraft(ad).getData().Id;
        return ad;
    }

    private long published(String title) {
        // The chain draft save, publish application, then the store's approving audit, is what
        // takes an ad to the published state.
        long id = ad(title, true).Id;
        assertTrue(app().submitPublishApply(id).isSuccess());
        server.store().auditActivity(id, true, "通过");
        return id;
    }

    @Test
    public void confirmStepRefusesWithoutPointsThenPublishesFromThePreview() {
        ownerLoggedIn(0);
        // A plain Activity only serves as the host from which UIHelper launches the editor
        // screens.
        Activity host = start(Activity.class);
        UIHelper.showEditActivity2Points(host, ad("周末特惠", false));
        EditActivity2Points points = start(EditActivity2Points.class, next(host));
        // An emptied click reward is refused with a toast before the next step opens.
        type(points, R.id.letClick, "");
        click(points, R.id.btnNext);
        assertEquals("点击送鸡毛数至少为1", toast());

        // A fresh unsaved ad each time, so the confirm step creates its own row.
        UIHelper.showEditActivity4Confirm(host, ad("周末特惠", false));
        EditActivity4Confirm confirm = start(EditActivity4Confirm.class, next(host));
        // The frozen amount is prefilled from the ad's InvestmentMoney; the balance arrives later
        // from the server, hence the wait.
        assertEquals("200", text(confirm.getWindow().getDecorView(), R.id.letCurrentFreeze));
        waitUntil(() -> "0".equals(text(confirm.getWindow().getDecorView(), R.id.letBalance)));
        click(confirm, R.id.btnPublish);
        waitUntil(() -> "账户余额不足，请先充值".equals(toast()));
        // The refused publish still left a saved row, and it is still a draft with BillsStatus 0.
        assertEquals(0, ads("周末特惠").get(0).get("BillsStatus").getAsInt());

        // The top-up goes straight into the store; the confirm screen is not reloaded before the
        // preview is opened.
        server.store().addPointRecord(shopId, Store.ZHANGHU, 1000, 0, "充值");
        click(confirm, R.id.btnPreview);
        EditActivity5Preview preview = start(EditActivity5Preview.class, nextScreen(confirm));
        // The preview's URL carries the id of the row saved by the confirm step.
        long id = ads("周末特惠").get(0).get("Id").getAsLong();
        assertEquals("http://m.shop.example/Activity/" + id,
                shadowOf((WebView) preview.findViewById(R.id.wbWeb)).getLastLoadedUrl());
        click(preview, R.id.btnPublish);
        // Publishing from the preview moves on to the ad list and still leaves a single row, now
        // in state 2.
        assertEquals(ShopActivityList.class.getName(), nextScreen(preview).getComponent().getClassName());
        assertEquals("发布申请已提交，等待审核", toast());
        assertEquals(1, ads("周末特惠").size());
        assertEquals(2, ads("周末特惠").get(0).get("BillsStatus").getAsInt());

        // an emptied amount is refused; the menu's publish saves the edited amount first
        UIHelper.showEditActivity4Confirm(host, ad("菜单发布", false));
        EditActivity4Confirm menu = start(EditActivity4Confirm.class, next(host));
        // An emptied frozen amount makes the draft save fail with the generic failure toast.
        type(menu, R.id.letCurrentFreeze, "");
        click(menu, R.id.btnSaveDraft);
        assertEquals(menu.getString(R.string.operate_fail), toast());
        type(menu, R.id.letCurrentFreeze, "300");
        // The menu's publish stores the typed 300 as InvestmentMoney before applying, as the two
        // assertions that follow show.
        shadowOf(menu).clickMenuItem(R.id.actionPublish);
        assertEquals(ShopActivityList.class.getName(), nextScreen(menu).getComponent().getClassName());
        assertEquals(300, ads("菜单发布").get(0).get("InvestmentMoney").getAsInt());
        assertEquals(2, ads("菜单发布").get(0).get("BillsStatus").getAsInt());
    }

    @Test
    public void adListsShowEachStateAndTheirMenusActOnTheServer() {
        ownerLoggedIn(1000);
        // One ad in each of four states: a draft, one applied for, one audited and live, and one
        // audited then taken off shelf.
        ad("草稿广告", true);
        assertTrue(app().submitPublishApply(ad("审核中广告", true).Id).isSuccess());
        long live = published("上架广告");
        assertTrue(app().OffShelfActivity(published("下架广告")).isSuccess());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivityList.class).putExtra("shopId", shopId);
        ShopActivityList list = start(ShopActivityList.class, intent);
        ViewPager pager = (ViewPager) list.findViewById(R.id.pager);
        // The titles are expected in pager-tab order: the one under audit, the live one, the
        // off-shelf one, then the draft.
        String[] expected = {"审核中广告", "上架广告", "下架广告", "草稿广告"};
        for (int tab = 0; tab < 4; tab++) {
            // Each tab is made current before its list is read, and the wait lets that list's load
            // finish; each tab must show exactly its one title.
            pager.setCurrentItem(tab);
            ListView lv = tab(list, tab);
            final String title = expected[tab];
            waitUntil(() -> Arrays.asList(title).equals(titles(lv)));
        }

        // a draft opens in the editor; its menu deletes it
        ListView drafts = tab(list, 3);
        clickRow(drafts, "草稿广告");
        Intent edit = next(list);
        assertEquals(EditActivityInfo.class.getName(), edit.getComponent().getClassName());
        assertEquals("草稿广告", ((ShopActivity) edit.getSerializableExtra("ad")).Title);
        // Deleting through the draft's context menu removes it both from the list and from the
        // store.
        contextMenu(drafts, "草稿广告", R.string.delete);
        waitUntil(() -> titles(drafts).isEmpty());
        assertTrue(ads("草稿广告").isEmpty());

        // a published ad opens its detail; its menu takes it off shelf
        pager.setCurrentItem(1);
        ListView published = tab(list, 1);
        clickRow(published, "上架广告");
        start(ShopActivityDetail.class, next(list));
        contextMenu(published, "上架广告", R.string.set_off_shelves);
        waitUntil(() -> "下架成功".equals(toast()));
        // After the off-shelf menu action, the live ad's row holds AcStatus 3.
        assertEquals(3, server.store().get("activities", live).get("AcStatus").getAsInt());
    }

    @Test
    public void signUpsListedThenArrivalConfirmed() {
        ownerLoggedIn(1000);
        long adId = published("到店有礼");
        long customer = customer("13800000009", "小王");
        // The sign-up is written straight into the store for the published ad.
        server.store().addSignUp(adId, customer, "王先生", "13800000009", 1, "两位");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopActivitySignUpList.class).putExtra("shopId", shopId);
        // A controller is kept so the list can be stopped and restarted around the detail screen,
        // as the platform would.
        ActivityController<ShopActivitySignUpList> screen = Robolectric.buildActivity(ShopActivitySignUpList.class, intent).setup();
        ShopActivitySignUpList list = screen.get();
        ListView signed = tab(list, 0);
        // With this one sign-up the first tab's adapter holds 3 items, and item 1 is the row that
        // opens the detail.
        waitUntil(() -> signed.getAdapter().getCount() == 3);
        clickItem(signed, 1);
        ShopActivitySignUpDetail detail = start(ShopActivitySignUpDetail.class, next(list));
        View root = detail.getWindow().getDecorView();
        assertEquals("到店有礼", text(root, R.id.tvAcTitle));
        assertEquals("王先生", text(root, R.id.tvName));
        // The 1 passed to addSignUp shows on the detail as 男.
        assertEquals("男", text(root, R.id.tvSex));
        assertEquals("两位", text(root, R.id.tvRequirement));

        // The list is stopped while the detail is in front; restarting it afterwards lets it
        // reload and show the toast the confirmation left.
        screen.pause().stop();
        click(detail, R.id.btnConfirm);
        waitUntil(detail::isFinishing);
        screen.restart().start().resume();
        assertEquals("确认成功", toast());
        assertTrue(server.store().find("signups", r -> r.get("UserId").getAsLong() == customer).get(0).get("IsConfirmed").getAsBoolean());

        // back on the list: the sign-up has moved from the first tab to the second
        waitUntil(() -> signed.getAdapter().getCount() == 2);
        ((ViewPager) list.findViewById(R.id.pager)).setCurrentItem(1);
        ListView came = tab(list, 1);
        waitUntil(() -> came.getAdapter().getCount() == 3);
    }

    @Test
    public void scanningACustomersCodeListsTheirSignUpsHere() throws Exception {
        ownerLoggedIn(1000);
        long customer = customer("13800000002", "小王");
        server.store().addSignUp(published("到店有礼"), customer, "王先生", "13800000002", 1, "");
        server.store().addSignUp(published("周末特惠"), customer, "王先生", "13800000002", 1, "");

        MyShopHome home = start(MyShopHome.class);
        waitUntil(() -> app().getCurrentShopSummary() != null);
        shadowOf(home).clickMenuItem(R.id.actionScan);
        CaptureActivity scanner = start(CaptureActivity.class, next(home));

        // a frame without a code: the scanner keeps waiting
        preview(scanner, null);
        assertNull(next(scanner));
        assertFalse(scanner.isFinishing());

        // The code holds the QR generator URL followed by the customer's id, which the scanner
        // turns into the customer's sign-up list.
        preview(scanner, AppConfig.URL_QRCODE_GENERATOR + customer);
        ScanResult result = start(ScanResult.class, next(scanner));
        assertTrue(scanner.isFinishing());
        UserActivitySignupList signups = start(UserActivitySignupList.class, next(result));
        View root = signups.getWindow().getDecorView();
        waitUntil(() -> "小王".equals(text(root, R.id.tvNickName)));
        assertEquals("13800000002", text(root, R.id.tvMobile));
        ListView records = (ListView) signups.findViewById(R.id.lvSignupRecords);
        waitUntil(() -> records.getAdapter().getCount() == 2);
        // the shop's list of all sign-ups is not served the page kept for this customer
        server.store().addSignUp(published("会员日"), customer("13800000003", "小李"), "李女士", "13800000003", 1, "");
        assertEquals(3, app().getAcUserSubsList(shopId, null, 1, 10, false, 1).getDatas().size());

        // a code that is no user's address: its text is shown
        scanner = start(CaptureActivity.class, new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class));
        preview(scanner, "门店WiFi密码 12345678");
        result = start(ScanResult.class, next(scanner));
        // Text that is not a user's address is shown as it is, and no further screen is started.
        assertEquals("内容：门店WiFi密码 12345678", text(result.getWindow().getDecorView(), R.id.tvResult));
        assertNull(next(result));
    }

    @Test
    public void aLoneSignUpOpensItsDetailOnceAndTheListFollowsConfirmations() {
        ownerLoggedIn(1000);
        long first = published("到店有礼"), second = published("周末特惠");
        long customer = customer("13800000003", "小李");
        server.store().addSignUp(first, customer, "李先生", "13800000003", 1, "");
        // Loads the owner's shop summary through the app, so the current shop is known before the
        // screen opens.
        assertTrue(app().GetShopSummaryByUser(AppContext.loginUser.Id, true).isSuccess());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivitySignupList.class).putExtra("userId", customer);
        ActivityController<UserActivitySignupList> screen = Robolectric.buildActivity(UserActivitySignupList.class, intent).setup();
        UserActivitySignupList signups = screen.get();
        // With exactly one unconfirmed sign-up, the screen opens that sign-up's detail by itself.
        assertEquals(ShopActivitySignUpDetail.class.getName(), nextScreen(signups).getComponent().getClassName());

        // Back from the detail: the sign-up is listed, its detail is not opened again
        ListView records = (ListView) signups.findViewById(R.id.lvSignupRecords);
        // Pause then resume is the return from the detail screen; the list reloads, but the detail
        // is not started a second time.
        screen.pause().resume();
        waitUntil(() -> records.getAdapter().getCount() == 1);
        assertNull(next(signups));

        // two sign-ups, then one and none left unconfirmed: the list shows only those left
        server.store().addSignUp(second, customer, "李先生", "13800000003", 1, "");
        screen.pause().resume();
        waitUntil(() -> records.getAdapter().getCount() == 2);
        // Each confirmation goes through the app's API; the next resume reloads the list, which
        // drops the confirmed record.
        assertTrue(app().activityConfirmCome(customer, first).isSuccess());
        screen.pause().resume();
        waitUntil(() -> records.getAdapter().getCount() == 1);
        assertTrue(app().activityConfirmCome(customer, second).isSuccess());
        screen.pause().resume();
        waitUntil(() -> records.getAdapter().getCount() == 0);
        assertNull(next(signups));
    }

    /** The camera hands the scanner a preview frame (NV21) holding the QR code of text, or a blank one. */
    private static void preview(CaptureActivity scanner, String text) throws Exception {
        // The scanner's camera is a private field, so reflection is used to reach the camera
        // Robolectric shadows.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds width × height luminance bytes followed by half as many chroma bytes; 640 ×
        // 480, for instance, would need 460800.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // 255 everywhere makes the luminance plane all white, which is the blank frame used when
        // text is null.
        Arrays.fill(frame, (byte) 255);
        if (text != null) {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // The code is a square as large as the shorter side of the frame and is centred in the
            // longer one.
            int side = Math.min(size.width, size.height);
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side, hints);
            int left = (size.width - side) / 2, top = (size.height - side) / 2;
            for (int y = 0; y < side; y++)
                for (int x = 0; x < side; x++)
                    if (code.get(x, y)) frame[(top + y) * size.width + left + x] = 0;
        }
        // Delivers the frame to the preview callback the scanner registered; idling the looper
        // then runs whatever the decode posts.
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long customer(String mobile, String nick) {
        JsonObject u = new JsonObject();
        u.addProperty("Mobile", mobile);
        u.addProperty("NickName", nick);
        u.addProperty("Avatar", "");
        // The store assigns the user's Id on insert, and that Id is what the scanned code and the
        // sign-ups refer to.
        return server.store().insert("users", u).get("Id").getAsLong();
    }

    private static List<String> titles(ListView lv) {
        List<String> titles = new ArrayList<String>();
        // Items that are not ShopActivity are skipped, and a list with no adapter yet yields an
        // empty list instead of failing.
        for (int i = 0; lv.getAdapter() != null && i < lv.getCount(); i++)
            if (lv.getItemAtPosition(i) instanceof ShopActivity) titles.add(((ShopActivity) lv.getItemAtPosition(i)).Title);
        return titles;
    }

    private static int position(ListView lv, String title) {
        for (int i = 0; i < lv.getCount(); i++)
            if (lv.getItemAtPosition(i) instanceof ShopActivity && title.equals(((ShopActivity) lv.getItemAtPosition(i)).Title)) return i;
        // A missing title fails the test at once instead of clicking a wrong row.
        throw new AssertionError("no row " + title);
    }

    private static void clickRow(ListView lv, String title) {
        clickItem(lv, position(lv, title));
    }

    /** Long-presses the row and picks the context menu item, as a finger would. */
    private static void contextMenu(ListView lv, String title, int itemId) {
        int position = position(lv, title);
        // getChildAt counts from the first visible row, so the adapter position is offset by
        // getFirstVisiblePosition; the row must be on screen.
        View row = lv.getChildAt(position - lv.getFirstVisiblePosition());
        // performLongClick returns true only when a long-press was handled, here by opening the
        // context menu.
        assertTrue(row.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The context menu shows as an AlertDialog whose list items are MenuItems, so the chosen
        // entry is matched by item id.
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItemAtPosition(i)).getItemId() == itemId) {
                clickItem(items, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + itemId);
    }
}
