import javax.microedition.lcdui.Graphics;

/**
 * Class for the plane objects that fly across the screen.
 */
public final class Plane extends GameObject implements Tracked {
	// Properties
	private int direction;
	private boolean willFall = false;
	private int dropAge;
	private Sprite sprite = ResourceLoader.getSprite(2);


	/**
	 * Constructor.
	 */
	public Plane() {
		// Set properties
		step = 2;
		// Set the dimensions to same as image
		width = sprite.frameWidth;
		height = sprite.frameHeight;
		// Decide the direction
		int rnd = MathUtil.random.nextInt();
		// Bit 0 sets the direction. Bits 1..4 place the plane in the band, e.g. 15 gives the full
		// planeBand below the HUD.
		direction = ((rnd&1)==1?1:-1);
		// Decide how high up the sky it flies
		rnd >>>= 1;
		this.y = Hud.height()+((rnd&0xF)*GameBalance.planeBand)/15;
		// Next
		rnd >>>= 4;
		// Bits 5..12 decide the comet, with a chance out of 256.
		if (((rnd&0xFF)<GameBalance.cometChance)) {
			// Work out when it will drop
			willFall = true;
			this.dropAge = Comet.computeDropAge(GameScreen.canvasHeight-this.y, step);
		} //if
		// Set the initial X
		this.x = (direction==-1?GameScreen.canvasWidth:-width);
		// Rotate it to the side
		setAngle(direction==1?256:-256);
		// Set the initial image up
		sprite.setRow(direction==-1?0:1);
	} //constructor


	public final boolean readyToDrop() {
		// Returns true at most once per plane.
		if (willFall && age>=dropAge) {
			willFall = false;
			return true;
		} //if
		return false;
	} //readyToDrop()


	// -----
	// Collider
	// -----


	public final int getPoints() {
		return 15;
	} //getPoints()


	public final int getKind() {
		return 2;
	} //getKind()


	public final int getX() {
		// Centres sprite def 14 horizontally under the plane, with half its height above the
		// plane's bottom edge.
		return this.x+(sprite.frameWidth-ResourceLoader.getSpriteDef(14).frameWidth)/2;
	} //getX()


	public final int getY() {
		return this.y+height-ResourceLoader.getSpriteDef(14).frameHeight/2;
	} //getY()


	public final int getDirection() {
		return direction;
	} //getDirection()


	public final void update() {
		// Basic move
		this.age += step;
		// x is recomputed from originX rather than accumulated; age grows by step (2) each tick.
		this.x = this.originX + (direction*age);
		// Increment the animation
		sprite.advance();
	} //update()


	public final void render(Graphics g) {
		sprite.drawAt(g, this.x, this.y);
	} //render()

} //Plane class
