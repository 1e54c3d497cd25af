/*
 * Checks AppletParameters on values read through a TestStub. Integers must lie in range, required
 * names must be present and colours must be in hex form, and anything else falls back to the
 * caller's default.
 */
import static org.junit.Assert.*;

import java.applet.Applet;
import java.awt.Color;
import org.junit.Test;

public class AppletParametersTest {

   private AppletParameters parameters(TestStub stub) {
      Applet applet = new Applet();
      applet.setStub(stub);
      // The stub is set on the applet before the helper is built, so the helper reads the stub's
      // params; the second argument is passed as null.
      return new AppletParameters(applet, null);
   }

   @Test
   public void intParamsKeepInRangeValuesElseTheDefault() {
      TestStub stub = new TestStub();
      stub.params.put("speed", "5");
      stub.params.put("level", "50");
      stub.params.put("size", "big");
      AppletParameters helper = parameters(stub);
      assertEquals(5, helper.getIntParamInRange("speed", 1, 10, 3));
      // 50 lies outside 1..10 and "big" is not a number, so both return the default 3, and neither
      // marks the helper as failed.
      assertEquals(3, helper.getIntParamInRange("level", 1, 10, 3));
      assertEquals(3, helper.getIntParamInRange("size", 1, 10, 3));
      assertFalse(helper.getFailed());
   }

   @Test
   public void missingRequiredParamFails() {
      AppletParameters helper = parameters(new TestStub());
      // A missing required name is the case that sets the failed flag, in contrast to the
      // fallbacks above.
      assertNull(helper.requireParam("art"));
      assertTrue(helper.getFailed());
   }

   @Test
   public void colorParamsParseHexElseTheDefault() {
      TestStub stub = new TestStub();
      stub.params.put("text", "#00ff00");
      stub.params.put("back", "blue");
      AppletParameters helper = parameters(stub);
      assertEquals(Color.green, helper.getColorParam("text", Color.black));
      // "blue" has no hex form, so the default black comes back.
      assertEquals(Color.black, helper.getColorParam("back", Color.black));
   }
}
