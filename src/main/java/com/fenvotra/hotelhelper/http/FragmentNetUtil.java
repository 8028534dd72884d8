/*
 * Builds an Apache HttpClient request from a RequestVo, sends it through HttpManager on the
 * calling thread, and reports the result to a fragment's DaCallback. fragmentRequest first checks
 * connectivity, then initRequest picks a GET, a form-encoded POST or a multipart POST from the
 * type string, and the JSON reply is judged by its "code" field. Every callback call, whether
 * success or failure, goes through handler.post, so callbacks run on the Handler's thread while
 * the network work blocks the caller. The four string constants are the error codes passed to
 * processError when the failure does not come from the server's own code.
 */
package com.fenvotra.hotelhelper.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.fenvotra.hotelhelper.base.BaseFragment;
import com.fenvotra.hotelhelper.util.Constant;
import com.fenvotra.hotelhelper.vo.RequestVo;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装http请求方法
 *
 */
public class FragmentNetUtil {

	/** 请求方式错误，网络连接问题*/
	public static final String NET_ERROR="net_error";
	/** JSON解析错误*/
	public static final String PASER_ERROR="paser_error";
	/** 服务器错误，接口调通，但是服务返回错误*/
	public static final String SERVER_ERROR="server_error";
	/** 客户端网络请求错误，无法发出请求*/
	public static final String CLIENT_ERROR="client_error";


	/**
	 * 初始化请求，创建请求连接client
	 * @param vo 请求参数
	 * @param type 请求类型
	 * @return 返回请求对象
	 */
	private static HttpRequestBase initRequest(final RequestVo vo,String type)throws Exception{
		HttpRequestBase httpRequest=null;
		// requestUrl must not be null, because concat throws NullPointerException, which
		// fragmentRequest reports as CLIENT_ERROR.
		String reqUrl=Constant.HOST_URL.concat(vo.requestUrl);//将基础URl与子URL拼接起来
		Log.e("请求URL：>>>>>>>>>>>", reqUrl);
		// Both the connect and read timeouts are 20*1000 = 20000 ms, and these params are attached
		// only in the "get" and "post" branches.
		HttpParams params = new BasicHttpParams();
		//设置超时
		HttpConnectionParams.setConnectionTimeout(params, 20*1000);
		HttpConnectionParams.setSoTimeout(params, 20*1000);
		// Matching is exact and case-sensitive, so any other string, including "GET", builds a
		// multipart POST; a null type throws NullPointerException.
		if(type.equals("get")){
			httpRequest=new HttpGet(reqUrl);
			httpRequest.setParams(params);//设置超时时间
		}else if(type.equals("post")){
			httpRequest=new HttpPost(reqUrl);
			httpRequest.setParams(params);//设置超时时间
			// With a null map the POST skips this block and is returned by the final return with
			// no body.
			if(vo.requestDataMap!=null){
				List<NameValuePair> nameValues=new ArrayList<NameValuePair>();//一个存放NameValuePair类型数据的列表
				for(Map.Entry<String, String> entry:vo.requestDataMap.entrySet()){
					NameValuePair nameValue=new BasicNameValuePair(entry.getKey(),entry.getValue());
					nameValues.add(nameValue);
				}
				// Pairs are URL-encoded as UTF-8, so a key a with value "b c" is sent as a=b+c.
				HttpEntity httpEntity=new UrlEncodedFormEntity(nameValues,HTTP.UTF_8);
				((HttpPost)httpRequest).setEntity(httpEntity);
				return httpRequest;
			}
		}else{//其它情况的POST，文件上传
			httpRequest=new HttpPost(reqUrl);
			MultipartEntity reqEntity=new MultipartEntity();//实例化httpEntity对象
			if(vo.requestDataMap!=null){
				//循环封装参数值
				for(Map.Entry<String, String> entry:vo.requestDataMap.entrySet()){
					reqEntity.addPart(entry.getKey(),new StringBody(entry.getValue(),Charset.forName(HTTP.UTF_8)));
				}
			}
			// Files are paired with names by index, so fileList needs at least nameList.size()
			// entries or get(i) throws, which ends as CLIENT_ERROR.
			if(vo.nameList!=null){
				//循环封装文件类型参数值
				for(int i=0;i<vo.nameList.size();i++){
					reqEntity.addPart(vo.nameList.get(i),new FileBody(vo.fileList.get(i)));
				}
			}

			((HttpPost)httpRequest).setEntity(reqEntity);//设置请求实体
		}

		return httpRequest;
	}
	/**
	 * 判断是否有网络
	 * @param context 上下文
	 * @return 返回boolean 类型结果
	 */
	public static boolean hasNetwork(Context context){
		// Returns true only when an active network exists and reports itself available.
		ConnectivityManager con=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo workinfo=con.getActiveNetworkInfo();
		if(workinfo==null || !workinfo.isAvailable()){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * 请求封装方法
	 */
	public static void fragmentRequest(final RequestVo vo,String type,final BaseFragment.DaCallback<Object> callBack,final Handler handler) {
		// Uses NetUtil's connectivity check, which has the same logic as hasNetwork here.
		if(NetUtil.hasNetwork(vo.context)){//判断有网络，打开网络进行请求
			try {
				HttpRequestBase httpRequest=initRequest(vo, type);//初始化HTTP请求封装
				HttpResponse httpResponse=HttpManager.execute(httpRequest,vo.context);//执行HTTP请求
				// Only status 200 counts as success; any other status, for example 404, releases
				// the body and reports SERVER_ERROR with "404".
				if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK){//HTTP请求成功
					String response=EntityUtils.toString(httpResponse.getEntity(),HTTP.UTF_8);//将响应流转换成字符串，utf-8编码
					Log.i("response string=======>",response);
					try {
						JSONObject json = new JSONObject(response);
						// A missing "code" makes getString throw JSONException, reported as
						// PASER_ERROR; a numeric 0 still reads as "0".
						final String code = json.getString("code");
						if(code.equals("0")) {//判断返回码
							// parseJSON receives the raw string, so the body is parsed a second
							// time; a non-JSON exception from it is caught by the outer catch as
							// CLIENT_ERROR.
							final Object data=  vo.jsonParser.parseJSON(response);//vo解析接口
							handler.post(new Runnable() {
								@Override
								public void run() {
									callBack.processData(data, true);//回调返回接口结果
								}
							});
						} else {
							if(json.has("msg")){
								final String message = json.getString("msg");
								handler.post(new Runnable() {
									@Override
									public void run() {
										callBack.processError(code,message);//回调返回错误信息
										Log.i("error",code+"-"+message);
									}
								});
							}else{
								// Without "msg" the reply must carry "message", or JSONException
								// leads to PASER_ERROR; the parse happens before the post.
								final Object data=  vo.jsonParser.parseJSON(response);
								final String message = json.getString("message");
								handler.post(new Runnable() {
									@Override
									public void run() {
										Log.i("error",code+"-"+message);
										// processData runs before processError, so the callback
										// sees the parsed data first and then the error code.
										callBack.processData(data, true);
										callBack.processError(code,message);//回调返回错误信息
										if ("没有在住房".equals(message)) {

										} else if ("没有干净房".equals(message)) {

										} else {

										}
									}
								});
							}
						}
					} catch (JSONException e) {
						Log.e(NetUtil.class.getSimpleName(), e.getMessage(),e);
						e.printStackTrace();
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(vo.context, "JSON解析错误："+e.getMessage(), Toast.LENGTH_LONG).show();
								callBack.processError(PASER_ERROR,e.getMessage());//回调JSON解析错误
							}
						});
					}
				}else{//HTTP请求失败
					// Consuming the entity reads the body to its end so the connection can return
					// to HttpManager's shared pool.
					EntityUtils.consume(httpResponse.getEntity());//释放连接
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.processError(SERVER_ERROR,""+httpResponse.getStatusLine().getStatusCode());//回调服务端错误
						}
					});
				}
			} catch (Exception e) {
				Log.i(NetUtil.class.getSimpleName(),e.getLocalizedMessage(),e);
				e.printStackTrace();
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.processError(CLIENT_ERROR,e.getMessage());//回调客户端请求错误
					}
				});
			}
		}else{//网络问题
			// No request is built; the toast and NET_ERROR are delivered on the Handler's thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(vo.context, "当前无网络，请先打开网络！", Toast.LENGTH_LONG).show();
					callBack.processError(NET_ERROR,"当前无网络，请先打开网络！");
				}
			});
		}
	}


}
