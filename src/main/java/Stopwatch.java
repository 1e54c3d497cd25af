/*
 * Measures wall-clock time on a background thread that refreshes elapsed every 100 ms and, when a
 * Painter was given, asks it to draw into the stored Graphics after each tick. start launches the
 * thread, stop interrupts it and records the final time, and getTime adds the base offset. The
 * volatile thread field is the run loop's stop signal, and a clock that seems to move backwards
 * sets elapsed to -1, which wasReset reports.
 */
import java.awt.Graphics;

public final class Stopwatch implements Runnable {
   
   private volatile Thread thread;
   private long startTime;
   private long elapsed;
   private long lastElapsed;
   private StringBuffer buffer;
   private long baseTime;
   private Painter callback;
   private Graphics graphics;
   private int hours = 0, minutes = 0, seconds = 0, tenths = 0;
   private long remainder = 0;
   
   private static String nullMessage = "";
   
   static {
      nullMessage = decode(nullMessage);
   }

   public Stopwatch() {
      this(0);
   }

   public Stopwatch(long baseTime) {
      // Eight characters hold the longest formatted result, such as 02.05.40.
      buffer = new StringBuffer(8);
      this.baseTime = baseTime;
   }

   public Stopwatch(Painter callback, Graphics graphics) {
      this(0, callback, graphics);
   }
    
   public Stopwatch(long baseTime, Painter callback, Graphics graphics) {
      this(baseTime);
      // Only these constructors set a callback, and they demand both it and the graphics; the
      // other constructors leave both null, so run skips drawing.
      if (callback == null || graphics == null) {
         throw new NullPointerException(nullMessage);   
      }
      this.callback = callback;
      this.graphics = graphics;
   }

   public long getTime() {
      return baseTime + elapsed;
   }
         
   public String getFormattedTime() {
      return format(getTime());
   }
        
   public String format(long time) {
      buffer.setLength(0);
      remainder = time; 
      // Hours are discarded and tenths are followed by a fixed '0'. For 3,725,430 ms the hour
      // remainder 125,430 gives minutes 2, then 5,430 gives seconds 5, then 430 gives tenths 4,
      // producing 02.05.40.
      remainder %= 1000L * 60L * 60L;
      minutes = (int)(remainder / (1000L * 60L));
      if (minutes < 10) buffer.append('0');
      buffer.append(String.valueOf(minutes));
      buffer.append('.');
      remainder %= 1000L * 60L;
      seconds = (int)(remainder / (1000L));
      if (seconds < 10) buffer.append('0');
      buffer.append(String.valueOf(seconds));
      buffer.append('.');
      remainder %= 1000L;
      tenths = (int)(remainder) / 100;
      buffer.append(String.valueOf(tenths));
      buffer.append('0');
      return buffer.toString();
   } 
       
   public void start() {
      if (thread == null) {
         startTime = System.currentTimeMillis();
         lastElapsed = 0;
         thread = new Thread(this);
         thread.start();
      }
   }
    
   public void stop() {
      if (isAlive()) {
         // Interrupting wakes run from its sleep and clearing thread ends its loop; elapsed is
         // then sampled once more so the stored time is not up to 100 ms old.
         thread.interrupt();
         thread = null;
         elapsed = System.currentTimeMillis() - startTime;
         // check for time warps
         if (elapsed < lastElapsed) {
            elapsed = -1;   // marks the time as invalid
         }
         if (graphics != null) {
            graphics.dispose();
         }
      }
      thread = null;
   }
    
   public boolean isAlive() {
      return thread != null && thread.isAlive();
   }
    
   public void run() {
      Thread current = Thread.currentThread();
      while (thread == current) {
         elapsed = System.currentTimeMillis() - startTime;
         // check for time warps
         if (elapsed < lastElapsed) {
            elapsed = -1;      // marks the time as invalid
            break;
         }
         lastElapsed = elapsed;         
         try {
            Thread.sleep(100);
         } catch (InterruptedException ie) {
               return;
         } finally {
               // The finally block draws even when the sleep is interrupted, so stopping still
               // triggers one final draw call.
               if (callback != null) {
                  callback.draw(graphics);
               }
         }
      }
   }
   
   /* Returns true if the clock went backwards and the time was invalidated. */
   
   public boolean wasReset() {
      return elapsed == -1L;
   }

   private static String decode(String str) {
      int len = str.length();
      char[] chars = new char[len];
      for (int i = 0; i < len; i++) {
         chars[i] = (char)(str.charAt(i) ^ 0xffffdc9f);
      }
      return new String(chars);
   }   
}
