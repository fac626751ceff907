/*
 * Shows ranking entries in a display-only table inside a scroll pane. Custom renderers draw Date
 * and BigDecimal cells, and the first three column headers are aligned right, left, left. Callers
 * fill the table with setEntries and highlight one row with markEntry. The highlight uses the
 * table's row selection: its background equals the normal background, so only the text colour,
 * read from a resource property, changes.
 */
package ch.taltarex.sinkships.ui.panel;

import ch.taltarex.games.common.ranking.Entry;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.ui.UIUtilities;
import ch.taltarex.sinkships.ui.model.RankingModel;
import ch.taltarex.sinkships.ui.renderer.DateTableCellRenderer;
import ch.taltarex.sinkships.ui.renderer.HeaderCell;
import ch.taltarex.sinkships.ui.renderer.NumberTableCellRenderer;

import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class RankingListTablePanel extends AbstractPanel {

	private static final long serialVersionUID = 1L;
	
	public static final String PANEL_NAME = "RANKINGLIST_TABLE";
	public static final String TAB_ENTRIES = "ENTRIES_TAB";
	public static final String SP_RANKING = "RANKING_SP";
    public static final String PROPERTY_MARKED_ENTRY = "MARKED_ENTRY.COLOR";
	
	private JTable m_tabRanking;
	private RankingModel m_modRanking;
	private JScrollPane m_spRanking;

	public RankingListTablePanel() {

		setName(PANEL_NAME);
		
        // The key is PANEL_NAME + "." + PROPERTY_MARKED_ENTRY, that is
        // "RANKINGLIST_TABLE.MARKED_ENTRY.COLOR".
        Color markColor = UIUtilities.parseColorString(GameResources.getInstance().getProperty(PANEL_NAME + "." + PROPERTY_MARKED_ENTRY));
		
		m_modRanking = new RankingModel();
		m_tabRanking = new JTable(m_modRanking);
		m_tabRanking.setName(getQualifiedName(TAB_ENTRIES));
		// A disabled table ignores mouse selection, so the only row selection is the one markEntry
		// sets.
		m_tabRanking.setEnabled(false);
		m_tabRanking.setShowHorizontalLines(false);
		m_tabRanking.setShowVerticalLines(false);
		m_tabRanking.setAlignmentX(Component.LEFT_ALIGNMENT);
		// With reordering off, view column indexes always equal model indexes, so the header
		// renderers set on columns 0 to 2 below stay on the intended columns.
		m_tabRanking.getTableHeader().setReorderingAllowed(false);
		m_tabRanking.getTableHeader().setResizingAllowed(false);
		m_tabRanking.setDefaultRenderer(Date.class, new DateTableCellRenderer());
		m_tabRanking.setDefaultRenderer(BigDecimal.class, new NumberTableCellRenderer());
        m_tabRanking.setRowSelectionAllowed(true);
        m_tabRanking.setSelectionBackground(m_tabRanking.getBackground());
        m_tabRanking.setSelectionForeground(markColor);

		// Requires RankingModel to report at least three columns, or getColumn throws.
		m_tabRanking.getColumnModel().getColumn(0).setHeaderRenderer(
				new HeaderCell(SwingConstants.RIGHT));
		m_tabRanking.getColumnModel().getColumn(1).setHeaderRenderer(
				new HeaderCell(SwingConstants.LEFT));
		m_tabRanking.getColumnModel().getColumn(2).setHeaderRenderer(
				new HeaderCell(SwingConstants.LEFT));
		
		// Inside a JScrollPane the table also shows its header.
		m_spRanking = new JScrollPane(m_tabRanking);
		m_spRanking.setName(getQualifiedName(SP_RANKING));
		m_spRanking.setAlignmentX(Component.LEFT_ALIGNMENT);	

		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		add(m_spRanking);

	}
	
	public void setEntries(List<Entry> entries) {
		m_modRanking.setEntries(entries);
	}

	/**
	 * Rank is 1-based and row i is taken to hold rank i+1, so rank 1 selects row 0. Setting a
	 * one-row interval replaces any earlier mark. A rank below 1 or above the row count makes
	 * JTable throw IllegalArgumentException.
	 */
	public void markEntry(int rank) {
		m_tabRanking.setRowSelectionInterval(rank-1, rank-1);
	}

}
