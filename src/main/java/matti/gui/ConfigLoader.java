package matti.gui;

import matti.util.UrlFetcher;
import matti.xml.XmlAppletLoader;

/**
 * Not really a GUI class, but it doesn't really fit elsewhere.
 * Loads in config stuff using XML.
 *
 ***/
public class ConfigLoader {

    /**
     * Any failure while loading is silently dropped; the applet continues without the config.
     */
    public ConfigLoader(MApplet applet, String file) {

        try {

            XmlAppletLoader loader = XmlAppletLoader.create(applet);

            UrlFetcher fetcher = new UrlFetcher();
            String url = applet.getCodeBase().toString();
            String result = null;

            if (applet.hasCodeBaseUrl())
            	loader.loadFromDiskFile(url.substring(5) + file);
            else {
	            // A null result means the fetch failed; that is reported on stdout.
	            result = fetcher.fetch(url + file);

	            if (result != null) loader.loadFromString(result);
	            else System.out.println("Unable to load config file: " + url + file);
            }

        } catch (Exception x) {
        }
    }
}
