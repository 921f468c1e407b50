/*
 * Holds one fixed Portuguese word list chosen by the fase given to the constructor, and serves
 * random uppercase words from it. sortear draws from palavrasDisponiveis. If the draw throws,
 * sortear shows the start panel obtained through ApplicationContext and returns an empty string.
 * indexOf finds a word's position by an exact, case-sensitive comparison.
 */
package com.ralvavia.forca2;

import com.ralvavia.gamemaker.ApplicationContext;
import com.ralvavia.gamemaker.PnlTelaInicial;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ControleMatrizPalavrasPortugues {

    /**
     * Remains an empty array when fase matches none of the values 0 to 8, which is the case that
     * makes sortear's draw fail.
     */
    String[] palavrasDisponiveis = new String[]{};
    List<String> palavrasInseridas = new ArrayList();
    List<Integer> indexSorteados = new ArrayList();

    /**
     * The nine ifs are independent, but a single fase value can satisfy at most one of them.
     */
    public ControleMatrizPalavrasPortugues(int fase) {

        if (fase == 0) {
            // "vermelho" is lowercase and the rest start with a capital, but sortear returns every
            // entry fully uppercased.
            palavrasDisponiveis = new String[]{
                "vermelho",
                "Laranja",
                "Amarelo",
                "Verde",
                "Azul",
                "Violeta",
                "Roxo",
                "Rosa",
                "Prata",
                "Dourado",
                "Bege",
                "Marrom",
                "Cinza",
                "Preto",
                "Branco"

            };
        }

        if (fase == 1) {
            // "maçã" at position 3 and "Maçã" at position 6 are both drawn as "MAÇÃ", giving that
            // word a chance of 2 in 14. indexOf still treats them as different entries.
            palavrasDisponiveis = new String[]{
                "Banana",
                "Melancia",
                "laranja",
                "maçã",
                "framboesa",
                "ACEROLA",
                "Maçã",
                "tangerina",
                "morango",
                "pera",
                "uva",
                "Cereja",
                "Limão",
                "Pêssego"
            };
        }

        if (fase == 2) {
            palavrasDisponiveis = new String[]{
                "Macaco",
                "Leão",
                "Crocodilo",
                "Sapo",
                "Panda",
                "Girafa",
                "Rinoceronte",
                "Elefante",
                "Gorila",
                "Tigre",
                "Leopardo",
                "Guaxinim",
                "Coelho",
                "Pato",
                "Hipopótamo"
            };
        }

        if (fase == 3) {
            palavrasDisponiveis = new String[]{
                "Leite",
                "Suco",
                "Água",
                "Chá",
                "Café",
                "Vinho",
                "Cerveja",
                "Coquetel",
                "Limonada",
                "Refrigerante",
                "Whisky",
                "Vodka",
                "Tequila",
                "Milk shake"
            };
        }

        if (fase == 4) {
            // "Carne" is stored at positions 0 and 7, and indexOf("Carne") returns 0.
            palavrasDisponiveis = new String[]{
                "Carne",
                "Café da manhã",
                "Ovo",
                "Açúcar",
                "Arroz",
                "Pimenta",
                "Mel",
                "Carne",
                "Pão",
                "Milho",
                "Sal",
                "Sorvete",
                "Espaguete",
                "Pizza",
                "Hamburguer",
                "Sanduich",
                "Cachorro-quente",
                "Feijão",
                "Churrasco",
                "Vegetais",
                "Grelhado",
                "Queijo",
                "Sobremesa",
                "Panqueca",
                "Mostarda",
                "Iogurte"
            };
        }

        if (fase == 5) {
            palavrasDisponiveis = new String[]{
                "Triciclo",
                "Bicicleta",
                "Barco",
                "Ônibus",
                "Carro",
                "Helicóptero",
                "Motocicleta",
                "Navio",
                "Submarino",
                "Táxi",
                "Trem",
                "Van",
                "Ciclomotor",
                "Caminhão"
            };
        }

        if (fase == 6) {
            // "Futebol" fills positions 0 and 1, so it is drawn with a chance of 2 in 22.
            palavrasDisponiveis = new String[]{
                "Futebol",
                "Futebol",
                "Bicicleta",
                "sinuca",
                "Boxe",
                "Baseball",
                "Basquete",
                "Vôlei",
                "Xadrez",
                "Escalada",
                "Mergulho",
                "Handball",
                "Surfar",
                "Nadando",
                "Motocross",
                "Atletismo",
                "Caiaque",
                "Navegar",
                "Polo",
                "Esqui",
                "Hockey",
                "Rugby"
            };
        }

        if (fase == 7) {
            // With 36 entries, nextInt(36) picks positions 0 to 35.
            palavrasDisponiveis = new String[]{
                "Estados Unidos",
                "China",
                "Grã-Bretanha",
                "Russa",
                "Coreia do Sul",
                "Alemanha",
                "França",
                "Itália",
                "Hungria",
                "Austrália",
                "Japão",
                "Cazaquistão",
                "Países Baixos",
                "Ucrânia",
                "Nova Zelândia",
                "Cuba",
                "Irã",
                "Jamaica",
                "República Checa",
                "Coreia do Norte",
                "Espanha",
                "Brasil",
                "África do Sul",
                "Etiópia",
                "Croácia",
                "Belarus",
                "Roménia",
                "Quênia",
                "Dinamarca",
                "Polônia",
                "Azerbaijão",
                "Turquia",
                "Suíça",
                "Lituânia",
                "Noruega",
                "Canadá"
            };
        }
        if (fase == 8) {
            palavrasDisponiveis = new String[]{
                "Contador",
                "Padeiro",
                "Barbeiro",
                "Construtor",
                "Açougueiro",
                "Barman",
                "Carpinteiro",
                "Caixa",
                "Chef",
                "Limpo",
                "Dentista",
                "Doutor",
                "Eletricista",
                "Engenheiro",
                "Peixeiro",
                "Cabeleireiro",
                "Juiz",
                "Advogado",
                "Enfermeira",
                "Oculista",
                "Pintor",
                "Fotógrafo",
                "Encanador",
                "Polícia",
                "Porteiro",
                "Recepcionista",
                "Repórter",
                "Cientista",
                "Secretário",
                "Professor",
                "Alfaiate",
                "Veterinário",
                "Garçom",
                "Soldador"
            };
        }
    }

    /**
     * Unlike a bare draw, any exception here is caught, so callers always get a String back. When
     * it is the empty string, the draw failed and the start panel has been shown.
     */
    public String sortear() {
        // This empty default is what the method returns when the draw below throws.
        String palavraSorteada = "";

        try {
            // A fresh Random picks a uniformly random position; for fase 3, nextInt(14) gives 0 to
            // 13, and position 4 yields "CAFÉ".
            palavraSorteada = palavrasDisponiveis[new Random().nextInt(palavrasDisponiveis.length)].toUpperCase();
        } catch (Exception e) {
            // Reached when, for example, an unknown fase left the array empty and nextInt(0)
            // threw. The PnlTelaInicial instance is looked up with the main activity held by
            // ApplicationContext, and show is called on it.
            PnlTelaInicial pnlTelaInicial = PnlTelaInicial.getInstance(ApplicationContext.getInstance().getActivityPrincipal());
            pnlTelaInicial.show();
        }
        return palavraSorteada;
    }

    /**
     * Returns the first position whose entry equals the argument exactly, or -1. A drawn word like
     * "BANANA" returns -1 because the list stores "Banana".
     */
    public int indexOf(String palavra) {
        int index = -1;
        for (int i = 0; i < palavrasDisponiveis.length; i++) {
            if (palavrasDisponiveis[i].equals(palavra)) {
                index = i;
                break;
            }
        }
        return index;
    }

}
