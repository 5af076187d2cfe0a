/*
 * Runs the launch screen, which chooses between a forced update, login and entering the app.
 * onCreate starts the version-check service and scheduled tasks. It then either shows the login
 * area and checks for an update after a second, refreshes the WeChat app id and enables the login
 * buttons, or, for a stored login, refreshes the balance and starts AdHelper. QQ login runs
 * Tencent's login, then a profile fetch, then a server login on a worker thread before returning
 * to the UI thread. WeChat login hands off to WeChat, and onRestart calls checkLoginAndGoMain when
 * the user comes back.
 */
package com.quamelia.zbb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.beck.reader.R;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.umeng.analytics.MobclickAgent;
import com.quamelia.zbb.AppContext;
import com.quamelia.zbb.AppException;
import com.quamelia.zbb.api.ApiCallback;
import com.quamelia.zbb.api.AppApi;
import com.quamelia.zbb.helper.AdHelper;
import com.quamelia.zbb.helper.AppInitHelper;
import com.quamelia.zbb.helper.AppSettings;
import com.quamelia.zbb.helper.WechatHelper;
import com.quamelia.zbb.service.CheckNewVersionService;
import com.quamelia.zbb.util.CommonUtils;
import com.quamelia.zbb.util.DeviceUtils;
import com.quamelia.zbb.util.PackageUtils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ResourceType")
public class StartActivity extends BaseActivity implements View.OnClickListener {
	static final String TAG = StartActivity.class.getSimpleName();
	@Bind(R.id.fl_wechat_login)
	View mLoginWithWechat;
	@Bind(R.id.fl_qq_login)
	View mLoginWithQQ;
	@Bind(R.id.ll_login)
	View mLoginLayout;
	@Bind(R.id.fl_login_loading)
	View mLoadingLayout;
	@Bind(R.id.loading_iv)
	ImageView mLoadingImageView;

	/**
	 * Set only in the forced-update branch or in initLoginButtons. The WeChat click, whose
	 * listener initLoginButtons attaches, relies on it already being set.
	 */
	private IWXAPI wxApi;

	/**
	 * Zero until the first back press that shows the exit hint.
	 */
	private long lastBackPressTime;
	/**
	 * True only when onCreate found a stored login; it makes onBackPressed ignore Back.
	 */
	private boolean alreadyLoggedIn;
	/**
	 * Set once the WeChat request is sent. checkLoginAndGoMain clears it when the user returns
	 * without a login and restores the buttons.
	 */
	private boolean waitingForWxAuth;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_start);

		ButterKnife.bind(this);
		AppInitHelper.getInstance(getApplicationContext());
		MobclickAgent.updateOnlineConfig(getApplicationContext());
		
		Intent it = new Intent(this, CheckNewVersionService.class);
		startService(it);
		CommonUtils.toScheduleAllTask(getApplicationContext());

		// Three exclusive startup paths: forced update, no stored login, and stored login.
		if (PackageUtils.mustUpdate()) {
			// Posted on a view, so it runs on the UI thread one second after onCreate.
			mLoginLayout.postDelayed(new Runnable() {

				@Override
				public void run() {
					mLoginLayout.setVisibility(View.VISIBLE);
					wxApi = WechatHelper.regToWechat(StartActivity.this);
					PackageUtils.checkUpdate(StartActivity.this);
				}

			}, 1000L);
		} else if (!AppSettings.isAlreadyLogin()) {
			// Both outcomes enable the login buttons, so a failed refresh still lets the user log
			// in.
			AppApi.freshWxAppIDForLogin(new ApiCallback() {
				@Override
				public final void onSuccess(Object obj) {
					initLoginButtons();
				}

				@Override
				public final void onFail(AppException err) {
					initLoginButtons();
				}
			});
		} else {
			AppApi.freshBalanceInfo();
			alreadyLoggedIn = true;
			AdHelper.initAd(this, 1);
		}
	}

	final void initLoginButtons() {
		// The API reply may arrive after the activity is gone; the guard avoids touching its views
		// then.
		if (!isDestroyed()) {
			wxApi = WechatHelper.regToWechat(StartActivity.this);
			mLoginLayout.setVisibility(View.VISIBLE);
			mLoginWithWechat.setOnClickListener(this);
			mLoginWithQQ.setOnClickListener(this);
		}
	}

	private void showLoading() {
		mLoginLayout.setVisibility(View.GONE);
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingImageView.startAnimation(AnimationUtils.loadAnimation(StartActivity.this, R.anim.loading));
	}

	/**
	 * Undoes showLoading. The QQ failure and cancel paths use it, and checkLoginAndGoMain uses it
	 * after an unfinished WeChat attempt.
	 */
	final void hideLoading() {
		mLoadingImageView.clearAnimation();
		mLoadingLayout.setVisibility(View.GONE);
		mLoginLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppApi.freshDomains();
		AppSettings.ifNeedClearData();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// Coming back from WeChat or another app restarts this activity, so this is where a
		// finished WeChat login is picked up.
		checkLoginAndGoMain();
	}

	public void goMain() {
		if (!isDestroyed()) {
			Intent intent = new Intent(StartActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Returns true when a login is stored and MainActivity is being opened. The WeChat click uses
	 * false to know it must start authorization.
	 */
	final boolean checkLoginAndGoMain() {
		if (AppSettings.isAlreadyLogin()) {
			mLoadingImageView.clearAnimation();
			mLoadingLayout.setVisibility(View.GONE);

			AppApi.freshBalanceInfo();
			mLoginLayout.setVisibility(View.GONE);
			
			DeviceUtils.initUmengPush();

			goMain();
			return true;
		} else {
			// The UI is reset only when a WeChat request was pending. A restart with no pending
			// request and no login leaves the screen unchanged.
			if (waitingForWxAuth) {
				hideLoading();
				waitingForWxAuth = false;
			}
			return false;
		}
	}

	@Override
	protected void onDestroy() {
		mLoadingImageView.clearAnimation();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fl_qq_login:
			// Created on the first QQ click and reused by later clicks and by onActivityResult.
			if (tencent == null) {
				tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());
			}
			// If the Tencent session is still valid, this click does nothing.
			if (!tencent.isSessionValid()) {
				loginListener = new IUiListener() {
					@Override
					public void onError(UiError e) {
						Toast.makeText(AppContext.getInstance(), e.errorMessage + "", Toast.LENGTH_SHORT).show();
						hideLoading();
					}

					@Override
					public void onComplete(Object response) {
						if (response == null) {
							Toast.makeText(AppContext.getInstance(), R.string.login_fail, Toast.LENGTH_SHORT).show();
							hideLoading();
							return;
						}
						// Assumes Tencent delivers a JSONObject; an empty object counts as a
						// failed login, just like null.
						JSONObject jsonResponse = (JSONObject) response;
						if (jsonResponse.length() == 0) {
							Toast.makeText(AppContext.getInstance(), R.string.login_fail, Toast.LENGTH_SHORT).show();
							hideLoading();
							return;
						}
						// The profile request runs only if the token and openid made the session
						// valid; otherwise the login has failed.
						initOpenIdAndToken(jsonResponse);

						if (tencent != null && tencent.isSessionValid()) {
							qqUserInfo = new UserInfo(StartActivity.this, tencent.getQQToken());
							qqUserInfo.getUserInfo(new IUiListener() {
								@Override
								public void onError(UiError e) {
									Toast.makeText(AppContext.getInstance(), e.errorMessage + "", Toast.LENGTH_SHORT).show();
									hideLoading();
								}

								@Override
								public void onComplete(final Object response) {
									if (response == null) {
										Toast.makeText(AppContext.getInstance(), R.string.login_fail, Toast.LENGTH_SHORT).show();
										hideLoading();
										return;
									}
									JSONObject jsonResponse = (JSONObject) response;
									if (jsonResponse.length() == 0) {
										Toast.makeText(AppContext.getInstance(), R.string.login_fail, Toast.LENGTH_SHORT).show();
										hideLoading();
										return;
									}
									// The profile JSON gets the openid fields and avatar url added
									// before it is sent to the server.
									final JSONObject userJson = fillUserFields(jsonResponse);
									// loginWithQQ is started on a new thread, so both callbacks
									// switch to the UI thread with runOnUiThread before touching
									// views.
									new Thread() {

										@Override
										public void run() {
											super.run();
											AppApi.loginWithQQ(userJson, new ApiCallback() {
												@Override
												public final void onSuccess(Object obj) {
													runOnUiThread(new Runnable() {

														@Override
														public void run() {
															// The Tencent session is logged out after the server
															// login succeeds. checkLoginAndGoMain then opens
															// MainActivity only if AppSettings reports a login.
															tencent.logout(StartActivity.this);
															Toast.makeText(AppContext.getInstance(), getResources().getString(R.string.login_success), Toast.LENGTH_LONG).show();
															checkLoginAndGoMain();
														}

													});
												}

												@Override
												public final void onFail(AppException err) {
													runOnUiThread(new Runnable() {

														@Override
														public void run() {
															Toast.makeText(AppContext.getInstance(), getResources().getString(R.string.login_fail), Toast.LENGTH_LONG).show();
															hideLoading();
														}
													});

												}
											});
										}

									}.start();

								}

								@Override
								public void onCancel() {
									hideLoading();
								}
							});
						} else {
							Toast.makeText(AppContext.getInstance(), R.string.login_fail, Toast.LENGTH_SHORT).show();
							hideLoading();
						}
					}

					@Override
					public void onCancel() {
						hideLoading();
					}
				};
				tencent.login(this, "all", loginListener);
				// The loading view replaces the buttons only after Tencent's login has been
				// launched.
				showLoading();
			}
			break;
		case R.id.fl_wechat_login:
			// Without a network the click only shows a toast and the WeChat request is not sent.
			if (!CommonUtils.isNetworkAvailable()) {
				Toast.makeText(AppContext.getInstance(), getResources().getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				break;
			}
			// If a login is already stored, this goes straight to MainActivity instead of
			// authorizing again.
			if (!checkLoginAndGoMain()) {
				showLoading();
				final SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "reader_login";
				wxApi.sendReq(req);
				// Marks the pending request, so onRestart can restore the buttons if the user
				// returns without logging in.
				waitingForWxAuth = true;
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// With a stored login, Back does nothing, because super.onBackPressed is never called.
		if (!alreadyLoggedIn) {
			// If CommonUtils.isExitAction returns true for the last recorded time, the press only
			// shows the exit hint and records the time. Otherwise the activity finishes and the
			// process exits.
			if (CommonUtils.isExitAction(lastBackPressTime)) {
				Toast.makeText(getApplicationContext(), R.string.exit_message, Toast.LENGTH_SHORT).show();
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
		}
	}

	Tencent tencent;
	UserInfo qqUserInfo;
	private IUiListener loginListener;

	// Applies the token and openid from the QQ login response to the Tencent instance
	private void initOpenIdAndToken(JSONObject jsonObject) {
		// A missing key throws and the exception is swallowed. Missing or empty values leave the
		// session unset, so the caller's isSessionValid check reports the login as failed.
		try {
			String token = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			String openId = jsonObject.getString("openid");
			if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
				tencent.setAccessToken(token, expires);
				tencent.setOpenId(openId);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Mutates and returns the same profile object: unionid and openid both get the session's
	 * openid, and headimgurl copies figureurl_qq_2, or an empty value if that key is absent.
	 */
	final JSONObject fillUserFields(JSONObject userInfo) {
		try {
			userInfo.put("unionid", tencent.getOpenId());// 填充字段,
														// unionid对应openid来用
			userInfo.put("openid", tencent.getOpenId());
			userInfo.put("headimgurl", userInfo.optString("figureurl_qq_2")); // 用户头像
		} catch (JSONException e) {
		}
		return userInfo;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only these two request codes are passed to Tencent's result handler together with the QQ
		// login listener, and only after a QQ click has created both.
		if (tencent != null && loginListener != null && (requestCode == 11101 || requestCode == 10102)) {
			Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
		}
	}

}
