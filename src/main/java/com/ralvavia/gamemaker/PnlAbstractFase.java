/*
 * Base screen of a phase. It builds the shared widgets (background container, time bar, score,
 * coins and two hidden win counters) and drives a one-second clock on the main looper. initBoard
 * resets the end flags, lets the subclass render, sets the bar from tempoMaximo and tempo, and
 * posts the first tick. Each tick adds 1000 ms to tempo, refreshes the bar and coins, reports the
 * time to the subclass, and then either posts itself again or ends the phase. Ending disables the
 * subclass's buttons and lays the shared PnlMensagem over the phase. Other screens set fields such
 * as level and mMatch before calling initBoard.
 */
package com.ralvavia.gamemaker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvavia.gamemaker.ApplicationContext.GameMode;
import com.skiller.examples.tictactoe.GameManager;

/**
 * The phase screen. A subclass draws the game; this class runs the phase clock and ends the phase
 * as won when completou is set, or as lost when acabouTempo is set or tempo reaches tempoMaximo.
 */
public abstract class PnlAbstractFase extends RelativeLayout {

	public SoundManager soundManager = new SoundManager();
	public RelativeLayout containerFundo;
	public ProgressBar progressBar;
	public TextView textPontos;
	public TextView moedas;
	public TextView textVitoriasFace1;
	public TextView textVitoriasFace2;
	public int vitoriasFace1 = 0;
	public int vitoriasFace2 = 0;
	/**
	 * The players' pictures, handed to PnlMensagem. The local match has none.
	 */
	public Bitmap mIcon1;
	public Bitmap mIcon2;
	public GameManager.Match mMatch;

	public int level = 1;
	public int acertos = 0;
	public int erros = 0;
	public int pontos = 0;
	public int acertosNecessarios = 5;
	/**
	 * Time played in ms. tempoMaximo 120000 is two minutes.
	 */
	public int tempo = 0;
	public int tempoMaximo = 120000;
	public boolean acabouTempo = false;
	public boolean completou = false;
	public GameMode gamemode = GameMode.UNDEFINED;

	/**
	 * The Handler is bound to the main looper, so ticks run on the UI thread and may touch views;
	 * under Robolectric they run only as the main looper's clock is advanced.
	 */
	private final Handler relogio = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			tempo += 1000;
			// Clamped at 0, so the bar never gets a negative value once tempo passes tempoMaximo.
			progressBar.setProgress(Math.max(0, tempoMaximo - tempo));
			moedas.setText("" + pontos);
			atualizarTempo(tempo);
			// completou is checked first, so a phase won in the same second that time runs out
			// counts as won.
			if (completou) {
				terminarFase("=)\n\nParabéns!! Fase completada!");
			} else if (acabouTempo || tempo >= tempoMaximo) {
				terminarFase("=(\n\nFim de jogo!");
			} else {
				// The only place the tick reposts itself, so once a phase ends the clock stays
				// stopped until initBoard starts it again.
				relogio.postDelayed(this, 1000);
			}
		}
	};

	public PnlAbstractFase(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(30, 40, 70));

		containerFundo = new RelativeLayout(context);
		containerFundo.setLayoutParams(LayoutUtils.getLayoutFullScreen());
		addView(containerFundo);

		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(LayoutUtils.getRelativeLayout(480, 40, 0, 0));
		addView(progressBar);

		textPontos = criarTexto(150, 40, 10, 10);
		moedas = criarTexto(150, 40, 320, 10);
		moedas.setGravity(Gravity.RIGHT);
		textVitoriasFace1 = criarTexto(60, 40, 10, 10);
		textVitoriasFace2 = criarTexto(60, 40, 410, 10);
		textVitoriasFace1.setVisibility(View.INVISIBLE);
		textVitoriasFace2.setVisibility(View.INVISIBLE);
	}

	private TextView criarTexto(int width, int heigth, int x, int y) {
		TextView text = new TextView(getContext());
		text.setTextColor(Color.WHITE);
		text.setTextSize(LayoutUtils.getFonteEscalada(18));
		text.setLayoutParams(LayoutUtils.getRelativeLayout(width, heigth, x, y));
		addView(text);
		return text;
	}

	/**
	 * Starts a phase in ApplicationContext's game mode and runs its clock, once a second on the
	 * main thread.
	 */
	public void initBoard() {
		// Drops a tick still pending from an earlier phase, so two clocks never run at once and
		// add two seconds per second.
		relogio.removeCallbacks(tick);
		acabouTempo = false;
		completou = false;
		// The game mode is copied before rendering, so renderizarImplementacaoFase can already see
		// it.
		gamemode = ApplicationContext.getInstance().getGameMode();
		renderizarImplementacaoFase();
		progressBar.setMax(tempoMaximo);
		// Progress is the time left, so the bar empties as tempo grows.
		progressBar.setProgress(tempoMaximo - tempo);
		moedas.setText("" + pontos);
		relogio.postDelayed(tick, 1000);
	}

	/**
	 * Shows the end message on the shared panel and sets its listener again each time, so a touch
	 * always leaves from this phase.
	 */
	private void terminarFase(String mensagem) {
		habilitarBotoes(false);
		final PnlMensagem pnlMensagem = PnlMensagem.getInstance(getContext());
		pnlMensagem.setDados(null, mensagem);
		pnlMensagem.areaClicavel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// The panel is taken off this phase before leaving, so a later phase can add it
				// again.
				removeView(pnlMensagem);
				PnlTelaInicial.getInstance(ApplicationContext.getInstance().getActivityPrincipal()).show();
			}
		});
		// removeView first covers the case where the panel is still a child of this phase; addView
		// then puts it last, drawn over everything else.
		removeView(pnlMensagem);
		addView(pnlMensagem);
	}

	/**
	 * Draws the phase's game; called by initBoard before the clock starts.
	 */
	public abstract void renderizarImplementacaoFase();

	public abstract void atualizarImplementacaoFase();

	/**
	 * Receives the elapsed time in ms on every tick.
	 */
	public abstract void atualizarTempo(int tempo);

	/**
	 * Called with false when the phase ends, before the message appears.
	 */
	public abstract void habilitarBotoes(boolean habilitar);

	/**
	 * PnlMultiplayer passes the match's last move, or PERGUNTA when there has been none.
	 */
	public abstract void drawMoveMultiplayer(String mensagem);

}
