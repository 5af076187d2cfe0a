/*
 * Shows the logged-in user's profile screen. onCreate first fills the id, nickname and avatar from
 * AppSettings, then asks the server for more details whose reply fills the cellphone number and
 * stores the report url. The reply is kept in moreInfo, and the transcripts click uses it, so that
 * click does nothing until the reply has arrived. Logout calls AppSettings.logout, opens
 * MainActivity and closes this screen.
 */
package com.quamelia.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.beck.reader.R;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.api.ApiCallback;
import com.quamelia.zbb.api.AppApi;
import com.quamelia.zbb.bean.MoreInfo;
import com.quamelia.zbb.bean.UserBalanceInfo;
import com.quamelia.zbb.bean.UserInfo;
import com.quamelia.zbb.helper.AppSettings;
import com.quamelia.zbb.util.CommonUtils;
import com.quamelia.zbb.util.ImageLoaderUtil;
import com.quamelia.zbb.view.NetworkRoundImageView;
import com.quamelia.zbb.view.TitleBarHelper;

@SuppressWarnings("ResourceType")
public class MoreActivity extends BaseActivity {

	@Bind(R.id.tv_id)
	TextView mIDTextView;
	@Bind(R.id.tv_nick)
	TextView mNickTextView;
	@Bind(R.id.tv_cellphone)
	TextView mCellphoneTextView;
	@Bind(R.id.iv_round)
	NetworkRoundImageView mAvatarImageView;
	
	/**
	 * Null until getUserMoreInfo succeeds, and it stays null if the request fails.
	 */
	MoreInfo moreInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper wraps activity_more in a title bar, so the content view must come from it
		// rather than from the layout id.
		TitleBarHelper titleBarHelper = new TitleBarHelper(this, R.layout.activity_more);
		titleBarHelper.setTitle(getString(R.string.more));
		titleBarHelper.showBackAction();

		setContentView(titleBarHelper.getContentView()); // must before ButterKnife.bind
		ButterKnife.bind(this);
		// Either stored object may be absent; the matching views then keep their layout defaults.
		UserBalanceInfo balanceInfo = AppSettings.getBalanceInfo();
		if (balanceInfo != null) {
			mIDTextView.setText(balanceInfo.user_id);
		}
		UserInfo userInfo = AppSettings.getUserInfo();
		if(userInfo != null){
			mNickTextView.setText(userInfo.nickName);
			mAvatarImageView.setImageUrl(userInfo.headImgUrl, ImageLoaderUtil.getImageLoader());
		}
		// A failed request leaves the cellphone field at its layout default and moreInfo null.
		AppApi.getUserMoreInfo(new ApiCallback(){
			@Override
			public void onSuccess(Object obj) {
				// The cast assumes the callback delivers a MoreInfo for this request.
				moreInfo = (MoreInfo) obj;
				showMoreInfo();
			}

			@Override
			public void onFail(AppException err) {
				// DO NOTHING
			}
			
		});
	}

	// Stores the report url and shows the bound cellphone number
	private void showMoreInfo() {
		if (moreInfo != null) {
			// The report url is saved as well as shown, so it is stored in AppSettings whenever
			// this screen gets a reply.
			AppSettings.saveReportUrl(moreInfo.report_url);
			mCellphoneTextView.setText(moreInfo.mobile);
		}
	}

	@OnClick(R.id.titleBackIv)
	public void onTitleActionClick(View view) {
		// Only the back icon is routed here, so the switch has a single case.
		switch (view.getId()) {
		case R.id.titleBackIv:
			finish();
			break;
		}
	}
	
	@OnClick({ R.id.tv_transcripts, R.id.btn_logout })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_transcripts:
			if(moreInfo != null){
				// WebActivity gets the report url after CommonUtils.getWebUrl, the transcripts
				// title and share type 101.
				startActivity(new Intent(MoreActivity.this, WebActivity.class)
				.putExtra("init_url", CommonUtils.getWebUrl(moreInfo.report_url))
				.putExtra("init_title", getString(R.string.transcripts))
				.putExtra("share_type", 101));
			}
			break;
		case R.id.btn_logout:
			AppSettings.logout();
			// finish after starting MainActivity drops this profile screen from the back stack, so
			// Back cannot return to it after logging out.
			startActivity(new Intent(this, MainActivity.class));
			finish();
			break;
		}
	}

}
