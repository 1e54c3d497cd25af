/*
 * Runs a Mahjongg tile-matching game as an applet, drawing everything into one offscreen buffer.
 * init reads the configuration file, sounds, colours and font. While loaded is false, each update
 * calls drawStatus, which retries startGame until the board and tile images are ready. Mouse
 * presses then go from processMouseEvent to handleClick, which pairs firstTile and secondTile,
 * updates score and calls showHint to find the next available match or end the game. A Stopwatch
 * created on the first tile click is given this applet, as a Painter, so draw can refresh the
 * elapsed time in a clipped strip of the same buffer.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;
import java.util.Vector;

/**
 * Mahjongg tile-matching puzzle applet. Two free tiles that match are
 * removed together. An optional hint mode preselects an available match
 * and scores one point per pair instead of two.
 */
public class Mahjongg extends Applet implements Painter {
   /**
    * Created in startGame at the applet's size and null until then; update and draw paint here and
    * copy the whole image in one drawImage to avoid flicker.
    */
   Image offscreenImage;
   Graphics offscreenGraphics;
   Dimension size;
   FontMetrics fontMetrics;
   /**
    * Both rectangles serve as click areas in handleClick and as the boxes their labels are
    * centered in; labels use baseline 353, inside the y range 337 to 359.
    */
   Rectangle newGameButton = new Rectangle(401, 337, 87, 22);
   Rectangle modeButton = new Rectangle(291, 337, 87, 22);
   /**
    * Drawn centered at y 320 on the next update; handleClick clears it at the start of every
    * click.
    */
   String message;
   /**
    * Stays false until startGame succeeds, so every update before then redraws the status screen
    * and tries startGame again.
    */
   boolean loaded;
   /**
    * score gains 2 per removed pair normally and 1 in auto mode, and reset sets it back to 0.
    */
   int speed, level, tileWidth, frameCount, score;
   Image backgroundImage, tileSheet;
   TileBoard board;
   /**
    * firstTile may also be set by showHint, which preselects the hinted tile in auto mode.
    */
   Tile firstTile, secondTile;
   /**
    * Created lazily on the first tile click and stopped by reset or when no match remains; a
    * stopped timer is replaced on the next tile click.
    */
   Stopwatch timer;
   AudioClip matchSound, failSound, clickSound, music;
   Color backgroundColor, textColor;
   ConfigLoader messages;
   AppletParameters helper;

   // Encoded configuration keys and labels, decoded in the static initializer
   private static String paramKey = "";
   private static String defaultParam = "";
   private static String matchSoundPath = "";
   private static String failSoundPath = "";
   private static String clickSoundPath = "";
   private static String musicPath = "";
   private static String backgroundColorKey = "";
   private static String textColorKey = "";
   private static String fontName = "";
   private static String boardResourceA = "";
   private static String boardResourceB = "";
   private static String boardFontName = "";
   private static String backgroundPath = "";
   private static String tileSheetPath = "";
   private static String tileWidthKey = "";
   private static String frameCountKey = "";
   private static String scoreLabel = "";
   private static String scoreSuffix = "";
   private static String autoOnLabel = "";
   private static String autoOffLabel = "";
   private static String newGameLabel = "";
   private static String mismatchMessage = "";
   private static String sameTileMessage = "";
   private static String noMovesMessage = "";
   private static String winMessage = "";

   // Decode each encoded field once when the class is initialized
   static {
      paramKey = Mahjongg.decode(paramKey);
      defaultParam = Mahjongg.decode(defaultParam);
      matchSoundPath = Mahjongg.decode(matchSoundPath);
      failSoundPath = Mahjongg.decode(failSoundPath);
      clickSoundPath = Mahjongg.decode(clickSoundPath);
      musicPath = Mahjongg.decode(musicPath);
      backgroundColorKey = Mahjongg.decode(backgroundColorKey);
      textColorKey = Mahjongg.decode(textColorKey);
      fontName = Mahjongg.decode(fontName);
      boardResourceA = Mahjongg.decode(boardResourceA);
      boardResourceB = Mahjongg.decode(boardResourceB);
      boardFontName = Mahjongg.decode(boardFontName);
      backgroundPath = Mahjongg.decode(backgroundPath);
      tileSheetPath = Mahjongg.decode(tileSheetPath);
      tileWidthKey = Mahjongg.decode(tileWidthKey);
      frameCountKey = Mahjongg.decode(frameCountKey);
      scoreLabel = Mahjongg.decode(scoreLabel);
      scoreSuffix = Mahjongg.decode(scoreSuffix);
      autoOnLabel = Mahjongg.decode(autoOnLabel);
      autoOffLabel = Mahjongg.decode(autoOffLabel);
      newGameLabel = Mahjongg.decode(newGameLabel);
      mismatchMessage = Mahjongg.decode(mismatchMessage);
      sameTileMessage = Mahjongg.decode(sameTileMessage);
      noMovesMessage = Mahjongg.decode(noMovesMessage);
      winMessage = Mahjongg.decode(winMessage);
   }

   /**
    * Initialize the applet
    */
   public void init() {
      // The applet parameter names the configuration file, with the default used when the page
      // does not supply one.
      String configFile = getParameter(Mahjongg.paramKey);
      if (configFile == null) {
         configFile = Mahjongg.defaultParam;
      }

      // messages supplies the localized labels; helper wraps this applet and messages for
      // parameters, audio, image waiting and the shared failure and debug flags that later steps
      // check.
      messages = new ConfigLoader(getCodeBase(), configFile);
      helper = new AppletParameters(this, messages);

      matchSound = helper.loadAudio(Mahjongg.matchSoundPath);
      failSound = helper.loadAudio(Mahjongg.failSoundPath);
      clickSound = helper.loadAudio(Mahjongg.clickSoundPath);

      // Background music is loaded and looped only when helper reports a property match, and keeps
      // looping until destroy releases it.
      if (helper.isPropertyMatch()) {
         music = helper.loadAudio(Mahjongg.musicPath);
         music.loop();
      }

      size = getSize();
      // The defaults work out as RGB(0, 132, 0) for the background (132 * 256) and RGB(156, 255,
      // 156) for the text (156 * 65536 + 255 * 256 + 156).
      backgroundColor = helper.getColorParam(Mahjongg.backgroundColorKey, new Color(132 * 256));
      textColor = helper.getColorParam(Mahjongg.textColorKey, new Color(156 * 65536 + 255 * 256 + 156));
      setBackground(backgroundColor);
      setFont(new Font(Mahjongg.fontName, Font.BOLD, 12));
      // These metrics are replaced in startGame once the board font is set on the offscreen
      // buffer.
      fontMetrics = getFontMetrics(getFont());
   }

   /**
    * Initialize the game settings and images
    */
   private boolean startGame() {
      String[] hosts = { boardResourceA, boardResourceB };
      boolean hostOk = true;
      // The host check applies only when the code base protocol matches; then one of the two names
      // must match, otherwise debug is set and drawStatus shows the watermark instead of the game.
      if (helper.isCodeBaseProtocolMatch()) {
         boolean anyMatch = helper.anyHostMatches(hosts);
         hostOk = anyMatch;
      }
      if (!hostOk) {
         helper.setDebug(true);
         return false;
      }
      // The && means images are only loaded after the settings loaded without failure.
      if (loadSettings() && loadImages()) {
         Image[] images = splitTiles(tileSheet);
         // The deck totals 144 entries: images 0 to 33 four times each (16 + 12 + 108 = 136) and
         // images 34 to 41 once each (8), so all 42 cropped tiles are used; per TileRules, 34 to
         // 37 and 38 to 41 match within their group, so those eight still form four pairs.
         int[] imageIndices = new int[144];
         int idx = 0;
         int img = 0;
         while (img < 4) {
            int j = 0;
            while (j < 4) {
               imageIndices[idx++] = img;
               j = j + 1;
            }
            img = img + 1;
         }
         // Each group starts where the previous loop left img, so the second loop covers images 4
         // to 6 and the third 7 to 33.
         int num2 = img;
         while (img < num2 + 3) {
            int j = 0;
            while (j < 4) {
               imageIndices[idx++] = img;
               j = j + 1;
            }
            img = img + 1;
         }
         int num3 = img;
         while (img < num3 + 27) {
            int j = 0;
            while (j < 4) {
               imageIndices[idx++] = img;
               j = j + 1;
            }
            img = img + 1;
         }
         int num4 = img;
         while (img < num4 + 8) {
            imageIndices[idx++] = img;
            img = img + 1;
         }
         // The static image array is stored before the board is built, so any Tile can draw from
         // it.
         TileRules.tileImages = images;
         // Board dimensions are the crop size minus 4 pixels, for example 31 by 31 for the
         // 35-pixel tiles.
         int w = images[0].getWidth(null) - 4;
         int h = images[0].getHeight(null) - 4;
         board = new TileBoard(w, h, imageIndices);
         offscreenImage = createImage(size.width, size.height);
         offscreenGraphics = offscreenImage.getGraphics();
         offscreenGraphics.setFont(new Font(Mahjongg.boardFontName, Font.BOLD, 14));
         fontMetrics = getFontMetrics(offscreenGraphics.getFont());
         // Mouse events are enabled only after board exists, so handleClick never runs against a
         // null board.
         enableEvents(AWTEvent.MOUSE_EVENT_MASK);
         // Returns false if any helper step recorded a failure, even though the board was built.
         return !helper.getFailed();
      }
      return false;
   }

   /**
    * Divide an image that contains tiled segments into separate image tiles.
    */
   private Image[] splitTiles(Image sheet) {
      MediaTracker track = new MediaTracker(this);
      ImageProducer prod = sheet.getSource();
      // The sheet is read as a grid of 7 columns and 6 rows of 35-pixel tiles; tile i is cropped
      // at column i % 7 and row i / 7, so tile 15 starts at (35, 70).
      Image[] tiles = new Image[42];
      int tileW = 35;
      int tileH = 35;
      int tilesPerRow = 7;
      int i = 0;
      while (i < 42) {
         int row = i / tilesPerRow;
         CropImageFilter filter = new CropImageFilter(i % tilesPerRow * tileW, row * tileH, tileW, tileH);
         tiles[i] = createImage(new FilteredImageSource(prod, filter));
         track.addImage(tiles[i], 0);
         i = i + 1;
      }
      try {
         // An interrupted wait is ignored and the tiles are returned whatever their loading state.
         track.waitForID(0);
      } catch (InterruptedException e) {
      }
      return tiles;
   }

   /**
    * Load the images required to display the game.
    */
   private boolean loadImages() {
      Vector imgList = new Vector();
      backgroundImage = getImage(getCodeBase(), helper.requireParam(Mahjongg.backgroundPath));
      imgList.addElement(backgroundImage);
      tileSheet = getImage(getCodeBase(), helper.requireParam(Mahjongg.tileSheetPath));
      imgList.addElement(tileSheet);
      // Both images share tracker ID 0 and are waited for together; loadImages reports success
      // only if helper recorded no failure.
      helper.waitForImages(imgList, 0);
      return !helper.getFailed();
   }

   /**
    * Load numeric setting values for the applet.
    */
   private boolean loadSettings() {
      // The defaults 12 and 1 apply when the parameters are absent.
      tileWidth = helper.getIntParam(Mahjongg.tileWidthKey, 12);
      frameCount = helper.getOptionIndexParam(Mahjongg.frameCountKey, 1);
      return !helper.getFailed();
   }

   /*
    * Draw the applet's loading-status screen
    */
   private void drawStatus(Graphics g) {
      // The secondary message stays on screen while startGame runs; on success loaded is set and a
      // repaint draws the board, otherwise loaded stays false and the next update repeats the
      // attempt.
      helper.clearBackground(g);
      String initMessage = messages.getSecondary();
      g.setColor(textColor);
      g.drawString(initMessage, helper.getCenteredOrigin(initMessage, true, g),
            helper.getCenteredOrigin(initMessage, false, g));

      if (startGame()) {
         loaded = true;
         helper.clearBackground(g);
         repaint();
      } else {
         helper.clearBackground(g);
         String displayMessage;
         // A failed host check shows the watermark; any other failure shows the tertiary message.
         if (helper.getDebug()) {
            displayMessage = AppletParameters.watermark;
         } else {
            displayMessage = messages.getTertiary();
         }
         g.setColor(textColor);
         g.drawString(displayMessage, helper.getCenteredOrigin(displayMessage, true, g),
               helper.getCenteredOrigin(displayMessage, false, g));
      }
   }

   /**
    * Redraw the elapsed-time display and copy the buffer to the screen.
    */
   public synchronized void draw(Graphics g) {
      // Repainting only the background inside the 100 by 40 time strip erases the previous time
      // without touching the board, then the clip is widened again for later drawing.
      offscreenGraphics.setClip(180, 340, 100, 40);
      offscreenGraphics.drawImage(backgroundImage, 0, 0, this);
      offscreenGraphics.setClip(0, 0, size.width, size.height);
      offscreenGraphics.setColor(Color.white);
      // 358 - 5 gives the 353 baseline shared with the score and button labels.
      offscreenGraphics.drawString(timer.getFormattedTime(), 188, 358 - 5);
      g.drawImage(offscreenImage, 0, 0, this);
   }

   /**
    * Use double-buffered drawing to avoid flicker.
    */
   public synchronized void update(Graphics g) {
      // Before loading, offscreenGraphics and board are still null, so the status screen must be
      // drawn instead.
      if (!loaded) {
         drawStatus(g);
         return;
      }

      if (backgroundImage != null) {
         offscreenGraphics.drawImage(backgroundImage, 0, 0, this);
      }
      board.draw(offscreenGraphics);
      offscreenGraphics.setColor(Color.white);
      if (message != null) {
         offscreenGraphics.drawString(message, helper.getCenteredOrigin(message, true, offscreenGraphics), 320);
      }
      String scoreLine = messages.getValue(Mahjongg.scoreLabel) + Mahjongg.scoreSuffix
            + Integer.toString(score);
      offscreenGraphics.drawString(scoreLine, 40, 358 - 5);
      String modeLabel;
      if (board.autoMode) {
         modeLabel = messages.getValue(Mahjongg.autoOnLabel);
      } else {
         modeLabel = messages.getValue(Mahjongg.autoOffLabel);
      }
      offscreenGraphics.drawString(modeLabel, 
            AppletParameters.getTextOrigin(modeLabel, true, modeButton, offscreenGraphics), 358 - 5);
      String resetLabel = messages.getValue(Mahjongg.newGameLabel);
      offscreenGraphics.drawString(resetLabel, 
            AppletParameters.getTextOrigin(resetLabel, true, newGameButton, offscreenGraphics), 358 - 5);

      // While the timer runs, draw adds the elapsed time and copies the buffer; the copy below
      // repeats it so the board appears either way.
      if (timer != null && timer.isAlive()) draw(g);
      g.drawImage(offscreenImage, 0, 0, this);
      if (helper.getFailed()) showStatus(messages.getPrimary());
   }

   //OVERRIDE
   public void paint(Graphics g) {
      // Routing paint through update keeps both paths on the double-buffered drawing.
      update(g);
   }

   /**
    * Reload the game board to begin a new game.
    */
   public void reset() {
      // The timer is stopped here so the next tile click starts a new Stopwatch from zero.
      board.reset();
      firstTile = secondTile = null;
      if (board.autoMode) showHint();
      if (timer != null) {
         timer.stop();
      }
      score = 0;
      repaint();
   }

   //OVERRIDE
   public void processMouseEvent(MouseEvent e) {
      // Only presses are handled; every other mouse event is consumed.
      switch (e.getID()) {
         case MouseEvent.MOUSE_PRESSED:
            handleClick(e, e.getX(), e.getY());
            break;
         default:
            e.consume();
            break;
      }
   }

   /**
    * Process events, primarily handling user's mouse input.
    */
   public boolean handleClick(MouseEvent e, int x, int y) {
      Tile tile;

      setMessage(null);

      if (newGameButton.contains(x, y)) {
         reset();
         return true;
      }
      // Turning auto mode on preselects a hinted tile at once; turning it off leaves the current
      // selection as it is.
      if (modeButton.contains(x, y)) {
         board.autoMode = !board.autoMode;
         if (board.autoMode) {
            showHint();
         }
         repaint();
         return true;
      }

      if ((tile = tileAt(x, y)) != null) {
         // The timer starts on the first click that hits a tile, not when the board is shown.
         if (timer == null || !timer.isAlive()) {
            timer = new Stopwatch(this, this.getGraphics());
            timer.start();
         }
         // Clicking the already selected firstTile again changes nothing.
         if (!board.isBlocked(tile)) {
            tile.setSelected(true);
            if (firstTile == null) {
               firstTile = tile;
            } else if (tile != firstTile) {
               secondTile = tile;
               if (firstTile.matches(secondTile)) {
                  AppletParameters.playAudio(matchSound);
                  firstTile.setVisible(false);
                  secondTile.setVisible(false);
                  // showHint runs after the pair is hidden so it searches only the remaining tiles
                  // and can end the game.
                  showHint();
                  if (board.autoMode) score++;
                  else score += 2;
               } else {
                  AppletParameters.playAudio(failSound);
                  setMessage(messages.getValue(Mahjongg.mismatchMessage));
               }
               // In auto mode clearSelection keeps firstTile, so the hinted tile stays selected
               // and the player only clicks its partner.
               clearSelection();
            }
         } else {
            AppletParameters.playAudio(failSound);
            setMessage(messages.getValue(Mahjongg.sameTileMessage));
            clearSelection();
         }
      } else {
         // A click on empty space drops the selection, except a hinted tile in auto mode.
         clearSelection();
      }
      repaint();
      return true;
   }

   /**
    * Remove any selected tiles
    */
   private void clearSelection() {
      // Outside auto mode firstTile is cleared; in auto mode it holds the hint and is kept.
      if (firstTile != null && !board.autoMode) {
         firstTile.setSelected(false);
         firstTile = null;
      }
      if (secondTile != null) {
         secondTile.setSelected(false);
         secondTile = null;
      }
   }

   /**
    * Select a tile that has an available match when the board is in auto mode;
    * when no match is left, show the end message and stop the timer.
    */
   void showHint() {
      // Outside auto mode firstTile still receives the found tile but is not marked selected, and
      // the clearSelection that follows in handleClick clears it.
      firstTile = board.findAvailableMatch();
      if (firstTile != null && board.autoMode) {
         firstTile.setSelected(true);
      } else if (firstTile == null) {
         // With no match left, a non-empty board means the player is stuck; an empty board means
         // every pair was removed.
         if (!board.isEmpty()) {
            setMessage(messages.getValue(Mahjongg.noMovesMessage));
         } else {
            setMessage(messages.getValue(Mahjongg.winMessage));
         }
         // Stopping the timer freezes the displayed time at the end of the game.
         timer.stop();
      }
   }

   /**
    * Find a tile located at a given screen coordinate, searching layers 0 to 4
    * in order and stopping at the first hit. Return null if no tile was found.
    */
   private Tile tileAt(int x, int y) {
      Tile tile = null;
      int t = 0;
      while (t < 5 && (tile = board.tileAt(x, y, t)) == null) {
         t++;
      }
      return tile;
   }

   /**
    * Passing null hides the message line; the new text shows only on the next update.
    */
   public void setMessage(String message) {
      this.message = message;
   }

   /**
    * Clean up by releasing the sound objects.
    */
   public void destroy() {
      // Releases every sound clip, including the looping music when it was loaded.
      AppletParameters.releaseResource(failSound);
      AppletParameters.releaseResource(matchSound);
      AppletParameters.releaseResource(clickSound);
      AppletParameters.releaseResource(music);
   }

   /**
    * XOR-key decoder for the class's encoded configuration strings.
    */
   private static String decode(String s) {
      char[] out = new char[s.length()];
      for (int i = 0; i < out.length; i++) {
         // The cast keeps only the low 16 bits of the key, so each char is XORed with 0x2478;
         // applying decode twice returns the input, and the length never changes.
         out[i] = (char) (s.charAt(i) ^ 0xffff2478);
      }
      return new String(out);
   }
}
