import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Owns every entity list, the score and spawning. index, count and the current* fields are shared
 * scratch values for all loops.
 */
public final class GameWorld {
	// Private properties
	private Hud hud;
	private Vector enemies, targets, explosions, popups;
	public Vector projectiles;
	/**
	 * One spawn attempt every 30 ticks.
	 */
	private int spawnTimer = 30, spawnCounter = 0;
	// Temp variables (for faster code)
	private GameObject current;
	private Tracked tracked;
	private Explosion currentExplosion;
	private Target currentTarget;
	private Decor currentPopup;
	private Renderable currentRenderable;
	private int count, index;
	private Bomb currentBomb;
	// Properties
	public boolean gameOver;
	private int countdown;
	public int score = 0;
	private int bonusAt = 100;
	private int swingerCount = 0;


	/*
	 * Constructor.
	 */
	public GameWorld() {
		// Create the vectors
		hud = new Hud(ResourceLoader.getFont(0), GameScreen.canvasWidth, score, 0, 100, 100);
		enemies = new Vector(10, 5);
		targets = new Vector(10, 5);
		projectiles = new Vector(10, 5);
		explosions = new Vector(10, 5);
		// Create the popups too
		popups = new Vector(10, 5);
		// Setup the player
		Cannon.start(this);
		// Setup the Effects
		Effects.init();
		// Record that the game hasn't finished yet
		gameOver = false;
		// Setup the end game countdown
		countdown = 30;
		// That's it
	} //constructor


	public final void dispose() {
		hud = null;
		enemies = targets = projectiles = explosions = popups = null;
		current = null;
		// Remove the old player
		Cannon.clearGame();
		// Clear effects
		Effects.clear();
	} //dispose()


	/**
	 * Score is clamped to 0..9999. Each call can pass at most one bonus step, e.g. 95 + 15 = 110
	 * adds progress once and moves bonusAt to 200.
	 */
	private final void addScore(int i) {
		// Add the value to the score
		score += i;
		// Check the bounds of the score
		if (score<0) score = 0; else if(score>9999) score = 9999;
		// Add progress every time another 100 points are reached
		if (score >= bonusAt) {
			// Increase the bonus goal
			bonusAt += 100;
			GameBalance.addProgress(10);
		}
	} //addScore()


	public final void handleKey(int key, boolean isKeyDown) {
		if (isKeyDown==false) {
			// Stop move/rotate on key up
			switch (key) {
				case 0:	// Left
				case 1:	// Right
					// Stop
					Cannon.stopTurning();
					break;
				case 2:	// Fire
					// Stop reloading
					Cannon.stopFiring();
					break;
			}
		} else {
			// Look at the key that is down
			switch (key) {
				case 0:	// Left
					// Start moving/rotate
					Cannon.startTurningLeft();
					break;
				case 1:	// Right
					// Start moving/rotate
					Cannon.startTurningRight();
					break;
				case 2:	// Fire
					// Begin reloading
					Cannon.startFiring();
					// Each shot costs 1 point in mode 0 and 3 in the other mode.
					if (Cannon.justFired) {
						// Apply the score cost
						if (Cannon.mode==0) {
							// Small penalty
							addScore(-1);
						} else {
							// Larger penalty
							addScore(-3);
						} //if else
					} //if
					break;
				// Switch the bomb they will fire next
				case 3:
					// Toggles only
					Cannon.toggleMode();
					break;
			}
		} //if|else
	} //handleKey()


	/**
	 * Function to update the positions of everything else in the scene.
	 */
	public final void update() {
		// Check collisions of everything first
		cullEntities();
		// Update everything else
		updateEntities();
		// Update the player
		if (Cannon.isDestroyed()) {
			// countdown starts at 30, so this branch runs only on the first destroyed tick.
			// gameOver becomes true 29 ticks later, when the decrement reaches 0.
			if (countdown-- >= 30) {
				// Add an explosion at the player
				explosions.addElement(new Explosion(Cannon.centerX(), Cannon.bottomY(), 0));
				// Sound
				SoundManager.playDeathSound();
				SoundManager.vibrate();
			} else {
				// The game is finished once the countdown reaches 0
				gameOver = (countdown==0);
				if (gameOver) {
					// Redraw now
					GameScreen.requestRepaint();
					// Game over sound
					SoundManager.playGameOverSound();
				} //if
			} //if
		} else {
			// Update their position
			Cannon.tick();
			// Check to see if it is time to spawn something
			if (--spawnTimer <= 0) {
				// spawnCounter counts attempts since the last spawn, even when the enemy list is
				// full.
				spawnCounter++;
				// Yes - there a maximum of 15 on-screen at once
				if (enemies.size() < 15) {
					// Get a random number
					int rand = MathUtil.random.nextInt();
					// Object 1 - sparkle
					if (GameBalance.sparklesEnabled && ((rand & 0xFF) < GameBalance.sparkleChance || spawnCounter > 3)) {
						enemies.addElement(new Sparkle());
						spawnCounter = 0;
					} //if
					// Object 2 - plane
					if (GameBalance.planesEnabled && ((rand >>>= 8) & 0xFF) < GameBalance.planeChance) {
						enemies.addElement(new Plane());
						spawnCounter = 0;
					} //if
					// Object 3 - swinger
					if (GameBalance.swingersEnabled && swingerCount < GameBalance.maxSwingers && ((rand >>>= 8) & 0xFF) < GameBalance.swingerChance) {
						enemies.addElement(new Swinger());
						swingerCount++;
						spawnCounter = 0;
					} //if
				} //if
				// Reset timer
				spawnTimer = 30;
			} //if
		} //if|else
	} //update()


	private final void spawnExplosion(GameObject source) {
		explosions.addElement(currentExplosion = new Explosion(source));
		// Update the state of the player when a new explosion was just added
		Cannon.hitByExplosion(currentExplosion);
		SoundManager.playFallSound();
		SoundManager.vibrate();
	} //spawnExplosion()


	private final void removeAndAward(Vector owner, int index) {
		// Get the object
		currentRenderable = (Renderable) owner.elementAt(index);
		switch (currentRenderable.getKind()) {
			// Falls through on purpose: a swinger lowers the count and also explodes. Kind 3 gets
			// no explosion here.
			case 7:
				// Subtract from the current swinger count
				swingerCount--;
			case 1:
			case 2:
			case 4:
			case 5:
				// Add an explosion
				spawnExplosion((GameObject)currentRenderable);
				break;
		}
		// Award for hitting it
		addScore(currentRenderable.getPoints());
		// Remove the object
		owner.removeElementAt(index);
	} //removeAndAward()


	/**
	 * No points. Only kinds 4 and 5 explode; a swinger just lowers the count.
	 */
	private final void removeSimple(Vector owner, int index) {
		// Get the object
		currentRenderable = (Renderable) owner.elementAt(index);
		// Don't award points
		switch (currentRenderable.getKind()) {
			case 4:
			case 5:
				// Add an explosion
				spawnExplosion((GameObject)currentRenderable);
				break;
			case 7:
				// Subtract from the current swinger count
				swingerCount--;
				break;
		}
		// Remove the object
		owner.removeElementAt(index);
	} //removeSimple()


	private final boolean collidesWithExplosion(Collidable hit) {
		for (int n=explosions.size(), i=0; n>0; n--) {
			// Get the explosion
			currentExplosion = (Explosion) explosions.elementAt(i++);
			// Test for collision
			if (hit.collidesWith(currentExplosion.sprite)) {
				// Collision, so return true right away - the calling function will remove them appropriately
				return true;
			} //if
		} //for
		// Collision was not found
		return false;
	} //collidesWithExplosion()


	/**
	 * Only bombs in state 2 can land. The early break relies on targets being ordered by
	 * increasing yPos.
	 */
	private final boolean landOnTarget(Bomb bomb) {
		if (bomb.state==2) {
			// Check against all targets
			boolean something = false;
			int n=targets.size(), index = 0;
			// Stop early once a target lies below the bomb
			int threshold = bomb.y+bomb.height;
			while (n>0) {
				currentTarget = (Target) targets.elementAt(index);
				// Is the target too low?
				if (threshold < currentTarget.yPos) break;
				// Check the target
				if (currentTarget.containsActor(bomb)) {
					// Got it
					removeAndAward(targets, index);
					// One bomb can remove several overlapping targets.
					something = true;
				} else {
					index++;
				} //if
				n--;
			} //while
			// Return whether or not the bomb hit a target
			return something;
		} //if
		// Wrong state, so nothing was hit
		return false;
	} //landOnTarget()


	/**
	 * Draws the game world to the provided graphics.
	 */
    public final void render(Graphics g) {
		hud.draw(g, score, Cannon.mode, Cannon.life, Cannon.heat);
		// Draw the effects first
		Effects.drawAll(g);
		// Draw the player
		Cannon.draw(g);
		// Draw the enemies
		count = enemies.size();
		index = 0;
		while (index<count) {
			((Renderable)enemies.elementAt(index)).render(g);
			index++;
		} //while
		// Draw the targets
		count = targets.size();
		index = 0;
		while (index<count) {
			((Renderable)targets.elementAt(index)).render(g);
			index++;
		} //while
		// Draw the projectiles
		count = projectiles.size();
		index = 0;
		while (index<count) {
			((Renderable)projectiles.elementAt(index)).render(g);
			index++;
		} //while
		// Draw the explosions
		count = explosions.size();
		index = 0;
		while (index<count) {
			((Renderable)explosions.elementAt(index)).render(g);
			index++;
		} //while
		// Draw the popups on top of all that
		index = 0;
		count = popups.size();
		// Popups are drawn last so they sit above everything else.
		while (count-->0) {
			currentPopup = (Decor) popups.elementAt(index);
			currentPopup.draw(g);
			index++;
		} //while
	} //render()


	private final void cullEntities() {
		boolean redraw = false;
		// Check collisions for the projectiles
		index = 0;
		count = projectiles.size();
		while (count-->0) {
			current = (GameObject) projectiles.elementAt(index);
			// A projectile that touches a trail removes that trail and is itself removed with its
			// points.
			if (Effects.removeHitBy(current)) {
				removeAndAward(projectiles, index);
				redraw = true;
			} else if (((Removable)current).isDone()) {	// Need cast
				removeSimple(projectiles, index);
				redraw = true;
			} else {
				// Only if it wasn't removed
				index++;
			} //if
		} //while
		// Check the targets against the explosions
		index = 0;
		count = targets.size();
		while (count-->0) {
			currentTarget = (Target) targets.elementAt(index);
			if (collidesWithExplosion(currentTarget)) {
				// Remove
				removeSimple(targets, index);
				// Add
				addScore(1);
				// Redraw
				redraw = true;
			} else {
				index++;
			} //if
		} //while
		// Iterate over all enemies
		index = 0;
		count = enemies.size();
		while (count-->0) {
			// Get the enemy
			current = (GameObject) enemies.elementAt(index);
			// Check collisions
			if (Effects.removeHitBy(current) || collidesWithExplosion(current)) {
				switch (current.getKind()) {
					case 1:
					case 2:
					case 7:
						removeAndAward(enemies, index);
						break;
					// A bomb is never removed here; its parachute detaches and the bomb stays in
					// the list.
					case 3:
						// The parachute was hit
						((Bomb)current).setDetached();
						// Next
						index++;
						break;
				} //switch
				// Redraw
				redraw = true;
			} else {
				index++;
			} //if
			// Check more collisions - bombs can land on targets
			if (current.getKind()==3 && landOnTarget((Bomb)current)) {
				// Redraw
				redraw = true;
			} //if
		} //while
		// Redraw if anything happened
		if (redraw) GameScreen.requestRepaint();
	} //cullEntities()


	private final void updateEntities() {
		boolean redraw = false;
		// Update the Effects
		Effects.updateAll();
		// Update the projectiles
		index = 0;
		count = projectiles.size();
		// Projectiles are only updated here; finished ones are removed by cullEntities on the next
		// tick.
		while (count-->0) {
			((GameObject)projectiles.elementAt(index++)).update();
			redraw = true;
		} //while
		// Update the targets
		index = 0;
		count = targets.size();
		while (count-->0) {
			// Get the target
			currentTarget = (Target) targets.elementAt(index);
			// Update the target
			currentTarget.update();
			// Shoot the player
			if (currentTarget.isReady()) {
				// Shoot
				Cannon.applyHit(1, currentTarget.facing);
				// Spawn a visual effect too
				popups.addElement(new Decor(11, Cannon.aimX(currentTarget.getSnapY(), currentTarget.facing), currentTarget.getSnapY()));
			} //if
			// Check for redraw
			if (currentTarget.active) redraw = true;
			index++;
		} //while
		// Update and remove the enemies
		index = 0;
		count = enemies.size();
		while (count-->0) {
			// Get the enemy and update it
			current = (GameObject) enemies.elementAt(index);
			current.update();
			switch (current.getKind()) {
				case 1:
				case 2:	// Plane
					tracked = (Tracked)current;
					if (tracked.readyToDrop()) {
						// A plane drops a comet, the others a bomb
						if (current.getKind()==2) {
							projectiles.addElement(new Comet(tracked.getX(), tracked.getY(), tracked.getDirection(), current.step));
						} else {
							// The new bomb is appended past count, so it is first updated next
							// tick.
							enemies.addElement(new Bomb(tracked.getX(), tracked.getY()));
						} //if
					} //if
					// Removal is common
				case 7:	// Swinger
					if (current.isOffscreen()) {
						removeSimple(enemies, index);
					} else {
						index++;
					} //if else
					break;
				case 3:	// Bomb
					currentBomb = (Bomb)current;
					switch (currentBomb.state) {
						// State 3 becomes a target without points, 4 awards 5 points and 5 awards
						// 10 with a coin popup.
						case 3:
							// Add a target where the bomb is
							Target.insertSorted(targets, currentBomb.x, currentBomb.y);
							// Remove the bomb
							removeSimple(enemies, index);
							break;
						case 4:
							// Remove the bomb
							removeAndAward(enemies, index);
							break;
						case 5:
							// Play the sound
							SoundManager.playCoinSound();
							// Add the visual effect
							popups.addElement(new Decor(17, currentBomb.getCenterX(), currentBomb.getCenterY()));
							// Remove the bomb
							removeAndAward(enemies, index);
							break;
						default:
							// Still alive, so move on
							index++;
							break;
					}
					break;
			}
			// Done
			redraw = true;
		} //while
		// Update the explosions
		index = 0;
		count = explosions.size();
		while (count-->0) {
			// update the explosion
			currentExplosion = (Explosion) explosions.elementAt(index);
			currentExplosion.update();
			// Remove or increment the index
			if (currentExplosion.finished) {
				removeSimple(explosions, index);
			} else {
				index++;
			} //if
			// Done
			redraw = true;
		} //while
		// Remove the finished popups
		count = popups.size();
		index = 0;
		while (count-->0) {
			currentPopup = (Decor) popups.elementAt(index);
			if (currentPopup.done) {
				popups.removeElementAt(index);
			} else {
				index++;
			} //if
			// Redraw
			redraw = true;
		} //while
		// Redraw?
		if (redraw || Cannon.justFired) GameScreen.requestRepaint();
	} //updateEntities()

} //GameWorld class
