/*
 * Singleton screen for a multiplayer match. Abrir partida switches the game mode to multiplayer,
 * gives the phase screen a match opened by GameManager, starts the phase and shows it, then
 * replays the match's last move on it. Voltar goes back to the first screen. The turn text is
 * refreshed every time the screen is attached.
 */
package com.ralvavia.gamemaker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavia.gamemaker.ApplicationContext.GameMode;
import com.skiller.examples.tictactoe.GameManager;

/**
 * The multiplayer screen: whose turn it is in the match, a button that opens the match on the
 * phase screen and one back to the first screen.
 */
public class PnlMultiplayer extends RelativeLayout {

	private static PnlMultiplayer instance;

	private TextView textVez;

	private PnlMultiplayer(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(30, 40, 70));

		textVez = new TextView(context);
		textVez.setTextColor(Color.WHITE);
		textVez.setTextSize(LayoutUtils.getFonteEscalada(22));
		textVez.setGravity(Gravity.CENTER);
		textVez.setLayoutParams(LayoutUtils.getRelativeLayout(480, 100, 0, 150));
		addView(textVez);

		criarBotao("Abrir partida", 350).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The mode is set before initBoard, which copies it into the phase's gamemode.
				ApplicationContext.getInstance().setGameMode(GameMode.IS_MULTIPLAYER);
				PnlAbstractFase fase = ApplicationContext.getInstance().getAbstractFase();
				// The match is attached before initBoard, so rendering can already use it.
				fase.mMatch = GameManager.getInstance().openMatch();
				fase.initBoard();
				LayoutUtils.showScreen(fase);
				// The move is drawn only after the phase is rendered and shown; a match with no
				// move yet gets PERGUNTA.
				String jogada = fase.mMatch.getLastMove();
				fase.drawMoveMultiplayer(jogada == null ? "PERGUNTA" : jogada);
			}
		});

		criarBotao("Voltar", 450).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				PnlTelaInicial.getInstance(ApplicationContext.getInstance().getActivityPrincipal()).show();
			}
		});
	}

	private Button criarBotao(String texto, int y) {
		Button botao = new Button(getContext());
		botao.setText(texto);
		botao.setLayoutParams(LayoutUtils.getRelativeLayout(300, 70, 90, y));
		addView(botao);
		return botao;
	}

	public static PnlMultiplayer getInstance(Context context) {
		// Built once, with the first context passed.
		if (instance == null) {
			instance = new PnlMultiplayer(context);
		}
		return instance;
	}

	/**
	 * Each time the screen is shown it says whose turn it is.
	 */
	@Override
	protected void onAttachedToWindow() {
		// Reading the turn here rather than in the constructor keeps it current each time the
		// screen comes back.
		super.onAttachedToWindow();
		textVez.setText("Multiplayer\n\nVez de " + GameManager.getInstance().getTurnPlayer().getName());
	}

}
