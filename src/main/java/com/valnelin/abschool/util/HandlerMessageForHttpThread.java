package com.valnelin.abschool.util;

import android.os.Message;

/**
 * Receives the messages of an http thread through ReferenceHandlerForHttpThread.
 */
public interface HandlerMessageForHttpThread {
	void handleMessageHttp(Message msg);
}
