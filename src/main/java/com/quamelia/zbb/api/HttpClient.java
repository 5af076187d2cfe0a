/*
 * Performs blocking HTTP requests with HttpURLConnection and returns the body as UTF-8 text, so
 * callers must stay off the main thread. Every request goes through open, which rewrites the host,
 * sets timeouts, adds the login token when signed in, sends any form body and rejects non-200
 * statuses. readText or download then consume the stream and disconnect. The caching post keeps
 * answers in a static map, and every failure surfaces as AppException.
 */
package com.quamelia.zbb.api;

import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.helper.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking HTTP calls of the app. The system property zbb.server, when set, replaces the
 * scheme://host[:port] part of every URL.
 */
public class HttpClient {
    /**
     * Applied to both connecting and reading, in milliseconds, so each phase can block for up to
     * 10 s.
     */
    private static final int TIMEOUT = 10000;
    /**
     * Shared across all threads; every access is guarded by synchronizing on this map.
     */
    private static final Map<String, String> CACHE = new HashMap<>();
    /** The application the cache belongs to: a new application starts with an empty cache. */
    private static Object cacheOwner;

    public static String get(String url, Map<String, String> params) throws AppException {
        String query = encode(params);
        if (!query.isEmpty()) {
            // Joins with ? or & depending on whether the URL already has a query: "a/b?x=1" with
            // {y=2} becomes "a/b?x=1&y=2".
            url += (url.indexOf('?') < 0 ? "?" : "&") + query;
        }
        return readText(open(url, null));
    }

    /** Posts the params as a UTF-8 form. */
    public static String post(String url, Map<String, String> params) throws AppException {
        return readText(open(url, encode(params)));
    }

    /**
     * Posts like post(url, params); without refresh a kept answer of the same request is used.
     * Files are not sent (callers pass none).
     */
    public static String post(String url, Map<String, String> params, Map<String, File> files,
                              boolean refresh) throws AppException {
        // The key uses the sorted encoding, so maps with equal entries in a different insertion
        // order share one entry: url "u" with {b=2, a=1} gives "u?a=1&b=2".
        String key = url + "?" + encode(params);
        synchronized (CACHE) {
            if (cacheOwner != AppContext.getInstance()) {
                CACHE.clear();
                cacheOwner = AppContext.getInstance();
            }
            if (!refresh && CACHE.containsKey(key)) {
                return CACHE.get(key);
            }
        }
        // The request runs outside the lock so other callers are not held up by the network; two
        // callers may both fetch the same key, and the later put wins.
        String result = post(url, params);
        synchronized (CACHE) {
            CACHE.put(key, result);
        }
        return result;
    }

    /** Fetches url into file. */
    public static void download(String url, File file) throws AppException {
        HttpURLConnection conn = open(url, null);
        try {
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                copy(in, out);
            } finally {
                out.close();
                in.close();
            }
        } catch (IOException e) {
            throw AppException.network(e);
        } finally {
            conn.disconnect();
        }
    }

    public static JSONObject parseJsonString(String str) throws AppException {
        try {
            if (str == null) {
                throw new JSONException("no answer");
            }
            return new JSONObject(str);
        } catch (JSONException e) {
            throw AppException.json(e);
        }
    }

    /** The data object of an answer with code 0, else null. */
    public static JSONObject parseResultObject(String str) throws AppException {
        JSONObject obj = parseJsonString(str);
        // A missing code counts as -1, so answers without one also yield null, as do code-0
        // answers without a data object.
        return obj.optInt("code", -1) == 0 ? obj.optJSONObject("data") : null;
    }

    /** Opens a GET (form == null) or form POST and checks for status 200. */
    private static HttpURLConnection open(String url, String form) throws AppException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(rewrite(url)).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // The token header is added only when the application object exists and a login is
            // stored; otherwise the request goes without it.
            if (AppContext.getInstance() != null && AppSettings.isAlreadyLogin()) {
                conn.setRequestProperty("token", AppSettings.getUserInfo().accessToken);
            }
            if (form != null) {
                conn.setRequestMethod("POST");
                // setDoOutput must come before getOutputStream; the body is written and the stream
                // closed before the status is read, which sends the request.
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            // Any status other than 200, other 2xx codes included, becomes an HTTP failure; the
            // connection is released here because the caller never receives it.
            if (status != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                throw AppException.http(status);
            }
            return conn;
        } catch (IOException e) {
            if (conn != null) {
                conn.disconnect();
            }
            throw AppException.network(e);
        }
    }

    private static String readText(HttpURLConnection conn) throws AppException {
        try {
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw AppException.network(e);
        } finally {
            conn.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /** Sorted key=value pairs, URL-encoded in UTF-8; "" for no params. */
    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
                    String value = e.getValue() == null ? "" : e.getValue();
                    // The separator depends on whether anything was appended yet; a null value
                    // encodes as empty, so {a=null} gives "a=".
                    sb.append(sb.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(value, "UTF-8"));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return sb.toString();
    }

    /** Puts the zbb.server setting in place of the URL's scheme://host[:port]. */
    public static String rewrite(String url) {
        String server = System.getProperty("zbb.server");
        int start = url.indexOf("://");
        if (server == null || server.isEmpty() || start < 0) {
            return url;
        }
        int end = start + 3;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        return (server.endsWith("/") ? server.substring(0, server.length() - 1) : server) + url.substring(end);
    }
}
