/*
 * Loads game resources from the classpath and serves them: localized message texts, a general
 * property set, and two maps from ids to file paths, one for images and one for sounds. Callers
 * get one shared instance through getInstance. loadResources must run before the getters; it fills
 * all four stores from files named after a base name, and each call replaces what an earlier call
 * loaded. The loaders look up a resource identifier's id in a map, open the mapped file as a class
 * resource, and turn lookup or read failures into IOException. Message lookups format parameters
 * with MessageFormat and return a bracketed marker instead of failing.
 */
package ch.taltarex.games.common.resource;

import ch.taltarex.games.common.exception.GameException;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.imageio.ImageIO;
import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

import org.apache.log4j.Logger;

/**
 * <p>
 * Handles resources like messages, sounds, images,...
 * </p>
 * 
 */
public class GameResources {

    private static final String MESSAGE_EXTENSION = "_messages"; //$NON-NLS-1$
    private static final String PROPERTIES_EXTENSION = ".properties"; //$NON-NLS-1$
    private static final String IMAGES_EXTENSION = ".images"; //$NON-NLS-1$
    private static final String SOUND_EXTENSION = ".sounds"; //$NON-NLS-1$
    /**
     * Created lazily by getInstance and null until the first call.
     */
    private static GameResources m_instance = null;
    private static Logger s_log = Logger.getLogger(GameResources.class);
    private ResourceBundle m_messages;
    private Properties m_properties;
    private Properties m_imgMapping;
    private Properties m_soundMapping;

    private GameResources() {
    }

    /**
     * Synchronized so that two threads calling at the same time cannot create two instances.
     */
    public static synchronized GameResources getInstance() {
	if (m_instance == null) {
	    m_instance = new GameResources();
	}
	return m_instance;
    }

    /**
     * Returns the clip opened but not started. The mapped path goes to this class's
     * getResourceAsStream, so a path without a leading slash is resolved relative to this package.
     * loadResources must run first, because the sound map is created there.
     */
    public Clip getClip(ResourceIdentifier res) throws IOException {
	Clip clip = null;
	String soundFile = m_soundMapping.getProperty(res.getId());
	if (soundFile != null) {
	    s_log.debug("loading from " + soundFile); //$NON-NLS-1$
	    InputStream audioIs = getClass().getResourceAsStream(soundFile);
	    if (audioIs != null) {
		try {
		    clip = AudioSystem.getClip();
		    clip.open(AudioSystem.getAudioInputStream(audioIs));
		} catch (Throwable e) {
		    if (clip != null) {
			clip.close();
		    }
		    throw new IOException("Error loading the audifile :" + e.getMessage());
		} finally {
		    audioIs.close();
		}
	    } else {
		throw new IOException("Soundfile " + soundFile + " not found");
	    }
	} else {
	    throw new IOException("No sound for id " + res.getId());
	}

	return clip;
    }

    /**
     * Uses the same lookup as getClip, through the image map. ImageIO.read returns null when no
     * installed reader knows the format, and that null is passed back unchanged.
     */
    public BufferedImage getImage(ResourceIdentifier res) throws IOException {
	BufferedImage img = null;
	String imgFile = m_imgMapping.getProperty(res.getId());
	if (imgFile != null) {
	    s_log.debug("loading from " + imgFile); //$NON-NLS-1$
	    InputStream imageIs = getClass().getResourceAsStream(imgFile);
	    if (imageIs != null) {
		try {
		    img = ImageIO.read(imageIs);
		} finally {
		    imageIs.close();
		}
	    } else {
		throw new IOException("ImageFile " + imgFile + " not found");
	    }
	} else {
	    throw new IOException("No imageId for " + res.getId());
	}
	return img;
    }

    /**
     * Uses the exception's error code as the message key and its parameters as the MessageFormat
     * arguments.
     */
    public String getMessage(GameException e) {
	return getMessageFromResources(e.getError().getErrorCode(), e.getError().getParameter());
    }

    public String getMessage(ResourceIdentifier res) {
	return getMessage(res.getId(), new ArrayList<String>());
    }

    public String getMessage(ResourceIdentifier res, List<String> parameter) {
	return getMessage(res.getId(), parameter);
    }

    public String getMessage(String key) {
	return getMessage(key, new ArrayList<String>());
    }

    public String getMessage(String key, List<String> params) {
	return getMessageFromResources(key, params);
    }

    public String getMessage(String key, String param) {
	List<String> params = new ArrayList<String>();
	params.add(param);
	return getMessage(key, params);
    }

    /**
     * Never throws for a missing key. Before loadResources it returns "[no resources loaded]"; for
     * an absent key it returns the key in brackets, e.g. "[msg.ok]". With an empty list the text
     * comes back unformatted, so quotes and braces are left as they are. With ["3"], the text
     * "Round {0}" becomes "Round 3".
     */
    private String getMessageFromResources(String key, List<String> params) {
	String text = ""; //$NON-NLS-1$
	if (m_messages == null) {
	    return "[no resources loaded]"; //$NON-NLS-1$
	}
	try {
	    text = m_messages.getString(key);
	    if (params.size() > 0) {
		Object[] p = params.toArray();
		text = MessageFormat.format(text, p);
	    }
	} catch (MissingResourceException e) {
	    text = "[" + key + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}
	return text;
    }

    public java.util.Properties getProperties() {
	return m_properties;
    }

    /**
     * Returns null both for a missing key and before loadResources has run.
     */
    public String getProperty(String key) {
	if (m_properties != null) {
	    return m_properties.getProperty(key);
	} else {
	    return null;
	}
    }

    /**
     * Reads a MIDI sequence through the same sound map that getClip uses, so one id can serve
     * either loader.
     */
    public Sequence getSequence(ResourceIdentifier res) throws IOException, InvalidMidiDataException {
	Sequence sequence = null;
	String soundFile = m_soundMapping.getProperty(res.getId());
	if (soundFile != null) {
	    s_log.debug("loading from " + soundFile); //$NON-NLS-1$
	    InputStream soundIs = getClass().getResourceAsStream(soundFile);
	    if (soundIs != null) {
		try {
		    sequence = MidiSystem.getSequence(soundIs);
		} finally {
		    soundIs.close();
		}
	    } else {
		throw new IOException("Soundfile " + soundFile + " not found");
	    }
	} else {
	    throw new IOException("No soundIf for " + res.getId());
	}
	return sequence;
    }

    /**
     * getBundle looks for a bundle named after the base name plus "_messages" for the locale and
     * throws MissingResourceException if none is found. The other three files are optional, e.g.
     * "/game.properties", "/game.images" and "/game.sounds" for the base name "game". A missing
     * file leaves an empty set, so later lookups report the id as unmapped.
     */
    public void loadResources(Locale language, String baseName) throws IOException {
	m_messages = ResourceBundle.getBundle(baseName + MESSAGE_EXTENSION, language);

	m_properties = new Properties();
	InputStream propIs = getClass().getResourceAsStream("/" + baseName + PROPERTIES_EXTENSION); //$NON-NLS-1$
	if (propIs != null) {
	    try {
		m_properties.load(propIs);
	    } finally {
		propIs.close();
	    }
	}

	m_imgMapping = new Properties();
	InputStream imgMappingIs = getClass().getResourceAsStream("/" + baseName + IMAGES_EXTENSION); //$NON-NLS-1$
	if (imgMappingIs != null) {
	    try {
		m_imgMapping.load(imgMappingIs);
	    } finally {
		imgMappingIs.close();
	    }
	}

	m_soundMapping = new Properties();
	InputStream soundMappingIds = getClass().getResourceAsStream("/" + baseName + SOUND_EXTENSION); //$NON-NLS-1$
	if (soundMappingIds != null) {
	    try {
		m_soundMapping.load(soundMappingIds);
	    } finally {
		soundMappingIds.close();
	    }
	}
    }

}
