/**
 * Exposes a position, a direction and a readiness flag for dropping.
 */
public interface Tracked {
	public boolean readyToDrop();

	public int getX();

	public int getY();

	public int getDirection();
}
