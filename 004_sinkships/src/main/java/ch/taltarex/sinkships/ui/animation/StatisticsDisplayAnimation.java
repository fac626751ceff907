/*
 * Passes the given statistics and the local player's id to the panel, calling it directly on the
 * queue thread rather than the event thread.
 */
package ch.taltarex.sinkships.ui.animation;

import ch.taltarex.sinkships.game.stats.Statistics;
import ch.taltarex.sinkships.ui.panel.StatisticsPanel;
import ch.taltarex.sinkships.ui.state.UIController;

public class StatisticsDisplayAnimation extends AbstractAnimation implements GameAnimation
{
    private StatisticsPanel m_statsPanel;
    private Statistics m_stats;
    
    /**
     * No end state is set, so it stays null and the queue leaves the UI state unchanged.
     */
    public StatisticsDisplayAnimation(StatisticsPanel statsPanel, Statistics stats)
    {
        m_statsPanel = statsPanel;
        m_stats = stats;
    }
    
    @Override
    public void play()
    {
        m_statsPanel.setStatistics(m_stats, 
        		UIController.getInstance().getMyself().getPlayerId());
    }

}
