package matti.gui.control;

import matti.geom.Bounds;
import matti.geom.Point;
import matti.gui.Border;
import matti.gui.Component;
import matti.gui.MColor;
import matti.gui.Painter;

/**
 * Scrolls a component's content when it is larger than the component. The offset is the shift
 * applied to the content when it is drawn, so it runs from 0 down to the view size less the
 * content size. Scroll bars sit inside the border, along the bottom and the right edge.
 */
public class Viewport {

    private static final int BAR = 10;

    private Component owner;
    private MColor scrollBackground;
    private int contentWidth, contentHeight;
    private Point offset = new Point(0, 0);
    /** Set while a bar is dragged: where the drag began, and the offset then. */
    private Point dragStart, dragOffset;
    private boolean horizontalDrag;

    public void setContentSize(int width, int height) {
        contentWidth = width;
        contentHeight = height;
        update();
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public Point getOffset() {
        return new Point(offset.x, offset.y);
    }

    /**
     * Clamped so that the content always covers the view.
     */
    public void setOffset(Point p) {
        offset = new Point(clamp(p.x, viewWidth() - contentWidth), clamp(p.y, viewHeight() - contentHeight));
    }

    /**
     * Clamps the offset again after the component's border or size changed.
     */
    public void update() {
        setOffset(offset);
    }

    public void paint(Painter g) {
        g.setColor(scrollBackground);
        if (hasHorizontalBar()) {
            g.fillRect(horizontalBar());
            Bounds thumb = horizontalThumb();
            g.setColor(MColor.gray);
            g.fill3DRect(thumb.x, thumb.y, thumb.width, thumb.height, true);
            g.setColor(scrollBackground);
        }
        if (hasVerticalBar()) {
            g.fillRect(verticalBar());
            Bounds thumb = verticalThumb();
            g.setColor(MColor.gray);
            g.fill3DRect(thumb.x, thumb.y, thumb.width, thumb.height, true);
        }
    }

    /**
     * Starts a drag when p, in the component's coordinates, is on a scroll bar.
     */
    public boolean startDrag(Point p) {
        horizontalDrag = hasHorizontalBar() && horizontalBar().contains(p);
        if (!horizontalDrag && !(hasVerticalBar() && verticalBar().contains(p))) return false;
        dragStart = p;
        dragOffset = offset;
        return true;
    }

    /**
     * Moves the bar that is dragged with the pointer, scrolling the content with it.
     */
    public void dragTo(Point p) {
        if (horizontalDrag) {
            int free = viewWidth() - horizontalThumb().width;
            if (free > 0) setOffset(new Point(dragOffset.x - (p.x - dragStart.x) * (contentWidth - viewWidth()) / free, offset.y));
        } else {
            int free = viewHeight() - verticalThumb().height;
            if (free > 0) setOffset(new Point(offset.x, dragOffset.y - (p.y - dragStart.y) * (contentHeight - viewHeight()) / free));
        }
    }

    private static int clamp(int value, int min) {
        if (value > 0) return 0;
        return Math.max(value, Math.min(0, min));
    }

    private int innerWidth() {
        return owner.getWidth() - owner.getBorder().getLeftInset() - owner.getBorder().getRightInset();
    }

    private int innerHeight() {
        return owner.getHeight() - owner.getBorder().getTopInset() - owner.getBorder().getBottomInset();
    }

    private boolean hasHorizontalBar() {
        return contentWidth > innerWidth();
    }

    private boolean hasVerticalBar() {
        return contentHeight > innerHeight();
    }

    private int viewWidth() {
        return innerWidth() - (hasVerticalBar() ? BAR : 0);
    }

    private int viewHeight() {
        return innerHeight() - (hasHorizontalBar() ? BAR : 0);
    }

    private Bounds horizontalBar() {
        Border b = owner.getBorder();
        return new Bounds(b.getLeftInset(), owner.getHeight() - b.getBottomInset() - BAR, viewWidth(), BAR);
    }

    private Bounds verticalBar() {
        Border b = owner.getBorder();
        return new Bounds(owner.getWidth() - b.getRightInset() - BAR, b.getTopInset(), BAR, viewHeight());
    }

    private Bounds horizontalThumb() {
        Bounds bar = horizontalBar();
        int length = Math.max(BAR, bar.width * bar.width / contentWidth);
        int range = contentWidth - bar.width;
        bar.x += range <= 0 ? 0 : -offset.x * (bar.width - length) / range;
        bar.width = length;
        return bar;
    }

    private Bounds verticalThumb() {
        Bounds bar = verticalBar();
        int length = Math.max(BAR, bar.height * bar.height / contentHeight);
        int range = contentHeight - bar.height;
        bar.y += range <= 0 ? 0 : -offset.y * (bar.height - length) / range;
        bar.height = length;
        return bar;
    }

    public Viewport(Component owner, MColor scrollBackground) {
        this.owner = owner;
        this.scrollBackground = scrollBackground;
    }
}
