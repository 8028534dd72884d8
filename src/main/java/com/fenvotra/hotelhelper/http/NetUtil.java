/*
 * Turns a RequestVo into an HttpClient request, runs it on the calling thread through
 * HttpManager's shared client, and delivers the result to an activity's DataCallback through a
 * Handler. request checks connectivity first, builds the request in initRequest by the type
 * string, then sorts the reply into success, server-reported error, parse error, HTTP status error
 * or client error. A reply may be judged either by a "code" field or, when that field is absent,
 * by a "status" field. Each callback call is made inside handler.post, so the Handler's thread
 * sees the outcome even though the caller blocks on the network.
 */
package com.fenvotra.hotelhelper.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.fenvotra.hotelhelper.base.BaseActivity;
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
public class NetUtil {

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
        // A non-null requestUrl is appended to HOST_URL; otherwise absUrl is used unchanged as the
        // full address.
        String reqUrl=vo.requestUrl !=null?Constant.HOST_URL.concat(vo.requestUrl):vo.absUrl;//将基础URl与子URL拼接起来，没有子URL时使用完整URL
        Log.e("请求URL：>>>>>>>>>>>", reqUrl);
        // Connect and read timeouts are 50*1000 = 50000 ms each, set only on the "get" and "post"
        // requests.
        HttpParams params = new BasicHttpParams();
        //设置超时
        HttpConnectionParams.setConnectionTimeout(params, 50*1000);
        HttpConnectionParams.setSoTimeout(params, 50*1000);
        // Only the exact lowercase strings "get" and "post" are matched; every other value falls
        // through to the multipart upload branch.
        if(type.equals("get")){
            httpRequest=new HttpGet(reqUrl);
            httpRequest.setParams(params);//设置超时时间
        }else if(type.equals("post")){
            httpRequest=new HttpPost(reqUrl);
            httpRequest.setParams(params);//设置超时时间
            // A null map leaves the POST without a body; it is then returned by the last return.
            if(vo.requestDataMap!=null){
                List<NameValuePair> nameValues=new ArrayList<NameValuePair>();//一个存放NameValuePair类型数据的列表
                for(Map.Entry<String, String> entry:vo.requestDataMap.entrySet()){
                    NameValuePair nameValue=new BasicNameValuePair(entry.getKey(),entry.getValue());
                    nameValues.add(nameValue);
                }
                // Values are UTF-8 form-encoded, so a value "b c" under key a is sent as a=b+c.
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
                    // Each text field becomes its own UTF-8 part, ahead of the file parts.
                    reqEntity.addPart(entry.getKey(),new StringBody(entry.getValue(),Charset.forName(HTTP.UTF_8)));
                }
            }
            // Names and files are matched by index; fileList shorter than nameList makes get(i)
            // throw, reported as CLIENT_ERROR.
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
        // Returns true only for an active network that also reports itself available; no active
        // network gives false.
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
    public static void request(final RequestVo vo, String type, final BaseActivity.DataCallback<Object> callBack, final Handler handler) {
        if(hasNetwork(vo.context)){//判断有网络，打开网络进行请求
            try {
                HttpRequestBase httpRequest= initRequest(vo, type);//初始化HTTP请求封装
                // Blocks until the response headers arrive or a timeout or I/O error throws into
                // the outer catch.
                HttpResponse httpResponse=HttpManager.execute(httpRequest,vo.context);//执行HTTP请求
                // Any status other than 200, for example 500, skips JSON handling and reports
                // SERVER_ERROR with "500".
                if(httpResponse.getStatusLine().getStatusCode()==HttpStatus.SC_OK){//HTTP请求成功
                    final String response= EntityUtils.toString(httpResponse.getEntity(),HTTP.UTF_8);//将响应流转换成字符串，utf-8编码
                    Log.i("服务器返回结果=",response);
                    try {
                        JSONObject json = new JSONObject(response);
                        // Two response shapes are accepted. With "code", "0" means success, and
                        // getString also yields "0" for a numeric 0. Without "code", "status" must
                        // equal "OK"; any other status is reported as SERVER_ERROR.
                        if(json.has("code")){
                            final String code = json.getString("code");
                            if(code.equals("0")){//判断返回码
                                // parseJSON is given the original text, not the JSONObject, so it
                                // parses the body on its own.
                                final Object data=  vo.jsonParser.parseJSON(response);//vo解析接口
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callBack.processData(data, true);//回调返回接口结果
                                    }
                                });
                            }else{
                                // A failing code with "msg" reports only processError, and the
                                // data is not parsed.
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
                                    // The fallback needs a "message" field, or getString throws
                                    // and the whole reply becomes PASER_ERROR.
                                    final Object data=  vo.jsonParser.parseJSON(response);
                                    final String message = json.getString("message");
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callBack.processData(data, true);//回调返回接口结果
                                            callBack.processError(code, message);//回调返回错误信息
                                            Log.i("error",code+"-"+message);
                                            // After processData and then processError, the
                                            // server's message is also shown to the user as a
                                            // toast.
                                            Toast.makeText(vo.context, message, Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }

                            }
                        } else if(json.getString("status").equals("OK")){
                            final Object data=  vo.jsonParser.parseJSON(response);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.processData(data, true);//回调返回接口结果
                                }
                            });
                        }else{
                            // A reply with neither "code" nor "status" never gets here:
                            // getString("status") throws at the check and ends as PASER_ERROR.
                            final String status = json.getString("status");
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callBack.processError(SERVER_ERROR,status);//回调服务端错误
                                }
                            });
                        }
                    } catch (JSONException e) {
                        Log.e(NetUtil.class.getSimpleName(), e.getMessage(),e);
                        e.printStackTrace();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The user sees a fixed text while the callback receives the
                                // exception's own message.
                                Toast.makeText(vo.context, "服务端数据错误", Toast.LENGTH_LONG).show();
                                callBack.processError(PASER_ERROR,e.getMessage());//回调JSON解析错误
                            }
                        });
                    }
                }else{//HTTP请求失败
                    // Reading the entity to its end lets the connection return to HttpManager's
                    // pool before the error is posted.
                    EntityUtils.consume(httpResponse.getEntity());//释放连接
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.processError(SERVER_ERROR,""+httpResponse.getStatusLine().getStatusCode());//回调服务端错误
                        }
                    });
                }
            } catch (Exception e) {
                // Failures while building or sending the request land here and are reported as
                // CLIENT_ERROR, as does any non-JSON exception from parseJSON.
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
            // Without a network nothing is sent; the toast and NET_ERROR are delivered through the
            // Handler.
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
