import javax.microedition.lcdui.Graphics;

// -----------------------------------------------------------------------------
//   Interface  Renderable
// -----------------------------------------------------------------------------
public interface Renderable
{
	int	getWidth    ();
	int	getHeight   ();
	void	 render( Graphics grp );
}
