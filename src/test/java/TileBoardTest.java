/*
 * Checks how TileBoard deals tiles and which tiles it treats as free. Its static helpers are
 * shared with MahjonggTest: tiles reads the private grid by reflection, presentCount counts tiles
 * still present, and isFree tests whether a tile can be played.
 */
import static org.junit.Assert.*;

import java.lang.reflect.Field;
import org.junit.Test;

public class TileBoardTest {

   static Tile[][] tiles(TileBoard board) throws Exception {
      Field field = TileBoard.class.getDeclaredField("tiles");
      field.setAccessible(true);
      // Returns the board's own array, not a copy, so hiding tiles through it, as the reset test
      // does, acts on the board.
      return (Tile[][]) field.get(board);
   }

   static int presentCount(TileBoard board) throws Exception {
      int count = 0;
      Tile[][] tiles = tiles(board);
      for (int i = 0; i < tiles.length; i++) {
         for (int j = 0; j < tiles[i].length; j++) {
            if (tiles[i][j].present) count++;
         }
      }
      return count;
   }

   static boolean isFree(TileBoard board, Tile tile) {
      Tile found = board.tileAt(tile.bounds.x + tile.bounds.width / 2,
                                tile.bounds.y + tile.bounds.height / 2, tile.getLayer());
      // tileAt at a tile's centre returns null or another tile when this one is covered, as the
      // layer check below shows, so the identity test stands for being uncovered while isBlocked
      // handles the sides.
      return found == tile && !board.isBlocked(tile);
   }

   @Test
   public void dealGivesEveryTileAPartnerAndResetShowsAllAgain() throws Exception {
      TileBoard board = new TileBoard(31, 31, new int[144]);
      Tile[][] tiles = tiles(board);
      assertEquals(144, presentCount(board));
      for (int i = 0; i < tiles.length; i++) {
         for (int j = 0; j < tiles[i].length; j++) {
            int partners = 0;
            // Counts matching tiles across the whole grid. Since a tile never matches itself, a
            // count above zero means a real partner exists.
            for (int c = 0; c < tiles.length; c++) {
               for (int k = 0; k < tiles[c].length; k++) {
                  if (tiles[i][j].matches(tiles[c][k])) partners++;
               }
            }
            assertTrue(tiles[i][j] + " has no partner", partners > 0);
         }
      }
      Tile match = board.findAvailableMatch();
      assertTrue(isFree(board, match));

      // Hides every other tile of row 4 and the first tile, and reset must bring all 144 back.
      for (int j = 0; j < tiles[4].length; j += 2) {
         tiles[4][j].setVisible(false);
      }
      tiles[0][0].setVisible(false);
      board.reset();
      assertEquals(144, presentCount(board));
   }

   @Test
   public void tilesAreFreeOnlyWithTwoAdjacentOpenSidesAndUncovered() {
      TileBoard board = new TileBoard(31, 31, new int[144]);
      // bottom layer, top row: tiles at 24 + 4 + n * 31 for n = 1..12
      Tile leftmost = board.tileAt(60, 30, 4);
      assertNotNull(leftmost);
      assertFalse(board.isBlocked(leftmost));
      // row 2 reaches a column further left than row 1, so its leftmost tile is open above and left
      assertFalse(board.isBlocked(board.tileAt(91, 90, 4)));
      // 60 + 5 * 31 = 215 lands in n = 6, well inside the row, where the tile is blocked.
      Tile middle = board.tileAt(60 + 5 * 31, 30, 4);
      assertNotNull(middle);
      assertTrue(board.isBlocked(middle));

      // the bottom-layer tile at column 6, row 3 lies under layer 3
      assertNull(board.tileAt(28 + 6 * 31 + 15, 24 + 3 * 31 + 15, 4));
      // Layer 0 is the top: its tile sits half a tile right of and below column 6, row 3, shifted
      // 16 right and 16 up, so the probe is (260, 131) after truncating 201.5 and 108.5.
      Tile top = board.tileAt(28 + 16 + (int) (6.5 * 31) + 15, 24 + (int) (3.5 * 31) - 16 + 15, 0);
      assertNotNull(top);
      assertEquals(0, top.getLayer());
   }
}
