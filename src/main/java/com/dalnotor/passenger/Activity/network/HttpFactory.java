/*
 * Builds and starts the app's POST requests to a single server endpoint. Each public method packs
 * a JSON object whose "method" field names the server operation, adds that operation's arguments,
 * serializes it and passes it to request. request sets up an HttpRequest with POST, UTF-8 and the
 * callback, then starts it at once. The started request is returned so the caller can keep it and
 * cancel it later.
 */
package com.dalnotor.passenger.Activity.network;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public final class HttpFactory {
	/**
	 * 服务器响应值编码
	 */
	private static final String ENCODE = "UTF-8";
	/**
	 * 请求地址
	 */
	private static String URL = System.getProperty("passenger.oldurl", "http://203.0.113.10:9010/InterFace.aspx");

	private HttpFactory() {
	}

	/**
	 * When params is null, nothing is sent and null is returned. A null or empty thread name
	 * selects the HttpRequest constructor without a name. All settings are applied before start is
	 * called.
	 */
	private static HttpRequest request(Context context, HttpCallback httpCallback, String params, String threadName) {
		HttpRequest httpRequest = null;
		if (params != null) {
			/* 加入线程名 */
			if (threadName == null || threadName.length() == 0)
				httpRequest = new HttpRequest(URL, params);
			else {
				httpRequest = new HttpRequest(threadName, URL, params);
			}
			httpRequest.setPost(true);
			httpRequest.setEncode(ENCODE);
			httpRequest.setHttpCallback(httpCallback);
			httpRequest.start();
		}
		return httpRequest;
	}


	/**
	 * 获取附近出租车位置
	 */
	public static HttpRequest GetTaxiLocation(Context context, HttpCallback httpCallback, String ADCode, double Latitude,double Longitude,
											  String threadName) {
		JSONObject jsonObject = new JSONObject();
		// If a put fails, the stack trace is printed and whatever fields were already added are
		// still sent.
		try {
			// Sends adcode, lat and lng; the coordinates are stored as JSON numbers, not strings.
			jsonObject.put("method", "GetTaxiLocation");
			jsonObject.put("adcode", ADCode);
			jsonObject.put("lat", Latitude);

			jsonObject.put("lng", Longitude);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String params = jsonObject.toString();
		return request(context, httpCallback, params, threadName);
	}

	public static HttpRequest GetConfirmCode(Context context, HttpCallback httpCallback, String PhoneNumber, String threadName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("method", "GetConfirmCode");
			jsonObject.put("phone", PhoneNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String params = jsonObject.toString();
		return request(context, httpCallback, params, threadName);
	}

	public static HttpRequest AndroidCancelOrder(Context context, HttpCallback httpCallback, String PhoneNumber, String SerialNumber, String threadName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("method", "AndroidCancelOrder");
			jsonObject.put("phone", PhoneNumber);
			jsonObject.put("serial", SerialNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String params = jsonObject.toString();
		return request(context, httpCallback, params, threadName);
	}

	/**
	 * Same payload shape as AndroidCancelOrder, phone plus serial; only the method name differs.
	 */
	public static HttpRequest AndroidGetOrderISRobed(Context context, HttpCallback httpCallback, String PhoneNumber, String SerialNumber, String threadName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("method", "AndroidGetOrderISRobed");
			jsonObject.put("phone", PhoneNumber);
			jsonObject.put("serial", SerialNumber);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String params = jsonObject.toString();
		return request(context, httpCallback, params, threadName);
	}
	/**
	 * Asks for a driver's position: the passenger's phone goes under "phone" and the driver's
	 * under "driver".
	 */
	public static HttpRequest AndroidGetDriverLocation(Context context, HttpCallback httpCallback, String PhoneNumber, String DriverPhone, String threadName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("method", "AndroidGetDriverLocation");
			jsonObject.put("phone", PhoneNumber);
			jsonObject.put("driver", DriverPhone);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String params = jsonObject.toString();
		return request(context, httpCallback, params, threadName);
	}

	/**
	 * Re-sends an order by serial with new car data and a position; unlike AndroidSubMitOrder, it
	 * carries no phone number.
	 */
	public static HttpRequest AndroidReSubMitOrder(Context context, HttpCallback httpCallback, String SerialNumber, double Latitude,double Longitude,
												   String NewCarData, String threadName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("method", "AndroidReSubMitOrder");
			jsonObject.put("serial", SerialNumber);
			jsonObject.put("cardata", NewCarData);
			jsonObject.put("lat", Latitude);

			jsonObject.put("lng", Longitude);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String params = jsonObject.toString();
		return request(context, httpCallback, params, threadName);
	}
	/**
	 * Key names differ from parameter names: CityName goes out as "area" and StartLocation as
	 * "loc", while Time is sent as a number.
	 */
	public static HttpRequest AndroidSubMitOrder(Context context, HttpCallback httpCallback, String PhoneNumber, String VoicePath,int Time,
												 String CarData,double Latitude,double Longitude,String StartLocation,String CityName, String threadName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("method", "AndroidSubMitOrder");
			jsonObject.put("phone", PhoneNumber);
			jsonObject.put("voice", VoicePath);
			jsonObject.put("time", Time);
			jsonObject.put("cardata", CarData);
			jsonObject.put("lat", Latitude);
			jsonObject.put("lng", Longitude);
			jsonObject.put("area", CityName);
			jsonObject.put("loc", StartLocation);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String params = jsonObject.toString();
		return request(context, httpCallback, params, threadName);
	}
	/**
	 * EndArea is sent under the key "code" and Area under "area".
	 */
	public static HttpRequest AndroidGetDriverListByEndArea(Context context, HttpCallback httpCallback, String PhoneNumber, String Area,
												 String EndArea, String threadName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("method", "AndroidGetDriverListByEndArea");
			jsonObject.put("phone", PhoneNumber);
			jsonObject.put("area", Area);
			jsonObject.put("code", EndArea);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String params = jsonObject.toString();
		return request(context, httpCallback, params, threadName);
	}
	/**
	 * Location goes out as "loc" and DriverPhone as "driver"; the parameter order is location,
	 * coordinates, driver, area.
	 */
	public static HttpRequest AndroidSubMitDownOrder(Context context, HttpCallback httpCallback, String PhoneNumber, String Location,
													 double Latitude, double Longitude, String DriverPhone, String Area, String threadName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("method", "AndroidSubMitDownOrder");
			jsonObject.put("phone", PhoneNumber);
			jsonObject.put("loc", Location);
			jsonObject.put("lat",Latitude);
			jsonObject.put("lng", Longitude);
			jsonObject.put("driver", DriverPhone);
			jsonObject.put("area", Area);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String params = jsonObject.toString();
		return request(context, httpCallback, params, threadName);
	}
	/**
	 * The parameter order differs from AndroidSubMitDownOrder: DriverPhone comes before the
	 * coordinates and SerialNumber comes last, so positional arguments must follow this signature.
	 */
	public static HttpRequest AndroidReSubMitDownOrder(Context context, HttpCallback httpCallback, String PhoneNumber, String DriverPhone,
													 double Latitude, double Longitude, String SerialNumber, String threadName) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("method", "AndroidReSubMitDownOrder");
			jsonObject.put("phone", PhoneNumber);
			jsonObject.put("serial", SerialNumber);
			jsonObject.put("lat", Latitude);
			jsonObject.put("lng", Longitude);
			jsonObject.put("driver", DriverPhone);
		} catch (Exception e) {
			e.printStackTrace();
		}
		String params = jsonObject.toString();
		return request(context, httpCallback, params, threadName);
	}
}
