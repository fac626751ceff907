/*
 * Replays one shot. It writes a who-shot-whom line into a label on the event thread and plays a
 * drop sound for non-torpedo shots. It then marks each shot result on the target field and plays
 * the matching sound. Sounds play to completion one after another on the queue thread, so the
 * results appear paced by their clips, and the UI returns to WAITING afterwards.
 */
package ch.taltarex.sinkships.ui.animation;

import ch.belroto.common.exception.TextExceptionFormater;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.resource.ResourceIdentifier;
import ch.taltarex.games.common.sound.ClipPlayer;
import ch.taltarex.sinkships.game.BattleField;
import ch.taltarex.sinkships.game.Player;
import ch.taltarex.sinkships.game.shot.ResultState;
import ch.taltarex.sinkships.game.shot.Shot;
import ch.taltarex.sinkships.game.shot.ShotResult;
import ch.taltarex.sinkships.game.shot.SimpleShot;
import ch.taltarex.sinkships.game.shot.Sonar;
import ch.taltarex.sinkships.game.shot.SplinterBomb;
import ch.taltarex.sinkships.game.shot.Torpedo;
import ch.taltarex.sinkships.ui.sound.SinkShipSoundId;
import ch.taltarex.sinkships.ui.state.UIController;
import ch.taltarex.sinkships.ui.state.UIState;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

public class ShotAnimation extends AbstractAnimation
{
    protected static Logger s_log = Logger.getLogger(ShotAnimation.class);
    protected Shot m_shot;
    protected BattleField m_target;
    /**
     * May be null; the text step is then skipped, but marks and sounds still run.
     */
    protected JLabel m_lbl;
    
    public ShotAnimation(Shot shot, BattleField target, JLabel lbl)
    {
        m_shot = shot;
        m_target = target;
        m_lbl = lbl;
        setEndState(UIState.WAITING);
    }

    @Override
    public void play()
    {
        setShotText();

        // Torpedoes skip the drop clip; a torpedo miss uses the running clip chosen in
        // getResultSound.
        if (!(m_shot instanceof Torpedo))
        {
            playSound(SinkShipSoundId.DROP);
        }

        // for each result:
        for (ShotResult result : m_shot.getShotResults())
        {
            // Each result is marked before its sound plays, so it shows while its clip runs;
            // markResult runs on the queue thread, not the event thread.
            m_target.markResult(result);
            playSound(getResultSound(m_shot, result.getState()));
        }
    }

    /**
     * Maps a result state to a clip; only MISSED depends on the shot type, so a missed Sonar, for
     * example, gives SONAR_MISS. Any state not listed leaves the id null.
     */
    private ResourceIdentifier getResultSound(Shot shot, ResultState state)
    {
        ResourceIdentifier soundId = null;
        // switch result state:
        switch (state)
        {
            case DESTROYED:
                soundId = SinkShipSoundId.DESTROYED;
                break;
            case SONARECHO:
                soundId = SinkShipSoundId.SONARECHO;
                break;
            case HIT:
                soundId = SinkShipSoundId.HIT;
                break;
            case MISSED:
                if (shot instanceof Torpedo)
                {
                    soundId = SinkShipSoundId.TORPEDO_RUNNING;
                }
                else if (shot instanceof Sonar)
                {
                    soundId = SinkShipSoundId.SONAR_MISS;
                }
                else
                {
                    soundId = SinkShipSoundId.MISS;
                }
                break;
        }
        return soundId;
    }

    /**
     * Opens a new player for each clip and blocks in playAndWait until it finishes, so clips never
     * overlap; an IOException is logged and the next step goes on.
     */
    private void playSound(ResourceIdentifier res)
    {
        try
        {
            ClipPlayer player = new ClipPlayer(GameResources.getInstance().getClip(res));
            player.playAndWait();
            player.closeClip();
        }
        catch (IOException e)
        {
            s_log.error(new TextExceptionFormater().formatThrowable(e));
        }
    }

    /**
     * Blocks the queue thread until the label text is set, so the line is visible before any sound
     * starts; any Throwable, including an interruption, is only logged.
     */
    private void setShotText(){
        try
        {
            SwingUtilities.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    if(m_lbl != null)
                    {
                        String shooter = "";
                        String target = "";
                        // Scans all players once; an id matching neither player leaves its name
                        // empty, and because of the else-if a shooter who is also the target fills
                        // only shooter.
                        for (Player p : UIController.getInstance().getAllPlayers())
                        {
                            if (p.getPlayerId() == m_shot.getShootingPlayer())
                            {
                                shooter = p.getAlias();
                            }
                            else if (p.getPlayerId() == m_shot.getTargetPlayer())
                            {
                                target = p.getAlias();
                            }
                        }
                        ResourceIdentifier shotTypeId = null;
                        // Checked in order; a shot of none of these types keeps a null id.
                        if (m_shot instanceof SimpleShot)
                        {
                            shotTypeId = SinkShipMessageId.SHOOTS_SIMPLE;
                        }
                        else if (m_shot instanceof Torpedo)
                        {
                            shotTypeId = SinkShipMessageId.SHOOTS_TORPEDO;
                        }
                        else if (m_shot instanceof Sonar)
                        {
                            shotTypeId = SinkShipMessageId.SHOOTS_SONAR;
                        }
                        else if (m_shot instanceof SplinterBomb)
                        {
                            shotTypeId = SinkShipMessageId.SHOOTS_SPLINTER;
                        }
                        String shotTypeText = GameResources.getInstance().getMessage(shotTypeId);
                        // Parameter order is shooter, shot type, target; for example, a Torpedo
                        // from player 1 at player 2 fills SHOT_MESSAGE with the alias of 1, the
                        // torpedo text, then the alias of 2.
                        List<String> params = new ArrayList<String>();
                        params.add(shooter);
                        params.add(shotTypeText);
                        params.add(target);
                        String msg = GameResources.getInstance().getMessage(SinkShipMessageId.SHOT_MESSAGE, params);
                        m_lbl.setText(msg);
                    }
                }
            });
        }
        catch (Throwable e)
        {
            s_log.error(new TextExceptionFormater().formatThrowable(e));
        }
    }
}
