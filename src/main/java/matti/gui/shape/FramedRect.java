package matti.gui.shape;

import matti.geom.Bounds;
import matti.geom.Point;
import matti.gui.MColor;
import matti.gui.Painter;
import matti.gui.Renderable;

/**
 * A simple geometric rectangle which knows how to draw itself
 * 
 * - only knows how to draw as a solid and/or as an outline
 * 
 * @see Renderable
 */
public class FramedRect extends Bounds implements Renderable {

	/**
	 * draw never checks this flag; only isVisible reports it.
	 */
	private boolean visible=true;
	
	private boolean filled = false;
	private boolean outlined=true;
	
	/**
	 * Colors are kept as given, so a color object changed later shows on the next draw.
	 */
	private MColor	 fillColor=MColor.red,
			outlineColor = MColor.black;

	

	/**
	 * @see matti.gui.Renderable#draw(matti.gui.Painter)
	 */
	public void draw(Painter g) {
		
		// The fill is drawn before the outline so the outline stays on top. With both turned off,
		// nothing is drawn.
		if (filled){
			g.setColor(fillColor);
			g.fillRect(this);
		}
		if(outlined){
			g.setColor(outlineColor);
			g.drawOutline(this);
		}

	}

	/**
	 * De/activate filling
	 */
	public void setFilled(boolean b){
		filled=b;
	}
	
	/**
	 * check for visible state
	 * @see matti.gui.Renderable#isVisible()
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * 
	 * De/activate outlining
	 */
	public void setOutlined(boolean b){
		outlined=b;
	}
	/**
	 * Set the color of the outline. Defaults to black.
	 * Continious changes to the set color will get reflected on the rendering
	 * @param c  the color
	 */
	public void setOutlineColor(MColor c){		outlineColor=c;
	}
	/**
	 * Set the color to be used to fill the rectangle.
	 * Defaults to red.
	 * Continous changes to the color set will get reflected on the rendering
	 * @param c
	 */
	public void setFillColor(MColor c){		fillColor=c;
	}
	
	
	/**
	 * changes element's visibility. more efficient
	 * than removing it from the parent
	 * @param v  {true, false} visibility
	 */
	public void setVisible(boolean  v){
		visible=v;
	}

	/**
	 * Create a new rectangle object at the coordinates,
	 * with a given width and height
	 * 
	 * @see matti.geom.Bounds#Bounds(int, int, int, int)
	 */
	public FramedRect(int x, int y, int width, int height) {
		super(x,y,width,height);
	}

	/**
	 * Create a new rectangle object at the position,
	 * with a given width and height
	 * 
	 * @param pos  the position
	 * @param width term >= 0
	 * @param height term >= 0
	 * @see matti.geom.Bounds#Bounds(matti.geom.Point, int, int)
	 */
	public FramedRect(Point pos, int width, int height) {
		super(pos, width,height);
	}
	/**
	 * Create a new rectangle on the coordinates given.
	 * 
	 * @param corner  one corner
	 * @param otherCorner  the opposite corner
	 * @see matti.geom.Bounds#Bounds(matti.geom.Point, matti.geom.Point)
	 */
	public FramedRect(Point corner, Point otherCorner) {
		super(corner,otherCorner);
	}

	/**
	 * Empty rectangle.
	 * @see matti.geom.Bounds#Bounds()
	 */
	public FramedRect() {super();}

	/**
	 * Create a rectangle that copies bounds of another
	 * 
	 * @param rect to be copied
	 * @see matti.geom.Bounds#Bounds(matti.geom.Bounds)
	 */
	public FramedRect(Bounds rect) {
		super(rect);
	}

}
