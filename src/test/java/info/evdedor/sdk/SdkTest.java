/*
 * Exercises the client SDK end to end against the server that `AppTestBase` provides, through the
 * account, shop and other API wrappers sharing one `YouQiuHttpClient`. Most tests seed the server
 * store directly, call the SDK, then check both the returned result objects and the store's state.
 * Login stores an access token on the client, and later calls on that client rely on it to
 * identify the user.
 */
package info.evdedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.AppTestBase;
import info.evdedor.sdk.apis.AccountApi;
import info.evdedor.sdk.apis.OtherApi;
import info.evdedor.sdk.apis.ShopApi;
import info.evdedor.sdk.models.Attachment;
import info.evdedor.sdk.models.LoginUser;
import info.evdedor.sdk.models.PriceItem;
import info.evdedor.sdk.models.ShopActivity;
import info.evdedor.sdk.models.ShopBanner;
import info.evdedor.sdk.results.ListResult;
import info.evdedor.sdk.results.NoDataResult;
import info.evdedor.sdk.results.PageResult;
import info.evdedor.sdk.results.SingleResult;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;

/** The client SDK as the app joins it (ApiBase, the result classes), against the API server stand-in. */
public class SdkTest extends AppTestBase {

    /**
     * Collects every access token the client reports through its change listener, in arrival
     * order, so a test can read the latest one.
     */
    private final List<String> tokens = new ArrayList<String>();
    /**
     * JUnit 4 builds a new instance per test method, so each test starts with a fresh client and
     * an empty token list.
     */
    private final YouQiuHttpClient client = new YouQiuHttpClient("id", "key", "shopAndroid1", "1.0", "35");

    /**
     * Seeds an owner with a shop, then logs in on the shared client so the returned `ShopApi`
     * sends that session's token.
     */
    private ShopApi loggedInShopApi(String mobile) {
        server.store().createOwnerWithShop(mobile, "secret", "owner", "小店", false);
        assertTrue(new AccountApi(client, AppConfig.SERVER_API).userLogin(mobile, "secret").isSuccess());
        return new ShopApi(client, AppConfig.SERVER_API);
    }

    @Test
    public void registerWithSentCodeThenLoginKeepsAndSendsToken() {
        client.setOnAccessTokenChangeListener(new OnAccessTokenChangeListener() {
            public void onAccessTokenChange(String accessToken) {
                tokens.add(accessToken);
            }
        });
        AccountApi account = new AccountApi(client, AppConfig.SERVER_API);
        OtherApi other = new OtherApi(client, AppConfig.SERVER_API);
        assertTrue(other.sendVerifyCode("13800000001", "phone", false).isSuccess());

        // The code "000000x" cannot match the sent code, so registration must fail before the real
        // code is tried.
        SingleResult<LoginUser> wrongCode = account.userRegister("13800000001", null, "000000x", "pw123456", 1);
        assertFalse(wrongCode.isSuccess());
        // Reads the code the server stored for this number, because the test cannot receive the
        // SMS.
        String code = server.store().verifyCode("13800000001");
        assertTrue(account.userRegister("13800000001", null, code, "pw123456", 1).isSuccess());

        // Clears the registration token so the following login has to issue and report a new one.
        client.removeAccessToken();
        SingleResult<LoginUser> login = account.userLogin("13800000001", "pw123456");
        assertTrue(login.isSuccess());
        assertEquals("13800000001", login.getData().Mobile);
        // Takes the newest token the listener received, which the test expects to be the one from
        // the login just made.
        String token = tokens.get(tokens.size() - 1);
        assertTrue(server.store().isSessionValid(token));

        // the kept token identifies the user on the next call
        SingleResult<LoginUser> renamed = account.updateNickName("新名字");
        assertTrue(renamed.getMessage(), renamed.isSuccess());
        assertEquals("新名字", server.store().userByMobile("13800000001").get("NickName").getAsString());

        // Logout must end the session on the server, not only on the client.
        assertTrue(account.userLogout().isSuccess());
        assertFalse(server.store().isSessionValid(token));
    }

    @Test
    public void wrongPasswordGivesServersMessage() {
        server.store().createOwnerWithShop("13800000002", "right", "n", "店", false);
        SingleResult<LoginUser> result = new AccountApi(client, AppConfig.SERVER_API).userLogin("13800000002", "wrong");
        assertFalse(result.isSuccess());
        assertEquals("用户名或密码错误", result.getMessage());
    }

    @Test
    public void pagedListReturnsPager() {
        ShopApi shopApi = loggedInShopApi("13800000003");
        long shopId = server.store().userByMobile("13800000003").get("Id").getAsLong();
        // `shopId` holds the user id until this line replaces it with the shop id from the
        // summary.
        shopId = shopApi.getShopSummaryByUser(shopId).getData().ShopId;
        for (int i = 0; i < 3; i++) {
            assertTrue(shopApi.savePriceItem(shopId, "洗车" + i, "30-50").isSuccess());
        }
        // With three items and page size 2, page 1 holds 2 items, `Total` is 3 and `HasNextPage`
        // is true, while page 2 holds the remaining 1 with no next page.
        PageResult<PriceItem> first = shopApi.getPriceItemList(shopId, 1, 2);
        assertTrue(first.isSuccess());
        assertEquals(2, first.getDatas().size());
        assertEquals(3, first.getPager().Total);
        assertTrue(first.getPager().HasNextPage);
        PageResult<PriceItem> second = shopApi.getPriceItemList(shopId, 2, 2);
        assertEquals(1, second.getDatas().size());
        assertFalse(second.getPager().HasNextPage);
    }

    @Test
    public void uploadStoresFileAndAttachmentListsIt() throws Exception {
        ShopApi shopApi = loggedInShopApi("13800000004");
        long userId = server.store().userByMobile("13800000004").get("Id").getAsLong();
        long shopId = shopApi.getShopSummaryByUser(userId).getData().ShopId;
        File file = File.createTempFile("banner", ".jpg");
        Files.write(file.toPath(), new byte[] {1, 2, 3, 4});
        OtherApi other = new OtherApi(client, AppConfig.SERVER_API);
        // An attachment uploaded under "ShopSelfie" for the shop is expected to show up in that
        // shop's banner list with the same `Id`.
        SingleResult<Attachment> uploaded = other.uploadAttachment("ShopSelfie", shopId, file);
        assertTrue(uploaded.getMessage(), uploaded.isSuccess());

        ListResult<ShopBanner> banners = other.getBanners(shopId);
        assertEquals(1, banners.getDatas().size());
        assertEquals(uploaded.getData().Id, banners.getDatas().get(0).Id);

        assertTrue(other.deleteAttachment(uploaded.getData().Id).isSuccess());
        assertEquals(0, other.getBanners(shopId).getDatas().size());
    }

    @Test
    public void deadServerGivesNetworkFailureAndUnknownRouteServerFailure() {
        // Nothing listens on port 1 of localhost, so this call fails at the network level, while
        // the next one reaches the server on a route it does not know.
        NoDataResult dead = new OtherApi(client, "http://127.0.0.1:1/shop_v3").feedBack("1", "c", "n");
        assertFalse(dead.isSuccess());
        NoDataResult unknown = new OtherApi(client, AppConfig.SERVER_API + "/nothing").feedBack("1", "c", "n");
        assertFalse(unknown.isSuccess());
        assertNotEquals(dead.getMessage(), unknown.getMessage());
    }

    @Test
    public void datesArriveAsTheSameInstant() {
        ShopApi shopApi = loggedInShopApi("13800000005");
        long userId = server.store().userByMobile("13800000005").get("Id").getAsLong();
        ShopActivity draft = new ShopActivity();
        draft.CorrelationId = shopApi.getShopSummaryByUser(userId).getData().ShopId;
        draft.Title = "开业";
        // The start time has a non-zero millisecond part and the end time lies before the epoch,
        // so the round trip must keep millisecond precision and negative instants.
        draft.StartTime = new Date(1767225600123L);
        draft.EndTime = new Date(-1000L);
        SingleResult<ShopActivity> saved = shopApi.saveAdDraft(draft);
        assertTrue(saved.getMessage(), saved.isSuccess());
        assertEquals(draft.StartTime, saved.getData().StartTime);
        assertEquals(draft.EndTime, saved.getData().EndTime);
    }
}
