/*
 * Puts the send-shot prompt into a label on the event thread and waits until it is set; the queue
 * then moves the UI to REQUEST_SHOT.
 */
package ch.taltarex.sinkships.ui.animation;

import ch.belroto.common.exception.TextExceptionFormater;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.sinkships.ui.state.UIState;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class ShotRequestAnimation extends AbstractAnimation implements GameAnimation
{
    private JLabel m_label;
    private static Logger s_log = Logger.getLogger(ShotRequestAnimation.class);
    
    public ShotRequestAnimation(JLabel label)
    {
        m_label = label;
        setEndState(UIState.REQUEST_SHOT);
    }
    
    @Override
    public void play()
    {
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    // A null label fails here; invokeAndWait rethrows the error wrapped and it is
                    // logged, yet the queue still applies the end state.
                    m_label.setText(GameResources.getInstance().getMessage(SinkShipMessageId.SENDSHOT_REQUEST));
                }
            });
        }
        catch (Throwable e)
        {
            s_log.error(new TextExceptionFormater().formatThrowable(e));
        }
        
    }

}
