/*
 * Keeps one lazily created, process-wide list of listeners and passes each trigger or release id
 * to all of them in the order they were added. The same listener can be added twice and then gets
 * every event twice; removeListener removes only the first copy.
 */
package com.telbevel.GameEngine;

import java.util.ArrayList;
import java.util.List;

public class ActionTriggerManager {
	    private static ActionTriggerManager instance = null;
	    private List<ActionTriggerListener> listeners = new ArrayList<ActionTriggerListener>();
	    
	    protected ActionTriggerManager() {
		}
		
	    public static ActionTriggerManager getInstance() {
	      if(instance == null) {
	         instance = new ActionTriggerManager();
	      }
	      return instance;
	    }
	    
		public void actionTriggered(int id) {
			// The size is read again on each pass, so a listener added inside onTrigger also
			// receives this same event.
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get(i).onTrigger(id);
			}
		}
		
		public void actionReleased(int id) {
			// The for-each iterator throws ConcurrentModificationException if a listener adds or
			// removes listeners inside onRelease.
			for (ActionTriggerListener listener : listeners) {
				listener.onRelease(id);
			}
		}
		
		public void clear() {
			listeners.clear();
		}
		
		public void addListener(ActionTriggerListener listener) {
			listeners.add(listener);
		}
		
		public void removeListener(ActionTriggerListener listener) {
			listeners.remove(listener);
		}
}
