/*
 * A framework DialogFragment built through newInstance, which stores the amount in the arguments
 * bundle so it survives re-creation. onCreateView shows the amount after the currency sign and
 * wires the take button.
 */
package com.quamelia.zbb.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beck.reader.R;
import com.quamelia.zbb.api.AppApi;

/**
 * The daily gift: shows the amount; taking it signs up for the gift on the server.
 */
public class GiftDialogFragment extends DialogFragment {
    private static final String ARG_AMOUNT = "amount";

    public static GiftDialogFragment newInstance(String amount) {
        GiftDialogFragment fragment = new GiftDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_AMOUNT, amount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set in onCreate, before the dialog is built, to drop the title area.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_gift, container, false);
        TextView amountView = (TextView) view.findViewById(R.id.tv_gift_amount);
        // Requires creation through newInstance, since only it sets the arguments read here.
        amountView.setText(getString(R.string.rmb) + getArguments().getString(ARG_AMOUNT));
        view.findViewById(R.id.btn_take_gift).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The server call stops the daily check once it succeeds.
                AppApi.getGift();
                // Dismisses right away without waiting for the server's answer.
                dismiss();
            }
        });
        return view;
    }
}
