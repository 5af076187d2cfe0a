/*
 * Shows a title-less dialog with the stored new version's name and description and two buttons.
 * Both buttons close it, and install first calls PackageUtils.installUpdate, which opens the
 * installer on a downloaded package or starts the download.
 */
package com.quamelia.zbb.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beck.reader.R;
import com.quamelia.zbb.bean.NewVersionInfo;
import com.quamelia.zbb.helper.AppSettings;
import com.quamelia.zbb.util.PackageUtils;

/**
 * Offers installing the downloaded new version, or later.
 */
public class UpdateDialogFragment extends DialogFragment implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 lets the dialog keep its default theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container, false);
        // getVersionInfo returns an empty object rather than null when nothing is stored, so its
        // fields are read directly.
        NewVersionInfo info = AppSettings.getVersionInfo();
        TextView descView = (TextView) view.findViewById(R.id.tv_update_desc);
        // Without a description only the name shows; name N with description D gives N, a line
        // break, then D.
        descView.setText(TextUtils.isEmpty(info.description) ? info.versionName
                : info.versionName + "\n" + info.description);
        view.findViewById(R.id.btn_install).setOnClickListener(this);
        view.findViewById(R.id.btn_later).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_install) {
            PackageUtils.installUpdate();
        }
        // Later only dismisses; install dismisses after handing over.
        dismiss();
    }
}
