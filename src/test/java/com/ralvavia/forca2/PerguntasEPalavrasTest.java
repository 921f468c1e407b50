/*
 * Checks the question and word banks. ControlePerguntas loads one level's questions in the current
 * language, and the three ControleMatrizPalavras classes draw and look up words for a phase. The
 * language lives in ApplicationContext and outlives a test, so idiomaDoJogo puts Portuguese back
 * after each one.
 */
package com.ralvavia.forca2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ralvavia.gamemaker.ApplicationContext;
import com.ralvavia.gamemaker.PnlTelaInicial;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PerguntasEPalavrasTest {

    @After
    public void idiomaDoJogo() {
        ApplicationContext.getInstance().setIdioma("PT");
    }

    private static List<String> textos(ControlePerguntas controle) {
        List<String> textos = new ArrayList<String>();
        for (PerguntaJogo pergunta : controle.getPerguntas()) {
            textos.add(pergunta.getTexto());
        }
        return textos;
    }

    @Test
    public void nivel55JogaUmaPerguntaDoArquivoZipado() {
        Jogo.iniciar();
        List<String> textos = textos(new ControlePerguntas(55));
        assertEquals(6, textos.size());

        PnlImplementacaoTela fase = Jogo.fase();
        fase.level = 55;
        // initBoard draws from the bank of the current level, so level must be set first.
        fase.initBoard();
        assertTrue(textos.contains(fase.textPergunta.getText().toString()));
    }

    @Test
    public void filtroDeTextoERespostaELinhaMalFormada() {
        Jogo.iniciar();
        List<String> textos = textos(new ControlePerguntas(55));
        // The answer "1969" has digits, "Mário de Andrade" 16 characters.
        assertTrue(!textos.contains("Em que ano o homem pisou na Lua?"));
        assertTrue(!textos.contains("Qual escritor criou o personagem Macunaíma?"));
        assertTrue(textos.contains("Qual é o país com a maior população da América do Sul?"));

        // A line short of fields and one whose level is not a number are skipped, not the rest.
        assertEquals(Arrays.asList("Qual é a cor do céu?", "Qual fruta é amarela?"), textos(new ControlePerguntas(56)));

        ApplicationContext.getInstance().setIdioma("EN");
        // The language selected decides which bank level 1 reads.
        textos = textos(new ControlePerguntas(1));
        assertEquals(8, textos.size());
        assertTrue(!textos.contains("In which year did World War II end?"));
        assertTrue(textos.contains("Which gas do plants absorb from the air?"));
    }

    /** A drawn word is one of the phase's entries, upper-cased. */
    private static void sorteada(String[] entradas, String palavra) {
        List<String> maiusculas = new ArrayList<String>();
        for (String entrada : entradas) {
            maiusculas.add(entrada.toUpperCase());
        }
        // The drawn word is the failure message, so a miss names it.
        assertTrue(palavra, maiusculas.contains(palavra));
    }

    @Test
    public void bancosSorteiamEAchamPalavrasDaFase() {
        Jogo.iniciar();
        // Each language is tried for phases 0 to 8; each drawn word must be an upper-cased entry
        // of its own phase.
        for (int fase = 0; fase < 9; fase++) {
            ControleMatrizPalavras ingles = new ControleMatrizPalavras(fase);
            ControleMatrizPalavrasEspanhol espanhol = new ControleMatrizPalavrasEspanhol(fase);
            ControleMatrizPalavrasPortugues portugues = new ControleMatrizPalavrasPortugues(fase);
            sorteada(ingles.palavrasDisponiveis, ingles.sortear());
            sorteada(espanhol.palavrasDisponiveis, espanhol.sortear());
            sorteada(portugues.palavrasDisponiveis, portugues.sortear());
        }
        // ACEROLA is entry 5 of Portuguese phase 1, while BANANA is found only in English phase 1;
        // a null word gives -1 instead of throwing.
        assertEquals(5, new ControleMatrizPalavrasPortugues(1).indexOf("ACEROLA"));
        assertEquals(-1, new ControleMatrizPalavrasPortugues(1).indexOf("BANANA"));
        assertEquals(0, new ControleMatrizPalavras(1).indexOf("BANANA"));
        assertEquals(-1, new ControleMatrizPalavras(0).indexOf("GREEN"));
        assertEquals(-1, new ControleMatrizPalavrasEspanhol(1).indexOf("SANDÍA"));
        assertEquals(-1, new ControleMatrizPalavrasEspanhol(1).indexOf(null));
    }

    @Test
    public void faseForaDosBancos() {
        Jogo.iniciar();
        Jogo.tocar("Perguntas 1");
        try {
            new ControleMatrizPalavras(9).sortear();
            fail();
        } catch (IllegalArgumentException e) {
        }
        try {
            new ControleMatrizPalavrasEspanhol(-1).sortear();
            fail();
        } catch (IllegalArgumentException e) {
        }
        // Unlike the English and Spanish banks, the Portuguese bank returns an empty word for
        // phase 9. The launcher is on screen again, even though Perguntas 1 was opened before.
        assertEquals("", new ControleMatrizPalavrasPortugues(9).sortear());
        assertTrue(Jogo.tela() instanceof PnlTelaInicial);
    }
}
