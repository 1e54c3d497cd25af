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
    public static final String watermark;
    public static final long MILLIS_PER_DAY = 86400000L;
    public static final String[] entries;
    public static boolean audioEnabled;
    private Applet applet;
    private PropertyFile paramSource;
    private ConfigLoader statusSource;
    private boolean failed;
    private boolean debug;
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
        if (parentApplet == null) {
            throw new IllegalArgumentException(AppletParameters.nullParamMessage);
        }
        applet = parentApplet;
        statusSource = statusLoader;
        final String fileName = this.getParam(AppletParameters.configFileParamName, null);
        if (fileName != null) {
            paramSource = new PropertyFile();
            if (!paramSource.load(applet.getCodeBase(), fileName, false)) {
                this.logMessage(new StringBuffer().append(AppletParameters.errorPrefix).append(fileName).append(AppletParameters.errorSuffix).toString());
                paramSource = null;
            }
        }
    }

    public boolean isCodeBaseProtocolMatch() {
        return applet.getCodeBase().getProtocol().startsWith(AppletParameters.protocolPrefix);
    }

    public boolean anyHostMatches(final String[] array) {
        for (int i = 0; i < array.length; ++i) {
            if (this.hostMatches(array[i])) {
                return true;
            }
        }
        return false;
    }

    public boolean hostMatches(final String s) {
        return applet.getCodeBase().getHost().indexOf(s) != -1 && applet.getDocumentBase().getHost().indexOf(s) != -1;
    }

    public boolean isExpired(final long n, final long n2) {
        return new Date().getTime() > n + n2 * 86400000L;
    }

    public boolean matchesFirstParam(final String s) {
        final String requireParam = this.requireParam(AppletParameters.firstMatchParamName);
        return requireParam != null && requireParam.equalsIgnoreCase(s);
    }

    public boolean matchesSecondParam(final String s) {
        final String requireParam = this.requireParam(AppletParameters.secondMatchParamName);
        return requireParam != null && requireParam.equalsIgnoreCase(s);
    }

    public void logValuePair(final int n, final int n2) {
        this.logMessage(new StringBuffer().append(AppletParameters.valuePairPrefix).append(n).append(AppletParameters.valuePairMiddle).append(n2).append(AppletParameters.valuePairSuffix).toString());
    }

    public int getIntParamInRange(final String s, final int n, final int n2, final int n3) {
        int n4 = n3;
        String value;
        if (paramSource != null) {
            value = paramSource.getValue(s);
        }
        else {
            value = applet.getParameter(s);
        }
        if (value != null) {
            try {
                n4 = Integer.parseInt(value);
                if (!this.inRange(n4, n, n2)) {
                    n4 = n3;
                    this.logMessage(new StringBuffer().append(s).append(AppletParameters.outOfRangeText).append(n).append(AppletParameters.rangeToText).append(n2).append(AppletParameters.invalidValueSuffix).toString());
                }
            }
            catch (NumberFormatException ex) {
                this.logMessage(new StringBuffer().append(AppletParameters.invalidValuePrefix).append(s).append(AppletParameters.invalidValueSuffix).toString());
            }
        }
        return n4;
    }

    public int requireIntParamInRange(final String s, final int n, final int n2) {
        int n3 = 0;
        String value;
        if (paramSource != null) {
            value = paramSource.getValue(s);
        }
        else {
            value = applet.getParameter(s);
        }
        if (value != null) {
            try {
                n3 = Integer.parseInt(value);
                if (!this.inRange(n3, n, n2)) {
                    this.fail(new StringBuffer().append(s).append(AppletParameters.outOfRangeText).append(n).append(AppletParameters.rangeToText).append(n2).toString());
                }
            }
            catch (NumberFormatException ex) {
                this.fail(new StringBuffer().append(AppletParameters.invalidValuePrefix).append(s).toString());
            }
        }
        else {
            this.fail(new StringBuffer().append(s).append(AppletParameters.missingParamSuffix).toString());
        }
        return n3;
    }

    public int requireIntParam(final String s) {
        return this.requireIntParamInRange(s, 0, 0);
    }

    public int getIntParam(final String s, final int n) {
        return this.getIntParamInRange(s, 0, 0, n);
    }

    public boolean inRange(final int n, final int n2, final int n3) {
        return n2 == n3 || (n >= n2 && n <= n3);
    }

    public String requireParam(final String s) {
        String value;
        if (paramSource != null) {
            value = paramSource.getValue(s);
        }
        else {
            value = applet.getParameter(s);
        }
        if (value == null) {
            this.fail(new StringBuffer().append(s).append(AppletParameters.missingParamSuffix).toString());
        }
        return value;
    }

    public String getParam(final String s, final String s2) {
        String s4;
        if (paramSource != null) {
            s4 = paramSource.getValue(s);
        }
        else {
            s4 = applet.getParameter(s);
        }
        if (s4 == null) {
            s4 = s2;
        }
        return s4;
    }

    public Color getColorParam(final String s, final Color color) {
        Color color2 = color;
        String value;
        if (paramSource != null) {
            value = paramSource.getValue(s);
        }
        else {
            value = applet.getParameter(s);
        }
        if (value != null) {
            try {
                color2 = parseHexColor(value);
            }
            catch (IllegalArgumentException ex) {
                try {
                    color2 = parseSeparatedColor(value);
                }
                catch (IllegalArgumentException ex2) {
                    this.logMessage(ex2.getMessage());
                    this.logMessage(new StringBuffer().append(AppletParameters.invalidValuePrefix).append(s).append(AppletParameters.invalidValueSuffix).toString());
                }
            }
        }
        return color2;
    }

    public Color requireColorParam(final String s) {
        Color color = null;
        String value;
        if (paramSource != null) {
            value = paramSource.getValue(s);
        }
        else {
            value = applet.getParameter(s);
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
                    this.fail(new StringBuffer().append(AppletParameters.invalidValuePrefix).append(s).toString());
                }
            }
        }
        else {
            this.fail(new StringBuffer().append(s).append(AppletParameters.missingParamSuffix).toString());
        }
        return color;
    }

    public boolean getBooleanParam(final String s, final boolean b) {
        boolean b2 = b;
        String value;
        if (paramSource != null) {
            value = paramSource.getValue(s);
        }
        else {
            value = applet.getParameter(s);
        }
        if (value != null) {
            final String lowerCase = value.toLowerCase();
            if (lowerCase.startsWith(AppletParameters.truePrefixOne) || lowerCase.startsWith(AppletParameters.truePrefixTwo) || lowerCase.equals(AppletParameters.trueValueOne) || lowerCase.equals(AppletParameters.trueValueTwo) || lowerCase.equals(AppletParameters.trueValueThree)) {
                b2 = true;
            }
            else {
                b2 = false;
            }
        }
        return b2;
    }

    public int getOptionIndexParam(final String s, final int n) {
        int n2 = n;
        String value = null;
        try {
            if (paramSource != null) {
                value = paramSource.getValue(s);
            }
            else {
                value = applet.getParameter(s);
            }
            if (value != null) {
                if (value.equalsIgnoreCase(AppletParameters.indexOptionZero)) {
                    n2 = 0;
                }
                else if (value.equalsIgnoreCase(AppletParameters.indexOptionOne)) {
                    n2 = 1;
                }
                else if (value.equalsIgnoreCase(AppletParameters.indexOptionTwo)) {
                    n2 = 2;
                }
                else {
                    if (!value.equalsIgnoreCase(AppletParameters.indexOptionThree)) {
                        throw new Exception();
                    }
                    n2 = 3;
                }
            }
        }
        catch (Exception ex) {
            this.logMessage(new StringBuffer().append(AppletParameters.invalidOptionIndexMessage).append(value).append(AppletParameters.invalidValueSuffix).toString());
        }
        return n2;
    }

    public String getOptionValueParam(final String s, final String s2) {
        String result = s2;
        String value;
        if (paramSource != null) {
            value = paramSource.getValue(s);
        }
        else {
            value = applet.getParameter(s);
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

    public String[] getParamList(final String s, int n) {
        final Vector<String> vector = new Vector<String>();
        String s2;
        while ((s2 = this.getParam(new StringBuffer().append(s).append(n++).toString(), null)) != null) {
            vector.addElement(s2);
        }
        final String[] array = new String[vector.size()];
        vector.copyInto(array);
        return array;
    }

    public void waitForImages(final Vector vector, final int n) {
        final MediaTracker mediaTracker = new MediaTracker(applet);
        for (int i = 0; i < vector.size(); ++i) {
            mediaTracker.addImage((Image)vector.elementAt(i), n);
        }
        try {
            mediaTracker.waitForID(n);
        }
        catch (InterruptedException ex) {
            this.fail(AppletParameters.imageWaitErrorMessage);
        }
        if ((mediaTracker.statusID(n, false) & (MediaTracker.ABORTED | MediaTracker.ERRORED)) != 0) {
            this.fail(AppletParameters.imageLoadErrorMessage);
        }
    }

    public Image[] loadImages(final String s, final int n) {
        final Vector<Image> vector = new Vector<Image>();
        int n2 = 1;
        String param;
        while ((param = this.getParam(new StringBuffer().append(s).append(n2++).toString(), null)) != null) {
            vector.addElement(applet.getImage(applet.getCodeBase(), param));
        }
        this.waitForImages(vector, n);
        final Image[] array = new Image[vector.size()];
        vector.copyInto(array);
        return array;
    }

    public AudioClip loadAudio(final String s) {
        String s2 = s;
        if (!s2.endsWith(AppletParameters.audioExtension)) {
            s2 = this.getParam(s2, null);
        }
        if (s2 != null) {
            final AudioClip audioClip = applet.getAudioClip(applet.getCodeBase(), s2);
            playAudio(audioClip);
            stopAudio(audioClip);
            return audioClip;
        }
        return null;
    }

    public boolean isPropertyMatch() {
        try {
            return System.getProperty(AppletParameters.systemPropertyName).startsWith(AppletParameters.systemPropertyValue);
        }
        catch (Exception ex) {
            return true;
        }
    }

    public int getCenteredX(final String s, final boolean b, final Graphics graphics) {
        final Dimension size = applet.getSize();
        return getTextOrigin(s, b, new Rectangle(0, 0, size.width, size.height), graphics);
    }

    public void clearBackground(final Graphics graphics) {
        graphics.setColor(applet.getBackground());
        graphics.fillRect(0, 0, applet.getSize().width, applet.getSize().height);
    }

    public Class loadClass(final String s) {
        try {
            return Class.forName(s);
        }
        catch (ClassNotFoundException ex) {
            this.fail(new StringBuffer().append(AppletParameters.classNotFoundMessage).append(s).toString());
            return null;
        }
    }

    public void logMessage(final String s) {
        System.out.println(new StringBuffer().append(applet.getClass().getName()).append(AppletParameters.logSeparator).append(s).toString());
    }

    public boolean fail(final String s) {
        return this.failWithException(s, null);
    }

    public boolean failWithException(final String s, final Exception ex) {
        failed = true;
        if (statusSource != null) {
            applet.showStatus(statusSource.getPrimary());
        }
        this.logMessage(new StringBuffer().append(AppletParameters.failureMessagePrefix).append(s).toString());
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

    public static int getTextOrigin(final String s, final boolean b, final Rectangle rectangle, final Graphics graphics) {
        final FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(graphics.getFont());
        if (b) {
            return rectangle.x + (rectangle.width - fontMetrics.stringWidth(s)) / 2;
        }
        return rectangle.y + rectangle.height % 2 + rectangle.height / 2 + (fontMetrics.getAscent() - fontMetrics.getDescent()) / 2;
    }

    public static int getTextOriginForFont(final String s, final boolean b, final Rectangle rectangle, final Font font) {
        final FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(font);
        if (b) {
            return rectangle.x + (rectangle.width - fontMetrics.stringWidth(s)) / 2;
        }
        return rectangle.y + rectangle.height % 2 + rectangle.height / 2 + (fontMetrics.getAscent() - fontMetrics.getDescent()) / 2;
    }

    private static String buildWatermark(final String s) {
        if (s != null && !s.equals(AppletParameters.skipSeedMarker)) {
            return new StringBuffer().append(AppletParameters.watermarkPrefix).append(Calendar.getInstance().get(Calendar.YEAR)).append(AppletParameters.watermarkMiddle).append(s).toString();
        }
        return AppletParameters.defaultWatermark;
    }

    public static boolean isLeapYear(final long n) {
        return n % 4L == 0L && (n % 100L != 0L || n % 400L == 0L);
    }

    public static void playAudio(final AudioClip audioClip) {
        if (audioClip != null && AppletParameters.audioEnabled) {
            audioClip.play();
        }
    }

    public static void stopAudio(final AudioClip audioClip) {
        if (audioClip != null) {
            audioClip.stop();
        }
    }

    public static void loopAudio(final AudioClip audioClip) {
        if (audioClip != null && AppletParameters.audioEnabled) {
            audioClip.loop();
        }
    }

    public static Color parseHexColor(final String s) {
        String substring = s;
        if (s.startsWith(AppletParameters.colorPrefix)) {
            substring = s.substring(1);
        }
        if (substring.length() == 6) {
            return new Color(Integer.parseInt(substring, 16));
        }
        throw new IllegalArgumentException(new StringBuffer().append(substring).append(AppletParameters.colorFormatMessage).toString());
    }

    public static Color parseDelimitedColor(final String s, final String regex) {
        final StringTokenizer stringTokenizer = new StringTokenizer(s, regex);
        if (stringTokenizer.countTokens() == 3) {
            return new Color(Integer.parseInt(stringTokenizer.nextToken().trim()), Integer.parseInt(stringTokenizer.nextToken().trim()), Integer.parseInt(stringTokenizer.nextToken().trim()));
        }
        throw new IllegalArgumentException(new StringBuffer().append(s).append(AppletParameters.colorFormatMessage).toString());
    }

    public static Color parseSeparatedColor(final String s) {
        return parseDelimitedColor(s, AppletParameters.colorSeparator);
    }

    public static void drawRectOutline(final int n, final int n2, final int n3, final int n4, final Graphics graphics) {
        graphics.drawLine(n, n2, n + n3, n2);
        graphics.drawLine(n + n3, n2, n + n3, n2 + n4);
        graphics.drawLine(n, n2, n, n2 + n4);
        graphics.drawLine(n, n2 + n4, n + n3, n2 + n4);
    }

    public static void drawRectOutline(final Rectangle rectangle, final Graphics graphics) {
        drawRectOutline(rectangle.x, rectangle.y, rectangle.width, rectangle.height, graphics);
    }

    public static void fillRect(final Rectangle rectangle, final Color color, final Graphics graphics) {
        graphics.setColor(color);
        graphics.fillRect(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
    }

    public static void fillRect(final int n, final int n2, final int n3, final int n4, final Color color, final Graphics graphics) {
        fillRect(new Rectangle(n, n2, n3, n4), color, graphics);
    }

    public static Color contrastColor(final Color color) {
        Color color2 = color.brighter();
        if (color2.equals(color)) {
            color2 = color.darker();
        }
        return color2;
    }

    public static String replaceAll(final String s, final String s2, final String s3) {
        int i = s.indexOf(s2);
        if (i == -1) {
            return s;
        }
        final int length = s2.length();
        int n = 0;
        final char[] charArray = s.toCharArray();
        final StringBuffer sb = new StringBuffer();
        while (i != -1) {
            sb.append(charArray, n, i - n);
            sb.append(s3);
            n = i + length;
            i = s.indexOf(s2, n);
        }
        sb.append(charArray, n, charArray.length - n);
        return sb.toString();
    }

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

    public static void sleepQuietly(final long millis) {
        try {
            Thread.sleep(millis);
        }
        catch (InterruptedException ex) {}
    }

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
            o = null;
        }
    }

    // Reverses the XOR masking applied to the stored strings.
    private static String xorDecode(final String s) {
        final int length = s.length();
        final char[] array = new char[length];
        for (int i = 0; i < length; ++i) {
            array[i] = (char)(s.charAt(i) ^ 0xFFFEA4A9);
        }
        return new String(array);
    }

    static {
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
        watermark = buildWatermark(AppletParameters.watermarkSeedEncoded);
        entries = new String[] { AppletParameters.encodedEntryOne, AppletParameters.encodedEntryTwo, AppletParameters.encodedEntryThree, AppletParameters.encodedEntryFour };
    }
}
