/*
 * A mutable record of one scripted action: its kind, its direction, two timing values and any
 * extra data. The no-argument constructor leaves the references null and both longs at zero.
 */
package com.telbevel.GameEngine;

public class GameAction {
	public ActionType type;
	public long duration;
	public long start;
	public ActionDirection direction;
	public Object userData;
	
	public GameAction(ActionType type, long duration, long start, ActionDirection direction, Object userData) {
		this.type = type;
		this.duration = duration;
		this.start = start;
		this.direction = direction;
		this.userData = userData;
	}
	
	public GameAction() {
	}

	public enum ActionDirection {
		PLAYER,
		LEFT,
		RIGHT,
		UP,
		DOWN;
	}

	public enum ActionType {
		MOVE,
		STOP,
		LOOP,
		END,
		TRIGGER,
		DELAY;
	}
}
