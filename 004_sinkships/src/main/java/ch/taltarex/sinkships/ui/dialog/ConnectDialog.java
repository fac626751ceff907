/*
 * Asks for an alias and, when joining rather than hosting, a host to connect to. Labels go in a
 * left column and text fields in a right column, in matching order so that each label lines up
 * with its field. In host mode the host label and field are never created and getHost returns
 * null. OK hides the dialog only after its input checks pass, while Cancel sets the canceled flag
 * before hiding. Showing the dialog clears that flag, so callers show it and then read isCanceled,
 * getAlias and getHost once it is hidden.
 */
package ch.taltarex.sinkships.ui.dialog;

import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.resource.MessageId;
import ch.taltarex.sinkships.ui.help.HelpButton;
import ch.taltarex.sinkships.ui.help.HelpConstants;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Sink Ships. Dialog to create or join a game.
 */
public class ConnectDialog extends AbstractDialog {

    private static final long serialVersionUID = -8527188997614454975L;

    public static final String PANEL_NAME = "CONNECT";

    public static final String PNL_LEFT = "LEFT_PNL";

    public static final String LBL_ALIAS = "ALIAS_LBL";

    public static final String LBL_HOST = "HOST_LBL";

    public static final String PNL_RIGHT = "RIGHT_PNL";

    public static final String TXT_HOST = "HOST_TXT";

    public static final String TXT_ALIAS = "ALIAS_TXT";

    public static final String BTN_OK = "OK_BTN";

    public static final String BTN_CANCEL = "CANCEL_BTN";

    private JPanel m_pnlLeft;

    private JPanel m_pnlButtons;

    private JLabel m_lblAlias;

    private JTextField m_txtAlias;

    private JPanel m_pnlRight;

    private JLabel m_lblHost;

    private JTextField m_txtHost;

    private JButton m_btnOk;

    private JButton m_btnCancel;

    private HelpButton m_btnHelp;

    /**
     * Fixed at construction; it decides the title, whether host components exist, the help topic
     * and what getHost returns.
     */
    private boolean m_isHost;

    /**
     * True only if Cancel was pressed since the dialog was last shown; OK leaves it false.
     */
    private boolean m_canceled;

    /**
     * Constructor.
     * 
     * @param frame
     *            the frame to use for modality
     * @param isHost
     *            is this a host or not
     * @throws HeadlessException
     *             in case of headless (no output) environment
     */
    public ConnectDialog(final JFrame frame, final boolean isHost) throws HeadlessException {
        super(frame);
        m_isHost = isHost;
        String title = null;
        if (isHost) {
            title = GameResources.getInstance().getMessage(MessageId.CREATE_GAME);
        } else {
            title = GameResources.getInstance().getMessage(MessageId.JOIN_GAME);
        }
        setTitle(title);
        add(createPanel());
        scaleComponents();
        pack();
    }

    private JPanel createPanel() {
        JPanel pnlMain = new JPanel();
        pnlMain.setName(PANEL_NAME);

        // 'left panel'
        m_pnlLeft = new JPanel();
        m_pnlLeft.setName(getQualifiedName(pnlMain, PNL_LEFT));
        m_pnlLeft.setLayout(new BoxLayout(m_pnlLeft, BoxLayout.PAGE_AXIS));
        m_pnlLeft.setAlignmentY(Component.TOP_ALIGNMENT);

        m_lblAlias = new JLabel();
        m_lblAlias.setName(getQualifiedName(pnlMain, LBL_ALIAS));
        m_lblAlias.setText(GameResources.getInstance().getMessage(SinkShipMessageId.ALIAS));
        m_pnlLeft.add(m_lblAlias);

        // The host row exists only when joining, and the label is added in the same position as
        // its text field on the right so the rows correspond.
        if (!m_isHost) {
            m_lblHost = new JLabel();
            m_lblHost.setName(getQualifiedName(pnlMain, LBL_HOST));
            m_lblHost.setText(GameResources.getInstance().getMessage(SinkShipMessageId.HOST));
            m_pnlLeft.add(m_lblHost);
        }
        // Glue takes up the extra height below the labels, keeping them at the top of the column.
        m_pnlLeft.add(Box.createVerticalGlue());

        // 'right panel'
        m_pnlRight = new JPanel();
        m_pnlRight.setName(getQualifiedName(pnlMain, PNL_RIGHT));
        m_pnlRight.setLayout(new BoxLayout(m_pnlRight, BoxLayout.PAGE_AXIS));
        m_pnlRight.setAlignmentY(Component.TOP_ALIGNMENT);

        m_txtAlias = new JTextField();
        m_txtAlias.setName(getQualifiedName(pnlMain, TXT_ALIAS));
        m_txtAlias.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The alias defaults to the OS user name, with a localized default used if that property
        // is absent.
        String defaultAlias = System.getProperty("user.name");
        if (defaultAlias == null) {
            defaultAlias = GameResources.getInstance().getMessage(SinkShipMessageId.DEFAULT_ALIAS);
        }
        m_txtAlias.setText(defaultAlias);
        m_pnlRight.add(m_txtAlias);

        if (!m_isHost) {
            m_txtHost = new JTextField();
            m_txtHost.setName(getQualifiedName(pnlMain, TXT_HOST));
            m_txtHost.setAlignmentX(Component.LEFT_ALIGNMENT);
            m_pnlRight.add(m_txtHost);
        }

        m_btnOk = new JButton();
        m_btnOk.setAlignmentX(Component.LEFT_ALIGNMENT);
        m_btnOk.setName(getQualifiedName(pnlMain, BTN_OK));
        m_btnOk.setText(GameResources.getInstance().getMessage(MessageId.OK));
        m_btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                // validate input
                if (ConnectDialog.this.m_txtAlias.getText() == null
                        || ConnectDialog.this.m_txtAlias.getText().equals("")) {
                    UIHelper.getInstance().displayError(ConnectDialog.this, SinkShipMessageId.ALIAS_REQUIRED);
                    return;
                }
                if (!m_isHost && (ConnectDialog.this.m_txtHost.getText() == null
                        || ConnectDialog.this.m_txtHost.getText().equals(""))) {
                    UIHelper.getInstance().displayError(ConnectDialog.this, SinkShipMessageId.HOST_REQUIRED);
                    return;
                }
                // Hiding without setting m_canceled is how callers can tell OK from Cancel.
                setVisible(false);
            }
        });
        // Pressing Enter triggers OK, with the same validation.
        getRootPane().setDefaultButton(m_btnOk);

        m_btnCancel = new JButton();
        m_btnCancel.setAlignmentX(Component.LEFT_ALIGNMENT);
        m_btnCancel.setName(getQualifiedName(pnlMain, BTN_CANCEL));
        m_btnCancel.setText(GameResources.getInstance().getMessage(MessageId.CANCEL));
        m_btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                m_canceled = true;
                setVisible(false);
            }
        });
        String topic = m_isHost ? HelpConstants.CREATE_GAME : HelpConstants.JOIN_GAME;
        m_btnHelp = new HelpButton(topic);

        m_pnlButtons = new JPanel();
        m_pnlButtons.setAlignmentX(Component.LEFT_ALIGNMENT);
        m_pnlButtons.setLayout(new BoxLayout(m_pnlButtons, BoxLayout.LINE_AXIS));
        m_pnlButtons.add(m_btnOk);
        m_pnlButtons.add(m_btnCancel);
        m_pnlButtons.add(m_btnHelp);

        m_pnlRight.add(m_pnlButtons);

        // main panel
        pnlMain.setLayout(new BoxLayout(pnlMain, BoxLayout.LINE_AXIS));
        pnlMain.add(m_pnlLeft);
        pnlMain.add(m_pnlRight);
        return pnlMain;
    }

    /**
     * Returns the alias.
     * 
     * @return the alias
     */
    public String getAlias() {
        return m_txtAlias.getText();
    }

    /**
     * Returns the host.
     * 
     * @return the host to join or <code>null</code> in case of host mode
     */
    public String getHost() {
        // In host mode m_txtHost was never created, so the guard avoids reading it.
        if (!m_isHost) {
            return m_txtHost.getText();
        }
        return null;
    }
    
    /**
     * Returns if the connecting was canceled.
     * 
     * @return canceled or not
     */
    public boolean isCanceled() {
        return m_canceled; 
    }

    @Override
    public void setVisible(boolean b) {
        // Clearing the flag on show means a dialog reused after a Cancel does not report the
        // earlier cancel; hiding leaves the flag as it is.
        if (b) {
            m_canceled = false;
        }
        super.setVisible(b);
    }
}
