/*
 * Checks the module's behaviour through the page's calls and opened links. Each test first clears
 * MMobLink.mWMMobLink and runs EasDelegate's app-start hook. Every call uses a new MMobLink on the
 * same recorded page and must answer exactly once. A link opened while a module is held should run
 * onUrlClicked in window root, frame main. A link opened with none held should be parked under the
 * "params" preference until initMobLink replays and removes it, while getUrlParams answers it and
 * leaves it in place.
 */
package com.oblafen.moblink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobLinkTest {

    private static final String SCENE = "\"sharePage\":\"https://h5.example.com/s.html\",\"source\":\"news\",\"params\":{\"id\":7}";
    /**
     * The payload a page should get for SCENE: its source and params, with id turned from the
     * number 7 into the string "7", plus status 1.
     */
    private static final String PAYLOAD = "{\"source\":\"news\",\"params\":{\"id\":\"7\"},\"status\":1}";

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private final UZWebView page = new UZWebView(app);

    @Before
    public void startApp() {
        // A static field survives from one test to the next in the same process, so it is cleared
        // for each test to start alike.
        MMobLink.mWMMobLink = null;
        new EasDelegate().onApplicationCreate(app, new AppInfo());
    }

    private JSONObject call(String method, String arguments) throws Exception {
        UZModuleContext context = new UZModuleContext(arguments);
        MMobLink.class.getMethod("jsmethod_" + method, UZModuleContext.class).invoke(new MMobLink(page), context);
        assertEquals(1, context.answers.size());
        return context.answers.get(0);
    }

    private PathActivity open(String link) {
        return Robolectric.buildActivity(PathActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get();
    }

    @Test
    public void linkOpenedWithPageReachesIt() throws Exception {
        open(call("getShareUrl", "{" + SCENE + "}").getString("shareUrl"));
        assertEquals("root/main: onUrlClicked(" + PAYLOAD + ");", page.scripts.get(0));
    }

    @Test
    public void linkOpenedBeforeModuleIsParkedThenReplayed() throws Exception {
        String link = call("getShareUrl", "{" + SCENE + "}").getString("shareUrl");
        // Clearing the field makes the link open as if no module were held.
        MMobLink.mWMMobLink = null;
        open(link);
        assertEquals(PAYLOAD, prefs.getString("params", null));
        assertTrue(page.scripts.isEmpty());

        new MMobLink(page).jsmethod_initMobLink(new UZModuleContext("{}"));
        assertEquals("root/main: onUrlClicked(" + PAYLOAD + ");", page.scripts.get(0));
        assertNull(prefs.getString("params", null));
    }

    @Test
    public void getShareUrlAnswersLinkWithMobidOrStatus0() throws Exception {
        JSONObject answer = call("getShareUrl", "{" + SCENE + "}");
        assertEquals(1, answer.getInt("status"));
        // \w+ accepts the 32-character hex id getMobID makes from a UUID with its dashes removed.
        // A sharePage without a query gets ?mobid=, and one with a query gets &mobid=.
        assertTrue(answer.getString("shareUrl").matches("https://h5\\.example\\.com/s\\.html\\?mobid=\\w+"));

        String query = call("getShareUrl", "{\"sharePage\":\"https://h5.example.com/s.html?from=app\"}").getString("shareUrl");
        assertTrue(query.matches("https://h5\\.example\\.com/s\\.html\\?from=app&mobid=\\w+"));

        assertEquals(0, call("getShareUrl", "{\"sharePage\":\"\",\"params\":{}}").getInt("status"));
        // A params value that is a string rather than an object also answers status 0.
        assertEquals(0, call("getShareUrl", "{\"sharePage\":\"https://h5.example.com/s.html\",\"params\":\"id=7\"}").getInt("status"));
    }

    @Test
    public void getUrlParamsAnswersParkedPayloadAndKeepsIt() throws Exception {
        assertEquals(0, call("getUrlParams", "{}").getInt("status"));
        prefs.edit().putString("params", PAYLOAD).commit();
        assertEquals(PAYLOAD, call("getUrlParams", "{}").toString());
        assertEquals(PAYLOAD, prefs.getString("params", null));
    }

    @Test
    public void pathActivityStartsEntranceInNewTaskAndFinishesAfter2s() {
        PathActivity activity = open("uge://com.tallalix.uge/abc");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(EntranceActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // After 1999 ms of main-looper time the activity is still open, and one more millisecond
        // finishes it, so the finish is due exactly 2000 ms after create.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.isFinishing());
    }
}
