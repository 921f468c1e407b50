/*
 * Starts the game fresh and checks the launcher's title and the order of its phase buttons. It
 * then checks that touching the first phase puts the phase panel on screen with its keyboard.
 */
package com.ralvavia.forca2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.ralvavia.gamemaker.PnlTelaInicial;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void oLancadorMostraAsFasesEUmaFaseAbreOTeclado() {
        ForcaActivity activity = Jogo.iniciar();

        assertTrue(Jogo.tela() instanceof PnlTelaInicial);
        assertEquals("Jogo da Forca", ((TextView) ((PnlTelaInicial) Jogo.tela()).getChildAt(0)).getText());
        List<String> nomes = new ArrayList<String>();
        for (Button botao : Jogo.botoes()) {
            nomes.add(botao.getText().toString());
        }
        // 18+18+18+9+1 = 64 buttons; index 36 opens the third block of 18, 54 opens the block of
        // 9, and 63 is the last button.
        assertEquals(18 + 18 + 18 + 9 + 1, nomes.size());
        assertEquals("Perguntas 1", nomes.get(0));
        assertEquals("Capitais 1", nomes.get(36));
        assertEquals("Cores", nomes.get(54));
        assertEquals("Multiplayer", nomes.get(63));

        Jogo.tocar("Perguntas 1");

        assertSame(PnlImplementacaoTela.getInstance(activity), Jogo.tela());
        assertEquals(1, Jogo.fase().level);
        // 52 is two views per key: Jogo.tecla finds a letter's image key at child 26 plus the
        // letter's index in listLetras.
        assertEquals(52, Jogo.fase().pnlBotoes.getChildCount());
        assertEquals("Q", Jogo.textoTecla("Q").getText());
        assertEquals("M", Jogo.textoTecla("M").getText());
    }
}
