/*
 * Drives the pso3_main window through its buttons and checks what a run leaves behind: labels,
 * static fields of pso3_main, the pso_data.txt record and the panel's rendered pixels. Each test
 * opens a fresh frame with text2 at 20, presses C or C2 to reset, starts a run and polls G until
 * it reaches G_MAX. The swarm lives in static fields, so the tests that call sort_by_fit and renew
 * directly change the same particles the window draws.
 */
package ralnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs under a display (xvfb-run): each test opens the window as main does. */
public class pso3_mainTest {

	pso3_main frame;

	@Before
	public void open() {
		// startOpensWindowWithSwarm presses nothing, so it relies on construction alone having
		// placed the swarm and emptied pso_data.txt.
		frame = new pso3_main();
		frame.setVisible(true);
		frame.text1.setText("0");
		// The value 20 becomes G_MAX, which the expected w and the "世代数:19" label in
		// runWithEachWMethod assume.
		frame.text2.setText("20");
	}

	@After
	public void close() {
		frame.dispose();
	}

	void press(JButton b) throws Exception {
		// invokeAndWait runs the click on the event thread and returns after its listeners finish,
		// so the next assert sees their effect; the run itself goes on afterwards, hence await.
		SwingUtilities.invokeAndWait(() -> b.doClick());
	}

	/** Waits, at most 10 s, for the run to reach 世代. */
	void await() throws Exception {
		// 2000 polls of 5 ms bound the wait at 10 s, after which the assert fails instead of
		// hanging.
		for (int t = 0; t < 2000 && pso3_main.G < pso3_main.G_MAX; t++)
			Thread.sleep(5);
		assertEquals(pso3_main.G_MAX, pso3_main.G);
	}

	void run() throws Exception {
		press(frame.startButton);
		await();
	}

	/**
	 * Indices follow the combo order, so function(no, x) is the function selected by combo index
	 * no.
	 */
	static double function(int no, double[] x) {
		double[] f = { pso3_main.function1(x), pso3_main.function2(x), pso3_main.function3(x),
				pso3_main.function4(x), pso3_main.function5(x) };
		return f[no];
	}

	BufferedImage view() {
		MainPanel p = (MainPanel) ((BorderLayout) frame.getContentPane().getLayout())
				.getLayoutComponent(BorderLayout.CENTER);
		BufferedImage img = new BufferedImage(p.getWidth(), p.getHeight(), BufferedImage.TYPE_INT_RGB);
		// Painting into an off-screen image lets pixels be read without capturing the screen.
		p.paint(img.getGraphics());
		return img;
	}

	int color(BufferedImage img, double[] s) {
		// Uses MainPanel's mapping: centre plus x times mag, centre minus y times mag.
		return img.getRGB(img.getWidth() / 2 + (int) (s[0] * pso3_main.mag),
				img.getHeight() / 2 - (int) (s[1] * pso3_main.mag));
	}

	@Test
	public void startOpensWindowWithSwarm() {
		assertEquals("PSO Noramal", frame.getTitle());
		assertTrue(frame.isShowing());
		assertEquals(0, new File("pso_data.txt").length());
		BufferedImage img = view();
		for (Kotai k : pso3_main.kotai)
			assertEquals(Color.blue.getRGB(), color(img, k.S));
	}

	@Test
	public void benchmarkSetsRangeBoxAndRunFunction() throws Exception {
		double[] ranges = { 512, 32.768, 2.048, 512, 5.12 };
		for (int no = 0; no < 5; no++) {
			pso3_main.combo.setSelectedIndex(no);
			press(frame.C);
			assertEquals("range  " + (-ranges[no]) + "< x1,x2 <" + ranges[no], pso3_main.range.getText());
			BufferedImage img = view();
			// Counts rows where the box's right edge is gray but the pixel 3 to its right is not;
			// more than half the box height proves a vertical edge at that range, not the axis.
			int edge = img.getWidth() / 2 + (int) (ranges[no] * pso3_main.mag), gray = 0;
			for (int y = 0; y < img.getHeight(); y++)
				if (img.getRGB(edge, y) == Color.gray.getRGB() && img.getRGB(edge + 3, y) != Color.gray.getRGB())
					gray++;
			assertTrue(gray > ranges[no] * pso3_main.mag);
			run();
			// Exact equality requires best_fitness to be the selected function evaluated at gbest.
			assertEquals(function(no, pso3_main.gbest), pso3_main.best_fitness, 0);
		}
	}

	@Test
	public void reset1SpreadsSwarmAndEmptiesRecord() throws Exception {
		press(frame.C2);
		run();
		press(frame.C);
		assertEquals(-1, pso3_main.Switch);
		assertEquals(0, pso3_main.G);
		assertEquals(0, new File("pso_data.txt").length());
		double min = 0, max = 0;
		for (Kotai k : pso3_main.kotai) {
			min = Math.min(min, k.S[0]);
			max = Math.max(max, k.S[0]);
		}
		// After C, the spread must pass half the range on both sides of x1.
		assertTrue(min < -pso3_main.RANGE / 2 && max > pso3_main.RANGE / 2);
		run();
		assertEquals("初期位置: c", frame.ichi.getText());
	}

	@Test
	public void reset2CyclesStartAreas() throws Exception {
		frame.text2.setText("1");
		press(frame.C);
		// Starting from C, each C2 moves the start area to the next corner around (YOSE, YOSE),
		// e.g. the first goes to (-YOSE, -YOSE) marked "3", and the fifth press repeats the first,
		// so the cycle has four areas.
		String[] marks = { "3", "2", "1", "4", "3" };
		int[][] signs = { { -1, -1 }, { -1, 1 }, { 1, 1 }, { 1, -1 }, { -1, -1 } };
		for (int a = 0; a < 5; a++) {
			press(frame.C2);
			for (Kotai k : pso3_main.kotai)
				for (int j = 0; j < 2; j++)
					assertTrue(Math.abs(k.S[j] - signs[a][j] * pso3_main.YOSE) <= pso3_main.RANGE / pso3_main.HIROSA);
			run();
			assertEquals("初期位置: " + marks[a], frame.ichi.getText());
		}
	}

	@Test
	public void runWithEachWMethod() throws Exception {
		JRadioButton[] radios = { frame.radio1, frame.radio2, frame.radio3 };
		// At G 19 of 20: fixed 0.4, then 0.8 - 0.7 * 19 / 20 = 0.135, then 1.
		double[] w = { 0.4, 0.8 - 0.7 * 19 / 20, 1 };
		for (int m = 0; m < 3; m++) {
			press(frame.C);
			radios[m].setSelected(true);
			run();
			assertEquals(m + 1, pso3_main.J);
			assertEquals(w[m], pso3_main.w, 1e-12);
			assertEquals("世代数:19", frame.L1.getText());
			assertEquals("fitness:" + pso3_main.nf.format(pso3_main.best_fitness), frame.L2.getText());
			assertEquals("result" + (m + 1) + "  :  (c)  " + pso3_main.nf.format(pso3_main.best_fitness),
					frame.K_L[m].getText());
		}
		press(frame.startButton);
		// A start pressed without a reset after the third run does not raise J.
		assertEquals(3, pso3_main.J);
	}

	@Test
	public void sixteenthRunIsRefused() throws Exception {
		frame.text2.setText("1");
		for (int r = 0; r < 15; r++) {
			press(frame.C);
			run();
		}
		press(frame.C);
		press(frame.startButton);
		// The 100 ms pause would let a wrongly started run advance G past 0.
		Thread.sleep(100);
		assertEquals(15, pso3_main.J);
		assertEquals(0, pso3_main.G);
	}

	@Test
	public void speedIsRereadAndResetAndStartIgnoredWhileRunning() throws Exception {
		frame.text1.setText("300");
		frame.text2.setText("600");
		press(frame.C);
		press(frame.startButton);
		for (int t = 0; t < 2000 && pso3_main.G == 0; t++)
			Thread.sleep(5);
		// C2 during a 600-generation run sets Switch to -1, yet the later start and the text2 of 1
		// leave the run ending at 600; clearing text1 is what lets it finish within await's 10 s.
		press(frame.C2);
		assertEquals(-1, pso3_main.Switch);
		frame.text2.setText("1");
		press(frame.startButton);
		frame.text1.setText("");
		await();
		assertEquals(600, pso3_main.G);
	}

	@Test
	public void viewDrawsSwarmAndGbestPath() throws Exception {
		press(frame.C);
		run();
		BufferedImage img = view();
		// The last gbest point is red because the path is drawn after the dots.
		assertEquals(Color.red.getRGB(), color(img, pso3_main.G_gbest[pso3_main.G - 1]));
		for (Kotai k : pso3_main.kotai)
			assertNotEquals(Color.white.getRGB(), color(img, k.S));
	}

	@Test
	public void recordHoldsEveryParticleOfEachGeneration() throws Exception {
		frame.text2.setText("7");
		press(frame.C);
		run();
		List<String> lines = Files.readAllLines(Paths.get("pso_data.txt"));
		assertEquals(700, lines.size());
		double min = Double.MAX_VALUE;
		for (int n = 0; n < 700; n++) {
			String[] v = lines.get(n).split("\t");
			assertEquals(n / 100 + "\t" + n % 100, v[0] + "\t" + v[1]);
			min = Math.min(min, pso3_main.f2.parse(v[4]).doubleValue());
		}
		// The 1e-5 tolerance covers the rounding of f2's formatted fitness.
		assertEquals(min, pso3_main.best_fitness, 1e-5);
	}

	@Test
	public void benchmarkMinima() {
		double[][] at = { { 420.9687, 420.9687 }, { 0, 0 }, { 1, 1 }, { 0, 0 }, { 0, 0 } };
		double[] min = { -837.9658, 0, 0, 0, 0 };
		for (int no = 0; no < 5; no++) {
			assertEquals(min[no], function(no, at[no]), 1e-4);
			// Shifting both coordinates by 0.01 must raise each value, so each listed point is a
			// local minimum.
			assertTrue(function(no, new double[] { at[no][0] + 0.01, at[no][1] - 0.01 }) > min[no]);
		}
	}

	@Test
	public void sortKeepsParticlesWholeInAscendingFitness() {
		for (int i = 0; i < pso3_main.KOTAI_MAX; i++) {
			Kotai k = pso3_main.kotai[i];
			k.fitness = k.S[0] = Math.random();
			k.Z = i;
			// Every field gets the original index, so after sorting any field left behind by a
			// move would disagree with Z.
			k.F = k.V[0] = k.pbest[0] = k.best_fitness = i;
		}
		pso3_main.sort_by_fit();
		for (int i = 0; i < pso3_main.KOTAI_MAX; i++) {
			Kotai k = pso3_main.kotai[i];
			assertTrue(i == 0 || pso3_main.kotai[i - 1].fitness <= k.fitness);
			assertEquals(k.fitness, k.S[0], 0);
			assertEquals(k.Z, k.F, 0);
			assertEquals(k.Z, k.V[0], 0);
			assertEquals(k.Z, k.pbest[0], 0);
			assertEquals(k.Z, k.best_fitness, 0);
		}
	}

	@Test
	public void renewScalesVelocityByWModeAndClampsPosition() {
		// With S, pbest and gbest all 1 the attraction terms vanish and V becomes w times V: fixed
		// 0.4, 0.8 - 0.7 * 250 / 500 = 0.45, or 0.7298; particle 0 then overshoots, e.g. 1 + 40 =
		// 41 clamps to 5, while its velocity stays 100 times w.
		double[] factor = { 0.4, 0.45, 0.7298 };
		pso3_main.W_kotei = 0.4;
		pso3_main.w_max = 0.8;
		pso3_main.w_min = 0.1;
		pso3_main.G = 250;
		pso3_main.G_MAX = 500;
		Arrays.fill(pso3_main.o_max, 5);
		Arrays.fill(pso3_main.o_mini, -5);
		for (int m = 0; m < 3; m++) {
			pso3_main.W_flag = m;
			Arrays.fill(pso3_main.gbest, 1);
			for (Kotai k : pso3_main.kotai) {
				Arrays.fill(k.S, 1);
				Arrays.fill(k.pbest, 1);
				k.V[0] = 0.5;
				k.V[1] = -0.5;
			}
			pso3_main.kotai[0].V[0] = 100;
			pso3_main.kotai[0].V[1] = -100;
			pso3_main.omomi_cal();
			pso3_main.renew();
			assertEquals(0.5 * factor[m], pso3_main.kotai[1].V[0], 1e-4);
			assertEquals(-0.5 * factor[m], pso3_main.kotai[1].V[1], 1e-4);
			assertEquals(5, pso3_main.kotai[0].S[0], 0);
			assertEquals(-5, pso3_main.kotai[0].S[1], 0);
			assertEquals(100 * factor[m], pso3_main.kotai[0].V[0], 1e-2);
		}
	}
}
