/*
 * Lays out 144 tiles in five stacked layers and answers which of them can be played: tiles[0]
 * holds the single top tile and tiles[4] the 87-tile base, and helpers that speak of a column mean
 * one of these layer indexes. The constructor places every tile in pixels, then reset marks all
 * present and shufflePairs deals types in matching pairs. A tile is playable when present, not
 * covered by a present tile in the layer above (isUncovered) and not hemmed in by same-layer
 * neighbours (isBlocked); the shuffle, findAvailableMatch and tileAt all build on these tests.
 */
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

class TileBoard {
   
   /* Tiles are organised into layers
    *  Layer 0 has 1 tile
    *  Layer 1 has 4 tiles
    *  Layer 2 has 16 tiles
    *  Layer 3 has 36 tiles
    *  Layer 4 has 87 tiles (144 tiles all together)
    */   
    
   private Tile[][] tiles;                // the tiles on the board
   private Tile[] spareTiles;
   protected boolean autoMode;
   
   
   /**
    * tileTypes must hold at least 144 entries, read in layer order from 0 to 4; the types it
    * supplies are replaced when reset reshuffles at the end of the constructor.
    */
   TileBoard(int tileWidth, int tileHeight, int[] tileTypes) {
  
      /* The offset to start drawing the board at */
       
      Point topLeft = new Point(24, 24);     

      // index of the next entry in tileTypes
      int tileCountidx = 0;

      tiles = new Tile[5][];

      /* The coordinates at which to draw the separate layers of tiles,
         from the top downwards */
 
      // Layer 0
      int startX = topLeft.x + (int)(6.5 * tileWidth) + 16;
      // Each layer above the base is shifted 4 pixels right and 4 up per level (16 here, then 12,
      // 8, 4 and 0), and the half-tile terms centre this tile over layer 1: with w the tile width,
      // its centre is at 7w+16 against the block's 7w+12, exactly the 4-pixel shift.
      int startY = topLeft.y + (int)(3.5 * tileHeight) - 16; 

      tiles[0] = new Tile[1];
      tiles[0][0] = new Tile(tileTypes[tileCountidx++], 
                             new Rectangle(startX, startY, tileWidth, tileHeight), 
                             0 /* layer */);

      // Layer 1 is 2 x 2
      startX = topLeft.x + (7 * tileWidth) + 12;
      startY = topLeft.y + (3 * tileHeight) - 12;

      tiles[1] = new Tile[4];
      int tile1_index = 0;
      
      for (int x = 0; x < 2; x++) {
         // Columns are filled right to left and each column top to bottom, so in layer 1 index 0
         // is top right, 1 bottom right, 2 top left and 3 bottom left; layers 2 and 3 use the same
         // order.
         int columnX = startX - x * tileWidth;
         for (int y = 0; y < 2; y++) {
            tiles[1][tile1_index++] = new Tile(tileTypes[tileCountidx++],
                                               new Rectangle(columnX, 
                                                             startY + y * tileHeight, 
                                                             tileWidth, 
                                                             tileHeight), 
                                               1 /* layer */);
         }
      }

      // Layer 2 is 4 x 4
      startX = topLeft.x + (8 * tileWidth) + 8;
      startY = topLeft.y + (2 * tileHeight) - 8;

      tiles[2] = new Tile[16];
      int tile2_index = 0;
      
      for (int x = 0; x < 4; x++) {
         int columnX = startX - x * tileWidth;
         for (int y = 0; y < 4; y++) {
            tiles[2][tile2_index++] = new Tile(tileTypes[tileCountidx++],
                                               new Rectangle(columnX, 
                                                             startY + y * tileHeight, 
                                                             tileWidth, 
                                                             tileHeight), 
                                                             2 /* layer */);
         }
      }

      // Layer 3 is 6 x6

      startX = topLeft.x + (9 * tileWidth) + 4;
      startY = topLeft.y + (1 * tileHeight) - 4;

      tiles[3] = new Tile[36];
      int tile3_index = 0;
      
      for (int x = 0; x < 6; x++) {
         int columnX = startX - x * tileWidth;
         for (int y = 0; y < 6; y++) {
             tiles[3][tile3_index++] = new Tile(tileTypes[tileCountidx++],
                                                new Rectangle(columnX, 
                                                              startY + y * tileHeight, 
                                                              tileWidth, 
                                                              tileHeight), 
                                                              3 /* layer */);
         }
      }

      // Layer 4

      tiles[4] = new Tile[87];
      // The base is eight rows laid right to left, 12, 8, 10, 14, 13, 10, 8 and 12 tiles long,
      // which adds up to 87; each row's starting column centres it, e.g. row 0 spans columns 1 to
      // 12 and row 1 columns 3 to 10.
      startX = topLeft.x + (12 * tileWidth);
      startY = topLeft.y;

      int tile4_index = 0;
      
      for (int x = 0; x < 12; x++) {
          tiles[4][tile4_index++] = new Tile(tileTypes[tileCountidx++],
                                             new Rectangle(startX, 
                                             startY, 
                                             tileWidth, 
                                             tileHeight), 
                                             4 /* layer */);
          startX -= tileWidth;
      }
      
      // next - row 1 
      startX = topLeft.x + 10 * tileWidth;
      startY = topLeft.y + 1 * tileHeight;
      
      for (int x = 0; x < 8; x++) {
          tiles[4][tile4_index++] = new Tile(tileTypes[tileCountidx++],
                                             new Rectangle(startX, 
                                             startY, 
                                             tileWidth, 
                                             tileHeight), 
                                             4 /* layer */);
          startX -= tileWidth;
      }  

      // next - row 2 

      startX = topLeft.x + 11 * tileWidth;
      startY = topLeft.y + 2 * tileHeight;
      
      for (int x = 0; x < 10; x++) {
          tiles[4][tile4_index++] = new Tile(tileTypes[tileCountidx++],
                                             new Rectangle(startX, 
                                             startY, 
                                             tileWidth, 
                                             tileHeight), 
                                             4 /* layer */);
          startX -= tileWidth;
      }
   
      // next - row 3 
      startX = topLeft.x + 14 * tileWidth;
      startY = topLeft.y + 3 * tileHeight;
      
      for (int x = 0; x < 14; x++) {
         // The two rightmost tiles, at columns 14 and 13, drop half a tile so they sit between
         // rows 3 and 4.
         if (x == 0 || x == 1) {
          tiles[4][tile4_index++] = new Tile(tileTypes[tileCountidx++],
                                             new Rectangle(startX, 
                                             startY + tileHeight / 2, 
                                             tileWidth, 
                                             tileHeight), 
                                             4 /* layer */);
         } else {
          tiles[4][tile4_index++] = new Tile(tileTypes[tileCountidx++],
                                             new Rectangle(startX, 
                                             startY, 
                                             tileWidth, 
                                             tileHeight), 
                                             4 /* layer */);
         }
          startX -= tileWidth;
      }

      // next - row 4 
      startX = topLeft.x + 12 * tileWidth;
      startY = topLeft.y + 4 * tileHeight;
      
      for (int x = 0; x < 13; x++) {
         // The last tile, at column 0, rises half a tile to the same height as the two end tiles
         // of row 3.
         if (x == 12) {
          tiles[4][tile4_index++] = new Tile(tileTypes[tileCountidx++],
                                             new Rectangle(startX, 
                                             startY - tileHeight / 2, 
                                             tileWidth, 
                                             tileHeight), 
                                             4 /* layer */);
         } else {
          tiles[4][tile4_index++] = new Tile(tileTypes[tileCountidx++],
                                             new Rectangle(startX, 
                                             startY, 
                                             tileWidth, 
                                             tileHeight), 
                                             4 /* layer */);
         }
          startX -= tileWidth;
      }

      // next - row 5 
      startX = topLeft.x + 11 * tileWidth;
      startY = topLeft.y + 5 * tileHeight;
      
      for (int x = 0; x < 10; x++) {
          tiles[4][tile4_index++] = new Tile(tileTypes[tileCountidx++],
                                             new Rectangle(startX, 
                                             startY, 
                                             tileWidth, 
                                             tileHeight), 
                                             4 /* layer */);
          startX -= tileWidth;
      }

      // next - row 6 
      startX = topLeft.x + 10 * tileWidth;
      startY = topLeft.y + 6 * tileHeight;
      
      for (int x = 0; x < 8; x++) {
          tiles[4][tile4_index++] = new Tile(tileTypes[tileCountidx++],
                                             new Rectangle(startX, 
                                             startY, 
                                             tileWidth, 
                                             tileHeight), 
                                             4 /* layer */);
          startX -= tileWidth;
      }   

      // next - row 7 
      startX = topLeft.x + 12 * tileWidth;
      startY = topLeft.y + 7 * tileHeight;
      
      for (int x = 0; x < 12; x++) {
          tiles[4][tile4_index++] = new Tile(tileTypes[tileCountidx++],
                                             new Rectangle(startX, 
                                             startY, 
                                             tileWidth, 
                                             tileHeight), 
                                             4 /* layer */);
          startX -= tileWidth;
      }   

      // Shuffling needs the finished layout, since the deal is driven by which tiles isBlocked and
      // isUncovered report free.
      reset();
   }
   
   /* Sets all tiles as present, unselected and shuffled */
   
   void reset() { 

      for (int i = 0; i < tiles.length; i++) {
         for (int j = 0; j < tiles[i].length; j++){
            // present is set directly and selection cleared, because shufflePairs picks only
            // present tiles and counts on starting from a full board.
            tiles[i][j].present = true;
            tiles[i][j].setSelected(false);
         }
      }
      shufflePairs();
   }
   
   private void shufflePairs() { 
      final int maxTiles = 72;
      // Each of the 72 entries is the type for one pair of tiles: types 0 to 34 and 38 each fill
      // two entries, so each of these 36 types lands on exactly four tiles.
      int[] pairs = new int[maxTiles];   // start out as even pairs of indices
      
      for (int i = 0; i < maxTiles; i+=2) {
         if (i < 70) {
            pairs[i] = i / 2;
            pairs[i + 1] = i / 2;
         } else {
            pairs[i]  = 38;
            pairs[i + 1]  =  38;
         }
      }
   
      /* Randomise the indices */
      
      for (int i = 0; i < pairs.length; i++) {
         int rand;
         // Swaps each position with a random different one; the loop only rejects rand equal to i.
         do {
            rand = (int)(Math.random() * pairs.length);
         } while (rand == i);
            
         int tmp = pairs[i];
         pairs[i] = pairs[rand];
         pairs[rand] = tmp;
      }
   
      Tile tileA = null;
      Tile tileB = null;
       
      /* Copy the indices into pairs of tiles so that they appear in a 
         randomised order */
          
      for (int i = 0; i < pairs.length; i++) {
         // Both picks are free on the board as it stands, and hiding them makes the next picks see
         // the board with this pair gone, so the order of picks is itself a legal sequence for
         // clearing the whole board.
         tileA = pickRandomTile(null);
         tileB = pickRandomTile(tileA); 
         if (tileB == null) {   // tileA is the last free tile: deal again
            // The nested reset restores every tile and runs a fresh shuffle to completion, so this
            // call returns at once rather than finishing its half-made deal.
            reset();
            return;
         }
         tileA.typeId = tileB.typeId = pairs[i];        
         tileA.setVisible(false);
         tileB.setVisible(false);
      }
      
      /* All tiles should start out being visible */
      
      for (int i = 0; i < tiles.length; i++){
         // The loop above hid every dealt tile, so all 144 are made present again for play.
         for (int j = 0; j < tiles[i].length; j++) {
            tiles[i][j].present = true;
         }
      }
   }

   private int nextColumn(int column) {
      // Advances first and wraps from the last layer to 0, skipping empty layers: from 2 with
      // layers 3 and 4 empty it returns 0. The given layer comes back only after every other one
      // is skipped.
      int next = column;
      do {
         if (++next >= tiles.length) next = 0;
      } while (isColumnEmpty(next));
      return next;
   }
   
   /* Helper to pickRandomTile() */
   
   private Tile findPlaceableTile (int start, int column, Tile not) {
      // Walks the layer from start with wrap-around; because tries is checked before the loop
      // test, every tile of the layer is tested exactly once, and null means none qualifies.
      Tile tile = null;
      int i = start;
      int tries = 0;
      do {
         tile = tiles[column][i++];
         if (i >= tiles[column].length) i = 0;
         if (++tries > tiles[column].length) return null;
      } while (tile == not || !tile.present || 
               isBlocked(tile) || !isUncovered(tile, column));
      return tile;
   }
   
   /* Picks a tile, any tile, or null if none is free */
   
   private Tile pickRandomTile(Tile not) {
      Tile tile = null;
      // The random layer is first advanced by nextColumn, so the search starts at the next layer
      // holding a present tile; a failed layer moves on with a new random start, and after six
      // failed searches null is returned.
      int column = (int)(Math.random() * tiles.length);
      column = nextColumn(column);
      int start = (int)(Math.random() * tiles[column].length);
      int tries = 0;
      do {
         tile = findPlaceableTile(start, column, not);				
         if (tile == null) {
            if (++tries > tiles.length) return null;
            column = nextColumn(column);
            start = (int)(Math.random() * tiles[column].length);
         }      
      } while (tile == null);
      return tile;
   }
   
   /* Returns true if the column is empty (i.e. all of its tiles
      are invisble) */
   
   private boolean isColumnEmpty(int column) {
      for (int i = 0; i < tiles[column].length; i++) {
         if (tiles[column][i].present) return false;
      } 
      return true;
   }
   
   void draw(Graphics g) {
      // Paints the base layer first and layer 0 last, so upper tiles are drawn over the ones they
      // cover.
      for (int i = tiles.length - 1; i >= 0; i--) {
         for (int j = 0; j < tiles[i].length; j++)  {
            if (tiles[i][j].present) {
               tiles[i][j].draw(g);
            }
         }
      }
   }
   
   /* Returns false if a tile has no other tiles on two adjacent
      sides (top/right, top/left, bottom/right or bottom/left),
      true otherwise */
  
   boolean isBlocked(Tile tile) {
      // Probes points just outside the tile in its own layer. Rectangle.contains excludes the
      // right and bottom edges, so x+w and y+h fall outside this tile but inside a neighbour one
      // tile away, while the top and left probes reach 10 pixels out. Removed tiles stop blocking
      // because hasTileAt counts only present ones.
      int x = tile.bounds.x;
      int y = tile.bounds.y;
      int w = tile.bounds.width;
      int h = tile.bounds.height;
      int layer = tile.getLayer();
      int margin = 10;
      boolean top = !hasTileAt(x, y - margin, layer);
      // A side is open only when both its top and bottom rows are clear, so a neighbour offset by
      // half a tile still blocks.
      boolean right = !hasTileAt(x + w, y, layer) && 
                      !hasTileAt(x + w, y + h - 1, layer);
      if (top && right) return false;
      boolean left = !hasTileAt(x - margin, y, layer) && 
                     !hasTileAt(x - margin, y + h - 1, layer);
      if (top && left) return false;
      boolean bottom = !hasTileAt(x, y + h, layer); 
      if ((bottom && right) || (bottom && left)) return false;
      return true;
   }
   
   /**
    * Returns the first playable tile, in layer then index order, that has another playable tile it
    * matches; only one tile of the pair is returned, and null means no legal move remains. Each
    * candidate rescans the whole board.
    */
   Tile findAvailableMatch() {
      for (int column = 0; column < tiles.length; column++) {
         for (int row = 0; row < tiles[column].length; row++) {
            if (!tiles[column][row].present || 
                !isUncovered(tiles[column][row], column) || 
                isBlocked(tiles[column][row])) {
                   continue;
            }
            
            for (int c = 0; c < tiles.length; c++) {
               for (int i = 0; i < tiles[c].length; i++) {
                  if ((c == column && i == row) ||
                      !tiles[column][row].matches(tiles[c][i]) || 
                      !tiles[c][i].present || 
                      !isUncovered(tiles[c][i], c) || isBlocked(tiles[c][i])) {
                         continue;
                  }
                  return tiles[column][row];
               }
            }
         }
      }
      return null;
   }   

   
   boolean isEmpty() {
      for (int i = 0; i < tiles.length; i++) {
         for (int j = 0; j < tiles[i].length; j++) {
            if (tiles[i][j].present){
               return false;
            }
         }
      }
      return true;
   }
   
   /* Returns true if there is/are tile/s in layer that contain the point (x,y) */
      
   private boolean hasTileAt(int x, int y, int layer) {
      int n = tiles[layer].length;
      for (int i = 0; i < n; i++) {
         if (tiles[layer][i].present && tiles[layer][i].contains(x, y)) {
            return true;
         }
      }
      return false;
   }
   
   /* Returns the tile at a particular point as long as it isn't covered */
   
   Tile tileAt(int x, int y, int layer) {
      // Only present, uncovered tiles qualify, so a click on a covered tile in this layer yields
      // null; the first hit in array order is returned.
      int n = tiles[layer].length;
      for (int i = 0; i < n; i++) {
         if (tiles[layer][i].present && 
             tiles[layer][i].contains(x, y) && 
             isUncovered(tiles[layer][i], layer)) {
               return tiles[layer][i];
         }
      }
      return null;
   }
   
   /* Returns true if the tile isn't overlapped by a present tile in layer - 1 */
 
   private boolean isUncovered(Tile tile, int layer) {
      // Layer 0 is the top. Overlap uses the 3-pixel-inset inner bounds, so staggered neighbours
      // do not count as cover: layer 1's right column spans 7w+12 to 8w+12 and layer 2's 8w+8 to
      // 9w+8, but their inner boxes end at 8w+9 and start at 8w+11.
      if (layer == 0) return true;
      int n = tiles[layer - 1].length;
      for (int i = 0; i < n; i++) {
         if (tiles[layer - 1][i].present && 
             tiles[layer - 1][i].overlaps(tile)) {
               return false;     
         }
      }
      return true;
   }
}
