package com.dalnotor.passenger.Activity.network;

import android.os.Handler;
import android.os.Looper;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

/**
 * One request to the server: start() posts the params (a JSON text) on a worker thread named after the
 * request and hands the status and the reply, decoded with the set charset, to the callback on the main
 * thread (status -1 when the server could not be reached).
 */
public class HttpRequest {
	private static final OkHttpClient CLIENT = new OkHttpClient();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	private final String threadName;
	private final String url;
	private final String params;
	private boolean post;
	private String encode = "UTF-8";
	private HttpCallback httpCallback;
	private volatile boolean canceled;

	public HttpRequest(String url, String params) {
		this("HttpRequest", url, params);
	}

	public HttpRequest(String threadName, String url, String params) {
		this.threadName = threadName;
		this.url = url;
		this.params = params;
	}

	public void setPost(boolean post) {
		this.post = post;
	}

	/** The charset of the server's reply. */
	public void setEncode(String encode) {
		this.encode = encode;
	}

	public void setHttpCallback(HttpCallback httpCallback) {
		this.httpCallback = httpCallback;
	}

	public void start() {
		canceled = false;
		MAIN.post(() -> httpCallback.onStartRequest(threadName));
		new Thread(this::send, threadName).start();
	}

	public void cancel() {
		canceled = true;
	}

	public boolean isCanceled() {
		return canceled;
	}

	private void send() {
		Request.Builder builder = new Request.Builder().url(url);
		if (post) {
			builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params));
		}
		int status;
		String respond;
		try (Response response = CLIENT.newCall(builder.build()).execute()) {
			status = response.code();
			respond = new String(response.body().bytes(), encode);
		} catch (IOException e) {
			status = -1;
			respond = "";
		}
		int code = status;
		String body = respond;
		MAIN.post(() -> {
			if (canceled) {
				httpCallback.onCancel(threadName);
			} else {
				httpCallback.onFinish(code, body, threadName);
			}
		});
	}
}
