/*
 * Animates an atom model in a panel with Start and Stop buttons and a speed slider. A daemon
 * thread started by startDraw calls repaint every delay milliseconds until stopDraw sets killNow
 * or a newer thread replaces it in t. Each paint draws the model centred in a square offscreen
 * buffer whose side is the panel's shorter dimension. Panel activation starts the loop,
 * deactivation stops it, and setAtom changes the element drawn.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class AtomAni extends JPanel
	implements IPanelListener, Runnable, ActionListener, ChangeListener {

	private JButton
		start = new JButton("Start"),
		stop  = new JButton("Stop");

	/**
	 * Range 0 to 2000 ms, starting at 500 to match delay and the label text.
	 */
	private JSlider speed = new JSlider(JSlider.HORIZONTAL, 0, 2000, 500);
	private JLabel lSpeed = new JLabel("500ms");

	/**
	 * The one thread allowed to loop; run compares itself with this, so replacing it retires any
	 * older loop.
	 */
	private volatile Thread t;
	private BufferedImage iBuffer;
	private int delay = 500, radius;
	private volatile boolean killNow = false;

	public atom model;

	public AtomAni() {
		setLayout(new FlowLayout(FlowLayout.LEFT));

		add(start);
		start.addActionListener(this);

		add(stop);
		stop.addActionListener(this);

		add(lSpeed);
		add(speed);
		speed.addChangeListener(this);

		lSpeed.setForeground(Color.white);
		setBackground(Color.black);

		// The panel has no size yet here, so this model is provisional; the first paint rebuilds
		// it because iBuffer is still null.
		int i = Math.min(getSize().width, getSize().height);
		model = new atom(1, 1, i, i);
		startDraw();
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == start)
			startDraw();
		else if (ae.getSource() == stop)
			stopDraw();
	}

	public BufferedImage createBufferedImage(int x, int y, int imageType) {
		return new BufferedImage(x, y, imageType);
	}

	private void fixG2D(Graphics2D g2) {
		// for increased performance
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
							RenderingHints.VALUE_ANTIALIAS_OFF);

		g2.setRenderingHint(RenderingHints.KEY_RENDERING,
							RenderingHints.VALUE_RENDER_SPEED);

		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
							RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

		g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
							RenderingHints.VALUE_FRACTIONALMETRICS_OFF);

		g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,
							RenderingHints.VALUE_COLOR_RENDER_SPEED);

		g2.setFont(getFont());
	}

   	public void onActivate(PanelEvent pe) {
		startDraw();
	}

   	public void onDeactivate(PanelEvent pe) {
		stopDraw();
	}

	public void paint(Graphics g) {
		super.paint(g);

		Dimension d = getSize();

		int w = Math.min(d.width, d.height);

		// A resize rebuilds both the buffer and the model at the new side, keeping the current
		// atomic number.
		if (iBuffer == null || radius != w) {
			iBuffer = createBufferedImage(w, w, BufferedImage.TYPE_3BYTE_BGR);
			int an = model.AtomicNumber;
			model = new atom(an, an, w, w);
			radius = w;
		}

		Graphics2D g2 = (Graphics2D) iBuffer.getGraphics();
		fixG2D(g2);

		g2.setColor(Color.black);
		g2.fill(new Rectangle(0, 0, d.width, d.height));

		g2.setColor(Color.white);

		model.draw(g2, w / 2, w / 2);
		// Example: a 400 by 300 panel gives w = 300, drawn at x = 100, y = 0, so the square sits
		// against the right edge.
		g.drawImage(iBuffer, d.width - w, (d.height - w) / 2, null, null);
		g2.dispose();
		// The buttons and slider are painted again on top, since a square that fills the panel
		// covers them.
		paintChildren(g);
	}

   	public void run() {
		// The flag is checked once per pass, so a stop takes effect after the current sleep ends. A
		// thread that a later start replaced ends the same way.
		while (!killNow && t == Thread.currentThread()) {
			repaint();

			try {
				Thread.sleep(delay);

			} catch (Exception e) {
			}
        }
	}

	/**
	 * Only the model changes; the next repaint from the loop shows the new element.
	 */
	public void setAtom(PanelEvent pe) {
		model.setAtomicNumber(pe.getElement().AtomicNumber);
	}

	public void setStyle(PanelEvent pe) {
	}

	/**
	 * Each call starts a fresh daemon thread even if one is running; the old one exits at its next
	 * check because t no longer refers to it.
	 */
	private void startDraw() {
		killNow = false;
		t = new Thread(this);
		t.setDaemon(true);
        t.start();
	}

	/**
	 * The loop reads delay after its current sleep, so a change applies from the next frame.
	 */
	public void stateChanged(ChangeEvent ce) {
		delay = speed.getValue();
		lSpeed.setText(new StringBuffer(String.valueOf(delay)).append("ms").toString());
	}
	private void stopDraw() {
		killNow = true;
	}
	public String toString() {
		return "Electron Animation";
	}
}
