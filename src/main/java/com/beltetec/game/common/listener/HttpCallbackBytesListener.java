/*
 * Callback that receives either the raw response bytes or the exception that ended the request.
 */
package com.beltetec.game.common.listener;

public interface HttpCallbackBytesListener {
	void onFinish(byte[] response);

	void onError(Exception e);
}
