/*
 * Base class for fragments that keep their own root view. onCreateView runs initData, builds the
 * loading dialog, then runs initViews and initListeners, and returns null. HomeFragment calls it
 * after setRootView and returns its own view. getView falls back to the stored root when the
 * framework has none yet.
 */
package fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bridalia.common.base.Tapplication;
import com.bridalia.common.view.LoadingDialog;

/***
 * 继承自Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener  {
    private View rootView;
	public LoadingDialog loadingDialog=null;
	/**
	 * The dialog needs getActivity, so it is built in onCreateView; any key event cancels it.
	 */
	private void initLoadingDialog(){
		loadingDialog=new LoadingDialog(getActivity());
        loadingDialog.setOnKeyListener(new DialogCancelListener(this));
	}
    protected abstract void initData();

    protected abstract void initViews();

    protected abstract void initListeners();
    
    public View findView(int Rid) {
        return getView().findViewById(Rid);
    }
    public void showToast(String message) {
        Toast.makeText(Tapplication.instance, message, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    public final View getView() {
        return super.getView() != null ? super.getView() : rootView;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        initData();
        initLoadingDialog();
        initViews();
        initListeners();
        return null;
    }
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
