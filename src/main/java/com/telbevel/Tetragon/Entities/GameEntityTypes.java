/*
 * The set of entity kinds the game's entities report through getType.
 */
package com.telbevel.Tetragon.Entities;

import com.telbevel.GameEngine.EntityType;

public enum GameEntityTypes implements EntityType {
    SPIKE, PROTAGONIST, PLATFORM, SWITCH, EXIT, COIN, SAW, MIRROR_ENTITY, BOULDER;
}
