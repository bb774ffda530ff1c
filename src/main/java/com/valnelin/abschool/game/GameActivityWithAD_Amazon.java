package com.valnelin.abschool.game;

/**
 * The game for players of every language but Korean; it plays as the Korean one does.
 */
public class GameActivityWithAD_Amazon extends GameActivityWithAD_AdMixer {
}
