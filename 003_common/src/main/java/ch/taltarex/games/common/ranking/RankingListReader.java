/*
 * Rebuilds a RankingList from tag=value lines, applying MAX_ENTRIES, CATEGORY and ENTRY in file
 * order and passing each entry through addEntry, so the limit and its category must come before
 * the entries.
 */
package ch.taltarex.games.common.ranking;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class RankingListReader extends RankingSerializer {

  public void read(File in) throws IOException, ParseException, RankingException {
    m_rankingList = new RankingList();
    SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);

    BufferedReader reader = new BufferedReader(new FileReader(in));
    try {
      String line = reader.readLine();
      String currentCategory = null;
      while (line != null) {
        StringTokenizer tokens = new StringTokenizer(line, SEPARATOR_TAG);
        // Lines that do not split into exactly two tokens on '=' are skipped, including blank
        // lines and values that contain '='.
        if (tokens.countTokens() == 2) {
          String tag = tokens.nextToken();
          String value = tokens.nextToken();
          if (MAX_ENTRIES_TAG.equals(tag)) {
            m_rankingList.setNumberOfEntries(Integer.parseInt(value));
          }
          else if (CATEGORY_TAG.equals(tag)) {
            currentCategory = value;
            m_rankingList.addCategory(currentCategory);
          }
          else if (ENTRY_TAG.equals(tag)) {
            // Entry values are player, date and points separated by commas, so player names must
            // not contain a comma.
            StringTokenizer entryValues = new StringTokenizer(value, ",");
            String name = entryValues.nextToken();
            Date date = df.parse(entryValues.nextToken());
            BigDecimal points = new BigDecimal(entryValues.nextToken());
            // An entry that appears before any CATEGORY line has a null category, which makes the
            // Entry constructor throw RankingException.
            m_rankingList.addEntry(new Entry(currentCategory, date, name, points));
          }
        }

        // get the next line
        line = reader.readLine();
      }
    } finally {
      reader.close();
    }

  }

}
