/*
 * Posts a JSON body to a URL as UTF-8 and reads the whole reply as one string, logging any
 * exception and returning null instead.
 */
package com.quavoto.plugins.utils;

import org.json.JSONObject;

import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

public class NetConnect {
    // Returns the reply's body, or null on any failure.
    public static String postJson(String url, JSONObject body) {
        try {
            URLConnection conn = new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
            try (Scanner in = new Scanner(conn.getInputStream(), "UTF-8")) {
                // The \A delimiter matches only at input start, so next() returns the entire body;
                // an empty body makes next() throw, which also gives null.
                return in.useDelimiter("\\A").next();
            }
        } catch (Exception e) {
            LogHelper.printI("postJson " + url + " failed: " + e);
            return null;
        }
    }
}
