/*
 * Moves a physical entity through a scripted action list by setting its linear velocity.
 * beforeUpdate, run by the wrapper before each sprite sync, counts milliseconds spent on the
 * current action and advances when its duration passes. The constructor registers the entity for
 * trigger events, and the ids reported through onTrigger and onRelease decide when a TRIGGER
 * action lets the script go on.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.telbevel.GameGlobals.Globals;

import java.util.ArrayList;
import java.util.List;

public abstract class ScriptableSimpleEntity extends SimpleEntity implements
		ActionTriggerListener {

	List<GameAction> delayActions = new ArrayList<GameAction>();
	int currentAction = 0;
	boolean actionStarted = false;
	boolean finished = false;
	boolean looped = false;
	List<GameAction> actionList;
	long actionDuration;
	/**
	 * Active trigger ids; repeated triggers add duplicates.
	 */
	List<Integer> triggeredIds;

	public ScriptableSimpleEntity(String textureAtlas, String spriteName, int x,
			int y, int w, int h, int angle, World world, Shapes shape,
			BodyDef.BodyType bodyType, short groupIndex, List<GameAction> actionList) {
		super(textureAtlas, spriteName, x, y, w, h, angle, world, shape,
				bodyType, groupIndex);
		this.actionList = actionList;
		actionDuration = 0;
		ActionTriggerManager.getInstance().addListener(this);
		triggeredIds = new ArrayList<Integer>();
	}

	public void clearActions() {
		actionList.clear();
	}

	@Override
	protected void beforeUpdate() {
		if (!actionList.isEmpty() && !finished) {
			// For a step of 1/60 s this adds about 16.67 ms.
			actionDuration += Globals.TIME_STEP * 1000;
			if (actionList.get(currentAction).type == GameAction.ActionType.TRIGGER) {
				// A TRIGGER action waits until its userData equals one of the active Integer ids.
				if (!triggeredIds
						.contains(actionList.get(currentAction).userData)) {
					return;
				}
				currentAction++;
				actionDuration = 0;
			}
			// Clearing actionStarted makes the block below apply the next action on this same
			// update.
			if (actionList.get(currentAction).duration <= actionDuration) {
				currentAction++;
				actionDuration = 0;
				actionStarted = false;
			}
			if (!actionStarted) {
				if (actionList.get(currentAction).type == GameAction.ActionType.END) {
					body.setLinearVelocity(new Vector2(0, 0));
					finished = true;
				} else {
					if (actionList.get(currentAction).type == GameAction.ActionType.LOOP) {
						// LOOP removes every DELAY action before restarting at index 0, so delays
						// run only on the first pass; collecting them first avoids removing from
						// the list it iterates.
						for (GameAction action : actionList) {
							if (action.type == GameAction.ActionType.DELAY) {
								delayActions.add(action);
							}
						}
						for (GameAction action : delayActions) {
							actionList.remove(action);
						}
						delayActions.clear();
						currentAction = 0;
						actionDuration = 0;
						looped = true;
					}
					if (actionList.get(currentAction).type == GameAction.ActionType.MOVE) {
						if (actionList.get(currentAction).direction == GameAction.ActionDirection.LEFT) {
							// A MOVE's userData must be a Float speed that scales the unit
							// direction vector.
							body.setLinearVelocity(new Vector2(-1, 0)
									.scl((Float) actionList.get(currentAction).userData));
						}
						if (actionList.get(currentAction).direction == GameAction.ActionDirection.RIGHT) {
							body.setLinearVelocity(new Vector2(1, 0)
									.scl((Float) actionList.get(currentAction).userData));
						}
						if (actionList.get(currentAction).direction == GameAction.ActionDirection.UP) {
							body.setLinearVelocity(new Vector2(0, 1)
									.scl((Float) actionList.get(currentAction).userData));
						}
						if (actionList.get(currentAction).direction == GameAction.ActionDirection.DOWN) {
							body.setLinearVelocity(new Vector2(0, -1)
									.scl((Float) actionList.get(currentAction).userData));
						}
						actionStarted = true;
					}
					if (actionList.get(currentAction).type == GameAction.ActionType.STOP) {
						body.setLinearVelocity(new Vector2(0, 0));
						actionStarted = true;
					}
				}
			}
		}
	}

	@Override
	public void onTrigger(int id) {
		triggeredIds.add(id);
	}

	@Override
	public void onRelease(int id) {
		// Boxing makes remove delete the value id, not the element at index id.
		triggeredIds.remove(new Integer(id));
	}
}
