import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

class Tile {  

   protected Rectangle bounds;
   protected Rectangle innerBounds;
   protected int typeId;         // the type of tile
   protected boolean present;    // false if already used...
   private boolean selected;   // true if the user has selected this tile
   private int layer;
   
   private static String presentLabel = "";
   private static String layerLabel = "";
   private static String typeLabel = "";
   private static String endLabel = "";
   
   static {
      presentLabel = decode(presentLabel);
      layerLabel = decode(layerLabel);
      typeLabel = decode(typeLabel);
      endLabel = decode(endLabel);
   }
   
   Tile(int  tileType, Rectangle r, int layer) {
      typeId = tileType;
      // bounds are offset 4 pixels to the right
      bounds = new Rectangle(r.x + 4, r.y, r.width, r.height);   
      // inner bounds -- used to detect overlapping tiles
      innerBounds = new Rectangle(bounds.x + 3, bounds.y + 3, bounds.width - 6, bounds.height - 6);
      // which layer this tile is part of
      this.layer = layer;
   }
   
   void draw(Graphics g) {
      // the image starts 4 pixels left of the bounds
      g.drawImage(TileRules.tileImages[typeId], bounds.x - 4, bounds.y, null);

      if (selected) {
         g.setColor(Color.blue);
         g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height - 1);
         g.drawRect(innerBounds.x, innerBounds.y, innerBounds.width, innerBounds.height - 1);
      }
   }
   
   boolean contains(int x, int y) {
      return bounds.contains(x, y);
   }   
   boolean isPresent() {
      return present;
   }

   void setVisible(boolean present) {
      this.present = present;
   }
   
   boolean isSelected() {
      return selected;
   }
   
   void setSelected(boolean selected) {
      this.selected = selected;
   }
   
   boolean matches(Tile other) {
      return (other != this && TileRules.isMatch(other.typeId, typeId));
   }

   int getLayer() {
      return this.layer;
   }   
   
   /* Returns true if this tile overlaps "t" */
   
   boolean overlaps(Tile t) {
      return t.innerBounds.intersects(innerBounds);
   }
   
   public String toString() {
      return new StringBuffer().append(getClass().getName()).append(presentLabel).
                                append(present).append(layerLabel).append(layer).
                                append(typeLabel).append(typeId).append(endLabel).
                                toString();
   }

   private static String decode(String str) {
      int len = str.length();
      char[] chars = new char[len];
      for (int i = 0; i < len; i++) {
         chars[i] = (char)(str.charAt(i) ^ 0xfffef452);
      }
      return new String(chars);
   }
}
