/*
 * Holds one fixed word list, mostly Spanish with some English entries, chosen by the fase given to
 * the constructor, and serves random words from it. The constructor assigns palavrasDisponiveis
 * once. sortear returns a random entry in uppercase, and indexOf looks up an exact, case-sensitive
 * position. A fase outside 0 to 8 leaves the array empty, so sortear throws and indexOf returns
 * -1.
 */
package com.ralvavia.forca2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ControleMatrizPalavrasEspanhol {

    /**
     * Stays empty unless one of the fase branches below replaces it.
     */
    String[] palavrasDisponiveis = new String[]{};
    List<String> palavrasInseridas = new ArrayList();
    List<Integer> indexSorteados = new ArrayList();

    /**
     * Only one of the nine separate ifs can match a given fase, so the last assignment is the only
     * one.
     */
    public ControleMatrizPalavrasEspanhol(int fase) {

        if (fase == 0) {
            // "Blanco" is stored at positions 11 and 14, so it is drawn with a chance of 2 in 15,
            // and indexOf("Blanco") returns 11. "rojo" is lowercase while the others start with a
            // capital letter, and sortear makes all of them uppercase.
            palavrasDisponiveis = new String[]{
                "rojo",
                "Naranja",
                "Amarillo",
                "Verde",
                "Azul",
                "Violeta",
                "Purpura",
                "Rosa",
                "Plata",
                "Oro",
                "Beige",
                "Blanco",
                "Gris",
                "Negro",
                "Blanco"

            };
        }

        if (fase == 1) {
            // Only "BANANA", "APPLE" and "ACEROLA" are stored fully in uppercase, so these are the
            // only words from this list that indexOf finds when given sortear's output. Accented
            // letters are uppercased too, so "Sandía" comes back as "SANDÍA".
            palavrasDisponiveis = new String[]{
                "BANANA",
                "Sandía",
                "naranja",
                "APPLE",
                "frambuesa",
                "ACEROLA",
                "manzana",
                "mandarina",
                "fresa",
                "pera",
                "uva",
                "cereza",
                "lemon",
                "durazno"
            };
        }

        if (fase == 2) {
            palavrasDisponiveis = new String[]{
                "Mono",
                "León",
                "Cocodrilo",
                "Rana",
                "Panda",
                "Jirafa",
                "Rinoceronte",
                "Elefante",
                "Gorila",
                "Tigre",
                "Leopardo",
                "Mapache",
                "Conejo",
                "Pato",
                "Hipopótamo"
            };
        }

        if (fase == 3) {
            palavrasDisponiveis = new String[]{
                "Leche",
                "Jugo",
                "Agua",
                "Té",
                "Coffe",
                "Vino",
                "Cerveza",
                "Cocktail",
                "Limonada",
                "Refresco",
                "Whisky",
                "Vodka",
                "Tequila",
                "Milk shake"
            };
        }

        if (fase == 4) {
            // "Carne" appears at positions 0 and 7, which doubles its chance of being drawn;
            // indexOf("Carne") returns 0.
            palavrasDisponiveis = new String[]{
                "Carne",
                "Desayuno",
                "Huevo",
                "Azúcar",
                "Arroz",
                "Pimienta",
                "Miel",
                "Carne",
                "Almuerzo",
                "Maíz",
                "Sal",
                "Ice cream",
                "Spaghetti",
                "Pizza",
                "Hamburguesa",
                "Sanduich",
                "Perro caliente",
                "Frijoles",
                "Barbacoa",
                "Verduras",
                "A la parrilla",
                "Queso",
                "Postre",
                "Panqueque",
                "Mostaza",
                "Yogur"
            };
        }

        if (fase == 5) {
            // "Barco" appears at positions 2 and 7, so it is drawn with a chance of 2 in 14.
            palavrasDisponiveis = new String[]{
                "Plano",
                "Bicicleta",
                "Barco",
                "Bus",
                "Carros",
                "Helicóptero",
                "Motocicleta",
                "Barco",
                "Submarino",
                "Taxi",
                "Tren",
                "Van",
                "Ciclomotor",
                "Camión"
            };
        }

        if (fase == 6) {
            palavrasDisponiveis = new String[]{
                "Soccer",
                "Football",
                "Cycling",
                "Snooker",
                "El boxeo",
                "Béisbol",
                "Basketball",
                "Voleibol",
                "Ajedrez",
                "Escalada",
                "Buceo",
                "Handball",
                "Surf",
                "Nadando",
                "Motocross",
                "Atletismo",
                "Kayaking",
                "Vela",
                "Polo",
                "Esquí",
                "Hockey",
                "Rugby"
            };
        }

        if (fase == 7) {
            // Names with spaces and accents keep both when drawn, so "Países Bajos" becomes
            // "PAÍSES BAJOS".
            palavrasDisponiveis = new String[]{
                "Estados Unidos",
                "China",
                "Gran Bretaña",
                "Ruso",
                "Corea del Sur",
                "Alemania",
                "Francia",
                "Italia",
                "Hungría",
                "Australia",
                "Japón",
                "Kazajstán",
                "Países Bajos",
                "Ucrania",
                "Nueva Zelanda",
                "Cuba",
                "Irán",
                "Jamaica",
                "República Checa",
                "Corea del Norte",
                "España",
                "Brasil",
                "Sudáfrica",
                "Etiopía",
                "Croacia",
                "Bielorrusia",
                "Rumania",
                "Kenia",
                "Dinamarca",
                "Polonia",
                "Azerbaiyán",
                "Turquía",
                "Suiza",
                "Lituania",
                "Noruega",
                "Canadá"
            };
        }
        if (fase == 8) {
            // This list has 33 entries, so nextInt(33) chooses positions 0 to 32.
            palavrasDisponiveis = new String[]{
                "Contable",
                "Panadero",
                "Barber",
                "Constructor",
                "Carnicero",
                "Barman",
                "Carpintero",
                "Cajero",
                "Chef",
                "Más limpio",
                "Dentista",
                "Doctor",
                "Electricista",
                "Ingeniero",
                "Pescadero",
                "Peluquería",
                "Juez",
                "Abogado",
                "Enfermera",
                "Óptico",
                "Pintor",
                "Fotógrafo",
                "Fontanero",
                "Policía",
                "Porter",
                "Recepcionista",
                "Reportero",
                "Científico",
                "Secretario",
                "Maestro",
                "Veterinario",
                "Camarero",
                "Soldador"
            };
        }
    }

    /**
     * Creates a new Random on every call and uppercases the chosen entry with toUpperCase, which
     * follows the default locale. An empty array makes nextInt(0) throw IllegalArgumentException
     * out of this method.
     */
    public String sortear() {

        return palavrasDisponiveis[new Random().nextInt(palavrasDisponiveis.length)].toUpperCase();
    }

    /**
     * Compares with equals and returns the first exact match or -1. Because sortear uppercases, a
     * drawn word like "LEÓN" finds nothing, since the list stores "León".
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
