/*
 * Builds the modal about dialog: the about image, then the licensee, the e-mail and the expiration
 * date, each as a left-aligned label in one vertical column, and a close button. The license is
 * read once, when the panel is built. If BattleShipLicense raises LicenseException, the labels
 * keep the no-licensee text, an empty e-mail and the never-expires text. Every component is named
 * under the ABOUT prefix, so scaleComponents can size and style it from the game's properties.
 */
package ch.taltarex.sinkships.ui.dialog;

import ch.taltarex.easylicense.LicenseException;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.games.common.resource.MessageId;
import ch.taltarex.sinkships.BattleShipLicense;
import ch.taltarex.sinkships.ui.util.SinkShipImageId;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Shows the about picture and who the game is licensed to, with e-mail and expiration.
 */
public class AboutDialog extends AbstractDialog {
    private static final long serialVersionUID = 1L;

    /**
     * These names are prefixed with the panel name, giving for example "ABOUT.IMAGE_LBL" as the
     * key prefix in the properties.
     */
    public static final String PANEL_NAME = "ABOUT";
    public static final String LBL_IMAGE = "IMAGE_LBL";
    public static final String LBL_LICENSEE = "LICENSEE_LBL";
    public static final String LBL_EMAIL = "EMAIL_LBL";
    public static final String LBL_EXPIRATION = "EXPIRATION_LBL";
    public static final String BTN_CLOSE = "CLOSE_BTN";

    public AboutDialog(JFrame frame) {
        super(frame);
        setTitle(GameResources.getInstance().getMessage(SinkShipMessageId.MNU_ABOUT));
        // The panel must exist before scaleComponents runs, because only components already added
        // get scaled. pack comes last, so the window fits the scaled sizes.
        add(createPanel());
        // Closing only hides the dialog, so the same instance can be shown again.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
        scaleComponents();
        pack();
    }

    private JPanel createPanel() {
        GameResources res = GameResources.getInstance();
        // Without a full license (demo or none) there is neither licensee nor expiration.
        String licensee = res.getMessage(SinkShipMessageId.NO_LICENSEE);
        String email = "";
        Date expiration = null;
        // Any of the three reads may throw; values read before the exception are kept, and the
        // rest keep their defaults.
        try {
            BattleShipLicense license = BattleShipLicense.getInstance();
            licensee = license.getLicensee();
            email = license.getLicenseeEmail();
            expiration = license.getExpiration();
        } catch (LicenseException e) {
            // no full license loaded
        }

        JPanel pnlMain = new JPanel();
        pnlMain.setName(PANEL_NAME);
        pnlMain.setLayout(new BoxLayout(pnlMain, BoxLayout.PAGE_AXIS));
        // The image label gets null text and shows only its icon.
        JLabel lblImage = createLabel(pnlMain, LBL_IMAGE, null);
        lblImage.setIcon(UIHelper.getInstance().getIcon(SinkShipImageId.ABOUT));
        pnlMain.add(lblImage);
        pnlMain.add(createLabel(pnlMain, LBL_LICENSEE, licensee));
        pnlMain.add(createLabel(pnlMain, LBL_EMAIL, email));
        pnlMain.add(createLabel(pnlMain, LBL_EXPIRATION, expiration == null
                ? res.getMessage(SinkShipMessageId.EXPIRE_NEVER) : DateFormat.getDateInstance().format(expiration)));

        JButton btnClose = new JButton(res.getMessage(MessageId.CLOSE));
        btnClose.setName(getQualifiedName(pnlMain, BTN_CLOSE));
        btnClose.setAlignmentX(LEFT_ALIGNMENT);
        btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                // Hiding returns control to the caller of the modal setVisible(true).
                setVisible(false);
            }
        });
        // Enter in the dialog presses the close button.
        getRootPane().setDefaultButton(btnClose);
        pnlMain.add(btnClose);
        return pnlMain;
    }

    /**
     * Names the label under the parent's prefix and aligns it left, so the BoxLayout column lines
     * up with the close button.
     */
    private JLabel createLabel(JPanel parent, String name, String text) {
        JLabel label = new JLabel(text);
        label.setName(getQualifiedName(parent, name));
        label.setAlignmentX(LEFT_ALIGNMENT);
        return label;
    }
}
