/*
 * Drives the game through Robolectric for the tests. iniciar builds ForcaActivity and must run
 * first; every other helper reads the current screen from LayoutUtils.getContentView or the
 * current phase from ApplicationContext. Touches go through tocar, which idles the main looper
 * afterwards so posted work runs before the test looks. esperar also advances the looper clock for
 * timed effects. sons is static, so each iniciar clears it.
 */
package com.ralvavia.forca2;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvavia.gamemaker.ApplicationContext;
import com.ralvavia.gamemaker.LayoutUtils;
import com.ralvavia.gamemaker.PnlMensagem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Plays the game as a player would: starts it, touches what is on the screen, lets time pass.
 */
class Jogo {

    /** The sounds that the game played, by source. */
    static final List<DataSource> sons = new ArrayList<DataSource>();

    /**
     * Starts the game as a new process would find it: no screen of an earlier run still shown.
     */
    static ForcaActivity iniciar() {
        // When an earlier test already ran the game, its content view and message panel are
        // detached first, since Android's addView throws for a view that still has a parent.
        if (ApplicationContext.getInstance().getActivityPrincipal() != null) {
            soltar(LayoutUtils.getContentView());
            soltar(PnlMensagem.getInstance(LayoutUtils.getContentView().getContext()));
        }
        sons.clear();
        // Each source the game plays is recorded in sons, and every sound gets a 200 ms duration
        // with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(fonte -> {
            sons.add(fonte);
            return new ShadowMediaPlayer.MediaInfo(200, 0);
        });
        return Robolectric.buildActivity(ForcaActivity.class).setup().get();
    }

    private static void soltar(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    static View tela() {
        return LayoutUtils.getContentView();
    }

    static PnlImplementacaoTela fase() {
        return (PnlImplementacaoTela) ApplicationContext.getInstance().getAbstractFase();
    }

    /**
     * Only direct Button children count, in child order; a button nested inside another layout is
     * not found.
     */
    static List<Button> botoes() {
        List<Button> botoes = new ArrayList<Button>();
        ViewGroup tela = (ViewGroup) tela();
        for (int i = 0; i < tela.getChildCount(); i++) {
            if (tela.getChildAt(i) instanceof Button) {
                botoes.add((Button) tela.getChildAt(i));
            }
        }
        return botoes;
    }

    /** Touches the button of the current screen that shows this text. */
    static void tocar(String texto) {
        for (Button botao : botoes()) {
            if (botao.getText().toString().equals(texto)) {
                tocar(botao);
                return;
            }
        }
        throw new AssertionError("sem botão " + texto);
    }

    /** A touch reaches only a view that takes it. */
    static void tocar(View view) {
        // A view that is not clickable gets no click, but the looper is still idled.
        if (view.isClickable()) {
            view.performClick();
        }
        ocioso();
    }

    /** The key of a letter of the keyboard: the image key that lies over its text key. */
    static View tecla(String letra) {
        // Example: a letter at index 3 of listLetras has its image key at child 29 of pnlBotoes.
        return fase().pnlBotoes.getChildAt(26 + fase().listLetras.indexOf(letra));
    }

    static TextView textoTecla(String letra) {
        return fase().botoesLetras[fase().listLetras.indexOf(letra)];
    }

    static void letra(String letra) {
        tocar(tecla(letra));
    }

    /** Presses each letter of the current word, folded as the keyboard folds it. */
    static void adivinhar() {
        String palavra = fase().palavrasSorteada;
        for (String letra : fase().listLetras.subList(0, 26)) {
            if (dobrar(palavra).contains(letra)) {
                letra(letra);
            }
        }
    }

    /** Waits for the next word, which the game draws on another thread. */
    static void proximaPalavra() throws InterruptedException {
        // Ends as soon as letrasSelecionadas is empty, or after 100 rounds of 20 ms (about 2
        // seconds), idling each round so the posted result lands.
        for (int i = 0; i < 100 && !fase().letrasSelecionadas.isEmpty(); i++) {
            Thread.sleep(20);
            ocioso();
        }
    }

    /** Presses letters that the current word does not hold, n times. */
    static void errar(int n) {
        String palavra = dobrar(fase().palavrasSorteada);
        for (String letra : fase().listLetras.subList(0, 26)) {
            // The clickable check skips keys already pressed; if fewer than n wrong letters
            // remain, fewer are pressed.
            if (n > 0 && !palavra.contains(letra) && tecla(letra).isClickable()) {
                letra(letra);
                n--;
            }
        }
    }

    static String dobrar(String palavra) {
        // NFD splits each accent off into a combining mark, and \p{M} deletes the marks: "pão"
        // becomes "PAO".
        return java.text.Normalizer.normalize(palavra.toUpperCase(), java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "");
    }

    /** The message over the phase, or null when none is shown. */
    static String mensagem() {
        PnlMensagem mensagem = PnlMensagem.getInstance(tela().getContext());
        // The panel counts as shown only while it is attached; its second child holds the text.
        return mensagem.getParent() == null ? null : ((TextView) mensagem.getChildAt(1)).getText().toString();
    }

    static void fecharMensagem() {
        tocar(PnlMensagem.getInstance(tela().getContext()).areaClicavel);
    }

    /** Lets real and game time pass, second by second. */
    static void esperar(int segundos) throws InterruptedException {
        for (int i = 0; i < segundos; i++) {
            Thread.sleep(1000);
            // The real sleep lets other threads run, and idleFor moves the looper clock by the
            // same second so delayed posts come due.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    static void ocioso() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    static int recurso(View view) {
        return Shadows.shadowOf(view.getBackground()).getCreatedFromResId();
    }
}
