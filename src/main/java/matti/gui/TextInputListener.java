package matti.gui;

/**
 * This interface can be implemented and registered with {@link TextInput}
 * components to get notifications for certain user actions.
 */

public interface TextInputListener {

   /**
    * Called after the character has been inserted into the text.
    */
   void onCharTyped(TextInput ti,char c); 
   void onEnter(TextInput ti); 
   void onDelete(TextInput ti); 
   void onBackspace(TextInput ti); 
}
