/*
 * Wraps an AWT Image so that callers can draw into it through a Painter, read its size and get
 * scaled copies.
 */
package matti.gui;

import java.awt.Image;

import matti.Element;

/**
 * Platform-independent image
 */

public class WrappedImage extends Element {

   Image image;

   public Painter createGraphics() {
      return new Painter(image.getGraphics());
   }

   public int getImageHeight(){
      // A null observer is passed, so AWT returns -1 if the height is not yet known.
      return image.getHeight(null);
   }

   public Image getImage(){
      return image;
   }

   public WrappedImage getScaledImage(int w, int h, int hints) {
      return new WrappedImage(image.getScaledInstance(w,h,hints));
   }

   public int getImageWidth() {
      return image.getWidth(null);
   }

   public WrappedImage(Image i) {
      image = i;
   }

}
