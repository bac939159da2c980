package matti.gui.shape;

import matti.geom.Bounds;
import matti.geom.DoubleRect;
import matti.geom.Point;
import matti.geom.Segment;
import matti.gui.Component;
import matti.gui.Interactive;
import matti.gui.Painter;
import matti.gui.VisibleElement;
import matti.gui.WrappedImage;

public class TrashIcon extends VisibleElement {

	private static final int ICON_WIDTH = 31;
	private static final int ICON_HEIGHT = 31;

	private WrappedImage pressedImage;
	private WrappedImage normalImage;
	
	private Component parent;
	
	private boolean hovered = false;
	
	Bounds bounds;

	public boolean isOverPoint(Segment p){
		// The point is converted to screen coordinates through the parent, so the parent must be
		// an Interactive for this and isOverShape.
		return bounds.contains(((Interactive)parent).toScreenPoint(p));
	}
	
	public boolean isOverShape(DoubleRect shape){
		return bounds.intersects(((Interactive)parent).toScreenRect(shape));
	}


	/**
	 * Expects screen coordinates, which are compared with the bounds directly.
	 */
	public boolean isOverMouse(Point p){
		return bounds.contains(p);
	}
	
	public boolean isOverRect(Bounds area){
		return bounds.intersects(area);
	}

	public void draw(Painter g){
		// While hovered, the pressed image is shown.
		if(hovered)
			g.drawImage(pressedImage,bounds.getPosition());
		else
			g.drawImage(normalImage,bounds.getPosition());
	}

	public void setHovered(boolean bo){
		hovered = bo;
	}

	/**
	 * Creates the normal TrashIcon: at the bottom right corner
	 *
	 * Self adding functionality means you don't have to add this to parent,
	 * you only have to not forget about it.
	 *
	 * @param parent		where to find other objects
	 */
	public TrashIcon(Component parent) {
		this.parent = parent;
		pressedImage = parent.loadImage("Trash_D.gif");
		normalImage = parent.loadImage("Trash_N.gif");

		
		// The icon keeps a 2 px margin. For example, a 400x300 parent puts it at (367,267).
		int space = 2;
		//get x,y
		int x = parent.getWidth() - ICON_WIDTH - space;
		int y = parent.getHeight() - ICON_HEIGHT - space;
		
		// The bounds are fixed at construction and do not follow later parent resizes.
		bounds = new Bounds(x,y, ICON_WIDTH, ICON_HEIGHT);
		
		//add functionality
		parent.addChild(this);
	}
	
	/**
	 * Creates a TrashIcon at the given position
	 *
	 * Self adding functionality means you don't have to add this to parent,
	 * you only have to not forget about it.
	 *
	 * @param parent		where to find other objects
	 * @param position the position of the top left corner
	 */
	public TrashIcon(Component parent, Point position) {
		this.parent = parent;
		pressedImage = parent.loadImage("Trash_D.gif");
		normalImage = parent.loadImage("Trash_N.gif");

		//get x,y
		bounds = new Bounds(position.x, position.y, ICON_WIDTH, ICON_HEIGHT);
		
		//add functionality
		parent.addChild(this);
	}
	
}
