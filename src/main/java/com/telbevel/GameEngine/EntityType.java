/*
 * Marker type returned by getType(); BasicEntityTypes implements it.
 */
package com.telbevel.GameEngine;

public interface EntityType {}
