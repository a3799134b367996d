/*
 * Declares what the game needs from a scored, drawable object: a point value, a numeric kind code
 * and drawing onto a Graphics.
 */
import javax.microedition.lcdui.Graphics;

// -----------------------------------------------------------------------------
//   Interface  Renderable
// -----------------------------------------------------------------------------
public interface Renderable
{
	int	getPoints   ();
	int	getKind     ();
	void	 render( Graphics grp );
}
