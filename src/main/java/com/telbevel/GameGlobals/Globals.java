/*
 * Game-wide static settings: physics time steps, collision group values, pixel-to-meter scale,
 * level count, and mutable zoom, map size and aspect values assigned at run time.
 */
package com.telbevel.GameGlobals;

public class Globals {

    public static float TARGET_FPS = 50;
    /**
     * Mutable; Tetragon.create resets it to SMALL_TIME_STEP.
     */
    public static float TIME_STEP = 1f / 50f;
    public static final float SMALL_TIME_STEP = 1f / 50f;
    public static final float BIG_TIME_STEP = 1f / 20f;

    public static final short FRIENDLY_GROUP = -2;
    public static final short COLLIDE_GROUP = 1;
    public static final short ENEMY_GROUP = -1;

    // pixels per meter
    public static final float PIXELS_PER_METER = 150f;
    // resolution scale
    public static float RESOLUTION_SCALE = 1;

    // number of levels
    public static final int TOTAL_LEVELS = 50;

    public static float ZOOM = 1;

    /**
     * Has no value until some code assigns it; it reads 0 until then.
     */
    public static float MAP_W;
    public static float MAP_H;

    public static float ASPECT_RATIO;

    public static final float SCREEN_MARGIN = 0.1f;
}
