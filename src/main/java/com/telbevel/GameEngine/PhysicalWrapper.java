package com.telbevel.GameEngine;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.telbevel.GameGlobals.Globals;

/**
 * Wrapper for physical object. The body is a physical object without
 * any graphical part. A sprite is only a representation of this physical
 * object. When this wrapper is create, the object is add to the
 * associated Box2d world.
 * 
 */
public class PhysicalWrapper extends SpriteWrapper {

	/**
	 * Movement of the body.
	 */
	protected Vector2 movement;

	/**
	 * Speed defined for the body.
	 */
	protected Vector2 speed;

	/**
	 * Moving direction.
	 */
	public enum Direction {
		LEFT, RIGHT, UP, DOWN
	}

	/**
	 * Shape of the body.
	 */
	public enum Shapes {
		CIRCLE, SQUARE, TRIANGLE, DIAMOND
	}

	/**
	 * Body object using physics.
	 */
	protected Body body;

	/*
	 * Body definition object.
	 */
	BodyDef bodydef;

	/**
	 * Global world that declare all the bodies.
	 */
	protected World world;

	/**
	 * Fixture of the object.
	 */
	protected Fixture fixture;

	/**
	 * Angular movement.
	 */
	protected float angularMovement;

	/**
	 * Filter.
	 */
	protected Filter filter;

	// Generic padding for collsion in-border.
	float padding = 0.005f;

	// True if the body can't move along the x axis.
	protected boolean staticX = false;

	// True if the body can't move along the y axis.
	protected boolean staticY = false;

	/**
	 * The sprite is built first by the superclass, then the body is created and added to the world
	 * with the same screen rectangle.
	 */
	public PhysicalWrapper(String textureAtlas, String spriteName, int screenX,
			int screenY, int screenW, int screenH, int angle, World world,
			Shape shape, BodyDef.BodyType type) {
		super(textureAtlas, spriteName, screenX, screenY, screenW, screenH);
		init(screenX, screenY, screenW, screenH, angle, world, shape, type);
	}

	/**
	 * Same as the Shape constructor, but the Box2D shape is built from the Shapes value.
	 */
	public PhysicalWrapper(String textureAtlas, String spriteName, int screenX,
			int screenY, int screenW, int screenH, int angle, World world,
			Shapes shape, BodyDef.BodyType bodyType) {
		super(textureAtlas, spriteName, screenX, screenY, screenW, screenH);
		init(screenX, screenY, screenW, screenH, angle, world, shape, bodyType);
	}

	/**
	 * Build the physical shape for the given shape type and construct the
	 * body with it.
	 * 
	 * @param screenX
	 *            X of the container.
	 * @param screenY
	 *            Y of the container.
	 * @param screenW
	 *            Width of the container.
	 * @param screenH
	 *            Height of the container.
	 * @param angle
	 *            Angle of the object.
	 * @param world
	 *            Reference to the global world.
	 * @param shape
	 *            Shape of the object.
	 * @param bodyType
	 *            Type of the body.
	 */
	private void init(int screenX, int screenY, int screenW, int screenH,
			int angle, World world, Shapes shape, BodyDef.BodyType bodyType) {
		Shape bodyShape = null;

		if (shape == Shapes.CIRCLE) {
			bodyShape = new CircleShape();
			// The scale is 150 screen pixels per world unit, so screenW / 300 is half the width in
			// world units. For example, 300 px gives a radius of 1 - 0.005 = 0.995.
			bodyShape.setRadius(screenW / 300f - padding);
		}

		if (shape == Shapes.DIAMOND) {
			bodyShape = new PolygonShape();
			// The vertices sit at the midpoints of the top, bottom, right and left edges of the
			// rectangle, each one half-extent from the centre.
			Vector2[] vectors = { new Vector2(0, screenH / 300f - padding),
					new Vector2(0, -screenH / 300f + padding),
					new Vector2(screenW / 300f - padding, 0),
					new Vector2(-screenW / 300f + padding, 0) };
			((PolygonShape) bodyShape).set(vectors);
		}

		if (shape == Shapes.SQUARE) {
			// setAsBox takes half-extents. For example, a 150 x 150 px square gives 0.5 - 0.01 =
			// 0.49 world units each way.
			bodyShape = new PolygonShape();
			((PolygonShape) bodyShape).setAsBox(
					screenW / 300f - 2 * padding,
					screenH / 300f - 2 * padding);
		}

		// The apex is at the top centre and the base runs along the bottom edge of the rectangle.
		if (shape == Shapes.TRIANGLE) {
			Vector2[] vectors = {
					new Vector2(0, screenH / 300f - padding),
					new Vector2(-screenW / 300f - padding, -screenH / 300f
							- padding),
					new Vector2(screenW / 300f - padding, -screenH / 300f
							- padding) };

			bodyShape = new PolygonShape();
			((PolygonShape) bodyShape).set(vectors);
		}

		init(screenX, screenY, screenW, screenH, angle, world, bodyShape,
				bodyType);
	}

	/**
	 * Init the body of the object with the given shape and add it to the
	 * world.
	 * 
	 * @param screenX
	 *            X of the container.
	 * @param screenY
	 *            Y of the container.
	 * @param screenW
	 *            Width of the container.
	 * @param screenH
	 *            Height of the container.
	 * @param angle
	 *            Original angle of the Body.
	 * @param world
	 *            Global reference to the Physics world.
	 * @param shape
	 *            Body shape.
	 * @param bodyType
	 *            Type of the body.
	 */
	private void init(int screenX, int screenY, int screenW, int screenH,
			int angle, World world, Shape shape, BodyDef.BodyType bodyType) {
		// The movement vector.
		movement = new Vector2(0, 0);

		// The speed vector.
		speed = new Vector2(0, 0);

		// Set the world.
		this.world = world;

		bodydef = new BodyDef();
		// The body is placed at the rectangle's centre in world units. screenW / 2 is integer
		// division. For example, x = 100 and w = 50 give (25 + 100) / 150 + 0.005 ≈ 0.838.
		bodydef.position.set(new Vector2((screenW / 2 + screenX) / Globals.PIXELS_PER_METER
				+ padding, (screenH / 2 + screenY) / Globals.PIXELS_PER_METER + padding));
		bodydef.type = bodyType;
		// Damping makes the body slow down on its own once no velocity is applied.
		bodydef.linearDamping = 4;
		bodydef.angularDamping = 4;
		bodydef.fixedRotation = false;
		// createBody adds the body to the world at once.
		body = world.createBody(bodydef);

		// Now we create a fixture, the physical part of the body (with density,
		// friction elasticity). Once we have this, we load the fixture into the
		// body.
		FixtureDef fixturedef = new FixtureDef();
		fixturedef.density = 3;
		fixturedef.shape = shape;
		fixturedef.restitution = 0.1f;

		fixture = body.createFixture(fixturedef);
		filter = new Filter();
		// Default group 1. In Box2D, fixtures sharing a positive group index always collide and
		// fixtures sharing a negative one never collide.
		filter.groupIndex = 1;
		fixture.setFilterData(filter);

		// Degrees to radians: 90 becomes π/2.
		body.setTransform(body.getPosition(), (float) (angle * Math.PI) / 180f);

		// Box2D copies the shape into the fixture, so the shape is disposed only after
		// createFixture.
		shape.dispose();
	}

	/**
	 * Update the sprite rotation and position from the body, calling
	 * beforeUpdate first and onUpdate at the end.
	 */
	public void update() {
		// Call the before update method.
		beforeUpdate();

		// Radians back to whole degrees, truncated. For example, 1.0 rad becomes 57.
		setRotation((int) (body.getAngle() * 180f / Math.PI));

		// The body centre in world units is turned back into the sprite's lower-left corner in
		// screen pixels.
		setRect((int) (body.getPosition().x * Globals.PIXELS_PER_METER - getRect().width / 2),
				(int) (body.getPosition().y * Globals.PIXELS_PER_METER - getRect().height / 2),
				(int) getRect().width, (int) getRect().height);

		// Call the after update method.
		onUpdate();
	}

	/**
	 * Call method to set various stuff before entering in update method.
	 */
	protected void beforeUpdate() {
	}

	/**
	 * Default update method, called after the necessary update procedures.
	 */
	protected void onUpdate() {
	}

	/**
	 * Get the body.
	 */
	public Body getBody() {
		return body;
	}

	/**
	 * Set the reference to the body.
	 */
	public void setBody(Body body) {
		this.body = body;
	}

	/**
	 * Position of the body in screen units.
	 */
	public Vector2 getPosition() {
		// World units are scaled by 150 to get screen pixels.
		return body.getPosition().scl(Globals.PIXELS_PER_METER);
	}

	/**
	 * Destroy this body and the associated resources.
	 */
	public void destroy() {
		// After this call, body and fixture must not be used again.
		world.destroyBody(body);
	}

	/**
	 * Set the group category that this body will belong to.
	 * 
	 * @param groupIndex
	 *            Number of the category.
	 */
	public void setGroupIndex(int groupIndex) {
		// The value is narrowed to short. The fixture keeps its own copy of the filter, so it must
		// be set again after every change.
		filter.groupIndex = (short) groupIndex;
		fixture.setFilterData(filter);
	}

	/**
	 * Set the user data so that it can trigger events.
	 * 
	 * @param userData
	 *            User data, an arbitrary object.
	 */
	public void setUserData(Object userData) {
		// Replaces the user data. SimpleEntity sets it to the entity itself.
		fixture.setUserData(userData);
	}

	/**
	 * Set if this is a sensor. Sensors doesn't have an impact on the physical
	 * world but they trigger collision events.
	 * 
	 * @param state
	 *            True if it is a sensor.
	 */
	public void setSensor(boolean state) {
		fixture.setSensor(state);
	}

	/**
	 * Draw the graphical representation of the physical object.
	 */
	@Override
	public void draw(SpriteBatch spriteBatch) {
		super.draw(spriteBatch);
	}
}
