package matti.gui.shape;

import matti.geom.Bounds;
import matti.gui.DefaultFamilyFont;
import matti.gui.MApplet;
import matti.gui.MColor;
import matti.gui.Painter;

/**
 * A rectangle that renders a text.
 * 
 * It adds the following functionality over rect:
 * - support different text aligment for languages that are read from right
 * 
 * NOTE::the default text aligment is centered
 * see the applyAlignment
*/
public class TextLabel extends FramedRect {
  
	private String text;
	private MColor textColor = MColor.black;
	//use centering if both are false
	private boolean rightAligned  = false;
	private boolean leftAligned  = false;
	private boolean borderless=true;
	
	private MColor frameColor    = MColor.silver;
	private MColor markerColor   = MColor.black;
	
	private int markerType = -1; 
		
	private DefaultFamilyFont font = null;
	
	/**
	 * These flags record alignment asked for before an applet exists; setApplet applies them.
	 */
	private boolean pendingAlignment = false, pendingInvertedAlignment = false;


	private MApplet applet;
	private Object[] formatArgs;
	
	
	/**
	 * This also drops any applied alignment, so the text goes back to centered.
	 */
	public void clearPendingAlignment(){
		pendingAlignment = pendingInvertedAlignment = false;
		rightAligned = leftAligned = false;
	}
	
	@Override
	public void draw(Painter g) {
		
		DefaultFamilyFont originalFont = null;
		
		//add support for different fonts
		if (font != null) {
			// The painter's font is swapped only for this draw and put back at the end.
			originalFont = g.getFont();
			g.setFont(font);
		}
		// A borderless label leaves its background unpainted.
		if(!borderless){
			g.setColor(frameColor);
			g.fillRect(this);
		}
		int csX,csY;	

		// Offsets are relative to x. max(0, ...) stops wide text from starting left of the label.
		// For example, width 100 with 60 px of text centered gives 20.
		if (rightAligned)
			csX = Math.max(0,width-g.stringWidth(text));
		else if (leftAligned)
			csX = 0;
		else
			csX = Math.max(0,(width-g.stringWidth(text))/2);
		
		//center the single line vertically
		csY = (height + g.getAscent() - g.getDescent() )/2 ;
		
		// The baseline centers one line. For example, height 30, ascent 12 and descent 3 give
		// (30+12-3)/2 = 19, using integer division.
		g.setColor(textColor);

			
		g.drawString(text,	csX + x,
				csY + y);
		
		g.setColor(markerColor);
		// Marker -1 draws nothing; 0 draws an outline; 1 and 2 draw a 3D rect that differs only in
		// the flag passed.
		switch (markerType) {
			case 0:
				g.drawOutline(this);
				break;
			case 1:
				g.draw3DRect(this,true);
				break;
			case 2:
				g.draw3DRect(this,false);
				break;
		}
		
		if (originalFont != null)
			g.setFont(originalFont);
		
	}	
	
	public MColor getFrameColor() {
		return frameColor;
	}
	
	public DefaultFamilyFont getFont() {
		return font;
	}
	
	
	public String getText() {
		return text;
	}
	
	public MColor getTextColor() {
		return textColor;
	}

	public void useFillMarker() {
		markerType = 0;
	}
	
	public void clearMarker() {
		markerType = -1;
	}
	public void useStrongMarker() {
		markerType = 1;
	}
	public void useWeakMarker() {
		markerType = 2;
	}
	/**
	 * This is the opposite of applyAlignment: left for left-to-right applets, right otherwise.
	 */
	public void applyInvertedAlignment(){
		if (applet == null)
			pendingInvertedAlignment = true;
		else {
			if (this.applet.isLeftToRight()) {
				rightAligned = false;
				leftAligned = true;
			}
			else {
				rightAligned = true;
				leftAligned = false;
			}
		}
	}
	
	/**
	 * Align the text to one side depending on the applet's text direction.
	 * Default aligment is centered leaving space on either side.
	 * If no applet is set yet, the alignment is applied once it is set.
	 */
	public void applyAlignment(){
		if (applet == null)
			pendingAlignment = true;
		else {
			if ((applet != null) && (this.applet.isLeftToRight())) {
				rightAligned = true;
				leftAligned = false;
			}
			else {
				rightAligned = false;
				leftAligned = true;
			}
		}
	}
	
	

	public void setFrameColor(MColor c){		frameColor=c;
	}
	
	public void setMarkerColor(MColor c) {
		markerColor = c;
	}
	
	public void setFont(DefaultFamilyFont font) {
		this.font = font;
	}
	
	public void setApplet(MApplet applet) {
		this.applet = applet;
		
		// The stored text is replaced by its translation. Any arguments saved while no applet was
		// set are formatted in at this point.
		if (text!=null){
			if (formatArgs==null)
				text = applet.translate(text);
			else{
				text = applet.formatTranslated(text, formatArgs);
			}
		}
		
		
		// If both alignment kinds are pending, only the normal one is applied.
		if (pendingAlignment)
			applyAlignment();
		else if (pendingInvertedAlignment)
			applyInvertedAlignment();
	}
	
	public void setText(String text){
		// Null becomes "". Text is translated only when an applet is set and its messages are
		// loaded; otherwise it is stored as given.
		this.text = (text == null) ? "" : ((applet == null || !applet.isMessagesLoaded()) ? text : applet.translate(text));
	}
	
	public void setTextWithInt(String text, int n){
		
		if (text==null){
			this.text="";
			return;
		}
			
		if(applet==null){
			// With no applet yet, the raw text and the number are kept so setApplet can format
			// them later.
			formatArgs=new Object[]{new Integer(n)};
			this.text=text;
		}else{
			this.text = applet.formatTranslatedInt(text, n);
		}
			
	}
	
	public void setTextWithInts(String text, int number1, int number2){
		if (text==null){
			this.text="";
			return;
		}
			
		if(applet==null){
			formatArgs=new Object[]{new Integer(number1),new Integer(number2)};
			this.text=text;
		}else{
			this.text = applet.formatTranslatedInts(text, number1, number2);
		}
	}
	
	public void setTextWithString(String text, String element){
		
		if (text==null){
			this.text="";
			return;
		}
			
		if(applet==null){
			formatArgs=new Object[]{element};
			this.text=text;
		}else{
			this.text = applet.formatTranslatedString(text, element);
		}
	}
	
	/**
	 * 
	 * The color to use when rendering the text.
	 * 
	 * Default is black.
	 * 
	 * @param c	The color
	 */
	public void setTextColor(MColor c){
		textColor = c;
	}
	/**
	 * Set the text color
	 * @param c
	 */
	public void setTextColorCopy(MColor c){
		textColor = c;
	}
	/**
	 * Calling this with true will render a transparent background
	 * on the label, false fills it with the frame color.
	 * 
	 * @param hide 
	 */
	public void setBorderless(boolean hide){
		borderless=hide;
	}
	
	/**
	 * Starts with empty text and empty bounds.
	 */
	public TextLabel(){this("");}
	/**
	 * Create label without any default bounds
	 * @param text
	 */
	public TextLabel(String text){
		setText(text);
	}
	
	public TextLabel(String text, int x, int y, int w, int h){
		super(x,y,w,h);
		setText(text);
	}
	
	public TextLabel(String text, Bounds bounds){
		super(bounds);
		setText(text);
	}

	

}
