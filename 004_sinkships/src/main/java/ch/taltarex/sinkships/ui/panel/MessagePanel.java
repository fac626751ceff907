/*
 * Builds a chat panel with a label, a row holding a text field and a send button, and a read-only,
 * scrolling text area of received messages. Clicking send passes the field's text to the
 * UIController singleton. On a GameException, UIHelper shows the error and the text stays in the
 * field. Incoming messages reach the panel through a listener that the constructor registers with
 * UIController. Each one is formatted as "<alias> text" and appended on the Swing event dispatch
 * thread.
 */
package ch.taltarex.sinkships.ui.panel;

import ch.taltarex.games.common.exception.GameException;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.sinkships.game.Player;
import ch.taltarex.sinkships.ui.listener.GameEventAdapter;
import ch.taltarex.sinkships.ui.state.UIController;
import ch.taltarex.sinkships.ui.util.SinkShipImageId;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class MessagePanel extends AbstractPanel {

	private static final long serialVersionUID = -726020897853205521L;
	/**
	 * Each child's name is one of these constants passed through getQualifiedName, so code that
	 * looks up a component by name must build the name the same way.
	 */
	public static final String BTNSEND_NAME = "SEND_BTN";
	public static final String LBLMESSAGE_NAME = "MESSAGE_LBL";
	public static final String TXTMESSAGE_NAME = "MESSAGE_TXT";
	public static final String TEAMESSAGES_NAME = "MESSAGES_TEA";
	public static final String SPMESSAGES_NAME = "MESSAGES_SP";
	public static final String PNLTOP_NAME = "TOP_PNL";
	public static final String PNLMAIN_NAME = "MESSAGE_PNL";

	private JTextArea m_teaMessages;
	private JLabel m_lblMessages;
	private JScrollPane m_spMessages;
	private JTextField m_txtMessage;
	private JButton m_btnSendMessage;

	public MessagePanel() {
		setName(PNLMAIN_NAME);

		m_btnSendMessage = new JButton(getIcon(SinkShipImageId.SENDMESSAGE));
		m_btnSendMessage.setToolTipText(getMessage(SinkShipMessageId.SEND));
		m_btnSendMessage.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_btnSendMessage.setName(getQualifiedName(BTNSEND_NAME));

		m_btnSendMessage.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				sendMessage();
			}
		});

		m_lblMessages = new JLabel();
		m_lblMessages.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_lblMessages.setName(getQualifiedName(LBLMESSAGE_NAME));
		m_lblMessages.setText(GameResources.getInstance().getMessage(
				SinkShipMessageId.CHAT));

		m_txtMessage = new JTextField();
		m_txtMessage.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_txtMessage.setName(getQualifiedName(TXTMESSAGE_NAME));

		m_teaMessages = new JTextArea();
		m_teaMessages.setName(getQualifiedName(TEAMESSAGES_NAME));
		m_teaMessages.setEditable(false);
		m_teaMessages.setAlignmentX(Component.LEFT_ALIGNMENT);

		m_spMessages = new JScrollPane(m_teaMessages);
		m_spMessages.setName(getQualifiedName(SPMESSAGES_NAME));
		m_spMessages.setAlignmentX(Component.LEFT_ALIGNMENT);

		JPanel pnlTop = new JPanel();
		pnlTop.setName(getQualifiedName(PNLTOP_NAME));
		pnlTop.setLayout(new BoxLayout(pnlTop, BoxLayout.LINE_AXIS));
		pnlTop.setAlignmentX(Component.LEFT_ALIGNMENT);
		pnlTop.add(m_txtMessage);
		pnlTop.add(m_btnSendMessage);

		// BoxLayout aligns children by their alignmentX, so every child was set to LEFT_ALIGNMENT
		// to give them one left edge as they stack top to bottom.
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		add(m_lblMessages);
		add(pnlTop);
		add(m_spMessages);

		// Establish link between UIController and panel (MVC pattern)
		UIController.getInstance().addGameEventListener(new GameEventAdapter() {

			// Only this callback is overridden; the adapter's other callbacks keep their inherited
			// behaviour.
			public void textMessageRecieved(Player player, String text) {
				appendMessage(player, text);
			}

		});
	}
	
	/**
	 * Called from the controller's listener; player must be non-null because getAlias is called on
	 * it directly. Alias "p1" and text "hi" become the line "<p1> hi".
	 */
	private void appendMessage(Player player, String text) {
		
		StringBuffer txt = new StringBuffer();
		txt.append("<");
		txt.append(player.getAlias());
		txt.append("> ");
		txt.append(text);
		
		// Final local so the anonymous Runnable below can capture it.
		final String disp = txt.toString();
		
		// The JTextArea is changed only on the event dispatch thread, whatever thread delivers the
		// event; the trailing newline puts each message on its own line.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				m_teaMessages.append(disp + "\n");		
			}
		});
	}

	/**
	 * Returns the live component, so changes a caller makes to it show up in this panel.
	 */
	public JButton getBtnSendMessage() {
		return m_btnSendMessage;
	}

	public JTextArea getTeaMessages() {
		return m_teaMessages;
	}

	public JTextField getTxtMessage() {
		return m_txtMessage;
	}

	/**
	 * Runs from the send button's action listener. The field is cleared only after the
	 * controller's sendMessage returns normally, so on failure the user keeps the typed text. The
	 * text is not checked here, so an empty field is still passed on.
	 */
	private void sendMessage() {
		try {
			UIController.getInstance().sendMessage(m_txtMessage.getText());
			m_txtMessage.setText("");
		} catch (GameException e) {
			UIHelper.getInstance().displayException(
					MessagePanel.this, e);
		}
	}

}
