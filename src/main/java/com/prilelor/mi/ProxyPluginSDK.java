/*
 * Bridges the host framework's login, payment, role-report and lifecycle events to the Xiaomi game
 * SDK through one shared instance. Mi is initialised from the Application, and initChannelSDK then
 * captures the Activity that every later Mi call needs. Login runs in three stages: a Mi login, a
 * check of the Mi uid and session against the backend in loginVerifyToken, and an optional
 * real-name step before loginSuccessData is called. Payment first gets an order id from the
 * backend and then opens Mi's pay UI. Results go back to the host as numeric result codes through
 * JyslSDK's result callback.
 */
package com.prilelor.mi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.dcproxy.framework.PrileLorConfig;
import com.dcproxy.framework.bean.DcPayParam;
import com.dcproxy.framework.plugin.DcPublicPlugin;
import com.dcproxy.framework.recharge.DcGameAlertDailog;
import com.dcproxy.framework.util.DcHttp;
import com.dcproxy.framework.util.DcHttpUtil;
import com.dcproxy.framework.util.DcLogUtil;
import com.dcproxy.framework.util.PlatformConfig;
import com.dcproxy.framework.util.ProgressBarUtil;
import com.dcproxy.framework.util.StringUtil;
import com.dcproxy.openapi.JyslSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.OnRealNameVerifyProcessListener;
import com.xiaomi.gamecenter.sdk.RoleData;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the login state in shared fields: the Mi credentials, the backend's login response and the
 * adult flag. Login writes these fields, and logout and payment later read them.
 */
public class ProxyPluginSDK {

	private static ProxyPluginSDK instance;
	
	/**
	 * Lazily creates the single instance on first call, so every caller shares the same fields.
	 */
	public static ProxyPluginSDK getInstance(){
		
		if(instance==null){
			instance = new ProxyPluginSDK();
		}
		
		return instance;
	}
	
     private final String TAG = "MiSDK";
	
	/**
	 * Set only in initChannelSDK. Until then login, payment, role reports and the exit dialog all
	 * skip their Mi calls and do nothing.
	 */
	private Activity mActivity;
	
	/**
	 * Filled from the backend login response and sent in the logout payload. Both stay empty
	 * strings until the first verified login.
	 */
	private String mUid = "";
	private String mAccount = "";
	/**
	 * Static value taken from the backend's "adult" field, and 0 when that field is absent. 409
	 * sends login through real-name verification, and 408 blocks payment in localpay.
	 */
	private static int adult = 0;
	/**
	 * Mi account uid and session from the last successful miLogin, forwarded to the backend as
	 * "uid" and "session_id".
	 */
	private String miUid="";
	private String miSession="";
	/**
	 * Backend login response, kept so the real-name callbacks can hand it to loginSuccessData
	 * after a delay.
	 */
	JSONObject loginData;

	
	private ProxyPluginSDK(){
		
	}
	

	
	public void init() {

	}
	
	/*mi使用Application的*/
	
	public void applicationOnCreate(Context context){
	    // Mi is initialised with the context it receives here. appId and appKey come from
	    // PlatformConfig and default to empty strings when they are not configured.
	    DcLogUtil.d(TAG, "mi sdk init start");
	    MiAppInfo appInfo = new MiAppInfo();
	    
		String appId = PlatformConfig.getInstance().getData("appId", "");
		String appKey = PlatformConfig.getInstance().getData("appKey", "");
	    appInfo.setAppId(appId);
	    appInfo.setAppKey(appKey);
	    
	    MiCommplatform.setCheckSDKElements(false);
	    // The init callbacks only log and set no flag, so nothing in this class waits for Mi init
	    // to finish.
	    MiCommplatform.Init(context, appInfo,
	    new OnInitProcessListener(){
	        @Override
	        public void finishInitProcess(List<String> loginMethod, int gameConfig) {
	            DcLogUtil.d(TAG, "mi sdk init success");
	        }
	        
	        @Override
	        public void onMiSplashEnd() {
	            DcLogUtil.d(TAG, "MiSplash end");
	        }
	    });

	}
	
	/**
	 * JYSL派发init事件成功后调用
	 */
	public void initChannelSDK() {

		DcLogUtil.d(TAG, "------init success------");
		
		// This must run before login, payment or role reports, because they all read mActivity and
		// silently skip when it is null.
		mActivity = JyslSDK.getInstance().getActivity();
		
		// Marks the framework as initialised, then reports result code 1 with the game, partner
		// and channel ids. A JSONException skips the report.
		PrileLorConfig.getInstance().setIsInit(true);
		JSONObject initInfo = new JSONObject();
		try {
			initInfo.put("game_id",PrileLorConfig.JYSL_GAMEID);
			initInfo.put("partner_id",PrileLorConfig.JYSL_PARTNERID);
			initInfo.put("channel_id",PrileLorConfig .JYSL_CHANNEL_ID);
			initInfo.put("game_pkg",PlatformConfig.getInstance().getData("JYSL_GAME_PKG",""));
			JyslSDK.getInstance().getResultCallback().onResult(1, initInfo);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		
	}
	
	/**
	 * JYSL派发login事件时调用
	 */
	public void login() {
	    
	    DcLogUtil.e(TAG,"resultMI开始登陆");
		// Without a captured Activity no Mi login starts and no result is reported.
		if (mActivity != null) {
		    MiCommplatform.getInstance().miLogin(mActivity,
		                                         new OnLoginProcessListener() {
		                                         @Override
		                                         public void finishLoginProcess(
		                                                                        int code,
		                                                                        MiAccountInfo accountInfo) {
		                                         DcLogUtil.e(TAG, "login code = " + code);
		                                         switch (code) {
		                                         case 0: // 登录成功
		                                             DcLogUtil.d(TAG,"登录成功");
		                                             miUid = accountInfo.getUid();
		                                             miSession = accountInfo.getSessionId();
		                                             // A TreeMap iterates its keys in sorted order, so
		                                             // "session_id" comes before "uid" in the request
		                                             // parameters.
		                                             SortedMap<String, String> sortedMap = new TreeMap<String, String>();
		                                             sortedMap.put("uid", miUid);
		                                             sortedMap.put("session_id",miSession);
		                                             loginVerifyToken(sortedMap);
		                                                 
		                                             break;
		                                         case -12: // 取消登录
		                                             DcLogUtil.e(TAG, "取消登录，自动重新拉起登录");
		                                             // A cancelled login starts a new miLogin right away,
		                                             // so the login screen returns each time the player
		                                             // closes it.
		                                             login();
		                                             break;
		                                         case -18006: // 登录操作正在进行中
		                                             // An overlapping request is only logged, so the
		                                             // login already in progress carries on and delivers
		                                             // its own result.
		                                             DcLogUtil.d(TAG,"登录操作正在进行中");
		                                             break;
		                                             
		                                         default:
		                                         DcLogUtil.e(TAG,"登录失败");
		                                         // Any other code goes through logout, which reports
		                                         // result code 7 and, for h5 games, starts login
		                                         // again.
		                                         logout();
		                                             break;
		                                         }
		                                         
		                                         }
		                                         });
		    
		}
		
	}
	
	/**
	 * All three outcomes end in onSuccess, so login finishes whether the player verifies, closes
	 * the dialog or fails. Only the log line differs.
	 */
	private void miRealNameVerify() {
	    
	    if(mActivity != null) {
	        DcLogUtil.d(TAG, "开启实名认证");
	        MiCommplatform.getInstance().realNameVerify(mActivity, new OnRealNameVerifyProcessListener(){
	            
	            @Override
	            public void onSuccess() {
	                DcLogUtil.d(TAG, "实名认证成功");
	                PrileLorConfig.getInstance().setIsLogin(true);
	                DcPublicPlugin.getInstance().loginSuccessData(loginData);
	            }
	            
	            @Override
	            public void closeProgress() {
	                DcLogUtil.e(TAG, "取消实名认证");
	                onSuccess();
	            }
	            
	            @Override
	            public void onFailure() {
	                DcLogUtil.e(TAG, "实名认证失败");
	                onSuccess();
	            }
	        });
	    }
	    
	}
	
	/**
	 * Shows a progress bar, sends the Mi credentials to the backend, and on success stores the
	 * returned identity in PrileLorConfig and in this instance. onComplete hides the bar again.
	 */
	public void loginVerifyToken(SortedMap<String, String> param){
	    ProgressBarUtil.showProgressBar(JyslSDK.getInstance().getActivity());//显示进度条
	    DcHttp.SdkAuthLogin(param, new DcHttp.HttpCallback(){
	        
	        @Override
	        public void onSuccess(JSONObject jsObj) {
	                            try {
	                            loginData = jsObj;

	                            // getString throws when "user_id" or "token" is missing. The catch
	                            // only prints the trace, so in that case neither loginSuccessData
	                            // nor logout runs.
	                            PrileLorConfig.sUid = loginData.getString("user_id");
	                            PrileLorConfig.sAccount = loginData.getString("user_id");
	                            PrileLorConfig.sNewUid = loginData.getString("user_id");
	                            PrileLorConfig.sToken = loginData.getString("token");
	                            // optString gives an empty string when "username" is absent, so
	                            // this field alone never aborts the login.
	                            PrileLorConfig.sUserName = loginData.optString("username");

	                            mUid = PrileLorConfig.sUid;
	                            mAccount = PrileLorConfig.sAccount;
	                            // optInt gives 0 when the field is missing. The value lands in the
	                            // static field that localpay checks later.
	                            adult = loginData.optInt("adult");
	                            
	                            // For example, adult 409 opens real-name verification and defers
	                            // loginSuccessData to its callback, while 0 or 408 sets the login
	                            // flag and completes at once.
	                            if(adult == 409) {
	                                miRealNameVerify();
	                            } else {
	                            PrileLorConfig.getInstance().setIsLogin(true);
	                            DcPublicPlugin.getInstance().loginSuccessData(loginData);
	                            }

	                            } catch (JSONException e) {
	                                e.printStackTrace();
	                            }
	            
	        }
	        
	        @Override
	        public void onSuccess(JSONArray jsArr) {
	            
	        }
	        
	        @Override
	        public void onFail(JSONObject jsObj) {

	            // A failed verification logs out, which for h5 games starts a new Mi login.
	            logout();
	        
	        }
	        
	        @Override
	        public void onMessage(String info) {
	            // A message from the HTTP layer is always reported as result code 4 with a
	            // login-failure message.
	            JyslSDK.getInstance().getResultCallback().onResult(4, StringUtil.toJSON("{msg:'登录失败'}"));
	        }
	        
	        @Override
	        public void onComplete() {
	            ProgressBarUtil.hideProgressBar(JyslSDK.getInstance().getActivity());//取消进度条
	        }
	        
	    });
	    
	}
	
	
	
	/**
	 * JYSL 派发logout事件后推送给其他SDK
	 */
	public void logout() {
		
		// The payload carries the last verified uid and account, which are empty strings if no
		// login has been verified yet.
		DcLogUtil.e("logout start");
		JSONObject js = new JSONObject();
		
		try {
			js.put("uid", mUid);
			js.put("account", mAccount);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The login flag is cleared before result code 7 is sent, so listeners already see the
		// player as logged out.
		PrileLorConfig.getInstance().setIsLogin(false);
		JyslSDK.getInstance().getResultCallback().onResult(7, js);
		// A missing "Game_Type" counts as "h5", so login restarts on its own. Any other type waits
		// for the host to call login.
		String gameType = PlatformConfig.getInstance().getData("Game_Type", "h5");
		if (gameType.equals("h5")) {
			login();
		}
	}
	
	/**
	 * 发起支付
	 * @param param 
	 */
	public void localpay(final DcPayParam param) {

		// Without a backend uid, login starts in place of payment. The payment request is not
		// stored, so the player has to buy again after logging in.
		if (PrileLorConfig.sUid != null && !TextUtils.isEmpty(PrileLorConfig.sUid)) {
			DcLogUtil.d(TAG,"------get orderId start------");
			DcHttpUtil.payOrderId(mActivity, PrileLorConfig.sUid, param, new DcHttpUtil.SuccessCallback() {

				@Override
				public void onSuccess(JSONObject data) {
				
					try {
						// A response without "orderId" leaves the order id as an empty string, and
						// a response without "payType" defaults to 1.
						String orderid = "";
						if (data.has("orderId")) {
							orderid = data.getString("orderId");
						}
						
						// Writes into the caller's param object, because MISdkPay reads getOrderID
						// as the Mi cpOrderId.
						param.setOrderID(orderid);
						
						int payType = 1;
						if (data.has("payType")) {
							payType = data.getInt("payType");
               				}
               				DcLogUtil.d(TAG, "order payType is: " + payType);

						// The adult check runs only after the backend order exists. For 408 the
						// player sees a dialog with one button and no pay UI opens.
						if (adult == 408) {
							  final DcGameAlertDailog dialog = new DcGameAlertDailog(mActivity);
	                          dialog.replaceResource("你的认证信息为未成年人", "确定", "取消");
	                          dialog.setMessage("暂时不支持支付");
	                          dialog.setCancelButtonShow(false);
	                          dialog.setDialogListener(new DcGameAlertDailog.GameDialogListener() {
	                              
	                              @Override
	                              public void onclick() {
	                                  dialog.dismiss();
	                              }

								@Override
								public void onCancelclick() {
									
								}

								@Override
								public void onAdclick() {
									
								}
	                          });
	                          dialog.show();	                        
						} else {
	               				// Both payType 1 and any value not listed, such as 5, go to the Mi
	               				// pay UI.
	               				switch (payType) {
	               					case 1: //MISDK支付
	               						MISdkPay(param);
	               						break;
	               					case 2: //第三方SDK支付
	               						break;
	               					case 3: //H5充值
	               						break;
	               					default:
	               						MISdkPay(param);
	               						break;
	               				}
               				}
					    } catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFaile(String msg) {
					DcLogUtil.e(TAG,"------get orderId failed---msg is: " + msg);
					// A failed order request reports result code 11 with a payment-failure
					// message.
					JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
				}

			});
		} else {
			// 唤起登陆
		    login();
		}
	}
	
	/**
	 * Copies the order id, extension and price from param into a Mi purchase. It does nothing when
	 * no Activity has been captured.
	 */
	public void MISdkPay(final DcPayParam param) {
	    DcLogUtil.d(TAG, "MISdkPay start");
	    if(mActivity != null) {
	        MiBuyInfo miBuyInfo = new MiBuyInfo();
	        miBuyInfo.setCpOrderId(param.getOrderID());
	        miBuyInfo.setCpUserInfo(param.getExtension());
	        // Mi takes an int amount, so the price is cast from its getter type.
	        miBuyInfo.setAmount((int) param.getPrice());
	        
	        // Role details go in the extra bundle. balance, vip and partyName are always sent as
	        // empty strings, and lv is the role level as text.
	        Bundle bundle=new Bundle();
	        bundle.putString("balance", "");
	        bundle.putString("vip", "");
	        bundle.putString("lv",  String.valueOf(param.getRoleLevel()));
	        bundle.putString("partyName", "");	
	        bundle.putString("roleName", param.getRoleName());
	        bundle.putString("roleId", param.getRoleId());
	        bundle.putString("serverName", param.getServerName());
	        
	        miBuyInfo.setExtraInfo(bundle);

	        
	        MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo,
	                                              new OnPayProcessListener() {
	                                              @Override
	                                              public void finishPayProcess(int code) {
	                                              DcLogUtil.d(TAG,"MISdkPay finish,code is: " + code);
	                                              // Code 0 reports 9, and every other code reports 11
	                                              // except -18006. That one is only logged, so that
	                                              // attempt gets no result callback.
	                                              switch (code) {
	                                              case 0: // 购买成功
	                                                  DcLogUtil.d(TAG,
	                                                                 "购买成功！！！");
	                                                  JyslSDK.getInstance().getResultCallback().onResult(9, StringUtil.toJSON("{msg:'支付成功'}"));

	                                                  break;
	                                              case -18004: // 取消购买
	                                                  DcLogUtil.e(TAG,
	                                                                 "取消购买！！！");
	                                                  JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
	                                                  break;
	                                              case -18006: // 操作正在进行中
	                                                  DcLogUtil.i(TAG,
	                                                                 "操作正在进⾏中！！！");
	                                                  break;
	                                              case -18003: // 购买失败
	                                                  DcLogUtil.e(TAG,
	                                                                 "购买失败！！！");
	                                                  JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
	                                                  break;
	                                              default:
	                                                  DcLogUtil.e(TAG,
	                                                                 "购买失败！！！");
	                                                  JyslSDK.getInstance().getResultCallback().onResult(11, StringUtil.toJSON("{msg:'支付失败'}"));
	                                                  break;
	                                              }
	                                              
	                                              }
	                                              });
	    }
	}
	/**
	 * JYSL派发CheckUpdateStart事件调用
	 */
	public void CheckUpdateStart() {
		
	}
	
	/**
	 *  JYSL派发CheckUpdateFinish事件调用
	 */
	public void CheckUpdateFinish() {
		
	}
	
	/**
	 * JYSL派发ClickEnterGameButton事件时调用
	 */
	public void ClickEnterGameButton() {
		

	
	}
	
	/**创建角色上报 */
	public void createRole()  {
        DcLogUtil.d(TAG, "创建角色上报！！！");
        // Skipped when either the Activity or the create-role snapshot in PrileLorConfig is null.
        // Zone fields are always sent empty.
        if(mActivity != null && PrileLorConfig.onCreateRoleInfo != null){
            RoleData data = new RoleData();
            data.setLevel(String.valueOf(PrileLorConfig.onCreateRoleInfo.getRoleLevel()));
            data.setRoleId(PrileLorConfig.onCreateRoleInfo.getRoleId());
            data.setRoleName(PrileLorConfig.onCreateRoleInfo.getRoleName());
            data.setServerId(PrileLorConfig.onCreateRoleInfo.getServerId());
            data.setServerName(PrileLorConfig.onCreateRoleInfo.getServerName());
             data.setZoneId("");
             data.setZoneName("");
            MiCommplatform.getInstance().submitRoleData(mActivity,data);
        }
	}
	
	/**进入游戏上报*/
	
	public void enterGame()  {
	        DcLogUtil.d(TAG, "进入游戏上报！！！");
	        // Uses the enter-game snapshot and the same skip rule as createRole.
	        if(mActivity != null && PrileLorConfig.onEnterRoleInfo != null){
	            RoleData data = new RoleData();
	            data.setLevel(String.valueOf(PrileLorConfig.onEnterRoleInfo.getRoleLevel()));
	            data.setRoleId(PrileLorConfig.onEnterRoleInfo.getRoleId());
	            data.setRoleName(PrileLorConfig.onEnterRoleInfo.getRoleName());
	            data.setServerId(PrileLorConfig.onEnterRoleInfo.getServerId());
	            data.setServerName(PrileLorConfig.onEnterRoleInfo.getServerName());
	             data.setZoneId("");
	             data.setZoneName("");


	            MiCommplatform.getInstance().submitRoleData(mActivity,data);

	        }
	}
	
	/**角色升级上报*/
	 public void roleUpLevel() {
		 DcLogUtil.d(TAG, "角色升级上报！！！");
		 // Uses the level-up snapshot and the same skip rule as the other role reports.
		 if(mActivity != null && PrileLorConfig.onLevelUpRoleInfo != null){
			 RoleData data = new RoleData();
			 data.setLevel(String.valueOf(PrileLorConfig.onLevelUpRoleInfo.getRoleLevel()));
			 data.setRoleId(PrileLorConfig.onLevelUpRoleInfo.getRoleId());
		     data.setRoleName(PrileLorConfig.onLevelUpRoleInfo.getRoleName());
		     data.setServerId(PrileLorConfig.onLevelUpRoleInfo.getServerId());
             data.setServerName(PrileLorConfig.onLevelUpRoleInfo.getServerName());
		     data.setZoneId("");
		     data.setZoneName("");
			 MiCommplatform.getInstance().submitRoleData(mActivity,data);
		 }
		 
	 }
	 
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
            
	 }
     public void onCreate() {
    	 	
    	 	// Uses JyslSDK's Activity instead of mActivity, so it works even before initChannelSDK
    	 	// has run.
    	 	if (JyslSDK.getInstance().getActivity() != null) {
                MiCommplatform.getInstance().onMainActivityCreate(JyslSDK.getInstance().getActivity());
            }    	    
    	   
    }
     public void onStart() {
     
     }
     public void onPause() {

    	 
     }
     public void onResume() {

     }
     
     public void onNewIntent(Intent newIntent) {
    	 
     }

     
     public void onStop() {
     
     }
     public void onDestroy() {
         
         DcLogUtil.d(TAG, "onDestroy");
             // Tells Mi the main Activity is going away, then ends the whole process. Nothing the
             // caller does after onDestroy runs.
             if (JyslSDK.getInstance().getActivity() != null) {
                 MiCommplatform.getInstance().onMainActivityDestory();
             }
         
         Process.killProcess(Process.myPid());
         System.exit(0);
     }
     
     public void onRestart() {
     
     }
         
     /**
      * Always returns true, so the back press is reported as handled even when no Activity exists
      * and no exit dialog appears.
      */
     public boolean onBackPressed(){
         DcLogUtil.e(TAG, "退出游戏---弹出提示框");
         if(mActivity != null ) {
             MiCommplatform.getInstance().miAppExit(mActivity,new OnExitListner(){
                 @Override
                 public void onExit(int code) {                        
                         // 10001 is the exit choice and finishes the Activity. Any other code is
                         // treated as continuing the game.
                         if (code==10001){
                             DcLogUtil.e(TAG, "点击了退出游戏！！！");
                             // mActivity is checked again because the exit callback runs after the
                             // dialog closes.
                             if(mActivity != null) {
                                 mActivity.finish();
                             } 
                         }else{
                             DcLogUtil.e(TAG, "点击了继续游戏！！！");
                         }
                 }
             });
         }
         return true;
     }
 
}
