package ch.taltarex.sinkships.ui.panel;

import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.ui.UIUtilities;
import ch.taltarex.sinkships.game.stats.Statistics;
import ch.taltarex.sinkships.ui.model.StatisticsModel;
import ch.taltarex.sinkships.ui.renderer.HeaderCell;
import ch.taltarex.sinkships.ui.renderer.IconHeaderCell;
import ch.taltarex.sinkships.ui.renderer.NumberTableCellRenderer;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;

import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * This class represents the final statistics of a battle.
 *
 */
public class StatisticsPanel extends AbstractPanel{
  private static final long serialVersionUID = -4881918520323971650L;
  
  /**
   * The marker color to use for the row of the current player
   */
  public static final String PROPERTY_MARKED_ENTRY = "MARKED_ENTRY.COLOR";
  
  /**
   * The component name of the stats table
   */
  public static final String TBSTATS_NAME = "STATS_TB";
  
  /**
   * The component name of the scroll pane
   */
  public static final String SPSTATS_NAME = "STATS_SP";
  
  /**
   * The component name of the statistics label
   */
  public static final String LBL_STATS = "STATS_LBL";
  
  /**
   * The component name of the main panel
   */
  public static final String PNLMAIN_NAME = "STATISTICS";
  
  private JTable m_tabStatistics; 
  private StatisticsModel m_model;  
  private JScrollPane m_spStatistics;
  private JLabel m_lblStats;
  /**
   * constructs a statistics panel
   */
  public StatisticsPanel() {     
    setName(PNLMAIN_NAME);    
    m_model = new StatisticsModel();
    // The property key is built from the panel name, so it reads "STATISTICS.MARKED_ENTRY.COLOR".
    Color markColor = UIUtilities.parseColorString(GameResources.getInstance().getProperty(PNLMAIN_NAME + "." + PROPERTY_MARKED_ENTRY));       
    m_lblStats = new JLabel();
    m_lblStats.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    m_lblStats.setName(getQualifiedName(LBL_STATS));    
    m_lblStats.setText(GameResources.getInstance().getMessage(SinkShipMessageId.STATISTICS));
    m_tabStatistics = new JTable(m_model);
    m_tabStatistics.setName(getQualifiedName(TBSTATS_NAME));
    // Disabling the table blocks mouse input, so the user cannot move the selection. The selection
    // is only set from code, to mark the own player's row.
    m_tabStatistics.setEnabled(false);
    m_tabStatistics.setShowHorizontalLines(false);
    m_tabStatistics.setShowVerticalLines(false);
    m_tabStatistics.setRowSelectionAllowed(true);       
    m_tabStatistics.setAlignmentX(JComponent.LEFT_ALIGNMENT);
    m_tabStatistics.setDefaultRenderer(Long.class, new NumberTableCellRenderer());
    //hide the selection background of table rows
    m_tabStatistics.setSelectionBackground(m_tabStatistics.getBackground());
    // activate the marker for the own player
    m_tabStatistics.setSelectionForeground(markColor);
    //set the header renderer and prepare one header icon for each column
    m_tabStatistics.getColumnModel().getColumn(0).setHeaderRenderer(new HeaderCell());
    // Column 0 keeps a text header. Every later column gets a right-aligned icon header. The loop
    // runs over the columns the model reports at construction, so columns added later get the
    // default header.
    for(int i=1; i< m_tabStatistics.getColumnCount();i++){
      m_tabStatistics.getColumnModel().getColumn(i).setHeaderRenderer(new IconHeaderCell(SwingConstants.RIGHT));  
    }
    m_spStatistics = new JScrollPane(m_tabStatistics);
    m_spStatistics.setName(getQualifiedName(SPSTATS_NAME));
    m_spStatistics.setAlignmentX(JComponent.LEFT_ALIGNMENT);    
    setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));    
    add(m_lblStats);    
    add(m_spStatistics);    
    
  }
  
  /**
   * sets the new statistic information
   * @param stats the new statistics
   * @param ownPlayerId the id of the current player
   */
  public void setStatistics(Statistics stats, short ownPlayerId){
    // Null statistics are ignored and the table keeps its previous content.
    if(m_model != null && stats != null){
      m_model.setStats(stats.getSortedRecords());
      int rank = stats.getRank(ownPlayerId);
      // Ranks start at 1 and rows at 0, so rank 1 selects row 0. This needs the sorted records in
      // rank order and a rank between 1 and the row count, otherwise JTable rejects the interval.
      m_tabStatistics.setRowSelectionInterval(rank - 1, rank - 1);
    }    
  }
}
