/*
 * Singleton first screen, built once from ApplicationContext's name and multiplayer flag and from
 * LevelsValues' names. Each phase button carries an IniciarFase with its level number. A touch
 * puts that level on the shared phase screen, resets the game mode to single player, starts the
 * phase and shows it.
 */
package com.ralvavia.gamemaker;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavia.gamemaker.ApplicationContext.GameMode;

/**
 * The first screen: the game's name, a button for each phase of LevelsValues and, when the game
 * allows it, the Multiplayer button.
 */
public class PnlTelaInicial extends RelativeLayout {

	private static PnlTelaInicial instance;

	private PnlTelaInicial(final Activity activity) {
		super(activity);
		setBackgroundColor(Color.rgb(30, 40, 70));

		TextView textNome = new TextView(activity);
		textNome.setText(ApplicationContext.getInstance().getNomeJogo());
		textNome.setTextColor(Color.WHITE);
		textNome.setTextSize(LayoutUtils.getFonteEscalada(28));
		textNome.setGravity(Gravity.CENTER);
		textNome.setLayoutParams(LayoutUtils.getRelativeLayout(480, 60, 0, 10));
		addView(textNome);

		// Three buttons a line, row after row of LevelsValues. Row r below 3 holds levels
		// r*18+1 to r*18+18; row 3 the word banks from level 181.
		String[][] nomesFases = LevelsValues.getNomesFases();
		int posicao = 0;
		for (int linha = 0; linha < nomesFases.length; linha++) {
			for (int i = 0; i < nomesFases[linha].length; i++) {
				// Row 2 with i=0 gives 2*18+0+1=37; row 3 ignores the row size, so Cores is level
				// 181 and Profissões 189.
				int level = linha < 3 ? linha * LevelsValues.getQuantidadeFases() + i + 1 : 181 + i;
				// posicao counts buttons across all rows, three per line, 152 apart horizontally
				// and 30 apart vertically: button 4 sits at x 15+152=167, y 80+30=110. The 63
				// buttons fill 21 lines, the last at y 680, above Multiplayer at 730.
				Button botao = criarBotao(nomesFases[linha][i], 150, 28, 15 + posicao % 3 * 152, 80 + posicao / 3 * 30);
				botao.setOnClickListener(new IniciarFase(level));
				posicao++;
			}
		}

		// Read only in the constructor, so a change to the flag after the first getInstance has no
		// effect.
		if (ApplicationContext.getInstance().isPermiteMultiplayer()) {
			criarBotao("Multiplayer", 300, 50, 90, 730).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					LayoutUtils.showScreen(PnlMultiplayer.getInstance(activity));
				}
			});
		}
	}

	private Button criarBotao(String texto, int width, int heigth, int x, int y) {
		Button botao = new Button(getContext());
		botao.setText(texto);
		botao.setPadding(0, 0, 0, 0);
		botao.setTextSize(LayoutUtils.getFonteEscalada(11));
		botao.setLayoutParams(LayoutUtils.getRelativeLayout(width, heigth, x, y));
		addView(botao);
		return botao;
	}

	/**
	 * Starts a single-player phase of the given level.
	 */
	private static class IniciarFase implements OnClickListener {

		private final int level;

		IniciarFase(int level) {
			this.level = level;
		}

		@Override
		public void onClick(View view) {
			PnlAbstractFase fase = ApplicationContext.getInstance().getAbstractFase();
			fase.level = level;
			// Reset to UNDEFINED so that a phase started after a multiplayer match is single
			// player again.
			ApplicationContext.getInstance().setGameMode(GameMode.UNDEFINED);
			fase.initBoard();
			LayoutUtils.showScreen(fase);
		}
	}

	public static PnlTelaInicial getInstance(Activity activity) {
		// Built once, with the first activity passed.
		if (instance == null) {
			instance = new PnlTelaInicial(activity);
		}
		return instance;
	}

	public void show() {
		LayoutUtils.showScreen(this);
	}

}
