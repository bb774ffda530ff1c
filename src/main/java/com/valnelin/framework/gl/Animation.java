package com.valnelin.framework.gl;

/**
 * Key frames shown frameDuration seconds each; a null frame draws nothing.
 */
public class Animation {
	public static final int ANIMATION_LOOPING = 0;
	public static final int ANIMATION_NONLOOPING = 1;

	final TextureRegion[] keyFrames;
	final float frameDuration;
	int lastFrameNumber;
	boolean newFrame;

	public Animation(float frameDuration, TextureRegion... keyFrames) {
		this.frameDuration = frameDuration;
		this.keyFrames = keyFrames;
	}

	/**
	 * Looping starts over after the last frame; non-looping stays on it.
	 */
	public TextureRegion getKeyFrame(float stateTime, int mode) {
		// With frameDuration 0.1 and stateTime 0.35 this is frame 3.
		int frameNumber = (int) (stateTime / frameDuration);

		if (mode == ANIMATION_NONLOOPING) {
			frameNumber = Math.min(keyFrames.length - 1, frameNumber);
		} else {
			// With 4 frames, frame 5 wraps to 1.
			frameNumber = frameNumber % keyFrames.length;
		}
		// lastFrameNumber starts at 0, so a first call on frame 0 reports no new frame. The state
		// belongs to the Animation, so objects sharing one overwrite each other's answer.
		newFrame = frameNumber != lastFrameNumber;
		lastFrameNumber = frameNumber;
		return keyFrames[frameNumber];
	}

	/**
	 * Whether the last getKeyFrame moved on to another frame than the call before it.
	 */
	public boolean isNewFrame() {
		return newFrame;
	}

	public float getRunningTime() {
		// For example, 8 frames at 0.1 s each run for 0.8 s.
		return frameDuration * keyFrames.length;
	}
}
