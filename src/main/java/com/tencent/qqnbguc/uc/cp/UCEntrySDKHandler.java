/*
 * Connects the game's generic entry layer to the cn.uc.gamesdk SDK, and reports every outcome to
 * the inherited _observer as a callback type plus a status code. doCPSDKInit sends the ids from
 * UCSDKConfig to the SDK. When init returns code 0 during a login operation, it chains straight
 * into doCPSDKLogin. A successful login creates the floating button, and code -10 loops back into
 * init. The show, layout and destroy calls share the static floatBtn flags, so their state is
 * common to every instance and lasts as long as the class is loaded.
 */
package com.tencent.qqnbguc.uc.cp;

import android.util.Log;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

public class UCEntrySDKHandler extends CPEntrySDKHandler implements CPEntryCommonKey{
 
	/**
	 * Static so the created/shown state is shared by all handler instances; show, layout and
	 * destroy do nothing until creation has set it.
	 */
	private static boolean g_floatBtnCreated	= false;
	private static boolean g_floatBtnShown	= false;

	@Override
	public void init() {
		
	}
	
	/**
	 * Returns false both when no current activity exists and when APNUtil reports no network.
	 */
	private boolean checkNetwork(){
		if(CPEntryEngine.getInstance().curActivity() == null )
			return false;
		else
			if(APNUtil.isNetworkAvailable(CPEntryEngine.getInstance().curActivity()))
				return true;
			return false;
	}
	
	@Override
	public void doCPSDKCreateFloatBtn() {
		// The flag is tested here on the calling thread, but it is only set inside the UI-thread
		// task, and only after createFloatButton returns without throwing.
		if(CPEntryEngine.getInstance().curActivity() != null && g_floatBtnCreated == false){
			CPEntryEngine.getInstance().curActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try{
						UCGameSDK.defaultSDK().createFloatButton(CPEntryEngine.getInstance().curActivity(), new UCCallbackListener<String>() {
							@Override
							public void callback(int code, String msg) {
								Log.d("SelectServerActivity`floatButton Callback", "statusCode == " + code + "  data == " + msg);
							}
						});
						g_floatBtnCreated = true;
					}catch(UCCallbackListenerNullException e){
						e.printStackTrace();
					}
				}
			});
		}
	}

	@Override
	public void doCPSDKDestroyFloatBtn() {
		// Clearing the flag lets a later doCPSDKCreateFloatBtn build the button again.
		if(g_floatBtnCreated){
			//清除悬浮按钮
			UCGameSDK.defaultSDK().destoryFloatButton(CPEntryEngine.getInstance().curActivity());
			g_floatBtnCreated = false; 
		}
	}

	@Override
	public String doCPSDKGetSID() {
		return UCGameSDK.defaultSDK().getSid();
	}

	@Override
	public void doCPSDKInit() {
		// Reads cpId, gameId and serverId from UCSDKConfig at call time, so UCSDKConfig.changeMode
		// must run first for the chosen id set to be used.
		try {
			GameParamInfo gpi = new GameParamInfo();
			gpi.setCpId(UCSDKConfig.cpId);
			gpi.setGameId(UCSDKConfig.gameId);
			gpi.setServerId(UCSDKConfig.serverId);
			
			FeatureSwitch fs = new FeatureSwitch(true,true);
			gpi.setFeatureSwitch(fs);						
			
			// The orientation is set before initSDK, so the SDK's own screens start in landscape.
			UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
			
			//初始化SDK
			UCGameSDK.defaultSDK().initSDK(CPEntryEngine.getInstance().applicationContext(), UCLogLevel.DEBUG, UCSDKConfig.debugMode, gpi, new UCCallbackListener<String>() {
				@Override
				public void callback(int ercd, String msg) {
					 Log.e("UCGameSDK","UCGameSDK return init msg:" + msg + ",code:" +  ercd  + ",debug:"+UCSDKConfig.debugMode + "\n");
					 // Code 0 starts login only when the engine's current operation is a login;
					 // -100 is passed on to the observer as an init failure; any other code is
					 // only logged.
					 switch (ercd) {
						case 0:
							if(CPEntryEngine.getInstance().operType() == CPENTRYOPERTYPE_LOGIN){
								doCPSDKLogin();
							}
							break;
						case -100:
							if(CPEntryEngine.getInstance().operType() == CPENTRYOPERTYPE_LOGIN){
								if(_observer != null){
									_observer.cpEntrySDKCallback(CPENTRYSDK_CALLBACKTYPE_INIT, -100);
								}
							}
							break;
						default:
						break;
					}
				}
			});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
			// Init failures are reported only during a login operation, and with the generic
			// exception status instead of an SDK code.
			if(CPEntryEngine.getInstance().operType() == CPENTRYOPERTYPE_LOGIN){
				if(_observer != null){
					_observer.cpEntrySDKCallback(CPENTRYSDK_CALLBACKTYPE_INIT, CP_ENTRY_KEY_STATUSCODE_EXCEPTION);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if(CPEntryEngine.getInstance().operType() == CPENTRYOPERTYPE_LOGIN){
				if(_observer != null){
					_observer.cpEntrySDKCallback(CPENTRYSDK_CALLBACKTYPE_INIT, CP_ENTRY_KEY_STATUSCODE_EXCEPTION);
				}			
			}
		}
		// Runs whether or not init succeeded, so the logout listener is always registered; its
		// status code goes to the observer unchanged as a LOGOUT callback.
		try {
			//注册账号退出通知的监听
			UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String> ()
			{  
		           @Override  
		           public void callback(int statuscode, String data)
		           {  
		              Log.e("UCGameSDK","sdk logout:" +data);
		              if(_observer != null){
		            	  _observer.cpEntrySDKCallback(CPENTRYSDK_CALLBACKTYPE_LOGOUT, statuscode);
		              }
		           }  
			}); 
		} catch (UCCallbackListenerNullException e) {
		}
	}

	@Override
	public void doCPSDKLayoutFloatBtn() {
		// Repositions the button to 100,50 only while it both exists and was last set visible, so
		// a hidden button stays hidden.
		if(g_floatBtnCreated && g_floatBtnShown){
			//指定悬浮按钮的位置
			UCGameSDK.defaultSDK().showFloatButton(CPEntryEngine.getInstance().curActivity(), 100, 50, true);
		}
	}

	@Override
	public void doCPSDKLogin() {
		try {		      
		      UCCallbackListener<String> ucCallbackListener = new UCCallbackListener<String>() {
				@Override
				public void callback(int ercd, String msg) {
		             Log.e("UCGameSDK","login:code=" + ercd +",msg="+msg);
		             // Only a successful login (code 0) creates the floating button.
		             if (ercd == 0) {
		            	//悬浮按钮创建
		                doCPSDKCreateFloatBtn();
		            }
		            //返回-10时重新初始化UCGameSDK
		            if (ercd == -10) {
		            	// Re-initialising with a login operation makes the init callback call
		            	// doCPSDKLogin again, so -10 retries the whole init-then-login sequence.
		            	doCPSDKInit();
		            }
		            
		            if (ercd == -600) {
		            	Log.e("UCGameSDK","login exit");
		            }

		            /**返回-10时不回调*/
		            if(ercd != -10){
			         	if(_observer != null){
			         		_observer.cpEntrySDKCallback(CPENTRYSDK_CALLBACKTYPE_LOGIN, ercd);
			         	}
		            }
		            
				}
		      };
		      UCGameSDK.defaultSDK().login(CPEntryEngine.getInstance().applicationContext(), ucCallbackListener);
		} catch (UCCallbackListenerNullException e) {
			if(_observer != null){
				_observer.cpEntrySDKCallback(CPENTRYSDK_CALLBACKTYPE_LOGIN, CP_ENTRY_KEY_STATUSCODE_EXCEPTION);
			}
		}	
	}
	
	
	/**
	 * Shared pay callback. -10 and -500 are forwarded as they are, and 0 needs a non-null order.
	 * Any other status produces no observer call.
	 */
	private UCCallbackListener<OrderInfo> payResultListener = new UCCallbackListener<OrderInfo>(){
		  @Override
		  public void callback(int statusCode, OrderInfo orderInfo) {
				if (statusCode == -10){
					if(_observer != null){
						_observer.cpEntrySDKCallback(CPENTRYSDK_CALLBACKTYPE_PAY, -10);
					}
				}
			    if (statusCode == 0) {
			        if(orderInfo != null){		           
			           String orderId = orderInfo.getOrderId();      //这笔交易的订单号
			           float orderAmount = orderInfo.getOrderAmount();  //这笔交易的订单金额
			           int payWay = orderInfo.getPayWay();              //这笔交易的支付方式
			           String payWayName = orderInfo.getPayWayName();   //这笔交易的支付方式名称
			           
			           CPEntryPayInfo info = new CPEntryPayInfo();
			           info.orderId = orderId;
			           info.orderAmount = orderAmount;
			           info.payway = payWay;
			           info.payWayName = payWayName;
			           // The order is stored on the engine before the observer is told 0, so the
			           // observer can read it from CPEntryEngine during the callback.
			           CPEntryEngine.getInstance().setPayInfo(info);
			           
			           if(_observer != null){
			        	   _observer.cpEntrySDKCallback(CPENTRYSDK_CALLBACKTYPE_PAY, 0);
			           }
			           
			           System.out.print(orderId + "," + orderAmount + "," + payWay + "," + payWayName);
			        }else{
						// A success code without order data is reported with the invalid-data
						// status instead of 0.
						if(_observer != null){
							_observer.cpEntrySDKCallback(CPENTRYSDK_CALLBACKTYPE_PAY, CP_ENTRY_KEY_STATUSCODE_DATAINVILID);
						}
			        }
			    }else if (statusCode == -500){
			    	if(_observer != null){
						_observer.cpEntrySDKCallback(CPENTRYSDK_CALLBACKTYPE_PAY, -500);
					}
			    }
		  }
    };
	
	@Override
	public void doCPSDKPay(CPEntryPayInfo info) {
		PaymentInfo pi = new PaymentInfo();
		// The caller's callback string travels as the SDK's custom info, and the server id comes
		// from UCSDKConfig, as in init.
		pi.setCustomInfo(info.callback);
		pi.setServerId(UCSDKConfig.serverId);
		pi.setAmount(info.amount);
		
		try{
			UCGameSDK.defaultSDK().pay(CPEntryEngine.getInstance().applicationContext(), pi, payResultListener); 
		}catch(UCCallbackListenerNullException e){
			if(_observer != null){
				_observer.cpEntrySDKCallback(CPENTRYSDK_CALLBACKTYPE_PAY, CP_ENTRY_KEY_STATUSCODE_EXCEPTION);
			}
		}
	}

	@Override
	public void doCPSDKShowFloatBtn(boolean b) {
		if(g_floatBtnCreated){
			// The requested visibility is recorded before the SDK call, and doCPSDKLayoutFloatBtn
			// later relies on it.
			g_floatBtnShown = b;
			//指定悬浮按钮的位置
			UCGameSDK.defaultSDK().showFloatButton(CPEntryEngine.getInstance().curActivity(), 100, 50, g_floatBtnShown);
		}
	}
	
}
