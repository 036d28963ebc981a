/*
 * Hands the result of a request to a listener on the application's main thread. Each constructor
 * binds a Handler to the context's main Looper and captures one kind of listener. doSuccess posts
 * a message with what 0 and the result, and doFail posts what 1 and the exception. handleMessage
 * then routes them to onFinish or onError. Only one constructor runs per instance, so each
 * instance serves exactly one listener.
 */
package com.beltetec.game.common.response;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.beltetec.game.common.listener.HttpCallbackBytesListener;
import com.beltetec.game.common.listener.HttpCallbackModelListener;
import com.beltetec.game.common.listener.HttpCallbackStringListener;

public class ResponseCall<T> {


	/**
	 * Set by whichever constructor ran; doSuccess and doFail post through it.
	 */
	Handler mHandler;

	public ResponseCall(final Context context, final HttpCallbackModelListener listener) {
		mHandler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					listener.onFinish((T) msg.obj);
				} else if (msg.what == 1) {
					listener.onError((Exception) msg.obj);
				}
			}
		};

	}

	public ResponseCall(final Context context, final HttpCallbackBytesListener listener) {
		mHandler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					listener.onFinish((byte[]) msg.obj);
				} else if (msg.what == 1) {
					listener.onError((Exception) msg.obj);
				}
			}
		};

	}

	public ResponseCall(final Context context, final HttpCallbackStringListener listener) {
		mHandler = new Handler(context.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					// The String variant calls toString on the result, so a null passed to
					// doSuccess throws here on the main thread instead of reaching the listener.
					listener.onFinish(msg.obj.toString());
				} else if (msg.what == 1) {
					listener.onError((Exception) msg.obj);
				}
			}
		};
	}

	// 请求成功回调方法，
	public void doSuccess(T obj) {

		// Message.obtain takes a message from the pool instead of allocating one; what 0 is the
		// success code that handleMessage checks.
		Message msg = Message.obtain();
		msg.obj = obj;
		msg.what = 0;
		mHandler.sendMessage(msg);
	}

	// 请求失败回调方法
	public void doFail(Exception e) {
		Message msg = Message.obtain();
		msg.obj = e;
		// what 1 selects the onError path; any other value would be dropped silently by
		// handleMessage.
		msg.what = 1;
		mHandler.sendMessage(msg);
	}



}
