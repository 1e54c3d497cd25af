/*
 * Drives the Mahjongg applet through init, paint and synthetic mouse presses, reading its
 * package-visible fields to check state. Each test gets a fresh applet on a TestStub. Teardown
 * stops the timer, disposes the frame and blanks both static message names by reflection. The game
 * test runs one sequence: a match, a mismatch, a blocked tile, auto mode, play to the end, a new
 * game, and a new game during a pending selection.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MahjonggTest {
   private Mahjongg applet;
   private Frame frame;

   @Before
   public void startApplet() {
      applet = new Mahjongg();
      applet.setStub(new TestStub());
      applet.init();
   }

   @After
   public void closeFrame() throws Exception {
      if (applet.timer != null) applet.timer.stop();
      if (frame != null) frame.dispose();
      // The message names are static fields, so a key set by one test would carry into the next
      // without this reset.
      messageKey("winMessage", "");
      messageKey("noMovesMessage", "");
   }

   /* Names a message by a test key whose text is the key itself */
   private void messageKey(String field, String key) throws Exception {
      // Sets the static field by reflection and registers the key as its own text, so a shown
      // message can be compared with the key itself.
      Field f = Mahjongg.class.getDeclaredField(field);
      f.setAccessible(true);
      f.set(null, key);
      applet.messages.setValue(key, key);
   }

   @Test
   public void startPaintsTheLoadingScreenWhenNoArtIsNamed() {
      // 132 * 256 is 0x008400, the green later read from the painted pixel.
      assertEquals(new Color(132 * 256), applet.getBackground());
      applet.setSize(500, 380);
      BufferedImage screen = new BufferedImage(500, 380, BufferedImage.TYPE_INT_RGB);
      applet.paint(screen.getGraphics());
      // The stub names no art, so loading does not finish and the helper records a failure, yet
      // the pixel at (10, 10) still shows the background green.
      assertFalse(applet.loaded);
      assertTrue(applet.helper.getFailed());
      assertEquals(0x008400, screen.getRGB(10, 10) & 0xffffff);
   }

   private void click(int x, int y) {
      // Only a MOUSE_PRESSED event with click count 1 is sent, so the applet must act on presses
      // alone.
      applet.processMouseEvent(new MouseEvent(applet, MouseEvent.MOUSE_PRESSED, 0L, 0, x, y, 1, false));
   }

   private void click(Tile tile) {
      click(tile.bounds.x + tile.bounds.width / 2, tile.bounds.y + tile.bounds.height / 2);
   }

   /* A free tile other than the given one that matches it, or (match false) does not */
   private Tile freeTile(Tile other, boolean match) throws Exception {
      // Scans the grid in row order and returns the first free tile with the wanted match result,
      // or null if there is none.
      Tile[][] tiles = TileBoardTest.tiles(applet.board);
      for (int i = 0; i < tiles.length; i++) {
         for (int j = 0; j < tiles[i].length; j++) {
            Tile tile = tiles[i][j];
            if (tile != other && TileBoardTest.isFree(applet.board, tile)
                  && tile.matches(other) == match) {
               return tile;
            }
         }
      }
      return null;
   }

   @Test
   public void clicksRemoveMatchesScoreAndStartANewGame() throws Exception {
      frame = new Frame();
      frame.add(applet);
      frame.pack();
      // A board, image and graphics are installed directly so the clicks have a known deal and
      // somewhere to draw.
      applet.board = new TileBoard(31, 31, new int[144]);
      applet.offscreenImage = new BufferedImage(500, 380, BufferedImage.TYPE_INT_RGB);
      applet.offscreenGraphics = applet.offscreenImage.getGraphics();

      Tile first = applet.board.findAvailableMatch();
      Tile second = freeTile(first, true);
      click(first);
      click(second);
      // A matching free pair is removed, adds 2 to the score and starts the timer.
      assertFalse(first.present || second.present);
      assertEquals(2, applet.score);
      assertTrue(applet.timer.isAlive());

      first = applet.board.findAvailableMatch();
      second = freeTile(first, false);
      // A mismatched pair stays on the board, both tiles end unselected, and a message is set.
      click(first);
      click(second);
      assertTrue(first.present && second.present);
      assertFalse(first.isSelected() || second.isSelected());
      assertNotNull(applet.message);

      // x = 60 + 5 * 31 = 215 hits the bottom-layer tile that TileBoardTest shows is blocked, so a
      // click on it selects nothing and sets a message.
      Tile blocked = applet.board.tileAt(60 + 5 * 31, 30, 4);
      click(blocked);
      assertFalse(blocked.isSelected());
      assertNotNull(applet.message);

      // After a press inside the mode button the applet picks firstTile itself, so one click on
      // its partner removes the pair and lifts the score to 3.
      click(applet.modeButton.x + 5, applet.modeButton.y + 5);
      assertTrue(applet.board.autoMode);
      first = applet.firstTile;
      assertTrue(first.isSelected());
      click(freeTile(first, true));
      assertFalse(first.present);
      assertEquals(3, applet.score);

      messageKey("winMessage", "won");
      messageKey("noMovesMessage", "stuck");
      // Each click on the partner of the offered tile removes a pair. The loop ends when no tile
      // is offered, whether the board is empty or no moves remain.
      while (applet.firstTile != null) {
         click(freeTile(applet.firstTile, true));
      }
      // The message text equals its key, so it shows which end was reached, and the timer has
      // stopped in both cases.
      assertEquals(applet.board.isEmpty() ? "won" : "stuck", applet.message);
      assertFalse(applet.timer.isAlive());

      click(applet.newGameButton.x + 5, applet.newGameButton.y + 5);
      assertEquals(0, applet.score);
      assertEquals(144, TileBoardTest.presentCount(applet.board));
      assertTrue(applet.firstTile != null && applet.firstTile.isSelected());

      // A new game pressed during a pending selection drops that tile, so the next click on a
      // non-matching tile simply selects it and sets no message.
      click(applet.modeButton.x + 5, applet.modeButton.y + 5);
      first = applet.board.findAvailableMatch();
      click(first);
      click(applet.newGameButton.x + 5, applet.newGameButton.y + 5);
      second = freeTile(first, false);
      click(second);
      assertTrue(second.isSelected());
      assertNull(applet.message);
   }
}
