package matti.gui.slider;

import matti.geom.Bounds;
import matti.geom.Point;
import matti.gui.MColor;
import matti.gui.Painter;
import matti.gui.WrappedImage;

/**
 * This rather specialized class is used to render HorizontalSlider and VerticalSlider thumbs
 * 
 * @see HorizontalSlider
 * @see VerticalSlider
 * @see AbstractSlider
 */
public class SliderThumb extends Bounds {

	public MColor thumbColor=MColor.blue;
	
	WrappedImage image = null;
	
	/**
	 * Render the thumb, use the current thumb color.
	 * 
	 * Note that the fill color will not be reset
	 * 
	 * @param g the graphics object to use
	 * @param pressed whether the mouse button was pressed over the thumb
	 */
	public void drawThumb(Painter g, boolean pressed){
		// With no image, draws a gray 3D frame, then the thumb color inset by 3 px on each side.
		// When pressed, it adds a black outline inside that.
		if (image==null){
			g.setColor(MColor.gray);
			g.fill3DRect(x, y, width, height, true);

			g.setColor(thumbColor);
			g.fillRect(new Bounds( x+3,y+3, width-6,height-6));

			if(pressed){
				g.setColor(MColor.black);
				g.drawRect(x+3+2, y+3+2, width-6-5, height-6-6);
			}
		}else{
			// The image is drawn 3 px in from the corner; thumbColor and the pressed state are not
			// used.
			g.drawImage(image, new Point(x+3,y+3 ));
		}
	}
	
	public void setImage(WrappedImage image){
		this.image=image;
	}
	
	public SliderThumb(Bounds rect) {
		super(rect);
	}

}
