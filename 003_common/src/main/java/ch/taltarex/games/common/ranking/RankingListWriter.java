/*
 * Writes a RankingList in the line format that RankingListReader parses: the limit first, then
 * each category followed by its entries in ranking order.
 */
package ch.taltarex.games.common.ranking;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;

public class RankingListWriter extends RankingSerializer {

  public void write(File out) throws IOException {
    // With no list set, the method returns before opening the file, so nothing is created or
    // overwritten.
    if (m_rankingList == null) {
      return;
    }
    SimpleDateFormat df = new SimpleDateFormat(DATE_FORMAT);

    BufferedWriter writer = new BufferedWriter(new FileWriter(out));
    try {
      writer.write(MAX_ENTRIES_TAG + SEPARATOR_TAG + m_rankingList.getNumberOfEntries() + "\n");
      // Categories come out in HashMap key order, which is not fixed.
      for (String cat : m_rankingList.getCategories()) {
        writer.write(CATEGORY_TAG + SEPARATOR_TAG + cat + "\n");
        for (Entry entry : m_rankingList.getRanking(cat)) {
          StringBuffer entryLine = new StringBuffer();
          entryLine.append(entry.getPlayer());
          entryLine.append(",");
          entryLine.append(df.format(entry.getDate()));
          entryLine.append(",");
          entryLine.append(entry.getPoints());
          writer.write(ENTRY_TAG + SEPARATOR_TAG + entryLine.toString() + "\n");
        }
      }
      writer.flush();
    } finally {
      writer.close();
    }

  }

}
