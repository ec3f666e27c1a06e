/*
 * Shared constants for the JSON command channel: key names read from command strings, operation
 * codes that the engine records, callback type codes passed to observers, and the SDK type that
 * picks the handler. CPEntrySDKHandler.createHandler switches on CP_ENTRY_CURRENT_TYPE to build
 * the concrete handler.
 */
package com.tencent.qqnbguc.uc.cp;

public interface CPEntryCommonKey {
	//当前使用的SDK类型
	int CP_ENTRY_CURRENT_TYPE = CPEntryCommonKey.CPENTRYTYPE_UC;
	//回调状态码
	String CP_ENTRY_KEY_STATUSCODE = "statuscode";
	public static final int CP_ENTRY_KEY_STATUSCODE_EXCEPTION = -999999;
	public static final int CP_ENTRY_KEY_STATUSCODE_DATAINVILID = -9999999;
	//SDK类型
	public static final int CPENTRYTYPE_REVERSE = 0;
	public static final int CPENTRYTYPE_UC = 1;
	//操作类型
	String CP_ENTRY_KEY_OPERTYPE = "opertype";
	public static final int CPENTRYOPERTYPE_NONE = 0;
	public static final int CPENTRYOPERTYPE_INIT = 1;
	public static final int CPENTRYOPERTYPE_LOGIN = 2;
	public static final int CPENTRYOPERTYPE_SHOWFLOATBTN = 3;
	public static final int CPENTRYOPERTYPE_LAYOUTFLOATBTN = 4;
	public static final int CPENTRYOPERTYPE_DESTROYFLOATBTN = 5;
	public static final int CPENTRYOPERTYPE_PAY = 6;
	//SDK回调类型
	public static final int CPENTRYSDK_CALLBACKTYPE_NETWORK = 0;
	public static final int CPENTRYSDK_CALLBACKTYPE_INIT = 1;
	public static final int CPENTRYSDK_CALLBACKTYPE_LOGIN = 2;
	public static final int CPENTRYSDK_CALLBACKTYPE_LOGOUT = 3;
	public static final int CPENTRYSDK_CALLBACKTYPE_PAY = 4;
	public static final int CPENTRYSDK_CALLBACKTYPE_ASYNC_SHOWFLOATBTN = 5;
	//参数：SESSION ID
	String CP_ENTRY_KEY_SID = "sid";
	//参数：CALLBACK
	String CP_ENTRY_KEY_CALLBACK = "callback";
	//参数：角色ID
	String CP_ENTRY_KEY_ROLEID = "roleid";
	//参数：角色名
	String CP_ENTRY_KEY_ROLENAME = "rolename";
	//参数：角色等级
	String CP_ENTRY_KEY_LEVEL = "level";
	//参数：充值金额
	String CP_ENTRY_KEY_AMOUNT = "amount";
	//参数：UC订单号
	String CP_ENTRY_KEY_ORDERID = "orderid";
	//参数：实际充值金额
	String CP_ENTRY_KEY_ORDERAMOUT = "orderamount";
	//参数：支付方式
	String CP_ENTRY_KEY_PAYWAY = "payway";
	//参数：支付方式名称
	String CP_ENTRY_KEY_PAYWAYNAME = "paywayname";
	//参数：显示或隐藏
	String CP_ENTRY_KEY_SHOWN = "shown";
}
