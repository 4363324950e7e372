/*
 * A Box2D filter that stops two fixtures from colliding only when they share the same negative
 * group index. For example, -1 with -1 does not collide, -1 with -2 does, and 2 with 2 does.
 * Category and mask bits are not read.
 */
package com.telbevel.GameEngine;

import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;

public class GameContactFilter implements ContactFilter {
	@Override
	public boolean shouldCollide(Fixture fixtureA, Fixture fixtureB) {
		Filter filterA = fixtureA.getFilterData();
		Filter filterB = fixtureB.getFilterData();
		if (filterA.groupIndex == filterB.groupIndex
				&& filterA.groupIndex < 0) {
			return false;
		}
		return true;
	}
}
