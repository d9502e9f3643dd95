package portal.in.gui;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.TitledBorder;

/**<p>Title: Util</p>
 * A class for tidying stuff up.
 */
public class Util {

    //Swing colors used for the raised and lowered borders.
    public static final Color COLOR_SHADOW = UIManager.getColor("controlDkShadow");

    public static final Color COLOR_HIGHLIGHT = UIManager.getColor("controlLtHighlight");
    private static ResourceBundle bundle = ResourceBundle.getBundle("portal/in/texts");

    /**
     * For effects when mouse enters/exists the hitspace of a <code>JButton</code>.
     * The effect is basically on the border.
     * @see #addButtonBorderChanger
     */
    protected final static MouseListener buttonBorderChanger = new MouseListener() { //anonymous Java class
        /**
         * Invoked when the mouse enters a component.
         */
        @Override
        public void mouseEntered(final MouseEvent e) {
            final AbstractButton source = (AbstractButton) e.getSource();
            if (source.isEnabled()) {
                source.setBorderPainted(true);
            }
        }

        /**
         * Invoked when the mouse exits a component.
         */
        @Override
        public void mouseExited(final MouseEvent e) {
            ((JButton) e.getSource()).setBorderPainted(false);
        }

        @Override
        public void mousePressed(final MouseEvent e) {
        }

        @Override
        public void mouseReleased(final MouseEvent e) {
        }

        @Override
        public void mouseClicked(final MouseEvent e) {
        }
    };

    protected Util() {
    }

    /** Adds to the given specied button new border behaviors. Such behaviors are of this kind:<br>
     * <ul>
     * <li>When the mouse enters the hit space of the button (and it's enabled), a border gets visible
     * around the button (``raised'' effect).</li>
     * <li>When the mouse exits the hit space of the button, the border idisappears.</ul>
     * </ul>
     * The purpose of this call is to cause end-user understanding that they can click (or, in certain
     * occasions, uncheck) this button, and that they have moved the mouse over that area.
     * (Not all gui components on the screen should be interpreted as buttons).
     */
    public static void addButtonBorderChanger(final JButton button) {
        button.setBorderPainted(false);
        button.addMouseListener(buttonBorderChanger);
    }

    //Border manipulation:

    /** Creates and returns a "Raised" border be used for drawing Swing
     * components.
     * @return A nice three-dimensional border.
     */
    public static CompoundBorder createRaisedBorder() {
        return BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(1, 1, 0, 0, COLOR_HIGHLIGHT),
                BorderFactory.createMatteBorder(0, 0, 1, 1, COLOR_SHADOW));
    }

    /** Creates and returns a "Lowered" border be used for drawing Swing
     * components.
     * @return A nice three-dimensional border.
     */
    public static CompoundBorder createLoweredBorder() {
        return BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 1, COLOR_HIGHLIGHT),
                BorderFactory.createMatteBorder(1, 1, 0, 0, COLOR_SHADOW));
    }

    /** Creates and returns a "Raised" titlted border  be used for drawing Swing
     * components.
     * @param title The title to be given. When <code>null</code>, no title
     * is set.
     * @return A nice titled three-dimensional border.
     */
    public static TitledBorder createTitledBorder(final String title) {
        final TitledBorder titledBorder = BorderFactory.createTitledBorder(createRaisedBorder(), title);
        titledBorder.setTitleColor(Color.black);
        return titledBorder;
    }

    /** Creates and returns a "soft" titled border  be used for drawing Swing
     * components.
     * @param title The title to be given. When <code>null</code>, no title
     * is set.
     * @return A nice titled etched border.
     */
    public static TitledBorder createTitledEtchedBorder(final String title) {
        final TitledBorder titledBorder = BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), title);
        titledBorder.setTitleColor(Color.black);
        return titledBorder;
    }

    /** Creates and returns a "Raised" titlted border be used for drawing Swing
     * components.
     * @param title The title to be given. When <code>null</code>, no title
     * is set.
     * @param titleJustification The justification of the title in the pane.
     * @return A nice titled three-dimensional border.
     */
    public static TitledBorder createTitledBorder(final String title, final int titleJustification) {
        final TitledBorder titledBorder = BorderFactory.createTitledBorder(createRaisedBorder(), title, titleJustification, TitledBorder.DEFAULT_POSITION);
        titledBorder.setTitleColor(Color.black);
        return titledBorder;
    }

    /** Returns the appropriate text out of a properties file, for a given
     * {@link javax.swing.JPanel} (or in general, {@link java.awt.Component}).
     * The process involves getting the package and classname of the given
     * object, and prepending the <code>key</code> passed.
     * @param element The component needing a Window title for the panel. In cases where it
     * holds <code>(element instanceof Class) == true</code>, then it is considered to be the
     * looked-for Class desc.
     * @param key A key string value that will be positioned after the the Window packgage.Window Class
     * name, AND a single dot (.).
     * @return THe String value, exactly as it was found in the properties file.
     */
    public static String getString(final Object element, final String key) {
        final StringBuffer sb = new StringBuffer().append(element instanceof Class ? ((Class) element).getName() : element.getClass().getName()).append('.').append(key);
        return bundle.getString(sb.toString());
    }

    /** A more advanced constructor call against the usual one, so to add an icon to the given button,
     * making it so far styled a bit more interesting. The button can also show a dash-looked character
     * under it's luvly text, showing the associated key shortcut.
     * @param buttonText The button's textual line, with no underscore/mnemonic. By default, the text
     * will be centered, and positioned in the bottom of the button.
     * @param icon The icon image to show at the button. The text, if longer than the icon width, will be
     * positioned under the center of the button.
     * @param mnemonic The character associated with this button as a shortcut. <code>null</code> for no mnemonic.
     * @see Util#setButtonTextWithMnemonic
     */
    public static JButton createStyledButton(final String buttonText, final ImageIcon icon, final Character mnemonic) {
        final JButton button = new JButton(buttonText, icon);
        if (mnemonic != null) {
            button.setMnemonic(mnemonic.charValue());
        }
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        return button;
    }

    /**<p>Description:</p>
     * <code>SetButtonTextWithMnemonic</code>: finds the '&' character, sets the text
     * without it on the button, and uses the character following it as the mnemonic.
     * @param button The button needing a clearation in its name.
     * @param text The textual line, with the (possible) '&' passeda s a parameter.
     */
    public static void setButtonTextWithMnemonic(final JButton button, final String text) {

        final int ampIndex = text.indexOf('&');

        int mnemonic;

        if (ampIndex >= 0) {

            if (ampIndex < text.length() - 1) {

                mnemonic = text.charAt(ampIndex + 1);

                button.setText(text.substring(0, ampIndex) + text.substring(ampIndex + 1));
            } else {

                mnemonic = -1;

                button.setText(text.substring(0, ampIndex));
            }
        } else {

            mnemonic = -1;

            button.setText(text);
        }

        if (mnemonic != -1) {

            button.setMnemonic(Character.toUpperCase((char) mnemonic));
        }
    }
}
