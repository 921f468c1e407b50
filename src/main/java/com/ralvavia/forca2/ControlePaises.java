/*
 * Loads country records from the paises.csv asset at construction and splits them by difficulty
 * into three lists. It skips the header, cuts each line on ';' into id, name, capital, currency,
 * language and level, and adds a PaisJogo to the list matching level 1, 2 or 3. getPerguntas then
 * hands out a copy of one list.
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

public class ControlePaises {

    List<PaisJogo> listaPaisesFacil = new ArrayList();

    List<PaisJogo> listaPaisesMedio = new ArrayList();

    List<PaisJogo> listaPaisesDificil = new ArrayList();

    public ControlePaises() {

        BufferedReader bufRdr = null;

        try {

            InputStream input = null;

            try {
                // If opening fails, the exception is only printed and input stays null. Building
                // the InputStreamReader below then throws, the outer catch logs it, and all three
                // lists stay empty.
                input = ApplicationContext.getInstance().getActivityPrincipal().getAssets().open("paises.csv");
            } catch (Exception e) {
                e.printStackTrace();
            }

            bufRdr = new BufferedReader(new InputStreamReader(input));

            try {
                // skip the header line
                bufRdr.readLine();

                String line = null;

                while ((line = bufRdr.readLine()) != null) {
                    // StringTokenizer skips empty fields, so in a row like "5;;Lima;..." the name
                    // becomes "Lima" and every later field shifts left.
                    StringTokenizer st = new StringTokenizer(line, ";");

                    PaisJogo pj = new PaisJogo();
                    
                    // A missing field throws NoSuchElementException, and a non-numeric id or level
                    // throws NumberFormatException. Neither is caught by the IOException handler,
                    // so reading stops at that row and the rows already added are kept.
                    pj.setId(Integer.parseInt(st.nextToken()));
                    pj.setNome(st.nextToken());
                    pj.setCapital(st.nextToken());
                    pj.setMoeda(st.nextToken());
                    pj.setIdioma(st.nextToken());

                    // Rows with a level other than 1, 2 or 3 are parsed but placed in no list.
                    int nivel = Integer.parseInt(st.nextToken());

                    if (nivel == 1) {
                        listaPaisesFacil.add(pj);
                    }
                    if (nivel == 2) {
                        listaPaisesMedio.add(pj);

                    }
                    if (nivel == 3) {
                        listaPaisesDificil.add(pj);
                    }
                }
            } catch (IOException ex) {
                ex.printStackTrace();
                Logger.getLogger(ControlePaises.class.getName()).log(Level.SEVERE, null, ex);
            }
            try {
                bufRdr.close();
            } catch (IOException ex) {
                Logger.getLogger(ControlePaises.class.getName()).log(Level.SEVERE, null, ex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getLogger(ControlePaises.class.getName()).log(Level.SEVERE, null, e);
        } finally {
            // Closes the reader on paths where an exception skipped the close above.
            try {
                if (bufRdr != null) {
                    bufRdr.close();
                }
            } catch (IOException ex) {
                Logger.getLogger(ControlePaises.class.getName()).log(Level.SEVERE, null, ex);
            }
        }

    }

    /**
     * Returns a new list on each call, so callers can reorder or remove entries without changing
     * the stored lists, though the PaisJogo objects are shared. Any level other than 1 to 3
     * returns null.
     */
    public List<PaisJogo> getPerguntas(int nivel) {
        if (nivel == 1) {
            return new ArrayList(listaPaisesFacil);
        }
        if (nivel == 2) {
            return new ArrayList(listaPaisesMedio);
        }

        if (nivel == 3) {
            return new ArrayList(listaPaisesDificil);
        }
        return null;
    }
}
