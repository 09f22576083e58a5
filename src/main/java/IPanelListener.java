import java.util.EventListener;

/**
 * Interface with callback functions for the panels to implement.
 *
 * The framework calls those functions when some state changes on the fly.
 */
public interface IPanelListener extends EventListener
{
	/**
	 * Implementations pair these two, e.g. adding and then removing a menu.
	 */
	void onActivate(PanelEvent e);
	void onDeactivate(PanelEvent e);
	void setAtom(PanelEvent e);
	void setStyle(PanelEvent e);
}
