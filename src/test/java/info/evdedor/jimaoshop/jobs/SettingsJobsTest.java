/*
 * Tests the Settings screen and the persistence behind it: the config properties, the file-based
 * data cache and the login session. Before every test, and again inside j30, the static AppConfig
 * instance is reset through reflection, so config is read again for the current application as it
 * would be in a new process. Each test drives Settings or the screens it opens by clicks. It then
 * checks the result in AppConfig, the files directory, broadcasts and toasts recorded by the
 * shadow application, or the stub server's store.
 */
package info.evdedor.jimaoshop.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.CheckedTextView;

import com.google.gson.JsonObject;

import info.evdedor.jimaoshop.AppConfig;
import info.evdedor.jimaoshop.AppContext;
import info.evdedor.jimaoshop.AppTestBase;
import info.evdedor.jimaoshop.R;
import info.evdedor.jimaoshop.activities.About;
import info.evdedor.jimaoshop.activities.EditFeedback;
import info.evdedor.jimaoshop.activities.Login;
import info.evdedor.jimaoshop.activities.Settings;
import info.evdedor.jimaoshop.activities.Web;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J7 settings and J30 the settings store and object cache. */
public class SettingsJobsTest extends AppTestBase {

    /**
     * Also called by hand in j30 to act as a restart between writing and reading the stored
     * values.
     */
    @Before
    public void newProcess() throws Exception {
        // AppConfig keeps the first context it is given in a static, which outlives one test's application
        Field config = AppConfig.class.getDeclaredField("appConfig");
        // The field is private, so reflection must be allowed to write it.
        config.setAccessible(true);
        // A null target sets the static field; the next getAppConfig call then builds a new
        // instance from the context it is given.
        config.set(null, null);
    }

    /**
     * Logs in a fresh owner and returns the logged-in user's id for server-side lookups.
     */
    private static long logIn(String mobile) {
        ownerWithShop(mobile, "设置老板", "设置小店", false);
        return AppContext.loginUser.Id;
    }

    @Test
    public void j7_pushToggleIsSavedInAppConfig() {
        Settings settings = start(Settings.class);
        CheckedTextView push = (CheckedTextView) settings.findViewById(R.id.ctvPushMessage);
        // Push messages are on until the user turns them off.
        assertTrue(push.isChecked());
        click(settings, R.id.ctvPushMessage);
        assertFalse(push.isChecked());
        // The toggle is stored as the string "false" in the config properties.
        assertEquals("false", AppConfig.getAppConfig(app()).get(AppConfig.CONFIG_PUSH_MESSAGE));
        // A newly started Settings reads the saved value back, so its checkbox also shows off.
        assertFalse(((CheckedTextView) start(Settings.class).findViewById(R.id.ctvPushMessage)).isChecked());
        // Turns push back on, because the stored setting would otherwise carry over into later
        // tests.
        click(settings, R.id.ctvPushMessage);
        assertTrue(app().allowPushMessage());
    }

    @Test
    public void j7_clearCacheKeepsLoginTermsAndPhoneId() {
        logIn("13900000301");
        app().agreeTerms();
        app().initPhoneId();
        // Loads cities through the app, so cached data may exist besides the search keys saved
        // next.
        assertTrue(app().getCities().isSuccess());
        // Saves a search-key list under its own cache file name, which the clean-up must remove.
        app().saveDataCache(new ArrayList<>(Arrays.asList("洗车", "理发")), "1search_keys_any");
        Settings settings = start(Settings.class);
        // The screen computes the cache size on start; it must not already read zero bytes.
        assertFalse("0B".equals(text(settings.getWindow().getDecorView(), R.id.tvCacheSize)));

        click(settings, R.id.llCleanCache);
        // After cleaning, the size is computed again and shows zero bytes.
        assertEquals("0B", text(settings.getWindow().getDecorView(), R.id.tvCacheSize));
        // The cache files live in the app's files directory, so listing it shows what the clean-up
        // removed and what it kept.
        List<String> left = Arrays.asList(app().getFilesDir().list());
        assertFalse(left.contains("cities"));
        assertFalse(left.contains("1search_keys_any"));
        // Login user, access token, accepted terms version and phone id must survive a cache
        // clean, or the user would be logged out or asked again.
        for (String kept : new String[]{AppContext.loginUserKey, AppContext.accessTokenKey, AppContext.termsVersionKey,
                AppContext.phoneIdKey}) {
            assertTrue(kept, left.contains(kept));
        }
    }

    @Test
    public void j7_checkVersionOffersOnlyAHigherCode() {
        // Version code 2 is above the installed app's code, so checking must broadcast an offer.
        server.store().setNewVersion(2, "2.0", "修复问题;提升速度", "/download/shop-2.0.apk");
        Settings settings = start(Settings.class);
        click(settings, R.id.tvCheckUpdate);
        // A one-element array lets the polling lambda hand the found intent back to the test.
        Intent[] offer = new Intent[1];
        // Scans every broadcast the shadow recorded until the new-version one appears; the last
        // match wins.
        waitUntil(() -> {
            for (Intent i : shadowOf(app()).getBroadcastIntents())
                if (AppConfig.ACTION_NEW_VERSION_BROADCAST.equals(i.getAction())) offer[0] = i;
            return offer[0] != null;
        });
        assertEquals("2.0", offer[0].getStringExtra("newVersionName"));
        assertEquals("/download/shop-2.0.apk", offer[0].getStringExtra("url"));

        // Code 1 is not higher than the installed code, so the next check must not offer anything.
        server.store().setNewVersion(1, "1.0", "首个版本", "/download/shop.apk");
        // Clears the recorded broadcasts, so that emptiness after the second check proves no offer
        // was sent.
        shadowOf(app()).clearBroadcastIntents();
        click(settings, R.id.tvCheckUpdate);
        waitToast("您使用的已是最新版本");
        assertTrue(shadowOf(app()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void j7_feedbackIsStoredByTheServer() {
        logIn("13900000302");
        Settings settings = start(Settings.class);
        click(settings, R.id.tvFeedback);
        EditFeedback feedback = start(EditFeedback.class, next(settings));
        // Empty content is refused locally with a toast; nothing is sent.
        click(feedback, R.id.btnSend);
        assertEquals(feedback.getString(R.string.feedback_content_empty), toast());

        type(feedback, R.id.etContent, "希望能批量导入商品");
        click(feedback, R.id.btnSend);
        waitToast("感谢您的反馈");
        assertTrue(feedback.isFinishing());
        // The feedback just sent is the last one the stub server stored.
        JsonObject stored = server.store().feedbacks().get(server.store().feedbacks().size() - 1);
        assertEquals("希望能批量导入商品", stored.get("Content").getAsString());
        // Mobile and name are filled in from the logged-in user, not typed on the screen.
        assertEquals("13900000302", stored.get("Mobile").getAsString());
        assertEquals("设置老板", stored.get("Name").getAsString());
    }

    @Test
    public void j7_aboutShowsTheVersionAndTheTermsOpenInWeb() {
        Settings settings = start(Settings.class);
        click(settings, R.id.tvAbout);
        About about = start(About.class, next(settings));
        // The version text is the about_version string formatted with version name "1.0".
        assertEquals(about.getString(R.string.about_version, "1.0"), text(about.getWindow().getDecorView(), R.id.tvVersion));

        // The terms link is clicked on Settings, and the started intent is read from it.
        click(settings, R.id.tvTerms);
        Intent page = next(settings);
        assertEquals(AppConfig.SERVER_API + "/other/terms", page.getStringExtra("url"));
        Web web = start(Web.class, page);
        // The Web screen loads the url extra into its WebView, which the shadow records as the
        // last loaded url.
        assertEquals(AppConfig.SERVER_API + "/other/terms", shadowOf((WebView) web.findViewById(R.id.wbWeb)).getLastLoadedUrl());
    }

    @Test
    public void j7_logOutEndsTheSessionHereAndOnTheServer() {
        long userId = logIn("13900000303");
        // The token is read from the data cache, so the server check below uses the very session
        // the app holds.
        String token = (String) app().readDataCache(AppContext.accessTokenKey);
        assertTrue(server.store().isSessionValid(token));
        // A client id is saved and bound first, so logout's unbinding on the server can be
        // observed.
        app().saveGeTuiClientIdCache("cid-303");
        app().bindGeTuiClientId(app(), "cid-303");
        waitUntil(() -> "cid-303".equals(server.store().pushClientId(userId)));

        Settings settings = start(Settings.class);
        assertEquals(settings.getString(R.string.logout), text(settings.getWindow().getDecorView(), R.id.btnLoginOrLogout));
        click(settings, R.id.btnLoginOrLogout);
        // Logout asks for confirmation; the positive button goes ahead.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Login.class.getName(), screen(nextScreen(settings)));
        assertTrue(settings.isFinishing());
        // Logout clears the in-memory user and the cached user and token files.
        assertNull(AppContext.loginUser);
        assertNull(app().readDataCache(AppContext.loginUserKey));
        assertNull(app().readDataCache(AppContext.accessTokenKey));
        // The server has also ended the session, so the old token no longer works there.
        assertFalse(server.store().isSessionValid(token));
        // Unbinding the client id happens off the main thread, so the test polls until the server
        // drops it.
        waitUntil(() -> server.store().pushClientId(userId) == null);
    }

    @Test
    public void j30_cacheAndPropertiesSurviveARestart() throws Exception {
        ArrayList<String> words = new ArrayList<>(Arrays.asList("洗车", "理发"));
        assertTrue(app().saveDataCache(words, "words"));
        // The property is set and then removed, so the later check shows that removal is also
        // persisted.
        app().setProperty("shown_guide", "true");
        app().setConfigPushMessage(false);
        app().removeProperty("shown_guide");
        app().setProperty("last_city", "北京");

        // Resets the static config, then builds another application instance reading the same
        // files, so only stored values can explain what it sees.
        newProcess();
        AppContext later = anotherRun();
        assertEquals(words, later.readDataCache("words"));
        // A key that was never saved reads back as null rather than failing.
        assertNull(later.readDataCache("never_saved"));
        assertEquals("北京", later.getProperty("last_city"));
        assertFalse(later.containsProperty("shown_guide"));
        assertFalse(later.allowPushMessage());
        later.deleteDataCache("words");
        // The cache file is removed from the files directory that both application instances
        // share.
        assertFalse(new File(app().getFilesDir(), "words").exists());
    }
}
