/*
 * Data holder for one country: name, capital, currency and language, filled through setters; the
 * package-private fields are read directly by code in the same package.
 */
package com.ralvavia.forca2;

/**
 * One country of paises.csv. PnlImplementacaoTela reads capital, moeda and idioma directly.
 */
public class PaisJogo {

    int id;
    String nome;
    String capital;
    String moeda;
    String idioma;

    public void setId(int id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public void setCapital(String capital) {
        this.capital = capital;
    }

    public void setMoeda(String moeda) {
        this.moeda = moeda;
    }

    public void setIdioma(String idioma) {
        this.idioma = idioma;
    }
}
