package com.dalnotor.passenger.Activity.network;

public interface HttpCallback {
	/**
	 * 请求开始时调用这个方法
	 */
	public void onStartRequest(String threadName);
	/**
	 * 请求结束时回调这个方法，根据这个方法中的statusCode来判断是否请求成功，然后根据respond(接口返回值)来处理请求成功的业务
	 * @param statusCode 状态码
	 * @param respond 接口返回值
	 */
	public void onFinish(int statusCode, String respond, String threadName);
	/**
	 * 请求取消时回调这个方法
	 */
	public void onCancel(String threadName);

}
