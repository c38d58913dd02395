/*
 * Maps the byte status codes carried in replies to user-facing Polish messages. Each code constant
 * doubles as an index into the message array, so toString looks a message up directly, and the
 * array length tells how many codes have text. Codes outside that range are not rejected; they
 * become a generic message that includes the number.
 */
package Zenretia;

/**
 * 0 - OK czyli poprawne wykonanie zadania
 * 1 - Podano błędny login i/lub hasło
 * 2 - Podany adres e-mail jest niepoprawny, ani nie istnieje w bazie
 * 3 - Dla zadanego emaila znaleziono już wpis w bazie danych
 * 4 - Wybrana nazwa użytkownika jest już w bazie.
 * 5 - Brak połączenia ze sterownikiem
 * 6 - Nieznany kod rozkazu
 * 7 - Brak danych użytkownika w bazie... dziwny błąd jeśli pojawi się
 * 8 - Błąd przy dodawaniu danych do bazy.
 */
public class KodyBledow {

    /**
     * Values run without gaps from 0 to 25. Every value must equal the position of its message in
     * teksty, because toString indexes the array with the code itself.
     */
    public static final byte OK = 0;
    public static final byte NiepoprawnyLoginLubHaslo = 1;
    public static final byte BrakEmailaWBazieDanych = 2;
    public static final byte PodanyEmailJestJuzWBazie = 3;
    public static final byte PodanyLoginJestJuzWBazie = 4;
    public static final byte BladPolaczeniaZeSterownikiem = 5;
    public static final byte BladNieznanyKodRozkazu = 6;
    public static final byte BrakDanychUzytkownikaWBazie = 7;
    public static final byte BladDodawaniaDanych = 8;
    public static final byte BladPolaczeniaZBazaDanych = 9;
    public static final byte BladEdycjiDanych = 10;
    public static final byte BrakAbonamentu = 11;
    public static final byte BladBazyDanych = 12;
    public static final byte BladWyslaniaMaila = 13;
    public static final byte BladTransmisji = 14;
    public static final byte BladOdmowaDostepu = 15;
    public static final byte BladMaszAktywneSesja = 16;
    public static final byte BladNieMaszOtwartychSesji = 17;
    public static final byte BladNieMaszOtwartejSesjiDalTegoSterownikaBazUzykownika = 18;
    public static final byte BladPolaczeniaZModulem = 19;
    public static final byte BrakGotowegoEkranu = 20;
    public static final byte BladHaslaSterownika = 21;
    public static final byte BladPowiazanieJuzIstnieje = 22;
    public static final byte BladSterownikJuzIstnieje = 23;
    public static final byte BladDataPoczatku = 24;
    public static final byte BladKoniecAbonamentuNaZapisywaneDane = 25;
    
    /**
     * Order is the contract here: entry n is the message for code n. A new code must be appended
     * at the index equal to its value. Inserting or removing an entry shifts every later message
     * onto the wrong code, and nothing checks the pairing beyond the inline labels. Entry 6
     * reports a communication error to the user rather than naming an unknown command.
     */
    private static String[] teksty = new String[]{
        /* OK*/ "OK",
        /* NiepoprawnyLoginLubHaslo*/ "Niepoprawny login lub hasło!\nJeżeli nie pamiętasz hasła użyj funkcji >Przypomnienie hasła<",
        /* BrakEmailaWBazieDanych*/ "Brak adresu e-mail w bazie danych!\n Wpisz adres użyty podczas rejestracji.",
        /* PodanyEmailJestJuzWBazie*/ "Podany adres e-email znajduje się już w bazie danych!",
        /* PodanyLoginJestJuzWBazie*/ "Podany login znajduje się już w bazie danych!",
        /* BladPolaczeniaZeSterownikiem*/ "Błąd połączenia ze sterownikiem.",
        /* BladNieznanyKodRozkazu*/ "Błąd komunikacji z serwerem.",
        /* BrakDanychUzytkownikaWBazie*/ "Brak danych użytkownika w bazie.",
        /* BladDodawaniaDanych*/ "Wystąpił błąd podczas dodawania danych do bazy.\nSpróbuj ponownie.\nJeżeli błąd będzie się powtarzał skontaktuj się z Administratorem.",
        /* BladPolaczeniaZBazaDanych*/ "Błąd połączenia z bazą danych!",
        /* BladEdycjiDanych*/ "Wystąpił błąd podczas edycji danych.",
        /* BrakAbonamentu*/ "Twój abonament na obsługę sterownika wygasł!\n Skontaktuj się z Administratorem.",
        /* BladBazyDanych*/ "Błąd bazy danych.",
        /* BladWyslaniaMaila*/ "Błąd wysyłania wiadomości e-mail!\n Skontaktuj się z Administratorem.",
        /* BladTransmisji*/ "Błąd transmisji.",
        /* BladOdmowaDostepu*/ "Twoja sesja wygasła. Zaloguj się ponownie.",
        /* BladMaszAktywneSesja*/ "Jesteś już połączony z tym sterownikiem.",
        /* BladNieMaszOtwartychSesji*/ "Połączenie zostało już zamknięte.",
        /* BladNieMaszOtwartejSesjiDalTegoSterownikaBazUzykownika*/ "Sesja już jest zamknięta.",
        /* BladPolaczeniaZModulem*/ "Brak połączenia z modułem komunikacyjnym!",
        /* BrakGotowegoEkranu*/ "Błąd 301!",
        /* BladHaslaSterownika*/ "Niepoprawny numer seryjny lub hasło modułu komunikacyjnego!",
        /* BladPowiazanieJuzIstnieje*/ "Sterownik o podanych parametrach jest już w bazie.\nSprawdź numer seryjny modułu komunikacyjnego.",
        /* BladSterownikJuzIstnieje*/ "Sterownik o podanym adresie SLAVE jest już przypisany \ndo twojego modułu  komunikacyjnego. \nSprawdź czy adres jest poprawny.",
        /* BladDataPoczatku*/ "Wybrana data jest niepoprawna",
        /* BladKoniecAbonamentuNaZapisywaneDane*/ "Twój abonament na rejestrację parametrów sterownika wygasł!\n Skontaktuj się z Administratorem."
    };

    /**
     * The bounds check guards the direct index, since a byte may be negative. toString((byte) -1)
     * and toString((byte) 26) both fall through to the generic text, e.g. "Nieznany błąd: 26",
     * while toString((byte) 5) returns entry 5.
     */
    public static String toString(byte kodBledu) {
        if (kodBledu >= 0 && kodBledu < teksty.length) {
            return teksty[kodBledu];
        } else {
            return "Nieznany błąd: " + kodBledu;
        }
    }

    /**
     * Returns the number of messages, currently 26, which is one more than the highest code
     * toString resolves to its own text. Iterating from 0 to this value minus one covers every
     * known code.
     */
    public static int iloscKomunikatu() {
        return teksty.length;
    }
}
