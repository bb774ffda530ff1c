package com.valnelin.framework.gl;

/**
 * Frame counter; the screens create one but log no frames.
 */
public class FPSCounter {
}
