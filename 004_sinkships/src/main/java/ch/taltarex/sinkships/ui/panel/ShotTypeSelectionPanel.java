/*
 * Lets the player pick a shot type from a group of five radio buttons; each button's action hands
 * a new shot object to the UIController as the current shot. What is shown depends on m_gameType.
 * In SPECIAL_WEAPONS all five buttons are visible, each is enabled per UIController.shotsAllowed,
 * and icons carry the shot's label and remaining count. Any other game type hides every button but
 * the simple shot. The controller's gameStarted and shotFired events trigger a refresh on the
 * event dispatch thread. Every refresh selects and clicks the simple-shot button, which resets the
 * controller's current shot to a SimpleShot.
 */
package ch.taltarex.sinkships.ui.panel;

import ch.belroto.common.images.PictureTransformer;
import ch.taltarex.games.common.resource.GameResources;
import ch.taltarex.sinkships.game.GameType;
import ch.taltarex.sinkships.game.shot.Shot;
import ch.taltarex.sinkships.game.shot.SimpleShot;
import ch.taltarex.sinkships.game.shot.Sonar;
import ch.taltarex.sinkships.game.shot.SplinterBomb;
import ch.taltarex.sinkships.game.shot.Torpedo;
import ch.taltarex.sinkships.ui.listener.GameEventAdapter;
import ch.taltarex.sinkships.ui.state.UIController;
import ch.taltarex.sinkships.ui.util.SinkShipImageId;
import ch.taltarex.sinkships.ui.util.SinkShipMessageId;
import ch.taltarex.sinkships.ui.util.UIHelper;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class ShotTypeSelectionPanel extends AbstractPanel {

	private static final long serialVersionUID = -726020897853205521L;

	public static final String PNLMAIN_NAME = "SHOTTYPE_PNL";
	public static final String LBLSHOTTYPE_NAME = "SHOTTYPE_LBL";
	public static final String BTNSIMPLE_NAME = "SIMPLE_BTN";
	public static final String BTNSONAR_NAME = "SONAR_BTN";
	public static final String BTNSPLINTER_NAME = "SPLINTER_BTN";
	public static final String BTNTORPEDO_HOR_NAME = "TORPEDO_HORIZONTAL_BTN";
	public static final String BTNTORPEDO_VER_NAME = "TORPEDO_VERTICAL_BTN";

	private JLabel m_lblShotType;
	private JRadioButton m_btnSimpleShot;
	private JRadioButton m_btnSonarShot;
	private JRadioButton m_btnTorpedoHorizontalShot;
	private JRadioButton m_btnTorpedoVerticalShot;
	private JRadioButton m_btnSplinterBomb;

	/**
	 * Starts as SPECIAL_WEAPONS, so the refresh during construction shows all five buttons and
	 * sets all icons before any game starts; gameStarted overwrites it.
	 */
	private GameType m_gameType = GameType.SPECIAL_WEAPONS;

	public ShotTypeSelectionPanel() {
		// buildPanel runs before the listener is registered, and its refresh already calls
		// doClick, so the controller holds a SimpleShot as soon as this panel exists.
		buildPanel();

		// Establish link between UIController and panel (MVC pattern)
		UIController.getInstance().addGameEventListener(new GameEventAdapter() {

			// The field write happens inside the Runnable, so the new game type is stored and the
			// refresh runs on the event dispatch thread, in that order.
			public void gameStarted(GameType gameType) {
				final GameType locGameType = gameType;
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						m_gameType = locGameType;
						refreshButtonImages();
					}
				});
			}

			// After each shot, a refresh redraws the remaining counts and re-checks which buttons
			// are enabled, and it also moves the selection back to the simple shot.
			public void shotFired() {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						refreshButtonImages();
					}
				});
			}

		});

	}
	
	/**
	 * Each listener creates a new shot instance on every click rather than reusing one.
	 */
	private void buildPanel() {

		setName(PNLMAIN_NAME);

		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));

		m_lblShotType = new JLabel();
		m_lblShotType.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_lblShotType.setName(getQualifiedName(LBLSHOTTYPE_NAME));
		m_lblShotType.setText(GameResources.getInstance().getMessage(
				SinkShipMessageId.SHOTTYPE));

		m_btnSimpleShot = new JRadioButton();
		m_btnSimpleShot.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_btnSimpleShot.setName(getQualifiedName(BTNSIMPLE_NAME));
		m_btnSimpleShot.setToolTipText(getMessage(SinkShipMessageId.SHOT_TYPE_SIMPLE));
		m_btnSimpleShot.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				UIController.getInstance().setCurrentShot(new SimpleShot());
			}

		});

		m_btnTorpedoHorizontalShot = new JRadioButton();
		m_btnTorpedoHorizontalShot.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_btnTorpedoHorizontalShot.setName(getQualifiedName(BTNTORPEDO_HOR_NAME));
		m_btnTorpedoHorizontalShot.setToolTipText(getMessage(SinkShipMessageId.SHOT_TYPE_TORPEDO_HOR));
		m_btnTorpedoHorizontalShot.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				UIController.getInstance().setCurrentShot(new Torpedo(Torpedo.DIRECTION_HORIZONTAL));
			}

		});

		m_btnTorpedoVerticalShot = new JRadioButton();
		m_btnTorpedoVerticalShot.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_btnTorpedoVerticalShot.setName(getQualifiedName(BTNTORPEDO_VER_NAME));
		m_btnTorpedoVerticalShot.setToolTipText(getMessage(SinkShipMessageId.SHOT_TYPE_TORPEDO_VER));
		m_btnTorpedoVerticalShot.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				UIController.getInstance().setCurrentShot(new Torpedo(Torpedo.DIRECTION_VERTICAL));
			}

		});

		m_btnSonarShot = new JRadioButton();
		m_btnSonarShot.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_btnSonarShot.setName(getQualifiedName(BTNSONAR_NAME));
		m_btnSonarShot.setToolTipText(getMessage(SinkShipMessageId.SHOT_TYPE_SONAR));
		m_btnSonarShot.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				UIController.getInstance().setCurrentShot(new Sonar());
			}

		});

		m_btnSplinterBomb = new JRadioButton();
		m_btnSplinterBomb.setAlignmentX(Component.LEFT_ALIGNMENT);
		m_btnSplinterBomb.setName(getQualifiedName(BTNSPLINTER_NAME));
		m_btnSplinterBomb.setToolTipText(getMessage(SinkShipMessageId.SHOT_TYPE_BOMB));
		m_btnSplinterBomb.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				UIController.getInstance().setCurrentShot(new SplinterBomb());
			}

		});

		// The ButtonGroup keeps at most one of the five buttons selected.
		ButtonGroup btnGrp = new ButtonGroup();
		btnGrp.add(m_btnSimpleShot);
		btnGrp.add(m_btnTorpedoHorizontalShot);
		btnGrp.add(m_btnTorpedoVerticalShot);
		btnGrp.add(m_btnSonarShot);
		btnGrp.add(m_btnSplinterBomb);

		JPanel pnlButtons = new JPanel();
		pnlButtons.setLayout(new BoxLayout(pnlButtons, BoxLayout.LINE_AXIS));
		pnlButtons.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Buttons are laid out left to right: simple, horizontal torpedo, vertical torpedo, sonar,
		// splinter bomb.
		pnlButtons.add(m_btnSimpleShot);
		pnlButtons.add(m_btnTorpedoHorizontalShot);
		pnlButtons.add(m_btnTorpedoVerticalShot);
		pnlButtons.add(m_btnSonarShot);
		pnlButtons.add(m_btnSplinterBomb);

		add(m_lblShotType);
		add(pnlButtons);

		// Must come after all buttons exist, since the refresh calls methods on every button
		// field.
		refreshButtonImages();
	}

	/**
	 * Touches Swing components, so it is only called during construction or from Runnables queued
	 * with invokeLater.
	 */
	private void refreshButtonImages() {
		if (GameType.SPECIAL_WEAPONS.equals(m_gameType)) {
			
			m_btnSimpleShot.setSelected(true);
			// setSelected alone fires no ActionEvent; doClick runs the action listener even when
			// the button is already selected, so the controller's current shot is reset to a new
			// SimpleShot.
			m_btnSimpleShot.doClick();
			
			// Icons are set only in this branch; the other branch keeps whatever icons were last
			// set, which the first refresh always provides.
			m_btnSimpleShot.setIcon(getShotTypeIcon(new SimpleShot(), false, true));
			m_btnSimpleShot.setSelectedIcon(getShotTypeIcon(
					new SimpleShot(), true, true));

			// setVisible(true) undoes the hiding done by an earlier refresh for another game type.
			m_btnTorpedoVerticalShot.setVisible(true);
			m_btnTorpedoVerticalShot.setIcon(getShotTypeIcon(new Torpedo(
					Torpedo.DIRECTION_VERTICAL), false, true));
			m_btnTorpedoVerticalShot.setSelectedIcon(getShotTypeIcon(
					new Torpedo(Torpedo.DIRECTION_VERTICAL), true, true));

			m_btnTorpedoHorizontalShot.setVisible(true);
			m_btnTorpedoHorizontalShot.setIcon(getShotTypeIcon(new Torpedo(
					Torpedo.DIRECTION_HORIZONTAL), false, true));
			m_btnTorpedoHorizontalShot.setSelectedIcon(getShotTypeIcon(
					new Torpedo(Torpedo.DIRECTION_HORIZONTAL), true, true));

			// Both directions are checked as Torpedo.class, so they are enabled or disabled
			// together.
			if (shotsAllowed(Torpedo.class)) {
				m_btnTorpedoVerticalShot.setEnabled(true);
				m_btnTorpedoHorizontalShot.setEnabled(true);
			}
			else {
				m_btnTorpedoVerticalShot.setEnabled(false);
				m_btnTorpedoHorizontalShot.setEnabled(false);
			}
				
				
			m_btnSonarShot.setVisible(true);
			m_btnSonarShot.setIcon(getShotTypeIcon(new Sonar(), false, true));
			m_btnSonarShot.setSelectedIcon(getShotTypeIcon(new Sonar(), true,
					true));
			
			if (shotsAllowed(Sonar.class)) {
				m_btnSonarShot.setEnabled(true);
			}
			else {
				m_btnSonarShot.setEnabled(false);
			}

			m_btnSplinterBomb.setVisible(true);
			m_btnSplinterBomb.setIcon(getShotTypeIcon(new SplinterBomb(),
					false, true));
			m_btnSplinterBomb.setSelectedIcon(getShotTypeIcon(
					new SplinterBomb(), true, true));
			
			if (shotsAllowed(SplinterBomb.class)) {
				m_btnSplinterBomb.setEnabled(true);
			}
			else {
				m_btnSplinterBomb.setEnabled(false);
			}

		}
		else {
			
			// Only the simple-shot button stays visible, and it is selected and clicked as in the
			// other branch.
			m_btnSimpleShot.setSelected(true);
			m_btnSimpleShot.doClick();
			
			m_btnTorpedoVerticalShot.setVisible(false);
			m_btnTorpedoHorizontalShot.setVisible(false);			
			m_btnSonarShot.setVisible(false);
			m_btnSplinterBomb.setVisible(false);
		}
	}

	/**
	 * Returns shot type icon for the specified shot.
	 * @param shot the shot
	 * @param selected is it icon selected?
	 * @return the icon
	 */
	private Icon getShotTypeIcon(Shot shot, boolean selected, boolean drawRemaining) {
		// Each isAssignableFrom check also matches subclasses, and the checks run SimpleShot,
		// Sonar, SplinterBomb, Torpedo, so the first match decides. A shot of none of these
		// classes leaves imgId and msgId null, and they are passed on as they are.
		SinkShipImageId imgId = null;
		SinkShipMessageId msgId = null; 
		if (SimpleShot.class.isAssignableFrom(shot.getClass())) {
			msgId = SinkShipMessageId.SHOT_TYPE_SIMPLE_ICON;
			if (selected) {
				imgId = SinkShipImageId.SHOT_ICON_SIMPLE_SELECT;
			}
			else {
				imgId = SinkShipImageId.SHOT_ICON_SIMPLE;
			}
		}
		else if (Sonar.class.isAssignableFrom(shot.getClass())) {
			msgId = SinkShipMessageId.SHOT_TYPE_SONAR_ICON;
			if (selected) {
				imgId = SinkShipImageId.SHOT_ICON_SONAR_SELECT;
			}
			else {
				imgId = SinkShipImageId.SHOT_ICON_SONAR;
			}
		}
		else if (SplinterBomb.class.isAssignableFrom(shot.getClass())) {
			msgId = SinkShipMessageId.SHOT_TYPE_BOMB_ICON;
			if (selected) {
				imgId = SinkShipImageId.SHOT_ICON_BOMB_SELECT;
			}
			else {
				imgId = SinkShipImageId.SHOT_ICON_BOMB;
			}
		}
		else if (Torpedo.class.isAssignableFrom(shot.getClass())) {
			msgId = SinkShipMessageId.SHOT_TYPE_TORPEDO_ICON;
			Torpedo torpedo = (Torpedo) shot;
			// any direction but horizontal counts as vertical
			if (Torpedo.DIRECTION_HORIZONTAL == torpedo.getDirection()) {
				if (selected) {
					imgId = SinkShipImageId.SHOT_ICON_TORPEDO_HORIZONTAL_SELECT;
				}
				else {
					imgId = SinkShipImageId.SHOT_ICON_TORPEDO_HORIZONTAL;
				}
			}
			else {
				if (selected) {
					imgId = SinkShipImageId.SHOT_ICON_TORPEDO_VERTICAL_SELECT;
				}
				else {
					imgId = SinkShipImageId.SHOT_ICON_TORPEDO_VERTICAL;
				}
			}
		}
	
		// Text is drawn on the image returned by getImageCopy, not on img as returned by UIHelper.
		BufferedImage img = UIHelper.getInstance().getBufferedImage(imgId);
		PictureTransformer t = new PictureTransformer(img);
		BufferedImage copy = t.getImageCopy();
		
		// The shot's label goes in the bottom-left corner.
		String text = GameResources.getInstance().getMessage(msgId);
		UIHelper.getInstance().drawTextOnImage(copy, text, PictureTransformer.POS_BOTTOM_LEFT);
		
		// The count is looked up by the shot's class, so both torpedo icons show the same number.
		// -1 means no count is drawn; 3 remaining draws "(3)" in the top-right corner.
		int remainingShots = UIController.getInstance().getRemainingShots(shot.getClass());
		if (remainingShots != -1) {
			UIHelper.getInstance().drawTextOnImage(copy, "(" + String.valueOf(remainingShots) + ")", PictureTransformer.POS_TOP_RIGHT);
		}
		
		return new ImageIcon(copy);
	}
	
	/**
	 * Passes a raw Class straight to the controller; shotsAllowed in refreshButtonImages uses this
	 * answer alone to enable or disable a button.
	 */
	private boolean shotsAllowed(Class shotClass) {
		return UIController.getInstance().shotsAllowed(shotClass);
	}

}
