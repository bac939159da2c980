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
   * Shared by every MApplet in this class loader; it only holds applets whose "iid" parameter was
   * set.
   */
  static private ComponentList instances;
  /**
   * Static, so once one applet finds predefined cursors unavailable, every instance stops changing
   * its cursor.
   */
  public static boolean cursorUnsupported = false;
  static private final int defaultCursor = Cursor.DEFAULT_CURSOR;
  static private final int handCursor =  Cursor.HAND_CURSOR;
  static private final int textCursor =  Cursor.TEXT_CURSOR;
  static private final int crosshairCursor = Cursor.CROSSHAIR_CURSOR;
  public String instanceId;
  private boolean macPlatform;
  public int width = 550;
  public int height = 400;
  private Bounds bounds = null;
  private boolean drawBorder = true;
  private MColor background = MColor.silver;
  Graphics screenGraphics = null;
  Image offscreenImage = null;
  Graphics offscreenGraphics = null;
  ComponentList components = new ComponentList();
  private ComponentList pendingImages = new ComponentList();
  protected String resourcePrefix = null;
  protected String resourcePath = null;
  private boolean started = false;
  private boolean destroyed = false;
  private String loadingMessage = null;
  private boolean threadedInit = true;
  ComponentList timers = new ComponentList();
  private int cursorType;
  protected Hashtable messages = new Hashtable();
  protected boolean messagesLoaded = false;
  protected boolean leftToRight = true;
  protected char fillChar = ' ';
  protected java.util.Locale locale = new java.util.Locale("en", "US");
  protected NumberFormat numberFormat = null;
  private URL codeBaseUrl;
  private ComponentList paramNames;
  private ComponentList paramValues;
  protected ComponentList aConfigs;
  protected int configIndex = 0;
  /**
   * Holds a single listener; each call to addDirtyListener replaces the previous one.
   */
  private DirtyListener dirtyListener;
  static private Class urlClass;
  
  void addTimer(Stoppable paramStoppable) { timers.add(paramStoppable); }
  
  public boolean hasCodeBaseUrl() { return codeBaseUrl != null; }
  
  public void addControl(Item paramItem) { eventDispatcher.addItem(paramItem); }
  
  /**
   * Parameters are stored in two parallel lists, so a name and its value share an index. Adding a
   * name twice keeps both entries, and getParameter returns the first.
   */
  public void addParameter(String paramString1, String paramString2) {
    if (paramNames == null) {
      paramNames = new ComponentList();
      paramValues = new ComponentList();
    }
    paramNames.add(paramString1);
    paramValues.add(paramString2);
  }
  
  /**
   * True only after reset has finished and before shutdown has run.
   */
  boolean isReady() { return (started && (!destroyed)); }
  
  public boolean containsArea(Point paramPoint) { return bounds.contains(paramPoint); }
  
  public void destroy() {
    shutdown();
    super.destroy();
  }
  
  public String formatNumber(double paramDouble) { return numberFormat.format(paramDouble); }
  
  public String formatDecimals(double paramDouble, int paramInt) { return formatDecimalsOptional(paramDouble, paramInt, true); }
  
  /**
   * The shared format is cloned so that changing the digit counts here does not affect
   * formatNumber. With 2.5 and 2 digits this gives "2.50" when paramBoolean is true and "2.5" when
   * it is false. Grouping is off, so 1234.5 gives "1234.50" in en_US.
   */
  public String formatDecimalsOptional(double paramDouble, int paramInt, boolean paramBoolean) {
    // numberFormat is only assigned in loadMessages, so none of the format or parse methods can be
    // used before reset has run.
    DecimalFormat localDecimalFormat = (DecimalFormat)numberFormat.clone();
    localDecimalFormat.setMinimumFractionDigits(paramBoolean ? paramInt : 0);
    localDecimalFormat.setMaximumFractionDigits(paramInt);
    return localDecimalFormat.format(paramDouble);
  }
  
  public String formatPattern(double paramDouble, String paramString) {
     DecimalFormat localDecimalFormat = (DecimalFormat)numberFormat.clone();
     localDecimalFormat.applyPattern(paramString);
     // Without this, a pattern such as "#.##" would print 0.5 as ".5" rather than "0.5".
     localDecimalFormat.setMinimumIntegerDigits(1);
     return localDecimalFormat.format(paramDouble);
  }
  
  /**
   * Copies the text and replaces brace groups with entries from paramArrayOfObject. An index
   * outside the array adds nothing. A group whose index cannot be parsed is logged and left out.
   */
  public String formatMessage(String paramString, Object[] paramArrayOfObject) {
    StringBuffer localStringBuffer1 = new StringBuffer(paramString);
    StringBuffer localStringBuffer2 = new StringBuffer();
    int i = 0;
    int j = paramString.length();
    while (i < j) {
      if (localStringBuffer1.charAt(i) != '{') {
        localStringBuffer2.append(localStringBuffer1.charAt(i++));
      } else {
        i++;
        // If the brace sits this close to the end of the string, output stops here and nothing
        // after it is copied.
        if (i > j - 2) break;
        int k = -1;
        try {
          k = Integer.parseInt(paramString.substring(i, i + 1));
          if (k < paramArrayOfObject.length) localStringBuffer2.append(paramArrayOfObject[k]);
        } catch (Exception localException) { System.out.println("Failed to convert string to int"); }
        // Skips the rest of the group up to its closing brace, and the brace itself is consumed as
        // well.
        for (; (i < j) && (localStringBuffer1.charAt(i) != '}'); i++);
        if ((i < j) && (localStringBuffer1.charAt(i) == '}')) i++;
      } 
    } 
    return localStringBuffer2.toString();
  }
  
  public MColor getBackgroundColor() { return background; }
  
  /**
   * A code base set with setCodeBase overrides the applet's own, which lets the class run without
   * a browser.
   */
  public URL getCodeBase() { return codeBaseUrl == null ? super.getCodeBase() : codeBaseUrl; }
  
  public int getHeight() { return height; }
  
  public WrappedImage loadImage(String paramString) { return loadImageFor(null, paramString); }
  
  /**
   * The name is lowercased before loading. Until the applet has started, loaders are queued and
   * then run by reset once every component is initialized. The returned image may therefore not be
   * loaded yet.
   */
  WrappedImage loadImageFor(Component paramComponent, String paramString) {
    WrappedImage localWrappedImage;
    if (paramString == null)	{
      if (debug) System.out.println("MApplet.getImage: Name specified for the image was a 'null' string.");
      return null;
    } 

    if ((localWrappedImage = fetchImage(paramString.toLowerCase())) != null) {
      ImageLoader localt = paramComponent == null ? new ImageLoader(localWrappedImage, this) : new ImageLoader(localWrappedImage, paramComponent);
      if (started) localt.load(); else pendingImages.add(localt);
    } 
    return localWrappedImage;
  }
  
  public java.util.Locale getLocale() { return locale; }
  
  /**
   * Bounds are recomputed from the current width and height. The border is drawn last so that
   * components cannot paint over it.
   */
  public WrappedImage renderToImage() {
    Painter localRenderer = new Painter(offscreenGraphics);
    localRenderer.setLeftToRight(leftToRight);
    localRenderer.setBackgroundColor(background);
    bounds = new Bounds(0, 0, width, height);
    localRenderer.fill(bounds);
    Enumeration localEnumeration = components.elements();
    while (localEnumeration.hasMoreElements()) ((Component)localEnumeration.nextElement()).repaint();
    if (drawBorder) localRenderer.drawFrame(bounds, true);
    return new WrappedImage(offscreenImage);
  }
  
  public Hashtable getMessages() { return messages; }
  
  protected int getConfigCount() { return aConfigs == null ? 0 : aConfigs.size(); }
  
  /**
   * Without a custom code base, the applet tag is read. Throwable is caught because
   * super.getParameter can fail when there is no applet stub.
   */
  public String getParameter(String paramString) {
    // see if is in applet tag.
    if (codeBaseUrl == null) {
      try { return super.getParameter(paramString); }
      catch (Throwable localThrowable1) { return null; }
    }
      
    if (paramNames == null) return null;

    int i = 0;
    Enumeration localEnumeration = paramNames.elements();
    while (localEnumeration.hasMoreElements()) { 
      if (paramString.equals((String)localEnumeration.nextElement())) return (String)paramValues.elementAt(i);
      i++;
    }
    return null;
  }
  
  public String getResourcePrefix() { return resourcePrefix; }
  
  /**
   * paramURL is joined to the file name by plain concatenation, so it must end with "/". Any
   * failure returns null.
   */
  public AudioClip getAudioClip(URL paramURL, String paramString) {
    Object localObject = null;
    paramString = paramString.toLowerCase(); // so that the sound file name with capitals
    // can be dealt with.
    try {
      // Outside a browser there is no applet context, so the static Applet.newAudioClip is called
      // by reflection. The target passed to invoke is ignored for a static method.
      if (codeBaseUrl != null) {
        Class localClass = Class.forName("java.applet.Applet");
        Method localMethod = localClass.getDeclaredMethod("newAudioClip", new Class[] { urlClass != null ? urlClass : (urlClass = classForName("java.net.URL")) });
        localObject = (AudioClip)localMethod.invoke(localClass, new Object[] { new URL(paramURL.toString() + paramString) });
      } else 
        localObject = getAudioClip(new URL(paramURL.toString() + paramString));
    } catch (Exception localException) {
      if (debug) {
        System.out.println("DEBUG-MApplet.loadSound():: unable to load sound from: " + resourcePrefix + paramString);
        System.out.println("Exception: " + localException.toString());
      } 
    } 
    return (AudioClip)localObject;
  }
  
  public AudioClip loadSound(String paramString) { return getAudioClip(getCodeBase(), paramString); }
  
  public AudioClip loadSoundFrom(String paramString1, String paramString2) {
    try { return getAudioClip(new URL(paramString1), paramString2); }
    catch (Exception localException) {
      System.out.println("Encountered an exception while loading sound file " + paramString2);
      return null;
    } 
  }
  
  public int getWidth() { return width; }
  
  public char getFillChar() { return fillChar; }
  
  public Painter newRenderer() {
    Painter localRenderer = new Painter(offscreenGraphics);
    localRenderer.setLeftToRight(leftToRight);
    return localRenderer;
  }
  
  public void setDrawBorder(boolean paramBoolean) { drawBorder = paramBoolean; }
  
  public boolean hasFocus() { 
    if (eventDispatcher == null) return false;
    return eventDispatcher.hasFocus(); 
  }
  
  private final void unregisterInstance() { instances.remove(this); }
  
  /**
   * Only applets given an "iid" parameter can be found through findInstance.
   */
  private final void registerInstance() {
    instanceId = getParameter("iid");
    if (instanceId != null) {
      if (instances == null) instances = new ComponentList();
      instances.add(this); 
    }
  }
  
  static public MApplet findInstance(String paramString) {
    if (paramString == null || instances == null) return null;
    Enumeration localEnumeration = instances.elements();
    while (localEnumeration.hasMoreElements()) {
      MApplet localMApplet = (MApplet)localEnumeration.nextElement();
      if (paramString.equals(localMApplet.instanceId)) return localMApplet; 
    }
    return null;
  }
  
  /**
   * Final, so that subclasses do their setup in initialize, which reset calls after the buffers
   * and messages are ready.
   */
  public final void init() {
    registerInstance();
    // Probes the cursor API once. If it throws, cursor changes are disabled for every instance.
    try {
      if (!cursorUnsupported) Cursor.getPredefinedCursor(defaultCursor); 
    } catch (Throwable localThrowable1) {
      cursorUnsupported = true;
         System.out.println("Mac-Netscape detected");
    } 

    double d;
    String str = System.getProperty("java.version");
    try {
      // Reads the first three characters of the version, so "1.4.2" gives 1.4 and "11.0.2" gives
      // 11.0. A version string shorter than three characters throws, and then the focus setup is
      // skipped.
      d = Double.valueOf(str.substring(0, 3)).doubleValue();
      if (d >= 1.3D) {
        try {
          // These methods are called by reflection so that the class still loads on runtimes that
          // lack them. Turning off focus traversal keys lets the applet receive Tab itself.
          Class[] arrayOfClass = { boolean.class };
          Method localMethod = getClass().getMethod("setFocusable", arrayOfClass);
          localMethod.invoke(this, new Object[] { new Boolean(true) });
          localMethod = getClass().getMethod("setFocusTraversalKeysEnabled", arrayOfClass);
          localMethod.invoke(this, new Object[] { new Boolean(false) });
        } catch (Exception localException) {} 
        try {
          if ((System.getProperty("mrj.version") != null) && (d >= 1.4D)) {
            macPlatform = true;
            Component.useAppletRepaint = true;
          }
        } catch (Exception localObject) {}
      } 
    } catch (Exception localObject) {}
    // Without threaded init, reset and repaint run on the calling thread before init returns.
    if (threadedInit) new AppletRepainter(this); else { reset(); repaint(); }
  }
  
  protected abstract void initialize();
  
  /**
   * Each stage checks destroyed because shutdown can run during this sequence. Once shutdown is
   * seen, later stages are skipped and started stays false.
   */
  void reset() {
    // size:
    try {
      Dimension localDimension = getSize();
      width = localDimension.width;
      height = localDimension.height;
    } catch (Throwable localThrowable1) {}
    started = false;
    destroyed = false;
    // resourcePrefix ends up as the code base followed by "resources/<resourcePath>/". A prefix
    // already set by setResourcePrefix is kept.
    if (resourcePrefix == null) try { resourcePrefix = getCodeBase() + "resources/" + resourcePath + "/"; }
    catch (Throwable localThrowable2) {}
    // Messages load before initialize so that translate and the number formats already work inside
    // subclass setup.
    loadMessages();
    bounds = new Bounds(0, 0, width, height);
    try {
      screenGraphics = super.getGraphics();
      offscreenImage = createImage(width, height);
      offscreenGraphics = offscreenImage.getGraphics();
      offscreenGraphics.setColor(background.toAwtColor());
      offscreenGraphics.fillRect(0, 0, width, height);
      initialize();
      Enumeration localEnumeration = components.elements();
      while ((!destroyed) && (localEnumeration.hasMoreElements())) ((Component)localEnumeration.nextElement()).initialize();
      if (destroyed) return;
      localEnumeration = pendingImages.elements(); // wait until components are all initialized.
      while ((!destroyed) && (localEnumeration.hasMoreElements())) ((ImageLoader)localEnumeration.nextElement()).load();
      if (destroyed) return;
      handler = new Coordinator(null);
      localEnumeration = components.elements();
      while ((!destroyed) && (localEnumeration.hasMoreElements())) handler.addChild(((Component)localEnumeration.nextElement()).coordinator);
      if (!destroyed) {
        started = true;
        // eventDispatcher is only null after shutdown, and started is never set after shutdown, so
        // it is non-null here.
        if (!eventDispatcher.hasFocus()) requestFocus();
        onStarted();
      } 
      if (drawBorder && (screenGraphics != null)) new Painter(screenGraphics).drawFrame(bounds, true);
      loadInitFile();
      onInitialized();
    } catch (Exception localException) {
      MathUtils.logException(localException);
      if (debug) {
        System.out.println("DEBUG:: caught exception at: MApplet.initializeM() main body!");
        System.exit(0);      
      } 
    } 
  }
  
  public void setThreadedInit(boolean paramBoolean) { threadedInit = paramBoolean; }
  
  public boolean isStarted() { return started; }
  
  public boolean isMessagesLoaded() { return messagesLoaded; }
  
  public boolean isLeftToRight() { return leftToRight; }
  
  /**
   * config_dir left empty gives "config/<resourcePath>/", "none" gives no prefix, and any other
   * value is used as it stands, so it must carry its own trailing "/". Names of one character or
   * fewer are ignored. ConfigLoader is built through its (MApplet, String) constructor, and any
   * exception is printed rather than thrown.
   */
  private final void loadConfig(String paramString) {
    try {
      String str1 = getParameter("config_dir");
      String str2;
      if ((str1 == null) || (str1.length() == 0)) str2 = "config/" + resourcePath + "/";
      else if (str1.equals("none")) str2 = ""; else str2 = str1;
      if ((paramString != null) && (paramString.length() > 1)) {
        Class localClass = Class.forName("matti.gui.ConfigLoader");
        Class[] arrayOfClass = new Class[2];
        arrayOfClass[0] = Class.forName("matti.gui.MApplet");
        arrayOfClass[1] = paramString.getClass();
        Constructor localConstructor = localClass.getConstructor(arrayOfClass);
        Object[] arrayOfObject = new Object[2];
        arrayOfObject[0] = this;
        arrayOfObject[1] = str2 + paramString;
        localConstructor.newInstance(arrayOfObject);
      } 
    } catch (Exception localException) {
      System.out.println("loadConfig: " + localException);    
    } 
  }
  
  protected void loadInitFile() {
    try {
      String str = getParameter("init_file");
      if (str != null) loadConfigList(str); 
    } catch (Exception localException) {
    } 
  }
  
  /**
   * The list is split on commas and only the first entry is loaded. nextConfig moves through the
   * rest.
   */
  public void loadConfigList(String paramString) {
    aConfigs = MathUtils.splitCommas(paramString);
    configIndex = 0;
    loadConfig((String)aConfigs.elementAt(0));
  }
  
  private final WrappedImage fetchImage(String paramString) {
    Object localObject = null;
    try {
      URL localURL = new URL(resourcePrefix + paramString);
      // Without an applet context, the URL content is taken as an ImageProducer and the toolkit
      // builds the image from it.
      if (codeBaseUrl == null) {
        localObject = getImage(localURL);
      } else {
        ImageProducer localImageProducer = (ImageProducer)localURL.getContent();
        localObject = Toolkit.getDefaultToolkit().createImage(localImageProducer);
      } 
    } catch (Exception localException1) {
      if (debug) {
        System.out.println("DEBUG-MApplet.loadImage():: unable to load image from: " + resourcePrefix + paramString);
        System.out.println("Exception: " + localException1.toString());
      } 
      return null;
    } 
    if (localObject == null) {
      MathUtils.debugPrint("No such image : " + resourcePrefix + paramString);
      return null;
    }
    return new WrappedImage((Image)localObject);
  }
  
  /**
   * The locale changes only when both language and country are non-empty. The country is
   * uppercased, so "fr" and "ca" give fr_CA. numberFormat is rebuilt on every call, even when no
   * messages are loaded.
   */
  private final void loadMessages() {
    String str1 = "";
    String str2 = getParameter("language");
    String str3 = getParameter("country");
    String str4 = getParameter("msgs_file");
    boolean i = ((str2 != null) && (str3 != null) && (str2.length() > 0) && (str3.length() > 0));
    boolean j = ((str4 != null) && (str4.length() > 0));
    if (i) locale = new java.util.Locale(str2, str3.toUpperCase());
    numberFormat = NumberFormat.getInstance(locale);
    numberFormat.setGroupingUsed(false);
    // With neither a messages file nor a locale, the built-in strings stay in use and
    // messagesLoaded stays false.
    if ((j == false) && (i == false)) return;
    try {
      if (j == false) {
        Object localObject = null;
        try { str1 = getCodeBase() + "msgs/" + str2 + "_" + str3 + "/"; }
        catch (Throwable localThrowable1) {
          return;
        } 
        // The file name is resourcePath after its first "/". For example, resourcePath
        // "puzzles/tiles" with fr and ca reads "msgs/fr_ca/tiles.properties"; the country here is
        // not uppercased.
        int k = resourcePath.indexOf('/');
        String str5;
        if (k == -1) str5 = resourcePath; else str5 = resourcePath.substring(k + 1, resourcePath.length());
        str1 = str1 + str5 + ".properties";
      } else str1 = getCodeBase() + str4;
      // Right-to-left is honoured only when a messages file is being loaded, and it is reset to
      // true if loading fails.
      if ("rtl".equals(getParameter("text_direction"))) leftToRight = false;
      URL localURL = new URL(str1);
      URLConnection localURLConnection = localURL.openConnection();
      localURLConnection.setDoOutput(false);
      localURLConnection.setDoInput(true);
      localURLConnection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
      // Java's "Unicode" charset reads UTF-16 and uses a byte-order mark to pick the byte order.
      InputStreamReader localInputStreamReader = new InputStreamReader(localURLConnection.getInputStream(), "Unicode");
      BufferedReader localBufferedReader = new BufferedReader(localInputStreamReader);
      String str6 = localBufferedReader.readLine();
      while (str6 != null) {
        int m = str6.indexOf("=");
        // A line with no "=", or only escaped ones, ends reading, so a blank line stops the file
        // there.
        if (m == -1) break;
        while ((m != -1) && (m != 0) && (str6.charAt(m - 1) == '\\')) m = str6.indexOf("=", m + 1);
        if (m == -1) break;
        String str7 = str6.substring(0, m);
        String str8 = str6.substring(m + 1, str6.length());
        String str9 = MathUtils.removeChar(str7, '\\');
        String str10 = MathUtils.removeChar(str8, '\\');
        messages.put(str9, str10);
        str6 = localBufferedReader.readLine();
      } 
      localInputStreamReader.close();
      messagesLoaded = true;
    } catch (Exception localException) {
      leftToRight = true;
      System.out.println("Unable to load messages file: " + str1);
    } 
  }
  
  protected void nextConfig() {
    if (aConfigs != null) {
      // Wraps around, so with three configs the index goes 0, 1, 2, 0.
      if (configIndex == aConfigs.size() - 1) configIndex = 0; else configIndex += 1;
      loadConfig((String)aConfigs.elementAt(configIndex));
    } 
  }
  
  /**
   * Returns the key itself when no messages are loaded or the key has no entry.
   */
  public String translate(String paramString) {
    String str = messagesLoaded ? (String)messages.get(paramString) : paramString;
    return str == null ? paramString : str;
  }
  
  public String formatTranslated(String paramString, Object[] paramArrayOfObject) { return formatMessage(translate(paramString), paramArrayOfObject); }
  
  public String formatTranslatedInt(String paramString, int paramInt) {
    Object[] objArr = new Object[1];
      objArr[0] = new Integer(paramInt);  
    return formatTranslated(paramString, objArr);   
  }
  
  public String formatTranslatedInts(String paramString, int paramInt1, int paramInt2) {
    Object[] objArr = new Object[2];
      objArr[0] = new Integer(paramInt1);
      objArr[1] = new Integer(paramInt2);  
    return formatTranslated(paramString, objArr);   
  }
  
  public String formatTranslatedString(String paramString1, String paramString2) { return formatTranslated(paramString1, new Object[] { paramString2 }); }
  
  /**
   * destroyed is set first so that a reset still in progress stops at its next check. Each cleanup
   * step has its own try so that one failure does not leave the others undone.
   */
  private final void shutdown() {
    destroyed = true;
    started = false;
    Enumeration localEnumeration = components.elements();
      while (localEnumeration.hasMoreElements()) ((Component)localEnumeration.nextElement()).destroyed = true;
    localEnumeration = timers.elements();
    while (localEnumeration.hasMoreElements()) {
      // A timer that is not a LoopThread fails the cast, and the exception is caught here.
      try { ((LoopThread)localEnumeration.nextElement()).stop(false); } 
      catch (Exception localException1) {
        if (debug) System.out.println("DEBUG:: caught exception at: MApplet.mDestroy() trying to stop the timers!\n" + localException1.getMessage());
      } 
    }
    timers.clear();
    localEnumeration = components.elements();
    while (localEnumeration.hasMoreElements()) {
      Component localComponent = (Component)localEnumeration.nextElement();
      try {
        localComponent.destroyed = true;
        localComponent.destroy();
      } catch (Exception localException2) { 
        if (debug) System.out.println("DEBUG:: caught exception at: MApplet.mDestroy() trying to destroy a component!\n" + localException2.getMessage());
      } 
    } 
    components.clear();
    try {
      if (screenGraphics != null) screenGraphics.dispose();
      if (offscreenGraphics != null) offscreenGraphics.dispose();
      screenGraphics = null;
      offscreenGraphics = null;
      // After this, hasFocus returns false and requestInputFocus does nothing, because started is
      // false.
      handler = null;
      eventDispatcher = null;
    } catch (Exception localException3) {
      if (debug) System.out.println("DEBUG:: caught exception at: MApplet.mDestroy() trying to clean up screen graphics and controllers!\n" + localException3.getMessage());
    }
    // Only registered applets are in instances, and the list exists only if some applet was
    // registered.
    if (instanceId != null) unregisterInstance(); 
  }
  
  public void paint(Graphics paramGraphics) {
    // On the Mac platform, drawing uses the Graphics passed to paint instead of the one saved in
    // reset.
    if (macPlatform) screenGraphics = paramGraphics;
    if (!started) {
      if (loadingMessage != null) {
        paramGraphics.setColor(Color.black);
        paramGraphics.setFont(new Font("TimesRoman", Font.PLAIN, 35));
        paramGraphics.drawString(loadingMessage, 20, MathUtils.halfRandom(height)); 
      } 
      if (drawBorder && (bounds != null)) {
        Painter localPainter;
        if (macPlatform) localPainter = new Painter(paramGraphics);
        else localPainter = new Painter(offscreenGraphics == null ? paramGraphics : offscreenGraphics);
        localPainter.setLeftToRight(leftToRight); 
        localPainter.drawFrame(bounds, true);
      }
    } else {
      try {
        if (drawBorder && (bounds != null)) {
          Painter localPainter;
            if (macPlatform) localPainter = new Painter(paramGraphics); 
            else localPainter = new Painter(offscreenGraphics == null ? paramGraphics : offscreenGraphics);
          localPainter.setLeftToRight(leftToRight); 
          localPainter.drawFrame(bounds, true); 
        }
        if ((offscreenImage != null) && (screenGraphics != null)) screenGraphics.drawImage(offscreenImage, 0, 0, null);              
      } catch (Exception localException) {
        if (debug) System.out.println("DEBUG:: caught exception at: MApplet.paint(Graphics) paint the applet!\n" + localException.getMessage());
        try {
          if (drawBorder) {
            Painter localPainter = new Painter(paramGraphics);
            localPainter.setLeftToRight(leftToRight); 
            localPainter.drawFrame(bounds, true); 
          }
        } catch (Exception localException2) {
          if (debug) System.out.println("DEBUG:: caught exception at: MApplet.paint(Graphics) failed to paint border!\n" + localException2.getMessage());
          super.paint(paramGraphics);
        }
      }
    }
  }
  
  protected void onInitialized() {}
  
  protected void onStarted() {}
  
  public void print(Graphics paramGraphics) { drawComponents(paramGraphics); }
  
  /**
   * Paints directly into paramGraphics, bypassing the offscreen buffer, and only components that
   * are shown are drawn.
   */
  public void drawComponents(Graphics paramGraphics) {
    Painter localPainter = new Painter(paramGraphics);
    localPainter.setBackgroundColor(background);
    localPainter.fill(new Bounds(0, 0, width, height));
    localPainter.setLeftToRight(leftToRight);
    localPainter.drawFrame(bounds, true); 
    Enumeration localEnumeration = components.elements();
    while (localEnumeration.hasMoreElements()) {
      Component localComponent = (Component)localEnumeration.nextElement();
      if (localComponent.isShown()) localComponent.renderTo(paramGraphics); 
    } 
  }
  
  public void refreshComponents() {
    Enumeration localEnumeration = components.elements();
    while (localEnumeration.hasMoreElements()) ((Component)localEnumeration.nextElement()).repaint();
  }
  
  public void removeTimer(Stoppable paramStoppable) { timers.remove(paramStoppable); }
  
  public void setComponentsActive(boolean paramBoolean) {
      Enumeration localEnumeration = components.elements();
      while (localEnumeration.hasMoreElements()) ((Component)localEnumeration.nextElement()).setPaintSuspended(paramBoolean); 
  }
  
  public void requestInputFocus(Item paramItem) {
    if ((started) && (!destroyed)) {
      requestFocus();
      eventDispatcher.setFocus(paramItem); 
    } 
  }
  
  public void setBackgroundColor(MColor paramColor) {
      background = paramColor;
      setBackground(paramColor.toAwtColor());
  }
  
  public void setCodeBase(String paramString) {
    try { codeBaseUrl = new URL(paramString); }
    catch (Exception localException) { System.out.println("Invalid code base: " + paramString); }
  }
  
  /**
   * Returns true only when the cursor actually changed. The cached type avoids repeated setCursor
   * calls.
   */
  public boolean setCrosshairCursor() {
    if ((!cursorUnsupported) && (cursorType != crosshairCursor)) {
      cursorType = crosshairCursor;
      setCursor(Cursor.getPredefinedCursor(crosshairCursor));
      return true;
    } 
    return false;
  }
  
  /**
   * cursorType starts at 0, which is Cursor.DEFAULT_CURSOR, so the first call returns false.
   */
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
  
  public void setLoadingMessage(String paramString) { loadingMessage = paramString; }
  
  public void setResourcePrefix(String paramString) { resourcePrefix = paramString; }
  
  /**
   * Keeps width and height in step with the AWT size, because the offscreen buffer and bounds are
   * built from these fields.
   */
  public void setSize(int paramInt1, int paramInt2) {
    width = paramInt1;
    height = paramInt2;
    super.setSize(paramInt1, paramInt2);
  }
  
  public void setTextCursor() {
    if (cursorUnsupported) return;
    
    if (cursorType != textCursor) {
      cursorType = textCursor;
      setCursor(Cursor.getPredefinedCursor(textCursor));
    } 
  }
  
  public Stoppable createTimer(TickListener paramTickListener) { return createTimerWithDelay(paramTickListener, 100); }
  
  /**
   * The timer is tracked so that shutdown can stop it.
   */
  public Stoppable createTimerWithDelay(TickListener paramTickListener, int paramInt) {
    LoopThread localObject = new LoopThread(this, paramTickListener, paramInt);
    timers.add(localObject);
    return localObject;
  }
  
  public double parseNumber(String paramString) throws ParseException { return numberFormat.parse(paramString).doubleValue(); }
  
  public void addDirtyListener(DirtyListener paramDirtyListener) { dirtyListener = paramDirtyListener; }
  
  public void notifyDirty() { if (dirtyListener != null) dirtyListener.dirty(); }

   /**
    * Turns the checked exception into an error so that it can be used inside an expression.
    */
   static Class classForName(String cname) {
      try {
         return(Class.forName(cname));
      }
      catch (ClassNotFoundException e) {
         throw(new NoClassDefFoundError(e.getMessage()));
      }
   }

  /**
   * The dispatcher is created here so that addControl and hasFocus work before reset runs.
   */
  public MApplet() {
      super();
      eventDispatcher = new EventDispatcher(this);
      // Takes the package name minus its first segment, with "/" in place of ".". For example,
      // "a.b.c.Game" gives "b/c". A class in a one-level package keeps that package name, and a
      // class with no package keeps its own name.
      resourcePath = getClass().getName();
      resourcePath = resourcePath.substring(0, resourcePath.lastIndexOf(".") != -1 ? resourcePath.lastIndexOf(".") : resourcePath.length());
      if (resourcePath.indexOf(".") != -1) {
          resourcePath = resourcePath.substring(resourcePath.indexOf(".") + 1);
          resourcePath = resourcePath.replace('.', '/');
      }
      setLayout(null);
      setBackgroundColor(MColor.silver);
      super.setSize(width, height);
  }
  
}
