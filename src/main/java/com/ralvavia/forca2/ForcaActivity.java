/*
 * Fills the shared ApplicationContext with this activity, the game name, the multiplayer flag and
 * PnlImplementacaoTela as the phase screen, then shows the first screen.
 */
package com.ralvavia.forca2;

import android.app.Activity;
import android.os.Bundle;

import com.ralvavia.gamemaker.ApplicationContext;
import com.ralvavia.gamemaker.PnlTelaInicial;

/**
 * The launcher: configures the game and shows the first screen.
 */
public class ForcaActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All of this is set before PnlTelaInicial is first built, because its constructor reads
        // the name and the multiplayer flag.
        ApplicationContext applicationContext = ApplicationContext.getInstance();
        applicationContext.setActivityPrincipal(this);
        applicationContext.setNomeJogo("Jogo da Forca");
        applicationContext.setPermiteMultiplayer(true);
        applicationContext.setAbstractFase(PnlImplementacaoTela.getInstance(this));

        PnlTelaInicial.getInstance(this).show();
    }
}
