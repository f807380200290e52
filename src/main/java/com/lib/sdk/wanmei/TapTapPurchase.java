/*
 * Starts a payment by copying the stored order details into the map that ZSwanCore.pay takes. The
 * result comes back through the payCallback set up in TapTapAccount, which calls
 * didPurchaseFinish.
 */
package com.lib.sdk.wanmei;

import android.app.Activity;
import android.os.Bundle;

import com.lanvadex.msdk.ZSwanCore;
import com.scx.lib.PurchaseSDK;

import java.util.HashMap;

public class TapTapPurchase extends PurchaseSDK {

	@Override
	public void onCreate(Bundle savedInstanceState, Activity activity) {
		super.onCreate(savedInstanceState, activity);
	}

	@Override
	public void startPurchase() {

		HashMap<String, String> paramMap = new HashMap<>();
		paramMap.put("gameOrder",getOtherInfo("PurchaseParamGameOrderStr"));
		paramMap.put("server",getOtherInfo("PurchaseParamGameServerId"));
		paramMap.put("money",getOtherInfo("PurchaseParamGameProductPrice") + "");
		paramMap.put("goodsId",getOtherInfo("PurchaseParamGameProductId"));
		paramMap.put("goodName",getOtherInfo("PurchaseParamGameProductName"));
		paramMap.put("gooddescribe",getOtherInfo("PurchaseParamGameProductDes"));
		paramMap.put("goodsNum",getOtherInfo("PurchaseParamGameProductNum"));
		paramMap.put("roleLevel",getOtherInfo("PurchaseParamGameUserLv"));
		paramMap.put("rolename",getOtherInfo("PurchaseParamGameUserName"));
		paramMap.put("roleid",getOtherInfo("PurchaseParamGameUserId"));
		paramMap.put("serverName",getOtherInfo("PurchaseParamGameServerName"));
		// The extra string is wrapped as it stands: an extra of abc yields {"extra":{"abc"}}.
		paramMap.put("pext", String.format("{\"extra\":{\"%s\"}}", getOtherInfo("PurchaseParamGameExtraStr")));
		paramMap.put("vipLevel", getOtherInfo("PurchaseParamGameUserVipLv"));

		// Only starts the payment; nothing here reports completion.
		ZSwanCore.getInstance().pay(getGameActivity(), paramMap);

	}
}
