package com.quamelia.zbb.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Common base of the app's screens. A FragmentActivity, so screens can host support fragments
 * through getSupportFragmentManager() as well as framework dialogs through getFragmentManager().
 */
public class BaseActivity extends FragmentActivity {
}
