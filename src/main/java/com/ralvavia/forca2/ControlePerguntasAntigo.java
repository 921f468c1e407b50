/*
 * Loads the quiz questions of one level from the perguntas.csv asset, opened again on every call
 * through the main activity that ApplicationContext holds. The header line is skipped. Each later
 * line is split on ';' and kept only when it has exactly eight fields and its last field equals
 * the requested level.
 */
package com.ralvavia.forca2;

import com.ralvavia.gamemaker.ApplicationContext;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Questions of levels 1 to 36, read from the perguntas.csv asset in ControlePerguntas' line
 * format: a header, then id;texto;four answers;indiceCorreta;nivel.
 */
public class ControlePerguntasAntigo {

    /**
     * Returns a new list with the questions whose nivel is the given level.
     */
    public List<PerguntaJogo> getPerguntas(int nivel) {
        List<PerguntaJogo> perguntas = new ArrayList<PerguntaJogo>();
        // try-with-resources closes the reader on every path. Any failure, such as a missing asset
        // or a bad number, is logged, and the questions read so far are returned; the caller gets
        // a partial or empty list, never an exception.
        try (BufferedReader bufRdr = new BufferedReader(new InputStreamReader(
                ApplicationContext.getInstance().getActivityPrincipal().getAssets().open("perguntas.csv"), "UTF-8"))) {
            // skip the header line
            bufRdr.readLine();
            String line;
            while ((line = bufRdr.readLine()) != null) {
                String[] campos = line.split(";");
                // Lines with another field count are skipped silently; a question text that
                // contains ';' gives nine fields. Only the level field is trimmed, so id and
                // indiceCorreta must be bare numbers, or parsing ends the read.
                if (campos.length == 8 && Integer.parseInt(campos[7].trim()) == nivel) {
                    PerguntaJogo pj = new PerguntaJogo();
                    pj.setId(Integer.parseInt(campos[0]));
                    pj.setTexto(campos[1]);
                    pj.setResposta1(campos[2]);
                    pj.setResposta2(campos[3]);
                    pj.setResposta3(campos[4]);
                    pj.setResposta4(campos[5]);
                    pj.setIndiceCorreta(Integer.parseInt(campos[6]));
                    perguntas.add(pj);
                }
            }
        } catch (Exception e) {
            Logger.getLogger(ControlePerguntasAntigo.class.getName()).log(Level.SEVERE, null, e);
        }
        return perguntas;
    }
}
