/**
 * Interface for the indication of doneness.
 */
public interface Removable {
	// Methods
	public boolean isDone();

} //Removable interface
