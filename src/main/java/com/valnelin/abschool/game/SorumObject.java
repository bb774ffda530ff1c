package com.valnelin.abschool.game;

/**
 * An item of a stage: it may start over with init() and move on with update(deltaTime). Items
 * that neither reset nor animate keep the empty defaults.
 */
public interface SorumObject {
	/**
	 * Should put the item back to its start state.
	 */
	default void init() {
	}

	default void update(float deltaTime) {
	}
}
