/*
 * Registers the device with Aliyun's CloudPushService and keeps its push alias matched to the
 * logged-in account. Call init(application) first, then initPush. Registration success sets
 * mIsInit, and until then every alias method returns at once. getAlias compares the listed alias
 * with the account from DataManager. On a mismatch it stores the account as pending and deletes
 * the alias, and the delete's success callback then sets the pending account. Each of the three
 * operations retries itself from its failure callback, counted by its own counter that resets on
 * success.
 */
package com.tortano.push.ali;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.tortano.manager.DataManager;

import timber.log.Timber;

/**
 * @描述 阿里云推送
 */
public class ALiPushManager {
	private static final String TAG = "ALiPushManager";
	/**
	 * Volatile so the double-checked lock in getInstance publishes a fully built instance.
	 */
	private static volatile ALiPushManager mALiPushManager;
	private Application mApplication;
	private CloudPushService mPushService;
	/**
	 * Retry counters for setAlias, getAlias and deleteAlias; each counts consecutive calls since
	 * that operation last succeeded.
	 */
	private int mSetNumber = 0;
	private int mGetNumber = 0;
	private int mDeleteNumber = 0;
	/**
	 * Account waiting to be set once a delete succeeds; null means nothing follows the delete.
	 */
	private volatile String mPendingAlias;

	public static final int CODE_ALIAS_GET = 1;
	public static final int CODE_ALIAS_SET = 2;
	public static final int CODE_ALIAS_DELETE = 3;
	private boolean mIsInit = false;

	public static ALiPushManager getInstance() {
		if (mALiPushManager == null) {
			synchronized (ALiPushManager.class) {
				if (mALiPushManager == null) {
					mALiPushManager = new ALiPushManager();
				}
			}
		}
		return mALiPushManager;
	}

	private ALiPushManager() {

	}

	public ALiPushManager init(Application application) {
		this.mApplication = application;
		return this;
	}

	public void initPush() {
		// After registration, a repeat call only re-syncs the alias.
		if (mIsInit) {
			getAlias();
			return;
		}
		//初始化推送
		PushServiceFactory.init(mApplication);
		mPushService = PushServiceFactory.getCloudPushService();
		if (mPushService != null) {
			mPushService.register(mApplication, new CommonCallback() {
				@Override
				public void onSuccess(String response) {
					mIsInit = true;
					Timber.e("init cloudChannel success");
					getAlias();
				}

				@Override
				public void onFailed(String errorCode, String errorMessage) {
					Timber.e("init cloudChannel failed -- errorCode:" + errorCode + " -- errorMessage:" + errorMessage);
					// For these two listed codes mIsInit keeps its current value; any other code
					// clears it.
					if (!"PUSH_10121".equals(errorCode) && !"PUSH_20110".equals(errorCode)) {
						mIsInit = false;
					}
				}
			});
		}

	}

	/**
	 * 设置推送别名
	 */
	public void setAlias(final String account) {
		if (!mIsInit) {
			return;
		}
		mSetNumber++;
		Timber.e("ALiPushManager 设置别名 setAlias  --  >>  " + account + "mSetNumber" + mSetNumber);
		// The failure callback calls setAlias again, so this counter caps retries; it is reset
		// on success, so only consecutive failed attempts count towards the cap.
		if (mSetNumber < 100) {
			if (mPushService != null) {
				mPushService.addAlias(account, new CommonCallback() {
					@Override
					public void onSuccess(String response) {
						Timber.e("ALiPushManager 设置别名 成功  --  >>  " + account + " -- onSuccess -- " + response);
						mSetNumber = 0;
					}

					@Override
					public void onFailed(String code, String message) {
						Timber.e("ALiPushManager 设置别名 失败  --  >>  " + account + " -- onFailed -- " + code + " -- " + message);
						setAlias(account);
					}
				});
			}
		}
	}

	/**
	 * 获取推送别名
	 */
	public void getAlias() {
		if (!mIsInit) {
			return;
		}
		mGetNumber++;
		Timber.e("SchoolPushManager 获取别名别名 getAliasmGetNumber -- " + mGetNumber);
		// Same cap as setAlias, reset on success.
		if (mGetNumber < 100) {
			if (mPushService != null) {
				mPushService.listAliases(new CommonCallback() {
					@Override
					public void onSuccess(String response) {
						Timber.e("SchoolPushManager 获取别名别名 getAlias 成功aliase -- " + response);
						mGetNumber = 0;
						String account = DataManager.getInstance().getUserInfoData().getAccount();
						// An empty or "0" account counts as logged out: any existing alias is
						// removed and nothing is set afterwards.
						if (TextUtils.isEmpty(account) || "0".equals(account)) {
							mPendingAlias = null;
							if (!TextUtils.isEmpty(response)) {
								deleteAlias();
							}
						} else if (!account.equals(response)) {
							// The set is chained after the delete completes.
							mPendingAlias = account;
							deleteAlias();
						}
					}

					@Override
					public void onFailed(String code, String message) {
						Timber.e("ALiPushManager获取别名 失败  --  >>  -- onFailed -- " + code + " -- " + message);
						getAlias();
					}
				});
			}
		}
	}

	/**
	 * 删除别名
	 */
	public void deleteAlias() {
		if (!mIsInit) {
			return;
		}
		mDeleteNumber++;
		Timber.e("SchoolPushManager 删除别名 setAliasmDeleteNumber" + mDeleteNumber);
		// The counter goes 1, 2, … and only values below 100 make a call, so at most 99 attempts
		// in a row; the 100th does nothing.
		if (mDeleteNumber < 100) {
			if (mPushService != null) {
				// Null is passed instead of a specific alias name.
				mPushService.removeAlias(null, new CommonCallback() {
					@Override
					public void onSuccess(String response) {
						Timber.e("ALiPushManager删除别名 成功 - onSuccess -- " + response);
						mDeleteNumber = 0;
						// Pending is read and cleared before the set, so a later delete success
						// will not repeat it.
						String pending = mPendingAlias;
						mPendingAlias = null;
						if (pending != null) {
							setAlias(pending);
						}
					}

					@Override
					public void onFailed(String code, String message) {
						Timber.e("ALiPushManager删除别名 失败 - onSuccess -- " + code + " -- " + message);
						deleteAlias();
					}
				});
			}
		}
	}

}
