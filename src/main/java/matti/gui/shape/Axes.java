package matti.gui.shape;

import matti.geom.Segment;
import matti.gui.Interactive;
import matti.gui.MColor;
import matti.gui.Painter;
import matti.gui.VisibleElement;

/**
 * Visual representation of a coordinate system.
 * 
 * The axes end either at fixed positions or at the visible
 * limits of a target Interactive.
 * 
 * The defaults are as following:
 * - labels' text is x for the x axis and y for the y axis
 * - lines and labels are black
 * - the axes reach 1000 units from the origin
 * - labels are rendered
 */
public class Axes extends VisibleElement {
	
	/**
	 * contains labels for x, y
	 */
	public String  xLabelText="x",yLabelText="y";
	
	/**
	 * the coordinates of the origin
	 */
	public Segment origin = new Segment (0,0);
	
	
	//the lines that will be drawn will stop at this object's limits
	private Interactive target = null;
	
	//these fields control the lines/labels location
	private Segment rightEnd = new Segment (1000,0), leftEnd = new Segment (-1000,0),
			topEnd = new Segment (0,1000), bottomEnd = new Segment (0,-1000);
	private MColor axisColor = MColor.black, labelColor = MColor.black;
	private boolean labelsVisible = true;
	
	
	/**
	 * hide/show the axes labels
	 * @param b
	 */
	public void setLabelsVisible(boolean b){labelsVisible=b;}
	
	public void setAxisColor(MColor c){axisColor=c;}
	public void setLabelColor(MColor c){labelColor=c;}
	
	/**
	 * Create a coordinate system with the default extent
	 */
	public Axes(){
	}
	
	/**
	 * Create a coordinate system that reaches a given
	 * distance from the origin on both sides
	 * 
	 * @param xRange from the origin to the limit of the x axis
	 * @param yRange from the origin to the limit of the y axis
	 */
	public Axes(double xRange, double yRange){
		rightEnd = new Segment (xRange,0);
		leftEnd = new Segment (-xRange,0);
			
		topEnd = new Segment (0,yRange);
		bottomEnd = new Segment (0,-yRange);
		
	}
	
	/**
	 * Create a coordinate system with the given ends
	 * 
	 * @param leftEnd  the left end position
	 * @param rightEnd  the right end position
	 * @param bottomEnd  the bottom end position
	 * @param topEnd  the top end position
	 */
	public Axes(double leftEnd, double rightEnd, double bottomEnd, double topEnd){
		this.leftEnd = new Segment (leftEnd,0);
		this.rightEnd = new Segment (rightEnd,0);
	
		this.bottomEnd = new Segment (0,bottomEnd);
		this.topEnd = new Segment (0,topEnd);
	}
	/**
	 * Create a coordinate system using the target's visible limits
	 * to dynamically set the bounds
	 * @param target
	 */
	public Axes(Interactive target){
		this.target=target;
	}
	
	
	@Override
	public void draw(Painter g){
		g.setColor(axisColor);
		
		// Every end is an offset from origin, so origin (2,3) with right end 1000 draws to
		// (1002,3). With a target, the fixed ends are ignored and the offsets are taken so that
		// the lines stop 1 unit past its current limits.
		Segment myRightEnd = new Segment (target==null?rightEnd.x:target.getMaxX()+1-origin.x,0);
		Segment myLeftEnd = new Segment (target==null?leftEnd.x:target.getMinX()-1-origin.x,0);
			
		Segment myTopEnd = new Segment (0,target==null?topEnd.y:target.getMaxY()+1-origin.y);
		Segment myBottomEnd = new Segment (0,target==null?bottomEnd.y:target.getMinY()-1-origin.y);
		
		//the axes
		g.drawWorldLine(origin.plus(myRightEnd), origin.plus(myLeftEnd));	
		g.drawWorldLine(origin.plus(myTopEnd), origin.plus(myBottomEnd));	
		
		// With labels hidden, only the two axis lines are drawn.
		if(!labelsVisible) return;
		//offset the labels from the axis ends
		double move = 0.5 * g.getFontHeight() * g.getWorldPerPixel();
		
		// move is half the font height in world units. For example, a 12 px font at 0.05 world
		// units per pixel gives 0.3.
		g.setColor(labelColor);
		// The x label is shifted by -move in y from the right end; the y label is shifted by +move
		// in x from the top end.
		g.drawLabel(xLabelText,origin.plus(myRightEnd.offset(0,-move)));
		g.drawLabel(yLabelText,origin.plus(myTopEnd.offset(move,0)));
	}

}
