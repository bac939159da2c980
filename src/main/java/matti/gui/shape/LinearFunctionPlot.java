package matti.gui.shape;

import matti.geom.DoubleRect;
import matti.geom.Geometry;
import matti.geom.Segment;
import matti.gui.MColor;
import matti.gui.Painter;
import matti.gui.VisibleElement;

/**
 * A visual element for a linear function plot.
 * 
 * This class will always calculate the visible limits accordingly,
 * but you need to use a different constructor to get the wanted
 * rendering for vertical lines
 * 
 * @see LineSegment
 */
public class LinearFunctionPlot extends VisibleElement {
	/**
	 * function parameters
	 * set via the constructor, check via the getter
	 */
	private double slope=0.0,intercept=0.0;
	/**
	 * the x position as for vertical lines
	 */
	private double fixedX;
	/**
	 * the lines color. default is black
	 */
	private MColor color=MColor.black;
	/**
	 * whether to render thick lines: default is false
	 */
	private boolean thick=false;
	/**
	 * creates a new linear function plot
	 * 
	 * @param slope k
	 * @param intercept b
	 * so that y=kx+b
	 * 
	 * careful: for vertical lines set slope NaN (Double.NaN) or infinity:
	 * in this case the intercept becomes simply the x position
	 */
	public LinearFunctionPlot(double slope, double intercept){
		setSlopeIntercept(slope, intercept);
	}
	
	/**
	 * create a line that goes through two points
	 */
	public LinearFunctionPlot(Segment point, Segment point2){
		// A NaN slope is treated as vertical: the first point's x is kept and intercept stays 0.
		slope = Geometry.slope(point, point2);
		
		if (Double.isNaN(slope)) fixedX=point.x;
		else intercept = point.y-slope*point.x;
	}
	
	/**
	 * get the value of the intercept or fixed x if the line is vertical
	 * @return the values
	 */
	public double getIntercept(){
		// Vertical means NaN or either infinity; in that case the stored x position is returned in
		// place of the intercept.
		if (Double.isNaN(slope) || Double.isInfinite(slope))
			return fixedX;
		return intercept;
	}
	
	public double getSlope(){return slope;}

	public void setColor(MColor c){color=c;}
	
	public void setSlopeIntercept(double slope, double intercept){
		this.slope = slope;
		
		// For a vertical line only fixedX changes; the previous intercept is kept.
		if (Double.isNaN(slope) || Double.isInfinite(slope))
			fixedX=intercept;
		else{
			this.intercept=intercept;
		}
	}
	
	@Override
	public void draw(Painter g){
		
		DoubleRect viewport = g.getViewport();
		
		g.setColor(color);
		
		Segment a,b;
		
		if(Double.isNaN(slope) || Double.isInfinite(slope) ){
			//vertical: reach slightly beyond the visible y range
			a = new Segment(fixedX,viewport.getMinY()-1);
			b = new Segment(fixedX,viewport.getMaxY()+1);
		}else{
			//reach slightly beyond the visible x range
			double tmp = viewport.getMinX()-1;
			// The ends reach 1 unit past the viewport so the line crosses the whole view. For
			// example, with x from -5 to 5, slope 2 and intercept 1, it runs from (-6,-11) to
			// (6,13).
			a = new Segment(tmp,tmp*slope + intercept);
			tmp = viewport.getMaxX()+1;
			b = new Segment(tmp,tmp*slope + intercept);
		}
		// Stroke width is 2 px when thick, otherwise 1.
		g.drawStrokedLine(a,b,thick?2:1);
		
	}
	/**
	 * De/activate thick rendering for the function
	 * @param b
	 */
	public void setThick(boolean b){
		thick=b;
	}


}
