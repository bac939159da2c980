package matti.gui.slider;

import matti.geom.Bounds;
import matti.geom.Point;
import matti.gui.Component;
import matti.gui.MApplet;
import matti.util.MathUtils;

/**
 * A horizontal slider gui element. See AbstractSlider  for a superclass
 * 
 * 
 * @see TickedSlider
 * @see VerticalSlider
 * @see AbstractSlider
 */
public class HorizontalSlider extends AbstractSlider {

	protected int thumbSize=20;
	protected int dragOffset=0;
	
	

	/**
	 * get the value of the slider
	 * @return a number between min and max
	 */
	public double getCurrentValue() {
		// For example, width 220, thumb 20 and x=50 gives t=0.25; with range -10..10 that is -5.
		double t = ((double)this.thumb.x)/(width-thumbSize);
		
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
	 * truncates, so x=40 clicked at 45 becomes 42. The thumb stays on the track.
	 */
	@Override
	public void mouseClicked(Point p) {
		//consume if over thumb
		if(thumb.contains(p)) return;
	
		//move halfway
		this.thumb.x += (p.x - thumb.x) * 0.5;
		thumb.x = MathUtils.clampInt(thumb.x, 0, (width-thumbSize));
		this.repaint();
		
		fireDragged(true);
		
		fireValueChanged(true);
		fireReleased(true);
	}
	
	/**
	 * The mouse was moved while pressed down
	 */
	@Override
	public void mouseDragged(Point v) {
		//consume if not over the thumb
		if (!dragging) return;
		
		
		//set the new position, clamp to track
		// dragOffset keeps the grab point under the cursor while the thumb moves.
		thumb.x = MathUtils.clampInt(v.x - dragOffset, 0, (width-thumbSize));
		
		
		this.repaint();
		
			
		fireValueChanged(true);
	}
	
	/**
	 * The mouse was pressed while over the thumb
	 */
	@Override
	public void mousePressed(Point p) {
		this.repaint();
		dragging=thumb.contains(p);
		if (!dragging)return;
		
		// Distance from the thumb's left edge to the press, used by mouseDragged.
		dragOffset = p.x - thumb.x;
		
		this.repaint();//for the positioning
		
		fireDragged(true);
	}
	
	@Override
	public void setValue(double value){
		// Kept so that onResize puts the thumb back at this value.
		this.value=value;
		// Before the thumb exists the value is only stored; onResize applies it through setValue.
		if(thumb==null){
			return;
		}
		//map to 0-1
		double t = (value-min)/(max-min);
		
		if (t<=0)t=0;
		else if (t>=1)t=1;
		
		//because of double->int
		int thumbX = (int)Math.round(t*(width-thumbSize));
		if (thumbX>(width-thumbSize))
			thumbX=width-thumbSize;
		else if (thumbX<0)
			thumbX=0;
		
		this.thumb.x = thumbX;
		if (this.isInitialized()) this.repaint();
	}
	public HorizontalSlider(MApplet applet) {
		super(applet);
	}
	
	public HorizontalSlider(Component v){super(v);}

	@Override
	protected void onResize() {
		//tracks
		track = new Bounds( 0 , (int)(height/2.0)-3,
				width, 4 );

		//thumb
		thumb = new SliderThumb(new Bounds(0,0, thumbSize, height-3));
		// Each resize replaces the thumb, so the color is reapplied here, but an image set on the
		// old thumb does not carry over.
		thumb.thumbColor=fillColor;
		setValue(value);//cycle position correctly
	}

}
