/*
 * Draws the swarm read from pso3_main's static fields on every repaint: a gray square and axes of
 * half-width RANGE times mag, a blue dot per particle, then red segments joining successive
 * G_gbest entries, so the path covers the dots it crosses.
 */
package ralnenex;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

/** The swarm view: the search box, its axes, every particle and gbest's path, y upwards. */
public class MainPanel extends JPanel {

	public MainPanel() {
		setPreferredSize(new Dimension(450, 450));
		setBackground(Color.white);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int ox = getWidth() / 2, oy = getHeight() / 2;
		int r = (int) (pso3_main.RANGE * pso3_main.mag);
		g.setColor(Color.gray);
		g.drawRect(ox - r, oy - r, 2 * r, 2 * r);
		g.drawLine(ox - r, oy, ox + r, oy);
		g.drawLine(ox, oy - r, ox, oy + r);

		g.setColor(Color.blue);
		for (int i = 0; i < pso3_main.KOTAI_MAX; i++) {
			double[] s = pso3_main.kotai[i].S;
			// Subtracting y from oy makes positive x2 point up, and the 2-pixel offset centres the
			// 5-pixel dot on the particle.
			g.fillOval(ox + (int) (s[0] * pso3_main.mag) - 2, oy - (int) (s[1] * pso3_main.mag) - 2, 5, 5);
		}

		g.setColor(Color.red);
		for (int i = 1; i < pso3_main.G; i++) {
			double[] a = pso3_main.G_gbest[i - 1], b = pso3_main.G_gbest[i];
			g.drawLine(ox + (int) (a[0] * pso3_main.mag), oy - (int) (a[1] * pso3_main.mag),
					ox + (int) (b[0] * pso3_main.mag), oy - (int) (b[1] * pso3_main.mag));
		}
	}
}
