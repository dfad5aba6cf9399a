/*
 * Persists app settings and session data: flags and strings go into a private SharedPreferences
 * file, while User records and other entities go through an xUtils DbUtils database. init must run
 * before getInstance, because the preferences handle, the shared Editor and the database config
 * all live in static fields that init fills; getInstance throws until then. Most setters write
 * through one shared Editor and commit at once, so a change staged on it without a commit is
 * written by whichever setter commits next. Lists and other objects are stored as Base64 text of
 * Java serialization, and group images as one JSON string.
 */
package com.bridalia.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.DbUtils.DaoConfig;
import com.lidroid.xutils.exception.DbException;
import com.bridalia.common.entity.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton whose private constructor is reached only through init; all instance methods read the
 * static fields that init set.
 */
public class HXPreferenceUtils {

	private static final String SHARED_KEY_SETTING_CHATROOM_OWNER_LEAVE = "shared_key_setting_chatroom_owner_leave";

	public static final String PREFERENCE_NAME = "youfan";
	private static SharedPreferences mSharedPreferences;
	private static HXPreferenceUtils mPreferenceUtils;
	/**
	 * One Editor reused by the setters; staged changes stay pending until some commit, which is
	 * how the removals in removeLoginUser get written.
	 */
	private static SharedPreferences.Editor editor;
	private static final String SHARED_KEY_IS_FIRST_LOGIN = "shared_key_is_first";
	private static final String SHARED_KEY_LOGIN_USER_ID = "shared_key_login_user_id";
	private static final String SHARED_KEY_LOGIN_HOST_ID = "shared_key_login_host_id";
	private static final String SHARED_KEY_LOGIN_USER = "shared_key_login_user";
	private static final String SHARED_KEY_CITY_CACHE = "shared_key_city_cache";
	private static final String SHARED_KEY_COUNTRY_CACHE = "shared_key_country_cache";
	private static final String SHARED_KEY_CITY = "shared_key_city";
	private static final String SHARED_KEY_NEW_CITY_CACHE = "shared_key_new_city_cache";
	private static final String SHARED_KEY_IS_FIRST_FRIEND_LIST = "shared_key_is_first_friend_list";
	private static final String SHARED_KEY_GROUP_IMG = "shared_key_group_img";
	private static final String SHARED_KEY_USER_IS_LOGIN = "shared_key_user_is_login";
	private static final String SHARED_KEY_SEARCH_DINNER_HISTORY = "shared_key_search_dinner_history";
	private static final String SHARED_KEY_FIRST_ORDER = "shared_key_first_order";
	private static final String SHARED_KEY_HOME_CACHE = "shared_key_home_cache";
	private static final String SHARED_KEY_YOUMENG_NOTICE_ENABLE = "shared_key_youmeng_notice_enable";
	private static final String SHARED_KEY_TELEPHONE_ENABLE = "shared_key_telephone_enable";
	private static final String SHARED_KEY_TABLE_NOTICE_TRUE_NAME = "shared_key_table_notice_true_name";
	private static final String SHARED_KEY_TABLE_NOTICE_TRUE_NAME_CONTENT = "shared_key_table_notice_true_name_content";
	private static final String SHARED_KEY_TELEPHONE_HOST = "shared_key_telephone_host";
	private static final String SHARED_KEY_TELEPHONE_HOST_MAIN_DATA = "shared_key_telephone_host_main_data";
	private static final String SHARED_KEY_USER_HOST_UI = "shared_key_user_host_ui";
	private static final String SHARED_KEY_SPLASH_IMAGE = "shared_key_splash_image";
	private static final String SHARED_KEY_HOME_AD_IS_SHOW = "shared_key_home_ad_is_show";

	private static DaoConfig mDaoConfig;
	private static DbUtils mDb;

	/**
	 * Returns the cached database, creating it from mDaoConfig only if it was never built; init
	 * normally creates it already.
	 */
	private DbUtils getDb() {
		if (mDb == null)
			mDb = DbUtils.create(mDaoConfig);
		else
			return mDb;
		
		return mDb;
	}

	private HXPreferenceUtils(Context cxt) {
		mSharedPreferences = cxt.getSharedPreferences(PREFERENCE_NAME,
				Context.MODE_PRIVATE);
		editor = mSharedPreferences.edit();
	}

	/**
	 * Throws a RuntimeException when init has not run yet, instead of returning null.
	 */
	public static HXPreferenceUtils getInstance() {
		if (mPreferenceUtils == null) {
			throw new RuntimeException("please init first!");
		}

		return mPreferenceUtils;
	}

	public static boolean hXPreferenceUtilsIsInit() {
		return mPreferenceUtils != null;
	}

	/**
	 * Synchronized and idempotent: later calls keep the preferences and database built from the
	 * first Context.
	 */
	public static synchronized void init(Context cxt) {
		if (mPreferenceUtils == null) {
			mPreferenceUtils = new HXPreferenceUtils(cxt);

		}

		// The config is kept so getDb can build the database again from the same name and version.
		if (mDaoConfig == null) {
			mDaoConfig = new DaoConfig(cxt);
			mDaoConfig.setDbName("woyoufan");
			mDaoConfig.setDbVersion(1);
		}

		if (mDb == null) {
			mDb = DbUtils.create(mDaoConfig);
		}
	}

	/**
	 * Defaults to true when never set, as do the first-order, first-friend-list, notice-enable and
	 * home-ad flags, so a fresh install reads as a first run.
	 */
	public boolean getIsFirstLogin() {
		return mSharedPreferences.getBoolean(SHARED_KEY_IS_FIRST_LOGIN, true);
	}

	public void setIsFirstLogin(boolean isFirstLogin) {
		editor.putBoolean(SHARED_KEY_IS_FIRST_LOGIN, isFirstLogin);
		editor.commit();
	}

	public void setFirstOrder(boolean isFirstOrder) {
		editor.putBoolean(SHARED_KEY_FIRST_ORDER, isFirstOrder);
		editor.commit();
	}

	public Boolean getIsFirstOrder() {
		return mSharedPreferences.getBoolean(SHARED_KEY_FIRST_ORDER, true);
	}

	public void setIsHostUI(boolean isHost) {
		editor.putBoolean(SHARED_KEY_USER_HOST_UI, isHost);
		editor.commit();
	}

	public Boolean getIsHostUI() {
		return mSharedPreferences.getBoolean(SHARED_KEY_USER_HOST_UI, false);
	}

	public void setLoginHostId(String loginHostId) {
		editor.putString(SHARED_KEY_LOGIN_HOST_ID, loginHostId);
		editor.commit();
	}

	/**
	 * Returns null when no id was saved; getLoginUserId behaves the same.
	 */
	public String getLoginHostId() {
		return mSharedPreferences.getString(SHARED_KEY_LOGIN_HOST_ID, null);
	}

	public void setLoginUserId(String userId) {
		editor.putString(SHARED_KEY_LOGIN_USER_ID, userId);
		editor.commit();
	}

	public String getLoginUserId() {
		return mSharedPreferences.getString(SHARED_KEY_LOGIN_USER_ID, null);
	}

	/**
	 * Inserts or updates the user row keyed by its id; database errors are only printed, so
	 * callers get no failure signal.
	 */
	public void setLoginUser(User user) {
		try {
			getDb().saveOrUpdate(user);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when no row matches userId or the query fails.
	 */
	public User getLoginUser(String userId) {
		User user = null;

		try {
			user = getDb().findById(User.class, userId);
		} catch (DbException e) {
			e.printStackTrace();
		}

		return user;
	}

	/**
	 * The id is read before its preference key is removed, and the two editor.remove calls are
	 * only staged; setUserIsLogin(false) commits the shared editor, which writes them too. If
	 * deleteById throws, none of the preference changes happen.
	 */
	public void removeLoginUser() {
		try {
			getDb().deleteById(User.class, getLoginUserId());
			editor.remove(SHARED_KEY_LOGIN_USER_ID);
			editor.remove(SHARED_KEY_LOGIN_USER);
			setUserIsLogin(false);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public void setIsFirstFriendList(boolean isFirstFriend) {
		editor.putBoolean(SHARED_KEY_IS_FIRST_FRIEND_LIST, isFirstFriend);
		editor.commit();
	}

	public boolean getIsFirstFriendList() {
		return mSharedPreferences.getBoolean(SHARED_KEY_IS_FIRST_FRIEND_LIST,
				true);
	}

	/**
	 * Each type gets its own key by appending it, for example type "1" stores under
	 * "shared_key_home_cache1"; the list and its elements must be Serializable for setObject to
	 * write anything.
	 */
	public void setHomeList(ArrayList list, String type) {
		setObject(SHARED_KEY_HOME_CACHE + type, list);
	}

	/**
	 * Returns null when nothing was cached for this type or the stored value cannot be
	 * deserialized.
	 */
	public ArrayList getHomeList(String type) {
		return (ArrayList) getObject(SHARED_KEY_HOME_CACHE + type,
				ArrayList.class);
	}

	public void setYoumengEnalbe(boolean isEnable) {
		editor.putBoolean(SHARED_KEY_YOUMENG_NOTICE_ENABLE, isEnable);
		editor.commit();
	}

	public boolean getYoumengEnable() {
		return mSharedPreferences.getBoolean(SHARED_KEY_YOUMENG_NOTICE_ENABLE,
				true);
	}

	// 设置晚餐预约通知真实姓名
	public void setTableTrueName(boolean isEnable) {
		editor.putBoolean(SHARED_KEY_TABLE_NOTICE_TRUE_NAME, isEnable);
		editor.commit();
	}

	// 保存晚餐预约通知真实姓名
	public void setTableTrueNameContent(String name) {
		editor.putString(SHARED_KEY_TABLE_NOTICE_TRUE_NAME_CONTENT, name);
		editor.commit();
	}

	public boolean getTableTrueName() {
		return mSharedPreferences.getBoolean(
				SHARED_KEY_TABLE_NOTICE_TRUE_NAME, false);
	}

	public String getTableTrueNameContent() {
		return mSharedPreferences.getString(
				SHARED_KEY_TABLE_NOTICE_TRUE_NAME_CONTENT, "");
	}

	public void setTelephoneEnable(boolean isEnable) {
		editor.putBoolean(SHARED_KEY_TELEPHONE_ENABLE, isEnable);
		editor.commit();
	}

	public boolean getTelephoneEnable() {
		return mSharedPreferences.getBoolean(SHARED_KEY_TELEPHONE_ENABLE, false);
	}

	public boolean getHostLoginRelease() {
		return mSharedPreferences.getBoolean(SHARED_KEY_TELEPHONE_HOST, false);
	}

	public void setHostLoginRelease(boolean isRelease) {
		editor.putBoolean(SHARED_KEY_TELEPHONE_HOST, isRelease);
		editor.commit();
	}

	public boolean getMainData() {
		return mSharedPreferences.getBoolean(SHARED_KEY_TELEPHONE_HOST_MAIN_DATA, false);
	}

	public void setMainData(boolean isRelease) {
		editor.putBoolean(SHARED_KEY_TELEPHONE_HOST_MAIN_DATA, isRelease);
		editor.commit();
	}

	public void setSplashImage(String image) {
		editor.putString(SHARED_KEY_SPLASH_IMAGE, image);
		editor.commit();
	}

	public String getSplashImage() {
		return mSharedPreferences.getString(SHARED_KEY_SPLASH_IMAGE, "");
	}

	public void setCountry(int country) {
		editor.putInt(SHARED_KEY_COUNTRY_CACHE, country);
		editor.commit();
	}

	public int getCountry() {
		// Returns 1 when no country was saved.
		return mSharedPreferences.getInt(SHARED_KEY_COUNTRY_CACHE, 1);
	}

	public void setCity(String city) {
		editor.putString(SHARED_KEY_CITY, city);
		editor.commit();
	}

	public String getCity() {
		// Falls back to a fixed city name when none was saved.
		return mSharedPreferences.getString(SHARED_KEY_CITY, "北京");
	}

	public void setNewCityCache(String city) {
		editor.putString(SHARED_KEY_NEW_CITY_CACHE, city);
		editor.commit();
	}

	public String getNewCityCache() {
		return mSharedPreferences.getString(SHARED_KEY_NEW_CITY_CACHE, null);
	}

	/**
	 * Keeps all group images in one JSON object keyed by group id, and a repeated id overwrites
	 * its URL: stored {"g1":"a"} plus setGroupImg("g2", "b") becomes {"g1":"a","g2":"b"}. Although
	 * static, it still needs init to have set mSharedPreferences.
	 */
	public static void setGroupImg(String groupId, String imgUrl) {
		JSONObject object = null;
		if (mSharedPreferences
				.getString(SHARED_KEY_GROUP_IMG, null) == null) {
			Map map = new HashMap<String, String>();
			map.put(groupId, imgUrl);
			object = new JSONObject(map);
		} else {
			try {
				object = new JSONObject(mSharedPreferences.getString(
						SHARED_KEY_GROUP_IMG, null));
				object.put(groupId, imgUrl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Uses a fresh Editor rather than the shared one, so this commit writes only this key.
		mSharedPreferences.edit()
				.putString(SHARED_KEY_GROUP_IMG, object.toString()).commit();
	}

	/**
	 * Scans the keys for an exact match and returns an empty string when nothing is stored,
	 * groupId is null, no key matches or the JSON fails to parse.
	 */
	public static String getGroupImg(String groupId) {
		String json = mSharedPreferences.getString(SHARED_KEY_GROUP_IMG, null);
		if (json != null) {
			try {
				JSONObject object = new JSONObject(json);

				Iterator<String> keys = object.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					if (groupId != null && groupId.equals(key)) {
						return object.getString(key);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return "";
	}

	/**
	 * 获取用户是否登录
	 */
	public boolean getUserIsLogin() {
		return mSharedPreferences.getBoolean(SHARED_KEY_USER_IS_LOGIN, false);
	}

	/**
	 * 保存用户是否登录
	 */
	public void setUserIsLogin(boolean usreIsLogin) {
		editor.putBoolean(SHARED_KEY_USER_IS_LOGIN, usreIsLogin);
		editor.commit();
	}

	/**
	 * 设置是否允许聊天室所有者离开
	 */
	public void setSettingAllowChatroomOwnerLeave(boolean allowed) {
		editor.putBoolean(SHARED_KEY_SETTING_CHATROOM_OWNER_LEAVE, allowed);
		editor.commit();
	}

	/**
	 * 获取是否允许聊天室所有者离开
	 */
	public boolean getSettingAllowChatroomOwnerLeave() {
		return mSharedPreferences.getBoolean(
				SHARED_KEY_SETTING_CHATROOM_OWNER_LEAVE, true);
	}

	/**
	 * 保存搜索记录列表
	 */
	public void setSearchHistory(Set searchHistory) {
		editor.putStringSet(SHARED_KEY_SEARCH_DINNER_HISTORY, searchHistory);
		editor.commit();
	}

	/**
	 * 获取搜索记录列表
	 */
	public Set getSearchHistory() {
		// An empty set is returned when no history was saved.
		Set<String> defaultRecord = new HashSet<String>();
		return mSharedPreferences.getStringSet(SHARED_KEY_SEARCH_DINNER_HISTORY, defaultRecord);
	}

	/**
	 * 获取首页广告是否显示标识
	 */
	public boolean getHomeAdIsShow() {
		return mSharedPreferences.getBoolean(SHARED_KEY_HOME_AD_IS_SHOW, true);
	}


	/**
	 * 设置首页广告是否显示标识
	 */
	public void setHomeAdIsShow(boolean adIsShow) {
		editor.putBoolean(SHARED_KEY_HOME_AD_IS_SHOW, adIsShow);
		editor.commit();
	}

	/**
	 * Serializes with Java object streams, then Base64-encodes with flag 0 so the bytes fit in a
	 * preference string; getObject decodes with the same flag. An object that is not Serializable
	 * raises an IOException that is only printed, and the old value under key stays unchanged.
	 */
	public void setObject(String key, Object object) {
		ByteArrayOutputStream byteOS = new ByteArrayOutputStream();
		ObjectOutputStream objWriter = null;
		try {
			objWriter = new ObjectOutputStream(byteOS);
			objWriter.writeObject(object);
			String sil = new String(Base64.encode(byteOS.toByteArray(), 0));
			editor.putString(key, sil);
			editor.commit();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (byteOS != null) {
					byteOS.close();
				}
				if (objWriter != null) {
					objWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reverses setObject and returns the deserialized object, or null when the key is absent or
	 * decoding or deserialization fails; the caller casts the result.
	 */
	public Object getObject(String key, Class clazz) {

		Object object = null;

		String catche = mSharedPreferences.getString(key, null);
		if (catche != null)
			try {
				byte[] bytes2 = Base64.decode(catche, 0);
				ByteArrayInputStream baos2 = new ByteArrayInputStream(bytes2);
				ObjectInputStream ois2 = null;
				try {
					ois2 = new ObjectInputStream(baos2);
					object = ois2
							.readObject();
				} catch (StreamCorruptedException e1) {
					e1.printStackTrace();
				} catch (IOException e1) {
					e1.printStackTrace();
				} catch (ClassNotFoundException e1) {
					e1.printStackTrace();
				} finally {
					try {
						if (baos2 != null) {
							baos2.close();
						}

						if (ois2 != null) {
							ois2.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


		return object;
	}


	/**
	 * Looks up any mapped entity by primary key in the same database; returns null on no match or
	 * on a database error.
	 */
	public Object getEntity(Class clazz, Object keyValue){

		Object object  = null;

		try {
			object = getDb().findById(clazz, keyValue);
		} catch (DbException e) {
			e.printStackTrace();
		}

		return object;
	}

	/**
	 * Inserts or updates any entity mapped by xUtils; errors are only printed.
	 */
	public void save(Object object){
		try {
			getDb().saveOrUpdate(object);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the phone string itself as the key in the same preferences file, so these marks share
	 * one namespace with the fixed keys above.
	 */
	public void setInvitationPhone(String phone) {
		editor.putBoolean(phone, true);
		editor.commit();
	}

	public boolean getInvitationPhone(String phone) {
		// Returns false for a phone that was never marked.
		return mSharedPreferences.getBoolean(phone , false);
	}

}
