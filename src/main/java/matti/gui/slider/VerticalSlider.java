package matti.gui.slider;

import matti.geom.Bounds;
import matti.geom.Point;
import matti.gui.Component;
import matti.gui.MApplet;
import matti.util.MathUtils;

/**
 * A vertical slider GUI element
 * 
 * 
 * @see HorizontalSlider
 * @see TickedSlider
 */

public class VerticalSlider extends AbstractSlider {

	protected int thumbSize=20;
	protected int dragOffset=0;
	
	/**
	 * get the value of the slider
	 * @return a number between min and max
	 */
	public double getCurrentValue() {
		// The y axis grows downward, so a thumb at the top means max. For example, height 120,
		// thumb 20 and y=25 gives t=0.25, flipped to 0.75; with range -10..10 that is 5.
		double t = ((double)this.thumb.y)/(height-thumbSize);
		// max -> 0; min -> 1; so
		t=1-t;
		return min + t*(max-min);
	}

	/**
	 * Set the size of the thumb.
	 * @param v number of pixels
	 */
	public void setThumbSize(int v){
		// A built thumb is rebuilt at once through onResize, so thumb and thumbSize agree.
		thumbSize=v;
		if (thumb!=null) onResize();
	}
	
	@Override
	protected void setupComponent() {
		onResize();
	}
	
	/**
	 * A click off the thumb moves the thumb half the distance towards the click. The += on an int
	 * truncates, so y=40 clicked at 45 becomes 42. The thumb stays on the track.
	 */
	@Override
	public void mouseClicked(Point p) {
		//we eat the event if the thumb got it:
		if(thumb.contains(p)) return;
		//move halfway
		this.thumb.y += (p.y - thumb.y) * 0.5;
		thumb.y = MathUtils.clampInt(thumb.y, 0, (height-thumbSize));
		this.repaint();
		
		this.fireDragged(true);
		
	
		fireValueChanged(true);
		fireReleased(true);
	}
	
	/**
	 * The mouse was moved while pressed down
	 */
	@Override
	public void mouseDragged(Point v) {
		if (!dragging)return;
		
		// dragOffset keeps the point where the thumb was grabbed under the cursor. The thumb stays
		// within 0..height-thumbSize.
		thumb.y = MathUtils.clampInt(v.y - dragOffset, 0, (height-thumbSize));
				this.repaint();
				
				fireValueChanged(true);
	}
	
	/**
	 * The mouse was pressed while over the thumb
	 */
	@Override
	public void mousePressed(Point p) {

		// A drag begins only when the press lands on the thumb.
		dragging=thumb.contains(p);
		if(!dragging) return;
		
		dragOffset = p.y - thumb.y;
		this.repaint();
		
		this.fireDragged(true);
		
		
	}
	@Override
	public void setValue(double value){
		// Kept so that onResize puts the thumb back at this value.
		this.value=value;
		// Before the thumb exists the value is just stored; onResize passes it back through
		// setValue.
		if (thumb==null){
			return;
		}
		// max -> 0; min -> 1; so
		double t = (max-value)/(max-min);
		
		if (t<=0)t=0;
		else if (t>=1)t=1;
		// For example, with range -10..10 and value 5, t = 0.25; with height 120 and thumb 20, y =
		// 25.
		this.thumb.y = (int)Math.round(t*(this.height-thumbSize));
		if (this.isInitialized()) this.repaint();
	}
	public VerticalSlider(MApplet applet) {
		super(applet);
	}
	public VerticalSlider(Component v){super(v);}

	@Override
	protected void onResize() {
		//tracks
		track = new Bounds( (int)(width/2.0)-2 , 0,
				4, height );

		//thumb
		thumb = new SliderThumb(new Bounds(0,0, width, thumbSize));
		thumb.thumbColor=fillColor;
		setValue(value);
	}

}
