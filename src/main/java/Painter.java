import java.awt.Graphics;

interface Painter  { 
   
   /**
    * Implemented draw() method in objects that draw themselves to the applet buffer.
    * @param g Graphics context to draw to.
    */
   void draw(Graphics g);
   
}
