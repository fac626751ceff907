/*
 * Tests RankingList, which keeps, for each category, at most numberOfEntries entries ordered best
 * points first and older first on equal points. addEntry returns the new rank or NOT_ADDED. It
 * also checks that RankingListWriter and RankingListReader keep the list through a file.
 */
package ch.taltarex.games.common.ranking;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class RankingListTest {

  /**
   * A capacity of two entries per category, with two categories.
   */
  private static RankingList list() {
    RankingList list = new RankingList();
    list.setNumberOfEntries(2);
    list.addCategory("SINGLE");
    list.addCategory("MULTI");
    return list;
  }

  @Test
  public void keepsTheBestEntriesPerCategoryAndTellsTheRank() throws RankingException {
    RankingList list = list();
    // Trace: Ann 100 takes rank 1 and Bob 50 rank 2. Cid 70 beats Bob, takes rank 2 and pushes Bob
    // out. Dan 10 is below both and is NOT_ADDED. Eve 70 at time 500 is older than Cid at 3000, so
    // she takes rank 2 and Cid drops.
    assertEquals(1, list.addEntry(new Entry("SINGLE", new Date(1000), "Ann", 100)));
    assertEquals(2, list.addEntry(new Entry("SINGLE", new Date(2000), "Bob", 50)));
    assertEquals(2, list.addEntry(new Entry("SINGLE", new Date(3000), "Cid", 70)));
    assertEquals(RankingList.NOT_ADDED, list.addEntry(new Entry("SINGLE", new Date(4000), "Dan", 10)));
    // equal points: the older entry ranks first
    assertEquals(2, list.addEntry(new Entry("SINGLE", new Date(500), "Eve", 70)));
    // This constructor takes no date and takes the points as a BigDecimal.
    assertEquals(1, list.addEntry(new Entry("MULTI", "Fay", new BigDecimal(5))));

    assertEquals("Ann", list.getRanking("SINGLE").first().getPlayer());
    assertEquals("Eve", list.getRanking("SINGLE").last().getPlayer());
    assertEquals(1, list.getRanking("MULTI").size());
  }

  @Test
  public void unknownCategoriesAndIncompleteEntriesFail() {
    // An unknown category fails in addEntry. An entry without a player already fails in its
    // constructor.
    assertThrows(RankingException.class, () -> list().addEntry(new Entry("OTHER", new Date(), "Ann", 1)));
    assertThrows(RankingException.class, () -> new Entry("SINGLE", new Date(), null, 1));
  }

  @Test
  public void writerAndReaderKeepTheList(@TempDir Path dir) throws Exception {
    RankingList list = list();
    list.addEntry(new Entry("SINGLE", "Ann", new BigDecimal(100)));
    list.addEntry(new Entry("SINGLE", new Date(1000000000000L), "Bob", 50));
    File file = dir.resolve("toplist.dat").toFile();
    RankingListWriter writer = new RankingListWriter();
    writer.setRankingList(list);
    writer.write(file);

    RankingListReader reader = new RankingListReader();
    reader.read(file);
    RankingList read = reader.getRankingList();
    assertEquals(2, read.getNumberOfEntries());
    assertEquals(list.getCategories(), read.getCategories());
    // Compared as lists, so both the order and each entry's equality are checked.
    assertEquals(new ArrayList<Entry>(list.getRanking("SINGLE")), new ArrayList<Entry>(read.getRanking("SINGLE")));
    // A category without entries is still known after reading and returns an empty ranking.
    assertEquals(0, read.getRanking("MULTI").size());
  }
}
