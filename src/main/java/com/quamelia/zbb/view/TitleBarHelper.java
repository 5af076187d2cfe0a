/*
 * Inflates the shared title bar layout and places the activity's own layout inside its
 * title_content container. It keeps handles to the title text and the back icon so the activity
 * can set them.
 */
package com.quamelia.zbb.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beck.reader.R;

/**
 * Wraps an activity layout under the app's title bar. The result goes to setContentView.
 */
public class TitleBarHelper {
    private final View contentView;
    private final TextView titleTv;
    private final View titleBackIv;

    public TitleBarHelper(Activity activity, int layoutRes) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        contentView = inflater.inflate(R.layout.layout_title_bar, null);
        // Passing the container as root means the layout_ attributes on the layout's own root are
        // honoured, and true attaches the layout there.
        inflater.inflate(layoutRes, (ViewGroup) contentView.findViewById(R.id.title_content), true);
        titleTv = (TextView) contentView.findViewById(R.id.titleTv);
        titleBackIv = contentView.findViewById(R.id.titleBackIv);
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    /**
     * Shows the back icon; the activity binds its click.
     */
    public void showBackAction() {
        titleBackIv.setVisibility(View.VISIBLE);
    }

    public View getContentView() {
        return contentView;
    }
}
