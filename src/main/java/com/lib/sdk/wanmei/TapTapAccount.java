/*
 * Connects the game's account layer to the ZSwanCore SDK. onCreate initialises the SDK with one
 * listener. Login, logout and account switching each start an SDK call whose result arrives later
 * in that listener, where a code of 1 means success. The listener turns these results into
 * AccountSDK notifications and also passes payment results to TapTapPurchase. The remaining
 * methods forward activity lifecycle events to the SDK singleton and drop the Activity argument.
 */
package com.lib.sdk.wanmei;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.scx.lib.AccountSDK;
import com.scx.lib.LibMain;
import com.wanmei.pwrdsdk_lib.IPwrdSdkAPICallback;
import com.wanmei.pwrdsdk_lib.PwrdSDKGamePlatform;
import com.wanmei.pwrdsdk_lib.PwrdSDKUIPlatform;
import com.wanmei.pwrdsdk_lib.bean.UserInfo;

public class TapTapAccount extends AccountSDK
{

	public void onCreate(Bundle savedInstanceState, Activity activity)
	{
		System.out.println("----------开始初始化");
		// Initialises with getGameActivity() rather than the activity parameter. This single
		// listener receives every later callback.
		ZSwanCore.getInstance().init(getGameActivity(), "111", new TgPlatFormListener() {

			@Override
			public void InitCallback(int code, Bundle result)
			{
				System.out.println("----------初始化完成");
				if (code == 1)
				{
					Boolean isexit = result.getBoolean("isexit");
					System.out.println("初始化成功  111" + isexit);

				}
				else
				{
					System.out.println("初始化失败");
				}

			}

			@Override
			public void LoginCallback(int code, Bundle result)
			{
				if (code == 1)
				{
					System.out.println("登陆成功" + result.getString("uid"));
					System.out.println("bundle" + result.toString());
					System.out.println("返回数据：" + result.getString("uid") + "   " + result.getString("token"));
					ZSwanCore.getInstance().showFolatcent();
					// The SDK's uid and token become the account and session ids before the game
					// is told that login finished. The other SDK's uid is stored under wanmei_uid,
					// or an empty string when getUserInfo returns null.
					String uid = result.getString("uid");
					String token = result.getString("token");

					setAccountId(uid);
					setSessionId(token);

					String wanmeiUserInfo = "";
					UserInfo info = PwrdSDKGamePlatform.getInstance().getUserInfo(LibMain.getsGameActivity());
					if (info != null) {
						wanmeiUserInfo = info.getUid();
					}

					setOtherInfo("wanmei_uid", wanmeiUserInfo);

					// A null message reports success, while the failure branch passes a text.
					notifLoginFinished(null);

				}
				else
				{
					System.out.println("登陆失败");
					// A message tells the game that the login failed.
					notifLoginFinished("login error");
				}

			}

			@Override
			public void ChangeAccountCallback(int code, Bundle result)
			{
				if (code == 1)
				{
					ZSwanCore.getInstance().showFolatcent();
					System.out.println("切换账号成功" + result.getString("uid"));
					// A successful switch is reported as a logout, through the same two calls the
					// exit and logout callbacks make. A failed switch only prints.
					notifyLogout();
					notifyLogoutFinished();

				}
				else
				{
					System.out.println("切换账号失败");
				}

			}

			@Override
			public void payCallback(int code, Bundle result)
			{
				if (code == 1)
				{
					System.out.println("支付成功");
					TapTapPurchase.didPurchaseFinish(null);
				}
				else
				{
					// The text purchase error is used when the result has no errorMessage, so a
					// failure always passes a non-null message to didPurchaseFinish, while success
					// passes null.
					String msg = result.getString("errorMessage", "purchase error ");
					TapTapPurchase.didPurchaseFinish(msg);
					System.out.println("支付失败 " + msg);
				}

			}

			@Override
			public void ExitCallback(int code, Bundle result)
			{
				if (code == 1)
				{
					System.out.println("退出成功");
					notifyLogout();
					notifyLogoutFinished();
				}
				else
				{
					System.out.println("退出失败");
				}
			}

			@Override
			public void LoginOutCallback(int code, Bundle result)
			{
				if (code == 1)
				{
					System.out.println("注销成功");
					notifyLogout();
					notifyLogoutFinished();
				}
				else
				{
					System.out.println("注销失败");
				}

			}
		});

		// Both inherited flags are set as soon as init has been requested, before InitCallback
		// reports any result.
		mHasUserCenter = true;
		mHasServiceCenter = true;
	}

	public void login()
	{
		// Only starts the flow; the outcome arrives in LoginCallback.
		ZSwanCore.getInstance().login(getGameActivity());
	}

	public void showToolbar(boolean bValue)
	{
		if (bValue == true){
			ZSwanCore.getInstance().showFolatcent();
		} else {
			ZSwanCore.getInstance().hideFolatcent();
		}

	}

	public void logout()
	{
		ZSwanCore.getInstance().zhuxiao(getGameActivity());
	}

	public void swtichAccount()
	{
		ZSwanCore.getInstance().changeAccount(getGameActivity());
	}

	public void gotoUserCenter()
	{
		PwrdSDKUIPlatform.getInstance().userCenterByPwrdView(getGameActivity(), new IPwrdSdkAPICallback.IPwrdOpenUserCenterCallback() {

			@Override
			public void onOpenSuccess() {

			}

			@Override
			public void onOpenFail() {

			}
		});
	}

	public void gotoServiceCenter()
	{
		// The server id is read from the inherited other-info store under
		// AccountParamGameServerId, so it must be set beforehand. Both open callbacks ignore the
		// outcome.
		PwrdSDKUIPlatform.getInstance().openAIHelpElva(getGameActivity(), getOtherInfo("AccountParamGameServerId"), new IPwrdSdkAPICallback.IOpenAIHelpCallback() {

			@Override
			public void onOpenSuccess() {

			}

			@Override
			public void onOpenFail() {

			}
		});
	}

	public void onStart(Activity activity)
	{
		// Each lifecycle method from here on forwards to the SDK singleton without passing the
		// Activity.
		ZSwanCore.getInstance().onStart();
	}

	public void onRestart(Activity activity)
	{
		ZSwanCore.getInstance().onRestart();
	}

	public void onResume(Activity activity)
	{
		ZSwanCore.getInstance().onResume();
	}

	public void onPause(Activity activity)
	{
		ZSwanCore.getInstance().onPause();
	}

	public void onStop(Activity activity)
	{
		ZSwanCore.getInstance().onStop();
	}

	public void onDestroy(Activity activity)
	{
		ZSwanCore.getInstance().onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity)
	{
		ZSwanCore.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent)
	{
		ZSwanCore.getInstance().onNewIntent(intent);
	}

	public void onWindowFocusChanged(boolean hasFocus, Activity activity)
	{
		ZSwanCore.getInstance().onWindowFocusChanged(hasFocus);
	}

	public void onConfigurationChanged(Configuration newConfig, Activity activity)
	{
		ZSwanCore.getInstance().onConfigurationChanged(newConfig);
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity)
	{
		ZSwanCore.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
}
