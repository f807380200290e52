/*
 * Translates the game's analysis events into ZSwanCore sendInfoAboutGame reports. Each report is a
 * map of the SDK's own key names filled from the event bundle. Login, level-up and role creation
 * send role and server details, two custom event names send server details, and logout and
 * VIP-level events send nothing.
 */
package com.lib.sdk.wanmei;

import android.os.Bundle;

import com.lanvadex.msdk.ZSwanCore;
import com.scx.lib.GameAnalysisSDK;

import java.util.HashMap;

public class TapTapAnalysis extends GameAnalysisSDK
{

	@Override
	protected void OnLoginEvent(Bundle bundle)
	{
		// Bundle.getString returns null for an absent key, so a field the game omits is still
		// sent, with a null value.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("serverId", bundle.getString("AnalysisParamGameServerId"));
		map.put("serverName", bundle.getString("AnalysisParamGameServerName"));
		map.put("roleid", bundle.getString("AnalysisParamGameUserId"));
		map.put("rolename", bundle.getString("AnalysisParamGameUserName"));
		map.put("roleLevel", bundle.getString("AnalysisParamGameUserLv"));
		map.put("vip", bundle.getString("AnalysisParamGameUserVipLv"));

		ZSwanCore.getInstance().sendInfoAboutGame("enterGameView",map);
	}

	@Override
	protected void OnLogoutEvent(Bundle bundle)
	{
		//忽略
	}

	@Override
	protected void OnLevelUpEvent(Bundle bundle)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("serverId", bundle.getString("AnalysisParamGameServerId"));
		map.put("serverName", bundle.getString("AnalysisParamGameServerName"));
		map.put("roleid", bundle.getString("AnalysisParamGameUserId"));
		map.put("rolename", bundle.getString("AnalysisParamGameUserName"));
		map.put("roleLevel", bundle.getString("AnalysisParamGameUserLv"));
		// The current server time is sent as the level-up time. Role creation sends the same
		// bundle key as the creation time.
		map.put("roleLevelMTime", bundle.getString("AnalysisParamCurServerTime"));
		map.put("vip", bundle.getString("AnalysisParamGameUserVipLv"));

		ZSwanCore.getInstance().sendInfoAboutGame("postRoleLevel",map);
	}

	@Override
	protected void OnVipLvUpEvent(Bundle bundle)
	{
	}

	@Override
	protected void OnRegisterEvent(Bundle bundle)
	{
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("serverId", bundle.getString("AnalysisParamGameServerId"));
		map.put("serverName", bundle.getString("AnalysisParamGameServerName"));
		map.put("roleid", bundle.getString("AnalysisParamGameUserId"));
		map.put("rolename", bundle.getString("AnalysisParamGameUserName"));
		map.put("roleLevel", bundle.getString("AnalysisParamGameUserLv"));
		map.put("roleCTime", bundle.getString("AnalysisParamCurServerTime"));
		map.put("vip", bundle.getString("AnalysisParamGameUserVipLv"));

		ZSwanCore.getInstance().sendInfoAboutGame("createRoleInfo",map);

	}

	@Override
	protected void OnCustomEvent(String eventName, Bundle bundle)
	{
		// Only these two custom event names are reported; any other name is ignored.
		if (eventName.equals("AnalysisTypeLoginServerBefore")){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("serverId", bundle.getString("AnalysisParamGameServerId"));

			ZSwanCore.getInstance().sendInfoAboutGame("loginServerBefore",map);

        }else if (eventName.equals("AnalysisTypeLoginServerSuccess")){
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("serverId", bundle.getString("AnalysisParamGameServerId"));
			map.put("serverName", bundle.getString("AnalysisParamGameServerName"));

			ZSwanCore.getInstance().sendInfoAboutGame("loginServer",map);
        }
	}
}
