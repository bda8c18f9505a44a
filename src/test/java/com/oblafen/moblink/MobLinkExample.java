/*
 * Drives the module as the engine would and prints each step instead of asserting. It reads the
 * classes listed in src/main/module.json, runs each app-start hook among them and keeps the last
 * other class as the module. It then plays five steps in order: a link opened before any module
 * exists, the page's first calls, a share link request, opening that link, and a request with an
 * empty sharePage. Scripts are printed and cleared after every call or opened link, so each step
 * shows only its own.
 */
package com.oblafen.moblink;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.mob.moblink.ActionListener;
import com.mob.moblink.MobLink;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.AppInfo;
import com.uzmap.pkg.uzcore.uzmodule.ApplicationDelegate;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Plays the engine for the module: run with mvn -B test -Dtest=MobLinkExample */
@RunWith(RobolectricTestRunner.class)
public class MobLinkExample {

    private final Application app = RuntimeEnvironment.getApplication();
    private final UZWebView page = new UZWebView(app);
    /**
     * Set at step 2; call fails on null before then.
     */
    private Object module;

    private UZModuleContext call(String name, String arguments) throws Exception {
        UZModuleContext context = new UZModuleContext(arguments);
        // Reflection finds the public jsmethod_<name>(UZModuleContext); an unknown name throws
        // NoSuchMethodException.
        module.getClass().getMethod("jsmethod_" + name, UZModuleContext.class).invoke(module, context);
        System.out.println("  " + name + "(" + arguments + ") answers " + context.answers);
        printScripts();
        return context;
    }

    private void printScripts() {
        page.scripts.forEach(script -> System.out.println("  page runs " + script));
        page.scripts.clear();
    }

    private void open(String link) {
        System.out.println("  open " + link);
        // Creating the activity fires activity-created callbacks; the one MobSDK.init registers
        // restores the scene for a mobid in the link's query.
        Robolectric.buildActivity(PathActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).create();
        printScripts();
    }

    @Test
    public void run() throws Exception {
        Class<?> moduleClass = null;
        JSONArray entries = new JSONArray(new String(Files.readAllBytes(Paths.get("src/main/module.json")), "UTF-8"));
        for (int i = 0; i < entries.length(); i++) {
            Class<?> c = Class.forName(entries.getJSONObject(i).getString("class"));
            if (ApplicationDelegate.class.isAssignableFrom(c)) {
                ((ApplicationDelegate) c.getConstructor().newInstance()).onApplicationCreate(app, new AppInfo());
            } else {
                moduleClass = c;
            }
        }

        System.out.println("1. a link shared earlier is opened before any page holds the module");
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodsId", "1024");
        final String[] mobID = new String[1];
        MobLink.getMobID(params, "/abc", "invite", new ActionListener() {
            @Override
            public void onResult(HashMap<String, Object> result) {
                // getMobID calls back before it returns, so mobID[0] is set before open builds the
                // link.
                mobID[0] = String.valueOf(result.get("mobID"));
            }

            @Override
            public void onError(Throwable t) {
                // A failed request, such as one made while MobSDK has no context, stops the run
                // here.
                throw new IllegalStateException(t);
            }
        });
        open("uge://com.tallalix.uge/abc?mobid=" + mobID[0]);
        // With no module held yet, the tests expect the link's payload kept under this preference.
        System.out.println("  parked: " + PreferenceManager.getDefaultSharedPreferences(app).getString("params", null));

        System.out.println("2. the page loads and calls getUrlParams, then initMobLink");
        module = moduleClass.getConstructor(UZWebView.class).newInstance(page);
        call("getUrlParams", "{}");
        call("initMobLink", "{}");

        System.out.println("3. the page asks for a share link");
        String link = call("getShareUrl", "{\"sharePage\":\"https://h5.example.com/share.html?from=app\","
                + "\"source\":\"article\",\"params\":{\"articleId\":\"88\",\"channel\":\"news\"}}").answers.get(0).getString("shareUrl");

        System.out.println("4. that link is opened while the page holds the module");
        open(link);
        // The tests expect an EntranceActivity intent with FLAG_ACTIVITY_NEW_TASK; null means
        // nothing was started.
        System.out.println("  started " + shadowOf(app).getNextStartedActivity());

        System.out.println("5. the page asks for a share link with an empty sharePage");
        call("getShareUrl", "{\"sharePage\":\"\"}");
    }
}
