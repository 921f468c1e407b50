/*
 * Runs a hangman screen as a singleton panel: each round it picks a word or answer, draws a QWERTY
 * keyboard of image keys and a row of answer slots, and scores each letter tapped. In single
 * player, renderizarImplementacaoFase resets the phase and calls renderizarForca, which takes the
 * word from a country quiz, a word list or a question pool depending on the level.
 * tratarClickTeclado scores a key, and atualizarAcertos redraws the slots, closes the round on a
 * finished word and starts the next one until five words are done. In multiplayer,
 * drawMoveMultiplayer receives the opponent's word and hint, while definirQuemResponde and
 * pedirPalavraEdica ask this player for a word and send it through GameManager. These methods
 * share the round state (the word, chosen letters, acertos, erros, rodadaEncerrada), and every UI
 * change made from a background thread goes through runOnUiThread.
 */
package com.ralvavia.forca2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.skiller.examples.tictactoe.GameManager;
import com.ralvavia.gamemaker.ApplicationContext;
import com.ralvavia.gamemaker.FadeIn;
import com.ralvavia.gamemaker.LayoutUtils;
import com.ralvavia.gamemaker.PnlAbstractFase;
import com.ralvavia.gamemaker.PnlMensagem;
import com.ralvavia.gamemaker.PnlMultiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import static com.ralvavia.gamemaker.ApplicationContext.GameMode.IS_MULTIPLAYER;

public class PnlImplementacaoTela extends PnlAbstractFase {

    /**
     * Set by the first getInstance call. Later calls return this same panel, whatever context they
     * pass.
     */
    static PnlImplementacaoTela instance;
    /**
     * The word to guess in the current round, read by tratarClickTeclado and atualizarAcertos. Its
     * case and accents are kept; both readers upper-case it and map accents themselves.
     */
    String palavrasSorteada;
    ControlePerguntas controlePerguntas;
    EditText inputPergunta, inputDica;
    List<Integer> acertosImagens = new ArrayList<Integer>();
    List<TextView> botoesSelecionados = new ArrayList<TextView>();
    /**
     * Plain upper-case letters taken from the text keys' labels, so an accented letter in the word
     * counts as found once its base letter is in here.
     */
    List<String> letrasSelecionadas = new ArrayList<String>();
    int idiomaEscolhido = -1;
    /**
     * Keyboard rows of 10, 9 and 7 keys, 26 in all, laid out in this order by both key passes in
     * renderizarForca.
     */
    String[][] letrasDisponiveis = {
        {"Q", "W", "E", "R", "T", "Y", "U", "I", "O", "P"},
        {"A", "S", "D", "F", "G", "H", "J", "K", "L"},
        {"Z", "X", "C", "V", "B", "N", "M"},};
    /**
     * Rebuilt each round as the 26 keyboard letters followed by 15 accented letters and marks. The
     * index of a character here is the index of its bitmap in imgLetras.
     */
    List<String> listLetras = new ArrayList<String>();
    /**
     * Text keys indexed in keyboard order. Entry n sits under image key n and carries the letter
     * that image key stands for.
     */
    TextView[] botoesLetras = new TextView[26];
    ImageView professor = new ImageView(getContext());
    ImageView boneco = new ImageView(getContext());
    TextView textCategoria = new TextView(getContext());
    int totalAcertos = 0;
    /**
     * Words finished in this phase. The word-list branch redraws any word found here;
     * renderizarImplementacaoFase starts a new list.
     */
    List<String> palavrasCompletadas = new ArrayList<String>();
    ControlePerguntasAntigo controlePerguntasAntigo = new ControlePerguntasAntigo();
    ControlePaises controlePaises = new ControlePaises();
    List<PerguntaJogo> perguntasLevel = new ArrayList<PerguntaJogo>();
    List<PaisJogo> listPaises = new ArrayList<PaisJogo>();
    /**
     * Compared with level so a pool filled for one level is not reused on another.
     */
    int ultimoLevelJogado = -1;
    TextView textPergunta = new TextView(getContext());
    PerguntaJogo perguntaSoreteada;
    /**
     * Set on the sixth miss and on a completed word, until the next round. It blocks key handling
     * and freezes the slot redraw.
     */
    boolean rodadaEncerrada = false;
    /**
     * True while this player is the guesser in multiplayer. Keys answer only then, and otherwise
     * show a turn toast.
     */
    boolean estouRespondendo = false;
    Animation animation = FadeIn.anim();
    List<Bitmap> imgLetras = new ArrayList<Bitmap>();
    /**
     * Shared empty-slot background, decoded once and wrapped in a new BitmapDrawable for each
     * slot.
     */
    Bitmap bgDown = BitmapFactory.decodeResource(getResources(), R.drawable.bgdown);
    RelativeLayout pnlBotoes;
    RelativeLayout pnlAcertos;

    private PnlImplementacaoTela(Context context) {
        super(context);

        soundManager.initSounds(context);
        soundManager.addSound(0, R.raw.som1);

        pnlBotoes = new RelativeLayout(getContext());
        pnlBotoes.setLayoutParams(LayoutUtils.getRelativeLayout(480, 800, 0, 510));

        containerFundo.addView(pnlBotoes);

        progressBar.setLayoutParams(LayoutUtils.getRelativeLayout(480, 40, 0, 172));

        // Both views are taken off this panel, and only progressBar is added back, under the
        // layout params set just above.
        removeView(progressBar);
        removeView(textPontos);

        addView(progressBar);

        pnlAcertos = new RelativeLayout(getContext());
        pnlAcertos.setLayoutParams(LayoutUtils.getRelativeLayout(480, 60, 24, 212));
        containerFundo.addView(pnlAcertos);

        professor.setLayoutParams(LayoutUtils.getRelativeLayout(200, 249, 25, 270));
        //adiciona o boneco
        boneco.setLayoutParams(LayoutUtils.getRelativeLayout(145, 197, 172, 295));
        addView(boneco);

        // Adiciona a categoria 
        textCategoria.setTextColor(Color.BLACK);
        textCategoria.setGravity(Gravity.LEFT);
        textCategoria.setLayoutParams(LayoutUtils.getRelativeLayout(150, 30, 160, 66));
        addView(textCategoria);

        //Adiciona o texto da pergunta
        textPergunta.setTypeface(Typeface.createFromAsset(this.getContext().getAssets(), "fonts/Skranji-Regular.ttf"));
        textPergunta.setTextColor(Color.WHITE);
        textPergunta.setTextSize(LayoutUtils.getFonteEscalada(16));
        textPergunta.setGravity(Gravity.CENTER);
        textPergunta.setPadding(LayoutUtils.getLarguraEscalada(10), LayoutUtils.getAlturaEscalada(20), LayoutUtils.getLarguraEscalada(10), LayoutUtils.getAlturaEscalada(acertos));
        textPergunta.setLayoutParams(LayoutUtils.getRelativeLayout(480, 100, 0, 91));
        addView(textPergunta);

        // As imagens das letras são recursos com ids consecutivos
        for (int i = 0; i < 41; i++) {
            // Bitmap i belongs to entry i of listLetras: 0–25 are the keys in QWERTY row order
            // starting at Q, and 26–40 are the accented letters and marks appended in
            // renderizarForca.
            imgLetras.add(BitmapFactory.decodeResource(getResources(), R.drawable.letra_q + i));
        }

    }

    public static PnlImplementacaoTela getInstance(Context context) {
        if (instance == null) {
            instance = new PnlImplementacaoTela(context);
        }
        return instance;
    }

    @Override
    public void atualizarImplementacaoFase() {
        renderizarImplementacaoFase();
    }

    public void renderizarForca() {
        // Drops any result message left over from the previous round.
        instance.removeView(PnlMensagem.getInstance(getContext()));
        if (gamemode == IS_MULTIPLAYER) {
            acertosNecessarios = 9999;
            tempoMaximo = 999999999;
        }
        acertos = 0;
        erros = 0;
        rodadaEncerrada = false;
        progressBar.setVisibility(View.VISIBLE);
        pnlAcertos.removeAllViews();
        letrasSelecionadas.clear();
        acertosImagens.clear();
        pnlBotoes.removeAllViews();
        textPergunta.setText("");
        textPergunta.setBackgroundDrawable(null);

        // Only single player picks a word here. In multiplayer the caller sets palavrasSorteada
        // before calling this method.
        if (gamemode != IS_MULTIPLAYER) {
            try {
                // The exception is swallowed, so a missing name leaves the text empty. For
                // example, level 190 reads index (190 − 1) % 18 = 9.
                if (level > 180) {
                    textPergunta.setText("" + com.ralvavia.gamemaker.LevelsValues.getNomesFases()[3][(level - 1) % 18]);
                }
            } catch (Exception e) {
            }
            // Levels 37–54 and 181 up take this branch. The level < 100 test below splits them
            // into the country quiz (37–54) and the word list (181 up).
            if (level >= 37 && level <= 54 || level >= 181) {
                if (level < 100) {
                    int nivel = -1, tipoPergunta = -1;
                    // Each pair of levels shares a setting: nivel = (level − 37) / 6 + 1 and
                    // tipoPergunta = ((level − 37) / 2) % 3 + 1. For level 46 that gives 9 / 6 + 1
                    // = 2 and 4 % 3 + 1 = 2.
                    if (level == 37) {
                        nivel = 1;
                        tipoPergunta = 1;
                    } else if (level == 38) {
                        nivel = 1;
                        tipoPergunta = 1;
                    } else if (level == 39) {
                        nivel = 1;
                        tipoPergunta = 2;
                    } else if (level == 40) {
                        nivel = 1;
                        tipoPergunta = 2;
                    } else if (level == 41) {
                        nivel = 1;
                        tipoPergunta = 3;
                    } else if (level == 42) {
                        nivel = 1;
                        tipoPergunta = 3;
                    } else if (level == 43) {
                        nivel = 2;
                        tipoPergunta = 1;
                    } else if (level == 44) {
                        nivel = 2;
                        tipoPergunta = 1;
                    } else if (level == 45) {
                        nivel = 2;
                        tipoPergunta = 2;
                    } else if (level == 46) {
                        nivel = 2;
                        tipoPergunta = 2;
                    } else if (level == 47) {
                        nivel = 2;
                        tipoPergunta = 3;
                    } else if (level == 48) {
                        nivel = 2;
                        tipoPergunta = 3;
                    } else if (level == 49) {
                        nivel = 3;
                        tipoPergunta = 1;
                    } else if (level == 50) {
                        nivel = 3;
                        tipoPergunta = 1;
                    } else if (level == 51) {
                        nivel = 3;
                        tipoPergunta = 2;
                    } else if (level == 52) {
                        nivel = 3;
                        tipoPergunta = 2;
                    } else if (level == 53) {
                        nivel = 3;
                        tipoPergunta = 3;
                    } else if (level == 54) {
                        nivel = 3;
                        tipoPergunta = 3;
                    }

                    // Once fewer than 10 countries remain, the pool is replaced with a fresh one
                    // for this nivel. Until then each drawn country stays out.
                    if (listPaises.size() < 10) {
                        listPaises = controlePaises.getPerguntas(nivel);

                    }

                    System.out.println("\n\n\nSize = " + listPaises.size());
                    // The asked country is removed before the wrong answers are drawn, so they
                    // come from other countries. A value equal to one already in the list is
                    // skipped by the contains test below.
                    PaisJogo paisSorteado = listPaises.get(new Random().nextInt(listPaises.size()));
                    listPaises.remove(paisSorteado);

                    perguntaSoreteada = new PerguntaJogo();
                    if (tipoPergunta == 1) {
                        perguntaSoreteada.setTexto("Qual é a capital?\n" + paisSorteado.getNome() + ":");
                    }
                    if (tipoPergunta == 2) {
                        perguntaSoreteada.setTexto("Qual é o idioma falado?\n" + paisSorteado.getNome() + ":");
                    }
                    if (tipoPergunta == 3) {
                        perguntaSoreteada.setTexto("Qual é moeda?\n" + paisSorteado.getNome() + ":");
                    }
                    // nextInt(3) + 1 yields 1, 2 or 3.
                    int indiceCorreta = new Random().nextInt(3) + 1;
                    perguntaSoreteada.setIndiceCorreta(indiceCorreta);

                    List<String> alternativas = new ArrayList<String>();
                    if (tipoPergunta == 1) {
                        alternativas.add(paisSorteado.capital);
                    }
                    if (tipoPergunta == 2) {
                        alternativas.add(paisSorteado.idioma);
                    }
                    if (tipoPergunta == 3) {
                        alternativas.add(paisSorteado.moeda);
                    }

                    // Keeps drawing random countries until four distinct values exist, the correct
                    // one at index 0.
                    while (alternativas.size() != 4) {
                        PaisJogo paisAlternativa = listPaises.get(new Random().nextInt(listPaises.size()));
                        String inserir = "";

                        if (tipoPergunta == 1) {
                            inserir = paisAlternativa.capital;
                        }
                        if (tipoPergunta == 2) {
                            inserir = paisAlternativa.idioma;
                        }
                        if (tipoPergunta == 3) {
                            inserir = paisAlternativa.moeda;
                        }

                        if (!alternativas.contains(inserir)) {
                            alternativas.add(inserir);
                        }
                    }

                    String[] strAlternativas = new String[4];
                    String[] alternativasOrdenadas = alternativas.toArray(strAlternativas);
                    // The correct value at index 0 goes to slot indiceCorreta, and the value at
                    // index indiceCorreta − 1 takes slot 1. For indiceCorreta 3, resposta3 gets
                    // the answer and resposta1 gets the third entry.
                    if (indiceCorreta == 1) {
                        perguntaSoreteada.setResposta1(alternativasOrdenadas[0]);
                        perguntaSoreteada.setResposta2(alternativasOrdenadas[1]);
                        perguntaSoreteada.setResposta3(alternativasOrdenadas[2]);
                        perguntaSoreteada.setResposta4(alternativasOrdenadas[3]);
                    }
                    if (indiceCorreta == 2) {
                        perguntaSoreteada.setResposta2(alternativasOrdenadas[0]);
                        perguntaSoreteada.setResposta1(alternativasOrdenadas[1]);
                        perguntaSoreteada.setResposta3(alternativasOrdenadas[2]);
                        perguntaSoreteada.setResposta4(alternativasOrdenadas[3]);
                    }
                    if (indiceCorreta == 3) {
                        perguntaSoreteada.setResposta3(alternativasOrdenadas[0]);
                        perguntaSoreteada.setResposta2(alternativasOrdenadas[1]);
                        perguntaSoreteada.setResposta1(alternativasOrdenadas[2]);
                        perguntaSoreteada.setResposta4(alternativasOrdenadas[3]);
                    }
                    if (indiceCorreta == 4) {
                        perguntaSoreteada.setResposta4(alternativasOrdenadas[0]);
                        perguntaSoreteada.setResposta2(alternativasOrdenadas[1]);
                        perguntaSoreteada.setResposta3(alternativasOrdenadas[2]);
                        perguntaSoreteada.setResposta1(alternativasOrdenadas[3]);
                    }

                    textPergunta.setText(perguntaSoreteada.getTexto());
                    textPergunta.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideright));
                    // The word to guess is the answer given by the question just built.
                    palavrasSorteada = perguntaSoreteada.getRespostaCerta();

                } else {
                    // The list index is level − 181, so level 190 reads list 9. A word already
                    // completed in this phase is redrawn.
                    do {
                        if (idiomaEscolhido == 0) {
                            palavrasSorteada = new ControleMatrizPalavras(level - 1 - 180).sortear();
                        }
                        if (idiomaEscolhido == 1) {
                            palavrasSorteada = new ControleMatrizPalavrasEspanhol(level - 1 - 180).sortear();
                        }
                        if (idiomaEscolhido == 2) {
                            palavrasSorteada = new ControleMatrizPalavrasPortugues(level - 1 - 180).sortear();
                        }
                        System.out.println("leveeeeeel        " + level);
                    } while (palavrasCompletadas.contains(palavrasSorteada));
                }
            } else {
                // Pools are refilled only when empty. Each round then draws one question at random
                // and removes it, so questions do not repeat until the pool runs out.
                if (level < 37 && perguntasLevel.isEmpty()) {
                    perguntasLevel = controlePerguntasAntigo.getPerguntas(level);
                }
                if (level > 54 && perguntasLevel.isEmpty()) {
                    if (level < 181) {
                        controlePerguntas = new ControlePerguntas(level);
                        perguntasLevel = controlePerguntas.getPerguntas();
                    }
                }
                System.out.println("\n\n\nSize = " + perguntasLevel.size());
                perguntaSoreteada = perguntasLevel.get(new Random().nextInt(perguntasLevel.size()));
                perguntasLevel.remove(perguntaSoreteada);

                palavrasSorteada = perguntaSoreteada.getRespostaCerta();

                textPergunta.setText(perguntaSoreteada.getTexto());
                textPergunta.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slideright));

                System.out.println("Respostaaaa " + palavrasSorteada);
            }
        }

        // Filled below with 26 keyboard letters and then 15 extra characters, matching the 41
        // bitmaps in imgLetras.
        listLetras = new ArrayList<String>();
        int cont = 0;
        // First pass: text keys holding the letters. They are stored in botoesLetras and are not
        // clickable themselves.
        for (int i = 0; i < letrasDisponiveis.length; i++) {
            String[] linha = letrasDisponiveis[i];
            for (int j = 0; j < linha.length; j++) {
                final String letra = linha[j];
                TextView button = new TextView(getContext());
                button.setBackgroundResource(R.drawable.bgdown);

                listLetras.add(letra);
                button.setText("" + letra);
                button.setTextSize(1f);
                button.setTextSize(LayoutUtils.getFonteEscalada(14));
                button.setTypeface(Typeface.DEFAULT_BOLD);
                button.setTextColor(Color.BLACK);
                button.setGravity(Gravity.CENTER);
                // Keys are 48 units square, and each row shifts right by 48 more than the one
                // above. For example M, row 2 and j = 6, lands at x = 96 + 288 = 384 and y = 96.
                if (i == 0) {
                    button.setLayoutParams(LayoutUtils.getRelativeLayout(48, 48, 0 + j * 48, 0 + i * 48));

                } else if (i == 1) {
                    button.setLayoutParams(LayoutUtils.getRelativeLayout(48, 48, 48 + j * 48, 0 + i * 48));
                } else {
                    button.setLayoutParams(LayoutUtils.getRelativeLayout(48, 48, 96 + j * 48, 0 + i * 48));
                }
                pnlBotoes.addView(button);
                botoesLetras[cont] = button;
                cont++;

            }
        }

        // Characters that can appear in a word but have no key. Their position here picks their
        // slot bitmap, for example Ç at index 40.
        listLetras.add("Ã");
        listLetras.add("Â");
        listLetras.add("Á");
        listLetras.add("À");
        listLetras.add("É");
        listLetras.add("Ê");
        listLetras.add("Í");
        listLetras.add("Õ");
        listLetras.add("Ô");
        listLetras.add("Ó");
        listLetras.add("Ú");
        listLetras.add(".");
        listLetras.add("-");
        listLetras.add("'");
        listLetras.add("Ç");

        int cont1 = 0;
        // Second pass: image keys at the same coordinates. They are added after the text keys, so
        // they sit on top and take the clicks.
        for (int i = 0; i < letrasDisponiveis.length; i++) {
            String[] linha = letrasDisponiveis[i];
            for (int j = 0; j < linha.length; j++) {
                TextView button = new TextView(getContext());
                button.setBackgroundDrawable(new BitmapDrawable((imgLetras.get(cont1))));
                if (i == 0) {
                    button.setLayoutParams(LayoutUtils.getRelativeLayout(48, 48, 0 + j * 48, 0 + i * 48));
                } else if (i == 1) {
                    button.setLayoutParams(LayoutUtils.getRelativeLayout(48, 48, 48 + j * 48, 0 + i * 48));
                } else {
                    button.setLayoutParams(LayoutUtils.getRelativeLayout(48, 48, 96 + j * 48, 0 + i * 48));
                }

                // Both passes count in the same order, so fCont links this image key to the text
                // key that carries its letter.
                final int fCont = cont1;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // In multiplayer only the guesser, on its turn, may press a key. The
                        // player who set the word gets a toast instead.
                        if (gamemode == IS_MULTIPLAYER) {
                            if (estouRespondendo) {
                                if (GameManager.getInstance().mMyTurn) {
                                    tratarClickTeclado(botoesLetras[fCont], button);
                                }
                            } else {
                                Toast toast = Toast.makeText(getContext(), "É a vez de seu oponente adivinhar.\nSerá que ele vai conseguir?", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                toast.show();
                            }
                        } else if (!rodadaEncerrada) {
                            tratarClickTeclado(botoesLetras[fCont], button);

                        }
                    }
                });

                pnlBotoes.addView(button);

                cont1++;
            }
        }
        // Draws the empty slots for the new word.
        atualizarAcertos(false);
        moedas.bringToFront();
    }

    /**
     * Scores one letter: button is the text key whose label gives the letter, letra is the image
     * key that was pressed. Nothing happens once the round is closed.
     */
    public void tratarClickTeclado(TextView button, TextView letra) {

        if (!rodadaEncerrada) {

            // The pressed image key stops taking clicks, so each letter is scored at most once per
            // round.
            letra.setClickable(false);
            letrasSelecionadas.add("" + button.getText());
            // Accents are mapped to base letters so a plain key matches them. For example AÇÃO
            // becomes ACAO, and pressing C is a hit.
            String temp = palavrasSorteada.toUpperCase().replace('Ã', 'A').replace('Õ', 'O').replace('Á', 'A').replace('É', 'E').replace('Í', 'I').replace('Ú', 'U').replace('À', 'A').replace('Â', 'A').replace('Ê', 'E').replace('È', 'E').replace('Ô', 'O').replace('Ü', 'U').replace('Ç', 'C').replace('Ó', 'O');
            if (temp.contains(button.getText())) {
                // A hit counts once per key, however many times the letter appears. In BANANA, A
                // adds 1 to acertos and 5 points.
                acertos++;
                pontos += 5;
                // A new player is made for each hit and released when its sound ends.
                MediaPlayer media = MediaPlayer.create(getContext(), R.raw.som1);
                media.setVolume(0.07f, 0.07f);
                media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });
                media.start();
                button.setBackgroundResource(R.drawable.bgup);
            } else {
                button.setBackgroundResource(R.drawable.bgover);
                erros++;
                pontos -= 10;
                // The sixth miss ends the round.
                if (erros == 6) {
                    if (gamemode == IS_MULTIPLAYER) {
                        // This must run before rodadaEncerrada is set, because atualizarAcertos
                        // does nothing once the flag is true. Passing true reveals the whole word
                        // in the slots.
                        atualizarAcertos(true);
                        rodadaEncerrada = true;

                        // After 2 seconds the check is repeated on the UI thread, so nothing is
                        // counted if a new round has reset erros in the meantime.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(2000);
                                } catch (InterruptedException ex) {
                                    Logger.getLogger(PnlImplementacaoTela.class.getName()).log(Level.SEVERE, null, ex);
                                }

                                ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (gamemode == IS_MULTIPLAYER && erros == 6) {
                                            vitoriasFace2++;

                                            textVitoriasFace2.setVisibility(View.VISIBLE);
                                            textVitoriasFace2.setText("" + vitoriasFace2);
                                            textVitoriasFace2.setAnimation(animation);

                                            final PnlMensagem pnlMensagem = PnlMensagem.getInstance(getContext());
                                            pnlMensagem.setDados(mIcon1, "=(\n\nQue pena!! Você errou!");
                                            // Tapping the message lets this player set the next
                                            // word, with 0 against 1 points, which tags the move
                                            // as ERROU.
                                            pnlMensagem.areaClicavel.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    instance.removeView(pnlMensagem);
                                                    definirQuemResponde(true, 0, 1);
                                                }
                                            });

                                            instance.removeView(pnlMensagem);
                                            instance.addView(pnlMensagem);
                                        }
                                    }
                                });

                            }
                        }.start();
                    } else {
                        // The first thread raises acabouTempo after 3 seconds. The second posts
                        // the reveal to the UI thread, where it runs after this click handler
                        // returns, so the atualizarAcertos(false) call below draws first and the
                        // revealed word then stays frozen.
                        new Thread() {
                            @Override
                            public void run() {
                                try {
                                    sleep(3000);
                                } catch (InterruptedException ex) {
                                    Logger.getLogger(PnlImplementacaoTela.class.getName()).log(Level.SEVERE, null, ex);
                                }
                                acabouTempo = true;
                            }
                        }.start();

                        new Thread() {
                            @Override
                            public void run() {

                                ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        atualizarAcertos(true);
                                        rodadaEncerrada = true;
                                    }
                                });
                            }
                        }.start();
                    }
                }
            }
            // In multiplayer, after the sixth miss, the flag is already set, so this call changes
            // nothing and the revealed word stays.
            atualizarAcertos(false);
        }
    }

    @Override
    public void renderizarImplementacaoFase() {
        textPergunta.setText("");
        rodadaEncerrada = false;
        totalAcertos = 0;
        palavrasCompletadas = new ArrayList<String>();

        progressBar.setVisibility(View.INVISIBLE);
        pnlBotoes.removeAllViews();
        pnlAcertos.removeAllViews();
        controlePerguntasAntigo = new ControlePerguntasAntigo();

        totalAcertos = 0;
        // Single-player default, replaced by a much larger limit in multiplayer.
        tempoMaximo = 120000;

        if (gamemode == IS_MULTIPLAYER) {
            totalAcertos = 0;
            tempoMaximo = 1200000000;
        } else {
            if (level < 37 || level > 54) {
                // The question pool is reloaded when the level changed even if it still holds
                // questions, and also when it is empty. Levels 37–54 use the country pool and 181
                // up the word lists instead.
                if (ultimoLevelJogado != level || perguntasLevel.isEmpty()) {
                    if (level < 37) {
                        perguntasLevel = controlePerguntasAntigo.getPerguntas(level);
                    } else if (level > 54 && level < 181) {
                        controlePerguntas = new ControlePerguntas(level);
                        perguntasLevel = controlePerguntas.getPerguntas();
                    }
                }

            }

            // A country pool drawn for another level is not this level's difficulty.
            if (ultimoLevelJogado != level) {
                listPaises.clear();
            }
            ultimoLevelJogado = level;
            // Value 2 makes the word-list branch of renderizarForca use
            // ControleMatrizPalavrasPortugues.
            idiomaEscolhido = 2;
            tempo = 0;
            renderizarForca();
        }

    }

    /**
     * Redraws the answer slots. It does nothing once rodadaEncerrada is set, which freezes the
     * revealed word on screen.
     */
    public void atualizarAcertos(boolean mostrarPalavra) {
        if (!rodadaEncerrada) {
            pnlAcertos.removeAllViews();
            int x = 0;
            boolean faltaLetra = false;
            // One slot per character, each 30 units wide at x = position × 30. A 10-character word
            // spans x from 0 to 270.
            for (char c : palavrasSorteada.toUpperCase().toCharArray()) {
                ImageView imgLetra = new ImageView(getContext());
                int larg = 30;
                if (LayoutUtils.is320x480()) {
                }
                imgLetra.setLayoutParams(LayoutUtils.getRelativeLayout(larg, 30, 0 + x * larg, 0 + 0));
                imgLetra.setBackgroundDrawable(new BitmapDrawable(bgDown));

                pnlAcertos.addView(imgLetra);
                // A space leaves a gap with no background. Hyphens, dots and apostrophes are
                // always shown, so they never need guessing.
                if (c == ' ' || c == '-' || c == '.' || c == '\'') {
                    if (c == ' ') {
                        imgLetra.setBackgroundDrawable(null);
                    } else {
                        imgLetra.setImageBitmap(imgLetras.get(listLetras.indexOf("" + c)));
                    }
                } else {
                    String letra = ("" + c);
                    // The base letter decides whether the slot is found. The image drawn is that
                    // of the original character, so Ã shows its accented bitmap once A is chosen.
                    letra = letra.toUpperCase().replace('Ã', 'A').replace('Õ', 'O').replace('Á', 'A').replace('É', 'E').replace('Í', 'I').replace('Ú', 'U').replace('À', 'A').replace('Â', 'A').replace('Ê', 'E').replace('È', 'E').replace('Ô', 'O').replace('Ü', 'U').replace('Ç', 'C').replace('Ó', 'O');
                    if (letrasSelecionadas.contains(letra)) {
                        System.out.println("palavraSorteada  = " + palavrasSorteada);
                        System.out.println("c = " + c);
                        imgLetra.setImageBitmap(imgLetras.get(listLetras.indexOf("" + c)));
                    } else {
                        faltaLetra = true;
                    }
                }

                // The reveal draws every character but leaves faltaLetra untouched, so a revealed,
                // unguessed word does not count as completed.
                if (mostrarPalavra) {
                    if (c == ' ') {
                        imgLetra.setBackgroundDrawable(null);

                    } else {
                        imgLetra.setImageBitmap(imgLetras.get(listLetras.indexOf("" + c)));
                    }
                }
                x++;

            }
            // Reached when every letter slot is found. A word with no letters, such as an empty
            // one, gets no slots and counts as complete at once.
            if (!faltaLetra) {
                palavrasCompletadas.add(palavrasSorteada);
                totalAcertos++;
                // Closing the round here freezes the slots and blocks further keys until the next
                // round resets the flag.
                rodadaEncerrada = true;
                if (gamemode == IS_MULTIPLAYER) {
                    // After 2 seconds the UI thread adds a win for this player and shows a
                    // message.
                    new Thread() {
                        @Override
                        public void run() {
                            try {
                                sleep(2000);
                            } catch (InterruptedException ex) {
                                Logger.getLogger(PnlImplementacaoTela.class.getName()).log(Level.SEVERE, null, ex);
                            }

                            ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    vitoriasFace1++;

                                    textVitoriasFace1.setVisibility(View.VISIBLE);
                                    textVitoriasFace1.setText("" + vitoriasFace1);
                                    textVitoriasFace1.setAnimation(animation);
                                    final PnlMensagem pnlMensagem = PnlMensagem.getInstance(getContext());
                                    pnlMensagem.setDados(mIcon1, "=)\n\nParabéns!! Você acertou a palavra!!");
                                    pnlMensagem.areaClicavel.setOnClickListener(new OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            instance.removeView(pnlMensagem);
                                            // With 1 against 0 points the move sent next is tagged
                                            // ACERTOU.
                                            definirQuemResponde(true, 1, 0);
                                        }
                                    });

                                    instance.removeView(pnlMensagem);
                                    instance.addView(pnlMensagem);

                                }
                            });

                        }
                    }.start();

                } else if (totalAcertos == 5) {
                        completou = true;
                    } else {
                        // Posting to the UI thread makes the next round start after this call and
                        // the click handler have returned.
                        new Thread() {
                            @Override
                            public void run() {
                                ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        renderizarForca();
                                    }
                                });
                            }
                        }.start();
                    }

                    textPontos.setText(totalAcertos + " / 5");
                }
                // As imagens do boneco e do professor são recursos com ids consecutivos
                if (erros > 0) {
                    boneco.setBackgroundResource(R.drawable.boneco1 + (erros - 1));
                } else {
                    boneco.setBackgroundDrawable(null);
            
                    boneco.setImageBitmap(null);
                }
                professor.setBackgroundResource(R.drawable.professor0 + erros);
            }
        }

        @Override
        public void atualizarTempo(int tempo) {

        }

        @Override
        public void habilitarBotoes(boolean habilitar) {

        }

        @Override
        public void drawMoveMultiplayer(String mensagem) {
            if (mensagem.startsWith("PALAVRA=")) {
                estouRespondendo = true;
                vitoriasFace1 = 0;
                vitoriasFace2 = 0;
                // The -1 limit keeps empty trailing fields, so an empty hint still yields index 1.
                String[] palavraEdica = mensagem.replace("PALAVRA=", "").split("\\|", -1);
                // The word is set before renderizarForca, which picks no word in multiplayer. The
                // hint is set after it, because renderizarForca clears textPergunta, and the
                // message below after it, because renderizarForca drops any message shown.
                palavrasSorteada = palavraEdica[0].toUpperCase();
                renderizarForca();

                if (palavraEdica.length >= 3) {
                    try {
                        final PnlMensagem pnlMensagem = PnlMensagem.getInstance(getContext());

                        String smile;
                        // Field 2 tells how the sender did on the word before. Its lowered text is
                        // also shown in the message.
                        if (palavraEdica[2].toLowerCase().equals("errou")) {
                            smile = "=(";
                        } else {
                            smile = "=)";
                        }
                        pnlMensagem.setDados(mIcon2, smile + "\n" + GameManager.getInstance().getOponenteName(mMatch) + " " + palavraEdica[2].toLowerCase() + " a palavra!\n\nAgora é sua vez!!!");
                        pnlMensagem.areaClicavel.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                instance.removeView(pnlMensagem);

                            }
                        });

                        instance.removeView(pnlMensagem);

                        instance.addView(pnlMensagem);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Fields 3 to 6 are written from the sender's side, so counts are swapped
                        // unless the id matches this player. If the sender had 3 wins and this
                        // player 1, this player reads 1 for itself and 3 for the opponent. A short
                        // message leaves both counters at the zero set above.
                        String id = palavraEdica[3];
                        int vitorias1 = Integer.parseInt(palavraEdica[4]);
                        int vitorias2 = Integer.parseInt(palavraEdica[6]);

                        if (GameManager.getInstance().getMyProfile().getParticipantId().equals(id)) {
                            vitoriasFace1 = vitorias1;
                            vitoriasFace2 = vitorias2;

                        } else {
                            vitoriasFace1 = vitorias2;
                            vitoriasFace2 = vitorias1;

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The hint is shown in the question area after renderizarForca has cleared it.
                textPergunta.setText("" + palavraEdica[1].toUpperCase());

                textVitoriasFace2.setVisibility(View.VISIBLE);
                textVitoriasFace2.setText("" + vitoriasFace2);
                textVitoriasFace2.setAnimation(animation);

                textVitoriasFace1.setVisibility(View.VISIBLE);
                textVitoriasFace1.setText("" + vitoriasFace1);
                textVitoriasFace1.setAnimation(animation);
            }
            if (mensagem.equals("PERGUNTA")) {
                // This player sets the word, and no ACERTOU or ERROU tag goes with it.
                definirQuemResponde(true, 0, 0);
            }
        }

        /**
         * Clears the round and the word, then either shows a waiting text (pergunta false) or asks
         * this player for a word. The two point values only choose the tag of the move sent: 1
         * against 0 gives ACERTOU, 0 against 1 gives ERROU, and equal values send no tag.
         */
        public void definirQuemResponde(boolean pergunta, final int meusPontos, final int pontosOponetente) {
            if (gamemode == IS_MULTIPLAYER) {
                acertosNecessarios = 9999;
                tempoMaximo = 999999999;
            }
            acertos = 0;
            erros = 0;
            progressBar.setVisibility(View.VISIBLE);
            pnlAcertos.removeAllViews();
            letrasSelecionadas.clear();
            acertosImagens.clear();
            pnlBotoes.removeAllViews();
            textPergunta.setText("");
            palavrasSorteada = "";
            System.out.println("*****  Init Board");
            // The text is set on the UI thread, so this path may be called from another thread.
            if (!pergunta) {
                ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        textPergunta.setText("Aguarde... Seu oponente está definindo a palavra a ser adivinhada.");

                    }
                });
            } else {
                pedirPalavraEdica(meusPontos, pontosOponetente);
            }
        }

        /**
         * Asks for the word and then the hint in two dialogs, sends them as one PALAVRA= move and
         * shows this player's own board. Cancelling either dialog returns to the multiplayer
         * screen.
         */
        public void pedirPalavraEdica(final int meusPontos, final int pontosOponetente) {
            inputPergunta = new EditText(getContext());
            inputDica = new EditText(getContext());

            // Aceita apenas letras (inclusive acentuadas) e espaços
            InputFilter filter = new InputFilter() {

                // An inserted chunk is dropped whole if any of its characters is outside the
                // class. Only the word box gets this filter; the hint box is unfiltered.
                public CharSequence filter(CharSequence src, int start,
                        int end, Spanned dst, int dstart, int dend) {
                    if (!src.equals("") && !src.toString().matches("[a-zA-Z ÇçáéíóúÁÉÍÓÚâêôÂÊÔãõÃÕ]+")) {
                        return "";
                    }
                    return src;

                }

            };

            inputPergunta.setFilters(new InputFilter[]{filter});

            ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    new AlertDialog.Builder(ApplicationContext.getInstance().getActivityPrincipal()).setOnCancelListener(new OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialogo) {
                            LayoutUtils.showScreen(PnlMultiplayer.getInstance(getContext()));
                        }
                    }).setTitle("Jogo da Forca").setMessage("Digite uma palavra para " + GameManager.getInstance().getOponenteName(mMatch) + " descobrir\n").setView(inputPergunta).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {

                            // Newlines become spaces, so a multi-line entry becomes one line, and
                            // spaces count toward the length limit below.
                            String edica = inputPergunta.getText().toString().replace("\n", " ");
                            if (edica != null && edica.trim().length() >= 0) {

                                estouRespondendo = false;
                                palavrasSorteada = edica;
                                // After newlines become spaces, the word must be at most 14
                                // characters, spaces included, and more than 2 once the spaces at
                                // its ends are dropped.
                                if (palavrasSorteada.trim().length() > 2 && palavrasSorteada.length() <= 14) {
                                    ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            new AlertDialog.Builder(ApplicationContext.getInstance().getActivityPrincipal()).setOnCancelListener(new OnCancelListener() {

                                                @Override
                                                public void onCancel(DialogInterface dialogo) {
                                                    LayoutUtils.showScreen(PnlMultiplayer.getInstance(getContext()));
                                                }
                                            }).setTitle("Jogo da Forca").setMessage("Dê uma dica\n").setView(inputDica).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int whichButton) {
                                                    // A pipe would split the move into extra fields on
                                                    // the other side, so it becomes a slash.
                                                    String dica = inputDica.getText().toString().replace("\n", " ").replace("|", "/");
                                                    textPergunta.setText("" + dica);

                                                    // The tag describes this player's last round, so the
                                                    // receiver can say whether the opponent guessed it.
                                                    if (meusPontos > pontosOponetente) {
                                                        GameManager.getInstance().handleMyMove("PALAVRA=" + palavrasSorteada + "|" + dica + "|ACERTOU|" + GameManager.getInstance().getMyProfile().getParticipantId() + "|" + vitoriasFace1 + "|" + GameManager.getInstance().getOponente(mMatch).getParticipantId() + "|" + vitoriasFace2, meusPontos, pontosOponetente);

                                                    } else if (meusPontos < pontosOponetente) {
                                                        GameManager.getInstance().handleMyMove("PALAVRA=" + palavrasSorteada + "|" + dica + "|ERROU|" + GameManager.getInstance().getMyProfile().getParticipantId() + "|" + vitoriasFace1 + "|" + GameManager.getInstance().getOponente(mMatch).getParticipantId() + "|" + vitoriasFace2, meusPontos, pontosOponetente);

                                                    } else {

                                                        GameManager.getInstance().handleMyMove("PALAVRA=" + palavrasSorteada + "|" + dica, meusPontos, pontosOponetente);
                                                    }
                                                    // This player is now the one who set the word, so
                                                    // its keys show the turn toast instead of scoring.
                                                    estouRespondendo = false;
                                                    ApplicationContext.getInstance().getActivityPrincipal().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // palavrasSorteada already holds the sent word, and
                                                            // multiplayer mode picks no word, so the board shows
                                                            // that word's slots.
                                                            renderizarForca();
                                                            final PnlMensagem pnlMensagem = PnlMensagem.getInstance(getContext());
                                                            pnlMensagem.setDados(mIcon1, "Pergunta enviada!\n\nSerá que " + GameManager.getInstance().getOponenteName(mMatch) + " vai adivinhar?");
                                                            pnlMensagem.areaClicavel.setOnClickListener(new OnClickListener() {
                                                                @Override
                                                                public void onClick(View view) {
                                                                    instance.removeView(pnlMensagem);
                                                                    LayoutUtils.showScreen(PnlMultiplayer.getInstance(getContext()));
                                                                }
                                                            });

                                                            instance.removeView(pnlMensagem);
                                                            instance.addView(pnlMensagem);
                                                        }
                                                    });
                                                }
                                            }).show();
                                        }
                                    });

                                } else {
                                    String msgErro = "";
                                    // For example, "  ab  " trims to 2 characters and gets the
                                    // first message, and 15 characters get the second.
                                    if (palavrasSorteada.trim().length() <= 2) {
                                        msgErro = "Informe uma palavra com mais de 2 letras";
                                    } else if (palavrasSorteada.length() > 14) {
                                        msgErro = "Informe uma palavra de no máximo 14 letras";
                                    }
                                    Toast toast = Toast.makeText(getContext(), msgErro, Toast.LENGTH_LONG);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.show();
                                    // Asks again with fresh input boxes, keeping the same point
                                    // values.
                                    pedirPalavraEdica(meusPontos, pontosOponetente);
                                }
                            }
                        }
                    }).show();
                }
            });
        }

        @Override
        public void initBoard() {
            super.initBoard();
        }
    }
