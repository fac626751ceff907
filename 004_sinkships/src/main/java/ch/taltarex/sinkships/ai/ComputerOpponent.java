/*
 * Plays a game as an automatic player by acting as the BattleListener of a Battle it joins on
 * localhost. setAlias must come before joinGame, since the alias is passed to Battle.join.
 * Requests from the battle drive it: a field request is answered with a random field, and a shot
 * request sends the ShotEvaluator's next shot. Shot results are marked on the target's field. The
 * evaluator's opponent list is refreshed on join and leave, and the start message sets its game
 * type.
 */
package ch.taltarex.sinkships.ai;

import ch.belroto.common.exception.TextExceptionFormater;
import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.sinkships.game.Battle;
import ch.taltarex.sinkships.game.BattleField;
import ch.taltarex.sinkships.game.BattleListener;
import ch.taltarex.sinkships.game.GameType;
import ch.taltarex.sinkships.game.Player;
import ch.taltarex.sinkships.game.shot.Shot;
import ch.taltarex.sinkships.game.shot.ShotResult;
import ch.taltarex.sinkships.net.messages.StartGameMessage;
import ch.taltarex.sinkships.net.messages.StatisticsMessage;

import org.apache.log4j.Logger;

/**
 * Computeropponent. Can be used to play against the computer
 */
public class ComputerOpponent implements BattleListener {

    private static Logger s_log = Logger.getLogger(ComputerOpponent.class);

    private Battle m_battle;
    private String m_alias;
    private ShotEvaluator m_shotEval;

    public ComputerOpponent() {
        m_shotEval = new ShotEvaluator();
    }

    private void createField() {
        try {
            // Failures are only logged, so the battle gets no field from this call.
            m_battle.sendField(BattleField.createRandomField());
        } catch (GameException e) {
            s_log.error("Error creating field: " + new TextExceptionFormater().formatThrowable(e));
        }
    }

    public void errorRecieved(String text) {
        // do nothing

    }

    public void fieldRequestRecieved() {
        createField();
    }

    public void gameCanceled() {
        if (m_battle != null) {
            m_battle.end();
        }
    }

    public void gameOver() {
        if (m_battle != null) {
            m_battle.end();
        }

    }

    public String getAlias() {
        return m_alias;
    }

    public Battle getBattle() {
        return m_battle;
    }

    public void joinGame() throws GameException {
        // The battle is given this object as its listener, so later events arrive through the
        // callback methods below.
        m_battle = Battle.join(getAlias(), true, "localhost", this);
        m_shotEval.setOpponents(m_battle.getOpponents());
    }

    /**
     * m_battle is null until joinGame has assigned it, so a join notice that arrives before then
     * is skipped.
     */
    public void playerJoined() {
        if (m_battle != null) {
            m_shotEval.setOpponents(m_battle.getOpponents());
        }
    }

    public void playerLeft() {
        m_shotEval.setOpponents(m_battle.getOpponents());
    }

    public void serverShutDown() {
        if (m_battle != null) {
            m_battle.end();
        }
    }

    public void setAlias(String alias) {
        m_alias = alias;
    }

    public void shotRequestRecieved() {
        try {
            // The evaluator picks the shot from the opponents' fields; a GameException while
            // sending is logged, and no other shot is tried.
            Shot shot = m_shotEval.getNextShot();
            m_battle.sendShot(shot);
        } catch (GameException e) {
            s_log.error("Error sending shot: " + new TextExceptionFormater().formatThrowable(e));
        }
    }

    /**
     * Marks the recieved shotresults on the field of the target player
     */
    public void shotResultRecieved(Shot shot) {
        if (s_log.isDebugEnabled()) {
            s_log.debug(getAlias() + ": shotresult: " + shot.toString());
        }
        if (m_battle != null) {
            // Results are marked on the field kept for the shot's target player; a shot whose
            // target has no field is only logged.
            BattleField f = m_battle.getFieldForPlayer(shot.getTargetPlayer());
            if (f != null) {
                for (ShotResult res : shot.getShotResults()) {
                    f.markResult(res);
                }
            } else {
                s_log.error(getAlias() + ": No field for shot " + shot.toString());
            }
        }
    }

    public void startGameMessageRecieved(StartGameMessage msg) {
        // The message carries the game type as a name; Enum.valueOf throws
        // IllegalArgumentException for a name that matches no GameType constant.
        m_shotEval.setGameType(GameType.valueOf(msg.getGameType()));
    }

    public void statistcsRecieved(StatisticsMessage stats) {
        // do nothing
    }

    public void textMessageRecieved(Player player, String text) {
        // do nothing
    }

}
