/**
 * Holds integer edge coordinates and an area computed once at construction.
 */
public class Rectangle
{
	public int left = 0;
	public int top = 0;
	public int right = 0;
	public int bottom = 0;
	public int area = 0;
	
	public Rectangle(int l, int t, int r, int b)
	{
		left = l;
		top = t;
		right = r;
		bottom = b;
		
		// Not recomputed if edges change later; e.g. (0,0,4,3) gives 3*4=12.
		area = (bottom-top) * (right-left);
	}
}
