import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Utility for loading property files relative to a URL.
 * Lines may be grouped into sections that start with a header line. A section whose lines all
 * contain the separator is stored as a Hashtable of key/value pairs, any other section as a
 * String array. Lookups may search one section or all sections.
 * Files loaded without sections keep all their lines in a single default section.
 */
public class PropertyFile {
  // Encoded values are decoded in a static initializer
  public static String keyA = "";
  public static String keyB = "";
  private boolean sectioned;
  private Hashtable sections;
  
  private static String blankLine = "";
  private static String commentPrefix = "";
  private static String defaultSection = "";
  private static String emptyMarker = "";
  private static String separator = "";
  private static String sectionStart = "";
  private static String sectionEnd = "";
  
  static {  //Decode all encoded strings once at class initialization
    keyA = decode(keyA);
    keyB = decode(keyB);
    blankLine = decode(blankLine);
    commentPrefix = decode(commentPrefix);
    defaultSection = decode(defaultSection);
    emptyMarker = decode(emptyMarker);
    separator = decode(separator);
    sectionStart = decode(sectionStart);
    sectionEnd = decode(sectionEnd);
  }
  
  public PropertyFile() { }
  
  /**
   * defaults to using section-based storage
   */
  public boolean load(URL url, String fileName) {
    return load(url, fileName, true);
  }
  
  /**
   * Load and parse the specified properties file. Returns true unless reading the file failed.
   * 
   * @param  url relative base URL to load fileName from
   * @param  fileName name of file containing the properties
   * @param  sectioned true if the file uses sections to set key/value pairs
   * @return  true if the file loaded successfully
   */
  public boolean  load(URL url, String fileName, boolean sectioned) {
    this.sectioned = sectioned;
    sections = new Hashtable();
    BufferedReader in = null;
    
    try {
      URL propFile = new URL(url, fileName);
      in = new BufferedReader(
            new InputStreamReader(propFile.openStream()));
      
      String currentName = null;
      String s;
      Vector currentValues = null;
      
      while ((s = in.readLine())!= null)  {
        s = s.trim();
        if(!s.equals(blankLine) && !(s.startsWith(commentPrefix)) && s.charAt(0) != '\u00ff'){
          if (sectioned && isSectionHeader(s)) {  //Add current sectionName to table
            if (currentName != null) {
              storeSection(currentName, currentValues);
            }
            currentName = parseSectionName(s);
            currentValues = new Vector();
          } else {
            if(currentName == null)  {  //Handle unsectioned files and lines before the first header
              currentName = defaultSection; // by placing entries in the default table.
              currentValues = new Vector();
            }
            currentValues.addElement(new String(s));
          }
        }
      }
      if (currentName != null) {  //Add current sectionName to table
        storeSection(currentName, currentValues);
      }
    }
    catch (IOException e) {
      return false;
    }
    finally {
      AppletParameters.closeQuietly(in);
    }
    return true;
  }
 
  /**
   * Store the contents of a property file section. If every entry is a key-value pair, save them in a
   * Hashtable indexed by the section name, otherwise store the entries as a string array. If there were
   * no values in this section store the empty marker.
   *
   * @param sectionName key to index file contents
   * @param sectionEntries contents of property file section to store
   */
  private void storeSection(String sectionName, Vector sectionEntries) {
    String[] values = new String[sectionEntries.size()];
    if (values.length == 0) {
      sections.put(sectionName, emptyMarker);  //create empty sectionName marker if no data is found
      return;
    }
    boolean allPairs = true;
    for (int i = 0; i < values.length; i++) {
      values[i] = (String)sectionEntries.elementAt(i);
      if (allPairs && values[i].indexOf(separator) == -1) {
        allPairs = false; 
      }
    }
    if (allPairs)  {  //Every entry contains the separator
      //Store sectionName pairs to values in a Hashtable
      Hashtable sectionTable = new Hashtable(values.length);
      int separatorIndex;
      for (int i = 0; i < values.length; i++) {
        separatorIndex = values[i].indexOf(separator);
        sectionTable.put(values[i].substring(0, separatorIndex).trim(), 
            values[i].substring(separatorIndex + 1).trim());        
      }
      sections.put(sectionName, sectionTable);  //Store the sectionName table
      return;
    } 
    //Store other data as a string array.
    sections.put(sectionName, values);
  }
  
  /**
   * Determine if a line contains both section delimiters
   * @param s string to test
   * @return true if the string contains the section start and end delimiters
   */
  private boolean isSectionHeader(String s) {
    return (s.indexOf(sectionStart) != -1 && s.indexOf(sectionEnd) != -1);
  }
  
  /**
   * Extract the section title found between the section delimiters
   * @param sectionString Section header
   * @return name data in lower case
   */
  private String parseSectionName(String sectionString) {
    return sectionString.substring(sectionString.indexOf(sectionStart) + 1, 
        sectionString.indexOf(sectionEnd)).toLowerCase().trim();
  }
  
  /**
   * Fetch the value associated with a key querying all sections for sectioned files or the default
   * section for unsectioned files.
   * 
   * @param key property key to lookup
   * @return value assigned to the key in one of the property file's sections or null if not found
   */
  public String getValue(String key) {
    String value = null;
    if(sectioned)  { //Search every section that holds key/value pairs
      Enumeration sectionEnum = sections.keys();
      while(sectionEnum.hasMoreElements())  {
        Object section = sections.get(sectionEnum.nextElement());
        if(section instanceof Hashtable) {
          value = (String)((Hashtable)section).get(key);
          if(value != null) {
            return value;
          }
        }
      }
    } else { //Only search in the default section for unsectioned files.
      Object section = sections.get(defaultSection);
      if(section instanceof Hashtable) {
        value = (String)((Hashtable)section).get(key);
      }
    }
    return value;
  }
  
  /**
   * Fetch the value associated with a sectioned key
   * 
   * @param sectionName unique string name of property sectionName to reference
   * @param key property sectionName key to lookup
   * @return value assigned to the key in the desired section or null if the sectionName wasn't found
   */
  public String getSectionValue(String sectionName, String key) {
    Object section = sections.get(sectionName);
    if (section != null && !(section instanceof String[]) && section != emptyMarker) {
      return (String)((Hashtable)section).get(key);
    }
    return null;
  }
  
  /**
   * Fetch the string array associated with a section stored as plain lines
   * 
   * @param sectionName unique string name of property sectionName to reference
   * @return array of strings stored for sectionName or null if it wasn't found
   */
  public String[] getArray(String sectionName) {
    Object section = sections.get(sectionName);
    if (section != null && !(section instanceof Hashtable) && section != emptyMarker) {
      return (String[])section;
    }
    return null;
  }
  
  /**
   * Fetch the hash table associated with the given property sectionName
   * 
   * @param sectionName sectionName key to lookup
   * @return key/value table of the section or null if not found
   */
  public Hashtable getSection(String sectionName) {
    Object section = sections.get(sectionName);
    if (section != null && !(section instanceof String[]) && section != emptyMarker) {
      return (Hashtable)section;
    }
    return null;
  }
  
  /**
   * Query the number of sections stored in the parsed file
   */
  public int sectionCount() {   
    return sections.size();      
  }
  
  /**
   * Helper routine to convert encoded String keys back to normal String values.
   *
   */
  private static String decode(String data) {
    char[] chars = new char[data.length()];
    for(int i = 0; i < chars.length; i++){
      chars[i] = (char)(data.charAt(i) ^ 0xffff681d);
    }
    return new String(chars);
  }
}
