import javax.microedition.lcdui.Graphics;

/**
 * Bomb states: 0 hanging, 1 falling with trail, 2 trail past frame 4, 3 fuse ran out, 4 parachute
 * animation ended, 5 landed. GameWorld reads states 2 to 5 to land on targets, turn into a target
 * or remove and award.
 */
public final class Bomb extends GameObject {
	// Private properties
	// Trail sprite and properties
	private int trailWidth;
	private int trailHeight;
	private Sprite trailSprite, parachuteSprite;
	public Sprite bodySprite;
	private int detachOffsetX, detachOffsetY;
	private int side;
	public int state;
	private int dropAge, landingY, fuse;
	// Landed bomb
	public int bodyY, bodyX;
	// Temp variables and drawing
	private int trailOffsetX, trailOffsetY, trailDrawX, trailDrawY;
	// Properties
	private boolean detonated, detached, trailVisible;


	public static final int randomDropAge() {
		int width = ResourceLoader.getSpriteDef(3).frameWidth;
		// Randomly determine the side: left (0) or right (1)
		int rand = MathUtil.random.nextInt();
		int side = rand & 1;
		// The next 12 bits give the position within that side
		int target = ((rand >>> 1) & 0xFFF) * (GameBalance.dropZoneWidth-width) / 4095;
		target += side*(GameScreen.canvasWidth-GameBalance.dropZoneWidth);
		// The result is offset by half the widths of sprite defs 3 and 1.
		return target + (width + ResourceLoader.getSpriteDef(1).frameWidth)/2;
	} //randomDropAge()


	/**
	 * Constructor.
	 */
	public Bomb(int fromX, int fromY) {
		// Get the side of the screen
		side = MathUtil.side(fromX);
		// Create the trail sprite
		trailSprite = ResourceLoader.getSprite(4);
		trailSprite.looping = true;	// Don't stop at the end - restart and loop
		// Get the trail dimensions
		trailWidth = trailSprite.frameWidth;
		trailHeight = trailSprite.frameHeight;
		trailVisible = false;
		detonated = false;
		detached = false;
		// Create the parachute sprite
		parachuteSprite = ResourceLoader.getSprite(3);
		// Set the row from the side
		parachuteSprite.setRow(side);
		detachOffsetY = 0;
		detachOffsetX = 0;
		// Create the body sprite
		bodySprite = ResourceLoader.getSprite(7);
		bodySprite.setRow(side);
		// Set other properties
		width = parachuteSprite.frameWidth;
		height = parachuteSprite.frameHeight;
		state = 0;
		step = 3;
		speedScale = 1;
		// Set the position
		x = fromX;
		y = fromY;
		// Set the angle
		setAngle(0);
		// Calculate the landing position
		int r = MathUtil.random.nextInt();
		// Low 8 bits raise the landing point by 0..10 pixels; bits 8..15 set dropAge
		// independently, e.g. 255 gives maxDropAge.
		landingY = GameScreen.canvasHeight-originY-height-1-(10*(r&0xFF))/255;
		// dropAge is an age value
		dropAge = (GameBalance.maxDropAge * ((r>>>8)&0xFF))/255;
		// bodyX and bodyY are the draw coords of the body
		bodyX = fromX-(side==0?0:(bodySprite.frameWidth-width));
		bodyY = fromY+landingY+height-1;
		// Set the trail offsets too
		trailOffsetX = MathUtil.half(width, trailWidth);
		trailOffsetY = -trailHeight-5;
	} //Bomb() constructor


	public final int getPoints() {
		// A bomb whose detached parachute finished its animation is worth 5; landing is worth 10.
		if (state==4) return 5;
		return 10;
	} //getPoints()


	public final int getKind() {
		return 3;
	} //getKind()


	public final int getCenterX() {
		return bodyX+(bodySprite.frameWidth>>1);
	} //getCenterX()


	public final int getCenterY() {
		return bodyY+(bodySprite.frameHeight>>1);
	} //getCenterY()


	/**
	 * landingY is compared with age, so it acts as an age threshold as well as a position.
	 */
	private final boolean hasReachedTarget() {
		return (this.age >= this.landingY);
	} //hasReachedTarget()


	private final void updateDrawPos() {
		this.trailDrawX = this.x+trailOffsetX;
		this.trailDrawY = this.y+trailOffsetY;
	} //updateDrawPos()


	public final void update() {
		// First do default movement
		super.update();
		// Update the parachute
		if (detached) {
			// Check for removal
			if (parachuteSprite.cycleEnded) {
				// Remove the object
				state = 4;
				return;
			} //if
			// Advance the animation
			parachuteSprite.advance();
			// Detonate once the animation is past the third frame
			if (trailVisible && parachuteSprite.frame>3) detonate();
		} //if
		// While the trail is on frames 0..3 it follows the bomb; from frame 4 its draw position
		// stays fixed.
		if (trailVisible) {
			if (trailSprite.frame<4) {
				// First part
				updateDrawPos();
			} else {
				// Final part
				if (state!=2 && step>0) {
					state = 2;
					step = 3;
				} //if
				// Has the animation finished?
				if (trailSprite.cycleEnded) {
					// Hide the trail
					trailVisible = false;
				} //if
			} //if
			// Once detonated, keep the trail animation running
			if (detonated) {
				// The trail only advances here, so before detonation it stays on one frame.
				trailSprite.advance();
			} //if
		} //if
		// Update the state
		switch (state) {
			case 0:
				// Check to transition to falling
				if (age>=dropAge) {
					// Fall
					step = 1;
					state = 1;
					// Show the trail
					trailVisible = true;
					updateDrawPos();
					break;
				} //if
				if (hasReachedTarget()) {
					state = 5;
				} //if
				break;
			case 1:
				if (hasReachedTarget()) {
					// On the first tick this was reached, stop and set the fuse
					if (step>0) {
						step = 0;
						fuse = 3;
						break;
					} //if
					// Count down the fuse, unless the parachute was hit
					if (!detached && fuse--==0) {
						// Finished, and stop the trail
						state = 3;
						trailVisible = false;
						break;
					} //if
				} //if
				break;
			case 2:
				// Check for landing
				if (hasReachedTarget()) {
					state = 5;
				} //if
				break;
		} //switch
	} //update()


	public final boolean contains(int fx, int fy) {
		// If the parachute is intact, do a normal body collision
		if (!detached && super.contains(fx, fy)) {
			return true;
		} //if
		// If the trail is active, test collision against it to see if the bomb should be exploded
		if (state==1 && !detonated && trailSprite.containsPoint(fx, fy)) {
			detonate();
		} //if
		return false;
	} //contains()


	public final boolean collidesWith(Sprite testee) {
		if (!detached && testee.overlaps(parachuteSprite)) {
			return true;
		} //if
		if (state==1 && !detonated && testee.overlaps(trailSprite)) {
			detonate();
		} //if
		return false;
	} //collidesWith()


	private final void detonate() {
		// Set a flag to detonate the trail above
		detonated = true;
		// Sound
		SoundManager.playPowerUpSound();
	} //detonate()


	/**
	 * Function to handle the parachute getting hit.
	 */
	public final void setDetached() {
		// Set
		detached = true;
		// Replace the parachute sprite
		parachuteSprite = ResourceLoader.getSprite(10);
		parachuteSprite.looping = true;
		// Reset offsets for the animation
		detachOffsetX = -4;
		detachOffsetY = -5;
	} //setDetached()


	public final void render(Graphics g) {
		// Draw the body
		bodySprite.drawAt(g, bodyX, bodyY);
		// Draw the parachute
		parachuteSprite.drawAt(g, x+detachOffsetX, y+detachOffsetY);
		// Draw the trail
		if (trailVisible) {
			trailSprite.drawAt(g, this.trailDrawX, this.trailDrawY);
		} //if
	} //render()

} //Bomb class
