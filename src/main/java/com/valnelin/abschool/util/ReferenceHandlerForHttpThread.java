package com.valnelin.abschool.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Simple reference class to fetch the handler for http thread
 */
public class ReferenceHandlerForHttpThread extends Handler {

    /**
     * Weak reference of handler message
     */
    private final WeakReference<HandlerMessageForHttpThread> reference;

    /**
     * Constructor
     *
     * @param handlerMessage reference for handler
     */
    public ReferenceHandlerForHttpThread(HandlerMessageForHttpThread handlerMessage) {
        // Held weakly so this handler does not keep the target alive; once it is collected,
        // messages are dropped.
        reference = new WeakReference<HandlerMessageForHttpThread>(handlerMessage);
    }

    @Override
    public void handleMessage(Message message) {
        HandlerMessageForHttpThread handlerMessage = reference.get();
        if (handlerMessage != null) {
            handlerMessage.handleMessageHttp(message);
        }
    }
}
