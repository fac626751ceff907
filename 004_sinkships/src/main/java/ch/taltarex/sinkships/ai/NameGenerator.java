/*
 * Picks random names from a list that is loaded once, when the class is initialized, from the
 * classpath resource /config/names.txt.
 */
package ch.taltarex.sinkships.ai;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class NameGenerator {

    private static String NAMES_FILE = "/config/names.txt";
    private static List<String> m_names;
    private static Random m_random = new Random();
    private static Logger s_log = Logger.getLogger(NameGenerator.class);
    
    static {
        // Any failure, such as a missing resource, is only logged and leaves the list with the
        // names read so far; on an empty list getRandomName calls Random.nextInt(0), which throws
        // IllegalArgumentException.
        try {
            m_random.setSeed(new Date().getTime());
            m_names = new ArrayList<String>();
            s_log.debug("loading names from " + NAMES_FILE);
            InputStream in = NameGenerator.class.getResourceAsStream(NAMES_FILE);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line = reader.readLine();
            while (line != null) {
                // A line may hold several names separated by commas; StringTokenizer skips empty
                // tokens, so "a,,b" adds two names.
                StringTokenizer tokens = new StringTokenizer(line, ",");
                while (tokens.hasMoreElements()) {
                    m_names.add(tokens.nextToken());
                }
                line = reader.readLine();
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            s_log.error("Error loading the names: " + e.getMessage());
        }
    }

    public static String getRandomName() {
        return m_names.get(m_random.nextInt(m_names.size()));
    }
}
