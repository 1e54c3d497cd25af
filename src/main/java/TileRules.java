import java.awt.Image;

// Tile images shared by all tiles, and the rule deciding which tile types
// match. Types 34-37 match one another, as do types 38-41; any other type
// matches only itself.
public class TileRules {
   public static Image[] tileImages;

   /**
    * Compare the value of two tiles and determine if they match.
    *
    * @param t1
    *           type of the first tile
    * @param t2
    *           type of the second tile
    * @return True if the two tiles match
    */
   public static boolean isMatch(int t1, int t2) {

      if ((t1 >= 34 && t1 <= 37) && (t2 >= 34 && t2 <= 37)) {
         return true;
      } else if ((t1 >= 38 && t1 <= 41) && (t2 >= 38 && t2 <= 41)) {
         return true;
      } else {
         return t1 == t2;
      }
   }
}
