/*
 * Gives a game screen typed access to its GLGame and GLGraphics; the game passed in must be a
 * GLGame.
 */
package com.valnelin.framework.impl;

import com.valnelin.framework.Game;
import com.valnelin.framework.Screen;

/**
 * A screen of a GLGame.
 */
public abstract class GLScreen extends Screen {
	protected final GLGraphics glGraphics;
	protected final GLGame glGame;

	public GLScreen(Game game) {
		super(game);
		glGame = (GLGame) game;
		glGraphics = glGame.getGLGraphics();
	}
}
