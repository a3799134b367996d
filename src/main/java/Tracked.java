public interface Tracked {
	public boolean isAlive();

	public int getX();

	public int getY();

	public int getHeight2();
}
