/*
 * Static holder for input validators, cache directories, and the string keys that activities use
 * for intent extras and results. Each validator compiles its pattern on every call and uses
 * matches(), so the whole input must fit the pattern rather than only part of it. The two cache
 * paths are built once, when the class is loaded. Sender and receiver must use the same constant
 * for an extra or result to be found.
 */
package com.bridalia.common.base;

import android.os.Environment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Config {

	/**
	 * 检查电话号码
	 */
	public static boolean isCellphone(String cellphone) {
		// Accepts exactly eleven digits starting with 1. For example, "13800138000" matches, while
		// "+8613800138000" and "1380013800" (ten digits) do not.
		Pattern regex = Pattern.compile("1[0-9]{10}");
		Matcher matcher = regex.matcher(cellphone);
		return matcher.matches();
	}

	/**
	 * 检查EaMail
	 */
	public static boolean isEmail(String email) {
		Pattern regex = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
		Matcher matcher = regex.matcher(email);
		return matcher.matches();

	}

	/** 服务器地址 */
	public static final String SERVER_HOST_NAME = "";
	/** 端口号 */
	public static final String SERVER_PORT = "";

	/**
	 * Resolved from the external storage directory at class initialization. It sits inside
	 * BASE_FILE_CACHE and is handed to the image loader by the Application class.
	 */
	public static final String BASE_IMAGE_CACHE = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/bridalia/youfan/cache/images/";
	/**
	 * The parent cache directory. Its path is the image cache path without the trailing "images/"
	 * segment.
	 */
	public final static String BASE_FILE_CACHE = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/bridalia/youfan/cache/";

	/** 服务结果代码 callback */
	public static final String RESULT_KEY_FINSHI_REG = "result_key_finsh_reg";
	/**
	 * This and the constants around it are keys for result callbacks between screens, not server
	 * codes.
	 */
	public static final String RESULT_KEY_LOGOUT = "result_key_logout";
	public static final String RESULT_KEY_GO_HOME = "result_key_go_home";

	/** Intent value */
	/*--------------------------------------------------------------------------*/
	/** 我的信息列表 **/
	public static final String INTENT_USERINFOLIST = "yt.intent.userinfolist";

	/** bar传递 **/
	public static final String INTENT_PARAMS1_SERVICE = "yt.intent.params1.service";

	/** 订单传递 **/
	public static final String INTENT_PARAMS_ORDER = "yt.intent.params_order";
	/** bar传递 **/
	public static final String INTENT_PARAMS_BAR = "yt.intent.params1_bar";

	/** 传递参数1 **/
	public static final String INTENT_PARAMS1 = "yt.intent.params1";

	/** 传递参数2 **/
	public static final String INTENT_PARAMS2 = "yt.intent.params2";

	/** 传递参数3 **/
	public static final String INTENT_PARAMS3 = "yt.intent.params3";
	/** 传递参数4 **/
	public static final String INTENT_PARAMS4 = "yt.intent.params4";
	/** 传递参数5 **/
	public static final String INTENT_PARAMS5 = "yt.intent.params5";
	/** 传递参数6 **/
	public static final String INTENT_PARAMS6 = "yt.intent.params6";
	/** 传递参数7 **/
	public static final String INTENT_PARAMS7 = "yt.intent.params7";
	/** 传递参数8 **/
	public static final String INTENT_PARAMS8 = "yt.intent.params8";
	/** 传递参数9 **/
	public static final String INTENT_PARAMS9 = "yt.intent.params9";
	/** 传递参数10 **/
	public static final String INTENT_PARAMS10 = "yt.intent.params10";
	/** 传递参数11 **/
	public static final String INTENT_PARAMS11 = "yt.intent.params11";
	/**
	 * 判断是否登录
	 */
	public static final String INTENT_ISLOGIN = "yt.intent.islogin";
	/** 传递尺寸 **/

	public static final String INTENT_PARAMSSIZE = "yt.intent.paramssize";

	/** 登录判断是否傳值 */
	public static final String INTENT_ISLOGIN_CONTANS = "yt.intent.islogin_contans";
	/**
	 * Paired with INTENT_ISLOGIN_CONTANS. Each is a separate extra key, so both sides must agree
	 * on which one carries the value.
	 */
	public static final String INTENT_ISLOGIN_CONTANS_INTENT = "yt.intent.islogin_contans_intent";

	/** 关注是否登录和是否注册判断 */
	public static final String GUANZHU_ACTIVITY_ISLOGIN = "feedbra.intent.activity.islogin";
	/**
	 * Unlike most keys here, the values of this pair use a "feedbra.intent" prefix. Lookups must
	 * use these exact strings.
	 */
	public static final String GUANZHU_ACTIVITY_ISREGIST = "feedbra.intent.activity.isregist";
	/*--------------------------------------------------------------------------*/

	/** context--activity value **/
	public static final String ACTIVITY_ORDER_INFO = "activity_order";
	/**
	 * In this group, the values are lowercase strings that identify a calling context for a
	 * screen. They are compared as plain strings, so each must stay distinct.
	 */
	public static final String ACTIVITY_ORDER_MORE = "activity_order_more";
	public static final String ACTIVITY_ORDER_OK = "activity_order_ok";
	public static final String ACTIVITY_ORDER_INFO_TYPE_ID = "activity_order_type_id";

	// 下单未下单
	public static final String ORDER_CREATE_LIST = "xrder_create_list";
	// 物流
	public static final String ACTIVITY_CLASS_WULIU = "activity_class_wuliu";

	// 优惠券
	public static final String ACTIVITY_CLASS_VOUCHER = "activity_class_voucher";

	/**
	 * These keys share the "activity_class_info" prefix but are separate strings. Adding a suffix
	 * creates a new, unrelated key.
	 */
	public static final String ACTIVITY_CLASS_INFO = "activity_class_info";
	public static final String ACTIVITY_CLASS_INFO_CLASS = "activity_class_info_class";
	public static final String ACTIVITY_CLASS_INFO_CLASS_SEARCH = "activity_class_info_class_search";
	public static final String ACTIVITY_CLASS_INFO_RESULT = "activity_class_info_result";
	public static final String ACTIVITY_CLASS_INFO_RESULT_CODE = "activity_class_info_result_code";

	/**
	 * Matches its constant name in lower case, as do the keys on the following lines.
	 */
	public static final String ACTIVITY_CLASS_INFO_RESULT_CODE_COPF = "activity_class_info_result_code_copf";
	public static final String ACTIVITY_CLASS_THERE = "activity_class_there";
	public static final String ACTIVITY_CLASS_TWO = "activity_class_two";
	public static final String ACTIVITY_CLASS_ONE = "activity_class_one";

	/**
	 * Key for passing an order number between screens.
	 */
	public static final String ACTIVITY_CLASS_ORDER_NUMBER = "activity_class_order_number";

	/**
	 * Key whose value mirrors its constant name, like the other address and order keys.
	 */
	public static final String ACTIVITY_ADDRESS_MORE = "activity_address_more";

	/** 设置 **/
	public static final String SETTING_ACTIVITY = "setting.intent.activity";
	/** 设置-推荐 **/
	public static final String SETTING_ACTIVITY_TUIJIAN = "setting.intent.activity.tuijian";
	/** 设置-查看画册 **/
	public static final String SETTING_ACTIVITY_LOOKBOOK = "setting.intent.activity_lookbook";
	/**
	 * The value is the constant name in lower case. Any new key added here must not reuse it.
	 */
	public static final String XIONGXING_ACTIVITY = "xiongxing_activity";

	/**
	 * These three keys share the "add_soma_activity" prefix. The longer ones are distinct strings,
	 * not derived from the first.
	 */
	public static final String ADD_SOMA_ACTIVITY = "add_soma_activity";
	public static final String ADD_SOMA_ACTIVITY_UPDATE = "add_soma_activity_update";
	public static final String ADD_SOMA_ACTIVITY_UPDATE_RESULT = "add_soma_activity_update_result";

	

}
