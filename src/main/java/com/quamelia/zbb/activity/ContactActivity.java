/*
 * Shows the contact screen: onCreate wraps the contact layout in a title bar with a back action
 * and sets it as content, then binds views so that a click on the back button reaches
 * onTitleActionClick, which closes the activity.
 */
package com.quamelia.zbb.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beck.reader.R;
import com.quamelia.zbb.view.TitleBarHelper;

public class ContactActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TitleBarHelper titleBarHelper = new TitleBarHelper(this, R.layout.activity_contact_us);
        titleBarHelper.setTitle(getString(R.string.contact_us));
        titleBarHelper.showBackAction();
        setContentView(titleBarHelper.getContentView());

        // Must run after setContentView, because the back button is looked up in the view tree set
        // just above.
        ButterKnife.bind(this);

    }

    @OnClick(R.id.titleBackIv)
    public void onTitleActionClick(View view) {
        switch (view.getId()) {
            case R.id.titleBackIv:
                finish();
                break;
        }
    }
}
