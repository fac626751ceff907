package ch.taltarex.sinkships.ui.help;

import ch.taltarex.games.common.exception.GameException;

import java.net.URL;

import javax.help.BadIDException;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.JRootPane;

/**
 * The game's JavaHelp, a singleton over the help set help/sinkships.hs.
 */
public class HelpSystem {
    private static final String HELPSET = "help/sinkships.hs";
    private static final String MAIN_TOPIC = "main";

    private static HelpSystem m_instance;

    private HelpSet m_helpSet;
    private HelpBroker m_broker;

    /**
     * Loads the help set; SNK-0200 if it cannot be found or read.
     */
    private HelpSystem() throws GameException {
        ClassLoader loader = getClass().getClassLoader();
        URL url = HelpSet.findHelpSet(loader, HELPSET);
        if (url == null) {
            throw GameException.create("SNK-0200", HELPSET);
        }
        try {
            m_helpSet = new HelpSet(loader, url);
        } catch (HelpSetException e) {
            throw GameException.create("SNK-0200", HELPSET, e);
        }
        m_broker = m_helpSet.createHelpBroker();
    }

    public static synchronized HelpSystem getInstance() throws GameException {
        if (m_instance == null) {
            m_instance = new HelpSystem();
        }
        return m_instance;
    }

    /**
     * Makes the help key (F1) open the main topic from anywhere in the window.
     */
    public void enableHelpKey(JRootPane rootPane) {
        m_broker.enableHelpKey(rootPane, MAIN_TOPIC, m_helpSet);
    }

    /**
     * Shows the help window at the topic; SNK-0201 for a topic the help does not know.
     */
    public void showHelp(String topic) throws GameException {
        try {
            m_broker.setCurrentID(topic);
        } catch (BadIDException e) {
            throw GameException.create("SNK-0201", topic, e);
        }
        m_broker.setDisplayed(true);
    }
}
