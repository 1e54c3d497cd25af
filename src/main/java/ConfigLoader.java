/*
 * Reads a configuration resource, resolved against a base URL, into a table of name/value pairs
 * and answers lookups from it. The static initializer passes every key, default and message string
 * through decode once at class load, so all later code sees only the decoded forms. The
 * constructor splits each kept line at its first separator into a lowercased name and a value; the
 * getters fall back to defaults for absent keys, and expand rewrites prefixed tokens of a stored
 * value from a caller's table.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ConfigLoader {

   static String valueOne = "" ;
   static String valueTwo = "" ;
   static String valueThree = "" ;
   
   // Hashtable of properties
   private Hashtable properties = new Hashtable();

   private static String emptyValue = "";
   private static String commentPrefix = "";
   private static String separator = "";
   private static String errorPrefix = "";
   private static String errorSuffix = "";
   private static String primaryKey = "";
   private static String primaryDefault = "";
   private static String secondaryKey = "";
   private static String secondaryDefault = "";
   private static String tertiaryKey = "";
   private static String tertiaryDefault = "";
   private static String placeholderPrefix = "";
   
   static {
      // Runs after the field initializers above, so each field already holds its decoded form
      // before any constructor or method of the class reads it.
      valueOne = decode(valueOne);
      valueTwo = decode(valueTwo);
      valueThree = decode(valueThree);
      emptyValue = decode(emptyValue);
      commentPrefix = decode(commentPrefix);
      separator = decode(separator);
      errorPrefix = decode(errorPrefix);
      errorSuffix = decode(errorSuffix);
      primaryKey = decode(primaryKey);
      primaryDefault = decode(primaryDefault);
      secondaryKey = decode(secondaryKey);
      secondaryDefault = decode(secondaryDefault);
      tertiaryKey = decode(tertiaryKey);
      tertiaryDefault = decode(tertiaryDefault);
      placeholderPrefix = decode(placeholderPrefix);
   }
   
   public ConfigLoader(URL base, String configFile) {
      BufferedReader in = null;
      try {
         // A malformed combined URL throws MalformedURLException, a kind of IOException, so it is
         // reported by the catch below just like a read failure.
         URL configURL = new URL(base, configFile);
         in = new BufferedReader(new InputStreamReader(configURL.openStream()));
         String configLine;
         while ((configLine = in.readLine()) != null) {
            String line = new String(configLine.trim());
            if (line.equals(emptyValue) ||                        // ignore blank lines 
                line.startsWith(commentPrefix) ||                 // ignore comments
                line.charAt(0) == '\u00FF') continue;
            // Only the first separator splits the line, so any later ones stay in the value; a
            // line with none is dropped.
            int index = line.indexOf(separator);
            if (index != -1) {
               String name = line.substring(0, index).toLowerCase().trim();
               // strip out quotes in value            
               String value = line.substring(index + 1).replace('"', ' ').trim();
               properties.put(name, value);
            }
         }
      } 
      catch (IOException ioe) {
         // Lines parsed before the failure stay in the table, and the finally block still hands
         // the reader to AppletParameters.closeQuietly.
         System.err.println(new StringBuffer().append(errorPrefix).append(configFile).append(errorSuffix).toString());
         return;
      }      
      finally{
         AppletParameters.closeQuietly(in);
      }
   }   

   public String getPrimary() {
      String s = (String)properties.get(primaryKey);
      if (s == null) s = primaryDefault;
      return s;
   } 
   
   public String getSecondary() {
    String s = (String)properties.get(secondaryKey);
    if (s == null) s = secondaryDefault;
    return s;
   } 

   public String getTertiary() {
    String s = (String)properties.get(tertiaryKey);
    if (s == null) s = tertiaryDefault;
    return s;
   } 

   /**
    * Unlike the file parser, this lookup does not lowercase name, so only lowercase names find
    * entries read from the file; setValue also stores names unchanged.
    */
   public String getValue(String name) {
      String s = (String)properties.get(name);
      if (s == null) s = emptyValue;
      return s;
   }   

   public synchronized void setValue(String name, String value) {
      properties.put(name, value);
   } 
   
   public String expand(String key, Hashtable replacements) {
      String str = (String)properties.get(key);
      if (str != null) {
         // Splits on whitespace and rejoins with single spaces, so runs of blanks collapse.
         // replacementCount grows only for prefixed tokens, and once it reaches the table size
         // later ones are copied unchanged: with prefixed tokens A and B and a one-entry table
         // mapping A, the value x A y B becomes x, A's replacement, y, B.
         StringTokenizer tok = new StringTokenizer(str);
         StringBuffer buf = new StringBuffer();
         String subst = null;
         int replacementCount = 0;
         while (tok.hasMoreTokens()) {
            String token = tok.nextToken();
            if (token.startsWith(placeholderPrefix) && 
                replacementCount++ < replacements.size()) {
               subst = (String)replacements.get(token);
               buf.append(subst != null ? subst : token);
            } else {
               buf.append(token);
            }
            buf.append(' ');
         }
         if (buf.length() > 0) {
            buf.setLength(buf.length() - 1); // lop of trailing space
         }
         str = buf.toString();
      } else {
         str = emptyValue;
      }
      return str;
   }

   private static String decode(String str) {
      int len = str.length();
      char[] chars = new char[len];
      for (int i = 0; i < len; i++) {
         chars[i] = (char)(str.charAt(i) ^ 0xffff96f6);
      }
      return new String(chars);
   }   
}
