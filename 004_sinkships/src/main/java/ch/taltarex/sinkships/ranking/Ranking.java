package ch.taltarex.sinkships.ranking;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.ranking.RankingList;
import ch.taltarex.games.common.ranking.RankingListReader;
import ch.taltarex.games.common.ranking.RankingListWriter;

import java.io.File;
import java.io.IOException;

/**
 * This class represents the ranking list.
 */
public class Ranking
{
   /**
    * Relative path, so the file is looked up in the working directory the game is started from,
    * not next to the classes.
    */
   public static final String RANKING_FILE_NAME = "toplist.dat";
   
   private static final int NUMBER_OF_ENTRIES = 20;
   private static Ranking m_instance;
   private RankingList m_rankingList;

   /**
    * With no file on disk, builds an empty list with one category per RankingCategory constant and
    * saves it at once, so later starts read it instead. Any failure, a failed save included,
    * becomes GameException SNK-0004.
    */
   private Ranking() throws GameException
   {
      try
      {
         File rankingFile = new File(RANKING_FILE_NAME);
         if (rankingFile.exists())
         {
            RankingListReader reader = new RankingListReader();
            reader.read(rankingFile);
            m_rankingList = reader.getRankingList();
         }
         else
         {
            m_rankingList = new RankingList();
            m_rankingList.setNumberOfEntries(NUMBER_OF_ENTRIES);
            for (RankingCategory rankingCategory : RankingCategory.values())
            {
               // Categories are keyed by the constant name, never by the localized toString text.
               m_rankingList.addCategory(rankingCategory.name());
            }
            saveRanking();
         }
      }
      catch (Exception e)
      {
         throw GameException.create("SNK-0004", e);
      }
   }
   
   /**
    * @return an instance of this singleton.
    * @throws GameException if the ranking list cannot be loaded or created.
    */
   public static synchronized Ranking getInstance() throws GameException
   {
      // Synchronized so at most one instance is built; if construction throws, m_instance stays
      // null and the next call tries again.
      if (m_instance == null)
      {
        m_instance = new Ranking();
      }
      return m_instance;
   }
   
   /**
    * This method returns the ranking list.
    * @return the ranking list.
    */
   public RankingList getRankingList()
   {
      return m_rankingList;
   }
   
   /**
    * This method saves the ranking list.
    * @throws IOException if something goes wrong.
    */
   public void saveRanking() throws IOException
   {
      RankingListWriter writer = new RankingListWriter();
      writer.setRankingList(m_rankingList);
      writer.write(new File(RANKING_FILE_NAME));
   }
}
