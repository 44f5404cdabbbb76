public class Brick
{
	public int points = 0;
	public int x = 0;
	public int y = 0; 
	public int level = 0;
	public Rectangle bounds = null;
	
	public Brick(int points,int x,int y,int level, Rectangle bounds)
	{
		this.points = points;
		this.x = x;
		this.y = y;
		this.level = level;
		this.bounds = bounds;
	}
}
