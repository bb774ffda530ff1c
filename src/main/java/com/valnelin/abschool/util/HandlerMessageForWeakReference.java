/*
 * One callback, called with each message to be handled.
 */
package com.valnelin.abschool.util;

import android.os.Message;

/**
 * Receives messages through ReferenceHandlerForWeakReference.
 */
public interface HandlerMessageForWeakReference {
	void handleMessageWeak(Message msg);
}
