import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.Hashtable;

/* Test host: hands an applet the project folder as its code base, the named
   parameters in params, and a context whose audio clips are silent. */
class TestStub implements AppletStub {
   /**
    * getParameter gives null for any name not put here.
    */
   Hashtable params = new Hashtable();

   public boolean isActive() { return true; }
   public URL getDocumentBase() { return getCodeBase(); }
   public String getParameter(String name) { return (String) params.get(name); }
   public void appletResize(int width, int height) { }

   public URL getCodeBase() {
      try {
         // The working directory serves as code and document base, so relative names resolve
         // against the project folder.
         return new File(".").toURI().toURL();
      } catch (Exception e) {
         throw new RuntimeException(e);
      }
   }

   public AppletContext getAppletContext() {
      // Clips come from a proxy whose methods all return null, so playing them does nothing.
      return (AppletContext) answer(AppletContext.class, answer(AudioClip.class, null));
   }

   /**
    * Builds a proxy of the interface that returns clip from getAudioClip and null from every other
    * method.
    */
   private static Object answer(Class type, Object clip) {
      return Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type },
            (proxy, method, args) -> method.getName().equals("getAudioClip") ? clip : null);
   }
}
