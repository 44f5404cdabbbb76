/**
 * Plain data holder: public x, y, dx, dy and bounds fields, all assigned by the constructor.
 */
public class Brick
{
	public int x = 0;
	public int y = 0;
	public int dx = 0; 
	public int dy = 0;
	public Rectangle bounds = null;
	
	public Brick(int x,int y,int dx,int dy, Rectangle bounds)
	{
		this.x = x;
		this.y = y;
		this.dx = dx;
		this.dy = dy;
		this.bounds = bounds;
	}
}
