/*
 * ActionTriggerManager calls these with the id an ActionTrigger was built with.
 */
package com.telbevel.GameEngine;

public interface ActionTriggerListener {
	public void onTrigger(int id);
	
	public void onRelease(int id);
}
