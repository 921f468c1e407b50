/*
 * Data holder for one question with four answer slots, filled through setters; getRespostaCerta
 * picks the right answer out of the slots.
 */
package com.ralvavia.forca2;

/**
 * One quiz question with four answers. indiceCorreta (1 to 4) is the slot of the right answer.
 */
public class PerguntaJogo {

    int id;
    String texto;
    String resposta1;
    String resposta2;
    String resposta3;
    String resposta4;
    int indiceCorreta;

    public void setId(int id) {
        this.id = id;
    }

    public String getTexto() {
        return texto;
    }

    public void setTexto(String texto) {
        this.texto = texto;
    }

    public void setResposta1(String resposta1) {
        this.resposta1 = resposta1;
    }

    public void setResposta2(String resposta2) {
        this.resposta2 = resposta2;
    }

    public void setResposta3(String resposta3) {
        this.resposta3 = resposta3;
    }

    public void setResposta4(String resposta4) {
        this.resposta4 = resposta4;
    }

    public void setIndiceCorreta(int indiceCorreta) {
        this.indiceCorreta = indiceCorreta;
    }

    /**
     * The answer in slot indiceCorreta.
     */
    public String getRespostaCerta() {
        String[] respostas = {resposta1, resposta2, resposta3, resposta4};
        // indiceCorreta is 1-based: 3 gives resposta3 at array index 2. A value outside 1 to 4
        // throws ArrayIndexOutOfBoundsException, and a slot never set gives null.
        return respostas[indiceCorreta - 1];
    }
}
