/*
 * Builds the phase names once in a static block, as four rows that PnlTelaInicial turns into
 * buttons; the fourth row has nine names, not 18.
 */
package com.ralvavia.gamemaker;

/**
 * The phases of the first screen, 18 to a row. Rows 0 and 1 are the quiz levels 1 to 36, row 2
 * the country levels 37 to 54, row 3 the word banks of levels 181 to 189.
 */
public class LevelsValues {

	private static final int QUANTIDADE_FASES = 18;

	private static final String[][] nomesFases = new String[4][];

	static {
		for (int linha = 0; linha < 2; linha++) {
			nomesFases[linha] = new String[QUANTIDADE_FASES];
			for (int i = 0; i < QUANTIDADE_FASES; i++) {
				nomesFases[linha][i] = "Perguntas " + (linha * QUANTIDADE_FASES + i + 1);
			}
		}
		// Levels 37 to 54 come in pairs of capital, language and currency, easy, medium then hard.
		nomesFases[2] = new String[QUANTIDADE_FASES];
		String[] tipos = {"Capitais", "Idiomas", "Moedas"};
		for (int i = 0; i < QUANTIDADE_FASES; i++) {
			// The type changes every two indexes and the number counts 1 to 6 per type: i=0 and 1
			// give Capitais 1 and 2, i=2 gives Idiomas 1, i=6 gives Capitais 3, i=17 gives Moedas
			// 6.
			nomesFases[2][i] = tipos[i / 2 % 3] + " " + (i / 6 * 2 + i % 2 + 1);
		}
		nomesFases[3] = new String[]{"Cores", "Frutas", "Animais", "Bebidas", "Comidas", "Transportes",
				"Esportes", "Países", "Profissões"};
	}

	public static int getQuantidadeFases() {
		return QUANTIDADE_FASES;
	}

	/**
	 * Returns the shared array itself, so a caller that writes into it changes the names for every
	 * later reader.
	 */
	public static String[][] getNomesFases() {
		return nomesFases;
	}

}
