package com.valnelin.abschool.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Simple reference class to fetch the handler
 */
public class ReferenceHandlerForWeakReference extends Handler {

    /**
     * Weak reference of handler message
     */
    private final WeakReference<HandlerMessageForWeakReference> reference;

    /**
     * Constructor
     * @param handlerMessage reference for handler
     */
    public ReferenceHandlerForWeakReference(HandlerMessageForWeakReference handlerMessage) {
        // Held weakly so this handler does not keep the target alive; once it is collected,
        // messages are dropped.
        reference = new WeakReference<HandlerMessageForWeakReference>(handlerMessage);
    }

    @Override
    public void handleMessage(Message message) {
        HandlerMessageForWeakReference handlerMessage = reference.get();
        if (handlerMessage != null) {
            handlerMessage.handleMessageWeak(message);
        }
    }
}
