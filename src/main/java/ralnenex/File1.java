package ralnenex;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/** 描写のファイル処理: records every particle's position and fitness in pso_data.txt. */
public class File1 {

	static final String FILE_NAME = "pso_data.txt";

	/** Empties the record file, creating it if needed. */
	static void file_clear() {
		try {
			new FileWriter(FILE_NAME, false).close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Appends one line per particle: G, index, x1, x2 and fitness, tab separated. */
	static void file2() {
		try (PrintWriter out = new PrintWriter(new FileWriter(FILE_NAME, true))) {
			for (int i = 0; i < pso3_main.KOTAI_MAX; i++) {
				Kotai k = pso3_main.kotai[i];
				out.println(pso3_main.G + "\t" + i + "\t" + pso3_main.f.format(k.S[0]) + "\t"
						+ pso3_main.f.format(k.S[1]) + "\t" + pso3_main.f2.format(k.fitness));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
