/*
 * Fragment counterpart of the activity base: it keeps the application context and application in
 * static fields, reuses one Toast, and queues requests on the shared thread pool, passing them to
 * FragmentNetUtil with a shared handler and a DaCallback.
 */
package com.fenvotra.hotelhelper.base;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.fenvotra.hotelhelper.MyApplication;
import com.fenvotra.hotelhelper.http.FragmentNetUtil;
import com.fenvotra.hotelhelper.util.DialogUtils;
import com.fenvotra.hotelhelper.util.ThreadPoolManager;
import com.fenvotra.hotelhelper.vo.RequestVo;

@SuppressLint("ShowToast")
public abstract class BaseFragment extends Fragment  implements View.OnClickListener{
	
	protected static Context context;
	public static MyApplication ma;

	protected ProgressDialog progressDialog;
	private static Handler handler = new Handler();
	private Toast mToast;
	private ThreadPoolManager threadPoolManager = ThreadPoolManager.getInstance();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// getActivity() must be non-null here, so this works only once the fragment is attached.
		context = getActivity().getApplicationContext();
		ma = (MyApplication)getActivity().getApplication();
		
		this.mToast = Toast.makeText(getActivity().getApplicationContext(), "", Toast.LENGTH_SHORT);//创建Toast
	}
	
	/**
	 * The support Fragment returns null here, so subclasses must override it to show a view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * 显示Toast信息--整形
	 * @param msg
	 */
	public void showToast(int msg){
		this.mToast.setText(msg);
		this.mToast.show();
	}
	
	/**
	 * 显示Toast信息--字符串形
	 * @param msg
	 */
	public void showToast(String msg){
		this.mToast.setText(msg);
		this.mToast.show();
	}
	
	/**
	 * Must be called while attached, since the task constructor calls getActivity().
	 */
	public void getDataFrom(RequestVo reqVo, DaCallback callBack, String type) {
		threadPoolManager.addTask(new BaseTask(reqVo, type, callBack));
	}
	
	class BaseTask implements Runnable{
		private RequestVo reqVo;
		private String type;
		private DaCallback<Object> callBack;
		
		public BaseTask(RequestVo reqVo, String type, DaCallback<Object> callBack) {
			this.reqVo = reqVo;
			// Sets the context on the caller's RequestVo itself.
			this.reqVo.context = getActivity().getApplicationContext();
			this.type = type;
			this.callBack = callBack;
		}

		/**
		 * Runs on a pool thread and hands the request, type, callback and shared handler to
		 * FragmentNetUtil.
		 */
		@Override
		public void run() {
			if ((reqVo.absUrl != null) && (reqVo.absUrl.length() > 0)) {
				FragmentNetUtil.fragmentRequest(reqVo, type, callBack, handler);
			} else {
				FragmentNetUtil.fragmentRequest(reqVo, type, callBack, handler);
			}
		}
	}
	
	/**
	 * 回调接口
	 * @param <T>
	 */
	public static abstract class DaCallback<T> {
		public abstract void processData(T object, boolean b);
		
		/**
		 * By default only closes the shared loading dialog if one exists.
		 */
		public void processError(String exception, String message) {
			 if (DialogUtils.loading != null) {
				 DialogUtils.closeProgressDialog();
			 }
		}
	}
	
}
