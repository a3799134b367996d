/**
 * Describes an object that participates in collision detection.
 */
public interface Collidable {
	boolean collidesWith(Sprite s);
}
