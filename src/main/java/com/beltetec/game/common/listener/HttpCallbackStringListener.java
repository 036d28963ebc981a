/*
 * Callback that receives either the response as a String or the exception that ended the request.
 */
package com.beltetec.game.common.listener;

public interface HttpCallbackStringListener {
	void onFinish(String response);

	void onError(Exception e);
}
