/*
 * Runs a two-dimensional particle swarm optimization in a Swing frame, minimizing one of five
 * benchmark functions picked in a combo box. The Reset buttons call range_set, init_pop and
 * File1.file_clear to set the search box and scatter 100 particles. The start button reads the
 * generation count and inertia settings, then launches a Count thread that calls pso_main once per
 * generation and refreshes the labels. Almost all state is static and shared between the event
 * thread and the Count thread. Each run's final best fitness is stored in kekka and listed at the
 * right, up to 15 runs.
 */
package ralnenex;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class pso3_main extends JFrame implements ActionListener {

	/**
	 * Caps the runs per session: it sizes kekka, J_ichi, the result labels K_L and their grid.
	 */
	static final int K_MAX = 15;
	JPanel up_panel = new JPanel();
	JPanel[] up_layer = new JPanel[3];
	JPanel bpanel = new JPanel();
	JPanel bpanel2 = new JPanel();
	JButton startButton = new JButton("実行");
	JButton C = new JButton("Reset1");
	JButton C2 = new JButton("Reset2");

	JRadioButton radio1 = new JRadioButton("一定", true);
	JRadioButton radio2 = new JRadioButton("IWA");
	JRadioButton radio3 = new JRadioButton("CFA");
	ButtonGroup group1 = new ButtonGroup();

	JPanel p1 = new JPanel();

	Label speed;

	/**
	 * Speed field: its value is passed to sleep, so it is milliseconds per generation.
	 */
	JTextField text1 = new JTextField("15", 4);
	/**
	 * Read into G_MAX when a run starts; that is the number of generations per run.
	 */
	JTextField text2 = new JTextField("200", 4);
	/**
	 * W_kotei is the fixed inertia for W_flag 0, and max and min are the linear endpoints for
	 * W_flag 1.
	 */
	JTextField text_w = new JTextField("0.4", 4);
	JTextField text_w_max = new JTextField("0.8", 4);
	JTextField text_w_min = new JTextField("0.1", 4);
	JTextField fun = new JTextField("3", 6);

	Label sedai;
	Label shikou;
	Label ichi;

	Label L1;// generation
	Label L2;// best_fitness
	Label L3;// gbest
	Label L4;// w

	Label L5;Label L6;

	Label w_set,l_max,l_min;
	static Label range;
	Label[] K_L = new Label[K_MAX];
	/**
	 * range_set rewrites RANGE per function as the half-width of the square search box; init_pop
	 * turns it into the bounds o_mini and o_max.
	 */
	static double mag = 0.4,RANGE = 512;
	/**
	 * HIROSA shrinks and YOSE shifts the start cloud when Switch selects a quadrant. END is 1 from
	 * a run's start until the next reset, which blocks a second start.
	 */
	static int HIROSA=15,YOSE=350,END = 0;
	public static final double PI = Math.PI;
	static int G_MAX = 500;

	// 内部用変数
	static final int KOTAI_MAX = 100;
	/**
	 * Number of dimensions. function1, function2 and function3 index arry[0] and arry[1] directly,
	 * as does swam_best, so the code depends on this being 2.
	 */
	static final int Ob= 2;
	static int G=0,wi,he;
	/**
	 * Reset1 sets this to -1, and Reset2 adds one. init_pop picks a start quadrant from Switch %
	 * 4, and in Java -1 % 4 is -1, so no quadrant branch matches and particles use the full range.
	 */
	static int Switch=-1;
	/**
	 * One gbest row per generation, indexed by G. It is reallocated at start so it has exactly
	 * G_MAX rows.
	 */
	static double[][]G_gbest= new double[G_MAX][Ob];
	int ox,oy;

	// PSO用パラメータ
	static double c1 = 2.0,c2 = 2.1,w,w_max,w_min;
	/**
	 * 0 is fixed inertia, 1 is inertia falling linearly (IWA), and 2 is the constriction factor
	 * applied in renew (CFA).
	 */
	static int W_flag=0;
	static double W_kotei=0.8;
	static double[]o_mini=new double[Ob],o_max=new double [Ob];
	static final double range_S = 1.0;
	static final double range_V = 1.0;
	static double dummy_V[] =new double[Ob];

	static double[]gbest = new double[Ob];
	static double best_fitness;
	static int func_no;
	static Kotai[] kotai;
	String mark="a";
	static int exe=0;
	/**
	 * kekka holds each run's final best fitness at index J-1. J_ichi holds that run's Switch % 4,
	 * which Reprint turns into a mark.
	 */
	static double kekka[]=new double[K_MAX];
	static int J_ichi[]=new int[K_MAX];
	/**
	 * Counts started runs. It is incremented before the thread starts, so J-1 is the current run's
	 * slot.
	 */
	static int J=0;
	static NumberFormat nf = NumberFormat.getInstance();
	static NumberFormat nf2 = NumberFormat.getInstance();

	static DecimalFormat f=new DecimalFormat("00.00000");
	static DecimalFormat f2=new DecimalFormat("00.00000");
	
	static JComboBox combo = new JComboBox();

	public pso3_main() {

		combo.addItem("F1 Schwefel関数");
		combo.addItem("F2 Ackley関数");
		combo.addItem("F3 Rosenbrock関数");
		combo.addItem("F4 Griewank関数");
		combo.addItem("F5  Rastrigin関数");

		startButton.addActionListener(this);
		C.addActionListener(this);
		C2.addActionListener(this);

		for (int o = 0; o < Ob; o++) {
			gbest[o] = 0;
		}
		G = 0;
		J = 0;
		kotai = new Kotai[KOTAI_MAX];
		for (int i = 0; i < 3; i++) {
			up_layer[i] = new JPanel();
		}

		for (int i = 0; i < KOTAI_MAX; i++) {
			kotai[i] = new Kotai();
		}

		for (int i = 0; i < K_MAX; i++) {
			K_L[i] = new Label("result" + (i + 1)
					+ "                       .");
		}

		L1 = new Label("世代数:       " + G);
		L2 = new Label("fitness:    　   ");
		L3 = new Label("gbest (" + gbest[0] + " ," + gbest[1]
				+ ")   　");
		L4 = new Label("w:    　");
		w_set = new Label("w設定方法");
		l_max = new Label("max");
		l_min = new Label("min");
		L5 = new Label("--");
		L6 = new Label("--");
		sedai = new Label("世代 \t\t\t         ");
		range = new Label("range                  ");
		speed = new Label("描写Speed");
		shikou = new Label("試行数  " + J);
		ichi = new Label("初期位置" + mark);

		L1.setBackground(Color.white);
		L2.setBackground(Color.white);
		L1.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		L2.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		L3.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		L4.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		L5.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		L6.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		shikou.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		ichi.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		speed.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		text1.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		fun.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		sedai.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		range.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		text2.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		text_w.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		w_set.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		text_w_max.setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		text_w_min.setFont(new Font("MS UI Gothic", Font.BOLD, 15));

		bpanel2.setLayout(new GridLayout(K_MAX, 1));

		for (int i = 0; i < K_MAX; i++) {
			K_L[i].setFont(new Font("MS UI Gothic", Font.BOLD, 15));
		}
		for (int i = 0; i < K_MAX; i++) {
			bpanel2.add(K_L[i]);
		}

		bpanel.setLayout(new GridLayout(3, 3));

		bpanel.add(startButton);
		bpanel.add(C);
		bpanel.add(C2);

		bpanel.add(L1);
		bpanel.add(L2);
		bpanel.add(L3);
		bpanel.add(L4);

		group1.add(radio1);
		group1.add(radio2);
		group1.add(radio3);

		JPanel p1 = new JPanel();
		p1.add(w_set);
		p1.add(radio1);
		p1.add(text_w);
		p1.add(radio2);
		p1.add(l_max);
		p1.add(text_w_max);
		p1.add(l_min);
		p1.add(text_w_min);
		p1.add(radio3);

		up_panel.setLayout(new GridLayout(3, 1));
		for (int i = 0; i < 3; i++) {
			up_panel.add(up_layer[i]);
		}
		up_layer[0].setLayout(new GridLayout(1, 4));

		up_layer[0].add(shikou);
		up_layer[0].add(ichi);
		up_layer[0].add(speed);
		up_layer[0].add(text1);
		up_layer[1].setLayout(new GridLayout(1, 4));
		up_layer[1].add(combo);
		up_layer[1].add(range);
		up_layer[1].add(sedai);
		up_layer[1].add(text2);
		up_layer[2].setLayout(new GridLayout(1, 1));
		up_layer[2].add(p1);

		setLayout(new BorderLayout());
		add("North", up_panel);
		add("South", bpanel);
		add("East", bpanel2);

		for (int i = 0; i < K_MAX; i++) {
			kekka[i] = 0;
		}

		// range_set must precede init_pop, because init_pop reads RANGE, HIROSA and YOSE. With the
		// default combo index 0 and Switch -1, the first cloud covers the full Schwefel range.
		range_set();
		init_pop();
		File1.file_clear();

		setTitle("PSO Noramal");
		setResizable(false);

		// The frame's content pane uses BorderLayout, so adding without a constraint places
		// MainPanel in the center.
		MainPanel panel = new MainPanel();
		Container contentPane = getContentPane();
		contentPane.add(panel);
		pack();

	}

	public static void main(String args[]) {
		pso3_main frame = new pso3_main();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setVisible(true);
	}

	/**
	 * With W_flag 1, for example w_max 0.8, w_min 0.1, G_MAX 200 and G 100 give 0.8 - 0.7 * 0.5 =
	 * 0.45. W_flag 2 leaves w alone here, because renew sets it.
	 */
	static void omomi_cal() {
		if (W_flag == 0)
			w = W_kotei;
		if (W_flag == 1)
			w = w_max - (w_max - w_min) * ((double) G / G_MAX);
	}

	/**
	 * Order matters: fitness must be computed before sorting, and swam_best reads slot 0, which
	 * holds the best particle only after the sort. renew comes last, so the next generation
	 * evaluates the moved positions.
	 */
	static void pso_main() {
		omomi_cal();
		ind_best();
		sort_by_fit();
		swam_best();
		File1.file2();/* 描写のファイル処理 */
		renew();/* pos,velo更新 */
	}

	/**
	 * Scores every particle with the function chosen by func_no, which range_set sets from the
	 * combo index. At G 0 pbest is set unconditionally; later it is replaced only on strictly
	 * lower fitness.
	 */
	static void ind_best() {

		for (int i = 0; i < KOTAI_MAX; i++) {
			for (int j = 0; j < Ob; j++) {
				dummy_V[j] = kotai[i].V[j];
			}
			if (func_no == 0)
				kotai[i].fitness = function1(kotai[i].S);
			if (func_no == 1)
				kotai[i].fitness = function2(kotai[i].S);
			if (func_no == 2)
				kotai[i].fitness = function3(kotai[i].S);
			if (func_no == 3)
				kotai[i].fitness = function4(kotai[i].S);
			if (func_no == 4)
				kotai[i].fitness = function5(kotai[i].S);

			if (G == 0) {
				kotai[i].best_fitness = kotai[i].fitness;
				for (int j = 0; j < Ob; j++) {
					kotai[i].pbest[j] = kotai[i].S[j];
				}
			}

			else if (kotai[i].best_fitness > kotai[i].fitness) {
				kotai[i].best_fitness = kotai[i].fitness;
				for (int j = 0; j < Ob; j++) {
					kotai[i].pbest[j] = kotai[i].S[j];
				}
			}
		}
	}

	/**
	 * Velocities are drawn from (-0.5, 0.5] and positions from (-RANGE, RANGE]. When Switch % 4 is
	 * 0 to 3, both coordinates are rewritten in each j pass, so the last pass's kk and kkk set
	 * them.
	 */
	static void init_pop() {

		double k = 0, kk = 0, kkk = 0;
		omomi_cal();

		// 修正時領域設定要す
		for (int j = 0; j < Ob; j++) {
			o_mini[j] = -RANGE;
			o_max[j] = RANGE;
		}
		for (int i = 0; i < KOTAI_MAX; i++) {
			for (int j = 0; j < Ob; j++) {
				k = 1 * (0.5 - Math.random());
				kk = 2 * (0.5 - Math.random());
				kkk = 2 * (0.5 - Math.random());
				kotai[i].V[j] = k * 1;
				kotai[i].S[j] = kk * RANGE;

				// 描写用
				if (Switch % 4 == 0) {
					kotai[i].S[0] = kk*RANGE/HIROSA - YOSE;
					kotai[i].S[1] = kkk*RANGE/HIROSA - YOSE;
				}
				if (Switch % 4 == 1) {
					kotai[i].S[0] = kk*RANGE/HIROSA - YOSE;
					kotai[i].S[1] = kkk*RANGE/HIROSA + YOSE;
				}
				if (Switch % 4 == 2) {
					kotai[i].S[0] = kk*RANGE/HIROSA + YOSE;
					kotai[i].S[1] = kkk*RANGE/HIROSA + YOSE;
				}
				if (Switch % 4 == 3) {
					kotai[i].S[0] = kk*RANGE/HIROSA + YOSE;
					kotai[i].S[1] = kkk*RANGE/HIROSA - YOSE;
				}

				// ind_best replaces pbest at generation 0, before renew reads it.
				kotai[i].pbest[j] = kotai[i].V[j];
			}
		}
	}

	/**
	 * Selection sort, ascending, on a copy of the fitness values. Each swap is mirrored in kotai
	 * through youso_sort, so both stay in the same order and kotai[0] ends with the lowest current
	 * fitness. With ties, the strict comparison keeps the earliest.
	 */
	static void sort_by_fit() {
		double min = 0.0;
		int min_no = 0, c = 0;
		double temp = 0.0;
		double[] ally = new double[KOTAI_MAX];
		for (int j = 0; j < KOTAI_MAX; j++) {
			ally[j] = kotai[j].fitness;
		}
		c = 0;
		for (int i = 0; i < KOTAI_MAX; i++) {
			min = ally[c];
			min_no = c;
			for (int j = c; j < KOTAI_MAX; j++) {
				if (min > ally[j]) {
					min = ally[j];
					min_no = j;
				}
			}
			temp = ally[c];
			ally[c] = ally[min_no];
			ally[min_no] = temp;
			youso_sort(c, min_no);
			c++;
		}
	}

	/**
	 * Swaps V, S, pbest, fitness, best_fitness, F and Z between slots c and min_no, keeping each
	 * particle's fields together.
	 */
	static void youso_sort(int c, int min_no) {
		double temp = 0.0;
		int tempi = 0;

		for (int o = 0; o < Ob; o++) {
			temp = kotai[c].V[o];
			kotai[c].V[o] = kotai[min_no].V[o];
			kotai[min_no].V[o] = temp;
		}
		for (int o = 0; o < Ob; o++) {
			temp = kotai[c].S[o];
			kotai[c].S[o] = kotai[min_no].S[o];
			kotai[min_no].S[o] = temp;
		}
		for (int o = 0; o < Ob; o++) {
			temp = kotai[c].pbest[o];
			kotai[c].pbest[o] = kotai[min_no].pbest[o];
			kotai[min_no].pbest[o] = temp;
		}
		temp = kotai[c].fitness;
		kotai[c].fitness = kotai[min_no].fitness;
		kotai[min_no].fitness = temp;
		temp = kotai[c].best_fitness;
		kotai[c].best_fitness = kotai[min_no].best_fitness;
		kotai[min_no].best_fitness = temp;
		temp = kotai[c].F;
		kotai[c].F = kotai[min_no].F;
		kotai[min_no].F = temp;
		// Z is an int, so it needs the separate int temporary.
		tempi = kotai[c].Z;
		kotai[c].Z = kotai[min_no].Z;
		kotai[min_no].Z = tempi;

	}

	/**************************** ベンチマーク ** ******************************************/
	/* Rosenbrock関数 */
	static double function3(double[] arry) {
		double a1, a2, a3;
		a1 = Math.pow(arry[0] - arry[1] * arry[1], 2);
		a2 = Math.pow(arry[1] - 1, 2);
		a3 = (100 * a1) + a2;
		return a3;
	}

	/* Griewank関数 */
	static double function4(double[] arry) {
		double sum1 = 0, sum2 = 1, a1, a2, a3;
		for (int i = 0; i < Ob; i++) {
			a1 = 0;
			a1 = (arry[i] * arry[i]) / 4000;
			sum1 = sum1 + a1;
		}
		for (int i = 0; i < Ob; i++) {
			a2 = 0;
			a2 = arry[i] / Math.sqrt(i + 1);
			sum2 = sum2 * Math.cos(a2);
		}
		a3 = 1 + sum1 - sum2;
		return a3;
	}

	/* Rastrigin関数 */
	static double function5(double[] arry) {
		double sum1 = 0, sum2 = 1, a2 = 0;

		for (int i = 0; i < Ob; i++) {
			sum1 = (Math.pow(arry[i], 2)) - (10 * Math.cos(2 * PI * arry[i]));
			a2 = a2 + sum1;
		}
		double a3 = 20 + a2;

		return a3;
	}

	/* Schwefel関数 */
	static double function1(double[] arry) {
		double a1, a2, a3;

		a1 = -arry[0] * Math.sin(Math.sqrt(Math.abs(arry[0])));
		a2 = -arry[1] * Math.sin(Math.sqrt(Math.abs(arry[1])));
		a3 = a1 + a2;
		return a3;
	}

	/* Ackley関数 */
	static double function2(double[] arry) {
		double a1, a2, a3;

		a1 = 20 - 20 * Math.exp((-0.2)
				* Math.sqrt((0.5) * ((arry[0] * arry[0]) + (arry[1] * arry[1]))))
				+ Math.E
				- Math.exp((0.5)
						* ((Math.cos(2 * PI * arry[0]))
								+ (Math.cos(2 * PI * arry[1]))));
		return a1;
	}

	/**
	 * Runs G from 0 to G_MAX - 1 off the event thread and writes the current best into kekka every
	 * generation, so the last write is the run's result.
	 */
	class Count extends Thread {
		public void run() {
			System.out.println("** running *****");
			G = 0;

			while (G < G_MAX) {
				System.out.print("Count: " + G);
				pso_main();
				repaint();
				kekka[J - 1] = best_fitness;
				J_ichi[J - 1] = Switch%4;
				Reprint();
				System.out.println("  best_fit" + best_fitness);
				try {
					// The speed field is reread every generation, so changes apply while running.
					// Non-numeric text, such as an emptied field, skips this generation's sleep.
					sleep(Integer.valueOf(text1.getText()));
				} catch (InterruptedException | NumberFormatException e) {
				}

				// When the loop exits, G equals G_MAX, which is the condition that re-enables both
				// reset buttons.
				G++;
			}
			System.out.println("** end *****");
		}
	}
	
	/**
	 * The combo order matches function1 to function5 through func_no, so reordering the items
	 * changes which function runs.
	 */
	public void range_set(){
		func_no = combo.getSelectedIndex();
		if (func_no ==0){mag = 0.4;RANGE = 512;HIROSA = 15;YOSE = 350;}
		if (func_no ==1){mag = 5.0;RANGE = 32.768;HIROSA = 50;YOSE = 30;}
		if (func_no ==2){mag = 80;RANGE = 2.048;HIROSA = 30;YOSE = 1;}
		if (func_no ==3){mag = 0.4;RANGE = 512;HIROSA = 10;YOSE = 450;}
		if (func_no ==4){mag = 40;RANGE = 5.12;HIROSA = 20;YOSE = 4;}
		range.setText("range  " + (-RANGE) + "< x1,x2 <" + RANGE);
	}

	/**
	 * The mark is the plane quadrant of the start region: Switch % 4 values 0, 1, 2 and 3 place x
	 * and y at (-, -), (-, +), (+, +) and (+, -), giving marks 3, 2, 1 and 4. Switch -1 gives "c".
	 */
	public void Reprint(){
		
		if(J > 0){
			if(J_ichi[J-1]==-1){mark = "c";}
			if(J_ichi[J-1]==0)mark = "3";
			if(J_ichi[J-1]==1)mark = "2";
			if(J_ichi[J-1]==2)mark = "1";
			if(J_ichi[J-1]==3)mark = "4";
		}
		if(J >0){
			K_L[J - 1].setText("result" + J + "  :  (" + mark + ")  " + nf.format(kekka[J - 1]));
			}
		L1.setText("世代数:" + G);
		L2.setText("fitness:" + nf.format(best_fitness));
		L3.setText("gbest (" + nf.format(gbest[0]) + " ," + nf.format(gbest[1])
				+ ") 　  ");
		L4.setText("w:    　" + nf.format(w));
		shikou.setText("試行数: " + J);
		ichi.setText("初期位置: " + mark);
	}
	
	
	/**
	 * Depends on sort_by_fit having put the best current particle in slot 0. At G 0 it overwrites
	 * the zero that a reset left in best_fitness.
	 */
	static void swam_best() {
		if (G == 0) {
			best_fitness = kotai[0].fitness;
			for (int j = 0; j < Ob; j++) {
				gbest[j] = kotai[0].S[j];
			}
		} else if (best_fitness > kotai[0].fitness) {
			best_fitness = kotai[0].fitness;
			for (int j = 0; j < Ob; j++) {

				gbest[j] = kotai[0].S[j];
			}
		}
		G_gbest[G][0] = gbest[0];
		G_gbest[G][1] = gbest[1];
	}

	/**
	 * With W_flag 2, myu is 4.1 and b = -2.1 - √0.41 ≈ -2.740, so K ≈ 0.7298 with w 1. Otherwise K
	 * stays 1. Each particle draws one k and one kk and uses them for both dimensions.
	 */
	static void renew() {
		double k = 0, kk = 0, K = 1, b = 0, myu = 0;
		for (int i = 0; i < KOTAI_MAX; i++) {
			k = Math.random();
			kk = Math.random();
			if (W_flag == 2) {
				myu = c1 + c2;
				b = 2 - myu - Math.sqrt(Math.pow(myu, 2) - 4 * myu);
				K = 2 / Math.abs(b);
				w = 1;
			}
			for (int j = 0; j < Ob; j++) {
				kotai[i].V[j] = (K * (w * kotai[i].V[j] + (c1 * k)
						* (kotai[i].pbest[j] - kotai[i].S[j]) + (c2 * kk)
						* (gbest[j] - kotai[i].S[j])));
			}
			for (int j = 0; j < Ob; j++) {
				kotai[i].S[j] = kotai[i].S[j] + kotai[i].V[j];
			}
		}
		// Any coordinate at or past a bound is set to that bound; velocity is left unchanged.
		for (int i = 0; i < KOTAI_MAX; i++) {
			for (int j = 0; j < Ob; j++) {
				if (o_mini[j] >= kotai[i].S[j]) {
					kotai[i].S[j] = o_mini[j];
				}
				if (o_max[j] <= kotai[i].S[j]) {
					kotai[i].S[j] = o_max[j];
				}
			}
		}
	}

	/********************************************************************************************************/
	public void actionPerformed(ActionEvent ae) {
		
		// Reset2 advances Switch, so successive presses start the swarm in quadrant cases 0, 1, 2,
		// 3 and then repeat. Both resets work only before a run or after one ends, when G is 0 or
		// G_MAX.
		if (ae.getSource().equals(C2)&&(G_MAX==G || G==0)) {
			exe = 1;
			Switch++;
			range_set();
			init_pop();
			File1.file_clear();
			END = 0;
			repaint();
			G = 0;
			best_fitness = 0;
			for (int o = 0; o < Ob; o++) {
				gbest[o] = 0;
			}
			Reprint();}
		// Reset1 returns Switch to -1, which makes the start cloud cover the full range.
		if (ae.getSource().equals(C)&&(G_MAX==G||G==0)) {
			Switch = -1;
			exe = 1;
			range_set();
			init_pop();
			File1.file_clear();
			END = 0;
			repaint();
			G = 0;
			best_fitness = 0;
			for (int o = 0; o < Ob; o++) {
				gbest[o] = 0;
			}
			Reprint();}
		if (ae.getSource().equals(startButton)) {
			// A run needs a preceding reset (exe 1), no run started since (END 0), and a free
			// slot, since kekka has 15 entries. Starting clears exe, so each run needs a new
			// reset. The settings are read only then, so a running or ended run keeps its own.
			if (J < K_MAX && END == 0 && exe == 1) {
				// Non-numeric text here throws out of the handler before END or J change, so no
				// run starts. The reallocation keeps swam_best's G_gbest[G] within bounds for the
				// new G_MAX.
				G_MAX = Integer.valueOf(text2.getText());
				G_gbest = new double[G_MAX][Ob];
				W_kotei = Double.valueOf(text_w.getText());
				w_max = Double.valueOf(text_w_max.getText());
				w_min = Double.valueOf(text_w_min.getText());

				if (radio1.isSelected()) {
					W_flag = 0;
				}
				if (radio2.isSelected()) {
					W_flag = 1;
				}
				if (radio3.isSelected()) {
					W_flag = 2;
				}
				// func_no comes from the combo selection at start time.
				range_set();
				Count thread = new Count();
				// END and J are set before thread.start, so the thread sees J-1 as this run's
				// slot, and another press cannot start a second run.
				END = 1;
				J++;
				exe = 0;
				thread.start();
			}
		}

	}
}
