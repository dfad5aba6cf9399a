/*
 * Shows one fragment at a time in the main activity's container, tracking the visible one in a
 * static field. showFragment and addFragment open a transaction if none is pending and hide the
 * previous fragment. They add f under its class name, or show it if it is already added, then
 * commit and clear the transaction. showFragment also points
 * Tapplication.pullToRefreshListViewMain at a HomeFragment or PurchaseListFragment list.
 * addFragment also stores f in MainFragmentActivity.fragmentCache. MainActivityHolder must hold
 * the main activity before any call.
 */
package fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import app.gartavik.PurchaseListFragment;
import app.home.HomeFragment;

import com.bridalia.common.base.Tapplication;
import com.bridalia.youfan.R;
import com.bridalia.youfan.fragment.MainFragmentActivity;

public class FragmentSwitcher {

	private static Fragment currentFragment;
	private static FragmentTransaction transaction;

	@SuppressLint("Recycle")
	public static FragmentTransaction beginTransaction2(){
		transaction = getMainActivity().getFragmentManager().beginTransaction();
		return transaction;
	}
	public static void showFragment(Fragment f) {
		if(transaction == null){
			transaction = beginTransaction2();
		}
		//记录当前页面的下拉列表
		if(f instanceof HomeFragment){
			HomeFragment temp = (HomeFragment)f;
			Tapplication.pullToRefreshListViewMain = temp.listView;
		}else if(f instanceof PurchaseListFragment){
			PurchaseListFragment temp = (PurchaseListFragment)f;
			Tapplication.pullToRefreshListViewMain = temp.listView;
		}

		// When f is already current, it is shown again and nothing is hidden.
		if (currentFragment != f) {
			if (currentFragment != null) {
				transaction.hide(currentFragment);
			}
			if (!f.isAdded()) {
				transaction.add(R.id.frgment_container, f, f.getClass().getName());
				currentFragment = f;
			} else {
				transaction.show(f);
				currentFragment = f;
			}
		} else {
			transaction.show(currentFragment);
		}
		commitTransaction();
	}

	public static void commitTransaction() {
		if (transaction != null) {
			transaction.commit();
		}
		// Cleared even when no transaction was open, so the next call always starts a fresh one.
		transaction = null;
	}

	public static void addFragment(Fragment f) {
		if(transaction == null){
			transaction = beginTransaction2();
		}
		if (f.isAdded()) {
			transaction.show(f);
		} else {
			transaction.add(R.id.frgment_container, f, f.getClass().getName());
		}
		if (currentFragment != null && currentFragment != f) {
			transaction.hide(currentFragment);
		}
		currentFragment = f;
		MainFragmentActivity.fragmentCache.put(f.getClass().getName(),f);
		commitTransaction();
	}
	public static void back() {
		getMainActivity().getFragmentManager().popBackStack();
	}
	private static Activity getMainActivity(){
		return MainActivityHolder.getMainActivity();
	}
}
