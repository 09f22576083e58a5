/*
 * Label showing a prefix plus the name of the element chosen through panel events; other panel
 * events are ignored.
 */
import java.awt.Font;

import javax.swing.JLabel;

public class ElementName extends JLabel implements IPanelListener {
	private String prepend;

	public ElementName() {
		this("Current element: ");
	}
	
	public ElementName(String pre) {
    	super(pre + "????");
    	prepend = pre;
    	
    	// Keeps the label's font family and style but sets the size to 20.
    	Font f = getFont();
    	setFont(new Font(f.getName(), f.getStyle(), 20));
    	}
    	
    public void onActivate(PanelEvent pe) {}

    public void onDeactivate(PanelEvent pe) {}

    public void setAtom(PanelEvent pe) {
        setText(prepend + pe.getElement().Name);
    }

    public void setStyle(PanelEvent pe) {}
}
