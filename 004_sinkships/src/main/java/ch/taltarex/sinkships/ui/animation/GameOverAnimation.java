/*
 * Shows the end-of-game dialog on the Swing event thread, and play waits until that work returns;
 * the queue then switches to WAITING. Win or loss depends on whether the first record of the
 * sorted statistics belongs to the local player.
 */
package ch.taltarex.sinkships.ui.animation;

import ch.belroto.common.exception.TextExceptionFormater;
import ch.taltarex.sinkships.ui.dialog.GameOverDialog;
import ch.taltarex.sinkships.ui.state.UIController;
import ch.taltarex.sinkships.ui.state.UIState;

import java.awt.Frame;

import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class GameOverAnimation extends AbstractAnimation implements GameAnimation
{
    private Frame m_frame;
    private static Logger s_log = Logger.getLogger(GameOverAnimation.class);
    
    public GameOverAnimation(Frame frame)
    {
        m_frame = frame;
        setEndState(UIState.WAITING);
    }
    
    @Override
    public void play()
    {
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                @Override
                public void run()
                {
                    UIController ctrl = UIController.getInstance();
                    // An empty record list throws here; invokeAndWait rethrows it wrapped, and the
                    // catch below logs it.
                    short winningPlayer = ctrl.getCurrentStatistics().getSortedRecords().get(0).getPlayerId();
                    short myself = ctrl.getMyself().getPlayerId();
                    
                    boolean won;
                    // Player ids are shorts compared by value; only the first record counts, so
                    // the local player wins only when listed first.
                    if(winningPlayer == myself) {
                        won = true;
                    }
                    else {
                        won = false;
                    }
                    
                    GameOverDialog dlg = new GameOverDialog(m_frame, 
                            ctrl.getCurrentStatistics(), 
                            won, myself,
                            ctrl.getRankForGame(),
                            ctrl.getRankingCategory());
                    dlg.setVisible(true);
                }
            });
        }catch(Throwable e) {
            s_log.error(new TextExceptionFormater().formatThrowable(e));
        }
    }

}
