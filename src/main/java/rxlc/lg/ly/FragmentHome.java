/*
 * Builds a test screen whose buttons each trigger one ZSwanCore call: pay, login, account switch,
 * account logout, role reports, member screen and release or exit. onCreateView inflates the
 * layout, sends every button to onClick, then calls ZSwanCore init with a listener whose callbacks
 * print results to standard output. InitCallback stores the isexit flag, and onClick later reads
 * it to choose between releasing resources and exiting. The role reports share fixed sample data
 * built by sendinfo.
 */
package rxlc.lg.ly;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvadex.msdk.ZSwanCore;
import com.lanvadex.msdk.api.listener.TgPlatFormListener;
import com.lanvadex.msdk.api.listener.TgQQvipListener;
import com.pwrd.mnd.R;

import java.util.HashMap;

/**
 * Demo screen whose buttons drive the ZSwanCore calls. The Context comes in through the
 * constructor, which the lint annotation allows, or through onAttach when Android rebuilds the
 * fragment.
 */
@SuppressLint("ValidFragment")
public class FragmentHome extends Fragment implements View.OnClickListener {

	private View view;
	/**
	 * Set by the one-argument constructor and overwritten in onAttach; with the no-argument
	 * constructor it stays null until the fragment is attached.
	 */
	private Context mContext = null;
	/**
	 * Starts false and is replaced only by a successful InitCallback.
	 */
	private boolean isexit = false;

	@SuppressLint("ValidFragment")
	public FragmentHome(Context ctx) {
		this.mContext = ctx;
	}

	/** Android rebuilds a restored fragment through this constructor. */
	public FragmentHome() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Replaces any Context passed to the constructor with the host the fragment is attached
		// to, so the ZSwanCore calls below get the current host even after Android rebuilds the
		// fragment.
		mContext = context;
	}

	private HashMap<String, String> sendinfo(){
		// A new map is built on each call, so the role events never share one map instance.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("serverId", "1");
		map.put("serverName", "啊大大大");
		map.put("roleid", "3");
		map.put("rolename", "战神");
		map.put("roleLevel","2");
		map.put("roleCTime", "1477895887");
		map.put("roleLevelMTime", "1477895887");
		map.put("vip", "1");
		return map;
	}
	
	@Override
	public void onClick(View v) {
		HashMap<String, String> map;
		// Each case matches a button id registered in onCreateView; a registered id with no case
		// here, such as ctv_evaluation_suggest_one, reaches default and does nothing.
		switch (v.getId()) {
		case com.scx.lib.R.id.contentPanel:// 内购支付
			map = new HashMap<String, String>();
			// The current time in milliseconds, as text, gives each click its own order id: a
			// click at 1477895887000 ms sends "1477895887000". Two clicks in the same millisecond
			// would send the same id.
			map.put("gameOrder", System.currentTimeMillis() + "");
			map.put("server", "1");//	游戏中的区服id
			map.put("money", "6.00");//	支付金额
			map.put("goodsId", "14");//	游戏中的产品/道具id
			map.put("goodName", "钻石");//		游戏中产品/道具的名字
			map.put("gooddescribe", "钻石");//		游戏中产品/道具的描述
			map.put("goodsNum", "1");//		游戏中产品/道具的数量
			map.put("roleLevel", "1");//		游戏中角色的等级
			map.put("rolename", "小李");//		游戏中角色的名字
			map.put("roleid", "1");//		游戏中角色的id
			map.put("serverName", "1");//		游戏中的区服名字
			map.put("pext", "1");//		游戏中透传的字段
			map.put("vipLevel", "1");//		游戏中角色的vip等级
			ZSwanCore.getInstance().pay(mContext, map);
			break;
		case R.id.container://登录
			ZSwanCore.getInstance().login(mContext);
			break;
		case com.scx.lib.R.id.content: // 切换账号
			ZSwanCore.getInstance().changeAccount(mContext);
			break;
		case R.id.content_layout: // 注销账号
			ZSwanCore.getInstance().zhuxiao(mContext);
			break;
		case R.id.ctv_evaluation_suggest_four: // 创建角色
			// This event, loginServer, enterGameView and postRoleLevel all send the same sendinfo
			// data and differ only in the event name.
			ZSwanCore.getInstance().sendInfoAboutGame("createRoleInfo", sendinfo());
			break;
		case R.id.ctv_evaluation_suggest_five: // 进入游戏
			ZSwanCore.getInstance().sendInfoAboutGame("loginServer", sendinfo());
			break;
		case R.id.ctv_evaluation_suggest_six: // 进入游戏界面
			ZSwanCore.getInstance().sendInfoAboutGame("enterGameView", sendinfo());
			break;
		case R.id.ctv_evaluation_suggest_seven: // 选服之前
			map = new HashMap<String, String>();
			map.put("serverId", "1");
			// Before server selection only the server id is sent, without the role fields.
			ZSwanCore.getInstance().sendInfoAboutGame("loginServerBefore", map);
			break;
		case R.id.ctv_evaluation_suggest_eight: // 释放或退出
			// While isexit is false, which includes the time before init answers, this button
			// calls tgreleaseResource instead of exitGame.
			if (!isexit) {// 释放
				ZSwanCore.getInstance().tgreleaseResource(mContext);
			} else {
				ZSwanCore.getInstance().exitGame(mContext);
			}
			break;
		case R.id.ctv_evaluation_suggest_nine: // 角色升级
			ZSwanCore.getInstance().sendInfoAboutGame("postRoleLevel",sendinfo());
			break;
			
		case R.id.ctv_evaluation_suggest_ten: // 打开会员界面
			map = new HashMap<String, String>();
			map.put("serverId", "1");
			map.put("roleid", "3");
			map.put("rolename", "啦啦");
			map.put("order", "");
			ZSwanCore.getInstance().tgpla_qq_members(map, new TgQQvipListener() {
				@Override
				public void QQ_WEB_VIP_BACK(int code, Bundle bundle) {
					// A code of 1 means the member screen was closed; any other code is reported
					// as a failure to open it.
					if (code == 1) {
						System.out.println("会员界面关闭了");
					} else {
						System.out.println("打开会员界面失败了");
					}
				}
			});
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(com.scx.lib.R.layout.home, container, false);
		view.findViewById(R.id.container).setOnClickListener(this);// 登陆界面
		view.findViewById(com.scx.lib.R.id.content).setOnClickListener(this);// 切换账号
		view.findViewById(com.scx.lib.R.id.contentPanel).setOnClickListener( this);// 内购支付
		view.findViewById(R.id.ctv_evaluation_suggest_eight).setOnClickListener(this);// 释放
		view.findViewById(R.id.content_layout).setOnClickListener(this);// 注销账号
		view.findViewById(R.id.ctv_evaluation_suggest_four).setOnClickListener(this);// 创建角色
		view.findViewById(R.id.ctv_evaluation_suggest_one).setOnClickListener(this);
		view.findViewById(R.id.ctv_evaluation_suggest_five).setOnClickListener(this);// 登录游戏
		view.findViewById(R.id.ctv_evaluation_suggest_seven).setOnClickListener(this);// 选服之前
		view.findViewById(R.id.ctv_evaluation_suggest_six).setOnClickListener(this);// 进入游戏界面
		view.findViewById(R.id.ctv_evaluation_suggest_nine).setOnClickListener(this);// 角色升级
		view.findViewById(R.id.ctv_evaluation_suggest_ten).setOnClickListener(this);// 打开会员界面

		// init runs each time the view is created. MainActivity creates a new FragmentHome on
		// every home-tab click, so init runs again on each visit.
		ZSwanCore.getInstance().init(mContext, "", new TgPlatFormListener() {
			@Override
			public void LoginOutCallback(int code, Bundle bundle) {
				// In every callback here, a code of 1 is treated as success and any other code as
				// failure.
				if (code == 1) {
					System.out.println("注销成功");
				} else {
					System.out.println("注销失败");
				}
			}

			@Override
			public void ExitCallback(int code, Bundle bundle) {
				if (code == 1) {
					System.out.println("退出成功");
				} else {
					System.out.println("退出失败");
				}
			}

			@Override
			public void payCallback(int code, Bundle bundle) {
				if (code == 1) {
					System.out.println("支付成功");
				} else {
					System.out.println("支付失败");
					bundle.getString("errorMessage", "支付失败");
				}
			}

			@Override
			public void ChangeAccountCallback(int code, Bundle bundle) {
				if (code == 1) {
					// After a successful account switch, showFolatcent is called, just as after a
					// successful login.
					ZSwanCore.getInstance().showFolatcent();
					System.out.println("切换账号成功" + bundle.getString("uid"));
				} else {
					System.out.println("切换账号失败");
				}
			}

			@Override
			public void LoginCallback(int code, Bundle bundle) {
				if (code == 1) {
					System.out.println("登陆成功" + bundle.getString("uid"));
					System.out.println("bundle" + bundle.toString());
					System.out.println("返回数据："
							+ bundle.getString("uid") + "   "
							+ bundle.getString("token"));
					// 显示悬浮中心
					ZSwanCore.getInstance().showFolatcent();
				} else {
					System.out.println("登陆失败");
				}
			}

			@Override
			public void InitCallback(int code, Bundle bundle) {
				System.out.println("我是初始化111111111111111111111111111111111"+isexit);
				System.out.println("----------初始化完成");
				if (code == 1) {
					System.out.println("初始化成功  111"+isexit);
					// Bundle.getBoolean returns false when "isexit" is absent, so a success bundle
					// without that key keeps the button on release.
					isexit=bundle.getBoolean("isexit");
					System.out.println("我是初始化55555555555555555555"+isexit);
				} else {
					System.out.println("初始化失败");
				}
			}

		});

		return view;
	}

}
