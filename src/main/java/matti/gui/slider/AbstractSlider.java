package matti.gui.slider;

import matti.geom.Bounds;
import matti.geom.Point;
import matti.gui.BaseMouseComponent;
import matti.gui.Border;
import matti.gui.Component;
import matti.gui.MApplet;
import matti.gui.MColor;
import matti.gui.Painter;

/**
 * A slider GUI element
 */
public abstract class AbstractSlider extends BaseMouseComponent{
	//
	//the thumb style
	//
	protected MColor fillColor = MColor.blue;
	
	/**
	 * The onDragged hook always runs, but listeners hear sliderDragged only while a drag is in
	 * progress. On a click off the thumb, dragging is false, so only the hook runs.
	 */
	protected void fireDragged(boolean v){
		onDragged();
		if(!dragging)return;
		for(int i=0; i<listenerCount; i++){
			listeners[i].sliderDragged(this);
		}
	}

	//
	//notify the listeners when something happens
	//
	protected void fireReleased(boolean v){
		onReleased();
		for(int i=0; i<listenerCount; i++){
			listeners[i].sliderReleased(this);
		}
	}
	
	protected void fireValueChanged(boolean v){
		// Every move of the thumb ends here, so value follows it and onResize keeps it.
		value=getCurrentValue();
		onValueChanged();
		for(int i=0; i<listenerCount; i++){
			listeners[i].sliderValueChanged(this);
		}
	}
	
	//the track the thumb moves along
	protected Bounds track;
	/**
	 * Only the first listenerCount slots are in use; the slots after them stay unused until
	 * addListener fills them.
	 */
	private SliderListener[] listeners;
	private int listenerCount;		
	protected double min, max, value;
	//the thumb thats showing currentValue
	protected SliderThumb thumb = null;
	//whether the thumb is pressed on
	protected boolean dragging;

	/**
	 * set the color of the slider thumb.
	 * @param color
	 */
	public void setThumbColor(MColor color){
		// Before the subclass builds a thumb, the color is only stored here; onResize copies
		// fillColor into each new thumb.
		if (thumb==null){
			//applied when the thumb gets created
			fillColor=color;
			return;
		}
		
		thumb.thumbColor=color;
		//keep note of the thumb color for thumbs created later
		fillColor=color;
	}
	
	public double getMax() {return max;}
	public double getMin() {return min;}

	public void setRange(double min, double max){
		// A range with max <= min is ignored and the previous range stays, so max-min stays
		// positive as a divisor in setValue and getCurrentValue. For example, setRange(5, 5)
		// changes nothing.
		if (max <= min) return;
		//TODO::invalid setting, print warning?
		this.min=min;
		this.max=max;
	
	}

	/**
	 * get the numeric value that the thumb position shows
	 * @return the value
	 */
	public abstract double getCurrentValue();

	@Override
	public void mouseExited(Point v) {
		isAppletStarted();// remove the previously set cursor
	}

	@Override
	public void mouseMoved(Point v) {
		// The thumb and track are built by the subclass's onResize, so this expects that to have
		// run first.
		if (thumb.contains(v) || track.contains(v)){
			isAppletBusy();
		}else{
			isAppletStarted();
		}
	}
	
	@Override
	public void mouseReleased(Point v){
		// Release is fired before dragging is cleared, so an onReleased override still sees the
		// drag flag set.
		fireReleased(true);
		dragging=false;
		repaint();
	}
	
	/**
	 * this can be used to set the slider's numeric output value, i.e. "thumb position"
	 * 
	 * the implementation will keep the number in bounds automatically
	 * 
	 * @param value a number between min and max
	 */
	public abstract void setValue(double value);



	protected void onDragged(){/*override*/}
	protected void onValueChanged(){/*override*/ }
	protected void onReleased(){/*override*/}
	/**
	 * add a listener for this slider. no duplicates are added
	 * @param listener the listener
	 */
	public void addListener(SliderListener listener){
		//make sure the listener isn't already there
		for(int i=0; i<listenerCount; i++)if (listener==listeners[i])return;

		//not found, extend the array as necessary
		if(listenerCount==listeners.length){
			// Grows by 10 slots and copies the listeners in use, keeping their order; an 11th
			// listener moves the array from 10 to 20 slots.
			SliderListener[] tmp = new SliderListener[listenerCount+10];
			for(int i = 0; i < listenerCount; i++){
				tmp[i] = listeners[i];
			}
			listeners = tmp;
		}
		//append the listener
		listeners[listenerCount++] = listener;
	}
	
	
	protected AbstractSlider(MApplet applet) {
		super(applet);
		dragging=false;

		// Default range is -10..10, with a starting value of 0 at its midpoint.
		setRange(-10, 10);
		value=0;
		setBorder(Border.NONE);
		// addListener relies on this array existing, so both constructors create it.
		listeners=new SliderListener[10];
		listenerCount=0;
		setBackgroundColor(MColor.silver);
	}
	protected AbstractSlider(Component container) {
		super(container);
		dragging=false;

		setRange(-10, 10);
		value=0;
		setBorder(Border.NONE);
		listeners=new SliderListener[10];
		listenerCount=0;
		setBackgroundColor(MColor.silver);
	}

	@Override
	protected void draw(Painter g) {
		g.setColor(MColor.black);
		g.draw3DRect(track,false);
		
		// The thumb is painted after the track so it sits on top, with the pressed look while
		// dragging.
		thumb.drawThumb(g, dragging);
	}
	
}
