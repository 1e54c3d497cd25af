/*
 * Checks TileRules.isMatch on face numbers. Faces 34 to 37 match one another, as do 38 to 41, but
 * not across the two groups, and other faces tested, such as 5 and 33, match only an equal face.
 * Tile.matches follows the same rule but never matches a tile with itself.
 */
import static org.junit.Assert.*;

import java.awt.Rectangle;
import org.junit.Test;

public class TileRulesTest {

   @Test
   public void seasonsAndFlowersMatchWithinTheirGroupOthersOnlyThemselves() {
      assertTrue(TileRules.isMatch(34, 37));
      assertTrue(TileRules.isMatch(38, 41));
      assertFalse(TileRules.isMatch(37, 38));
      assertTrue(TileRules.isMatch(5, 5));
      assertFalse(TileRules.isMatch(5, 6));
      assertFalse(TileRules.isMatch(33, 34));

      Tile tile = new Tile(35, new Rectangle(0, 0, 31, 31), 4);
      assertTrue(tile.matches(new Tile(36, new Rectangle(31, 0, 31, 31), 4)));
      assertFalse(tile.matches(tile));
   }
}
