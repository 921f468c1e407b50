/*
 * Plays a two-player match on one device, with the turn passing after each word is sent. Each test
 * resets the GameManager singleton and opens the multiplayer screen. It then answers the word and
 * hint dialogs, guesses on the keyboard, and checks the move string, messages and scores. A second
 * "Abrir partida" therefore opens the match as the other player.
 */
package com.ralvavia.forca2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvavia.gamemaker.PnlMultiplayer;
import com.skiller.examples.tictactoe.GameManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {

    /** Each test plays a new match, as on the game's first start. */
    @Before
    public void novaPartida() {
        // GameManager keeps its match in a static field, so without this reset a test would start
        // from the turn and scores left by the one before.
        ReflectionHelpers.setStaticField(GameManager.class, "instance", null);
        Jogo.iniciar();
        Jogo.tocar("Multiplayer");
    }

    private static AlertDialog dialogo() {
        // Each answer opens the next dialog, so after an answer this is the next question.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static EditText campo() {
        return (EditText) Shadows.shadowOf(dialogo()).getView();
    }

    private static void responder(String texto) {
        campo().setText(texto);
        dialogo().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's listener run, which shows a toast or opens the next dialog.
        Jogo.ocioso();
    }

    private static String textoDaTela() {
        return ((TextView) ((PnlMultiplayer) Jogo.tela()).getChildAt(0)).getText().toString();
    }

    /** The player whose turn it is opens the match and sends a word and a hint. */
    private static void enviar(String palavra, String dica) {
        responder(palavra);
        responder(dica);
        Jogo.fecharMensagem();
    }

    @Test
    public void novaPartidaPedePalavraEDicaEPassaAVez() {
        Jogo.tocar("Abrir partida");
        assertEquals("Digite uma palavra para Jogador 2 descobrir\n", Shadows.shadowOf(dialogo()).getMessage());
        responder("gato");
        assertEquals("Dê uma dica\n", Shadows.shadowOf(dialogo()).getMessage());
        responder("animal");

        // The move is PALAVRA= followed by the word and the hint, joined by | and kept in the case
        // typed.
        assertEquals("PALAVRA=gato|animal", Jogo.fase().mMatch.getLastMove());
        assertEquals("Pergunta enviada!\n\nSerá que Jogador 2 vai adivinhar?", Jogo.mensagem());
        // The turn is now the opponent's, so a key press only raises a toast.
        Jogo.letra("G");
        assertEquals("É a vez de seu oponente adivinhar.\nSerá que ele vai conseguir?", ShadowToast.getTextOfLatestToast());
        Jogo.fecharMensagem();
        assertTrue(textoDaTela().endsWith("Vez de Jogador 2"));
    }

    @Test
    public void dicaVaziaChegaAoOponente() {
        Jogo.tocar("Abrir partida");
        enviar("gato", "");
        Jogo.tocar("Abrir partida");
        // An empty hint arrives as empty text, and there is one slot per letter of gato.
        assertEquals("", Jogo.fase().textPergunta.getText().toString());
        assertEquals(4, Jogo.fase().pnlAcertos.getChildCount());
    }

    @Test
    public void palavraDe3a14LetrasSoComLetras() {
        Jogo.tocar("Abrir partida");
        responder("ga");
        assertEquals("Informe uma palavra com mais de 2 letras", ShadowToast.getTextOfLatestToast());
        // paralelepípedos has 15 letters, one over the limit; after a refused answer the same
        // question stays open.
        responder("paralelepípedos");
        assertEquals("Informe uma palavra de no máximo 14 letras", ShadowToast.getTextOfLatestToast());
        assertEquals("Digite uma palavra para Jogador 2 descobrir\n", Shadows.shadowOf(dialogo()).getMessage());

        // setText goes through the field's filters: a refused text leaves the field empty, not
        // trimmed.
        campo().setText("gato|1");
        assertEquals("", campo().getText().toString());
        campo().setText("Îmã");
        assertEquals("", campo().getText().toString());
        campo().setText("Pão de Açúcar");
        assertEquals("Pão de Açúcar", campo().getText().toString());

        // Cancelling the word dialog leaves the multiplayer screen in place.
        dialogo().cancel();
        Jogo.ocioso();
        assertTrue(Jogo.tela() instanceof PnlMultiplayer);
    }

    @Test
    public void quemAcertaGanhaOPontoEPedeAProximaPalavra() throws InterruptedException {
        Jogo.tocar("Abrir partida");
        enviar("gato", "animal");
        Jogo.tocar("Abrir partida");

        PnlImplementacaoTela fase = Jogo.fase();
        assertEquals("ANIMAL", fase.textPergunta.getText().toString());
        assertEquals(4, fase.pnlAcertos.getChildCount());
        Jogo.adivinhar();
        // A key pressed while the win is shown does not win again.
        Jogo.errar(1);
        // The win message is only checked after two seconds of game time.
        Jogo.esperar(2);
        assertEquals("=)\n\nParabéns!! Você acertou a palavra!!", Jogo.mensagem());
        assertEquals("1", fase.textVitoriasFace1.getText().toString());

        Jogo.fecharMensagem();
        assertEquals("Digite uma palavra para Jogador 1 descobrir\n", Shadows.shadowOf(dialogo()).getMessage());
        enviar("sapo", "bicho");
        // The result of the round before travels with the next word: ACERTOU or ERROU followed by
        // four numbers.
        assertEquals("PALAVRA=sapo|bicho|ACERTOU|2|1|1|0", fase.mMatch.getLastMove());
        assertTrue(textoDaTela().endsWith("Vez de Jogador 1"));

        Jogo.tocar("Abrir partida");
        // Opened as Jogador 1, the screen shows the scores from this player's side: face 1 holds 0
        // and face 2 holds the opponent's 1.
        assertEquals("=)\nJogador 2 acertou a palavra!\n\nAgora é sua vez!!!", Jogo.mensagem());
        assertEquals("0", fase.textVitoriasFace1.getText().toString());
        assertEquals("1", fase.textVitoriasFace2.getText().toString());
    }

    @Test
    public void seisErrosDaoOPontoAoOponente() throws InterruptedException {
        Jogo.tocar("Abrir partida");
        enviar("gato", "animal");
        Jogo.tocar("Abrir partida");

        PnlImplementacaoTela fase = Jogo.fase();
        // Six wrong letters lose the round, and the point goes to face 2.
        Jogo.errar(6);
        Jogo.esperar(3);
        assertEquals("=(\n\nQue pena!! Você errou!", Jogo.mensagem());
        assertEquals("1", fase.textVitoriasFace2.getText().toString());

        Jogo.fecharMensagem();
        responder("sapo");
        responder("bicho");
        // The loss is over: the new round draws its slots.
        assertEquals(4, fase.pnlAcertos.getChildCount());
        Jogo.fecharMensagem();
        assertEquals("PALAVRA=sapo|bicho|ERROU|2|0|1|1", fase.mMatch.getLastMove());

        Jogo.tocar("Abrir partida");
        assertEquals("=(\nJogador 2 errou a palavra!\n\nAgora é sua vez!!!", Jogo.mensagem());
        assertEquals("1", fase.textVitoriasFace1.getText().toString());
        assertEquals("0", fase.textVitoriasFace2.getText().toString());
    }
}
