/*
 * Lays out a status bar: a sunken text label that stretches across the spare width, followed by
 * optional fixed-size sunken icon labels whose visibility can be set or toggled by index. Icon
 * indices count from 0 in the order the images were given; the text label is not among them.
 */
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.SoftBevelBorder;

public class StatusBar extends JPanel
{

    public StatusBar()
    {
        this(null, null, null, null);
    }

    public StatusBar(String defaultText)
    {
        this(defaultText, null, null, null);
    }

    /**
     * The loop runs over images.length, so names and defaultState need at least that many entries;
     * if images or names is null, no icons are added.
     */
    public StatusBar(String defaultText, Icon images[], String names[],
                     boolean defaultState[])
    {
        sText = new JLabel("");
        icons = new Vector();
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        setLayout(gridbag);
        if(defaultText != null)
        {
            sText.setText(defaultText);
        }
        // A horizontal fill and weight 1 let the text label take all spare width. The icons below
        // use no fill and weight 0, so they keep their preferred size.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1D;
        sText.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
        gridbag.setConstraints(sText, c);
        add(sText);
        if(images != null && names != null)
        {
            for(int i = 0; i < images.length; i++)
            {
                JComponent currLabel;
                try
                {
                    // If creating the icon label throws, the trace is printed and the matching
                    // name is shown instead.
                    currLabel = new JLabel(images[i]);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    currLabel = new JLabel(names[i]);
                }
                currLabel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
                // The same constraints object is reused; GridBagLayout.setConstraints stores a
                // copy, so changing fill and weight here leaves the text label's settings
                // unchanged.
                c.fill = GridBagConstraints.NONE;
                c.weightx = 0.0D;
                gridbag.setConstraints(currLabel, c);
                icons.addElement(currLabel);
                add(currLabel);
                setIconVisibility(i, defaultState[i]);
            }
        }
    }

    public String getText()
    {
        return sText.getText();
    }

    /**
     * doLayout lays the bar out again so a hidden icon gives up its space; an index outside the
     * added icons throws ArrayIndexOutOfBoundsException.
     */
    public void setIconVisibility(int index, boolean state)
    {
        ((JLabel)icons.elementAt(index)).setVisible(state);
        doLayout();
    }

    public void setText(String text)
    {
        sText.setText(text);
    }

    public void toggleIconVisibility(int index)
    {
        JLabel curr = (JLabel)icons.elementAt(index);
        curr.setVisible(!curr.isVisible());
        doLayout();
    }

    private JLabel sText;
    private Vector icons;
}
