/*
 * Base class for applets that draw a list of components into an offscreen image, with timers,
 * localized messages, locale number formatting and config files. The constructor derives
 * resourcePath from the class name. init then either hands work to an AppletRepainter or runs
 * reset and repaint itself. reset builds the resource prefix, loads messages (which sets locale
 * and numberFormat), creates the buffer, calls the subclass initialize, starts components, loads
 * queued images, links coordinators, marks the applet started and loads the init config. destroy
 * runs shutdown, which sets destroyed; reset checks that flag between stages and stops early.
 * Formatting methods need numberFormat, so they only work after loadMessages has run.
 */
package matti.gui;

import java.applet.AudioClip;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ImageProducer;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Enumeration;
import java.util.Hashtable;

import matti.geom.Bounds;
import matti.geom.Point;
import matti.gui.event.Coordinator;
import matti.gui.event.EventDispatcher;
import matti.gui.event.Item;
import matti.util.ComponentList;
import matti.util.ImageLoader;
import matti.util.LoopThread;
import matti.util.MathUtils;
import matti.util.Stoppable;
import matti.util.TickListener;

public abstract class MApplet extends J10Applet {
  /**
   * Static registry shared by every instance in the JVM, created lazily and holding only applets
   * given an "iid" parameter; findInstance searches it.
   */
  static private ComponentList instances;
  /**
   * Set true when the cursor probe in init throws; because it is static, one failure turns every
   * cursor setter in all instances into a no-op.
   */
  public static boolean cursorUnsupported = false;
  static private final int defaultCursor = Cursor.DEFAULT_CURSOR;
  static private final int handCursor =  Cursor.HAND_CURSOR;
  static private final int textCursor =  Cursor.TEXT_CURSOR;
  static private final int crosshairCursor = Cursor.CROSSHAIR_CURSOR;
  public String instanceId;
  /**
   * True only when the "mrj.version" property exists and the Java version is at least 1.4; paint
   * then adopts each Graphics it receives as screenGraphics and draws the frame on it.
   */
  private boolean macPlatform;
  /**
   * The defaults size the applet in the constructor; reset replaces width and height with getSize
   * when that succeeds.
   */
  public int width = 550;
  public int height = 400;
  /**
   * Null until reset or renderToImage runs, so containsArea must not be called before then.
   */
  private Bounds bounds = null;
  private boolean drawBorder = true;
  private MColor background = MColor.silver;
  /**
   * Created in reset, disposed and set to null in shutdown; offscreenImage itself is kept.
   */
  Graphics screenGraphics = null;
  Image offscreenImage = null;
  Graphics offscreenGraphics = null;
  ComponentList components = new ComponentList();
  /**
   * ImageLoaders queued by loadImageFor before start; reset loads them only after every component
   * has been initialized.
   */
  private ComponentList pendingImages = new ComponentList();
  /**
   * Base URL prepended to image names; if none was set, reset builds it from the code base,
   * "resources/" and resourcePath.
   */
  protected String resourcePrefix = null;
  protected String resourcePath = null;
  private boolean started = false;
  private boolean destroyed = false;
  private String loadingMessage = null;
  /**
   * When false, init runs reset and repaint on the calling thread instead of creating an
   * AppletRepainter.
   */
  private boolean threadedInit = true;
  /**
   * Each entry is cast to LoopThread and stopped in shutdown, so only LoopThread objects may be
   * added.
   */
  ComponentList timers = new ComponentList();
  /**
   * Starts at 0, which equals Cursor.DEFAULT_CURSOR, so a first setDefaultCursor call changes
   * nothing and returns false.
   */
  private int cursorType;
  /**
   * Key-to-text map filled from the messages file; translate reads it only once messagesLoaded is
   * true.
   */
  protected Hashtable messages = new Hashtable();
  protected boolean messagesLoaded = false;
  protected boolean leftToRight = true;
  protected char fillChar = ' ';
  protected java.util.Locale locale = new java.util.Locale("en", "US");
  /**
   * Null until loadMessages runs; it is rebuilt for the current locale with grouping turned off.
   */
  protected NumberFormat numberFormat = null;
  /**
   * When set, getCodeBase returns it, getParameter reads only the addParameter list, and images
   * and sounds are loaded without the applet context.
   */
  private URL codeBaseUrl;
  /**
   * Parallel to paramValues: the value for a name sits at the same index.
   */
  private ComponentList paramNames;
  private ComponentList paramValues;
  /**
   * Config file names from a comma list; configIndex is the one loaded last.
   */
  protected ComponentList aConfigs;
  protected int configIndex = 0;
  private DirtyListener dirtyListener;
  static private Class urlClass;
  
  void addTimer(Stoppable timer) { timers.add(timer); }
  
  public boolean hasCodeBaseUrl() { return codeBaseUrl != null; }
  
  public void addControl(Item item) { eventDispatcher.addItem(item); }
  
  /**
   * Names are not checked for duplicates; getParameter returns the value of the first match, so
   * later additions of the same name are never seen.
   */
  public void addParameter(String name, String value) {
    if (paramNames == null) {
      paramNames = new ComponentList();
      paramValues = new ComponentList();
    }
    paramNames.add(name);
    paramValues.add(value);
  }
  
  /**
   * True between a completed reset and shutdown.
   */
  boolean isReady() { return (started && (!destroyed)); }
  
  public boolean containsArea(Point point) { return bounds.contains(point); }
  
  /**
   * Components, timers and graphics are released before the applet's own destroy runs.
   */
  public void destroy() {
    shutdown();
    super.destroy();
  }
  
  /**
   * Grouping is off, so 1234.5 formats as "1234.5" in en_US.
   */
  public String formatNumber(double number) { return numberFormat.format(number); }
  
  public String formatDecimals(double number, int places) { return formatDecimalsOptional(number, places, true); }
  
  /**
   * The shared format is cloned so that changing the digit counts here does not affect
   * formatNumber. With 2.5 and 2 digits this gives "2.50" when fillWithZeros is true and "2.5" when
   * it is false. Grouping is off, so 1234.5 gives "1234.50" in en_US.
   */
  public String formatDecimalsOptional(double number, int places, boolean fillWithZeros) {
    DecimalFormat format = (DecimalFormat)numberFormat.clone();
    format.setMinimumFractionDigits(fillWithZeros ? places : 0);
    format.setMaximumFractionDigits(places);
    return format.format(number);
  }
  
  /**
   * The pattern is applied to a copy; minimum integer digits is forced to 1, so 0.5 with "#.##"
   * gives "0.5" rather than ".5".
   */
  public String formatPattern(double number, String pattern) {
     DecimalFormat format = (DecimalFormat)numberFormat.clone();
     format.applyPattern(pattern);
     format.setMinimumIntegerDigits(1);
     return format.format(number);
  }
  
  /**
   * Copies the text and replaces brace groups with entries from args. An index
   * outside the array adds nothing. A group whose index cannot be parsed is logged and left out.
   */
  public String formatMessage(String text, Object[] args) {
    StringBuffer result = new StringBuffer();
    int i = 0;
    int j = text.length();
    while (i < j) {
      if (text.charAt(i) != '{') {
        result.append(text.charAt(i++));
      } else {
        i++;
        // A brace in the last two characters ends the output: "a{0" yields "a", while "a{0}"
        // reaches the lookup.
        if (i > j - 2) break;
        int k = -1;
        try {
          // Only one character is read as the index, so "{12}" uses args[1] and the skip loop then
          // discards "2}".
          k = Integer.parseInt(text.substring(i, i + 1));
          if (k < args.length) result.append(args[k]);
        } catch (Exception e) { System.out.println("Failed to convert string to int"); }
        // Skips to the closing brace and past it; with no closing brace the rest of the text is
        // dropped.
        for (; (i < j) && (text.charAt(i) != '}'); i++);
        if ((i < j) && (text.charAt(i) == '}')) i++;
      } 
    } 
    return result.toString();
  }
  
  public MColor getBackgroundColor() { return background; }
  
  public URL getCodeBase() { return codeBaseUrl == null ? super.getCodeBase() : codeBaseUrl; }
  
  public int getHeight() { return height; }
  
  public WrappedImage loadImage(String name) { return loadImageFor(null, name); }
  
  /**
   * The name is lowercased before fetching. The loader reports to the component, or to the applet
   * when component is null. Before start it is queued and reset loads it later. The image is
   * returned either way, possibly not yet loaded.
   */
  WrappedImage loadImageFor(Component component, String name) {
    WrappedImage image;
    if (name == null)	{
      if (debug) System.out.println("MApplet.getImage: Name specified for the image was a 'null' string.");
      return null;
    } 

    if ((image = fetchImage(name.toLowerCase())) != null) {
      ImageLoader loader = component == null ? new ImageLoader(image, this) : new ImageLoader(image, component);
      if (started) loader.load(); else pendingImages.add(loader);
    } 
    return image;
  }
  
  public java.util.Locale getLocale() { return locale; }
  
  /**
   * Rebuilds bounds from the current size, fills it with the background, asks every component to
   * repaint, draws the frame if enabled, and wraps offscreenImage.
   */
  public WrappedImage renderToImage() {
    Painter painter = new Painter(offscreenGraphics);
    painter.setLeftToRight(leftToRight);
    painter.setBackgroundColor(background);
    bounds = new Bounds(0, 0, width, height);
    painter.fill(bounds);
    Enumeration e = components.elements();
    while (e.hasMoreElements()) ((Component)e.nextElement()).repaint();
    if (drawBorder) painter.drawFrame(bounds, true);
    return new WrappedImage(offscreenImage);
  }
  
  public Hashtable getMessages() { return messages; }
  
  protected int getConfigCount() { return aConfigs == null ? 0 : aConfigs.size(); }
  
  /**
   * Without a set code base, the applet tag is read and any Throwable from that lookup yields
   * null. With one, the addParameter lists are searched, with i tracking the index into
   * paramValues.
   */
  public String getParameter(String name) {
    // see if is in applet tag.
    if (codeBaseUrl == null) {
      try { return super.getParameter(name); }
      catch (Throwable t) { return null; }
    }
      
    if (paramNames == null) return null;

    int i = 0;
    Enumeration names = paramNames.elements();
    while (names.hasMoreElements()) { 
      if (name.equals(names.nextElement())) return (String)paramValues.elementAt(i);
      i++;
    }
    return null;
  }
  
  public String getResourcePrefix() { return resourcePrefix; }
  
  /**
   * url is joined to the file name by plain concatenation, so it must end with "/". Any
   * failure returns null.
   */
  public AudioClip getAudioClip(URL url, String name) {
    AudioClip clip = null;
    // The lowercased name is used on both paths.
    name = name.toLowerCase(); // so that the sound file name with capitals
    // can be dealt with.
    try {
      if (codeBaseUrl != null) {
        // With a set code base, the static Applet.newAudioClip is called through reflection with
        // the joined URL; the applet-context route is used otherwise.
        Class appletClass = Class.forName("java.applet.Applet");
        // The URL class is looked up once and cached in urlClass for later calls.
        Method method = appletClass.getDeclaredMethod("newAudioClip", new Class[] { urlClass != null ? urlClass : (urlClass = classForName("java.net.URL")) });
        clip = (AudioClip)method.invoke(appletClass, new Object[] { new URL(url.toString() + name) });
      } else 
        clip = getAudioClip(new URL(url.toString() + name));
    } catch (Exception e) {
      if (debug) {
        System.out.println("DEBUG-MApplet.loadSound():: unable to load sound from: " + resourcePrefix + name);
        System.out.println("Exception: " + e.toString());
      } 
    } 
    return clip;
  }
  
  public AudioClip loadSound(String name) { return getAudioClip(getCodeBase(), name); }
  
  /**
   * The url string gets the same plain concatenation as getAudioClip, so it must end with "/"; a
   * malformed url logs and returns null.
   */
  public AudioClip loadSoundFrom(String url, String name) {
    try { return getAudioClip(new URL(url), name); }
    catch (Exception e) {
      System.out.println("Encountered an exception while loading sound file " + name);
      return null;
    } 
  }
  
  public int getWidth() { return width; }
  
  public char getFillChar() { return fillChar; }
  
  /**
   * Unlike renderToImage, no background color is set on this painter.
   */
  public Painter newRenderer() {
    Painter painter = new Painter(offscreenGraphics);
    painter.setLeftToRight(leftToRight);
    return painter;
  }
  
  public void setDrawBorder(boolean drawBorder) { this.drawBorder = drawBorder; }
  
  public boolean hasFocus() { 
    // After shutdown the dispatcher is null, so this returns false.
    if (eventDispatcher == null) return false;
    return eventDispatcher.hasFocus(); 
  }
  
  /**
   * Only called when instanceId is set, which means registerInstance already created the registry.
   */
  private final void unregisterInstance() { instances.remove(this); }
  
  /**
   * Applets without an "iid" parameter are never registered and cannot be found through
   * findInstance.
   */
  private final void registerInstance() {
    instanceId = getParameter("iid");
    if (instanceId != null) {
      if (instances == null) instances = new ComponentList();
      instances.add(this); 
    }
  }
  
  /**
   * Returns the first registered applet whose instanceId equals iid, or null.
   */
  static public MApplet findInstance(String iid) {
    if (iid == null || instances == null) return null;
    Enumeration e = instances.elements();
    while (e.hasMoreElements()) {
      MApplet applet = (MApplet)e.nextElement();
      if (iid.equals(applet.instanceId)) return applet; 
    }
    return null;
  }
  
  /**
   * Final so that registration, the cursor probe, focus setup and the choice of init path always
   * run in this order.
   */
  public final void init() {
    registerInstance();
    try {
      // Probes cursor support once; any Throwable marks cursors unsupported for all instances.
      if (!cursorUnsupported) Cursor.getPredefinedCursor(defaultCursor); 
    } catch (Throwable t) {
      cursorUnsupported = true;
         System.out.println("Mac-Netscape detected");
    } 

    double d;
    String version = System.getProperty("java.version");
    try {
      // Only the first three characters are parsed, so "1.4.2" gives 1.4.
      d = Double.valueOf(version.substring(0, 3)).doubleValue();
      if (d >= 1.3D) {
        try {
          Class[] parameterTypes = { boolean.class };
          // setFocusable(true) and setFocusTraversalKeysEnabled(false) are called by reflection,
          // and any failure is ignored; with traversal keys disabled, AWT delivers Tab to the
          // applet instead of moving focus.
          Method method = getClass().getMethod("setFocusable", parameterTypes);
          method.invoke(this, new Object[] { new Boolean(true) });
          method = getClass().getMethod("setFocusTraversalKeysEnabled", parameterTypes);
          method.invoke(this, new Object[] { new Boolean(false) });
        } catch (Exception e) {} 
        try {
          if ((System.getProperty("mrj.version") != null) && (d >= 1.4D)) {
            macPlatform = true;
            Component.useAppletRepaint = true;
          }
        } catch (Exception e) {}
      } 
    } catch (Exception e) {}
    // Without threaded init, reset and repaint run on the calling thread before init returns.
    if (threadedInit) new AppletRepainter(this); else { reset(); repaint(); }
  }
  
  /**
   * Subclass setup hook; reset calls it once the offscreen buffer exists and before the components
   * are initialized.
   */
  protected abstract void initialize();
  
  /**
   * Safe to rerun, since started and destroyed are cleared first. Each later stage checks
   * destroyed, so a shutdown during reset stops further component and image work.
   */
  void reset() {
    // size:
    try {
      // getSize may fail here; width and height then keep their previous values.
      Dimension size = getSize();
      width = size.width;
      height = size.height;
    } catch (Throwable t) {}
    started = false;
    destroyed = false;
    if (resourcePrefix == null) try { resourcePrefix = getCodeBase() + "resources/" + resourcePath + "/"; }
    catch (Throwable t) {}
    // Runs first so that locale, numberFormat and translations exist before initialize.
    loadMessages();
    bounds = new Bounds(0, 0, width, height);
    try {
      screenGraphics = super.getGraphics();
      offscreenImage = createImage(width, height);
      offscreenGraphics = offscreenImage.getGraphics();
      offscreenGraphics.setColor(background.toAwtColor());
      offscreenGraphics.fillRect(0, 0, width, height);
      initialize();
      Enumeration e = components.elements();
      while ((!destroyed) && (e.hasMoreElements())) ((Component)e.nextElement()).initialize();
      if (destroyed) return;
      // Images requested while initializing are loaded only here, after every component has
      // finished.
      e = pendingImages.elements(); // wait until components are all initialized.
      while ((!destroyed) && (e.hasMoreElements())) ((ImageLoader)e.nextElement()).load();
      if (destroyed) return;
      // A fresh root Coordinator collects each component's coordinator, so event routing covers
      // only the components present at this point.
      handler = new Coordinator(null);
      e = components.elements();
      while ((!destroyed) && (e.hasMoreElements())) handler.addChild(((Component)e.nextElement()).coordinator);
      if (!destroyed) {
        started = true;
        // Focus is requested unless the dispatcher already has it, and onStarted runs right after
        // started becomes true.
        if (!eventDispatcher.hasFocus()) requestFocus();
        onStarted();
      } 
      // Draws the frame straight onto the screen graphics, since paint may not run again soon.
      if (drawBorder && (screenGraphics != null)) new Painter(screenGraphics).drawFrame(bounds, true);
      // Runs after start, so config loading sees a started applet; onInitialized follows it.
      loadInitFile();
      onInitialized();
    } catch (Exception e) {
      // Errors are logged; in debug mode the whole JVM exits.
      MathUtils.logException(e);
      if (debug) {
        System.out.println("DEBUG:: caught exception at: MApplet.initializeM() main body!");
        System.exit(0);      
      } 
    } 
  }
  
  public void setThreadedInit(boolean threadedInit) { this.threadedInit = threadedInit; }
  
  public boolean isStarted() { return started; }
  
  public boolean isMessagesLoaded() { return messagesLoaded; }
  
  public boolean isLeftToRight() { return leftToRight; }
  
  /**
   * A missing or empty config_dir gives "config/" + resourcePath + "/", "none" gives no prefix,
   * and any other value is used as given, so it must end with "/". ConfigLoader is built by
   * reflection with this applet and the joined name. Its constructor does all the work, and file
   * names of one character are skipped.
   */
  private final void loadConfig(String fileName) {
    try {
      String configDir = getParameter("config_dir");
      String prefix;
      if ((configDir == null) || (configDir.length() == 0)) prefix = "config/" + resourcePath + "/";
      else if (configDir.equals("none")) prefix = ""; else prefix = configDir;
      if ((fileName != null) && (fileName.length() > 1)) {
        Class loaderClass = Class.forName("matti.gui.ConfigLoader");
        Class[] parameterTypes = new Class[2];
        parameterTypes[0] = Class.forName("matti.gui.MApplet");
        parameterTypes[1] = fileName.getClass();
        Constructor constructor = loaderClass.getConstructor(parameterTypes);
        Object[] arguments = new Object[2];
        arguments[0] = this;
        arguments[1] = prefix + fileName;
        constructor.newInstance(arguments);
      } 
    } catch (Exception e) {
      System.out.println("loadConfig: " + e);    
    } 
  }
  
  /**
   * A missing init_file does nothing, and any exception during loading is swallowed.
   */
  protected void loadInitFile() {
    try {
      String initFile = getParameter("init_file");
      if (initFile != null) loadConfigList(initFile); 
    } catch (Exception e) {
    } 
  }
  
  /**
   * Loads only the first listed config and resets the index; nextConfig moves through the rest.
   */
  public void loadConfigList(String list) {
    aConfigs = MathUtils.splitCommas(list);
    configIndex = 0;
    loadConfig((String)aConfigs.elementAt(0));
  }
  
  /**
   * The URL is resourcePrefix plus the name. Without a set code base the applet context loads it;
   * otherwise the URL content is taken as an ImageProducer. Any failure or null image gives null.
   */
  private final WrappedImage fetchImage(String name) {
    Image image = null;
    try {
      URL url = new URL(resourcePrefix + name);
      if (codeBaseUrl == null) {
        image = getImage(url);
      } else {
        ImageProducer producer = (ImageProducer)url.getContent();
        image = Toolkit.getDefaultToolkit().createImage(producer);
      } 
    } catch (Exception e) {
      if (debug) {
        System.out.println("DEBUG-MApplet.loadImage():: unable to load image from: " + resourcePrefix + name);
        System.out.println("Exception: " + e.toString());
      } 
      return null;
    } 
    if (image == null) {
      MathUtils.debugPrint("No such image : " + resourcePrefix + name);
      return null;
    }
    return new WrappedImage(image);
  }
  
  private final void loadMessages() {
    String fileUrl = "";
    String language = getParameter("language");
    String country = getParameter("country");
    String msgsFile = getParameter("msgs_file");
    boolean hasLocale = ((language != null) && (country != null) && (language.length() > 0) && (country.length() > 0));
    boolean hasMsgsFile = ((msgsFile != null) && (msgsFile.length() > 0));
    // The locale is replaced only when both language and country are non-empty; the country is
    // uppercased, so "fr" and "ca" give fr_CA.
    if (hasLocale) locale = new java.util.Locale(language, country.toUpperCase());
    // Rebuilt on every call, even when no messages file follows.
    numberFormat = NumberFormat.getInstance(locale);
    numberFormat.setGroupingUsed(false);
    // With neither a msgs_file nor a locale, no file is read and messagesLoaded stays false.
    if ((hasMsgsFile == false) && (hasLocale == false)) return;
    try {
      if (hasMsgsFile == false) {
        try { fileUrl = getCodeBase() + "msgs/" + language + "_" + country + "/"; }
        catch (Throwable t) {
          return;
        } 
        int k = resourcePath.indexOf('/');
        String fileName;
        // The file name is resourcePath after its first slash. "demo/sub" with fr and ca gives
        // "msgs/fr_ca/sub.properties", keeping the country's original case.
        if (k == -1) fileName = resourcePath; else fileName = resourcePath.substring(k + 1, resourcePath.length());
        fileUrl = fileUrl + fileName + ".properties";
      } else fileUrl = getCodeBase() + msgsFile;
      // The right-to-left choice is only taken here, and the catch below reverts it if reading
      // fails.
      if ("rtl".equals(getParameter("text_direction"))) leftToRight = false;
      URL url = new URL(fileUrl);
      URLConnection connection = url.openConnection();
      connection.setDoOutput(false);
      connection.setDoInput(true);
      connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
      // The "Unicode" charset name is Java's alias for UTF-16, so the file must be UTF-16 encoded.
      InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "Unicode");
      BufferedReader in = new BufferedReader(reader);
      String line = in.readLine();
      while (line != null) {
        int m = line.indexOf("=");
        // A line with no "=", or only escaped ones, ends reading, so a blank line stops the file
        // there.
        if (m == -1) break;
        while ((m != -1) && (m != 0) && (line.charAt(m - 1) == '\\')) m = line.indexOf("=", m + 1);
        // Backslash-escaped "=" signs are skipped: "a\=b=c" splits into key "a\=b" and value "c",
        // and each is then passed through MathUtils.removeChar with a backslash.
        if (m == -1) break;
        String key = line.substring(0, m);
        String value = line.substring(m + 1, line.length());
        // A repeated key replaces the earlier value.
        messages.put(MathUtils.removeChar(key, '\\'), MathUtils.removeChar(value, '\\'));
        line = in.readLine();
      } 
      reader.close();
      // Set only after the whole file is read; if reading fails, entries already stored stay in
      // the map but translate ignores them.
      messagesLoaded = true;
    } catch (Exception e) {
      leftToRight = true;
      System.out.println("Unable to load messages file: " + fileUrl);
    } 
  }
  
  protected void nextConfig() {
    if (aConfigs != null) {
      // Wraps to the first entry: with three configs, index 2 moves to 0.
      if (configIndex == aConfigs.size() - 1) configIndex = 0; else configIndex += 1;
      loadConfig((String)aConfigs.elementAt(configIndex));
    } 
  }
  
  public String translate(String key) {
    // A missing key, or messages that never loaded, returns the key itself.
    String translated = messagesLoaded ? (String)messages.get(key) : key;
    return translated == null ? key : translated;
  }
  
  public String formatTranslated(String key, Object[] args) { return formatMessage(translate(key), args); }
  
  public String formatTranslatedInt(String key, int number) {
    Object[] objArr = new Object[1];
      objArr[0] = new Integer(number);  
    return formatTranslated(key, objArr);   
  }
  
  public String formatTranslatedInts(String key, int number1, int number2) {
    Object[] objArr = new Object[2];
      objArr[0] = new Integer(number1);
      objArr[1] = new Integer(number2);  
    return formatTranslated(key, objArr);   
  }
  
  public String formatTranslatedString(String key, String element) { return formatTranslated(key, new Object[] { element }); }
  
  /**
   * Flags are set first so any reset in progress stops. Timers are then stopped and cleared,
   * components destroyed and cleared, and graphics disposed. The dispatcher and handler become
   * null, so focus calls before a new reset must check started.
   */
  private final void shutdown() {
    destroyed = true;
    started = false;
    Enumeration e = components.elements();
      while (e.hasMoreElements()) ((Component)e.nextElement()).destroyed = true;
    e = timers.elements();
    while (e.hasMoreElements()) {
      // Each timer is stopped on its own, so one failure does not keep the others running.
      try { ((LoopThread)e.nextElement()).stop(false); } 
      catch (Exception ex) {
        if (debug) System.out.println("DEBUG:: caught exception at: MApplet.mDestroy() trying to stop the timers!\n" + ex.getMessage());
      } 
    }
    timers.clear();
    e = components.elements();
    while (e.hasMoreElements()) {
      Component component = (Component)e.nextElement();
      try {
        component.destroyed = true;
        component.destroy();
      } catch (Exception ex) { 
        if (debug) System.out.println("DEBUG:: caught exception at: MApplet.mDestroy() trying to destroy a component!\n" + ex.getMessage());
      } 
    } 
    components.clear();
    try {
      if (screenGraphics != null) screenGraphics.dispose();
      if (offscreenGraphics != null) offscreenGraphics.dispose();
      screenGraphics = null;
      offscreenGraphics = null;
      handler = null;
      eventDispatcher = null;
    } catch (Exception ex) {
      if (debug) System.out.println("DEBUG:: caught exception at: MApplet.mDestroy() trying to clean up screen graphics and controllers!\n" + ex.getMessage());
    }
    if (instanceId != null) unregisterInstance(); 
  }
  
  public void paint(Graphics g) {
    // On the Mac path the latest paint Graphics becomes the target for blitting the offscreen
    // image.
    if (macPlatform) screenGraphics = g;
    if (!started) {
      if (loadingMessage != null) {
        g.setColor(Color.black);
        g.setFont(new Font("TimesRoman", Font.PLAIN, 35));
        // Shown only before start; the y position comes from MathUtils.halfRandom of the height.
        g.drawString(loadingMessage, 20, MathUtils.halfRandom(height)); 
      } 
      if (drawBorder && (bounds != null)) {
        Painter painter;
        if (macPlatform) painter = new Painter(g);
        else painter = new Painter(offscreenGraphics == null ? g : offscreenGraphics);
        painter.setLeftToRight(leftToRight); 
        painter.drawFrame(bounds, true);
      }
    } else {
      try {
        if (drawBorder && (bounds != null)) {
          Painter painter;
            if (macPlatform) painter = new Painter(g); 
            else painter = new Painter(offscreenGraphics == null ? g : offscreenGraphics);
          painter.setLeftToRight(leftToRight); 
          painter.drawFrame(bounds, true); 
        }
        // The buffer is copied through screenGraphics, which is g only on the Mac path.
        if ((offscreenImage != null) && (screenGraphics != null)) screenGraphics.drawImage(offscreenImage, 0, 0, null);              
      } catch (Exception e) {
        if (debug) System.out.println("DEBUG:: caught exception at: MApplet.paint(Graphics) paint the applet!\n" + e.getMessage());
        // If painting fails, the frame is drawn directly on g; if that also fails, the default AWT
        // paint is used.
        try {
          if (drawBorder) {
            Painter painter = new Painter(g);
            painter.setLeftToRight(leftToRight); 
            painter.drawFrame(bounds, true); 
          }
        } catch (Exception ex) {
          if (debug) System.out.println("DEBUG:: caught exception at: MApplet.paint(Graphics) failed to paint border!\n" + ex.getMessage());
          super.paint(g);
        }
      }
    }
  }
  
  /**
   * Hook called at the end of reset, after the init config has been loaded.
   */
  protected void onInitialized() {}
  
  /**
   * Hook called as soon as started is set, before the frame is drawn and the init config is
   * loaded.
   */
  protected void onStarted() {}
  
  public void print(Graphics g) { drawComponents(g); }
  
  /**
   * Paints directly into g, bypassing the offscreen buffer, and only components that
   * are shown are drawn.
   */
  public void drawComponents(Graphics g) {
    Painter painter = new Painter(g);
    painter.setBackgroundColor(background);
    painter.fill(new Bounds(0, 0, width, height));
    painter.setLeftToRight(leftToRight);
    // The frame uses the bounds field from the last reset or renderToImage, while the fill uses
    // the current width and height.
    painter.drawFrame(bounds, true); 
    Enumeration e = components.elements();
    while (e.hasMoreElements()) {
      Component component = (Component)e.nextElement();
      if (component.isShown()) component.renderTo(g); 
    } 
  }
  
  public void refreshComponents() {
    Enumeration e = components.elements();
    while (e.hasMoreElements()) ((Component)e.nextElement()).repaint();
  }
  
  public void removeTimer(Stoppable timer) { timers.remove(timer); }
  
  /**
   * The flag is passed unchanged to each component's setPaintSuspended.
   */
  public void setComponentsActive(boolean suspended) {
      Enumeration e = components.elements();
      while (e.hasMoreElements()) ((Component)e.nextElement()).setPaintSuspended(suspended); 
  }
  
  /**
   * Ignored before start and after shutdown, when the dispatcher may not exist.
   */
  public void requestInputFocus(Item item) {
    if ((started) && (!destroyed)) {
      requestFocus();
      eventDispatcher.setFocus(item); 
    } 
  }
  
  /**
   * The MColor is kept for painters, and its AWT color sets the component background.
   */
  public void setBackgroundColor(MColor color) {
      background = color;
      setBackground(color.toAwtColor());
  }
  
  /**
   * A malformed URL leaves any earlier code base in place.
   */
  public void setCodeBase(String url) {
    try { codeBaseUrl = new URL(url); }
    catch (Exception e) { System.out.println("Invalid code base: " + url); }
  }
  
  /**
   * Each cursor setter returns true only when it actually changed the cursor.
   */
  public boolean setCrosshairCursor() {
    if ((!cursorUnsupported) && (cursorType != crosshairCursor)) {
      cursorType = crosshairCursor;
      setCursor(Cursor.getPredefinedCursor(crosshairCursor));
      return true;
    } 
    return false;
  }
  
  public boolean setDefaultCursor() {
    if ((!cursorUnsupported) && (cursorType != defaultCursor)) {
      cursorType = defaultCursor;
      setCursor(Cursor.getPredefinedCursor(defaultCursor));
      return true;
    } 
    return false;
  }
  
  public boolean setHandCursor() {
      if ((!cursorUnsupported) && (cursorType != handCursor)) {
          cursorType = handCursor;
          setCursor(Cursor.getPredefinedCursor(handCursor));
          return true;
      }
      return false;
  }
  
  public void setLoadingMessage(String message) { loadingMessage = message; }
  
  public void setResourcePrefix(String prefix) { resourcePrefix = prefix; }
  
  /**
   * Updates the fields read by later resets; the existing offscreen image keeps its old size.
   */
  public void setSize(int width, int height) {
    this.width = width;
    this.height = height;
    super.setSize(width, height);
  }
  
  public void setTextCursor() {
    if (cursorUnsupported) return;
    
    if (cursorType != textCursor) {
      cursorType = textCursor;
      setCursor(Cursor.getPredefinedCursor(textCursor));
    } 
  }
  
  public Stoppable createTimer(TickListener listener) { return createTimerWithDelay(listener, 100); }
  
  /**
   * The timer is added to timers, so shutdown stops it.
   */
  public Stoppable createTimerWithDelay(TickListener listener, int delay) {
    LoopThread timer = new LoopThread(this, listener, delay);
    timers.add(timer);
    return timer;
  }
  
  /**
   * NumberFormat.parse reads a leading number and ignores the rest, so "12abc" gives 12.0.
   */
  public double parseNumber(String text) throws ParseException { return numberFormat.parse(text).doubleValue(); }
  
  /**
   * Only one listener is kept; a new one replaces the old.
   */
  public void addDirtyListener(DirtyListener listener) { dirtyListener = listener; }
  
  public void notifyDirty() { if (dirtyListener != null) dirtyListener.dirty(); }

   /**
    * Turns a missing class into a NoClassDefFoundError instead of a checked exception.
    */
   static Class classForName(String cname) {
      try {
         return(Class.forName(cname));
      }
      catch (ClassNotFoundException e) {
         throw(new NoClassDefFoundError(e.getMessage()));
      }
   }

  public MApplet() {
      super();
      // The dispatcher exists from construction, so addControl works before init.
      eventDispatcher = new EventDispatcher(this);
      resourcePath = getClass().getName();
      // Drops the simple class name and then the first package segment, with dots becoming
      // slashes: "matti.demo.sub.Foo" gives "demo/sub", "matti.demo.Foo" gives "demo", and
      // "matti.Foo" gives "matti".
      resourcePath = resourcePath.substring(0, resourcePath.lastIndexOf(".") != -1 ? resourcePath.lastIndexOf(".") : resourcePath.length());
      if (resourcePath.indexOf(".") != -1) {
          resourcePath = resourcePath.substring(resourcePath.indexOf(".") + 1);
          resourcePath = resourcePath.replace('.', '/');
      }
      // No layout manager, so AWT does not reposition children.
      setLayout(null);
      setBackgroundColor(MColor.silver);
      super.setSize(width, height);
  }
  
}
