/*
 * Drives the shop's point-account screens against the stub server and checks what they show. Each
 * test first seeds the server store (point records, a published ad with one sign-up, freeze rows),
 * then starts a screen and waits for its views to match. The account screen opens the three detail
 * lists through its rows. A second visit to each detail list shows its first page before the
 * server answers, and resuming it refreshes that page. The lost-network test asks each list to
 * load on after a failed load, and the notices test checks three tabs and an empty first page.
 */
package info.evdedor.jimaoshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.AppTestBase;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.activities.MyShopPointAccount;
import info.evdedor.jimaoshop.activities.PointAccountList;
import info.evdedor.jimaoshop.activities.RechargePoints;
import info.evdedor.jimaoshop.activities.ShopAccountDetailsFreezing;
import info.evdedor.jimaoshop.activities.ShopAccountDetailsTuiGuang;
import info.evdedor.jimaoshop.activities.ShopAccountDetailsZhuangHu;
import info.evdedor.jimaoshop.activities.SystemNoticeList;
import info.evdedor.sdk.models.AccountDetailDongJie;
import info.evdedor.sdk.models.ShopActivity;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubserver.Store;

/** J26 the shop's point accounts and their detail lists, J27 the system notices. */
public class PointJobsTest extends AppTestBase {

    private static String rowText(ListView lv, int n, int id) {
        return text(rowView(lv, n), id);
    }

    /** The detail list a second time: created and started, so only its first load (which may use the cache) runs. */
    private static <T extends Activity> ActivityController<T> visitAgain(Class<T> type, long shopId) {
        return Robolectric.buildActivity(type, new Intent().putExtra("shopId", shopId)).create().start();
    }

    private static ListView list(Activity activity) {
        return (ListView) activity.findViewById(R.id.lv);
    }

    /**
     * Eleven recharges of 100 make 1100 points, and the ad freezes 300, leaving 800 in the main
     * account. The sign-up moves 5 of the frozen points to promotion, so 300 - 5 = 295 stay
     * frozen.
     */
    @Test
    public void balancesDetailListsAndPointRecordsComeFromTheServer() {
        final long shopId = ownerWithShop("13900000821", "老板", "积分小店", false);
        AppContext app = app();
        for (int n = 1; n <= 11; n++) server.store().addPointRecord(shopId, Store.ZHANGHU, 100, 0, "充值" + n);
        // an ad freezes 300 points; a customer's sign-up pays 5 of them for promotion
        ShopActivity ad = new ShopActivity();
        ad.Title = "开业促销";
        ad.CorrelationId = shopId;
        ad.InvestmentMoney = 300;
        ad.CanSubscribe = true;
        ad.Subscribe = 5;
        ad.SubscribeLimit = 60;
        ad.StartTime = new Date();
        ad.EndTime = new Date(System.currentTimeMillis() + 7 * 86400000L);
        // The ad is saved as a draft and then submitted, because only the submitted ad freezes its
        // points and accepts the sign-up below.
        long adId = app.saveAdDraft(ad).getData().Id;
        assertTrue(app.submitPublishApply(adId).isSuccess());
        server.store().addSignUp(adId, 0, "顾客", "13800000021", 1, "");

        final MyShopPointAccount account = start(MyShopPointAccount.class, new Intent().putExtra("shopId", shopId));
        final View screen = account.getWindow().getDecorView();
        waitUntil(() -> "800鸡毛".equals(text(screen, R.id.tvZhanghu)));
        assertEquals("5鸡毛", text(screen, R.id.tvTuiguang));
        assertEquals("295鸡毛", text(screen, R.id.tvDongjie));
        assertEquals("积分小店", text(screen, R.id.tvShopName));

        click(account, R.id.rlZhanghu);
        final ListView zhanghu = list(open(ShopAccountDetailsZhuangHu.class, next(account)));
        // The detail lists load 10 rows a page: 11 recharges plus the freeze make 12 records, so
        // the first page holds 10, and the freeze, being newest, comes first.
        waitUntil(() -> rows(zhanghu) == 10);
        assertEquals("广告冻结：开业促销", rowText(zhanghu, 0, R.id.tvSummary));
        assertEquals("-300", rowText(zhanghu, 0, R.id.tvAmount));
        scrollToEnd(zhanghu);
        waitUntil(() -> rows(zhanghu) == 12);

        click(account, R.id.rlTuiguang);
        final ListView tuiguang = list(open(ShopAccountDetailsTuiGuang.class, next(account)));
        waitUntil(() -> rows(tuiguang) == 1);
        assertEquals("报名奖励：开业促销", rowText(tuiguang, 0, R.id.tvSummary));

        click(account, R.id.rlDongjie);
        final ListView dongjie = list(open(ShopAccountDetailsFreezing.class, next(account)));
        waitUntil(() -> rows(dongjie) == 1);
        assertEquals("开业促销", rowText(dongjie, 0, R.id.tvHuodong));
        assertEquals("已消耗：5", rowText(dongjie, 0, R.id.tvXiaohao));
        // The item is read past the header views, since the first adapter position is the
        // pull-to-refresh header.
        assertEquals("开业促销", ((AccountDetailDongJie) dongjie.getItemAtPosition(dongjie.getHeaderViewsCount())).Title);

        // second visits show the cached first page at once, then the server's when the screen resumes
        server.store().addPointRecord(shopId, Store.ZHANGHU, 50, 0, "充值12");
        ActivityController<ShopAccountDetailsZhuangHu> again = visitAgain(ShopAccountDetailsZhuangHu.class, shopId);
        final ListView cached = list(again.get());
        waitUntil(() -> rows(cached) == 10);
        assertEquals("广告冻结：开业促销", rowText(cached, 0, R.id.tvSummary));
        // Only postCreate and resume start the refresh; until then the list can show only the
        // cached page.
        again.postCreate(null).resume();
        waitUntil(() -> "充值12".equals(rowText(cached, 0, R.id.tvSummary)));
        final ListView cachedTuiguang = list(visitAgain(ShopAccountDetailsTuiGuang.class, shopId).get());
        waitUntil(() -> rows(cachedTuiguang) == 1);
        final ListView cachedDongjie = list(visitAgain(ShopAccountDetailsFreezing.class, shopId).get());
        waitUntil(() -> rows(cachedDongjie) == 1);

        final PointAccountList records = start(PointAccountList.class, new Intent().putExtra("shopId", shopId));
        // The earlier 800 plus the 50 added above gives 850, and the newest record heads the first
        // page.
        waitUntil(() -> text(records.getWindow().getDecorView(), R.id.tvBalance).contains("850")
                && rows(list(records)) == 10);
        assertEquals("充值12", rowText(list(records), 0, R.id.tvSummary));
        click(records, R.id.tvRecharge);
        RechargePoints recharge = open(RechargePoints.class, next(records));
        // The recharge screen must stay open when it is reached from the records list.
        assertFalse(recharge.isFinishing());
    }

    /**
     * Seeds 22 main-account records, and 11 promotion records and 11 freezes, so that each list
     * needs a second or third page.
     */
    @Test
    public void accountListsLoadOnAfterALostNetwork() throws Exception {
        final long shopId = ownerWithShop("13918180001", "老板", "断网小店", false);
        for (int n = 1; n <= 22; n++) server.store().addPointRecord(shopId, Store.ZHANGHU, 10, 0, "充值" + n);
        for (int n = 1; n <= 11; n++) {
            server.store().addPointRecord(shopId, Store.TUIGUANG, 1, 1, "报名奖励" + n);
            JsonObject freeze = new JsonObject();
            freeze.addProperty("ShopId", shopId);
            freeze.addProperty("Title", "广告" + n);
            freeze.addProperty("Status", 1);
            server.store().insert("freezes", freeze);
        }
        // For each detail list a second page follows the first: 20 of the 22 main-account rows,
        // and all 11 promotion and freeze rows.
        offlineThenOn(resumed(ShopAccountDetailsZhuangHu.class, shopId), 20);
        offlineThenOn(resumed(ShopAccountDetailsTuiGuang.class, shopId), 11);
        offlineThenOn(resumed(ShopAccountDetailsFreezing.class, shopId), 11);
        final ListView records = list(start(PointAccountList.class, new Intent().putExtra("shopId", shopId)));
        waitUntil(() -> rows(records) == 10);
        // The records list goes from 10 to 20 rows here; the scroll below then fetches the last 2.
        offlineThenOn(records, 20);

        // a second scroll to the end while the next page loads loads no page twice; a pull then is skipped and closes its header
        scrollToEnd(records);
        // Reporting the scroll as idle at the end again, while the third page is still loading,
        // must not request that page a second time.
        shadowOf(records).getOnScrollListener().onScrollStateChanged(records, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        pull(records);
        waitUntil(() -> rows(records) >= 22);
        // The pause and the idle give a duplicate load time to arrive, so a count of exactly 22
        // shows that none did.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(22, rows(records));
        // The header label is back at its pull text, so the skipped pull did not leave the header
        // refreshing.
        assertEquals(records.getContext().getString(R.string.pull_to_refresh_pull_label), head(records, 0));
    }

    /** The detail list created with its first page in, then resumed with its refresh in: no load left running. */
    private static <T extends Activity> ListView resumed(Class<T> type, long shopId) {
        // Created only, the screen runs its first load alone; resuming it later starts the
        // refresh, whose completion stamps the header's updated line.
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent().putExtra("shopId", shopId)).create();
        final ListView lv = list(controller.get());
        waitUntil(() -> rows(lv) == 10);
        controller.start().postCreate(null).resume().visible();
        final String updated = lv.getContext().getString(R.string.pull_to_refresh_update);
        waitUntil(() -> head(lv, 1).startsWith(updated));
        return lv;
    }


    /** The pull header's label (line 0) or its last-updated line (line 1). */
    private static String head(ListView lv, int line) {
        // Adapter position 0 is the pull header, whose child views hold the label first and the
        // updated time second.
        return ((TextView) ((ViewGroup) lv.getAdapter().getView(0, null, lv)).getChildAt(line)).getText().toString();
    }

    /** On a lost network a pull and a scroll to the end fail (see offline); back online, a scroll to the end loads on up to rows. */
    private static void offlineThenOn(final ListView lv, int rows) {
        offline(lv, true);
        scrollToEnd(lv);
        waitUntil(() -> rows(lv) == rows);
    }

    /**
     * Starts with nothing seeded, so the first tab's list gets no rows and its footer shows the
     * empty text.
     */
    @Test
    public void systemNoticesOpenWithTheirTabsAndEmptyPages() {
        final SystemNoticeList notices = start(SystemNoticeList.class);
        ViewPager pager = (ViewPager) notices.findViewById(R.id.pager);
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, tabs.getCount());
        assertEquals(notices.getResources().getStringArray(R.array.my_notice_titles)[0], tabs.getPageTitle(0));
        final ListView first = tabList(notices, R.id.pager, 0);
        final String empty = notices.getString(R.string.load_empty);
        // The footer is the adapter's last view, so it is built at getCount() - 1 and its
        // more-text is compared with the empty string resource.
        waitUntil(() -> empty.equals(text(first.getAdapter().getView(first.getCount() - 1, null, first),
                R.id.listview_foot_more)));
        assertEquals(0, rows(first));
    }
}
