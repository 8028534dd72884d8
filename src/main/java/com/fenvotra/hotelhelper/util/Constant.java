/*
 * Collects the server addresses and the relative REST paths the client calls. A request URL is
 * built by joining a base address and one path, as OrderRemoteData.checkOut does with HOST_URL +
 * SEND_SETTLE_ACCOUNT before RemoteDataUtil opens it. HOST_URL and PMS_URL are mutable and start
 * empty, so they have to be assigned before the first request. Until then the joined string has no
 * protocol, new URL throws inside newConnection, and the request ends with a null result.
 */
package com.fenvotra.hotelhelper.util;

/**
 * Every member is static. SERVERIP and the v4 paths are final constants, while the two base
 * addresses are plain static fields shared by all callers, so assigning one changes the target of
 * every later request. SERVERIP is already a complete URL with a query string. The v4 paths are
 * relative and have no leading slash, so a base address must end with '/' for the join to give a
 * valid path.
 */
public class Constant {
	
	/**
	 * 查询服务端IP
	 */
	public final static String SERVERIP = "http://ims.example:8080/ims/resource/custominfo.html?cid=100053";
	
	/**
	 * 酒店地址
	 */
	public static String HOST_URL = "";
	
	/**
	 * pms地址
	 */
	public static String PMS_URL = "";
	
	
	/**
	 * Paths ending in '/', such as GET_WORKINFO or GET_ORDER_LIST, take a trailing segment that
	 * the caller appends. Paths without one, such as SEND_SETTLE_ACCOUNT, are used as they stand;
	 * checkOut sends that one with a POST body.
	 */
	public final static String USER_LOGIN_NEW = "v4/client/login/chain";//连锁登录
	
	/**
	 * 工作信息
	 */
	public final static String GET_HOTEL_AND_WORKINFO_NEW = "v4/client/login/chain/gainHotelShift";//连锁获取工作信息
	
	/**
	 * 登录获取工作信息
	 */
	public final static String GET_WORKINFO = "v4/client/login/gainShift/";
	
	/**
	 * 获取新房价
	 */
	public final static String GET_NEW_PRICE = "v4/client/newprice/";
	
	/**
	 * 确认新房价
	 */
	public final static String GET_CONFIRM_PRICE = "v4/client/checkin/newprice";
	
	/**
	 * 预览信息
	 */
	public final static String PAY_FOR = "v4/client/consumption/settleAccount";
	
	/**
	 * 获取订单列表
	 */
	public final static String GET_ORDER_LIST = "v4/client/order/list/";
	
	/**
	 * 查询当前时间可排房房间
	 */
	public final static String GET_ORDER_ROOM_INFO = "v4/client/order/available/";
	
	/**
	 * 发起订单
	 */
	public final static String SEND_ORDER = "v4/client/order/reserve";
	
	/**
	 * 获取刷房订单详情
	 */
	public final static String GET_ORDER_DETAIL = "v4/client/order/detail/";
	
	/**
	 * 预订入住
	 */
	public final static String SEND_ORDER_TO_LIVING = "v4/client/order/checkin";
	
	/**
	 * 订单取消
	 */
	public final static String CANCLE_ORDER = "v4/client/order/cancel";
	
	/**
	 * 获取押金项
	 */
	public final static String GET_ACCOUNTS_ITEMS = "v4/client/account/project/";
	
	/**
	 * 客人入住
	 */
	public final static String GUEST_CHECK_IN = "v4/client/checkin";
	
	/**
	 * 获取客房价格
	 */
	public final static String ROOM_PRICE = "v4/client/account/dayrent/";
	
	/**
	 * 添加押金
	 */
	public final static String ADD_ACCOUNT = "v4/client/account/add";
	
	/**
	 * 获取入住房间列表
	 */
	public final static String GET_LIVING_ROOM_LIST = "v4/client/houseTypeStatus/zz/";
	
	/**
	 * 获取已清洁房间列表
	 */
	public final static String GET_CLEAR_ROOM_LIST = "v4/client/houseTypeStatus/clear/";
	
	/**
	 * 获取值忙房间列表
	 */
	public final static String GET_DUTY_ROOM_LIST = "v4/client/houseTypeStatus/zf/";
	
	/**
	 * 修改房态
	 */
	public final static String CHANGE_ROOM_STATUS = "v4/client/houseTypeStatusChange/clear";
	
	/**
	 * 客户入住历史
	 */
	public final static String GET_GUEST_INFO = "v4/client/user/";
	
	/**
	 * 获取宾客
	 */
	public final static String GET_CID = "v4/client/consumption/customer/";
	
	/**
	 * 酒店状态
	 */
	public final static String GET_HOTEL_INFO = "v4/client/hotelStatus/";
	
	/**
	 * 查询宾客账单
	 */
	public final static String BILL_INFO = "v4/client/account/custacct/";
	
	/**
	 * 查询消费部门
	 */
	public final static String GET_HOTEL_SHOPING = "v4/client/consumption/dept/";
	
	/**
	 * 查询消费种类
	 */
	public final static String GET_HOTEL_TYPE = "v4/client/consumption/goods/";
	
	/**
	 * 重置密码
	 */
	public final static String SEND_MESSAGE_REF  = "v4/client/findoutpwd/reset";
	
	/**
	 * 发送短信重置密码
	 */
	public final static String SEND_MESSAGE_PWD_NUMBER = "v4/client/findoutpwd/sendverifycode/";
	
	/**
	 * 发送验证码
	 */
	public final static String SEND_MESSAGE = "v4/client/auth/code/";
	
	/**
	 * 获取客源
	 */
	public final static String GET_COMEFROM = "v4/client/comefrom/";
	
	/**
	 * 获取支付类型
	 */
	public final static String GET_CARDTYPES = "v4/client/vouchertype/";
	
	/**
	 * 获取房价类型
	 */
	public final static String GET_LIVETYPE = "v4/client/livetype/";
	
	/**
	 * 结账
	 */
	public final static String SEND_SETTLE_ACCOUNT = "v4/client/account/checkout";
	
	/**
	 * 获取结账房价
	 */
	public final static String GET_SETTLE_ACCOUNT = "v4/client/account/pre/";
	
	/**
	 * 获取报表列表
	 */
	public final static String GET_FORM_LIST = "v4/client/report/all";
	
	/**
	 * 获取报表详情
	 */
	public final static String GET_FORM_DETAIL = "v4/client/report/one";
	
	/**
	 * 续房
	 */
	public final static String CON_ROOM = "v4/client/continuelive";
	
	/**
	 * 获取房间号
	 */
	public final static String GET_ROOMS_NUMBER = "v4/client/changeroom/getrooms";
	
	
	/**
	 * 获取可换房间
	 */
	public final static String CHANGE_ROOM = "v4/client/account/cids/";
	
	/**
	 * 续房提交
	 */
	public final static String SEND_SETTLE = "v4/client/account/checkout_sf";
	
	/**
	 * 换房确认
	 */
	public final static String AFF_CHANGE_ROOM = "v4/client/changeroom";
	
}
