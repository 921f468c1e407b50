/*
 * Builds the question list for one level at construction from an asset chosen by
 * ApplicationContext's language. It skips the header and splits each line on ';' into id, text,
 * four answers, correct index and level. A line is kept only if its text and correct answer pass
 * the length and digit checks. getPerguntas returns a copy of the kept questions.
 */
package com.ralvavia.forca2;

import com.ralvavia.gamemaker.ApplicationContext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipInputStream;

public class ControlePerguntas {

    List<PerguntaJogo> listaTodasPerguntas = new ArrayList();

    public ControlePerguntas(int nivelEscolhido) {

        listaTodasPerguntas = new ArrayList();

        BufferedReader bufRdr = null;

        try {

            InputStream input = null;

            try {
                // For "PT", the asset name comes from the level, so level 2 opens "2.gtl", which
                // is read as a zip. "EN" reads perguntasen.csv for every level. Any other language
                // leaves input null, the reader below fails, the outer catch logs it, and the list
                // stays empty.
                if (ApplicationContext.getInstance().getIdioma().equals("PT")) {
                    InputStream inputzip = ApplicationContext.getInstance().getActivityPrincipal().getAssets().open(nivelEscolhido + ".gtl");
                    ZipInputStream zis = new ZipInputStream(inputzip);
                    // Moves the stream to the start of the first zip entry, so only that entry's
                    // data is read. Without this call the stream yields no data.
                    zis.getNextEntry();
                    input = zis;
                }
                if (ApplicationContext.getInstance().getIdioma().equals("EN")) {
                    input = ApplicationContext.getInstance().getActivityPrincipal().getAssets().open("perguntasen.csv");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            bufRdr = new BufferedReader(new InputStreamReader(input));

            // skip the header line
            bufRdr.readLine();

            String line = null;

            while ((line = bufRdr.readLine()) != null) {

                // Each line has its own try, so a malformed line is logged and skipped and reading
                // goes on with the next one.
                try {
                    StringTokenizer st = new StringTokenizer(line, ";");

                    PerguntaJogo pj = new PerguntaJogo();
                    pj.setId(Integer.parseInt(st.nextToken()));
                    pj.setTexto(st.nextToken());

                    pj.setResposta1(st.nextToken());
                    pj.setResposta2(st.nextToken());
                    pj.setResposta3(st.nextToken());
                    pj.setResposta4(st.nextToken());

                    // The correct index is stored as read, and getRespostaCerta below depends on
                    // it.
                    int index = Integer.parseInt(st.nextToken());
                    pj.setIndiceCorreta(index);

                    String nivel = st.nextToken();
                    // the level field must be numeric, otherwise the line is rejected
                    Integer.parseInt(nivel);

                    // Keeps a question only if its text is shorter than 56 characters and its
                    // correct answer is 3 to 15 characters long with no digit. For example,
                    // "Paris" passes, while "Oi" is too short and "1822" contains digits.
                    if (pj.getTexto().length() < 56 && pj.getRespostaCerta().length() > 2 && pj.getRespostaCerta().length() < 16
                            && pj.getRespostaCerta().contains("0") == false
                            && pj.getRespostaCerta().contains("1") == false
                            && pj.getRespostaCerta().contains("2") == false
                            && pj.getRespostaCerta().contains("3") == false
                            && pj.getRespostaCerta().contains("4") == false
                            && pj.getRespostaCerta().contains("5") == false
                            && pj.getRespostaCerta().contains("6") == false
                            && pj.getRespostaCerta().contains("7") == false
                            && pj.getRespostaCerta().contains("8") == false
                            && pj.getRespostaCerta().contains("9") == false) {
                        listaTodasPerguntas.add(pj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.getLogger(ControlePerguntas.class.getName()).log(Level.SEVERE, null, e);
                }

            }
            // If an exception skips this close, the finally block below closes the reader instead.
            try {
                bufRdr.close();
            } catch (IOException ex) {
                Logger.getLogger(ControlePerguntas.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getLogger(ControlePerguntas.class.getName()).log(Level.SEVERE, null, e);
        } finally {
            try {
                if (bufRdr != null) {
                    bufRdr.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(ControlePerguntas.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Returns a fresh list on each call, so callers can shuffle or remove items without affecting
     * the stored questions, though the PerguntaJogo objects are shared.
     */
    public List<PerguntaJogo> getPerguntas() {
        return new ArrayList(listaTodasPerguntas);
    }
}
