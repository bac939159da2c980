/*
 * Renders a circle as a disc filled with the body color and outlined in the head color; the
 * visible flag is stored and reported, but draw does not check it.
 */
package matti.gui.shape;

import matti.geom.Circle;
import matti.geom.Segment;
import matti.gui.MColor;
import matti.gui.Painter;
import matti.gui.Renderable;

public class ArrowLine extends Circle implements Renderable {
	private boolean visible = true;
	private MColor bodyColor = MColor.blue;
	private MColor headColor = MColor.black;
	
	public void draw(Painter g) {
		
		g.setColor(bodyColor);
		g.fillCircle(this);
		// The outline comes after the fill so the fill cannot paint over it.
		g.setColor(headColor);
		g.drawCircle(this);
	}
	public boolean isVisible() {return visible;}


	public void setHeadColor(MColor c) {headColor = c;}

	public void setBodyColor(MColor c) {bodyColor = c;}
	public MColor getBodyColor(){ return bodyColor; }

	public void setVisible(boolean a) { visible = a;	}
	public ArrowLine(){super();}
	public ArrowLine(Segment center, double radius){super(center, radius);}
}
