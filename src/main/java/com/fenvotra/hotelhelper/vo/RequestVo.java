/*
 * Bundles everything one request needs in public fields with no accessors or checks: any reference
 * may be null and isHttps defaults to false.
 */
package com.fenvotra.hotelhelper.vo;

import android.content.Context;

import com.fenvotra.hotelhelper.base.BaseJsonParser;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * @ClassName: RequestVo 
 * @Description: 请求参数封装
 *
 */
public class RequestVo {
	public Context context;                                   //上下文环境
	public String requestUrl;                                 //访问地址
	public BaseJsonParser<?> jsonParser;                      //json解析
	public boolean isHttps;                                   //是否https
	public String absUrl;                                     //和https有关
	/**
	 * Nothing here keeps nameList and fileList the same length.
	 */
	public ArrayList<String> nameList;                        //文件参数名
	public ArrayList<File> fileList;                          //文件
	public HashMap<String, String> requestDataMap;            //参数
	public Class<?> obj;                                      //类对象
}
