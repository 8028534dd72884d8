package com.fenvotra.hotelhelper.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpParams;

/**
 * HttpClient 封装类
 */
public class HttpManager {
    static final String HTTP = "http";
    //最大连接数
    static final int MAX_TOTAL_CONNECTIONS = 200;
    //每个路由最大连接数
    static final int CONN_PER_ROUTE_BEAN = 20;
    // HTTP 端口
    static final int HTTP_PROXY_PORT = 80;
    // HTTPS 端口
    static final int HTTPS_PROXY_PORT = 443;
    // Socket 超时
    static final int SOCKET_TIME_OUT = 30000;
    //Socket 缓存大小
    static final int SOCKET_BUFFER_SIZE = 8192;
    // 连接超时
    static final int CONNECTION_TIME_OUT = 40000;
    //编码
    static final String ENCODE = "UTF-8";
    //共享的client，首次请求时换成线程安全的client
    static DefaultHttpClient client = new DefaultHttpClient();
    // Session Token
    public static String sessionToken = "";


    /**
     * 初始化
     */
    public static void init(Context context) {
    }


    @SuppressLint("NewApi")
    public static HttpResponse execute(HttpRequestBase request, Context con) throws Exception {
        // 复用原有参数和协议注册表，创建线程安全的client
        ClientConnectionManager mgr = client.getConnectionManager();
        HttpParams params = client.getParams();
        // The first call builds a client over a thread-safe connection manager, reusing the
        // default client's params and scheme registry; every later request shares it and its pool
        // of up to CONN_PER_ROUTE_BEAN connections per host.
        if (!(mgr instanceof ThreadSafeClientConnManager)) {
            ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONNECTIONS);
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(CONN_PER_ROUTE_BEAN));
            client = new DefaultHttpClient(
                    new ThreadSafeClientConnManager(params, mgr.getSchemeRegistry()), params);
        }
        request.addHeader("accept", "application/json");
        // Base64.DEFAULT ends its output with a line break, which is stripped because a header
        // value cannot contain one.
        request.addHeader("Authorization", "Basic " + Base64.encodeToString("USERNAME:PASSWORD".getBytes(), Base64.DEFAULT).replace("\n",""));
        return client.execute(request);
    }


    /**
     * 设置session token
     */
    public static void setToken(String token){
        sessionToken = token;
    }


}
