/*
 * Keeps the set of read article ids in memory, loads it once per application context from
 * SharedPreferences and writes it back on every new id. Callers ask with containsArticleId and add
 * with addArticleId through the shared instance from getInstance.
 */
package com.quamelia.zbb.helper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which articles were read (SharedPreferences "read_articles").
 */
public class AppInitHelper {
    private static final String IDS = "ids";
    private static AppInitHelper instance;

    private final Context app;
    private final SharedPreferences prefs;
    private final Set<String> articleIds;

    private AppInitHelper(Context app) {
        this.app = app;
        prefs = app.getSharedPreferences("read_articles", Context.MODE_PRIVATE);
        // A copy is kept because the set returned by getStringSet must not be modified.
        articleIds = new HashSet<>(prefs.getStringSet(IDS, Collections.<String>emptySet()));
    }

    /** The helper of the context's application. */
    public static synchronized AppInitHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // Keyed on the application context: a different application object gets a fresh helper
        // reloaded from its preferences.
        if (instance == null || instance.app != app) {
            instance = new AppInitHelper(app);
        }
        return instance;
    }

    public synchronized boolean containsArticleId(String id) {
        return articleIds.contains(id);
    }

    public synchronized void addArticleId(String id) {
        // add returns false for an id already present, so a repeat causes no write.
        if (articleIds.add(id)) {
            // A new copy is stored, and commit writes synchronously while the lock is held.
            prefs.edit().putStringSet(IDS, new HashSet<>(articleIds)).commit();
        }
    }
}
