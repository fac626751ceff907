/*
 * A button labelled with the help message that opens the given help topic in the HelpSystem when
 * pressed. If the help set cannot be loaded (SNK-0200) or the topic is unknown (SNK-0201), the
 * GameException is shown as an error relative to this button instead of being thrown.
 */
package ch.taltarex.sinkships.ui.help;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * A button that opens a help topic.
 */
public class HelpButton extends JButton {
    private static final long serialVersionUID = 1L;

    public HelpButton(final String topic) {
        super(GameResources.getInstance().getMessage(SinkShipMessageId.HELP));
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    HelpSystem.getInstance().showHelp(topic);
                } catch (GameException e1) {
                    UIHelper.getInstance().displayException(HelpButton.this, e1);
                }
            }
        });
    }
}
