/*
 * Drives the owner's booking and review screens under Robolectric against the stub server's store.
 * Bookings are seeded, opened from the first tab of the list, confirmed or declined, and each
 * outcome is checked both in the store and in how the reopened list splits its tabs. Reviews are
 * seeded as twelve, so the list loads a page of ten, fails the next page while the server is down,
 * and then loads it on retry. The reply editor is checked for storing its text and showing it in
 * the reloaded list, and for refusing empty or over-long text without touching the store.
 */
package info.evdedor.jimaoshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import info.evdedor.jimaoshop.AppTestBase;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.activities.CustomerEvaluationList;
import info.evdedor.jimaoshop.activities.EditReply;
import info.evdedor.jimaoshop.activities.ManageSubscribeInfo;
import info.evdedor.jimaoshop.activities.ManageSubscribeList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

/** J24 bookings and J25 reviews, as the shop owner handles what customers did in their app. */
public class CustomerJobsTest extends AppTestBase {

    private JsonObject booking(long id) {
        return server.store().get("bookings", id);
    }

    /**
     * The booking opens by tapping the name inside the row view; open then launches the screen
     * that tap started.
     */
    private ManageSubscribeInfo openBooking(ManageSubscribeList list, int row) {
        rowView(tabList(list, R.id.subscribePager, 0), row).findViewById(R.id.tvName).performClick();
        return open(ManageSubscribeInfo.class, next(list));
    }

    @Test
    public void bookingsAreConfirmedOrDeclinedAndTheServerFollows() {
        long shopId = ownerWithShop("13900000811", "老板", "预约小店", false);
        // 86400000 ms is 24 × 60 × 60 × 1000, so both bookings are for this time tomorrow.
        long tomorrow = System.currentTimeMillis() + 86400000L;
        long first = server.store().addBooking(shopId, "张三", "13800000011", 1, 2, tomorrow, "靠窗座位");
        long second = server.store().addBooking(shopId, "王芳", "13800000012", 2, 4, tomorrow, "");

        final ManageSubscribeList list = start(ManageSubscribeList.class, new Intent().putExtra("shopId", shopId));
        waitUntil(() -> rows(tabList(list, R.id.subscribePager, 0)) == 2);
        // Row 1 is the first booking added, as the name asserted below shows.
        final ManageSubscribeInfo info = openBooking(list, 1);
        waitUntil(() -> "张三先生".equals(text(info.getWindow().getDecorView(), R.id.tvordname)));
        assertEquals("靠窗座位", text(info.getWindow().getDecorView(), R.id.tvRequirement));
        assertEquals("待确认", text(info.getWindow().getDecorView(), R.id.tvConfirmed));
        assertTrue(info.findViewById(R.id.btnConfirm).isShown());
        click(info, R.id.btnConfirm);
        // Confirming starts the next screen, so waiting for that start means the server call has
        // returned.
        waitUntil(() -> shadowOf(info).peekNextStartedActivity() != null);
        assertTrue(booking(first).get("IsConfirmed").getAsBoolean());
        assertEquals("已确认", booking(first).get("Status").getAsString());

        final ManageSubscribeList after = open(ManageSubscribeList.class, next(info));
        // After the confirmation, the pending tab keeps one booking and the second tab holds the
        // confirmed one.
        waitUntil(() -> rows(tabList(after, R.id.subscribePager, 0)) == 1
                && rows(tabList(after, R.id.subscribePager, 1)) == 1);
        final ManageSubscribeInfo declined = openBooking(after, 0);
        waitUntil(() -> "王芳女士".equals(text(declined.getWindow().getDecorView(), R.id.tvordname)));
        click(declined, R.id.btnNoConfirm);
        waitUntil(() -> shadowOf(declined).peekNextStartedActivity() != null);
        assertFalse(booking(second).get("IsConfirmed").getAsBoolean());
        assertEquals("已拒绝", booking(second).get("Status").getAsString());
    }

    @Test
    public void reviewsArePagedAndTheReplyShowsInTheList() {
        long shopId = ownerWithShop("13900000812", "老板", "评价小店", false);
        for (int n = 1; n <= 12; n++) server.store().addEvaluation(shopId, "顾客" + n, "评价" + n, 4);

        ActivityController<CustomerEvaluationList> controller = Robolectric.buildActivity(CustomerEvaluationList.class,
                new Intent().putExtra("shopId", shopId)).setup();
        final CustomerEvaluationList list = controller.get();
        final ListView lv = (ListView) list.findViewById(R.id.lv);
        // Only the first page of 10 is loaded, while the title counts all 12.
        waitUntil(() -> rows(lv) == 10);
        assertEquals("用户评价(12)", list.getSupportActionBar().getTitle().toString());
        // another star level is not served the page kept for all reviews
        assertEquals(0, app().getEvaluations(shopId, 1, 10, false, 0, "5").getDatas().size());
        // the next page fails on a lost network: the footer tells so and stops its spinner; the retry asks that page again
        final View screen = list.getWindow().getDecorView();
        serverDown();
        // The server is restored in finally, so a failed wait cannot leave it down for the steps
        // or tests that follow.
        try {
            scrollToEnd(lv);
            waitUntil(() -> list.getString(R.string.load_error).equals(text(screen, R.id.listview_foot_more)));
        } finally {
            serverBack();
        }
        assertEquals(View.GONE, list.findViewById(R.id.listview_foot_progress).getVisibility());
        // Scrolling to the end again retries the same second page, which brings the list to 12
        // rows.
        scrollToEnd(lv);
        waitUntil(() -> rows(lv) == 12);

        // Row 0 holds the last review added, so the newest review is listed first.
        assertEquals("评价12", text(rowView(lv, 0), R.id.tvContent));
        rowView(lv, 0).findViewById(R.id.ibtnReply).performClick();
        final EditReply reply = open(EditReply.class, next(list));
        // The list is stopped while the reply editor is in front; restarting it afterwards makes
        // it reload.
        controller.pause().stop();
        type(reply, R.id.etContent, "谢谢光临");
        // The menu's OK action is invoked with a fake menu item instead of an options-menu tap.
        reply.onOptionsItemSelected(new RoboMenuItem(R.id.actionOk));
        waitUntil(reply::isFinishing);
        assertEquals("谢谢光临", server.store().find("evaluations",
                e -> e.get("ShopId").getAsLong() == shopId && "评价12".equals(e.get("Content").getAsString()))
                .get(0).get("ShopReplyContent").getAsString());

        controller.restart().start().resume();
        // The reload brings back the first page of 10, whose top row now shows the reply and hides
        // its reply button.
        waitUntil(() -> rows(lv) == 10 && "谢谢光临".equals(text(rowView(lv, 0), R.id.tvReplyContent)));
        assertEquals(View.GONE, rowView(lv, 0).findViewById(R.id.ibtnReply).getVisibility());
    }

    @Test
    public void replyMustHoldTextOfAtMost150Characters() {
        long shopId = ownerWithShop("13900000813", "老板", "回复小店", false);
        long evaluationId = server.store().addEvaluation(shopId, "顾客", "一般", 3);
        // The editor needs only the review's id from its intent.
        EditReply reply = start(EditReply.class, new Intent().putExtra("evaluationId", evaluationId));
        reply.onOptionsItemSelected(new RoboMenuItem(R.id.actionOk));
        assertEquals("请输入回复内容", toast());
        StringBuilder tooLong = new StringBuilder();
        // 151 characters is one over the 150 limit, and the toast reports that one-character
        // excess.
        for (int n = 0; n < 151; n++) tooLong.append('好');
        type(reply, R.id.etContent, tooLong.toString());
        reply.onOptionsItemSelected(new RoboMenuItem(R.id.actionOk));
        assertEquals("内容超出1个字", toast());
        // A wait that holds at once only lets pending work run, so a finish the refusal had
        // triggered would show up below.
        waitUntil(() -> true);
        assertFalse(reply.isFinishing());
        assertFalse(server.store().get("evaluations", evaluationId).has("ShopReplyContent"));
    }
}
