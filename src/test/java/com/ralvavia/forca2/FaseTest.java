/*
 * Robolectric tests that drive the whole game through Jogo. Each test starts the app, touches a
 * phase button by its label, then checks the phase screen's fields, slot images, sounds and end
 * message. Expected answers come from the same loaders the game uses (ControlePerguntasAntigo,
 * ControlePaises and ControleMatrizPalavrasPortugues), matched by the question text shown. Slots
 * of pnlAcertos are read through slot, which turns each image's resource id into an offset that
 * the tests compare with positions in listLetras. The timing tests advance the main looper's
 * clock, so the one-second tick of PnlAbstractFase runs without real waiting.
 */
package com.ralvavia.forca2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.ralvavia.gamemaker.PnlTelaInicial;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FaseTest {

    /**
     * Subtracted from a slot's resource id; the tests expect the difference to equal the letter's
     * index in listLetras.
     */
    private static final int PRIMEIRA_LETRA = 2130837621;

    /** The letter image that a slot shows, or -1 when it shows none. */
    private static int slot(int i) {
        // Each child of pnlAcertos is cast to ImageView and its drawable to BitmapDrawable; the id
        // is read from the shadow of its bitmap.
        ImageView slot = (ImageView) Jogo.fase().pnlAcertos.getChildAt(i);
        if (slot.getDrawable() == null) {
            return -1;
        }
        return Shadows.shadowOf(((BitmapDrawable) slot.getDrawable()).getBitmap()).getCreatedFromResId() - PRIMEIRA_LETRA;
    }

    @Test
    public void perguntaDoNivelComUmaCaixaPorLetra() {
        Jogo.iniciar();
        Jogo.tocar("Perguntas 2");

        PnlImplementacaoTela fase = Jogo.fase();
        boolean achou = false;
        // Every matching question is checked, so repeated texts within the level must share the
        // same answer.
        for (PerguntaJogo pergunta : new ControlePerguntasAntigo().getPerguntas(2)) {
            if (pergunta.getTexto().equals(fase.textPergunta.getText().toString())) {
                assertEquals(pergunta.getRespostaCerta(), fase.palavrasSorteada);
                achou = true;
            }
        }
        assertTrue(achou);
        assertEquals(fase.palavrasSorteada.length(), fase.pnlAcertos.getChildCount());
        assertEquals(-1, slot(0));
    }

    @Test
    public void paisDoNivelPerguntaCapitalIdiomaOuMoeda() throws InterruptedException {
        // Each case holds a button label, the expected first line of the question, and the number
        // passed to ControlePaises.getPerguntas to find the country.
        String[][] casos = {{"Capitais 1", "Qual é a capital?", "1"}, {"Idiomas 3", "Qual é o idioma falado?", "2"},
            {"Moedas 6", "Qual é moeda?", "3"}};
        for (String[] caso : casos) {
            Jogo.iniciar();
            Jogo.tocar(caso[0]);
            // The question has two lines: the prompt, then the country's name followed by a colon.
            String[] texto = Jogo.fase().textPergunta.getText().toString().split("\n");
            assertEquals(caso[1], texto[0]);
            PaisJogo pais = null;
            for (PaisJogo p : new ControlePaises().getPerguntas(Integer.parseInt(caso[2]))) {
                if ((p.getNome() + ":").equals(texto[1])) {
                    pais = p;
                }
            }
            // The prompt decides the field: capital, idioma, or otherwise moeda.
            String resposta = caso[1].contains("capital") ? pais.capital : caso[1].contains("idioma") ? pais.idioma : pais.moeda;
            assertEquals(resposta, Jogo.fase().palavrasSorteada);
        }
        // The word is written as words are, such as "Paris": each of its letters finds its image.
        Jogo.adivinhar();
        // Only the phase of the last case is guessed; one correct word makes totalAcertos 1.
        assertEquals(1, Jogo.fase().totalAcertos);
    }

    @Test
    public void bancoDePalavrasComONomeComoDicaSemRepetir() throws InterruptedException {
        Jogo.iniciar();
        Jogo.tocar("Cores");
        assertEquals("Cores", Jogo.fase().textPergunta.getText().toString());

        Set<String> banco = new HashSet<String>();
        // The test treats bank 0 as the one behind the Cores button.
        ControleMatrizPalavrasPortugues cores = new ControleMatrizPalavrasPortugues(0);
        for (String palavra : cores.palavrasDisponiveis) {
            // Upper-cased because the drawn words are expected in upper case.
            banco.add(palavra.toUpperCase());
        }
        List<String> palavras = new ArrayList<String>();
        for (int i = 0; i < 4; i++) {
            palavras.add(Jogo.fase().palavrasSorteada);
            Jogo.adivinhar();
            Jogo.proximaPalavra();
        }
        assertTrue(banco.containsAll(palavras));
        // Four distinct words means no word repeats within the phase, and the hint stays the bank
        // name throughout.
        assertEquals(4, new HashSet<String>(palavras).size());
        assertEquals("Cores", Jogo.fase().textPergunta.getText().toString());
    }

    @Test
    public void acertoEErroDeTecla() throws InterruptedException {
        Jogo.iniciar();
        Jogo.tocar("Perguntas 6");
        PnlImplementacaoTela fase = Jogo.fase();
        String palavra = Jogo.dobrar(fase.palavrasSorteada);
        int pontos = fase.pontos;
        List<ShadowMediaPlayer> tocadores = new ArrayList<ShadowMediaPlayer>();
        // Records the shadow of every MediaPlayer created from here on, so the hit sound's player
        // can be checked at the end.
        ShadowMediaPlayer.setCreateListener((tocador, sombra) -> tocadores.add(sombra));

        String certa = palavra.substring(0, 1);
        Jogo.letra(certa);
        assertEquals(pontos + 5, fase.pontos);
        assertEquals(R.drawable.bgup, Jogo.recurso(Jogo.textoTecla(certa)));
        assertEquals(1, Jogo.sons.size());
        assertEquals(DataSource.toDataSource("android.resource://com.ralvavia.forca2/" + R.raw.som1), Jogo.sons.get(0));
        for (int i = 0; i < palavra.length(); i++) {
            // Every slot that holds the guessed letter shows an image, and every other slot stays
            // empty.
            assertEquals(palavra.substring(i, i + 1).equals(certa), slot(i) >= 0);
        }

        // The score is checked against the value read before the first letter: plus 5 after the
        // hit, minus 5 after the miss that follows.
        Jogo.errar(1);
        assertEquals(pontos - 5, fase.pontos);
        assertEquals(2130837508, Jogo.recurso(fase.boneco));
        // The coin text is refreshed only by the tick, so a second must pass before it shows the
        // new score.
        Jogo.esperar(1);
        assertEquals("" + (pontos - 5), fase.moedas.getText().toString());
        // The hit sound's player is released once it has played.
        assertEquals(ShadowMediaPlayer.State.END, tocadores.get(0).getState());
    }

    @Test
    public void acentosETeclaQueContaUmaVez() {
        Jogo.iniciar();
        Jogo.tocar("Perguntas 7");
        PnlImplementacaoTela fase = Jogo.fase();
        // Lower-case and accented letters, as words are written.
        fase.palavrasSorteada = "Ãá-Àâ çõ";
        // The word is set directly and its slots are redrawn: the hyphen shows its image at once,
        // and the space at index 5 stays empty.
        fase.atualizarAcertos(false);
        assertEquals(fase.listLetras.indexOf("-"), slot(2));
        int pontos = fase.pontos;

        // Pressing A twice counts once, with +5 and one acerto, because the key stops being
        // clickable; the single A fills Ã, á, À and â, matched as upper case.
        Jogo.letra("A");
        Jogo.letra("A");
        assertEquals(pontos + 5, fase.pontos);
        assertEquals(1, fase.acertos);
        assertFalse(Jogo.tecla("A").isClickable());
        assertEquals(fase.listLetras.indexOf("Ã"), slot(0));
        assertEquals(fase.listLetras.indexOf("Á"), slot(1));
        assertEquals(fase.listLetras.indexOf("À"), slot(3));
        assertEquals(fase.listLetras.indexOf("Â"), slot(4));
        assertEquals(-1, slot(6));

        // C fills ç as Ç, while õ at index 7 stays empty.
        Jogo.letra("C");
        assertEquals(fase.listLetras.indexOf("Ç"), slot(6));
        assertEquals(-1, slot(7));
    }

    @Test
    public void cincoPalavrasGanhamAFase() throws InterruptedException {
        Jogo.iniciar();
        Jogo.tocar("Perguntas 3");
        // Four words guessed and advanced show no message; the fifth shows the win message only
        // after a tick, because the end is decided in the clock.
        for (int i = 0; i < 4; i++) {
            Jogo.adivinhar();
            Jogo.proximaPalavra();
        }
        assertNull(Jogo.mensagem());
        Jogo.adivinhar();
        Jogo.esperar(1);

        assertEquals("=)\n\nParabéns!! Fase completada!", Jogo.mensagem());
        // Closing the message returns to the first screen through the listener set in
        // terminarFase.
        Jogo.fecharMensagem();
        assertTrue(Jogo.tela() instanceof PnlTelaInicial);
    }

    @Test
    public void seisErrosMostramAPalavraEPerdemAFase() throws InterruptedException {
        Jogo.iniciar();
        Jogo.tocar("Perguntas 4");
        // Six misses reveal the whole word in the slots and leave boneco on a single image; the
        // end message comes only later.
        Jogo.errar(6);
        Thread.sleep(200);
        Jogo.ocioso();

        PnlImplementacaoTela fase = Jogo.fase();
        String palavra = fase.palavrasSorteada.toUpperCase();
        for (int i = 0; i < palavra.length(); i++) {
            assertEquals(fase.listLetras.indexOf(palavra.substring(i, i + 1)), slot(i));
        }
        assertEquals(2130837513, Jogo.recurso(fase.boneco));
        Jogo.esperar(2);
        // No message two seconds after the sixth miss, but there is one after four.
        assertNull(Jogo.mensagem());
        Jogo.esperar(2);
        assertEquals("=(\n\nFim de jogo!", Jogo.mensagem());
    }

    @Test
    public void doisMinutosPerdemAFase() {
        Jogo.iniciar();
        Jogo.tocar("Perguntas 5");
        PnlImplementacaoTela fase = Jogo.fase();

        // Advancing the main looper 60 seconds runs the ticks; tempo is then at least 58000, and
        // the bar shows the time left.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertTrue(fase.tempo >= 58000);
        assertEquals(120000 - fase.tempo, fase.progressBar.getProgress());
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(57));
        // At 117 seconds there is no message yet; five more seconds pass 120000 ms, and the tick
        // ends the phase as lost.
        assertNull(Jogo.mensagem());
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("=(\n\nFim de jogo!", Jogo.mensagem());
    }
}
