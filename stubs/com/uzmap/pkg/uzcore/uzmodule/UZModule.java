// Stand-in for the engine's module base class: the module's context, the app's config.xml and the page's scripts.
package com.uzmap.pkg.uzcore.uzmodule;

import android.content.Context;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.InputStream;

import javax.xml.xpath.XPathFactory;

import org.xml.sax.InputSource;

public class UZModule {

    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
    }

    public Context getContext() {
        return webView.context;
    }

    /** The value of param inside feature in the app's widget/config.xml on the class path, or null. */
    public String getFeatureValue(String feature, String param) {
        try (InputStream in = UZModule.class.getClassLoader().getResourceAsStream("widget/config.xml")) {
            String value = XPathFactory.newInstance().newXPath().evaluate(
                    "//feature[@name='" + feature + "']/param[@name='" + param + "']/@value", new InputSource(in));
            return value.isEmpty() ? null : value;
        } catch (Exception e) {
            return null;
        }
    }

    public void execScript(String winName, String frameName, String script) {
        webView.scripts.add(winName + "/" + frameName + ": " + script);
    }
}
