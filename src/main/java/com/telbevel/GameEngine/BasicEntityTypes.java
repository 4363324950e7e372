/*
 * Built-in EntityType values that the engine's own entity classes return.
 */
package com.telbevel.GameEngine;

public enum BasicEntityTypes implements EntityType {
	BULLET,
	SIMPLE_ENTITY,
	COMPOSITE_ENTITY;
}
