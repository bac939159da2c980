/*
 * Implements a single-line editable text field that is drawn through a Painter and driven by mouse
 * and key messages. The text, a caret index (caretPos) and a selection anchor together define the
 * selection as the range between the two indexes. updateCaretPosition turns the alignment and the
 * caret index into pixel positions textX and caretX, and draw uses those positions. Key handling
 * edits the text, notifies each registered TextInputListener, then recomputes the caret and
 * repaints. setupComponent must run before pixel positions are valid, because it computes the
 * baseline textY and the ascent height textHeight.
 */
package matti.gui;

import java.awt.Event;
import java.text.NumberFormat;
import java.util.Enumeration;

import matti.geom.Point;
import matti.gui.event.Item;
import matti.gui.event.KeyMessage;
import matti.util.ComponentList;

/**
 * Experimental class can be used as base class for text editors etc.
 */


public class TextInput extends BaseMouseComponent implements Item {

   public static final int ALIGN_LEFT = 1;
   public static final int ALIGN_CENTER = 2;
   public static final int ALIGN_RIGHT = 3;

   private static final int DEFAULT_FONT_SIZE = 14;

   private boolean caretVisible = false;
   private boolean focused = false;
   private boolean enabled = true; 
   private int alignment = ALIGN_LEFT;
   /**
    * Horizontal inset in pixels for left-aligned text, for right-aligned text in a bordered field,
    * and for the caret when there is no text.
    */
   private int padding = 4;

   protected int textX = 0;
   protected int textY = 0;
   protected int textHeight = 0;
   /**
    * padding is declared above this field, so its value of 4 is already set here; the caret starts
    * at the left inset.
    */
   protected int caretX = padding;

   private MColor textColor      = MColor.black;
   private MColor disabledTextColor = MColor.gray;

   protected ComponentList listeners3 = new ComponentList();

   private String text;
   private int caretPos=0;
   /**
    * Whenever selectionAnchor differs from caretPos, the characters between the smaller and the
    * larger index are selected; when they are equal, nothing is selected.
    */
   private int selectionAnchor=0; // to manage selections

   /**
    * Set only in mousePressed, so placeCaretAt called from mouseDragged measures with the painter
    * and textLength from the last press.
    */
   private Painter graphics; // stored here to measure string widths when handling mouse commands
   private int textLength; // for caret placement

   private final void init(String text) {
      this.text = text;
      setBorder(Border.SUNKEN);
      setBackgroundColor(MColor.white);
      setFont(new DefaultFamilyFont(DEFAULT_FONT_SIZE));
   }

   public void addListener(TextInputListener listener) {
      listeners3.add(listener);
   }

   /**
    * Use blinkCaret to flash a cursor inside text field.
    * Caller must call this regularly, eg. once in half a second.
    * This method is only necessary if the text input field has focus,
    * which can be checked using the isFocused method.
    */
   
   public void blinkCaret() {
      // Hidden fields do not toggle, so the caret state stays fixed until the field is shown
      // again.
      if(isShown()) {
         caretVisible = !caretVisible;
         repaint();
      }
   }

   public boolean canGainFocus() {
      return enabled && isShown();
   }

   public void clear() {
      // A null text resets caret and anchor to 0 through updateCaretPosition, and every editing
      // method then treats the field as empty.
      text = null;
      updateCaretPosition();
      repaint();
   }

   /** 
    * @param a One of ALIGN_LEFT, ALIGN_CENTER, and ALIGN_RIGHT
    */
   
   public void setAlignment(int a) {
      this.alignment = a;
      if(isInitialized() && isShown()) {
         updateCaretPosition();
         repaint();
      }
   }

   public void gainFocus() {
      focused = true;
      caretVisible = true;
      repaint(); // ensure focus painting repaint
   }

   /**
    * @return a Double, if this text input field contains a floating point value, else null
    */
   
   public Double getDouble() {
      String text = getText();
      if(text == null) return null;
      // NumberFormat uses the applet locale's decimal separator, and parse reads only the leading
      // number, so "12abc" gives 12.0; an unparsable start returns null.
      NumberFormat format = NumberFormat.getInstance(getApplet().getLocale());
      try {
         Number n = format.parse(text);         
         return new Double(n.doubleValue());
      } catch(Exception e) {
         return null;
      }
   }

   /**
    * @return an Integer, if this text input field contains an integer, else null
    */
   
   public Integer getInteger() {
      String text = getText();
      if(text == null) return null;

      try {
         // Integer.valueOf is strict, so surrounding spaces or a decimal point make this return
         // null.
         return Integer.valueOf(text);
      } catch (NumberFormatException nf) {
         return null;
      }   
   }

   public String getText() { return text; }
   public MColor getTextColor() { 
      return enabled ? textColor : disabledTextColor;
   }

   public boolean isFocused() { 
      return focused; 
   }

   public boolean hasText() { return text != null; }

   public void textChanged(String text) { 
      repaint();
   }

   public boolean isInputEnabled() { return enabled; }
   public boolean isInteger() { return getInteger() != null; }

   public void loseFocus() { 
      focused = false;
      caretVisible = false;
      repaint();
   }

   public void mouseEntered(Point p) {
      if(enabled)
         requestAppletRedraw();
   }

   public void mouseExited(Point p) {
      isAppletStarted();
   }

   public void mousePressed(Point p) {
      if(! enabled) return;
      graphics = getOffscreenGraphics();
      graphics.setFont(getFont());
      textLength = text == null ? 0 : text.length();

      // When the field is not yet focused, no repaint happens here.
      if(! focused) getApplet().requestInputFocus(this);

      placeCaretAt(p.x);
      // Dropping the anchor at the press point makes a following drag select from here to the drag
      // position.
      selectionAnchor = caretPos;
      caretVisible = true;
      if(focused) repaint();

   }

   public void mouseDragged(Point pt) {
      if(! enabled) return;
      if(! focused) return;
      // extend selection
      placeCaretAt(pt.x);
      repaint();
   }
   
   /**
    * Helper method to place caret inside text field based on X-coordinate
    */

   private final void placeCaretAt(int x) {
      if(text == null) return;
      caretX = textX;
      caretPos = 0;

      // Adds character widths one by one until the running x reaches the click point. With
      // characters 7 pixels wide and textX 4, a click at x 20 stops after three characters (x 25),
      // so caretPos is 3.
      while(caretX<x && caretPos < textLength) {
         caretX += graphics.stringWidth(""+text.charAt(caretPos));
         caretPos++;
      }      
   }

   /**
    * Remove character before caret position
    */
         
   public void deleteBackward() {
      if(text == null) return;
      // With no selection, removes one character: "abcd" with caret 2 becomes "acd" with caret 1.
      // With a selection, removes the selected range instead.
      if(selectionAnchor == caretPos) {
         if(caretPos > 0) {
            text = text.substring(0,caretPos-1)+text.substring(caretPos);
            caretPos--;
            selectionAnchor = caretPos; // no more selection
         }
      } else {
         int s = selectionAnchor < caretPos ? selectionAnchor : caretPos;
         int e = selectionAnchor < caretPos ? caretPos : selectionAnchor;
         text = text.substring(0,s)+text.substring(e);
         caretPos = s;
         selectionAnchor = caretPos; // no more selection
         
      }
   }

/**
 * Remove character after caret position
 */

   public void deleteForward() {
      if(text == null) return;
      if(selectionAnchor == caretPos) {
         // At the end of the text there is nothing to delete, and the caret never moves forward
         // here.
         if(caretPos < text.length()) {
            text = text.substring(0,caretPos)+text.substring(caretPos+1);
            selectionAnchor = caretPos; // no more selection
         }
      } else {
         int s = selectionAnchor < caretPos ? selectionAnchor : caretPos;
         int e = selectionAnchor < caretPos ? caretPos : selectionAnchor;
         text = text.substring(0,s)+text.substring(e);
         caretPos = s;
         selectionAnchor = caretPos; // no more selection
         
      }

   }

   public void moveLeft(boolean extend) {
      if(text == null) return;
      if(caretPos > 0) caretPos--;
      // Passing true keeps the anchor where it is, so the selection grows or shrinks with the
      // caret.
      if(!extend)selectionAnchor = caretPos;
   }

   public void moveRight(boolean extend) {
      if(text == null) return;
      if(caretPos < text.length()) caretPos++;
      if(!extend)selectionAnchor = caretPos;
   }

   public void moveHome(boolean extend) {
      if(text == null) return;
      caretPos = 0;
      if(!extend)selectionAnchor = caretPos;
   }

   public void moveEnd(boolean extend) {
      if(text == null) return;
      caretPos = text.length();
      if(!extend)selectionAnchor = caretPos;
   }


   /**
    * insert a character at current caret position and advance caret
    */

   public void insertChar(char c) {
      if(text == null) {
         text = ""+c;
         caretPos = 1;
         selectionAnchor = caretPos;
         return;
      }

      // deleteForward removes the selected range and puts the caret at its start, so the typed
      // character replaces the selection.
      if(selectionAnchor != caretPos)
         deleteForward(); // removes selection

      text = text.substring(0,caretPos)+c+text.substring(caretPos);
      caretPos++;
      selectionAnchor = caretPos; // no more selection
   }

   
   public void processKeyEvent(KeyMessage e) {
      if(! enabled) return;
      switch(e.keyCode) {
         // Enter does not change the text; it only notifies listeners.
         case '\n':
            for(Enumeration enu = listeners3.elements();
               enu.hasMoreElements();) {
               TextInputListener listener = (TextInputListener) enu.nextElement();
               listener.onEnter(this);
            }
            break;
         case Event.DELETE:

           // Listeners are notified after the text is already edited, so they see the new content.
           deleteForward();
            for(Enumeration enu = listeners3.elements();
               enu.hasMoreElements();) {
               TextInputListener listener = (TextInputListener) enu.nextElement();
               listener.onDelete(this);
            }
            break;
         case Event.BACK_SPACE:
            deleteBackward();
            for(Enumeration enu = listeners3.elements();
               enu.hasMoreElements();) {
               TextInputListener listener = (TextInputListener) enu.nextElement();
               listener.onBackspace(this);
            }
            break;
         case Event.LEFT:
            // The Shift modifier extends the selection instead of collapsing it.
            moveLeft((e.event.modifiers & Event.SHIFT_MASK) !=0); // shift held
            break;
         case Event.RIGHT:
            moveRight((e.event.modifiers & Event.SHIFT_MASK) !=0);
            break;
         default:
            // Home and End are checked on the raw event key, and the printable check below still
            // runs for every key that reaches this branch.
            switch(e.event.key) {
               case Event.HOME:
                  moveHome((e.event.modifiers & Event.SHIFT_MASK) !=0);
                  break;                  
               case Event.END:
                  moveEnd((e.event.modifiers & Event.SHIFT_MASK) !=0);
                  break;                  
            }
            if(e.isPrintable()) {
               insertChar(e.keyChar);
               for(Enumeration enu = listeners3.elements();
                  enu.hasMoreElements();) {
                  TextInputListener listener = (TextInputListener) enu.nextElement();
                  listener.onCharTyped(this,e.keyChar);
               }
            }
            break;
      }
      
      // Every key, including Enter and unknown keys, recomputes caretX from caretPos and repaints.
      updateCaretPosition();
      repaint();
   }

   public void requestFocusFromParent() { 
      getApplet().requestInputFocus(this);
   }

   public void setDisabledTextColor(MColor value) {
      this.disabledTextColor = value;
   }

   public void setInputEnabled(boolean value) {
      this.enabled = value;
      if(isInitialized() && isShown())
         repaint();
   }

   public void setFontSize(int size) {
      setFont(new DefaultFamilyFont(size));
      if(isInitialized() && isShown()) {
         updateCaretPosition();
         repaint();
      }
   }
   
   /**
    * Overwrites the text origin with the given point.
    */
   protected void storeMousePosition(Point pt) {
      textX = pt.x;
      textY = pt.y;
   }


   public void setText(String text) { 
      this.text = text;
      int length = text == null ? 0 : text.length();
      // Clamps both indexes so substring calls stay in range: caret 5 with new text "ab" becomes
      // 2.
      caretPos = Math.min(caretPos, length);
      selectionAnchor = Math.min(selectionAnchor, length);
      if(isInitialized() && isShown()) {
         updateCaretPosition();
         repaint();
      }
   }

/**
 * @param value one of MColor constants
 */

   public void setTextColor(MColor value) { textColor = value; }

   protected void setupComponent() {
      getApplet().addControl(this);
      updateCaretPosition();
      Painter g = getOffscreenGraphics();
      g.setFont(getFont());
      // With height 30, ascent 12 and descent 3 the baseline is (30 + 12 - 3) / 2 = 19, which
      // centres the glyphs vertically.
      textY = (height + g.getAscent() - g.getDescent()) / 2; // Apparently textY is baseline position
      textHeight = g.getAscent();
      updateCaretPosition();
   
      repaint();
   }
   
   /**
    * Override this to define your own caret drawing style
    */

   protected void drawCaret(Painter g) {
      // Vertical line from the baseline up by the ascent height, at the caret's pixel x.
      g.drawLine(caretX,textY,caretX,textY-textHeight);
   }

   protected void draw(Painter g) {
      super.draw(g);
      g.setColor(enabled ? textColor : disabledTextColor);
      if(text != null) {
         g.setFont(getFont());
         // A selection is drawn only while focused; otherwise the whole text is drawn plainly.
         if(selectionAnchor != caretPos && focused) {
            int s = selectionAnchor < caretPos ? selectionAnchor : caretPos;
            int e = selectionAnchor < caretPos ? caretPos : selectionAnchor;
            String beforeTxt = text.substring(0,s);
            g.drawString(beforeTxt,textX,textY);
            int selX = textX + g.stringWidth(beforeTxt);
            String selTxt = text.substring(s,e);
            int selWidth = g.stringWidth(selTxt);
            // The box uses the text color and spans from the ascent above the baseline down to the
            // descent, then the selected text is drawn over it in white.
            g.fillRect(selX, textY - textHeight, selWidth, textHeight + g.getDescent());
            g.setColor(MColor.white);
            g.drawString(selTxt,selX,textY);
            int x = selX + selWidth;
            g.setColor(enabled ? textColor : disabledTextColor);
            String afterTxt = text.substring(e);
            g.drawString(afterTxt,x,textY);
         } else {
            g.drawString(text,textX,textY);
         }
      }
      if(caretVisible)
         drawCaret(g);
   }

   protected void updateCaretPosition() {
      if(text == null) {
         caretX = padding;
         caretPos = 0;
         selectionAnchor = 0;
         return;
      }
      Painter g = getOffscreenGraphics();
      g.setFont(getFont());
      
      switch(alignment) {
         case ALIGN_LEFT:
            textX = padding;
            break;
         case ALIGN_RIGHT:
            // Right alignment with width 100, text width 40 and a border gives 100 - 40 - 4 = 56;
            // without a border the text touches the right edge.
            textX = width - g.stringWidth(text) - (isBordered() ? padding : 0);
            break;
         case ALIGN_CENTER:
            // Centering with width 100 and text width 40 gives (100 - 40) / 2 = 30.
            textX = (width - g.stringWidth(text))/2;
            break;
      } 
      // caretX is textX plus the width of the text before the caret, so this relies on caretPos
      // never exceeding the text length.
      caretX = textX + g.stringWidth(text.substring(0,caretPos));
   }

   public TextInput(MApplet parent) { this(parent,null); }
   public TextInput(MApplet parent, String text) { super(parent); init(text); }

   public TextInput(Component parent) { this(parent,null); }
   public TextInput(Component parent, String text) { super(parent); init(text); }

}
