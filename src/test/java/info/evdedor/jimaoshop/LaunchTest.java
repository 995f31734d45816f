/*
 * Starts the launcher screen twice, once on a fresh install and once with a login left behind, and
 * checks which screen it opens next. Then it starts that screen from the captured intent, checks
 * it, and records what it shows. show walks the window's view tree for visible texts and renders
 * the window to a PNG named after the activity class.
 */
package info.evdedor.jimaoshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import info.evdedor.jimaoshop.activities.Login;
import info.evdedor.jimaoshop.activities.MyShopHome;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: AppStart, its launcher, under Robolectric with the real AppContext. Each screen
 * it reaches is printed (its texts) and saved as a PNG under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends AppTestBase {

    @Test
    public void freshInstallReachesLogin() throws Exception {
        // next gives the intent that AppStart fired during setup; on a fresh install that intent
        // names the login screen.
        Intent next = next(start(AppStart.class));
        assertEquals(Login.class.getName(), next.getComponent().getClassName());
        Login login = start(Login.class, next);
        show(login);
        assertTrue(login.findViewById(R.id.btnLogin).isShown());
    }

    @Test
    public void cachedUserReachesHomeWithShopFromServer() throws Exception {
        server.store().createOwnerWithShop("13900000001", "secret", "老板", "缓存小店", false);
        AppContext app = (AppContext) org.robolectric.RuntimeEnvironment.getApplication();
        assertTrue(app.userLogin("13900000001", "secret", true).isSuccess());
        // Clearing the static user means that reaching home can only come from the state the login
        // left outside that field.
        AppContext.loginUser = null;

        Intent next = next(start(AppStart.class));
        assertEquals(MyShopHome.class.getName(), next.getComponent().getClassName());
        final MyShopHome home = start(MyShopHome.class, next);
        // The shop name comes from the server through the screens' threads, so the test idles the
        // main looper until the header shows it.
        waitUntil(() -> "缓存小店".equals(text(home.getWindow().getDecorView(), R.id.tvShopName)));
        show(home);
    }

    /** Prints the texts a screen shows and saves it as a PNG, as a person would see it. */
    static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ":" + texts);
        // The bitmap takes the decor view's laid-out size, and native graphics mode lets draw
        // render real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.isShown() && view instanceof TextView) {
            TextView tv = (TextView) view;
            // A TextView with no text contributes its hint instead, so an empty input field is
            // listed as its prompt.
            CharSequence shown = tv.length() > 0 ? tv.getText() : tv.getHint();
            if (shown != null && shown.length() > 0) {
                texts.append(" [").append(shown).append(']');
            }
        }
        // The walk goes on into children even when the parent is hidden; those children then fail
        // isShown and add nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
