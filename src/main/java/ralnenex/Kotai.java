package ralnenex;

/** 個体: one particle, its velocity V, position S, own best pbest and their fitness values. */
public class Kotai {
	double[] V = new double[pso3_main.Ob];
	double[] S = new double[pso3_main.Ob];
	double[] pbest = new double[pso3_main.Ob];
	double fitness, best_fitness, F;
	int Z;
}
