package matti.gui.slider;

import matti.geom.Point;
import matti.gui.Component;
import matti.gui.MApplet;
import matti.gui.MColor;
import matti.gui.Painter;
import matti.util.MathUtils;

public class TickedSlider extends HorizontalSlider {

	protected int tickCount=10;
	protected int majorTickStep=5; 
	protected int minorTickStep=1;

	/**
	 * While locked, clicks, drags and mouse moves are all ignored.
	 */
	protected boolean locked2 =false;
	
	public int getThumbPosition(){
		return thumb.x;
	}
	
	@Override
	public void mouseClicked(Point v){
		if (locked2)return;
		//snap to the nearest tick
		long steps = Math.round(((double)v.x)/(width-thumb.width)*tickCount);
		// Worked example: width 220, thumb width 20, tickCount 10, click at x=130 gives 130/200*10
		// = 6.5, which rounds to step 7. Clicks past the end are capped at the last tick.
		if (steps>tickCount)steps=tickCount;
		
		double tickWidth =((double)(width-thumb.width))/tickCount;
		
		// Continuing the example, each tick is 200/10 = 20 px wide, so step 7 puts the thumb at
		// x=140.
		thumb.x = (int)(tickWidth*steps);
		
		this.repaint();
		
		// Order is dragged, then value changed, then released. The dragged listeners are reached
		// only if a drag was already in progress.
		fireDragged(true);
		
		fireValueChanged(true);
		fireReleased(true);
		
	}
	
	@Override
	public void mouseDragged(Point v){
		if (locked2)return;
		
		if (!dragging) return;
		
		//snap to the nearest tick
		long steps = Math.round(((double)v.x)/(width-thumb.width)*tickCount);
		
		double tickWidth =((double)(width-thumb.width))/tickCount;
		
		thumb.x = (int)(tickWidth*steps);
		// Steps are not capped while dragging, so the clamp keeps the thumb between 0 and
		// width-thumb.width.
		thumb.x=MathUtils.clampInt(thumb.x,0,width-thumb.width);
		this.repaint();
		
		fireValueChanged(true);
	}

	@Override
	public void draw(Painter g) {
		g.setColor(MColor.black);
		g.draw3DRect(track,false);
		
		//ticks
		g.setColor(MColor.black);
		
		double tickWidth =((double)(width-thumb.width))/tickCount*majorTickStep;
		
		// Ticks start half a thumb in, so each tick lies under the thumb's centre at that step.
		// The division is integer.
		double current = thumb.width/2;
		
		if (majorTickStep>0){
			for(int i=0; i<=tickCount; i+=majorTickStep){
				g.drawLine((int)Math.round(current), 0, (int)Math.round(current), height);
				
				current+=tickWidth;
			}
		}
		
		tickWidth =((double)(width-thumb.width))/tickCount*minorTickStep;
		current = thumb.width/2;
		
		if(minorTickStep>0){
			for(int i=0; i<=tickCount; i+=minorTickStep){
				// Minor ticks skip positions already drawn as major ticks. With major 5 and minor
				// 1, full-height lines are drawn at 0, 5 and 10, and half-height lines at the
				// others.
				if (majorTickStep<=0 || i%majorTickStep!=0)
					g.drawLine((int)Math.round(current), height/4, (int)Math.round(current), (3*height)/4);

				current+=tickWidth;
			}
		}
		
		thumb.drawThumb(g, dragging);
	}
	@Override
	public void mouseMoved(Point v) {
		if (locked2)return;
		
		if (thumb.contains(v) || track.contains(v)){
			isAppletBusy();
		}else{
			isAppletStarted();
		}
	}
	@Override 
	public double getCurrentValue() {
		// The value is min plus the snapped step times (max-min)/tickCount. For example, with range
		// 0..100 and 10 ticks, step 7 gives 70.
		double tickWidth =(max-min)/tickCount;
		
		long steps = Math.round(((double)thumb.x)/(width-thumb.width)*tickCount);
		
		return min + tickWidth*steps;
	}
	/**
	 * set the number of ticks on this slider. does not affect ticking
	 * 
	 * @param ticks > 0, defaults at 10
	 * 
	 * @see TickedSlider#setTickSteps(int, int)
	 */
	public void setTickCount(int ticks){
		// tickCount is used as a divisor in the position and drawing math, so it must stay above
		// 0.
		tickCount=ticks;
	}
	
	/**
	 * set the ticking pattern of this ticked slider
	 * @param major steps between major ticks
	 * @param minor steps between minor ticks
	 */
	
	public void setTickSteps(int major, int minor){
		majorTickStep=major;
		minorTickStep=minor;		
	}

	@Override
	public void setLocked(boolean b){locked2=b;}
	
	public TickedSlider(MApplet applet) {
		super(applet);
	}
	
	public TickedSlider(Component v){super(v);}
}
