/*
 * Reads applet configuration values and provides shared helpers for drawing, text centring, audio,
 * image loading and stream cleanup. An instance is bound to one applet. At construction it may
 * replace the applet's own parameters with a property file found on the code base, and from then
 * on every typed getter reads only from that one source. Lenient getters fall back to a caller
 * default and log bad input. The require variants send problems through fail, which sets a sticky
 * failed flag, updates the status line and logs, so callers learn of errors through getFailed
 * rather than exceptions. Static helpers need no instance, and the static initializer decodes the
 * class's message and key strings before it builds watermark and entries.
 */
import java.applet.Applet;
import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class AppletParameters {
    /**
     * Set once in the static initializer by buildWatermark, so any year it contains is the year at
     * class load time.
     */
    public static final String watermark;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    public static final long MILLIS_PER_DAY = 86400000L;
    /**
     * Holds the four decoded entry strings in fixed order; the reference is final, but the array
     * elements themselves can still be assigned.
     */
    public static final String[] entries;
    /**
     * Shared by all instances. It gates playAudio and loopAudio but not stopAudio, so clips can
     * always be stopped. As a static boolean it starts false until some caller sets it.
     */
    public static boolean audioEnabled;
    /**
     * The owning applet. It supplies parameters when no property file is loaded, plus the code
     * base, document base, size, background and status line.
     */
    private Applet applet;
    /**
     * Non-null only when the constructor loaded the configured file. When set it fully replaces
     * applet parameters for every lookup, with no per-key fallback.
     */
    private PropertyFile paramSource;
    /**
     * Optional; when present, each failure shows its primary text in the applet status line.
     */
    private ConfigLoader statusSource;
    /**
     * Sticky: set by failWithException and never cleared by any method here.
     */
    private boolean failed;
    /**
     * Only stored and returned here; no method here reads it to change behaviour.
     */
    private boolean debug;
    /**
     * These message and key strings are assigned and decoded in the static initializer before any
     * instance can exist.
     */
    private static String nullParamMessage;
    private static String configFileParamName;
    private static String errorPrefix;
    private static String errorSuffix;
    private static String protocolPrefix;
    private static String firstMatchParamName;
    private static String secondMatchParamName;
    private static String valuePairPrefix;
    private static String valuePairMiddle;
    private static String valuePairSuffix;
    private static String outOfRangeText;
    private static String rangeToText;
    private static String invalidValueSuffix;
    private static String invalidValuePrefix;
    private static String missingParamSuffix;
    private static String truePrefixOne;
    private static String truePrefixTwo;
    private static String trueValueOne;
    private static String trueValueTwo;
    private static String trueValueThree;
    private static String indexOptionZero;
    private static String indexOptionOne;
    private static String indexOptionTwo;
    private static String indexOptionThree;
    private static String invalidOptionIndexMessage;
    private static String firstOptionKey;
    private static String firstOptionValue;
    private static String secondOptionKey;
    private static String secondOptionValue;
    private static String thirdOptionKey;
    private static String thirdOptionValue;
    private static String fourthOptionKey;
    private static String fourthOptionValue;
    private static String invalidOptionValueMessage;
    private static String imageWaitErrorMessage;
    private static String imageLoadErrorMessage;
    private static String audioExtension;
    private static String systemPropertyName;
    private static String systemPropertyValue;
    private static String classNotFoundMessage;
    private static String logSeparator;
    private static String failureMessagePrefix;
    private static String skipSeedMarker;
    private static String watermarkPrefix;
    private static String watermarkMiddle;
    private static String defaultWatermark;
    private static String colorPrefix;
    private static String colorFormatMessage;
    private static String colorSeparator;
    private static String watermarkSeedEncoded;
    private static String encodedEntryOne;
    private static String encodedEntryTwo;
    private static String encodedEntryThree;
    private static String encodedEntryFour;

    public AppletParameters(final Applet parentApplet, final ConfigLoader statusLoader) {
        // A null applet is rejected at once because nearly every method dereferences it.
        if (parentApplet == null) {
            throw new IllegalArgumentException(AppletParameters.nullParamMessage);
        }
        applet = parentApplet;
        statusSource = statusLoader;
        // paramSource is still null at this point, so the file name always comes from the applet's
        // own parameters, never from a file.
        final String fileName = this.getParam(AppletParameters.configFileParamName, null);
        if (fileName != null) {
            paramSource = new PropertyFile();
            // The name resolves against the code base. A false result logs the name and drops the
            // file, so applet parameters stay the source.
            if (!paramSource.load(applet.getCodeBase(), fileName, false)) {
                this.logMessage(new StringBuffer().append(AppletParameters.errorPrefix).append(fileName).append(AppletParameters.errorSuffix).toString());
                paramSource = null;
            }
        }
    }

    public boolean isCodeBaseProtocolMatch() {
        // Prefix test on the code base URL's protocol, so any longer protocol name that begins
        // with the stored prefix also matches.
        return applet.getCodeBase().getProtocol().startsWith(AppletParameters.protocolPrefix);
    }

    /**
     * Returns true at the first element that hostMatches. An empty array yields false, and a null
     * array throws NullPointerException.
     */
    public boolean anyHostMatches(final String[] array) {
        for (int i = 0; i < array.length; ++i) {
            if (this.hostMatches(array[i])) {
                return true;
            }
        }
        return false;
    }

    public boolean hostMatches(final String s) {
        // Substring test, not equality. Both the code base host and the document base host must
        // contain s, so a page on one host that loads code from another passes only if both
        // contain it.
        return applet.getCodeBase().getHost().indexOf(s) != -1 && applet.getDocumentBase().getHost().indexOf(s) != -1;
    }

    /**
     * n is a start time in epoch milliseconds and n2 a day count. For example, n2 = 30 adds
     * 2,592,000,000 ms, and the result is true only once the current time is strictly past that
     * sum.
     */
    public boolean isExpired(final long n, final long n2) {
        return new Date().getTime() > n + n2 * 86400000L;
    }

    public boolean matchesFirstParam(final String value) {
        // If the parameter is absent, requireParam marks the instance failed and the null check
        // makes the result false. The comparison ignores case.
        final String param = this.requireParam(AppletParameters.firstMatchParamName);
        return param != null && param.equalsIgnoreCase(value);
    }

    public boolean matchesSecondParam(final String value) {
        // Follows the same rule as matchesFirstParam but reads the second stored parameter name.
        final String param = this.requireParam(AppletParameters.secondMatchParamName);
        return param != null && param.equalsIgnoreCase(value);
    }

    public void logValuePair(final int first, final int second) {
        // Wraps the two integers in the stored prefix, middle and suffix text before logging.
        this.logMessage(new StringBuffer().append(AppletParameters.valuePairPrefix).append(first).append(AppletParameters.valuePairMiddle).append(second).append(AppletParameters.valuePairSuffix).toString());
    }

    /**
     * Returns defaultValue when the parameter is absent, is not an integer, or lies outside [min,
     * max]; only the last two cases are logged. With min == max the range check is skipped. For
     * example, value "15" with range 1..10 and default 5 gives 5 plus a log line.
     */
    public int getIntParamInRange(final String name, final int min, final int max, final int defaultValue) {
        int result = defaultValue;
        String value;
        if (paramSource != null) {
            value = paramSource.getValue(name);
        }
        else {
            value = applet.getParameter(name);
        }
        if (value != null) {
            try {
                result = Integer.parseInt(value);
                if (!this.inRange(result, min, max)) {
                    result = defaultValue;
                    this.logMessage(new StringBuffer().append(name).append(AppletParameters.outOfRangeText).append(min).append(AppletParameters.rangeToText).append(max).append(AppletParameters.invalidValueSuffix).toString());
                }
            }
            catch (NumberFormatException ex) {
                this.logMessage(new StringBuffer().append(AppletParameters.invalidValuePrefix).append(name).append(AppletParameters.invalidValueSuffix).toString());
            }
        }
        return result;
    }

    /**
     * Unlike getIntParamInRange, problems call fail instead of only logging, and the method still
     * returns. It gives 0 when the value is absent or unparsable, and the parsed number itself
     * when it is out of range. Callers must check getFailed before using the result.
     */
    public int requireIntParamInRange(final String name, final int min, final int max) {
        int result = 0;
        String value;
        if (paramSource != null) {
            value = paramSource.getValue(name);
        }
        else {
            value = applet.getParameter(name);
        }
        if (value != null) {
            try {
                result = Integer.parseInt(value);
                if (!this.inRange(result, min, max)) {
                    this.fail(new StringBuffer().append(name).append(AppletParameters.outOfRangeText).append(min).append(AppletParameters.rangeToText).append(max).toString());
                }
            }
            catch (NumberFormatException ex) {
                this.fail(new StringBuffer().append(AppletParameters.invalidValuePrefix).append(name).toString());
            }
        }
        else {
            this.fail(new StringBuffer().append(name).append(AppletParameters.missingParamSuffix).toString());
        }
        return result;
    }

    public int requireIntParam(final String name) {
        // With min == max == 0 the range check is disabled, so any integer passes and only absence
        // or a parse error fails.
        return this.requireIntParamInRange(name, 0, 0);
    }

    public int getIntParam(final String name, final int defaultValue) {
        // Uses the same range bypass as requireIntParam, so only absence or a bad format yields
        // defaultValue.
        return this.getIntParamInRange(name, 0, 0, defaultValue);
    }

    /**
     * Inclusive on both ends, and equal bounds mean unbounded. For example, inRange(-7, 3, 3) is
     * true, while inRange(11, 1, 10) is false.
     */
    public boolean inRange(final int value, final int min, final int max) {
        return min == max || (value >= min && value <= max);
    }

    public String requireParam(final String name) {
        String value;
        if (paramSource != null) {
            value = paramSource.getValue(name);
        }
        else {
            value = applet.getParameter(name);
        }
        if (value == null) {
            // After fail the method still returns, handing back null to the caller.
            this.fail(new StringBuffer().append(name).append(AppletParameters.missingParamSuffix).toString());
        }
        return value;
    }

    /**
     * Plain lookup in the active source with no logging or failure. defaultValue may itself be
     * null, which getParamList and loadImages use as their stop signal.
     */
    public String getParam(final String name, final String defaultValue) {
        String value;
        if (paramSource != null) {
            value = paramSource.getValue(name);
        }
        else {
            value = applet.getParameter(name);
        }
        if (value == null) {
            value = defaultValue;
        }
        return value;
    }

    /**
     * Tries the hex form first, then the separated triple. The default survives only when both
     * fail, and then the second parser's message and an invalid-value line are both logged.
     */
    public Color getColorParam(final String name, final Color defaultColor) {
        Color result = defaultColor;
        String value;
        if (paramSource != null) {
            value = paramSource.getValue(name);
        }
        else {
            value = applet.getParameter(name);
        }
        if (value != null) {
            try {
                // For example, "ff8000" parses to Color(255, 128, 0). A six-character string that
                // is not hex also falls through, because NumberFormatException is an
                // IllegalArgumentException.
                result = parseHexColor(value);
            }
            catch (IllegalArgumentException ex) {
                try {
                    result = parseSeparatedColor(value);
                }
                catch (IllegalArgumentException ex2) {
                    this.logMessage(ex2.getMessage());
                    this.logMessage(new StringBuffer().append(AppletParameters.invalidValuePrefix).append(name).append(AppletParameters.invalidValueSuffix).toString());
                }
            }
        }
        return result;
    }

    /**
     * Parses like getColorParam, but absence or failure of both formats calls fail and returns
     * null.
     */
    public Color requireColorParam(final String name) {
        Color color = null;
        String value;
        if (paramSource != null) {
            value = paramSource.getValue(name);
        }
        else {
            value = applet.getParameter(name);
        }
        if (value != null) {
            try {
                color = parseHexColor(value);
            }
            catch (IllegalArgumentException ex) {
                try {
                    color = parseSeparatedColor(value);
                }
                catch (IllegalArgumentException ex2) {
                    this.logMessage(ex2.getMessage());
                    this.fail(new StringBuffer().append(AppletParameters.invalidValuePrefix).append(name).toString());
                }
            }
        }
        else {
            this.fail(new StringBuffer().append(name).append(AppletParameters.missingParamSuffix).toString());
        }
        return color;
    }

    /**
     * Only an absent parameter keeps defaultValue. Any present value that matches none of the five
     * stored forms (two prefixes and three exact words) gives false, not the default.
     */
    public boolean getBooleanParam(final String name, final boolean defaultValue) {
        boolean result = defaultValue;
        String value;
        if (paramSource != null) {
            value = paramSource.getValue(name);
        }
        else {
            value = applet.getParameter(name);
        }
        if (value != null) {
            // Lower-casing once makes the prefix and equality tests ignore case, which works only
            // if the stored forms are themselves lower case.
            final String lowerCase = value.toLowerCase();
            if (lowerCase.startsWith(AppletParameters.truePrefixOne) || lowerCase.startsWith(AppletParameters.truePrefixTwo) || lowerCase.equals(AppletParameters.trueValueOne) || lowerCase.equals(AppletParameters.trueValueTwo) || lowerCase.equals(AppletParameters.trueValueThree)) {
                result = true;
            }
            else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Maps one of four case-insensitive words to 0..3. An unknown word throws a bare Exception
     * that the catch turns into a log line, leaving defaultIndex. value is declared outside the
     * try so the log can show it.
     */
    public int getOptionIndexParam(final String name, final int defaultIndex) {
        int index = defaultIndex;
        String value = null;
        try {
            if (paramSource != null) {
                value = paramSource.getValue(name);
            }
            else {
                value = applet.getParameter(name);
            }
            if (value != null) {
                if (value.equalsIgnoreCase(AppletParameters.indexOptionZero)) {
                    index = 0;
                }
                else if (value.equalsIgnoreCase(AppletParameters.indexOptionOne)) {
                    index = 1;
                }
                else if (value.equalsIgnoreCase(AppletParameters.indexOptionTwo)) {
                    index = 2;
                }
                else {
                    if (!value.equalsIgnoreCase(AppletParameters.indexOptionThree)) {
                        // Serves only as a jump to the catch block below.
                        throw new Exception();
                    }
                    index = 3;
                }
            }
        }
        catch (Exception ex) {
            this.logMessage(new StringBuffer().append(AppletParameters.invalidOptionIndexMessage).append(value).append(AppletParameters.invalidValueSuffix).toString());
        }
        return index;
    }

    /**
     * Same shape as getOptionIndexParam, but it returns the stored string paired with the matched
     * key. An absent parameter or an unknown key returns defaultValue, the latter with a log line.
     */
    public String getOptionValueParam(final String name, final String defaultValue) {
        String result = defaultValue;
        String value;
        if (paramSource != null) {
            value = paramSource.getValue(name);
        }
        else {
            value = applet.getParameter(name);
        }
        try {
            if (value != null) {
                if (value.equalsIgnoreCase(AppletParameters.firstOptionKey)) {
                    result = AppletParameters.firstOptionValue;
                }
                else if (value.equalsIgnoreCase(AppletParameters.secondOptionKey)) {
                    result = AppletParameters.secondOptionValue;
                }
                else if (value.equalsIgnoreCase(AppletParameters.thirdOptionKey)) {
                    result = AppletParameters.thirdOptionValue;
                }
                else {
                    if (!value.equalsIgnoreCase(AppletParameters.fourthOptionKey)) {
                        throw new Exception();
                    }
                    result = AppletParameters.fourthOptionValue;
                }
            }
        }
        catch (Exception ex) {
            this.logMessage(new StringBuffer().append(AppletParameters.invalidOptionValueMessage).append(value).append(AppletParameters.invalidValueSuffix).toString());
        }
        return result;
    }

    /**
     * Collects prefix+index, prefix+index+1 and so on until the first missing name, so a gap ends
     * the list. For example, prefix "img" from 0 with img0 and img1 set and img2 missing yields
     * two values even if img3 exists. It returns an empty array when the first name is absent.
     */
    public String[] getParamList(final String prefix, int index) {
        final Vector<String> vector = new Vector<String>();
        String value;
        while ((value = this.getParam(new StringBuffer().append(prefix).append(index++).toString(), null)) != null) {
            vector.addElement(value);
        }
        final String[] array = new String[vector.size()];
        vector.copyInto(array);
        return array;
    }

    public void waitForImages(final Vector images, final int id) {
        // All images are registered under one tracker id, so a single wait covers the whole batch.
        final MediaTracker mediaTracker = new MediaTracker(applet);
        for (int i = 0; i < images.size(); ++i) {
            mediaTracker.addImage((Image)images.elementAt(i), id);
        }
        try {
            // Blocks until every image has finished, loaded or not. An interrupt calls fail but
            // still falls through to the status check.
            mediaTracker.waitForID(id);
        }
        catch (InterruptedException ex) {
            this.fail(AppletParameters.imageWaitErrorMessage);
        }
        // Passing false only reads the state without starting new loads. Any aborted or errored
        // image marks the instance failed, though loadImages still returns the whole array.
        if ((mediaTracker.statusID(id, false) & (MediaTracker.ABORTED | MediaTracker.ERRORED)) != 0) {
            this.fail(AppletParameters.imageLoadErrorMessage);
        }
    }

    /**
     * Numbering starts at 1 and stops at the first missing prefixN parameter. Each value is a path
     * resolved against the code base, and the array keeps parameter order and may be empty.
     */
    public Image[] loadImages(final String prefix, final int id) {
        final Vector<Image> vector = new Vector<Image>();
        int index = 1;
        String param;
        while ((param = this.getParam(new StringBuffer().append(prefix).append(index++).toString(), null)) != null) {
            vector.addElement(applet.getImage(applet.getCodeBase(), param));
        }
        this.waitForImages(vector, id);
        final Image[] array = new Image[vector.size()];
        vector.copyInto(array);
        return array;
    }

    /**
     * A name that already ends in the audio extension is used as the file itself. Any other name
     * is looked up as a parameter whose value is the file, and a missing parameter returns null.
     */
    public AudioClip loadAudio(final String name) {
        String fileName = name;
        if (!fileName.endsWith(AppletParameters.audioExtension)) {
            fileName = this.getParam(fileName, null);
        }
        if (fileName != null) {
            final AudioClip audioClip = applet.getAudioClip(applet.getCodeBase(), fileName);
            // Play is skipped when audioEnabled is false, but stop always runs, so the returned
            // clip is silent either way.
            playAudio(audioClip);
            stopAudio(audioClip);
            return audioClip;
        }
        return null;
    }

    public boolean isPropertyMatch() {
        try {
            // Any exception, such as a null property value or a refused property read, is treated
            // as a match and returns true.
            return System.getProperty(AppletParameters.systemPropertyName).startsWith(AppletParameters.systemPropertyValue);
        }
        catch (Exception ex) {
            return true;
        }
    }

    /**
     * Centres within the applet's whole area. horizontal selects an x coordinate; otherwise the
     * result is a baseline y.
     */
    public int getCenteredOrigin(final String text, final boolean horizontal, final Graphics graphics) {
        final Dimension size = applet.getSize();
        return getTextOrigin(text, horizontal, new Rectangle(0, 0, size.width, size.height), graphics);
    }

    public void clearBackground(final Graphics graphics) {
        // Covers the full current applet size and leaves the graphics colour set to the background
        // afterwards.
        graphics.setColor(applet.getBackground());
        graphics.fillRect(0, 0, applet.getSize().width, applet.getSize().height);
    }

    /**
     * A missing class calls fail and returns null; other loading errors are not caught here.
     */
    public Class loadClass(final String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            this.fail(new StringBuffer().append(AppletParameters.classNotFoundMessage).append(className).toString());
            return null;
        }
    }

    public void logMessage(final String message) {
        // Each line is tagged with the applet's runtime class name and written to standard output.
        System.out.println(new StringBuffer().append(applet.getClass().getName()).append(AppletParameters.logSeparator).append(message).toString());
    }

    public boolean fail(final String message) {
        // Always returns false, so boolean methods can end with return fail(...).
        return this.failWithException(message, null);
    }

    /**
     * Order of steps: set the flag, update the status line if a loader exists, then log. An
     * exception's stack trace goes to standard error after the log line.
     */
    public boolean failWithException(final String message, final Exception ex) {
        failed = true;
        if (statusSource != null) {
            applet.showStatus(statusSource.getPrimary());
        }
        this.logMessage(new StringBuffer().append(AppletParameters.failureMessagePrefix).append(message).toString());
        if (ex != null) {
            ex.printStackTrace();
        }
        return false;
    }

    public void setDebug(final boolean debug) {
        this.debug = debug;
    }

    public boolean getDebug() {
        return debug;
    }

    public boolean getFailed() {
        return failed;
    }

    /**
     * Horizontal: x + (width − textWidth) / 2, so x 0, width 100 and text 40 px give 30. Vertical:
     * y + height % 2 + height / 2 + (ascent − descent) / 2, a baseline that centres the glyph
     * body. For example, height 11, ascent 12 and descent 4 give y + 1 + 5 + 4 = y + 10. Metrics
     * come from the graphics object's current font.
     */
    public static int getTextOrigin(final String text, final boolean horizontal, final Rectangle rectangle, final Graphics graphics) {
        final FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(graphics.getFont());
        if (horizontal) {
            return rectangle.x + (rectangle.width - fontMetrics.stringWidth(text)) / 2;
        }
        return rectangle.y + rectangle.height % 2 + rectangle.height / 2 + (fontMetrics.getAscent() - fontMetrics.getDescent()) / 2;
    }

    /**
     * Uses the same arithmetic as getTextOrigin, with metrics from the given font instead of a
     * graphics context.
     */
    public static int getTextOriginForFont(final String text, final boolean horizontal, final Rectangle rectangle, final Font font) {
        final FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
        if (horizontal) {
            return rectangle.x + (rectangle.width - fontMetrics.stringWidth(text)) / 2;
        }
        return rectangle.y + rectangle.height % 2 + rectangle.height / 2 + (fontMetrics.getAscent() - fontMetrics.getDescent()) / 2;
    }

    /**
     * A null seed, or one equal to the skip marker, yields the fixed default. Otherwise the
     * prefix, the current calendar year, the middle text and the seed are joined.
     */
    private static String buildWatermark(final String seed) {
        if (seed != null && !seed.equals(AppletParameters.skipSeedMarker)) {
            return new StringBuffer().append(AppletParameters.watermarkPrefix).append(Calendar.getInstance().get(Calendar.YEAR)).append(AppletParameters.watermarkMiddle).append(seed).toString();
        }
        return AppletParameters.defaultWatermark;
    }

    /**
     * Gregorian rule: divisible by 4, except centuries, which must be divisible by 400. For
     * example, 8 and 400 are leap years, but 100 is not.
     */
    public static boolean isLeapYear(final long year) {
        return year % 4L == 0L && (year % 100L != 0L || year % 400L == 0L);
    }

    /**
     * Null clips are ignored, so the possibly null result of loadAudio can be passed straight in.
     */
    public static void playAudio(final AudioClip audioClip) {
        if (audioClip != null && AppletParameters.audioEnabled) {
            audioClip.play();
        }
    }

    /**
     * Not gated by audioEnabled, so muting never leaves a clip running.
     */
    public static void stopAudio(final AudioClip audioClip) {
        if (audioClip != null) {
            audioClip.stop();
        }
    }

    /**
     * Same guards as playAudio; the clip repeats until stopAudio or releaseResource stops it.
     */
    public static void loopAudio(final AudioClip audioClip) {
        if (audioClip != null && AppletParameters.audioEnabled) {
            audioClip.loop();
        }
    }

    /**
     * Strips one leading character when the value starts with the colour prefix, then needs
     * exactly six hex digits read as 0xRRGGBB. A wrong length throws with the colour format
     * message, and non-hex digits throw NumberFormatException, which is also an
     * IllegalArgumentException.
     */
    public static Color parseHexColor(final String value) {
        String hex = value;
        if (value.startsWith(AppletParameters.colorPrefix)) {
            hex = value.substring(1);
        }
        if (hex.length() == 6) {
            return new Color(Integer.parseInt(hex, 16));
        }
        throw new IllegalArgumentException(new StringBuffer().append(hex).append(AppletParameters.colorFormatMessage).toString());
    }

    /**
     * Needs exactly three tokens, split on any of the delimiter characters. Each token is trimmed
     * and parsed as a decimal component. Non-numeric parts throw NumberFormatException, and values
     * outside 0..255 are rejected by the Color constructor; both are IllegalArgumentExceptions
     * that callers catch.
     */
    public static Color parseDelimitedColor(final String value, final String delimiters) {
        final StringTokenizer stringTokenizer = new StringTokenizer(value, delimiters);
        if (stringTokenizer.countTokens() == 3) {
            return new Color(Integer.parseInt(stringTokenizer.nextToken().trim()), Integer.parseInt(stringTokenizer.nextToken().trim()), Integer.parseInt(stringTokenizer.nextToken().trim()));
        }
        throw new IllegalArgumentException(new StringBuffer().append(value).append(AppletParameters.colorFormatMessage).toString());
    }

    public static Color parseSeparatedColor(final String value) {
        // Binds parseDelimitedColor to the stored separator characters.
        return parseDelimitedColor(value, AppletParameters.colorSeparator);
    }

    /**
     * Draws the four edges as separate lines, giving the same outline as drawRect, with the far
     * edges at x + width and y + height.
     */
    public static void drawRectOutline(final int x, final int y, final int width, final int height, final Graphics graphics) {
        graphics.drawLine(x, y, x + width, y);
        graphics.drawLine(x + width, y, x + width, y + height);
        graphics.drawLine(x, y, x, y + height);
        graphics.drawLine(x, y + height, x + width, y + height);
    }

    public static void drawRectOutline(final Rectangle rectangle, final Graphics graphics) {
        drawRectOutline(rectangle.x, rectangle.y, rectangle.width, rectangle.height, graphics);
    }

    public static void fillRect(final Rectangle rectangle, final Color color, final Graphics graphics) {
        // Leaves the graphics colour set to color afterwards.
        graphics.setColor(color);
        graphics.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }

    public static void fillRect(final int x, final int y, final int width, final int height, final Color color, final Graphics graphics) {
        fillRect(new Rectangle(x, y, width, height), color, graphics);
    }

    /**
     * Brightens the colour, but when that changes nothing, as for white, it darkens instead, so
     * the result differs from the input for white.
     */
    public static Color contrastColor(final Color color) {
        Color result = color.brighter();
        if (result.equals(color)) {
            result = color.darker();
        }
        return result;
    }

    /**
     * Replaces each non-overlapping occurrence from left to right. For example, ("a--b", "-", "+")
     * gives "a++b". Text without the target is returned as the same object.
     */
    public static String replaceAll(final String text, final String target, final String replacement) {
        int index = text.indexOf(target);
        if (index == -1) {
            return text;
        }
        final int length = target.length();
        int start = 0;
        final char[] charArray = text.toCharArray();
        final StringBuffer sb = new StringBuffer();
        while (index != -1) {
            sb.append(charArray, start, index - start);
            sb.append(replacement);
            // Resuming after the whole match prevents overlaps, so "aaa" with target "aa" has only
            // one replacement.
            start = index + length;
            index = text.indexOf(target, start);
        }
        // Copies the tail after the last match.
        sb.append(charArray, start, charArray.length - start);
        return sb.toString();
    }

    /**
     * Null is ignored and an IOException from close is discarded; the overloads below do the same
     * for output streams, readers and writers.
     */
    public static void closeQuietly(final InputStream inputStream) {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        }
        catch (IOException ex) {}
    }

    public static void closeQuietly(final OutputStream outputStream) {
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        }
        catch (IOException ex) {}
    }

    public static void closeQuietly(final Reader reader) {
        try {
            if (reader != null) {
                reader.close();
            }
        }
        catch (IOException ex) {}
    }

    public static void closeQuietly(final Writer writer) {
        try {
            if (writer != null) {
                writer.close();
            }
        }
        catch (IOException ex) {}
    }

    /**
     * An interrupt ends the sleep early and is discarded, not rethrown.
     */
    public static void sleepQuietly(final long millis) {
        try {
            Thread.sleep(millis);
        }
        catch (InterruptedException ex) {}
    }

    /**
     * Releases by runtime type: it stops clips, flushes images, disposes graphics contexts, clears
     * tables and stops live threads. Null and other types are left alone.
     */
    public static void releaseResource(Object o) {
        if (o != null) {
            if (o instanceof AudioClip) {
                ((AudioClip)o).stop();
            }
            else if (o instanceof Image) {
                ((Image)o).flush();
            }
            else if (o instanceof Graphics) {
                ((Graphics)o).dispose();
            }
            else if (o instanceof Hashtable) {
                ((Hashtable)o).clear();
            }
            else if (o instanceof Thread && ((Thread)o).isAlive()) {
                ((Thread)o).stop();
            }
            // Clears only the local parameter; the caller's reference is unchanged.
            o = null;
        }
    }

    // Reverses the XOR masking applied to the stored strings.
    private static String xorDecode(final String s) {
        // Each character is transformed on its own, so the output length always equals the input
        // length.
        final int length = s.length();
        final char[] array = new char[length];
        for (int i = 0; i < length; ++i) {
            array[i] = (char)(s.charAt(i) ^ 0xFFFEA4A9);
        }
        return new String(array);
    }

    static {
        // Gives every string field its stored form; the block below then replaces each one with
        // xorDecode of itself.
        AppletParameters.nullParamMessage = "";
        AppletParameters.configFileParamName = "";
        AppletParameters.errorPrefix = "";
        AppletParameters.errorSuffix = "";
        AppletParameters.protocolPrefix = "";
        AppletParameters.firstMatchParamName = "";
        AppletParameters.secondMatchParamName = "";
        AppletParameters.valuePairPrefix = "";
        AppletParameters.valuePairMiddle = "";
        AppletParameters.valuePairSuffix = "";
        AppletParameters.outOfRangeText = "";
        AppletParameters.rangeToText = "";
        AppletParameters.invalidValueSuffix = "";
        AppletParameters.invalidValuePrefix = "";
        AppletParameters.missingParamSuffix = "";
        AppletParameters.truePrefixOne = "";
        AppletParameters.truePrefixTwo = "";
        AppletParameters.trueValueOne = "";
        AppletParameters.trueValueTwo = "";
        AppletParameters.trueValueThree = "";
        AppletParameters.indexOptionZero = "";
        AppletParameters.indexOptionOne = "";
        AppletParameters.indexOptionTwo = "";
        AppletParameters.indexOptionThree = "";
        AppletParameters.invalidOptionIndexMessage = "";
        AppletParameters.firstOptionKey = "";
        AppletParameters.firstOptionValue = "";
        AppletParameters.secondOptionKey = "";
        AppletParameters.secondOptionValue = "";
        AppletParameters.thirdOptionKey = "";
        AppletParameters.thirdOptionValue = "";
        AppletParameters.fourthOptionKey = "";
        AppletParameters.fourthOptionValue = "";
        AppletParameters.invalidOptionValueMessage = "";
        AppletParameters.imageWaitErrorMessage = "";
        AppletParameters.imageLoadErrorMessage = "";
        AppletParameters.audioExtension = "";
        AppletParameters.systemPropertyName = "";
        AppletParameters.systemPropertyValue = "";
        AppletParameters.classNotFoundMessage = "";
        AppletParameters.logSeparator = "";
        AppletParameters.failureMessagePrefix = "";
        AppletParameters.skipSeedMarker = "";
        AppletParameters.watermarkPrefix = "";
        AppletParameters.watermarkMiddle = "";
        AppletParameters.defaultWatermark = "";
        AppletParameters.colorPrefix = "";
        AppletParameters.colorFormatMessage = "";
        AppletParameters.colorSeparator = "";
        AppletParameters.watermarkSeedEncoded = "";
        AppletParameters.encodedEntryOne = "";
        AppletParameters.encodedEntryTwo = "";
        AppletParameters.encodedEntryThree = "";
        AppletParameters.encodedEntryFour = "";
        // Decoding has to finish before watermark and entries are built from these fields.
        AppletParameters.nullParamMessage = xorDecode(AppletParameters.nullParamMessage);
        AppletParameters.configFileParamName = xorDecode(AppletParameters.configFileParamName);
        AppletParameters.errorPrefix = xorDecode(AppletParameters.errorPrefix);
        AppletParameters.errorSuffix = xorDecode(AppletParameters.errorSuffix);
        AppletParameters.protocolPrefix = xorDecode(AppletParameters.protocolPrefix);
        AppletParameters.firstMatchParamName = xorDecode(AppletParameters.firstMatchParamName);
        AppletParameters.secondMatchParamName = xorDecode(AppletParameters.secondMatchParamName);
        AppletParameters.valuePairPrefix = xorDecode(AppletParameters.valuePairPrefix);
        AppletParameters.valuePairMiddle = xorDecode(AppletParameters.valuePairMiddle);
        AppletParameters.valuePairSuffix = xorDecode(AppletParameters.valuePairSuffix);
        AppletParameters.outOfRangeText = xorDecode(AppletParameters.outOfRangeText);
        AppletParameters.rangeToText = xorDecode(AppletParameters.rangeToText);
        AppletParameters.invalidValueSuffix = xorDecode(AppletParameters.invalidValueSuffix);
        AppletParameters.invalidValuePrefix = xorDecode(AppletParameters.invalidValuePrefix);
        AppletParameters.missingParamSuffix = xorDecode(AppletParameters.missingParamSuffix);
        AppletParameters.truePrefixOne = xorDecode(AppletParameters.truePrefixOne);
        AppletParameters.truePrefixTwo = xorDecode(AppletParameters.truePrefixTwo);
        AppletParameters.trueValueOne = xorDecode(AppletParameters.trueValueOne);
        AppletParameters.trueValueTwo = xorDecode(AppletParameters.trueValueTwo);
        AppletParameters.trueValueThree = xorDecode(AppletParameters.trueValueThree);
        AppletParameters.indexOptionZero = xorDecode(AppletParameters.indexOptionZero);
        AppletParameters.indexOptionOne = xorDecode(AppletParameters.indexOptionOne);
        AppletParameters.indexOptionTwo = xorDecode(AppletParameters.indexOptionTwo);
        AppletParameters.indexOptionThree = xorDecode(AppletParameters.indexOptionThree);
        AppletParameters.invalidOptionIndexMessage = xorDecode(AppletParameters.invalidOptionIndexMessage);
        AppletParameters.firstOptionKey = xorDecode(AppletParameters.firstOptionKey);
        AppletParameters.firstOptionValue = xorDecode(AppletParameters.firstOptionValue);
        AppletParameters.secondOptionKey = xorDecode(AppletParameters.secondOptionKey);
        AppletParameters.secondOptionValue = xorDecode(AppletParameters.secondOptionValue);
        AppletParameters.thirdOptionKey = xorDecode(AppletParameters.thirdOptionKey);
        AppletParameters.thirdOptionValue = xorDecode(AppletParameters.thirdOptionValue);
        AppletParameters.fourthOptionKey = xorDecode(AppletParameters.fourthOptionKey);
        AppletParameters.fourthOptionValue = xorDecode(AppletParameters.fourthOptionValue);
        AppletParameters.invalidOptionValueMessage = xorDecode(AppletParameters.invalidOptionValueMessage);
        AppletParameters.imageWaitErrorMessage = xorDecode(AppletParameters.imageWaitErrorMessage);
        AppletParameters.imageLoadErrorMessage = xorDecode(AppletParameters.imageLoadErrorMessage);
        AppletParameters.audioExtension = xorDecode(AppletParameters.audioExtension);
        AppletParameters.systemPropertyName = xorDecode(AppletParameters.systemPropertyName);
        AppletParameters.systemPropertyValue = xorDecode(AppletParameters.systemPropertyValue);
        AppletParameters.classNotFoundMessage = xorDecode(AppletParameters.classNotFoundMessage);
        AppletParameters.logSeparator = xorDecode(AppletParameters.logSeparator);
        AppletParameters.failureMessagePrefix = xorDecode(AppletParameters.failureMessagePrefix);
        AppletParameters.skipSeedMarker = xorDecode(AppletParameters.skipSeedMarker);
        AppletParameters.watermarkPrefix = xorDecode(AppletParameters.watermarkPrefix);
        AppletParameters.watermarkMiddle = xorDecode(AppletParameters.watermarkMiddle);
        AppletParameters.defaultWatermark = xorDecode(AppletParameters.defaultWatermark);
        AppletParameters.colorPrefix = xorDecode(AppletParameters.colorPrefix);
        AppletParameters.colorFormatMessage = xorDecode(AppletParameters.colorFormatMessage);
        AppletParameters.colorSeparator = xorDecode(AppletParameters.colorSeparator);
        AppletParameters.watermarkSeedEncoded = xorDecode(AppletParameters.watermarkSeedEncoded);
        AppletParameters.encodedEntryOne = xorDecode(AppletParameters.encodedEntryOne);
        AppletParameters.encodedEntryTwo = xorDecode(AppletParameters.encodedEntryTwo);
        AppletParameters.encodedEntryThree = xorDecode(AppletParameters.encodedEntryThree);
        AppletParameters.encodedEntryFour = xorDecode(AppletParameters.encodedEntryFour);
        // Built after decoding so that it reads the decoded seed.
        watermark = buildWatermark(AppletParameters.watermarkSeedEncoded);
        // The order here fixes each entry's index in the array.
        entries = new String[] { AppletParameters.encodedEntryOne, AppletParameters.encodedEntryTwo, AppletParameters.encodedEntryThree, AppletParameters.encodedEntryFour };
    }
}
