/*
 * Entry screen that decides what to show at launch. onCreate either installs a mandatory update
 * and closes, or sends a user who is not logged in to StartActivity and closes, or builds the
 * three-tab home with one fragment per tab and then may show an update dialog and a gift dialog.
 * onNewIntent repeats the login check, and onBackPressed exits only on a second press.
 */
package com.quamelia.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.beck.reader.R;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.api.ApiCallback;
import com.quamelia.zbb.api.AppApi;
import com.quamelia.zbb.fragment.EarnFragment;
import com.quamelia.zbb.fragment.GiftDialogFragment;
import com.quamelia.zbb.fragment.MineFragment;
import com.quamelia.zbb.fragment.RecommendFragment;
import com.quamelia.zbb.fragment.UpdateDialogFragment;
import com.quamelia.zbb.helper.AppSettings;
import com.quamelia.zbb.util.CommonUtils;
import com.quamelia.zbb.util.PackageUtils;
import com.quamelia.zbb.view.MainTabHelper;
import com.quamelia.zbb.view.TabItem;

public class MainActivity extends BaseActivity {
    private MainTabHelper tabHelper;
    private long lastBackPressTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The required update is checked before login, so when an update is pending nothing else
        // in onCreate runs.
        if (PackageUtils.mustUpdate()) {
            PackageUtils.installUpdate();
            finish();
        } else if (!AppSettings.isAlreadyLogin()) {
            startActivity(new Intent(this, StartActivity.class));
            finish();
        } else {
            tabHelper = new MainTabHelper(this);
            setContentView(tabHelper.getContentView());

            // Tabs and fragments are listed in the same order: recommend, earn, mine.
            tabHelper.setTabs(new TabItem[]{
                    new TabItem(R.drawable.tab_recommend_selector, R.string.tab_recommend),
                    new TabItem(R.drawable.tab_earn_selector, R.string.tab_earn),
                    new TabItem(R.drawable.tab_mine_selector, R.string.tab_mine)
            });
            tabHelper.setFragments(new Fragment[]{
                    new RecommendFragment(),
                    new EarnFragment(),
                    new MineFragment()
            }, getSupportFragmentManager());

            if (PackageUtils.needInstallNewVersion()) {
                UpdateDialogFragment updateDF = new UpdateDialogFragment();
                // commitAllowingStateLoss lets the dialog be added even after the activity's state
                // has been saved, at the cost of the dialog not being restored if the activity is
                // recreated.
                getFragmentManager().beginTransaction().add(updateDF, "update").commitAllowingStateLoss();
            }

            if (AppSettings.needCheckGift()) {
                AppApi.checkGift(new ApiCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        GiftDialogFragment giftDF = GiftDialogFragment.newInstance(data.toString());
                        getFragmentManager().beginTransaction().add(giftDF, "gift").commitAllowingStateLoss();
                    }

                    @Override
                    public void onFail(AppException e) {

                    }
                });
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Checks login again when the activity is brought back with a new intent, so a user who is
        // no longer logged in goes to StartActivity instead of the tabs.
        if (!AppSettings.isAlreadyLogin()) {
            startActivity(new Intent(this, StartActivity.class));
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // isExitAction gets the time of the previous press; when it returns true a hint is shown
        // and the time is updated, otherwise the activity finishes and the process exits.
        if (CommonUtils.isExitAction(lastBackPressTime)) {
            Toast.makeText(getApplicationContext(), R.string.exit_message,
                    Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
            System.exit(0);
        }
    }
}
