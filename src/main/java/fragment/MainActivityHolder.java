/*
 * Static slot holding the main activity for FragmentSwitcher; it stays null until setMainActivity
 * is called.
 */
package fragment;

import com.bridalia.youfan.fragment.MainFragmentActivity;

public class MainActivityHolder {
	private static MainFragmentActivity mainActivity;
	public static MainFragmentActivity getMainActivity(){
		return mainActivity;
	}
	public static void setMainActivity(MainFragmentActivity mainActivity){
		MainActivityHolder.mainActivity = mainActivity;
	}
}
