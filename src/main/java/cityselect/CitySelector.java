/*
 * Keeps one process-wide CitySelector. It saves the chosen city to preferences and then tells the
 * single registered listener, if there is one. Setting a new listener replaces the old one.
 */
package cityselect;

import com.bridalia.common.util.HXPreferenceUtils;

/**
 * 首页城市选择：记下选中的城市并通知首页按新城市刷新
 */
public class CitySelector {

	/**
	 * 首页实现，收到新城市后刷新标题和列表
	 */
	public interface OnCitySelectListener {
		void onCitySelect(String city);
	}

	private static CitySelector instance;
	private OnCitySelectListener listener;

	private CitySelector() {
	}

	public static synchronized CitySelector getInstance() {
		if (instance == null) {
			instance = new CitySelector();
		}
		return instance;
	}

	public void setOnCitySelectListener(OnCitySelectListener listener) {
		this.listener = listener;
	}

	/**
	 * 保存城市；有首页在听时由它刷新
	 */
	public void selectCity(String city) {
		HXPreferenceUtils.getInstance().setCity(city);
		if (listener != null) {
			listener.onCitySelect(city);
		}
	}
}
