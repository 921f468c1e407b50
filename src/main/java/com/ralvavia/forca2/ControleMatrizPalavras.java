/*
 * Holds one fixed English word list, picked by the fase passed to the constructor, and serves
 * random words from it. The constructor fills palavrasDisponiveis once. sortear then draws an
 * uppercased word from that array, and indexOf finds a word's position by an exact, case-sensitive
 * match. A fase outside 0 to 8 leaves the array empty, so indexOf returns -1 and sortear throws.
 */
package com.ralvavia.forca2;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each instance keeps the single list its constructor chose, so using a different fase needs a new
 * instance.
 */
public class ControleMatrizPalavras {

    /**
     * Starts as an empty array, so it stays empty whenever no fase branch below matches.
     */
    String[] palavrasDisponiveis = new String[]{};
    List<String> palavrasInseridas = new ArrayList();
    List<Integer> indexSorteados = new ArrayList();

    /**
     * The branches are separate ifs rather than else-ifs, but fase can equal only one of the
     * values 0 to 8, so at most one array is assigned.
     */
    public ControleMatrizPalavras(int fase) {

        if (fase == 0) {
            // These entries are lowercase, so a word returned by sortear, such as "RED", equals no
            // entry and indexOf("RED") returns -1.
            palavrasDisponiveis = new String[]{
                "red",
                "orange",
                "yellow",
                "green",
                "blue",
                "violet",
                "purple",
                "pink",
                "silver",
                "gold",
                "beige",
                "brown",
                "grey",
                "black",
                "white"

            };
        }

        if (fase == 1) {
            // APPLE sits at positions 3 and 6, so sortear draws it with a chance of 2 in 14, and
            // indexOf("APPLE") stops at the first match and returns 3. Entries already stored in
            // uppercase, like "BANANA", are the only ones indexOf finds when given sortear's
            // output.
            palavrasDisponiveis = new String[]{
                "BANANA",
                "WATERMELON",
                "ORANGE",
                "APPLE",
                "raspberry",
                "ACEROLA",
                "APPLE",
                "tangerine",
                "STRAWBERRY",
                "PEAR",
                "GRAPE",
                "CHERRY",
                "LEMON",
                "PEACH"
            };
        }

        if (fase == 2) {
            palavrasDisponiveis = new String[]{
                "monkey",
                "lion",
                "crocodile",
                "frog",
                "panda",
                "giraffe",
                "rhino",
                "elephant",
                "gorilla",
                "tiger",
                "leopard",
                "raccoon",
                "rabbit",
                "duck",
                "hippo"
            };
        }

        if (fase == 3) {
            // Entries may hold a space, as "soft drink", which sortear keeps and returns as "SOFT
            // DRINK".
            palavrasDisponiveis = new String[]{
                "milk",
                "juice",
                "water",
                "tea",
                "coffe",
                "wine",
                "beer",
                "cocktail",
                "lemonade",
                "soft drink",
                "whiskey",
                "vodka",
                "tequila",
                "milk shake"
            };
        }

        if (fase == 4) {
            palavrasDisponiveis = new String[]{
                "meat",
                "breakfast",
                "egg",
                "sugar",
                "rice",
                "pepper",
                "honey",
                "beef",
                "bread",
                "corn",
                "salt",
                "ice cream",
                "spaghetti",
                "pizza",
                "hamburguer",
                "sanduich",
                "hot dog",
                "beans",
                "barbecue",
                "vegetables",
                "grilled",
                "cheese",
                "dessert",
                "pancake",
                "mustard",
                "yoghurt"
            };
        }

        if (fase == 5) {
            palavrasDisponiveis = new String[]{
                "plane",
                "bike",
                "boat",
                "bus",
                "car",
                "helicopter",
                "motorcycle",
                "ship",
                "submarine",
                "taxi",
                "train",
                "van",
                "moped",
                "lorry"
            };
        }

        if (fase == 6) {
            palavrasDisponiveis = new String[]{
                "soccer",
                "football",
                "cycling",
                "Snooker",
                "Boxing",
                "baseball",
                "basketball",
                "volleyball",
                "chess",
                "climbing",
                "diving",
                "handball",
                "surf",
                "swimming",
                "motocross",
                "athletics",
                "kayaking",
                "sailing",
                "polo",
                "Skiing",
                "Hockey",
                "Rugby"
            };
        }

        if (fase == 7) {
            // With 36 entries this is the longest list here, and nextInt(36) picks positions 0 to
            // 35.
            palavrasDisponiveis = new String[]{
                "United States",
                "China",
                "Great Britain",
                "Russian",
                "South Korea",
                "Germany",
                "France",
                "Italy",
                "Hungary",
                "Australia",
                "Japan",
                "Kazakhstan",
                "Netherlands",
                "Ukraine",
                "New Zealand",
                "Cuba",
                "Iran",
                "Jamaica",
                "Czech Republic",
                "North Korea",
                "Spain",
                "Brazil",
                "South Africa",
                "Ethiopia",
                "Croatia",
                "Belarus",
                "Romania",
                "Kenya",
                "Denmark",
                "Poland",
                "Azerbaijan",
                "Turkey",
                "Switzerland",
                "Lithuania",
                "Norway",
                "Canada"
            };
        }
        if (fase == 8) {
            palavrasDisponiveis = new String[]{
                "accountant",
                "baker",
                "barber",
                "builder",
                "butcher",
                "barman",
                "carpenter",
                "cashier",
                "chef",
                "cleaner",
                "dentist",
                "doctor",
                "electrician",
                "engineer",
                "fishmonger",
                "hair dresser",
                "judge",
                "lawyer",
                "nurse",
                "optician",
                "painter",
                "photographer",
                "plumber",
                "police",
                "porter",
                "receptionist",
                "reporter",
                "scientist",
                "secretary",
                "Teacher",
                "tailor",
                "vet",
                "waiter",
                "welder"
            };
        }
    }

    /**
     * Picks a uniformly random position with a fresh Random on each call and returns that entry
     * uppercased, so callers never see the stored case. For fase 0, nextInt(15) yields 0 to 14,
     * and position 4 gives "BLUE". An empty array makes nextInt(0) throw IllegalArgumentException,
     * which is not caught here.
     */
    public String sortear() {

        return palavrasDisponiveis[new Random().nextInt(palavrasDisponiveis.length)].toUpperCase();
    }

    /**
     * Linear scan using equals, so the case must match exactly. It returns the first matching
     * position, or -1 when nothing matches, including for an empty array or a null argument.
     */
    public int indexOf(String palavra) {
        int index = -1;
        for (int i = 0; i < palavrasDisponiveis.length; i++) {
            if (palavrasDisponiveis[i].equals(palavra)) {
                index = i;
                // Leaving at the first hit makes a word listed twice report its lower position.
                break;
            }
        }
        return index;
    }

}
