/*
 * Base node of a tree of drawable areas owned by an applet. Each component holds a rectangle in
 * its parent's coordinates, Renderable children drawn in order, nested child components, a border,
 * an optional scrolling viewport and listeners. initialize() must run before painting: it derives
 * this component's graphics contexts from the parent's, or from the applet's for a top-level
 * component, runs setupComponent, then initializes nested components and links their coordinators.
 * paint draws content, viewport, border and nested components into the shared offscreen image, and
 * flushToScreen walks up to the top-level component, which copies that image to the screen.
 * destroy releases contexts recursively, and paint draws nothing afterwards until initialize runs
 * again.
 */
package matti.gui;

import java.awt.Graphics;
import java.awt.Image;
import java.text.ParseException;
import java.util.Enumeration;

import matti.Element;
import matti.geom.Bounds;
import matti.geom.Point;
import matti.gui.event.Coordinator;
import matti.gui.control.Event2;
import matti.gui.event.Item;
import matti.gui.control.Listener;
import matti.gui.control.ListenerSet;
import matti.gui.control.Viewport;
import matti.gui.shape.TextLabel;
import matti.util.ComponentEnumeration;
import matti.util.ComponentList;
import matti.util.MathUtils;

public class Component extends Element {
    /**
     * Set by initialize and destroy; paint and flushToScreen only act while initialized is true
     * and destroyed is false.
     */
    boolean initialized;
    boolean destroyed;
    /**
     * When true, paint calls draw after the nested components instead of before, so this
     * component's own content covers them.
     */
    private boolean drawAfterChildren;
    /**
     * Only blocks flushToScreen; drawing into the offscreen buffer still happens.
     * setPaintSuspended pushes the same value down to all nested components.
     */
    boolean paintSuspended;

    MApplet applet;
    Component parent;
    /**
     * Per-component event coordinator; initialize links each nested component's coordinator under
     * this one.
     */
    Coordinator coordinator;
    ListenerSet listeners;

    /**
     * Context clipped and translated to this component inside the applet's shared offscreen image.
     * Nested components create theirs from the parent's, so the whole tree draws into one image.
     */
    private Graphics offscreenGraphics;
    /**
     * Only top-level components get one, taken from the applet's screen context; flushToScreen
     * copies the shared image through it.
     */
    private Graphics screenGraphics;
    /**
     * The applet's offscreen image, passed down the tree. updateBuffers takes a parent's non-null
     * value as the sign that the parent has been initialized.
     */
    private Image screenImage;
    /**
     * When present, a clearing paint copies this image instead of filling with the background
     * colour; createBufferGraphics draws into it through backgroundGraphics.
     */
    private Image backgroundImage;
    private Graphics backgroundGraphics;
    /**
     * Renderable items drawn by paintChildren in draw order. childComponents, by contrast, holds
     * full nested components with their own bounds and buffers.
     */
    private ComponentList children;
    private ComponentList childComponents;
    private Border border;
    /**
     * Non-null only while the content is larger than the component (see setViewSize); it supplies
     * the scroll offset and paints itself after the content.
     */
    private Viewport viewport;

    private MColor background;
    private MColor foreground;
    private MColor borderColor;
    private MColor scrollBackground;

    private DefaultFamilyFont font;
    private boolean visible;
    private boolean doubleBuffered;
    private boolean opaque;
    private boolean locked;

    /**
     * Static switch shared by every component: when true, a top-level flush asks the applet to
     * repaint instead of copying the image directly.
     */
    static boolean useAppletRepaint = false;
    /**
     * Position relative to the parent, or to the applet for a top-level component, and size in
     * pixels. After initialize, setBounds keeps the buffers in step with these fields.
     */
    protected int offsetX, offsetY, width, height;

    /**
     * Creates a top-level component: it is registered in the owner's component list and gets its
     * own coordinator. Bounds start at 0x0, so until setBounds runs, the contexts made by
     * initialize cover no area.
     */
    public Component(MApplet owner) {
        applet = null;
        parent = null;
        coordinator = null;
        listeners = null;
        initialized = false;
        destroyed = false;
        drawAfterChildren = false;
        childComponents = new ComponentList();
        scrollBackground = MColor.paleGray;
        visible = true;
        border = Border.RAISED;
        opaque = false;
        locked = false;
        foreground = MColor.black;
        background = MColor.silver;
        borderColor = MColor.black;
        font = null;
        backgroundImage = null;
        backgroundGraphics = null;
        screenImage = null;
        offscreenGraphics = null;
        screenGraphics = null;
        doubleBuffered = true;
        children = new ComponentList();
        paintSuspended = false;
        // Registration happens in the constructor, so the owner must not be null.
        applet = owner;
        applet.components.add(this);
        coordinator = new Coordinator(this);
        height = 0;
        width = 0;
        offsetY = 0;
        offsetX = 0;
    }

    /**
     * Creates a nested component that takes its parent's applet. It is appended to the parent's
     * childComponents, so it is initialized, painted, shown and destroyed together with the
     * parent.
     */
    public Component(Component comp) {
        applet = null;
        parent = null;
        coordinator = null;
        listeners = null;
        initialized = false;
        destroyed = false;
        drawAfterChildren = false;
        childComponents = new ComponentList();
        scrollBackground = MColor.paleGray;
        visible = true;
        border = Border.RAISED;
        opaque = false;
        locked = false;
        foreground = MColor.black;
        background = MColor.silver;
        borderColor = MColor.black;
        font = null;
        backgroundImage = null;
        backgroundGraphics = null;
        screenImage = null;
        offscreenGraphics = null;
        screenGraphics = null;
        doubleBuffered = true;
        children = new ComponentList();
        paintSuspended = false;
        parent = comp;
        applet = parent.applet;
        parent.childComponents.add(this);
        coordinator = new Coordinator(this);
        height = 0;
        width = 0;
        offsetY = 0;
        offsetX = 0;
    }

    public Border getBorder() {
        return border;
    }

    public MColor getBorderColor() {
        return borderColor;
    }

    public Bounds getBounds() {
        return new Bounds(offsetX, offsetY, width, height);
    }

    public MColor getBackgroundColor() {
        return background;
    }

    public MColor getForegroundColor() {
        return foreground;
    }

    public Component getParent() {
        return parent;
    }

    /**
     * Casts the element at that index. Indexes follow the list's current order, which addChild,
     * registerChild and attachChild can change.
     */
    protected Renderable getChild(int i) {
        return (Renderable) children.elementAt(i);
    }

    public ComponentEnumeration getChildren() {
        return children.enumerate();
    }

    public ComponentEnumeration getVisibleChildren() {
        return children.drawOrder();
    }

    public DefaultFamilyFont getFont() {
        return font;
    }

    public int getHeight() {
        return height;
    }

    public MApplet getApplet() {
        return applet;
    }

    protected int getChildCount() {
        return children.size();
    }

    public Point getLocation() {
        return new Point(offsetX, offsetY);
    }

    public int getWidth() {
        return width;
    }

    /**
     * With a viewport, the width and height are the scrollable content size rather than the
     * visible size; the position stays the component's offset.
     */
    public Bounds getViewBounds() {
        if (viewport != null) {
            return new Bounds(offsetX, offsetY, viewport.getContentWidth(), viewport.getContentHeight());
        } else {
            return getBounds();
        }
    }

    public boolean isBorderInset() {
        return (border.getType() == Border.TYPE_RAISED);
    }

    public boolean isBordered() {
        return (border.getType() != Border.TYPE_NONE);
    }

    /**
     * True keeps any existing non-NONE border and only switches from NONE to RAISED; false always
     * removes the border.
     */
    public void setBordered(boolean flag) {
        if (!flag) {
            setBorder(Border.NONE);
        } else if (!isBordered()) {
            setBorder(Border.RAISED);
        }
    }

    public void setFlatBorder() {
        setBorder(Border.FLAT);
    }

    public void setRaised(boolean flag) {
        setBorder(flag ? Border.RAISED : Border.SUNKEN);
    }

    protected Painter createGraphics() {
        return createBufferGraphics(true);
    }

    /**
     * Needs a background image from setBackgroundImage or resetBackground; before that, after
     * disposeGraphics, or for an image that cannot be drawn into, backgroundGraphics is null and
     * this throws. A true flag clears the whole area to the background colour.
     */
    protected Painter createBufferGraphics(boolean flag) {
        backgroundGraphics.setColor(getBackgroundColor().toAwtColor());
        if (flag) {
            backgroundGraphics.fillRect(0, 0, width, height);
        }
        backgroundGraphics.setFont(font);
        Painter g = new Painter(backgroundGraphics);
        g.setLeftToRight(applet.isLeftToRight());
        return g;
    }

    /**
     * Uses the offscreen context without clearing it, so measuring text never changes the drawn
     * image.
     */
    public int getFontHeight() {
        return createOffscreenGraphics(false).getFontHeight();
    }

    /**
     * Returns a zero offset when there is no viewport, so callers can apply it without checking.
     */
    public Point getScrollOffset() {
        if (viewport != null) {
            return viewport.getOffset();
        } else {
            return new Point(0, 0);
        }
    }

    public int getStringWidth(String s) {
        return createOffscreenGraphics(false).stringWidth(s);
    }

    /**
     * Prepares the offscreen context: sets the background colour and the font and, when flag is
     * true, clears the whole area, either by copying the background image or by filling with the
     * colour. It attaches this component as the painter's interactive target when it implements
     * Interactive. paint checks the result with isValid before drawing.
     */
    protected Painter createOffscreenGraphics(boolean flag) {
        if (offscreenGraphics != null) {
            offscreenGraphics.setColor(getBackgroundColor().toAwtColor());
            if (flag) {
                if (backgroundImage != null) {
                    offscreenGraphics.drawImage(backgroundImage, 0, 0, null);
                } else {
                    offscreenGraphics.fillRect(0, 0, width, height);
                }
            }
            offscreenGraphics.setFont(font);
        }
        Painter g = new Painter(offscreenGraphics);
        g.setLeftToRight(applet.isLeftToRight());
        if (this instanceof Interactive) {
            g.interactive = (Interactive) this;
        }
        return g;
    }

    protected Painter getOffscreenGraphics() {
        return createOffscreenGraphics(true);
    }

    public boolean isOpaque() {
        return opaque;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isAppletBusy() {
        return applet.setHandCursor();
    }

    public boolean isAppletReady() {
        return applet.setCrosshairCursor();
    }

    public boolean isAppletStarted() {
        return applet.setDefaultCursor();
    }

    public boolean hasViewport() {
        return (viewport != null);
    }

    public boolean isShown() {
        return visible;
    }

    /**
     * Moves the component but keeps its size; after initialize this goes through the hide, rebuild
     * and show sequence of setBounds.
     */
    public void setPosition(Point p) {
        setBounds(p.x, p.y, width, height);
    }

    /**
     * Appends the item and then calls attachChild, which moves it to the front of the children
     * list. TextLabel items also receive the applet reference.
     */
    public void addChild(Renderable o) {
        if (o != null) {
            children.add(o);
            attachChild(o);
            if (o instanceof TextLabel) {
                ((TextLabel) o).setApplet(applet);
            }
        }
    }

    /**
     * Moves an item that is already in children to the end of the list; attachChild moves it to
     * the front instead.
     */
    public void registerChild(Renderable o) {
        MathUtils.moveToEnd(children, o);
    }

    public void attachChild(Renderable o) {
        MathUtils.moveToFront(children, o);
    }

    /**
     * Clamps each coordinate into the area inside the border. For a RAISED border on a 100x50
     * component, x=-5 becomes 1 and y=60 becomes 48, which is 50 minus the bottom inset of 2.
     */
    public Point clampToInset(Point p) {
        int l = p.x;
        if (l < border.getLeftInset()) {
            l = border.getLeftInset();
        } else if (l > width - border.getRightInset()) {
            l = width - border.getRightInset();
        }
        int t = p.y;
        if (t < border.getTopInset()) {
            t = border.getTopInset();
        } else if (t > height - border.getBottomInset()) {
            t = height - border.getBottomInset();
        }
        return new Point(l, t);
    }

    /**
     * By default the content is just the Renderable children; subclasses override this to draw
     * more and can call paintChildren themselves.
     */
    protected void draw(Painter painter) {
        paintChildren(painter);
    }

    /**
     * Draws the whole subtree straight into an external Graphics without using the offscreen
     * buffer. A clipped context at this component's offset is filled with the background, content
     * is drawn shifted by the scroll offset, and the viewport and border are drawn unshifted.
     * Visible nested components then recurse with that context as their origin. Unlike paint, it
     * ignores initialized, destroyed and drawAfterChildren.
     */
    public void renderTo(Graphics g) {
        Graphics g2 = g.create(offsetX, offsetY, width, height);
        Painter tile = new Painter(g2);
        tile.setFont(font);
        tile.setColor(background);
        tile.fillRect(new Bounds(0, 0, width, height));
        if (this instanceof Interactive) {
            tile.interactive = (Interactive) this;
        }
        Point viewDelta = new Point(0, 0);
        // Content is shifted by the viewport offset; the reverse translate afterwards restores the
        // origin so the scroll area and border stay fixed.
        if (viewport != null) {
            viewDelta = viewport.getOffset();
            tile.translate(viewDelta);
        }
        draw(tile);
        if (viewport != null) {
            // Scaling by -1 reverses the shift; for example, an offset of (3,7) is undone by
            // translating (-3,-7).
            tile.translate(viewDelta.scale(-1));
            viewport.paint(tile);
        }
        border.paint(tile, this);
        Enumeration childEnum = childComponents.enumerate();
        do {
            if (!childEnum.hasMoreElements()) {
                break;
            }
            Component child = (Component) childEnum.nextElement();
            if (child.isShown()) {
                child.renderTo(g2);
            }
        } while (true);
        g2.dispose();
    }

    /**
     * Draws into the offscreen buffer and, when flushToScreen is true, copies it out. Hidden,
     * uninitialized or destroyed components skip the drawing but still reach flushToScreen, which
     * makes its own checks. Nested components paint after this component's content, viewport and
     * border, so they cover them.
     */
    protected void paint(boolean flushToScreen) {
        if (visible && initialized && !destroyed) {
            // The area is cleared only when double-buffered; otherwise new drawing lands on top of
            // the previous image.
            Painter graphics = createOffscreenGraphics(doubleBuffered);
            if (graphics == null || !graphics.isValid()) {
                System.out.println("Trying to draw into an invalid graphics context");
                return;
            }
            Point viewDelta = new Point(0, 0);
            if (viewport != null) {
                viewDelta = viewport.getOffset();
                graphics.translate(viewDelta);
            }
            if (!drawAfterChildren) {
                draw(graphics);
            }
            // Undoing the content shift first keeps the viewport and border anchored to the
            // component's frame.
            if (viewport != null) {
                graphics.translate(viewDelta.scale(-1));
                viewport.paint(graphics);
            }
            border.paint(graphics, this);
            Enumeration e = childComponents.enumerate();
            // Children paint into the shared offscreen buffer without flushing it themselves.
            do {
                if (!e.hasMoreElements()) {
                    break;
                }
                Component child = (Component) e.nextElement();
                child.paint(false);
            } while (true);
            if (drawAfterChildren) {
                draw(graphics);
            }
        }
        if (flushToScreen) {
            flushToScreen();
        }
    }

    protected void setDrawAfterChildren(boolean flag) {
        drawAfterChildren = flag;
    }

    /**
     * Draws only visible items, in the order drawOrder returns. It is final, so every subclass
     * keeps this traversal.
     */
    protected final void paintChildren(Painter painter) {
        ComponentEnumeration e = children.drawOrder();
        do {
            if (!e.hasMoreElements()) {
                break;
            }
            Renderable child = (Renderable) e.nextElement();
            if (child.isVisible()) {
                child.draw(painter);
            }
        } while (true);
    }

    public void removeChild(Renderable o) {
        this.children.remove(o);
    }

    public void clearChildren() {
        this.children.clear();
    }

    /**
     * Afterwards createBufferGraphics cannot be used until a new background image is set, and
     * clearing paints fall back to the colour fill.
     */
    public void disposeGraphics() {
        if (backgroundGraphics != null) {
            backgroundGraphics.dispose();
        }
        backgroundGraphics = null;
        backgroundImage = null;
    }

    /**
     * Returns false when no listener was ever added; otherwise returns the ListenerSet's dispatch
     * result.
     */
    public boolean handleEvent(Event2 event) {
        if (listeners == null) {
            return false;
        }
        return listeners.dispatch(event);
    }

    /**
     * The listener set is created only on the first add.
     */
    public void addListener(Listener listener) {
        if (listeners == null) {
            listeners = new ListenerSet();
        }
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public String formatNumber(double d) {
        return applet.formatNumber(d);
    }

    public String formatNumberDigits(double d, int places) {
        return applet.formatDecimals(d, places);
    }

    public String formatNumberDigitsGrouped(double d, int places, boolean grouping) {
        return applet.formatDecimalsOptional(d, places, grouping);
    }

    public String formatNumberPattern(double d, String pattern) {
        return applet.formatPattern(d, pattern);
    }

    public double parseNumber(String s) throws ParseException {
        return applet.parseNumber(s);
    }

    public WrappedImage loadImage(String s) {
        return applet.loadImageFor(this, s);
    }

    /**
     * Tests the point against the rectangle in parent coordinates, because offsetX and offsetY are
     * relative to the parent. Nested components are not consulted.
     */
    public boolean hitTest(Point p) {
        return new Bounds(offsetX, offsetY, width, height).contains(p);
    }

    /**
     * Synchronized on the component, like destroy, so a repaint and a destroy of the same
     * component do not interleave. It always flushes to the screen.
     */
    public final synchronized void repaint() {
        paint(true);
    }

    public void requestAppletRedraw() {
        applet.setTextCursor();
    }

    public void registerItem(Item item) {
        applet.requestInputFocus(item);
    }

    public void requestRepaint() {
        repaint();
    }

    public void flushApplet() {
        applet.notifyDirty();
    }

    /**
     * Clears initialized first, so paint and flushToScreen stop drawing straight away. It then
     * releases this component's contexts, with failures only logged in debug mode, destroys nested
     * components depth-first, and sets destroyed last.
     */
    public synchronized void destroy() {
        initialized = false;
        try {
            if (screenGraphics != null) {
                screenGraphics.dispose();
                screenGraphics = null;
            }
            if (offscreenGraphics != null) {
                offscreenGraphics.dispose();
                offscreenGraphics = null;
            }
            disposeGraphics();
        } catch (Exception e) {
            if (applet.debug) {
                System.out.println("DEBUG:: caught exception at: MComponent.destroy()!\n" + e.getMessage());
            }
        }
        ComponentEnumeration childEnum = childComponents.enumerate();
        while (childEnum.hasMoreElements()) {
            Component child = (Component) childEnum.nextElement();
            child.destroy();
        }
        destroyed = true;
    }

    /**
     * Replaces the background image with a fresh one at the current size, filled with the
     * background colour.
     */
    public void resetBackground() {
        if (backgroundGraphics != null) {
            backgroundGraphics.dispose();
        }
        setBackgroundImage(new WrappedImage(applet.createImage(width, height)));
        backgroundGraphics.setColor(getBackgroundColor().toAwtColor());
        backgroundGraphics.fillRect(0, 0, width, height);
    }

    public void setAutoRedraw(boolean flag) {
        coordinator.setAutoRedraw(flag);
    }

    /**
     * Takes the AWT image out of its wrapper and opens a context on it. When getGraphics throws,
     * the context stays null and the exception is logged only in debug mode.
     */
    public void setBackgroundImage(WrappedImage image) {
        if (backgroundGraphics != null) {
            backgroundGraphics.dispose();
        }
        backgroundImage = image.image;
        try {
            backgroundGraphics = backgroundImage.getGraphics();
        } catch (Exception e) {
            backgroundGraphics = null;
            if (applet.debug) {
                System.out.println("DEBUG:: caught exception at: MComponent.addBackgroundImage(MImage)!\n" + e.getMessage());
            }
        }
    }

    public void setBackgroundColor(MColor backgroundColor) {
        background = backgroundColor;
    }

    /**
     * Null is rejected. An existing viewport is told to update so that it picks up the new border.
     */
    public void setBorder(Border border) {
        if (border == null) {
            throw new IllegalArgumentException("Border cannot be null");
        }
        this.border = border;
        if (viewport != null) {
            viewport.update();
        }
    }

    public void setBorderColor(MColor borderColor) {
        this.borderColor = borderColor;
    }

    /**
     * Creates a viewport only when the content is larger than the component in either direction;
     * for example, 300x200 content in a 250x250 component needs one. Content that fits discards
     * the viewport together with its scroll position.
     */
    public void setViewSize(int width, int height) {
        if (this.width < width || this.height < height) {
            updateScrollState(true);
            viewport.setContentSize(width, height);
        } else {
            updateScrollState(false);
        }
    }

    public void setShown(boolean flag) {
        applyShown(flag, true);
    }

    /**
     * outermost is true only for the outermost call. Child components always get false, so only the
     * outermost component erases or repaints, and each child's flag is updated before the
     * parent's. Before initialize or after destroy, only the flag changes.
     */
    protected void applyShown(boolean shown, boolean outermost) {
        ComponentEnumeration e = childComponents.enumerate();
        while (e.hasMoreElements()) {
            try {
                Component child = (Component) e.nextElement();
                child.applyShown(shown, false);
            } catch (Exception ex) {
                if (applet.debug) {
                    System.out.println("DEBUG:: caught exception at: MComponent.setVisible(boolean,boolean)!\n" + ex.getMessage());
                }
            }
        }
        if (!initialized || destroyed) {
            this.visible = shown;
            return;
        }
        // A focused component that becomes hidden releases input focus, so input no longer goes to
        // a hidden component.
        if (!shown && getApplet().eventDispatcher.getFocused() == this) {
            getApplet().requestInputFocus(null);
        }
        if (!outermost) {
            visible = shown;
            return;
        }
        // Hiding fills the area with the parent's background colour, or the applet's for a
        // top-level component. A top-level component copies the result to the screen through its
        // screen context; a nested one flushes through its parent.
        if (!shown && visible) {
            visible = false;
            MColor bgColor = parent != null ? parent.background : new MColor(applet.getBackground());
            Painter g = createOffscreenGraphics(false);
            g.setColor(bgColor);
            g.fillRect(new Bounds(0, 0, width, height));
            if (screenGraphics != null) {
                screenGraphics.drawImage(screenImage, -offsetX, -offsetY, null);
            } else if (parent != null) {
                parent.flushToScreen();
            }
        } else {
            // Showing, or hiding an already hidden component, sets the flag and repaints. In the
            // hidden case paint draws nothing and only flushes.
            visible = shown;
            repaint();
        }
    }

    public void setLocked(boolean flag) {
        locked = flag;
    }

    public void setFlags(boolean opaque, boolean locked) {
        this.opaque = opaque;
        this.locked = locked;
    }

    public void setDoubleBuffered(boolean flag) {
        doubleBuffered = flag;
    }

    public void setFont(DefaultFamilyFont font) {
        this.font = font;
    }

    public void setForegroundColor(MColor foregroundColor) {
        foreground = foregroundColor;
    }

    /**
     * Before initialize, only the fields change. Afterwards the component is hidden, which erases
     * its old area, then moved; onResize runs only if the width or height changed; the contexts
     * are rebuilt for the new rectangle; and the component is shown again, which repaints it.
     * Moving from (0,0,50,20) to (10,0,50,20) therefore skips onResize but still rebuilds the
     * buffers.
     */
    public void setBounds(int l, int t, int w, int h) {
        if (initialized) {
            boolean wasShown = visible;
            if (wasShown) {
                setShown(false);
            }
            boolean resized = w != width || h != height;
            offsetX = l;
            offsetY = t;
            width = w;
            height = h;
            if (resized) {
                onResize();
            }
            updateBuffers();
            if (wasShown) {
                setShown(true);
            }
        } else {
            offsetX = l;
            offsetY = t;
            width = w;
            height = h;
        }
    }

    public void setSize(int w, int h) {
        setBounds(offsetX, offsetY, w, h);
    }

    public void setBounds(Bounds b) {
        setBounds(b.x, b.y, b.width, b.height);
    }

    public void scrollClamped(Point p) {
        if (viewport != null) {
            Point clampOffset = p.offset(MathUtils.halfRandom(width), MathUtils.halfRandom(height));
            viewport.setOffset(clampOffset);
        }
    }

    public void clampScroll() {
        if (viewport != null) {
            Point viewCenter = new Point(viewport.getContentWidth(), viewport.getContentHeight());
            viewport.setOffset(viewCenter);
        }
    }

    /**
     * Hook run on each initialize, after the contexts and font are ready and before nested
     * components are initialized. Exceptions thrown from it are logged and do not stop
     * initialization.
     */
    protected void setupComponent() {
        repaint();
    }

    /**
     * Hook called by setBounds only after initialize and only when the size changed, before the
     * buffers are rebuilt.
     */
    protected void onResize() {
    }

    public void setScrollBackground(MColor scrollBackground) {
        this.scrollBackground = scrollBackground;
    }

    public void setScrollOffset(Point p) {
        if (viewport != null) {
            viewport.setOffset(p);
        }
    }

    public void resetScroll() {
        if (viewport != null) {
            viewport.setOffset(new Point(0, 0));
        }
    }

    /**
     * A top-level component recreates both contexts. A nested one recreates only the offscreen
     * context, and only when the parent has a screen image, which the parent receives in
     * initialize(). Initialized nested components then recreate theirs from the new one. Errors
     * while disposing are ignored.
     */
    private final void updateBuffers() {
        try {
            if (screenGraphics != null) {
                screenGraphics.dispose();
            }
            if (offscreenGraphics != null) {
                offscreenGraphics.dispose();
            }
        } catch (Exception e) {
        }
        if (parent == null) {
            screenGraphics = applet.screenGraphics.create(offsetX, offsetY, width, height);
            offscreenGraphics = applet.offscreenGraphics.create(offsetX, offsetY, width, height);
        } else if (parent.screenImage != null) {
            offscreenGraphics = parent.offscreenGraphics.create(offsetX, offsetY, width, height);
        }
        ComponentEnumeration e = childComponents.enumerate();
        while (e.hasMoreElements()) {
            Component child = (Component) e.nextElement();
            if (child.initialized) child.updateBuffers();
        }
    }

    /**
     * Keeps the coordinator's viewport reference in step. True reuses an existing viewport; false
     * drops it, losing the scroll offset and content size.
     */
    private final void updateScrollState(boolean flag) {
        if (flag) {
            if (viewport == null) {
                viewport = new Viewport(this, scrollBackground);
            }
            if (coordinator != null) {
                coordinator.setViewport(viewport);
            }
        } else {
            viewport = null;
            if (coordinator != null) {
                coordinator.setViewport(null);
            }
        }
    }

    /**
     * Can be called again: both flags reset, contexts are recreated for the current bounds, and a
     * plain 16-point TimesRoman font is set only if none was given. Nested components are hidden
     * first if this one is hidden, then initialized and linked into this coordinator. The
     * coordinator joins the applet's handler, or the parent's coordinator, only once the applet
     * has started. The final repaint draws the subtree and flushes it.
     */
    public void initialize() {
        initialized = false;
        destroyed = false;
        if (parent == null) {
            screenGraphics = applet.screenGraphics.create(offsetX, offsetY, width, height);
            screenImage = applet.offscreenImage;
            offscreenGraphics = applet.offscreenGraphics.create(offsetX, offsetY, width, height);
        } else {
            screenImage = parent.screenImage;
            offscreenGraphics = parent.offscreenGraphics.create(offsetX, offsetY, width, height);
        }
        font = font == null ? new DefaultFamilyFont("TimesRoman", DefaultFamilyFont.PLAIN, 16) : font;
        initialized = true;
        if (!destroyed) {
            try {
                setupComponent();
            } catch (Exception e) {
                MathUtils.logException(e);
                if (applet.debug) {
                    System.out.println("DEBUG:: caught exception at: MComponent.initialize()!\n" + e.getMessage());
                    new Exception().printStackTrace();
                }
            }
        }
        ComponentEnumeration e = childComponents.enumerate();
        while (e.hasMoreElements()) {
            Component child = (Component) e.nextElement();
            if (!visible) {
                child.setShown(false);
            }
            child.initialize();
            coordinator.addChild(child.coordinator);
        }
        if (viewport != null) {
            coordinator.setViewport(viewport);
        }
        if (applet.isStarted()) {
            if (parent == null) {
                applet.handler.addChild(coordinator);
            } else {
                parent.coordinator.addChild(coordinator);
            }
        }
        repaint();
    }

    /**
     * Nested components delegate upward, so only the top-level component copies to the screen, and
     * it copies its whole rectangle, nested areas included. A suspended, uninitialized or
     * destroyed component stops the chain at its own level.
     */
    protected void flushToScreen() {
        if (!initialized || destroyed || paintSuspended) {
            return;
        }
        if (parent != null) {
            parent.flushToScreen();
        } else if (visible && offscreenGraphics != null) {
            if (useAppletRepaint) {
                getApplet().repaint();
            } else {
                // The shared image is drawn at the negated offset so this component's region lands
                // at 0,0 of its screen context; a component at (40,10) draws the image at
                // (-40,-10).
                screenGraphics.drawImage(screenImage, -offsetX, -offsetY, null);
            }
        }
    }

    /**
     * Applies the flag to the whole subtree of nested components.
     */
    public void setPaintSuspended(boolean flag) {
        paintSuspended = flag;
        ComponentEnumeration e = childComponents.enumerate();
        while (e.hasMoreElements()) {
            ((Component) e.nextElement()).setPaintSuspended(flag);
        }
    }
}
