import javax.swing.JMenu;

/**
 * The menu that a panel adds to the menu bar while it is shown.
 */
public class JCoolMenu extends JMenu {
	public JCoolMenu(String s) {
		super(s);
	}
}
