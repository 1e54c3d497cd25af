/*
 * Uses a JUnit temporary folder as a base URL for file loading. PropertyFile.load returns false
 * for an absent name and true for a file the test writes, and a ConfigLoader built on an absent
 * file still hands out non-null values.
 */
import static org.junit.Assert.*;

import java.io.FileWriter;
import java.net.URL;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FilesTest {
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();

   @Test
   public void propertyFileLoadsOnlyAnExistingFile() throws Exception {
      FileWriter out = new FileWriter(folder.newFile("game.properties"));
      out.write("speed=5\n");
      out.close();
      // Names passed to load are looked up against this folder URL.
      URL base = folder.getRoot().toURI().toURL();
      assertFalse(new PropertyFile().load(base, "missing.properties"));
      assertTrue(new PropertyFile().load(base, "game.properties"));
   }

   @Test
   public void configLoaderOfAMissingFileKeepsItsDefaults() throws Exception {
      ConfigLoader config = new ConfigLoader(folder.getRoot().toURI().toURL(), "missing.cfg");
      assertNotNull(config.getPrimary());
      assertNotNull(config.getSecondary());
      assertNotNull(config.getTertiary());
   }
}
