package ch.taltarex.sinkships.ui.dialog;

import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.Frame;
import java.awt.HeadlessException;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Base of the game's dialogs: modal, so the caller reads the dialog's result right after
 * setVisible(true) returns.
 */
public abstract class AbstractDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     * 
     * @param owner
     *            the frame the dialog is modal to
     * @throws HeadlessException
     *             in case of headless (no output) environment
     */
    public AbstractDialog(Frame owner) throws HeadlessException {
        super(owner, true);
    }

    /**
     * Returns the name of a component within a panel, "PANEL.NAME". UIComponentInitializer reads
     * the component's sizes, borders and fonts under this prefix.
     * 
     * @param parent
     *            the panel holding the component
     * @param name
     *            the component's own name
     * @return the qualified name
     */
    protected String getQualifiedName(JPanel parent, String name) {
        return parent.getName() + "." + name;
    }

    /**
     * Scales and sets up all components of the dialog from the game's properties.
     */
    protected void scaleComponents() {
        UIHelper.getInstance().scaleComponents(this);
    }
}
