package matti.gui.shape;

import matti.geom.Circle;
import matti.geom.Line;
import matti.geom.Segment;
import matti.gui.MColor;
import matti.gui.Painter;
import matti.gui.Renderable;

/**
 * a line object that can draw
 * itself
 *
 * @see   Line
 */
public class LineSegment extends Line implements Renderable{
	
	//class
	private static double defaultPointSize = 0;

	//per object
	private MColor color = MColor.black;
	private MColor pointColor = MColor.blue; 
	private boolean thick = false;
	/**
	 * The default is copied when the segment is created, so later setDefaultPointSize calls affect
	 * only segments created after them.
	 */
	private double pointSize = defaultPointSize; 
	private boolean visible = true;

	/**
	 * the size of the end point markers for segments created later
	 * @param size the point size
	 */		
	public static void setDefaultPointSize(double size) {defaultPointSize = size;}

	/**
	 * Render the segment and its end point markers
	 * @param g  the painter
	 */
	public void draw(Painter g){
		g.setColor(color);
		
		g.drawStrokedLine(getStart(),getEnd(),thick?2:1);
		g.setColor(pointColor);

		// End markers are drawn after the line, in pointColor. With the default size 0 they have
		// zero radius.
		g.fillCircle(new Circle(getStart(), pointSize));
		g.fillCircle(new Circle(getEnd(), pointSize));
	}
	/**
	 * the color of the line to be used
	 * @param c  the color
	 */
	public void setColor(MColor c) {color = c;}


	/**
	 * Set whether two px thick lines are rendered.
	 * value: Default is false
	 * @param  b  whether the line is thick
	 */
	public void setThick(boolean b) {thick = b;}
	public void setPointColor(MColor c) {pointColor = c;}


	public void setPointSize (double s){pointSize = s;}


	public void setVisible(boolean b){visible = b;}

	public boolean isVisible(){ return visible; }


	public LineSegment(Line s){
		super(s.getStart(), s.getEnd());
	}
	
	public LineSegment(Segment start, Segment end){
		super(start, end);
	}

}
