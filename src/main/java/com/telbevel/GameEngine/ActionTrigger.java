/*
 * Subclasses call trigger() and release() to send their id through the shared ActionTriggerManager
 * to every listener.
 */
package com.telbevel.GameEngine;

public abstract class ActionTrigger {
	protected int id;
	public ActionTrigger(int id) {
		this.id = id;
	}
	
	public void trigger() {
		ActionTriggerManager.getInstance().actionTriggered(id);
	}
	
	public void release() {
		ActionTriggerManager.getInstance().actionReleased(id);
	}
}
