/*
 * Checks that Stopwatch runs as a thread calling back with its graphics until stopped, and that it
 * formats times as minutes, seconds and a fraction.
 */
import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import org.junit.Test;

public class StopwatchTest {

   @Test
   public void runsCallsBackAndStops() throws Exception {
      final int[] calls = new int[1];
      Stopwatch watch = new Stopwatch(g -> calls[0]++,
            new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB).getGraphics());
      watch.start();
      Thread.sleep(350);
      assertTrue(watch.isAlive());
      assertTrue(calls[0] > 0);
      watch.stop();
      assertFalse(watch.isAlive());
      // Time accumulated over the first run is positive once the watch is stopped.
      assertTrue(watch.getTime() > 0);

      watch.start();
      Thread.sleep(250);
      assertTrue(watch.isAlive());
      watch.stop();
      // Starting again after a stop does not count as a reset.
      assertFalse(watch.wasReset());
   }

   @Test
   public void formatsMinutesSecondsTenthsAndWrapsAnHour() {
      Stopwatch watch = new Stopwatch();
      // 65300 ms is 1 minute 5.3 seconds, shown as 01.05.30, and exactly one hour wraps back to
      // 00.00.00.
      assertEquals("01.05.30", watch.format(65300));
      assertEquals("00.00.00", watch.format(60L * 60L * 1000L));
   }
}
