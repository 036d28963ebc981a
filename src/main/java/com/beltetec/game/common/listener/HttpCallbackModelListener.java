/*
 * Generic callback that receives either a response of type T or the exception that ended the
 * request.
 */
package com.beltetec.game.common.listener;

public interface HttpCallbackModelListener<T> {
	void onFinish(T response);

	void onError(Exception e);
}
